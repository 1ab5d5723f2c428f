/*
 * Maps the service log configuration table LOG_SERVICE_CFG as a JPA entity built on
 * LogServiceCfgDO's columns. JPQL queries use the same name as the table, and validatePO's empty
 * body raises no BusinessException for any mode.
 */
package com.alrivex.datamodel.log.logservice;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.log.logservice.data.LogServiceCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
  * <p>log_Service_Cfg,服务日志配置表</p>
  * <p>Description: 服务日志配置表LOG_SERVICE_CFG,对应的数据实体</p>
  */
@Entity(name = "LOG_SERVICE_CFG")
@Table(name = "LOG_SERVICE_CFG")
public class LogServiceCfg extends LogServiceCfgDO implements IPO, Serializable {

	/**
	 * 验证结果.
	 * @param mode int 验证模式
	 * @throws BusinessException BusinessException
	 */
	public void validatePO(int mode) throws BusinessException {
	}

	/**
	 * 服务日志配置表LogServiceCfg构造函数.
	 */
	public LogServiceCfg() {
		// JPA needs this no-argument constructor to instantiate loaded rows.
		super();
	}
}
