<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">修改密码</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="newPassword" label="新密码"/>
<ef:textField name="oldPassword" label="原密码"/>
<ef:textField name="userId" label="用户ID"/>
<ef:textField name="userName" label="用户名称"/>
</form>
</div>
</ef:mainPage>
