/*
 * Maps table GIS_POLYGON to a persistent entity whose style, order and point-string columns are
 * all declared in GISPolygonDO; validatePO adds no checks.
 */
package com.alrivex.datamodel.gis;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.gis.data.GISPolygonDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="GIS_POLYGON")
@Table(schema="",catalog="",name="GIS_POLYGON")
public class GISPolygon extends GISPolygonDO implements IPO,Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}

}
