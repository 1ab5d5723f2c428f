<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">坐标轴</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="axisId" label="坐标轴ID"/>
<ef:textField name="axisName" label="坐标轴名称"/>
<ef:textField name="axisSetFunction" label="取值函数"/>
<ef:textField name="axisSetUrl" label="取值地址"/>
<ef:textField name="coordinateNo" label="坐标系编号"/>
<ef:textField name="defaultValue" label="默认值"/>
<ef:textField name="expValue" label="表达式"/>
<ef:checkbox name="isInheritance" label="继承" fieldValue="1"/>
<ef:textField name="metadataNo" label="元数据编号"/>
<ef:textArea name="remark" label="备注"/>
</form>
</div>
</ef:mainPage>
