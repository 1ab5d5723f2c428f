<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">选择分类目录</h2>
<form name="form" class="form-horizontal">
<ef:textShow name="programNo" label="系统编号" readonly="true"/>
<ef:textShow name="dirType" label="目录类型" readonly="true"/>
<ef:textShow name="rootId" label="根节点" readonly="true"/>
</form>
<ef:pageGrid queryNo="FRAME_DIR" queryWindow="1"/>
</div>
</ef:mainPage>
