/*
 * Reads and writes map geometry: single points, lines and areas. A line or area owns an ordered
 * list of points through a link table (GIS_POLYLINELIST or GIS_POLYGONLIST) that holds each
 * point's id and draw order. Loads copy the entity into a DTO and attach its points in draw order.
 * The by-SQL loads wrap caller SQL as a subquery joined on its id column. Saves and deletes of
 * lines and areas first remove the linked point rows and then the link rows, because the point
 * delete finds its targets through the link table.
 */
package com.alrivex.module.comp.gis.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.gis.GISLatlng;
import com.alrivex.datamodel.gis.GISPolygon;
import com.alrivex.datamodel.gis.GISPolygonList;
import com.alrivex.datamodel.gis.GISPolyline;
import com.alrivex.datamodel.gis.GISPolylineList;
import com.alrivex.datamodel.gis.data.GISLatlngDO;
import com.alrivex.datamodel.gis.data.GISPolygonListDO;
import com.alrivex.datamodel.gis.data.GISPolylineListDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.gis.dto.AreaDTO;
import com.alrivex.module.comp.gis.dto.LineDTO;
import com.alrivex.module.comp.gis.dto.PointDTO;
import com.alrivex.module.comp.gis.dto.PointSqlDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <p>描述：地图几何数据业务处理对象类。</p>
 * 
 * <p>依赖关系：依赖于{@link IGisBO}</p>
 *
 */
@Repository("GisBO")
public class GisBO extends BaseBO implements IGisBO {

    /**
     * 转义sql字符串字面量中的单引号，null原样返回。
     */
    private static String escapeSql(String value) {
	// Doubles each single quote so that an id placed inside a quoted SQL literal stays one
	// literal; for example, a'b becomes a''b.
	return value == null ? null : value.replace("'", "''");
    }

    /**
     * <p>方法说明：加载坐标点数据。</p>
     * @param glId
     * @return
     * @throws BusinessException
     */
    @Override
    public PointDTO loadPointById(String glId) throws BusinessException {
	GISLatlng gisLatlng = load(GISLatlng.class, glId);
	PointDTO pointDTO = new PointDTO();
	BeanHelper.copyProperties(pointDTO, gisLatlng);
	return pointDTO;
    }

    /**
     * <p>方法说明：根据sql语句获取坐标点结合数据。</p>
     * @param sql
     * @return
     * @throws BusinessException
     */
    @Override
    public List<PointSqlDTO> loadPointsBySql(String sql) throws BusinessException {
	// The caller's SQL becomes a derived table and must return an id column matching
	// gis_latlng.glid. Columns from both tables map onto PointSqlDTO, and the inner join drops
	// rows that have no matching point.
	String tempSql = "select t1.*,t2.* from gis_latlng t1, (" + sql + ") t2  where t1.glid=t2.id  ";
	List<PointSqlDTO> points = findSimpleObjectsBySql(tempSql, PointSqlDTO.class);
	// 业务查询结果中的图片或标题不为空时，用其覆盖地图点的图片或标题
	for (PointSqlDTO pointSqlDTO:points) {
	    if (!StringHelper.isEmpty(pointSqlDTO.getImg())) {
		pointSqlDTO.setGlImg(pointSqlDTO.getImg());
	    }
	    if (!StringHelper.isEmpty(pointSqlDTO.getTitle())) {
		pointSqlDTO.setGlTitle(pointSqlDTO.getTitle());
	    }
	}
	return points;
    }

    /**
     * <p>方法说明：根据路径id获取路径内容。</p>
     * @param gplId
     * @return
     * @throws BusinessException
     */
    @Override
    public LineDTO loadLineById(String gplId) throws BusinessException {
	GISPolyline gisPolyline = load(GISPolyline.class, gplId);
	LineDTO lineDTO = new LineDTO();
	BeanHelper.copyProperties(lineDTO, gisPolyline);
	// Points come back sorted by their draw order in the link table, so the list holds the line's
	// vertices in saved sequence.
	List<GISLatlngDO> points = findSimpleObjectsBySql("select t1.* from gis_latlng t1, GIS_POLYLINELIST t2 where t1.glid=t2.glid and t2.gplid=" + "'" + escapeSql(gplId) + "'" + " order by t2.gpldraworder", GISLatlngDO.class);
	lineDTO.setPoints(points);
	return lineDTO;
    }

