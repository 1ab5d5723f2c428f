/*
 * Maps table SYS_DOCUMENT to a persistent, serializable entity whose mapped fields are all
 * inherited from SysDocumentDO; its validatePO hook performs no checks and never throws.
 */
package com.alrivex.datamodel.document;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.document.data.SysDocumentDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="SYS_DOCUMENT")
@Table(schema="",catalog="",name="SYS_DOCUMENT")
public class SysDocument extends SysDocumentDO implements IPO, Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}
	

	
}
