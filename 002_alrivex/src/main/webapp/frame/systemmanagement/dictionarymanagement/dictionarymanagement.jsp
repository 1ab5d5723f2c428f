<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">数据字典</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="dicId" label="字典编号"/>
<ef:textField name="dicName" label="字典名称"/>
<ef:textField name="dicType" label="字典类型"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="loadType" label="加载类型"/>
<ef:textField name="queryNo" label="查询编号"/>
<ef:textArea name="remark" label="备注"/>
<ef:selectField name="dicItems" label="字典项" dictionaryNo="${dicId}" model="dicItems"/>
</form>
<ef:gridEditor queryNo="FRAME_DICITEM" queryWindow="1"/>
</div>
</ef:mainPage>