    /**
     * <p>方法说明： 根据sql语句获取路径数据对象。</p>
     * @param sql
     * @return
     * @throws BusinessException
     */
    @Override
    public List<LineDTO> loadLinesBySql(String sql) throws BusinessException {
	String tempSql = "select t2.ID from GIS_POLYLINE t1, (" + sql + ") t2  where t1.GPLID=t2.id  ";
	// Keeps only ids that also exist in GIS_POLYLINE. The caller's SQL must return a column named
	// ID, which is cast to String below.
	List<Map> idList = findBySql(tempSql);
	List<LineDTO> lines = new ArrayList<LineDTO>();
	for (Map idMap:idList) {
	    String gplId = (String) idMap.get("ID");
	    // Each id costs a full loadLineById, meaning one entity load plus one point query, so n
	    // ids run about 2n lookups after this query.
	    LineDTO lineDTO = loadLineById(gplId);
	    lines.add(lineDTO);
	}
	return lines;
    }

  /**
   * <p>方法说明：根据区域ID获取区域对象。</p>
   * @param gpgId
   * @return
   * @throws BusinessException
   */
    @Override
    public AreaDTO loadAreaById(String gpgId) throws BusinessException {
	GISPolygon gisPolygon = load(GISPolygon.class, gpgId);
	AreaDTO areaDTO = new AreaDTO();
	BeanHelper.copyProperties(areaDTO, gisPolygon);
	// As for lines, the area's points are joined through gis_polygonlist and sorted by
	// gpgdraworder.
	List<GISLatlngDO> points = findSimpleObjectsBySql("select t1.* from gis_latlng t1, gis_polygonlist t2 where t1.glid=t2.glid and t2.gpgid=" + "'" + escapeSql(gpgId) + "'" + " order by t2.gpgdraworder", GISLatlngDO.class);
	areaDTO.setPoints(points);
	return areaDTO;
    }

    /**
     * <p>方法说明：根据查询sql获取区域对象数据结合。</p>
     * @param sql
     * @return
     * @throws BusinessException
     */
    @Override
    public List<AreaDTO> loadAreasBySql(String sql) throws BusinessException {
	// Uses the same wrapping as loadLinesBySql but filters against GIS_POLYGON, and each ID is
	// expanded with loadAreaById.
	String tempSql = "select t2.ID from GIS_POLYGON t1, (" + sql + ") t2  where t1.GPGID=t2.id  ";
	List<Map> idList = findBySql(tempSql);
	List<AreaDTO> areas = new ArrayList<AreaDTO>();
	for (Map idMap:idList) {
	    String gpgId = (String) idMap.get("ID");
	    AreaDTO areaDTO = loadAreaById(gpgId);
	    areas.add(areaDTO);
	}
	return areas;
    }

    /**
     * <p>方法说明：保存坐标点对象数据，可以单独新增，修改。</p>
     * @param pointDTO
     * @throws BusinessException
     */
    @Override
    public void savePoint(PointDTO pointDTO) throws BusinessException {
	GISLatlng gisLatlng = null;
	// An empty glId means insert. A non-empty glId must name an existing point, so an unknown id
	// is an error rather than a new row.
	if (StringHelper.isEmpty(pointDTO.getGlId())) {
	    gisLatlng = new GISLatlng();
	} else {
	    gisLatlng = get(GISLatlng.class, pointDTO.getGlId());
	    if (gisLatlng == null) {
		throw new BusinessException("坐标点对象维护错误，坐标点记录不存在。【glid:" + pointDTO.getGlId() + "】");
	    }
	}
	BeanHelper.copyProperties(gisLatlng, pointDTO);
	saveOrUpdate(gisLatlng);
	flush();
	// Copies the entity back after flush so the caller's DTO holds the stored state, including the
	// id assigned to a new point.
	BeanHelper.copyProperties(pointDTO, gisLatlng);
    }

