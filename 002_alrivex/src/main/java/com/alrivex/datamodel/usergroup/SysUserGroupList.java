/*
 * Maps the user-group list fields inherited from SysUserGroupListDO to entity and table
 * SYS_USER_GROUP_LIST, using a composite key.
 */
package com.alrivex.datamodel.usergroup;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListPk;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;

@Entity(name = "SYS_USER_GROUP_LIST")
@Table(name = "SYS_USER_GROUP_LIST", schema = "", catalog = "")
@IdClass(SysUserGroupListPk.class)
public class SysUserGroupList  extends SysUserGroupListDO implements IPO,Serializable {

	@Override
	public void validatePO(int  key) throws BusinessException {
	}
}
