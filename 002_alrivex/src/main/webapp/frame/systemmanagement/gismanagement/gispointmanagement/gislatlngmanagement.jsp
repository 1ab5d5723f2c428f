<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">坐标点</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="glClick" label="点击事件"/>
<ef:textField name="glColor" label="颜色"/>
<ef:textField name="glFontColor" label="文字颜色"/>
<ef:textField name="glId" label="点ID"/>
<ef:textField name="glImg" label="图标"/>
<ef:textField name="glLat" label="纬度"/>
<ef:textField name="glLevel" label="级别"/>
<ef:textField name="glLng" label="经度"/>
<ef:textField name="glName" label="名称"/>
<ef:numbField name="glOrder" label="排序" decimals="0" format="n0"/>
<ef:textField name="glPid" label="上级"/>
<ef:textField name="glTitle" label="标题"/>
<ef:textField name="glType" label="类型"/>
</form>
</div>
</ef:mainPage>
