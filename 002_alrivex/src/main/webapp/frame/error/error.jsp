<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content" id="frameErrorPage">
<h2 class="content-heading">出错了</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlIsError"/>
<ef:textArea name="frameControlErrorMessage" label="错误信息" readonly="true"/>
</form>
</div>
</ef:mainPage>
