<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">选择模块</h2>
<form name="form" class="form-horizontal">
<ef:textArea name="moduleSql" label="模块范围SQL" readonly="true"/>
<ef:textArea name="programSql" label="系统范围SQL" readonly="true"/>
</form>
<ef:pageGrid queryNo="FRAME_MODULE" queryWindow="1"/>
</div>
</ef:mainPage>
