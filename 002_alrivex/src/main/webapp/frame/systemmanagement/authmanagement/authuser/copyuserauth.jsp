<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">复制用户权限</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="actionNo" label="操作编号"/>
<ef:checkbox name="fullScope" label="全部范围" fieldValue="true"/>
<ef:checkbox name="hasAuth" label="有权限" fieldValue="true"/>
<ef:textField name="moduleNo" label="模块编号"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textArea name="sql" label="SQL"/>
<ef:textField name="userId" label="用户ID"/>
</form>
<ef:pageGrid queryNo="FRAME_USER" queryWindow="1"/>
</div>
</ef:mainPage>
