<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">公告</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textArea name="dContent" label="内容"/>
<ef:textField name="keyName" label="关联名称"/>
<ef:textField name="keyNo" label="关联编号"/>
<ef:textField name="keyType" label="关联类型"/>
<ef:textField name="noticeId" label="公告ID"/>
<ef:textField name="orderBy" label="排序"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:checkbox name="stickFlag" label="置顶" fieldValue="1"/>
<ef:textField name="title" label="标题"/>
</form>
</div>
</ef:mainPage>
