/*
 * Maps the quick-query log table LOG_QUERY as a JPA entity built on LogQueryDO's columns. The
 * entity name equals the table name, so JPQL and SQL share it, and validatePO's empty body throws
 * for no mode.
 */
package com.alrivex.datamodel.log.logquery;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.log.logquery.data.LogQueryDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
  * <p>快速查询日志表LogQuery</p>
  * <p>Description: log_query,快速查询日志表对应的数据实体</p>
  */
@Entity(name = "LOG_QUERY")
@Table(name = "LOG_QUERY")
public class LogQuery extends LogQueryDO implements IPO, Serializable {

	/**
	 * 验证结果.
	 * @param mode int 验证模式
	 * @throws BusinessException BusinessException
	 */
	public void validatePO(int mode) throws BusinessException {
	}

	/**
	 * 快速查询日志表LogQuery构造函数.
	 */
	public LogQuery() {
		// JPA needs this no-argument constructor to instantiate loaded rows.
		super();
	}
}
