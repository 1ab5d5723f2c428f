/*
 * Carries a program's fields, inherited from SysProgramDO, between the service and persistence
 * layers.
 */
package com.alrivex.module.comp.program.dto;

import com.alrivex.datamodel.program.data.SysProgramDO;
import com.alrivex.module.comp.base.IDTO;

public class ProgramDTO extends SysProgramDO implements IDTO {
	
}
