/*
 * Carries the editable settings of one query definition: queryNo, queryWindow and dirNo,
 * descriptive text, flag-like strings, several SQL texts side by side, a script and an
 * extQueryClass value. Every field is a private String whose getter returns it and whose setter
 * stores it as given. Nothing is parsed, validated, defaulted or cross-checked here, so a field
 * the request does not supply stays null. The form adds no state of its own beyond these fields
 * and inherits everything else from BaseForm.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class QueryCfgForm extends BaseForm {
	private String queryNo;
	private String queryWindow;

	private String queryName;
	private String programNo;
	private String coordinateNo;
	/**
	 * isCount is kept as text rather than a boolean, so whatever marker the client sends is stored
	 * verbatim; turning it into a yes/no decision is left to the code that reads the form.
	 */
	private String isCount;
	private String querySqlRemark;
	private String attachHeader;
	private String attachFooter;
	private String attachStat;
	private String resGrpNo;
	/**
	 * querySql and the vendor-named SQL fields that follow are independent slots: setting one
	 * neither copies into nor clears any other. Choosing which text applies to which database is
	 * therefore not done in this class.
	 */
	private String querySql;
	private String sqlOracle;
	private String sqlSqlServer2000;
	private String sqlSqlServer2005;
	private String sqlDb2;
	private String sqlMySql;
	private String script;

	/**
	 * queryType is free text; this class places no limit on its values and does not tie it to any
	 * of the SQL fields.
	 */
	private String queryType;

	private String remark;
	
	private String dirNo;
	
	/**
	 * extQueryClass is held only as a string; nothing in this form loads, resolves or checks what
	 * it names.
	 */
	private String extQueryClass;
	
	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}

	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getCoordinateNo() {
		return coordinateNo;
	}

	public void setCoordinateNo(String coordinateNo) {
		this.coordinateNo = coordinateNo;
	}

	public String getIsCount() {
		return isCount;
	}

	public void setIsCount(String isCount) {
		this.isCount = isCount;
	}

	public String getQuerySqlRemark() {
		return querySqlRemark;
	}

	public void setQuerySqlRemark(String querySqlRemark) {
		this.querySqlRemark = querySqlRemark;
	}

	public String getAttachHeader() {
		return attachHeader;
	}

	public void setAttachHeader(String attachHeader) {
		this.attachHeader = attachHeader;
	}

	public String getAttachFooter() {
		return attachFooter;
	}

	public void setAttachFooter(String attachFooter) {
		this.attachFooter = attachFooter;
	}

	public String getAttachStat() {
		return attachStat;
	}

	public void setAttachStat(String attachStat) {
		this.attachStat = attachStat;
	}

	public String getResGrpNo() {
		return resGrpNo;
	}

	public void setResGrpNo(String resGrpNo) {
		this.resGrpNo = resGrpNo;
	}

	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	public String getSqlOracle() {
		return sqlOracle;
	}

	public void setSqlOracle(String sqlOracle) {
		this.sqlOracle = sqlOracle;
	}

	public String getSqlSqlServer2000() {
		return sqlSqlServer2000;
	}

	public void setSqlSqlServer2000(String sqlSqlServer2000) {
		this.sqlSqlServer2000 = sqlSqlServer2000;
	}

	public String getSqlSqlServer2005() {
		return sqlSqlServer2005;
	}

	public void setSqlSqlServer2005(String sqlSqlServer2005) {
		this.sqlSqlServer2005 = sqlSqlServer2005;
	}

	public String getSqlDb2() {
		return sqlDb2;
	}

	public void setSqlDb2(String sqlDb2) {
		this.sqlDb2 = sqlDb2;
	}

	public String getSqlMySql() {
		return sqlMySql;
	}

	public void setSqlMySql(String sqlMySql) {
		this.sqlMySql = sqlMySql;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	public String getExtQueryClass() {
		return extQueryClass;
	}

	public void setExtQueryClass(String extQueryClass) {
		this.extQueryClass = extQueryClass;
	}

}
