<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">坐标系</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="coordinateName" label="坐标系名称"/>
<ef:textField name="coordinateNo" label="坐标系编号"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textArea name="remark" label="备注"/>
</form>
<ef:pageGrid queryNo="FRAME_AXIS" queryWindow="1"/>
</div>
</ef:mainPage>
