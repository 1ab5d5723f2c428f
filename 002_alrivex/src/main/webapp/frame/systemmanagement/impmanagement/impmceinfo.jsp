<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">导入列</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="columnName" label="列名"/>
<ef:textField name="dateFormat" label="日期格式"/>
<ef:textField name="decimalSize" label="小数位数"/>
<ef:textField name="dicId" label="字典编号"/>
<ef:textField name="dicImpType" label="字典导入方式"/>
<ef:textField name="dispName" label="显示名称"/>
<ef:textField name="fldSorting" label="字段类型"/>
<ef:textField name="idFormat" label="编号格式"/>
<ef:textField name="impListId" label="导入列ID"/>
<ef:textField name="impNo" label="导入编号"/>
<ef:textField name="intSize" label="整数位数"/>
<ef:checkbox name="isCheck" label="校验" fieldValue="1"/>
<ef:textField name="maxSize" label="最大长度"/>
<ef:textField name="metadataNo" label="元数据编号"/>
<ef:textField name="minSize" label="最小长度"/>
<ef:checkbox name="nullAble" label="可为空" fieldValue="1"/>
<ef:numbField name="orderby" label="排序" decimals="0" format="n0"/>
</form>
</div>
</ef:mainPage>
