<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">流程组</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="actionId" label="操作ID"/>
<ef:textField name="actionName" label="操作名称"/>
<ef:textField name="ann_Process_End_Handler" label="流程结束处理类"/>
<ef:textField name="backFill_Table" label="回填表"/>
<ef:textField name="backFill_Table_Key_COL" label="回填关键列"/>
<ef:textField name="backFill_Table_PK_COL" label="回填主键列"/>
<ef:textField name="backFill_Table_State_COL" label="回填状态列"/>
<ef:textField name="default_Url" label="默认地址"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="done_Url" label="已办地址"/>
<ef:textField name="group_DisplayName" label="显示名称"/>
<ef:textField name="group_Id" label="流程组ID"/>
<ef:textField name="group_Name" label="流程组名称"/>
<ef:textField name="group_No" label="流程组编号"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="showFlag" label="显示"/>
<ef:textField name="todo_Url" label="待办地址"/>
</form>
<ef:pageGrid queryNo="FRAME_WFLIST" queryWindow="1"/>
</div>
</ef:mainPage>
