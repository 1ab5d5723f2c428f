<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">模块操作</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="actionId" label="操作ID"/>
<ef:textField name="actionName" label="操作名称"/>
<ef:textField name="actionNo" label="操作编号"/>
<ef:checkbox name="cancel" label="停用" fieldValue="1"/>
<ef:textField name="moduleId" label="模块ID"/>
</form>
</div>
</ef:mainPage>
