/*
 * Interface for turning a query number and string parameters into a condition string.
 */
package com.alrivex.core.db.dbquery;

import java.util.Map;

public interface IExtQuery {
	public String buildWhereCondition(String queryNo, Map<String, String> whereParams);
}
