<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">树形表格添加子节点</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textField name="pageQueryKey" label="查询键"/>
<ef:textField name="parentId" label="上级ID"/>
<ef:textField name="rootId" label="根节点"/>
<ef:textField name="selectedKey" label="选中键"/>
<ef:textField name="selfId" label="本节点ID"/>
</form>
<ef:treeGrid queryNo="FRAME_CATEGORY" queryWindow="1"/>
</div>
</ef:mainPage>
