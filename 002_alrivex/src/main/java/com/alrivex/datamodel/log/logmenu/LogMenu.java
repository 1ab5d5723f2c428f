/*
 * Maps the menu log table LOG_MENU as a JPA entity built on LogMenuDO's columns. The entity name
 * equals the table name, so JPQL and SQL both use LOG_MENU, and validatePO's empty body throws for
 * no mode.
 */
package com.alrivex.datamodel.log.logmenu;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.log.logmenu.data.LogMenuDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
  * <p>Title: 菜单日志表LogMenu</p>
  * <p>Description: 菜单日志表LOG_MENU对应的数据实体。</p>
  */
@Entity(name = "LOG_MENU")
@Table(name = "LOG_MENU")
public class LogMenu extends LogMenuDO implements IPO, Serializable {

	/**
	 * 验证结果.
	 * @param mode int 验证模式
	 * @throws BusinessException BusinessException
	 */
	public void validatePO(int mode) throws BusinessException {
	}

	/**
	 * 菜单日志表LogMenu构造函数.
	 */
	public LogMenu() {
		// JPA needs this no-argument constructor to instantiate loaded rows.
		super();
	}
}
