<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">查询配置列表</h2>
<form name="form" class="form-horizontal">
<ef:textShow name="programNo" label="系统编号" readonly="true"/>
</form>
<ef:pageGrid queryNo="FRAME_QUERY" queryWindow="1"/>
</div>
</ef:mainPage>
