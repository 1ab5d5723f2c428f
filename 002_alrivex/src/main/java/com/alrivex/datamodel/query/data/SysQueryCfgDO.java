package com.alrivex.datamodel.query.data;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.exception.exception.BusinessException;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

/**
 * Mapped superclass whose column mappings are inherited by the SysQueryCfg entity, which adds no
 * columns of its own.
 */
@MappedSuperclass
public class SysQueryCfgDO implements Serializable{
	/**
	 * QUERYNO is the primary key, at most 32 characters. No generator is declared, so it must be
	 * set before saving.
	 */
	@Id
	@Column(name = "QUERYNO", nullable = false, length = 32)
    private String queryNo;				
	@Column(name = "QUERYNAME", nullable = false, length = 64)
    private String queryName;			
	
	@Column(name = "PROGRAMNO", nullable = false, length = 32)
    private String programNo;			
	@Column(name = "COORDINATENO", nullable = true, length = 32)
    private String coordinateNo;
	
	@Column(name = "ISCOUNT", nullable = false, length = 1)
    private String isCount;	
	@Column(name = "QUERYSQLREMARK", length = 512)
    private String querySqlRemark;		
	
	@Column(name = "ATTACHHEADER", nullable = true, length = 512)
    private String attachHeader;		
	@Column(name = "ATTACHFOOTER", nullable = true, length = 512)
    private String attachFooter;		
	/**
	 * The whole encoded string, all entries included, must fit in 64 characters.
	 */
	@Column(name = "ATTACHSTAT", nullable = true, length = 64)
    //值模式：{statisfID}|{value}@{groupfieldID}|{fieldID},agg(){value}|{htmlID,htmlID},...
    private String attachStat;			
	@Column(name = "RESGRPNO", nullable = true, length = 64)
    private String resGrpNo;
    
    /**
     * LAZY on a basic field is only a hint to the JPA provider, so these SQL texts may still load
     * with the entity.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "QUERYSQL")
    private String querySql;		//查询Sql
    // QUERYSQL 存储通用SQL，其他几个SQL存储各数据库的差异SQL
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "SQLORACLE")
    private String sqlOracle;			//Oracle SQL 查询Sql语句
    /**
     * Besides 2000 connections, this column is the fallback for SQL Server 2005 and for
     * unrecognised versions.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "SQLSQLSERVER2000")
    private String sqlSqlServer2000;	//SqlServer2000 SQL 查询Sql语句
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "SQLSQLSERVER2005")
    private String sqlSqlServer2005;	//SqlServer2005 SQL 查询Sql语句
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "SQLDB2")
    private String sqlDb2;				//DB2 SQL 查询Sql语句
    /**
     * Chosen when the connection type is "mysql", with the common SQL as fallback.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "SQLMYSQL")
    private String sqlMySql;

    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "SCRIPT", unique = false, nullable = true)
    private String script;				// JS 脚本逻辑
    
    @Column(name = "QUERYTYPE", unique = false, nullable = false, length = 2)
    private String queryType;
    
    @Column(name = "REMARK", unique = false, nullable = true, length = 512)
    private String remark;
    
    // 树形节点编号
    @Column(name = "DIRNO", length = 32, nullable = true)
    private String dirNo;
    
	// 扩展查询处理类
	@Column(name = "EXTQUERYCLASS", unique = false, nullable = true, length = 128)
    private String extQueryClass;


	public String getDirNo()
	{
		return dirNo;
	}

	public void setDirNo(String dirNo)
	{
		this.dirNo = dirNo;
	}

	/**
	 * @return the queryNo
	 */
	public String getQueryNo() {
		return queryNo;
	}

	/**
	 * @param queryNo the queryNo to set
	 */
	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	/**
	 * @return the queryName
	 */
	public String getQueryName() {
		return queryName;
	}

	/**
	 * @param queryName the queryName to set
	 */
	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	/**
	 * @return the isCount
	 */
	public String getIsCount() {
		return isCount;
	}

	/**
	 * @param isCount the isCount to set
	 */
	public void setIsCount(String isCount) {
		this.isCount = isCount;
	}

	/**
	 * @return the querySqlRemark
	 */
	public String getQuerySqlRemark() {
		return querySqlRemark;
	}

	/**
	 * @param querySqlRemark the querySqlRemark to set
	 */
	public void setQuerySqlRemark(String querySqlRemark) {
		this.querySqlRemark = querySqlRemark;
	}

	/**
	 * @return the querySql
	 */
	public String getQuerySql() {
		return querySql;
	}

	/**
	 * @param querySql the querySql to set
	 */
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	/**
	 * @return the queryType
	 */
	public String getQueryType() {
		return queryType;
	}

	/**
	 * @param queryType the queryType to set
	 */
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the programNo
	 */
	public String getProgramNo() {
		return programNo;
	}

	/**
	 * @param programNo the programNo to set
	 */
	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	/**
	 * @return the coordinateNo
	 */
	public String getCoordinateNo() {
		return coordinateNo;
	}

	/**
	 * @param coordinateNo the coordinateNo to set
	 */
	public void setCoordinateNo(String coordinateNo) {
		this.coordinateNo = coordinateNo;
	}

	/**
	 * @return the script
	 */
	public String getScript() {
		return script;
	}

	/**
	 * @param script the script to set
	 */
	public void setScript(String script) {
		this.script = script;
	}

	/**
	 * @return the sqlOracle
	 */
	public String getSqlOracle() {
		return sqlOracle;
	}

	/**
	 * @param sqlOracle the sqlOracle to set
	 */
	public void setSqlOracle(String sqlOracle) {
		this.sqlOracle = sqlOracle;
	}

	/**
	 * @return the sqlSqlServer2000
	 */
	public String getSqlSqlServer2000() {
		return sqlSqlServer2000;
	}

