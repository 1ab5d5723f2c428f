/*
 * Maps table GIS_POLYLINELIST to a persistent entity; each row, defined in GISPolylineListDO,
 * pairs a GPLID with a GLID and a required draw order.
 */
package com.alrivex.datamodel.gis;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.gis.data.GISPolylineListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="GIS_POLYLINELIST")
@Table(schema="",catalog="",name="GIS_POLYLINELIST")
public class GISPolylineList extends GISPolylineListDO implements IPO,Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}
	
}
