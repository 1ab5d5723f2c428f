<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">元数据</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="dateFormat" label="日期格式"/>
<ef:numbField name="decimalSize" label="小数位数" decimals="0" format="n0"/>
<ef:textField name="defaultValue" label="默认值"/>
<ef:textField name="dictionaryId" label="字典编号"/>
<ef:textField name="dictionaryQueryNo" label="字典查询编号"/>
<ef:textField name="dictionaryType" label="字典类型"/>
<ef:textField name="dictionaryUrl" label="字典地址"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="fldSorting" label="字段类型"/>
<ef:numbField name="idFormat" label="编号格式" decimals="0" format="n0"/>
<ef:numbField name="intSize" label="整数位数" decimals="0" format="n0"/>
<ef:checkbox name="isCheck" label="校验" fieldValue="1"/>
<ef:checkbox name="isDefault" label="有默认值" fieldValue="1"/>
<ef:checkbox name="isDictionary" label="字典项" fieldValue="1"/>
<ef:checkbox name="isUpdate" label="可修改" fieldValue="1"/>
<ef:numbField name="maxSize" label="最大长度" decimals="0" format="n0"/>
<ef:textField name="metadataCode" label="元数据代码"/>
<ef:textField name="metadataName" label="元数据名称"/>
<ef:textField name="metadataNo" label="元数据编号"/>
<ef:numbField name="minSize" label="最小长度" decimals="0" format="n0"/>
<ef:checkbox name="nullAble" label="可为空" fieldValue="1"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:checkbox name="randomFlag" label="随机" fieldValue="1"/>
<ef:textArea name="remark" label="备注"/>
</form>
</div>
</ef:mainPage>
