<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">选择机构和用户</h2>
<ef:tree queryNo="FRAME_ORG" queryWindow="1" showType="2"/>
<ef:pageGrid queryNo="FRAME_USER" queryWindow="1"/>
</div>
</ef:mainPage>
