<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">用户</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="address" label="地址"/>
<ef:textField name="ca" label="CA证书"/>
<ef:dateTimeField name="cancelDate" label="注销日期"/>
<ef:textField name="checkId" label="校验号"/>
<ef:textField name="classid" label="分类"/>
<ef:textField name="department" label="部门编号"/>
<ef:textField name="departmentName" label="部门"/>
<ef:textField name="fax" label="传真"/>
<ef:textField name="fontsizePreference" label="字号偏好"/>
<ef:textField name="ipAddr" label="IP地址"/>
<ef:checkbox name="isAdmin" label="管理员" fieldValue="1"/>
<ef:checkbox name="isCancel" label="注销" fieldValue="1"/>
<ef:checkbox name="isDebug" label="调试" fieldValue="1"/>
<ef:checkbox name="isIpBind" label="绑定IP" fieldValue="1"/>
<ef:checkbox name="isUserSql" label="虚拟用户" fieldValue="1"/>
<ef:textField name="language" label="语言"/>
<ef:textField name="macAddr" label="MAC地址"/>
<ef:textField name="mailAddress" label="电子邮箱"/>
<ef:textField name="pin" label="PIN"/>
<ef:textField name="post" label="职务"/>
<ef:textField name="postmark" label="邮编"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:checkbox name="scrollFlag" label="滚动显示" fieldValue="1"/>
<ef:numbField name="scrollOrder" label="滚动顺序" decimals="0" format="n0"/>
<ef:textField name="supUserId" label="上级用户"/>
<ef:textField name="tel" label="电话"/>
<ef:textField name="tel1" label="电话1"/>
<ef:textField name="tel2" label="电话2"/>
<ef:textField name="tel3" label="电话3"/>
<ef:textField name="unit" label="单位编号"/>
<ef:textField name="unitName" label="单位"/>
<ef:textField name="userId" label="用户ID"/>
<ef:textField name="userId1" label="关联用户1"/>
<ef:textField name="userId2" label="关联用户2"/>
<ef:textField name="userId3" label="关联用户3"/>
<ef:textField name="userId4" label="关联用户4"/>
<ef:textField name="userId5" label="关联用户5"/>
<ef:textArea name="userInfos" label="用户信息"/>
<ef:textField name="userName" label="用户名称"/>
<ef:numbField name="userOrder" label="排序" decimals="0" format="n0"/>
<ef:textArea name="userSql" label="用户SQL"/>
</form>
</div>
</ef:mainPage>
