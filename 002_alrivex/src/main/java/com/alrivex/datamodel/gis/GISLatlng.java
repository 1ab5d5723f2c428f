/*
 * Maps table GIS_LATLNG to a persistent entity; all its columns, including the required GLLNG,
 * GLLAT and GLTYPE, are declared in GISLatlngDO.
 */
package com.alrivex.datamodel.gis;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.gis.data.GISLatlngDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name="GIS_LATLNG")
@Table(schema="",catalog="",name="GIS_LATLNG")
public class GISLatlng extends GISLatlngDO implements IPO,Serializable {

	@Override
	public void validatePO(int arg0) throws BusinessException {
		
	}


}
