/*
 * Maps SysImpDO's fields onto table SYS_IMP. JPQL must name this entity SYS_IMP, not SysImp.
 */
package com.alrivex.datamodel.imp;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.imp.data.SysImpDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 类SysImp.java <br>
 * 描述:实体类:导入管理
 */
@Entity(name ="SYS_IMP")
@Table(name="SYS_IMP", schema = "", catalog = "")
public class SysImp extends SysImpDO implements IPO, Serializable{

	/**
	 * The body is empty, so no check runs for any oper.
	 */
	@Override
	public void validatePO(int oper) throws BusinessException {
	}
}
