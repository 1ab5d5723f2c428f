<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">接口</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="businessCfgId" label="接口ID"/>
<ef:textField name="businessNo" label="接口编号"/>
<ef:textField name="programNo" label="系统编号"/>
</form>
<ef:pageGrid queryNo="FRAME_SERVICEMETHOD" queryWindow="1"/>
</div>
</ef:mainPage>