	/**
	 * @param sqlSqlServer2000 the sqlSqlServer2000 to set
	 */
	public void setSqlSqlServer2000(String sqlSqlServer2000) {
		this.sqlSqlServer2000 = sqlSqlServer2000;
	}

	/**
	 * @return the sqlSqlServer2005
	 */
	public String getSqlSqlServer2005() {
		return sqlSqlServer2005;
	}

	/**
	 * @param sqlSqlServer2005 the sqlSqlServer2005 to set
	 */
	public void setSqlSqlServer2005(String sqlSqlServer2005) {
		this.sqlSqlServer2005 = sqlSqlServer2005;
	}

	/**
	 * @return the sqlDb2
	 */
	public String getSqlDb2() {
		return sqlDb2;
	}

	/**
	 * @param sqlDb2 the sqlDb2 to set
	 */
	public void setSqlDb2(String sqlDb2) {
		this.sqlDb2 = sqlDb2;
	}

	public String getSqlMySql() {
		return sqlMySql;
	}

	public void setSqlMySql(String sqlMySql) {
		this.sqlMySql = sqlMySql;
	}

	/**
	 * @return the attachHeader
	 */
	public String getAttachHeader() {
		return attachHeader;
	}

	/**
	 * @param attachHeader the attachHeader to set
	 */
	public void setAttachHeader(String attachHeader) {
		this.attachHeader = attachHeader;
	}

	/**
	 * @return the attachFooter
	 */
	public String getAttachFooter() {
		return attachFooter;
	}

	/**
	 * @param attachFooter the attachFooter to set
	 */
	public void setAttachFooter(String attachFooter) {
		this.attachFooter = attachFooter;
	}

	/**
	 * @return the attachStat
	 */
	public String getAttachStat() {
		return attachStat;
	}

	/**
	 * @param attachStat the attachStat to set
	 */
	public void setAttachStat(String attachStat) {
		this.attachStat = attachStat;
	}

	/**
	 * @return the resGrpNo
	 */
	public String getResGrpNo() {
		return resGrpNo;
	}

	/**
	 * @param resGrpNo the resGrpNo to set
	 */
	public void setResGrpNo(String resGrpNo) {
		this.resGrpNo = resGrpNo;
	}

	public String getExtQueryClass() {
		return extQueryClass;
	}

	public void setExtQueryClass(String extQueryClass) {
		this.extQueryClass = extQueryClass;
	}
	
	/***
	 * 根据连接 ID 得到对应方言的SQL
	 * @param connectId
	 * @return sql
	 * @throws BusinessException 
	 */
	public String getQuerySql(int connectId) throws BusinessException{
		// 根据 连接ID 得到 连接类型 和版本
		String dbType = DBLinkConfig.getConfigXML().getDbType(connectId);
		// The version matters only for sqlserver, where it is compared as the strings "2000" and
		// "2005".
		String dbVersion = DBLinkConfig.getConfigXML().getDbVersion(connectId);
		
		// A dialect column counts as missing when it is null or whitespace-only. The common
		// QUERYSQL is returned unchecked, so the result can be null or blank when no column
		// applies.
		String querySql = "";
		
		// Type names match case-sensitively. Any other type, or null, goes to the last branch and
		// uses only the common QUERYSQL.
		if ("oracle".equals(dbType)) {
			querySql = this.getSqlOracle(); 
			if(querySql == null || "".equals(querySql.trim())){
				querySql = this.getQuerySql();
			}
		}else if ("db2".equals(dbType)) {
			querySql = this.getSqlDb2();  
			if(querySql == null || "".equals(querySql.trim())){
				querySql = this.getQuerySql();
			}
		}else if ("sqlserver".equals(dbType)) {
			
			/*
			 * 如果是SQLSERVER，且版本是2000的，先找对应版本的，
			 * 如果找不到，就用公用的，再找不到，就用2005的
			 */
			if ("2000".equals(dbVersion)) {
				// For 2000, a non-blank result here skips the fallback block below.
				querySql = this.getSqlSqlServer2000(); 
				if(querySql == null || "".equals(querySql.trim())){
					querySql = this.getQuerySql();
				}
			}
			
			/*
			 * 如果是SQLSERVER，且版本是2005的，先找对应版本的，
			 * 如果找不到，就用2000的，再找不到，就用公用的
			 */
			if ("2005".equals(dbVersion)) {
				// A 2005 connection falls back to the 2000 SQL before the common one.
				querySql = this.getSqlSqlServer2005(); 
				if(querySql == null || "".equals(querySql.trim())){
					querySql = this.getSqlSqlServer2000();
				}
			}
			
			/* 仍未找到时，先找05的
			 * 如果找不到，就用00的
			 * 都找不到，才取公用的
			 */
			if(querySql == null || "".equals(querySql.trim())){
				// Also reached when the version is neither 2000 nor 2005, including null, and the
				// order is then 2005, then 2000, then the common SQL. For 2000 this adds the 2005
				// SQL after the common one. For 2005 only the common SQL is new, since both
				// version columns were already found blank.
				if(querySql == null || "".equals(querySql.trim())){
					querySql = this.getSqlSqlServer2005(); 
				}
				if(querySql == null || "".equals(querySql.trim())){
					querySql = this.getSqlSqlServer2000(); 
				}
				if(querySql == null || "".equals(querySql.trim())){
					querySql = this.getQuerySql(); 
				}
			}
		}else if ("mysql".equals(dbType)) {
			querySql = this.getSqlMySql();
			if(querySql == null || "".equals(querySql.trim())){
				querySql = this.getQuerySql();
			}
		}else{
			querySql = this.getQuerySql();
		}
		return querySql;
	}
	
}
