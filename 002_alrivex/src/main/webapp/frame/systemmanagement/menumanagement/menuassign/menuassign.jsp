<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">菜单分配</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="actionNo" label="操作编号"/>
<ef:textField name="assignId" label="分配ID"/>
<ef:textField name="coordinateNo" label="坐标系编号"/>
<ef:textField name="keyNo" label="关联编号"/>
<ef:textField name="keyType" label="关联类型"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textField name="roleNo" label="角色编号"/>
</form>
<ef:tree queryNo="FRAME_MENU" queryWindow="1" showType="2"/>
</div>
</ef:mainPage>
