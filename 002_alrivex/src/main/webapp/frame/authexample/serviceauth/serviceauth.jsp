<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">服务权限示例</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:checkbox name="authFlag" label="有权限" fieldValue="true"/>
<ef:textField name="businessNo" label="接口编号"/>
<ef:textField name="methodNo" label="方法编号"/>
<ef:textField name="userId" label="用户ID"/>
</form>
</div>
</ef:mainPage>
