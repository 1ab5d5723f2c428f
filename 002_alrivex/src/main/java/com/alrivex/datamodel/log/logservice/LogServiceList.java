/*
 * Maps the step log table LOG_SERVICE_LIST as a JPA entity on LogServiceListDO's columns, keyed by
 * LogServiceListPk. Lookups take a LogServiceListPk matched on both businessId and step, so ("B1",
 * 2) and ("B1", 3) are different rows.
 */
package com.alrivex.datamodel.log.logservice;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.log.logservice.data.LogServiceListDO;
import com.alrivex.datamodel.log.logservice.data.LogServiceListPk;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;

/**
  * <p>Title: 步骤日志表LogServiceList</p>
  * <p>Description: log_Service_List,步骤日志表对应的数据实体</p>
  */
@IdClass(LogServiceListPk.class)
@Entity(name = "LOG_SERVICE_LIST")
@Table(name = "LOG_SERVICE_LIST")
public class LogServiceList extends LogServiceListDO implements IPO, Serializable {

	/**
	 * 验证结果.
	 * @param mode int mode
	 * @throws BusinessException BusinessException
	 */
	public void validatePO(int mode) throws BusinessException {
	}

	/**
	 * 步骤日志表LogServiceList构造函数.
	 */
	public LogServiceList() {
		// JPA needs this no-argument constructor, and validatePO above adds no checks.
		super();
	}

}
