/*
 * Maps table GIS_POLYLINE to a persistent entity whose style, order and point-string columns are
 * all declared in GISPolylineDO; validatePO adds no checks.
 */
package com.alrivex.datamodel.gis;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.gis.data.GISPolylineDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="GIS_POLYLINE")
@Table(schema="",catalog="",name="GIS_POLYLINE")
public class GISPolyline extends GISPolylineDO implements IPO,Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}

	
	
}
