<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">服务日志</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="businessName" label="业务名称"/>
<ef:textField name="businessNo" label="接口编号"/>
<ef:textField name="method" label="方法"/>
<ef:textField name="userId" label="用户ID"/>
</form>
<ef:pageGrid queryNo="FRAME_SERVICELOG" queryWindow="1"/>
</div>
</ef:mainPage>
