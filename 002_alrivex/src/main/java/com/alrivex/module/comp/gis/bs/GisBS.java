/*
 * Exposes GIS point, line and area operations as a Spring service that runs each call inside a
 * transaction. Every method passes its arguments unchanged to the injected business object and
 * returns its result. Lookups by id, SQL-driven list loads, saves and deletes therefore each get
 * one transactional boundary per call. Exceptions from the business object propagate to the caller
 * as thrown.
 */
package com.alrivex.module.comp.gis.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.gis.bo.IGisBO;
import com.alrivex.module.comp.gis.dto.AreaDTO;
import com.alrivex.module.comp.gis.dto.LineDTO;
import com.alrivex.module.comp.gis.dto.PointDTO;
import com.alrivex.module.comp.gis.dto.PointSqlDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level REQUIRED propagation makes every public method join a caller's open transaction, or
 * start its own when none is active.
 */
@Service("GisBS")
@Transactional(propagation=Propagation.REQUIRED)
public class GisBS extends BaseBS implements IGisBS {
    /**
     * Resolved by the bean name GisBO, so one specific implementation is chosen even if several
     * IGisBO beans exist.
     */
    @Autowired
    @Qualifier("GisBO")
    private IGisBO gisBO;

    public PointDTO loadPointById(String glId) throws BusinessException {
        return gisBO.loadPointById(glId);
    }

    /**
     * Unlike the by-id load, results come back as PointSqlDTO rows, built from a caller-supplied
     * query string that is passed through as is.
     */
    public List<PointSqlDTO> loadPointsBySql(String sql) throws BusinessException {
        return gisBO.loadPointsBySql(sql);
    }

    public LineDTO loadLineById(String gplId) throws BusinessException {
        return gisBO.loadLineById(gplId);
    }

    public List<LineDTO> loadLinesBySql(String sql) throws BusinessException {
        return gisBO.loadLinesBySql(sql);
    }

    public List<AreaDTO> loadAreasBySql(String sql) throws BusinessException{
        return gisBO.loadAreasBySql(sql);
    }

    public AreaDTO loadAreaById(String gpgId) throws BusinessException {
        return gisBO.loadAreaById(gpgId);
    }

    public void savePoint(PointDTO pointDTO) throws BusinessException{
        gisBO.savePoint(pointDTO);
    }

    public void delPointById(PointDTO pointDTO) throws BusinessException{
        gisBO.delPointById(pointDTO);
    }

    public void saveLine(LineDTO lineDTO) throws BusinessException{
        gisBO.saveLine(lineDTO);
    }

    public void delLineById(String gplId) throws BusinessException{
        gisBO.delLineById(gplId);
    }

    public void saveArea(AreaDTO areaDTO) throws BusinessException{
        gisBO.saveArea(areaDTO);
    }

    public void delAreaById(String gpgId) throws BusinessException{
        gisBO.delAreaById(gpgId);
    }


}
