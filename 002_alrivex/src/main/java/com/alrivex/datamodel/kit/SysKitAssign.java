/*
 * Maps the fields inherited from SysKitAssignDO onto table SYS_KIT_ASSIGN. JPQL must name this
 * entity SYS_KIT_ASSIGN, not SysKitAssign.
 */
package com.alrivex.datamodel.kit;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.kit.data.SysKitAssignDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 类SysKitAssign.java <br>
 * 描述: 实体类: 工具包分配
 */
@Entity(name ="SYS_KIT_ASSIGN")
@Table(name="SYS_KIT_ASSIGN", schema = "", catalog = "")
public class SysKitAssign extends SysKitAssignDO implements IPO, Serializable{

	/**
	 * The body is empty, so no check runs and nothing is thrown for any oper.
	 */
	@Override
	public void validatePO(int oper) throws BusinessException {

	}
}