    /**
     * <p>方法说明：根据id删除坐标数据对象。</p>
     * @param pointDTO
     * @throws BusinessException
     */
    @Override
    public void delPointById(PointDTO pointDTO) throws BusinessException {
	// Only the id is read from the DTO, and a missing point is reported as an error rather than
	// ignored.
	GISLatlng gisLatlng = get(GISLatlng.class, pointDTO.getGlId());
	if (gisLatlng == null) {
	    throw new BusinessException("数据不存在，无法删除。【glid:" + pointDTO.getGlId() + "】");
	} else {
	    delete(gisLatlng);
	}

    }

    /**
     * <p>方法说明：保存路径对象数据，路径对象下点数据会被全面替换。</p>
     * @param lineDTO
     * @throws BusinessException
     */
    @Override
    public void saveLine(LineDTO lineDTO) throws BusinessException {
	GISPolyline gisPolyline = null;
	String gplId = lineDTO.getGplId();
	if (StringHelper.isEmpty(gplId)) {
	    gisPolyline = new GISPolyline();
	} else {
	    gisPolyline = get(GISPolyline.class, lineDTO.getGplId());
	    if (gisPolyline == null) {
		throw new BusinessException("路径对象维护错误，路径对象记录不存在。【gplId:" + gplId + "】");
	    }
	    // Old points are deleted before the link rows because this delete selects them through
	    // GIS_POLYLINELIST. Reversing the two statements would find no links and leave the points
	    // behind.
	    execute("delete from GIS_LATLNG  where glid in(select glid from  GIS_POLYLINELIST where gplid='" + escapeSql(gplId) + "')");
	    execute("delete from  GIS_POLYLINELIST  where gplid='" + escapeSql(gplId) + "' ");
	}

	BeanHelper.copyProperties(gisPolyline, lineDTO);
	saveOrUpdate(gisPolyline);

	// Read back after saving because a new line has no id until it is saved, and each link row
	// below needs that id.
	gplId = gisPolyline.getGplId();
	List<GISLatlngDO> points = lineDTO.getPoints();
	if (points != null && !points.isEmpty()) {
	    for (int i = 0; i < points.size(); i++) {
		// Each incoming point becomes a new GIS_LATLNG row typed "2" and is linked with draw order
		// i + 1. Three points therefore get orders 1, 2 and 3, matching their order in the list.
		GISLatlng gisLatlng = new GISLatlng();
		BeanHelper.copyProperties(gisLatlng, points.get(i));
		gisLatlng.setGlType("2");
		save(gisLatlng);
		String glId = gisLatlng.getGlId();

		GISPolylineList gisPolylineList = new GISPolylineList();
		gisPolylineList.setGlId(glId);
		gisPolylineList.setGplDrawOrder((long) (i + 1));
		gisPolylineList.setGplId(gplId);
		save(gisPolylineList);
	    }
	}
	// Flushes, then copies back so the DTO carries the line's stored fields, including a newly
	// assigned gplId.
	flush();
	BeanHelper.copyProperties(lineDTO, gisPolyline);
    }

