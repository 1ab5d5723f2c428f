<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">元数据权限</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="assignId" label="分配ID"/>
<ef:textField name="authMetadataId" label="元数据权限ID"/>
<ef:textArea name="authMetadataSql" label="元数据权限SQL"/>
<ef:textField name="roleAuthId" label="角色权限ID"/>
</form>
<ef:pageGrid queryNo="FRAME_AUTHMETADATA" queryWindow="1"/>
</div>
</ef:mainPage>
