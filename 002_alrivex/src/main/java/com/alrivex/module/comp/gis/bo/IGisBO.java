package com.alrivex.module.comp.gis.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.gis.dto.AreaDTO;
import com.alrivex.module.comp.gis.dto.LineDTO;
import com.alrivex.module.comp.gis.dto.PointDTO;
import com.alrivex.module.comp.gis.dto.PointSqlDTO;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 描述：地图坐标及几何对象业务处理接口类。
 * </p>
 * 
 */
public interface IGisBO extends Serializable {

    /**
     * <p>方法说明：加载坐标点数据。</p>
     * @param glId
     * @return
     * @throws BusinessException
     */
    PointDTO loadPointById(String glId) throws BusinessException;

    /**
     * <p>方法说明： 根据sql语句获取坐标点结合数据。</p>
     * @param sql
     * @return
     * @throws BusinessException
     */
    List<PointSqlDTO> loadPointsBySql(String sql) throws BusinessException;

    /**
     * <p>方法说明：根据路径id获取路径内容。</p>
     * @param gplId
     * @return
     * @throws BusinessException
     */
    LineDTO loadLineById(String gplId) throws BusinessException;

    /**
     * <p>方法说明： 根据sql语句获取路径数据对象。</p>
     * @param sql
     * @return
     * @throws BusinessException
     */
    List<LineDTO> loadLinesBySql(String sql) throws BusinessException;

    /**
     * <p>方法说明：根据区域ID获取区域对象。</p>
     * @param gpgId
     * @return
     * @throws BusinessException
     */
    AreaDTO loadAreaById(String gpgId) throws BusinessException;

    /**
     * <p>方法说明：根据查询sql获取区域对象数据结合。</p>
     * @param sql
     * @return
     * @throws BusinessException
     */
    List<AreaDTO> loadAreasBySql(String sql) throws BusinessException;

    /**
     * <p>方法说明：保存坐标点对象数据，可以单独新增，修改。</p>
     * @param pointDTO
     * @throws BusinessException
     */
    void savePoint(PointDTO pointDTO) throws BusinessException;

    /**
     * <p>方法说明：根据id删除坐标数据对象。</p>
     * @param pointDTO
     * @throws BusinessException
     */
    void delPointById(PointDTO pointDTO) throws BusinessException;

    /**
     * <p>方法说明：保存路径对象数据，路径对象下点数据会被全面替换。</p>
     * @param lineDTO
     * @throws BusinessException
     */
    void saveLine(LineDTO lineDTO) throws BusinessException;

    /**
     * <p>方法说明：按照id删除路径对象数据。</p>
     * @param gplId
     * @throws BusinessException
     */
    void delLineById(String gplId) throws BusinessException;

    /**
     * <p>方法说明：添加区域对象数据，区域点数据会被全面替换。</p>
     * @param areaDTO
     * @throws BusinessException
     */
    void saveArea(AreaDTO areaDTO) throws BusinessException;

    /**
     * <p>方法说明，根据id删除地图中区域对象。</p>
     * @param gpgId
     * @throws BusinessException
     */
    void delAreaById(String gpgId) throws BusinessException;
}