    /**
     * <p>方法说明：按照id删除路径对象数据。</p>
     * @param gplId
     * @throws BusinessException
     */
    @Override
    public void delLineById(String gplId) throws BusinessException {
	GISPolyline gisPolyline = get(GISPolyline.class, gplId);
	if (gisPolyline == null) {
	    throw new BusinessException("数据不存在，无法删除。【gplId:" + gplId + "】");
	}
	String sql = "select * from  GIS_POLYLINELIST where gplid='" + escapeSql(gplId) + "'";
	List<GISPolylineListDO> gisPolylineListDOList = findSimpleObjectsBySql(sql, GISPolylineListDO.class);
	// The delete statements run only when link rows exist, so a line with no points goes straight
	// to deleting its own record. The point-then-link order matches saveLine.
	if (gisPolylineListDOList != null && gisPolylineListDOList.size() > 0) {
	    execute("delete from GIS_LATLNG  where glid in(select glid from  GIS_POLYLINELIST where gplid='" + escapeSql(gplId) + "')");
	    execute("delete  from GIS_POLYLINELIST  where gplid='" + escapeSql(gplId) + "' ");
	}
	delete(gisPolyline);
    }

    /**
     * <p>方法说明：添加区域对象数据，区域点数据会被全面替换。</p>
     * @param areaDTO
     * @throws BusinessException
     */
    @Override
    public void saveArea(AreaDTO areaDTO) throws BusinessException {
	GISPolygon gisPolygon = null;
	String gpgId = areaDTO.getGpgId();
	if (StringHelper.isEmpty(gpgId)) {
	    gisPolygon = new GISPolygon();
	} else {
	    gisPolygon = get(GISPolygon.class, gpgId);
	    if (gisPolygon == null) {
		throw new BusinessException("对象维区域护错误，对区域象记录不存在。【gpgId:" + gpgId + "】");
	    }
	    // As in saveLine, points are deleted first because this delete finds them through
	    // GIS_POLYGONLIST.
	    execute("delete from GIS_LATLNG  where glid in(select glid from  GIS_POLYGONLIST where gpgid='" + escapeSql(gpgId) + "')");
	    execute("delete from GIS_POLYGONLIST where gpgid='" + escapeSql(gpgId) + "' ");
	}

	BeanHelper.copyProperties(gisPolygon, areaDTO);
	saveOrUpdate(gisPolygon);
	gpgId = gisPolygon.getGpgId();
	List<GISLatlngDO> points = areaDTO.getPoints();
	if (points != null && !points.isEmpty()) {
	    for (int i = 0; i < points.size(); i++) {
		GISLatlng gisLatlng = new GISLatlng();
		BeanHelper.copyProperties(gisLatlng, points.get(i));
		// Area points are typed "3" and ordered from 1 by gpgDrawOrder, the same scheme lines use
		// with type "2".
		gisLatlng.setGlType("3");
		save(gisLatlng);
		String glId = gisLatlng.getGlId();

		GISPolygonList gisPolygonList = new GISPolygonList();
		gisPolygonList.setGlId(glId);
		gisPolygonList.setGpgDrawOrder((long) (i + 1));
		gisPolygonList.setGpgId(gpgId);
		save(gisPolygonList);
	    }
	}
	flush();
	BeanHelper.copyProperties(areaDTO, gisPolygon);

    }

    /**
     * <p>方法说明：根据id删除地图中区域对象。</p>
     * @param gpgId
     * @throws BusinessException
     */
    @Override
    public void delAreaById(String gpgId) throws BusinessException {
	GISPolygon gisPolygon = get(GISPolygon.class, gpgId);
	if (gisPolygon == null) {
	    throw new BusinessException("数据不存在，无法删除。【gpgid:" + gpgId + "】");
	}
	String sql = "select * from GIS_POLYGONLIST where gpgid='" + escapeSql(gpgId) + "'";

	List<GISPolygonListDO> gisPolygonListDOList = findSimpleObjectsBySql(sql, GISPolygonListDO.class);
	// Mirrors delLineById: linked points and link rows are removed only when links exist, and then
	// the area record itself is deleted.
	if (gisPolygonListDOList != null && gisPolygonListDOList.size() > 0) {
	    execute("delete from GIS_LATLNG  where glid in(select glid from  GIS_POLYGONLIST where gpgid='" + escapeSql(gpgId) + "')");
	    execute("delete from GIS_POLYGONLIST where gpgid='" + escapeSql(gpgId) + "' ");
	}
	delete(gisPolygon);
    }
}
