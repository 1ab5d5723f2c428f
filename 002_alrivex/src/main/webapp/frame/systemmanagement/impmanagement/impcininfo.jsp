<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">导入配置</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="impExtension1" label="扩展1"/>
<ef:textField name="impExtension2" label="扩展2"/>
<ef:textField name="impKeys" label="主键列"/>
<ef:textField name="impName" label="导入名称"/>
<ef:textField name="impNo" label="导入编号"/>
<ef:textField name="impSchema" label="导入模式"/>
<ef:textField name="impTable" label="导入表"/>
<ef:textField name="impType" label="导入类型"/>
<ef:textArea name="remark" label="备注"/>
</form>
<ef:pageGrid queryNo="FRAME_IMPCOLUMN" queryWindow="1"/>
</div>
</ef:mainPage>
