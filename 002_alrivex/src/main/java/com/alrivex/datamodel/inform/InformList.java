/*
 * Maps InformListDO's fields onto table PT_INFORMLIST. JPQL must name this entity PT_INFORMLIST,
 * not InformList.
 */
package com.alrivex.datamodel.inform;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.inform.data.InformListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 类InformList.java <br>
 * 描述:通知内容定义
 */
@Entity(name ="PT_INFORMLIST")
@Table(name="PT_INFORMLIST", schema = "", catalog = "")
public class InformList extends InformListDO implements IPO, Serializable{

	/**
	 * The body is empty, so no check runs and nothing is thrown for any oper.
	 */
	@Override
	public void validatePO(int oper) throws BusinessException {
	}

}
