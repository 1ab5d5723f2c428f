<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">区域</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="gpgClick" label="点击事件"/>
<ef:textField name="gpgFillColor" label="填充色"/>
<ef:textField name="gpgId" label="区域ID"/>
<ef:textField name="gpgLevel" label="级别"/>
<ef:textField name="gpgName" label="名称"/>
<ef:textField name="gpgOpacity" label="透明度"/>
<ef:numbField name="gpgOrder" label="排序" decimals="0" format="n0"/>
<ef:textArea name="gpgPoints" label="坐标点"/>
<ef:textField name="gpgStrokeColor" label="边线颜色"/>
<ef:textField name="gpgStrokeWeight" label="边线宽度"/>
<ef:textField name="gpgTitle" label="标题"/>
</form>
</div>
</ef:mainPage>
