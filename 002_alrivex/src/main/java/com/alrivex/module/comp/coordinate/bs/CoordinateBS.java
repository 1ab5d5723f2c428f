/*
 * Service facade for coordinate configurations and their axes: each of its eight methods passes
 * its argument unchanged to the injected CoordinateBO and returns that call's result, if there is
 * one. The class-level REQUIRED transaction makes every call join the caller's transaction, or
 * start one if none is active, so the BO's work for a call runs inside it.
 */
package com.alrivex.module.comp.coordinate.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.coordinate.bo.ICoordinateBO;
import com.alrivex.module.comp.coordinate.dto.CoordinateCfgDTO;
import com.alrivex.module.comp.coordinate.dto.CoordinateListDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("CoordinateBS")
@Transactional(propagation = Propagation.REQUIRED)
public class CoordinateBS extends BaseBS implements ICoordinateBS {

    /**
     * Spring injects the bean named CoordinateBO here, and this class has no behavior beyond
     * delegating to it.
     */
    @Autowired
    @Qualifier("CoordinateBO")
    private ICoordinateBO coordinateBO;


    @Override
    public void saveCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException {

        coordinateBO.saveCoordinate(coordinateCfgDTO);

    }

    /**
     * The void overload hands the DTO to the BO and returns nothing, while the overload below
     * looks up by id string and returns the BO's DTO.
     */
    @Override
    public void loadCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException {

        coordinateBO.loadCoordinate(coordinateCfgDTO);
    }

    @Override
    public CoordinateCfgDTO loadCoordinate(String coordinateId) throws BusinessException {

        return coordinateBO.loadCoordinate(coordinateId);
    }

    @Override
    public void delCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException {

        coordinateBO.delCoordinate(coordinateCfgDTO);
    }

    @Override
    public void saveCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException {

        coordinateBO.saveCoordinateAxis(coordinateListDTO);

    }

    /**
     * Same split as loadCoordinate: one overload takes an axis DTO, and the other takes an axis id
     * and returns the BO's result.
     */
    @Override
    public void loadCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException {

        coordinateBO.loadCoordinateAxis(coordinateListDTO);
    }

    @Override
    public CoordinateListDTO loadCoordinateAxis(String axisId) throws BusinessException {

        return coordinateBO.loadCoordinateAxis(axisId);
    }

    @Override
    public void delCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException {

        coordinateBO.delCoordinateAxis(coordinateListDTO);
    }
}
