<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">日程</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:checkbox name="allDay" label="全天" fieldValue="1"/>
<ef:textField name="backgroundColor" label="背景色"/>
<ef:dateTimeField name="beginTime" label="开始时间"/>
<ef:textArea name="dContent" label="内容"/>
<ef:dateTimeField name="endTime" label="结束时间"/>
<ef:checkbox name="overdue" label="过期" fieldValue="1"/>
<ef:checkbox name="remind" label="提醒" fieldValue="1"/>
<ef:textField name="remindNum" label="提醒次数"/>
<ef:dateTimeField name="remindTime" label="提醒时间"/>
<ef:textField name="remindType" label="提醒方式"/>
<ef:textField name="schType" label="日程类型"/>
<ef:textField name="scheduleId" label="日程ID"/>
<ef:textField name="textColor" label="文字颜色"/>
<ef:textField name="title" label="标题"/>
<ef:checkbox name="valid" label="有效" fieldValue="1"/>
</form>
</div>
</ef:mainPage>
