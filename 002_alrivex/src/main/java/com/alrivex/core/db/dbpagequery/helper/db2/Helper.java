package com.alrivex.core.db.dbpagequery.helper.db2;

import com.alrivex.core.db.dbpagequery.DBPageQuery;
import com.alrivex.core.db.dbpagequery.helper.IHelper;
import com.alrivex.core.exception.exception.BusinessException;

/***
 * DB2 分页查询解析器
 * 
 */
public class Helper implements IHelper {
	

	/**
	 * 
	 * 目前尚不支持DB2分页查询
	 * 
	 */
	@Override
	public void parserPageQuery(DBPageQuery pageQuery) throws BusinessException {
	}
}
