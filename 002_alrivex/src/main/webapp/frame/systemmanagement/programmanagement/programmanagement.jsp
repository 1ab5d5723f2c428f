<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">系统</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="account" label="账号"/>
<ef:checkbox name="cancel" label="停用" fieldValue="1"/>
<ef:textField name="domain" label="域名"/>
<ef:textField name="frameUrl" label="框架地址"/>
<ef:textField name="innerIp" label="内网地址"/>
<ef:checkbox name="isCluster" label="集群" fieldValue="1"/>
<ef:checkbox name="isEFrame" label="平台系统" fieldValue="1"/>
<ef:checkbox name="isPlatformShow" label="平台显示" fieldValue="1"/>
<ef:checkbox name="isPop" label="弹出" fieldValue="1"/>
<ef:textField name="jndiPort" label="JNDI端口"/>
<ef:textField name="loginParam" label="登录参数"/>
<ef:textField name="loginUrl" label="登录地址"/>
<ef:numbField name="orderBy" label="排序" decimals="0" format="n0"/>
<ef:textField name="outerIp" label="外网地址"/>
<ef:textField name="programName" label="系统名称"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="serverType" label="服务器类型"/>
<ef:textField name="sysUrl" label="系统地址"/>
<ef:textField name="vueDomain" label="Vue域名"/>
<ef:textField name="vueInnerIp" label="Vue内网地址"/>
<ef:textField name="vueOuterIp" label="Vue外网地址"/>
<ef:textField name="vuePort" label="Vue端口"/>
<ef:textField name="vueRoot" label="Vue根路径"/>
<ef:textField name="webPort" label="Web端口"/>
<ef:textField name="webRoot" label="Web根路径"/>
</form>
</div>
</ef:mainPage>
