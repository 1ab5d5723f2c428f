<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">评论</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="commentId" label="评论ID"/>
<ef:textField name="keyName" label="关联名称"/>
<ef:textField name="keyNo" label="关联编号"/>
<ef:textField name="keyType" label="关联类型"/>
<ef:textField name="loginUserId" label="当前用户"/>
</form>
<ef:pageGrid queryNo="FRAME_COMMENT" queryWindow="1"/>
</div>
</ef:mainPage>
