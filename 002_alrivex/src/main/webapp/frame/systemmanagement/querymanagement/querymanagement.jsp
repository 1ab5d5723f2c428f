<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="ef" uri="http://www.alrivex.com/tags" %>
<ef:mainPage autoAddBodyTag="true">
<div class="content">
<h2 class="content-heading">查询配置</h2>
<form name="form" class="form-horizontal">
<ef:hidden name="frameControlOption"/>
<ef:textArea name="attachFooter" label="表尾扩展"/>
<ef:textArea name="attachHeader" label="表头扩展"/>
<ef:textField name="attachStat" label="统计扩展"/>
<ef:textField name="coordinateNo" label="坐标系编号"/>
<ef:textField name="dirNo" label="分类目录"/>
<ef:textField name="extQueryClass" label="扩展查询类"/>
<ef:checkbox name="isCount" label="统计总数" fieldValue="1"/>
<ef:textField name="programNo" label="系统编号"/>
<ef:textField name="queryName" label="查询名称"/>
<ef:textField name="queryNo" label="查询编号"/>
<ef:textArea name="querySql" label="查询SQL"/>
<ef:textArea name="querySqlRemark" label="SQL说明"/>
<ef:textField name="queryType" label="查询类型"/>
<ef:textField name="queryWindow" label="查询窗口"/>
<ef:textArea name="remark" label="备注"/>
<ef:textField name="resGrpNo" label="资源组"/>
<ef:textArea name="script" label="脚本"/>
<ef:textArea name="sqlDb2" label="DB2 SQL"/>
<ef:textArea name="sqlMySql" label="MySQL SQL"/>
<ef:textArea name="sqlOracle" label="Oracle SQL"/>
<ef:textArea name="sqlSqlServer2000" label="SQLServer2000 SQL"/>
<ef:textArea name="sqlSqlServer2005" label="SQLServer2005 SQL"/>
</form>
<ef:gridEditor queryNo="FRAME_QUERYFIELD" queryWindow="1"/>
</div>
</ef:mainPage>
