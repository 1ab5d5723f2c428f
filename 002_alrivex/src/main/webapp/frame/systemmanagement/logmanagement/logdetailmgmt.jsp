<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">服务日志明细</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textShow name="businessId" label="业务ID" readonly="true"/>
<ef:checkbox name="errorFlag" label="错误" fieldValue="1" readonly="true"/>
<ef:textArea name="errorMessage" label="错误信息" readonly="true"/>
<ef:textShow name="msgType" label="报文类型" readonly="true"/>
<ef:textShow name="operateType" label="操作类型" readonly="true"/>
<ef:textShow name="operateUserId" label="操作人ID" readonly="true"/>
<ef:textShow name="operateUserName" label="操作人" readonly="true"/>
<ef:textArea name="remark" label="备注" readonly="true"/>
<ef:textArea name="requestMsg" label="请求报文" readonly="true"/>
<ef:dateTimeField name="requestTime" label="请求时间" readonly="true"/>
<ef:textArea name="responseMsg" label="响应报文" readonly="true"/>
<ef:dateTimeField name="responseTime" label="响应时间" readonly="true"/>
<ef:numbField name="step" label="步骤" decimals="0" format="n0" readonly="true"/>
<ef:textShow name="stepName" label="步骤名称" readonly="true"/>
<ef:textShow name="targetId" label="目标ID" readonly="true"/>
<ef:textShow name="targetName" label="目标名称" readonly="true"/>
<ef:textShow name="targetUrl" label="目标地址" readonly="true"/>
<ef:numbField name="timeWaitedSecs" label="耗时（秒）" decimals="0" format="n0" readonly="true"/>
<ef:textShow name="userId" label="用户ID" readonly="true"/>
</form>
</div>
</ef:mainPage>
