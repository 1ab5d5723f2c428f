<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">公告管理</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="noticeId" label="公告ID"/>
</form>
<ef:pageGrid queryNo="FRAME_NOTICE" queryWindow="1"/>
</div>
</ef:mainPage>
