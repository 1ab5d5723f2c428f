/*
 * Marks a single latitude/longitude record as a transferable DTO, adding no fields.
 */
package com.alrivex.module.comp.gis.dto;

import com.alrivex.datamodel.gis.data.GISLatlngDO;
import com.alrivex.module.comp.base.IDTO;

public class PointDTO extends GISLatlngDO implements IDTO {
}
