<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">流程定义</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textArea name="description" label="描述"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="displayName" label="显示名称"/>
<ef:textField name="id" label="编号"/>
<ef:textArea name="mxGraphXml" label="流程图"/>
<ef:textField name="processId" label="流程ID"/>
<ef:numbField name="showFlag" label="显示" decimals="0" format="n0"/>
<ef:numbField name="state" label="状态" decimals="0" format="n0"/>
<ef:textField name="typeId" label="类型"/>
<ef:numbField name="version" label="版本" decimals="0" format="n0"/>
</form>
</div>
</ef:mainPage>
