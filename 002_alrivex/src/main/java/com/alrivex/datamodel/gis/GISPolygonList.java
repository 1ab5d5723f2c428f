/*
 * Maps table GIS_POLYGONLIST to a persistent entity; each row, defined in GISPolygonListDO, pairs
 * a GPGID with a GLID and a required draw order.
 */
package com.alrivex.datamodel.gis;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.gis.data.GISPolygonListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="GIS_POLYGONLIST")
@Table(schema="",catalog="",name="GIS_POLYGONLIST")
public class GISPolygonList extends GISPolygonListDO implements IPO,Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}
	
	
}
