package com.alrivex.datamodel.menu;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.menu.data.SysMenuContextDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <p>SysMenuContext</p>
 * <p>Descriptions: 上下文菜单表SYS_MENU_CONTEXT对应的数据实体</p>
 */
@Entity(name = "SYS_MENU_CONTEXT")
@Table(name = "SYS_MENU_CONTEXT")
public class SysMenuContext extends SysMenuContextDO implements IPO, Serializable {

	/**
	 * 验证结果.
	 * @param mode int 验证模式
	 * @see com.alrivex.datamodel.IPO#validatePO(int modes)
	 * @throws BusinessException BusinessException
	 */
	public void validatePO(int mode) throws BusinessException {
	}

	/**
	 * 上下文菜单表SysMenuContext构造函数.
	 */
	public SysMenuContext() {
		// JPA needs this public no-argument constructor. validatePO performs no checks for any
		// mode, so only the inherited column mappings constrain the fields.
		super();
	}
}
