/*
 * Maps table EXP_CATEGOPRYS to a persistent entity whose key, parent key, name and creation time
 * columns are all inherited from ExpCategorysDO; validatePO adds no checks.
 */
package com.alrivex.datamodel.example.pagegrid;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.example.pagegrid.data.ExpCategorysDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="EXP_CATEGOPRYS")
@Table(schema="",catalog="",name="EXP_CATEGOPRYS")
public class ExpCategorys extends ExpCategorysDO implements IPO, Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}
		
}
