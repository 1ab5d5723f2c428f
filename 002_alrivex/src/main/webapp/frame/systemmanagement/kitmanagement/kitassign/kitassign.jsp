<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">我的工具</h2>
<form name="form" class="form-horizontal">
<ef:textShow name="userId" label="用户ID" readonly="true"/>
<ef:textShow name="keyType" label="关联类型" readonly="true"/>
</form>
<ef:pageGrid queryNo="FRAME_KIT" queryWindow="1"/>
</div>
</ef:mainPage>
