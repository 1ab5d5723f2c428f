<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">菜单</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="bgColor" label="背景色"/>
<ef:textField name="hotkey" label="快捷键"/>
<ef:textField name="href" label="链接"/>
<ef:checkbox name="hrefIframeFlag" label="iframe打开" fieldValue="1"/>
<ef:textField name="hrefPad" label="平板链接"/>
<ef:textField name="hrefPhone" label="手机链接"/>
<ef:textField name="hrefProgramNo" label="链接系统"/>
<ef:textField name="img" label="图标"/>
<ef:textField name="imgBig" label="大图标"/>
<ef:textField name="imgDis" label="禁用图标"/>
<ef:textField name="indexPath" label="首页路径"/>
<ef:textField name="indexUrl" label="首页地址"/>
<ef:checkbox name="leftMenuFlag" label="左侧菜单" fieldValue="1"/>
<ef:textField name="menuId" label="菜单ID"/>
<ef:textField name="menuNo" label="菜单编号"/>
<ef:textField name="menuType" label="菜单类型"/>
<ef:textField name="moduleId" label="模块ID"/>
<ef:textField name="moduleName" label="模块名称"/>
<ef:textField name="name" label="名称"/>
<ef:textField name="name1" label="名称1"/>
<ef:textField name="name2" label="名称2"/>
<ef:textField name="name3" label="名称3"/>
<ef:textField name="name4" label="名称4"/>
<ef:textField name="nameShow" label="显示名称"/>
<ef:numbField name="orderBy" label="排序" decimals="0" format="n0"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="serviceNo" label="服务编号"/>
<ef:textField name="supMenuNo" label="上级菜单"/>
<ef:checkbox name="topMenuFlag" label="顶部菜单" fieldValue="1"/>
</form>
<ef:tree queryNo="FRAME_MENU" queryWindow="1" showType="0"/>
</div>
</ef:mainPage>
