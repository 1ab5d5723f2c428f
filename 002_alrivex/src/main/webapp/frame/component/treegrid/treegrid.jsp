<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<%-- LoginFilter放行本路径，不为线程生成登录信息；表格组件要用它（根路径），此处按会话生成 --%>
<% com.alrivex.module.comp.login.LoginThreadLocal.createLoginInfo(request); %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">查询</h2>
<ef:treeGrid queryNo="${pageGridForm.queryNo}" queryWindow="${pageGridForm.queryWindow}"/>
</div>
</ef:mainPage>
