<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">菜单日志</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
</form>
<ef:pageGrid queryNo="FRAME_MENULOG" queryWindow="1"/>
</div>
</ef:mainPage>
