<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">工具</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="href" label="链接"/>
<ef:textField name="hrefPad" label="平板链接"/>
<ef:textField name="hrefPhone" label="手机链接"/>
<ef:textField name="img" label="图标"/>
<ef:textField name="imgBig" label="大图标"/>
<ef:textField name="imgDis" label="禁用图标"/>
<ef:textField name="jsHref" label="脚本链接"/>
<ef:textField name="kitId" label="工具ID"/>
<ef:textField name="kitName" label="工具名称"/>
<ef:textField name="kitName1" label="工具名称1"/>
<ef:textField name="kitName2" label="工具名称2"/>
<ef:textField name="kitName3" label="工具名称3"/>
<ef:textField name="kitName4" label="工具名称4"/>
<ef:textField name="kitNo" label="工具编号"/>
<ef:textField name="kitType" label="工具类型"/>
<ef:textField name="nameShow" label="显示名称"/>
<ef:textField name="orderBy" label="排序"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textArea name="remark" label="备注"/>
</form>
<ef:pageGrid queryNo="FRAME_KIT" queryWindow="1"/>
</div>
</ef:mainPage>
