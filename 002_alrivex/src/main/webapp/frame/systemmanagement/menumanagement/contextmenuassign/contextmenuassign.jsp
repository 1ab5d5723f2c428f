<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">右键菜单分配</h2>
<form name="form" class="form-horizontal">
<ef:textShow name="userId" label="用户ID" readonly="true"/>
<ef:textShow name="programNo" label="系统编号" readonly="true"/>
</form>
<ef:tree queryNo="FRAME_MENU" queryWindow="1" showType="2"/>
</div>
</ef:mainPage>
