/*
 * Maps the menu association table SYS_MENU_ASSIGN as a JPA entity built on SysMenuAssignDO's
 * columns. The entity name equals the table name for JPQL, and validatePO's empty body raises no
 * BusinessException in any mode.
 */
package com.alrivex.datamodel.menu;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.menu.data.SysMenuAssignDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <p>Title: SysMenuAssign</p>
 * <p>Description: 菜单关联表SYS_MENU_ASSIGN,对应存储的数据实体</p>
 */
@Entity(name = "SYS_MENU_ASSIGN")
@Table(name = "SYS_MENU_ASSIGN")
public class SysMenuAssign extends SysMenuAssignDO implements IPO, Serializable {

	/**
	 * 验证结果.
	 * @param mode int 验证模式
     * @throws BusinessException BusinessException
	 */
	public void validatePO(int mode) throws BusinessException {
	}

	/**
	 * 菜单关联表SysMenuAssign构造函数.
	 */
	public SysMenuAssign() {
		// JPA needs this no-argument constructor to instantiate loaded rows.
		super();
	}
}
