/*
 * JPA entity for table SYS_QUERY_CFG, with its columns and the per-database SQL lookup inherited
 * from SysQueryCfgDO.
 */
package com.alrivex.datamodel.query;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.query.data.SysQueryCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="SYS_QUERY_CFG")
@Table(name = "SYS_QUERY_CFG", schema = "", catalog = "")
public class SysQueryCfg extends SysQueryCfgDO implements IPO,Serializable{
	/**
	 * The empty body means every validateType passes without throwing.
	 */
	@Override
	public void validatePO(int validateType) throws BusinessException {
	}
}
