<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">机构列表</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
</form>
<ef:treeGrid queryNo="FRAME_ORG" queryWindow="1"/>
</div>
</ef:mainPage>
