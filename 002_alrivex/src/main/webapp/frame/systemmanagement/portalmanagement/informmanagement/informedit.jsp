<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">站内信</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="color" label="颜色"/>
<ef:textArea name="dContent" label="内容"/>
<ef:textField name="infoListId" label="接收ID"/>
<ef:textField name="informId" label="站内信ID"/>
<ef:textField name="keyName" label="关联名称"/>
<ef:textField name="keyNo" label="关联编号"/>
<ef:textField name="keyType" label="关联类型"/>
<ef:textField name="orderBy" label="排序"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textField name="sourceId" label="来源ID"/>
<ef:checkbox name="stickFlag" label="置顶" fieldValue="1"/>
<ef:textField name="title" label="标题"/>
<ef:textField name="type" label="类型"/>
<ef:textField name="url" label="地址"/>
</form>
</div>
</ef:mainPage>
