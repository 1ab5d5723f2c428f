/*
 * Maps table EXP_GOODS to a persistent, serializable entity; every mapped field is inherited from
 * ExpGoodsDO, and the validatePO hook required by IPO leaves the object unchecked.
 */
package com.alrivex.datamodel.example.pagegrid;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.example.pagegrid.data.ExpGoodsDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @see java.io.Serializable
 * @see com.alrivex.datamodel.IPO
 */
@Entity(name="EXP_GOODS")
@Table(schema="",catalog="",name="EXP_GOODS")
public class ExpGoods extends ExpGoodsDO implements IPO,Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}
	
}
