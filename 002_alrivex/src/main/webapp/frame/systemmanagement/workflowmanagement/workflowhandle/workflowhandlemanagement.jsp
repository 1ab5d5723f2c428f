<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">办理</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="backfilltablepk" label="回填主键"/>
<ef:textField name="backfilltablepkcol" label="回填主键列"/>
<ef:textArea name="comments" label="审批意见"/>
<ef:textField name="id" label="编号"/>
<ef:textField name="processinstanceid" label="流程实例ID"/>
<ef:textField name="workUrl" label="办理地址"/>
<ef:textShow name="programNo" label="系统编号" readonly="true"/>
</form>
</div>
</ef:mainPage>
