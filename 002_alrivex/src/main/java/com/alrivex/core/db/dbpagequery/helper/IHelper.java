/*
 * Contract for dialect helpers that rewrite a DBPageQuery's SQL into its paged form.
 */
package com.alrivex.core.db.dbpagequery.helper;

import com.alrivex.core.db.dbpagequery.DBPageQuery;
import com.alrivex.core.exception.exception.BusinessException;

/***
 * 分页SQL语句解析器
 * 
 */
public interface IHelper {

	 void parserPageQuery(DBPageQuery pageQuery)throws BusinessException;

}
