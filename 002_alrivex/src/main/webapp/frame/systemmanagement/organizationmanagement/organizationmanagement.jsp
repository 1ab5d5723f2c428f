<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">机构</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="address" label="地址"/>
<ef:textField name="ca" label="CA证书"/>
<ef:textField name="department" label="部门编号"/>
<ef:textField name="fax" label="传真"/>
<ef:textField name="mailAddress" label="电子邮箱"/>
<ef:textField name="orgId" label="机构ID"/>
<ef:textField name="orgName" label="机构名称"/>
<ef:textField name="orgNo" label="机构编号"/>
<ef:textField name="pin" label="PIN"/>
<ef:textField name="postmark" label="邮编"/>
<ef:textField name="supOrgId" label="上级机构ID"/>
<ef:textField name="suporgName" label="上级机构"/>
<ef:textField name="suporgNo" label="上级机构编号"/>
<ef:textField name="tel" label="电话"/>
<ef:textField name="tel1" label="电话1"/>
<ef:textField name="tel2" label="电话2"/>
<ef:textField name="tel3" label="电话3"/>
<ef:numbField name="userOrder" label="排序" decimals="0" format="n0"/>
<ef:checkbox name="valid" label="有效" fieldValue="1"/>
</form>
</div>
</ef:mainPage>
