/*
 * Maps table SYS_DIR to a persistent, serializable entity built on the fields of SysDirDO, with
 * the validatePO hook required by IPO adding no checks.
 */
package com.alrivex.datamodel.dir;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.dir.data.SysDirDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * A second row repeating both DIRNO and DIRTYPE is rejected, while either value alone may repeat.
 */
@Entity(name="SYS_DIR")
@Table(schema="",catalog="",name="SYS_DIR",uniqueConstraints={
											   @UniqueConstraint(columnNames = {"DIRNO","DIRTYPE"})})
public class SysDir extends SysDirDO implements IPO,Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}	
		
}
