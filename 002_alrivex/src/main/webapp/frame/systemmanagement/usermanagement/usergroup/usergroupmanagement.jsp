<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">用户组</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="groupName" label="用户组名称"/>
<ef:textField name="groupNo" label="用户组编号"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="supGroupNo" label="上级用户组"/>
</form>
</div>
</ef:mainPage>
