/*
 * Maps SysKitServiceDO's fields onto table SYS_KIT_SERVICE. A schema generated from this mapping
 * gets a unique constraint, so the database rejects a second row that repeats a KITNO and
 * PROGRAMNO pair.
 */
package com.alrivex.datamodel.kit;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.kit.data.SysKitServiceDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * 类SysKitService.java <br>
 * 描述:实体类:工具服务
 */
@Entity(name ="SYS_KIT_SERVICE")
@Table(name="SYS_KIT_SERVICE", schema = "", catalog = "",uniqueConstraints = {@UniqueConstraint(columnNames ={ "KITNO","PROGRAMNO"})})
public class SysKitService extends SysKitServiceDO implements IPO, Serializable{

	// No check runs here for any oper.
	@Override
	public void validatePO(int oper) throws BusinessException {

	}
}
