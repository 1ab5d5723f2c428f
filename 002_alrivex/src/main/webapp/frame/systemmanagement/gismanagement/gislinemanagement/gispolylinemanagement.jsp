<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">线路</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="gplClick" label="点击事件"/>
<ef:textField name="gplId" label="线ID"/>
<ef:textField name="gplLevel" label="级别"/>
<ef:textField name="gplName" label="名称"/>
<ef:textField name="gplOpacity" label="透明度"/>
<ef:numbField name="gplOrder" label="排序" decimals="0" format="n0"/>
<ef:textArea name="gplPoints" label="坐标点"/>
<ef:textField name="gplStrokeColor" label="线颜色"/>
<ef:textField name="gplStrokeWeight" label="线宽"/>
<ef:textField name="gplTitle" label="标题"/>
</form>
</div>
</ef:mainPage>
