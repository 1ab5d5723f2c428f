package com.alrivex.datamodel.coordinate;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.coordinate.data.SysCoordinateCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 坐标体系<br>
 * Maps SYS_COORDINATE_CFG; every column comes from SysCoordinateCfgDO.
 */
@Entity(name = "SYS_COORDINATE_CFG")
@Table(name = "SYS_COORDINATE_CFG", schema = "", catalog = "")
public class SysCoordinateCfg extends SysCoordinateCfgDO implements IPO, Serializable {

    /**
     * Accepts every operation code without checks. Deletes are guarded in CoordinateBO, which
     * refuses them while axes, data sets or authorities still refer to the coordinate system.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
    }
}
