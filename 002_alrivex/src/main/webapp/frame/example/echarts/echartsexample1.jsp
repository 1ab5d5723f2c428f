<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">ECharts示例</h2>
<div id="echartsExample1" style="width:100%;height:400px;"></div>
</div>
</ef:mainPage>
