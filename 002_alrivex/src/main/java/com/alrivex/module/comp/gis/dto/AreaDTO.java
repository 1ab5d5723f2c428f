/*
 * Carries an area as its polygon record fields plus a list of latitude/longitude vertices, which
 * is null until set.
 */
package com.alrivex.module.comp.gis.dto;

import com.alrivex.datamodel.gis.data.GISLatlngDO;
import com.alrivex.datamodel.gis.data.GISPolygonDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class AreaDTO extends GISPolygonDO implements IDTO {
    private List<GISLatlngDO> points;

    public List<GISLatlngDO> getPoints() {
        return points;
    }

    public void setPoints(List<GISLatlngDO> points) {
        this.points = points;
    }
}
