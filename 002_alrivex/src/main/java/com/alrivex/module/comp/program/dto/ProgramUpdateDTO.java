/*
 * Carries a program update's fields, inherited from SysProgramUpdateDO, between the layers.
 */
package com.alrivex.module.comp.program.dto;

import com.alrivex.datamodel.program.data.SysProgramUpdateDO;
import com.alrivex.module.comp.base.IDTO;

public class ProgramUpdateDTO extends SysProgramUpdateDO implements IDTO {

}
