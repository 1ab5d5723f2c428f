<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">系统列表</h2>
<ef:pageGrid queryNo="FRAME_PROGRAM" queryWindow="1"/>
</div>
</ef:mainPage>
