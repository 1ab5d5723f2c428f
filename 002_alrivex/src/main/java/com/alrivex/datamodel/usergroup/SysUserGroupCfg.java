/*
 * Persists the user-group configuration fields inherited from SysUserGroupCfgDO as entity
 * SYS_USER_GROUP_CFG, in the table of the same name.
 */
package com.alrivex.datamodel.usergroup;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_USER_GROUP_CFG")
@Table(name = "SYS_USER_GROUP_CFG", schema = "", catalog = "")
public class SysUserGroupCfg  extends SysUserGroupCfgDO implements IPO,Serializable {
	/**
	 * The body is empty, so the key is ignored and no BusinessException is raised.
	 */
	@Override
	public void validatePO(int  key) throws BusinessException {
	}
}
