<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">编辑分类目录</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="dirId" label="目录ID"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="dirType" label="目录类型"/>
<ef:textField name="rootId" label="根节点"/>
<ef:textShow name="programNo" label="系统编号" readonly="true"/>
</form>
</div>
</ef:mainPage>
