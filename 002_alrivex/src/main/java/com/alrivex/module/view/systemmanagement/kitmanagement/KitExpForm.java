/*
 * Request and response form for kit export: the client posts a query in expSql, and the export
 * handler fills expFileName with the generated file's name for a later download call.
 */
package com.alrivex.module.view.systemmanagement.kitmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class KitExpForm extends BaseForm {

    /** 导出文件的SQL  */
    private String expSql;

    /** 导出文件名称  */
    private String expFileName;

    public String getExpSql() {
        return expSql;
    }

    public void setExpSql(String expSql) {
        this.expSql = expSql;
    }

    public String getExpFileName() {
        return expFileName;
    }

    public void setExpFileName(String expFileName) {
        this.expFileName = expFileName;
    }


}
