/*
 * Maps SysImpListDO's fields onto table SYS_IMPLIST. JPQL must name this entity SYS_IMPLIST, not
 * SysImpList.
 */
package com.alrivex.datamodel.imp;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.imp.data.SysImpListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 类SysImpList.java <br>
 * 描述:实体类:导入定义
 */
@Entity(name ="SYS_IMPLIST")
@Table(name="SYS_IMPLIST", schema = "", catalog = "")
public class SysImpList extends SysImpListDO implements IPO, Serializable{

	/**
	 * The body is empty, so nothing is checked or thrown for any oper value.
	 */
	@Override
	public void validatePO(int oper) throws BusinessException {
	}

}
