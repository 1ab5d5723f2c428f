<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">活动属性</h2>
<form name="form" class="form-horizontal">
<ef:textShow name="programNo" label="系统编号" readonly="true"/>
<ef:textField name="id" label="编号" model="node.id"/>
<ef:textField name="name" label="名称" model="node.name"/>
<ef:textField name="displayName" label="显示名称" model="node.displayName"/>
<ef:textArea name="description" label="描述" model="node.description"/>
</form>
</div>
</ef:mainPage>
