package com.alrivex.core.db.dbpagequery.helper.sqlserver.v2005;

import com.alrivex.core.db.dbpagequery.DBPageQuery;
import com.alrivex.core.db.dbpagequery.helper.IHelper;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.string.StringHelper;

/**
 * 相关存储库基于SQL SERVER 2005
 * 
 * @description 实现相关的分页查询的SQL生成
 * 
 */
public class Helper implements IHelper {

	/**
	 * 生成带有分页查询的SQL语句
	 * 
	 */
	@Override
	public void parserPageQuery(DBPageQuery pageQuery) throws BusinessException {
		// 分页查询语句
		String querySQL = pageQuery.getQuerySQL();
		if (querySQL != null && !"".equals(querySQL)) {
			boolean isOrder = false;
			// 获得ORDER (大写)关健字在查询SQL语句中最后出现位置
			int orderIndex = querySQL.toUpperCase().lastIndexOf("ORDER BY");
			String orderSql1 = "";
			String orderSql2 = "";
			String pageQuerySQL = "";
			if (orderIndex >= 0) {
				// 语句1
				String sql1 = querySQL.substring(0, orderIndex);
				// 语句2
				String sql2 = querySQL.substring(orderIndex, querySQL.length());
				// 计算语句2中有多少个 ) 子查询有多少个结束
				int count = StringHelper.countString(sql2, ")", false) - StringHelper.countString(sql2, "(", false);
				// Exactly one unmatched ')' after the last ORDER BY means the ORDER BY sits inside a
				// subquery, and it is moved into the window. With more than one unmatched ')', ordering
				// falls back to pagequerykey, which the query must then return.
				if (count == 1) {
					// like as : "SELECT username FROM rp_user s ) t order by
					// username"
					orderSql1 = sql1 + " ) t ";
					// Takes the ORDER BY text up to the unmatched ")" that closes the subquery.
					orderSql2 = sql2.substring(0, closingIndex(sql2));
					isOrder = true;
				} else if (count == 0) { // 没有子查询语句
					isOrder = true;
					orderSql1 = sql1;
					orderSql2 = sql2;
				} else
					isOrder = false;
			} else {
				isOrder = false;
			}
			// Keeps row_num from (pageIndex-1)*pageSize+1 to pageIndex*pageSize, with pages
			// counted from 1. For example, page 3 with size 10 keeps rows 21 to 30.
			if (isOrder) {
				// 带有ORDER的分页查询SQL语句
				pageQuerySQL = "SELECT * FROM (SELECT zzzz1111.*,Row_Number() over( " + orderSql2 + " )  as row_num FROM ( " + orderSql1
						+ " ) zzzz1111 ) t WHERE row_num<=" + (pageQuery.getPageIndex() * pageQuery.getPageSize()) + " and row_num>="
						+ (((pageQuery.getPageIndex() - 1) * pageQuery.getPageSize()) + 1) + "";
			} else {
				// 不带有ORDER的分页查询SQL语句
				pageQuerySQL = "SELECT * FROM (SELECT zzzz1111.*,Row_Number() over( order by pagequerykey )  as row_num FROM ( " + querySQL
						+ " ) zzzz1111 ) t WHERE row_num<=" + (pageQuery.getPageIndex() * pageQuery.getPageSize()) + " and row_num>="
						+ (((pageQuery.getPageIndex() - 1) * pageQuery.getPageSize()) + 1) + " ";
			}
			pageQuery.setPageQuerySQL(pageQuerySQL);
		} else
			throw new BusinessException("分页查询错误，查询语句(" + querySQL + ")不能为空！");
	}

	private static int closingIndex(String sql) {
		int depth = 0;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')' && depth-- == 0) {
				return i;
			}
		}
		return sql.length();
	}
}
