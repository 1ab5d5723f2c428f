<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true" loading="true">
<div id="page-container" class="sidebar-l sidebar-o side-scroll header-navbar-fixed">
<nav id="sidebar"><div class="sidebar-content"><div class="side-content">
<ul class="nav-main">${menuHtml}</ul>
</div></div></nav>
<header id="header-navbar" class="content-mini content-mini-full">
<ef:textShow name="userName" readonly="true" style="width:auto;"/>
<ef:hidden name="userId"/>
<ef:hidden name="frameCrypto"/>
<ef:hidden name="initMenuNo"/>
<ef:hidden name="initMenuName"/>
<ef:hidden name="initMenuUrl"/>
<ef:hidden name="initMenuJs"/>
<ef:hidden name="welcomeJs"/>
</header>
<main id="main-container">
<div id="program-list">${programHtml}</div>
<iframe id="welcome" src="${pageContext.request.contextPath}/${welcomeUrl}" style="width:100%;height:600px;border:0;"></iframe>
</main>
<div id="context-menu"><ul class="nav-main">${menuList}</ul></div>
</div>
</ef:mainPage>
