/*
 * Maps InformDO's fields onto table PT_INFORM. JPQL must name this entity PT_INFORM, not Inform.
 */
package com.alrivex.datamodel.inform;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.inform.data.InformDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 类Inform.java <br>
 * 描述:通知类型定义
 */
@Entity(name ="PT_INFORM")
@Table(name="PT_INFORM", schema = "", catalog = "")
public class Inform extends InformDO implements IPO, Serializable{

	/**
	 * The body is empty, so no check runs and nothing is thrown for any oper.
	 */
	@Override
	public void validatePO(int oper) throws BusinessException {
	}
}
