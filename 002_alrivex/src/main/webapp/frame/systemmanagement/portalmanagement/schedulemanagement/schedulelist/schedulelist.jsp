<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">日程列表</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:dateTimeField name="beginTime" label="开始时间"/>
<ef:dateTimeField name="endTime" label="结束时间"/>
</form>
<ef:pageGrid queryNo="FRAME_SCHEDULE" queryWindow="1"/>
</div>
</ef:mainPage>
