<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">流程列表</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="ann_Process_End_Handler" label="流程结束处理类"/>
<ef:textField name="ann_Process_Initializa_Handler" label="流程初始化处理类"/>
<ef:textField name="group_Id" label="流程组ID"/>
<ef:textField name="process_Id" label="流程ID"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="workFlowList_Id" label="流程列表ID"/>
</form>
</div>
</ef:mainPage>
