/*
 * Plain holder with public fields for one coordinate configuration, a list of them, one coordinate
 * axis row and a list of those.
 */
package com.alrivex.module.comp.coordinate.dto;

import com.alrivex.datamodel.coordinate.data.SysCoordinateCfgDO;
import com.alrivex.datamodel.coordinate.data.SysCoordinateListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class CoordinateDTO implements IDTO {

    public SysCoordinateCfgDO sysCoordinateCfgDO ;

    public List<SysCoordinateCfgDO> sysCoordinateCfgDOList ;

    public SysCoordinateListDO sysCoordinateListDO ;

    public List<SysCoordinateListDO>  sysCoordinateListDOList ;

}
