/*
 * Contract of the coordinate service: save, load and delete for coordinate configurations and,
 * separately, for coordinate axes, each of which may throw BusinessException.
 */
package com.alrivex.module.comp.coordinate.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.coordinate.dto.CoordinateCfgDTO;
import com.alrivex.module.comp.coordinate.dto.CoordinateListDTO;

public interface ICoordinateBS {

    void saveCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException;

    void loadCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException;

    /**
     * Each load comes as a pair: one overload takes a DTO and returns nothing, the other takes an
     * id string and returns a DTO.
     */
    CoordinateCfgDTO loadCoordinate(String coordinateId) throws BusinessException;

    void delCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException;

    void saveCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException;

    void loadCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException;

    CoordinateListDTO loadCoordinateAxis(String axisId) throws BusinessException;

    void delCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException;

}
