/*
 * Coordinate config data object exposed as a DTO, adding no members.
 */
package com.alrivex.module.comp.coordinate.dto;

import com.alrivex.datamodel.coordinate.data.SysCoordinateCfgDO;
import com.alrivex.module.comp.base.IDTO;

public class CoordinateCfgDTO extends SysCoordinateCfgDO implements IDTO {
}
