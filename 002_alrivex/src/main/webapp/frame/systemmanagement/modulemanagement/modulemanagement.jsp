<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">模块</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:checkbox name="cancel" label="停用" fieldValue="1"/>
<ef:checkbox name="isUseLogin" label="按登录用户限定" fieldValue="1"/>
<ef:textField name="moduleId" label="模块ID"/>
<ef:textField name="moduleName" label="模块名称"/>
<ef:textField name="moduleNo" label="模块编号"/>
<ef:numbField name="orderBy" label="排序" decimals="0" format="n0"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="supModuleNo" label="上级模块"/>
</form>
<ef:pageGrid queryNo="FRAME_MODULEACTION" queryWindow="1"/>
</div>
</ef:mainPage>
