/*
 * Wraps the query in a MySQL LIMIT clause and stores it as the page SQL; an empty or null query is
 * rejected.
 */
package com.alrivex.core.db.dbpagequery.helper.mysql.v5;

import com.alrivex.core.db.dbpagequery.DBPageQuery;
import com.alrivex.core.db.dbpagequery.helper.IHelper;
import com.alrivex.core.exception.exception.BusinessException;

/***
 * mysql 5.0 分页查询解析器
 * 
 */
public class Helper implements IHelper {
	  
	/**
	 * 
	 * mysql 分页查询解析
	 *
	 */
	@Override
	public void parserPageQuery(DBPageQuery pageQuery) throws BusinessException {
		String querySQL = pageQuery.getQuerySQL();
		if(querySQL==null||"".equals(querySQL)){
			throw new BusinessException("分页查询错误，查询语句("+querySQL+")不能为空！");
		}
		// Offset is (pageIndex - 1) * pageSize: page 3 of size 20 gives LIMIT 40 , 20, which
		// returns rows 41 to 60.
		String pageQuerySQL = "SELECT * FROM (SELECT zzzz1111.* FROM ("
				+ querySQL + ") zzzz1111  LIMIT  " + ( (pageQuery.getPageIndex() - 1) * pageQuery.getPageSize()  ) + " , " + pageQuery.getPageSize() +  " ) t ";
		pageQuery.setPageQuerySQL(pageQuerySQL);
	}

}
