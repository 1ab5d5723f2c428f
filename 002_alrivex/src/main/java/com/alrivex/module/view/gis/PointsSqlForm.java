/*
 * Pairs a SQL text with a list of point DTOs in one form object; the two fields are only stored
 * and returned, never run, parsed or compared here.
 */
package com.alrivex.module.view.gis;

import com.alrivex.module.comp.gis.dto.PointSqlDTO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class PointsSqlForm extends BaseForm {

    private String sql;
    private List<PointSqlDTO> points;

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public List<PointSqlDTO> getPoints() {
        return points;
    }

    public void setPoints(List<PointSqlDTO> points) {
        this.points = points;
    }

}
