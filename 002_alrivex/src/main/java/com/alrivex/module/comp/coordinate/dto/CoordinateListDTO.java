/*
 * Coordinate axis data object exposed as a DTO, adding no members.
 */
package com.alrivex.module.comp.coordinate.dto;

import com.alrivex.datamodel.coordinate.data.SysCoordinateListDO;
import com.alrivex.module.comp.base.IDTO;

public class CoordinateListDTO extends SysCoordinateListDO implements IDTO {

}
