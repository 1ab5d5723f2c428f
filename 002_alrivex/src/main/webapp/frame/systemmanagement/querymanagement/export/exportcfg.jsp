<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">导出配置</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="compart" label="分隔符"/>
<ef:textField name="expFileName" label="导出文件名"/>
<ef:textField name="fileType" label="文件类型"/>
<ef:textField name="lCompart" label="行分隔符"/>
<ef:textField name="queryNo" label="查询编号"/>
<ef:textField name="queryWindow" label="查询窗口"/>
<ef:textArea name="sql" label="SQL"/>
</form>
<ef:pageGrid queryNo="FRAME_QUERYFIELD" queryWindow="1"/>
</div>
</ef:mainPage>
