/*
 * Maps the menu configuration table SYS_MENU_SERVICE as a JPA entity on SysMenuServiceDO, whose
 * MENUID Hibernate fills with a generated uuid. In schema generation, MENUNO is unique per
 * PROGRAMNO, so M01 may appear under two modules but not twice in one.
 */
package com.alrivex.datamodel.menu;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.menu.data.SysMenuServiceDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * <p>Title: SysMenuService</p>
 * <p>Description: 配置菜单表SYS_MENU_SERVICE主键MENUID</p>
 */
@Entity(name = "SYS_MENU_SERVICE")
@Table(name = "SYS_MENU_SERVICE", uniqueConstraints = {@UniqueConstraint(columnNames = {"MENUNO", "PROGRAMNO"})})
public class SysMenuService extends SysMenuServiceDO implements IPO, Serializable {

	/**
	 * 验证结果.
	 * @see com.alrivex.datamodel.IPO#validatePO(int modes)
	 * @param mode int 验证模式
	 * @throws BusinessException BusinessException
	 */
	public void validatePO(int mode) throws BusinessException {
	}

	/**
	 * 配置菜单表SysMenuService构造函数.
	 */
	public SysMenuService() {
		// JPA needs this no-argument constructor to instantiate loaded rows.
		super();
	}
}
