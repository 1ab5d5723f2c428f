/*
 * Contract for a paged query: call execute first, then getResultSet returns its rows.
 */
package com.alrivex.core.db.dbpagequery;

import com.alrivex.core.exception.exception.BusinessException;

import java.sql.ResultSet;

public interface IDBPageQuery {
	//执行分页查询SQL语句
	public void execute()throws BusinessException;
	//获取分页查询结果集ResultSet
	public ResultSet getResultSet();
}
