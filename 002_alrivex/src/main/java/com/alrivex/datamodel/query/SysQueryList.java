/*
 * JPA entity for table SYS_QUERY_SYS_QUERY_LIST, keyed by the composite SysQueryListPk, with its
 * columns inherited from SysQueryListDO.
 */
package com.alrivex.datamodel.query;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.datamodel.query.data.SysQueryListPk;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;

@IdClass(SysQueryListPk.class)
@Entity(name = "SYS_QUERY_LIST")
@Table(name = "SYS_QUERY_LIST", schema = "", catalog = "")
public class SysQueryList extends SysQueryListDO implements IPO,Serializable{
	/**
	 * The empty body means no validateType is rejected.
	 */
	@Override
	public void validatePO(int validateType) throws BusinessException {
	}
}
