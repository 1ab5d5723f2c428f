/*
 * Declares the GIS service contract: loads of a single record by identifier for points, lines and
 * areas, list loads driven by a SQL string, and save and delete operations for each shape.
 */
package com.alrivex.module.comp.gis.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.gis.dto.AreaDTO;
import com.alrivex.module.comp.gis.dto.LineDTO;
import com.alrivex.module.comp.gis.dto.PointDTO;
import com.alrivex.module.comp.gis.dto.PointSqlDTO;

import java.util.List;

public interface IGisBS {

    public PointDTO loadPointById(String glId) throws BusinessException;

    /**
     * Point queries return PointSqlDTO rows, while line and area queries return the same DTO types
     * as their by-id loads.
     */
    public List<PointSqlDTO> loadPointsBySql(String sql) throws BusinessException;

    public LineDTO loadLineById(String gplId) throws BusinessException;

    public List<LineDTO> loadLinesBySql(String sql) throws BusinessException;

    public AreaDTO loadAreaById(String gpgId) throws BusinessException;

    public List<AreaDTO> loadAreasBySql(String sql) throws BusinessException;

    public void savePoint(PointDTO pointDTO) throws BusinessException;

    /**
     * Point deletion takes the whole DTO, while lines and areas are deleted by an identifier
     * string.
     */
    public void delPointById(PointDTO pointDTO) throws BusinessException;

    public void saveLine(LineDTO lineDTO) throws BusinessException;

    public void delLineById(String gplId) throws BusinessException;

    public void saveArea(AreaDTO areaDTO) throws BusinessException;

    public void delAreaById(String gpgId) throws BusinessException;


}
