<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">接口方法</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="businessCfgId" label="接口ID"/>
<ef:textField name="businessListId" label="方法ID"/>
<ef:textField name="method" label="方法"/>
</form>
</div>
</ef:mainPage>
