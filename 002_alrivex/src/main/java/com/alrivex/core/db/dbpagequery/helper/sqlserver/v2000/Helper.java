/*
 * Pages a SQL Server 2000 query with TOP and comparisons on a PAGEQUERYKEY column instead of a row
 * offset.
 */
package com.alrivex.core.db.dbpagequery.helper.sqlserver.v2000;

import com.alrivex.core.db.dbpagequery.DBPageQuery;
import com.alrivex.core.db.dbpagequery.helper.IHelper;
import com.alrivex.core.exception.exception.BusinessException;

/***
 * sqlserver 2000分页查询解析器
 * 
 */
public class Helper implements IHelper {
 
	/**
	 * 
	 * sqlserver 分页查询解析器
	 * 
	 */
	@Override
	public void parserPageQuery(DBPageQuery pageQuery) throws BusinessException {
		String querySQL = pageQuery.getQuerySQL();
		if(querySQL==null||"".equals(querySQL)){
			throw new BusinessException("分页查询错误，查询语句("+querySQL+")不能为空！");
		}
		// The check ignores case; the key must be unique per row, or the comparison by key would
		// skip or repeat rows between pages.
		if(querySQL.toUpperCase().indexOf("PAGEQUERYKEY")<0){
			throw new BusinessException("分页查询错误，Sql Server 2000 分页查询必须包含分页标志字段'PAGEQUERYKEY',且此分页标志字段必须能唯一标志出数据集合中的每行数据! 查询语句("+querySQL+")");
		}
		String pageQuerySQL="";
		// Page 1, and any lower index such as 0, takes the first pageSize rows ordered by key.
		if(pageQuery.getPageIndex()<=1){
			pageQuerySQL = " SELECT TOP " +  pageQuery.getPageSize() + " * "
				+ " FROM ( "+querySQL+" ) AS t "
				+ " ORDER BY PAGEQUERYKEY";
		}else{
			// Later pages skip by key value: page 3 of size 20 takes TOP 20 rows whose key is
			// above the largest of the first 40 keys.
			pageQuerySQL = " SELECT TOP " +  pageQuery.getPageSize() + " * "
				+ " FROM  ( "+querySQL+" ) AS t "
				+ " WHERE (PAGEQUERYKEY > "
				+ " (SELECT MAX(PAGEQUERYKEY)  " 
				+ " FROM ( SELECT TOP "   + (pageQuery.getPageIndex() - 1) * pageQuery.getPageSize()
                + " PAGEQUERYKEY "
				+ " FROM ( " + querySQL + ") AS t"
				+ " ORDER BY PAGEQUERYKEY  ) t )  ) "
				+ " ORDER BY PAGEQUERYKEY";
		}
		pageQuery.setPageQuerySQL(pageQuerySQL);
	}

}
