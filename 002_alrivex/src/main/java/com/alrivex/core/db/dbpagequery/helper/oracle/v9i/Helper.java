/*
 * Pages an Oracle query with the same rownum window as the 10g helper, adding an alias on the
 * outer subquery.
 */
package com.alrivex.core.db.dbpagequery.helper.oracle.v9i;

import com.alrivex.core.db.dbpagequery.DBPageQuery;
import com.alrivex.core.db.dbpagequery.helper.IHelper;
import com.alrivex.core.exception.exception.BusinessException;

/***
 * oracle 9i分页查询解析器
 *
 */
public class Helper implements IHelper {
	/**
	 *
	 * oracle9i分页查询解析
	 *
	 */
	@Override
	public void parserPageQuery(DBPageQuery pageQuery) throws BusinessException {
		String querySQL=pageQuery.getQuerySQL();
		if(querySQL==null||"".equals(querySQL)){
			throw new BusinessException("分页查询错误，查询语句("+querySQL+")不能为空！");
		}
		// Page 2 of size 10 gives row_num>=11 and row_num<=20; rows are numbered in the order the
		// inner query returns them.
		String pageQuerySQL = "SELECT  * FROM (SELECT zzzz1111.*,rownum row_num "
				+ " FROM ( "
				+ querySQL
				+ " ) zzzz1111  ) zzzz2222"
				+ " WHERE row_num>="+ ( (pageQuery.getPageIndex() - 1) * pageQuery.getPageSize() + 1)
				+ " and  row_num<=" + (pageQuery.getPageIndex() * pageQuery.getPageSize() );
		pageQuery.setPageQuerySQL(pageQuerySQL);
	}
}
