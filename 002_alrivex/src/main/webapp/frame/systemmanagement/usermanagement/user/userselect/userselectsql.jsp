<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">选择用户</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textArea name="whereCondition" label="查询条件"/>
<ef:textShow name="programNo" label="系统编号" readonly="true"/>
</form>
<ef:pageGrid queryNo="FRAME_USER" queryWindow="1"/>
</div>
</ef:mainPage>
