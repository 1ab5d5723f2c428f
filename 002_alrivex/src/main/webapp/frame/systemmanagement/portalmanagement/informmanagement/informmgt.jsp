<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">站内信管理</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="informId" label="站内信ID"/>
</form>
<ef:pageGrid queryNo="FRAME_INFORM" queryWindow="1"/>
</div>
</ef:mainPage>
