<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">数据集</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="coordinateName" label="坐标系名称"/>
<ef:textField name="coordinateNo" label="坐标系编号"/>
<ef:textField name="datasetId" label="数据集ID"/>
<ef:textField name="datasetName" label="数据集名称"/>
<ef:textField name="datasetNo" label="数据集编号"/>
<ef:textField name="datasetOwner" label="所有者"/>
<ef:textField name="datasetType" label="数据集类型"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:checkbox name="isPrivateDataset" label="私有" fieldValue="1"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textField name="relationship" label="关系"/>
<ef:textArea name="remark" label="备注"/>
</form>
</div>
</ef:mainPage>
