package com.alrivex.datamodel.coordinate;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.coordinate.data.SysCoordinateListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 坐标轴<br>
 * Maps SYS_COORDINATE_LIST; every column comes from SysCoordinateListDO.
 */
@Entity(name = "SYS_COORDINATE_LIST")
@Table(name = "SYS_COORDINATE_LIST", schema = "", catalog = "")
public class SysCoordinateList extends SysCoordinateListDO implements IPO, Serializable {

    /**
     * Accepts every operation code without checks.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
    }
}
