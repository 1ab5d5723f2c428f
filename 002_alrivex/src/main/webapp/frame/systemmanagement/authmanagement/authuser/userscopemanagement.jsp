<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">数据权限范围</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="assignId" label="分配ID"/>
<ef:textField name="authDataCfgId" label="数据权限ID"/>
<ef:textField name="coordinateName" label="坐标系名称"/>
<ef:textField name="coordinateNo" label="坐标系编号"/>
<ef:textField name="datasetId" label="数据集ID"/>
<ef:textField name="datasetName" label="数据集名称"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="roleAuthId" label="角色权限ID"/>
<ef:textArea name="sql" label="SQL"/>
</form>
<ef:pageGrid queryNo="FRAME_AUTHDATA" queryWindow="1"/>
</div>
</ef:mainPage>
