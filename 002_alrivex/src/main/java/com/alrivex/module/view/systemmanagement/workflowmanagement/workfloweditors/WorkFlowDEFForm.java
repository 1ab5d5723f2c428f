/*
 * Holds two Strings, id and dirNo, with getters and setters that store and return them unchanged;
 * neither is checked for presence or format here.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workfloweditors;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 发布、取消发布、删除流程定义的请求：流程定义 id 和目录编号。
 */
public class WorkFlowDEFForm extends BaseForm {

    /**
     * 属性字段 : id 流程定义ID
     */
    private String id;

    /**
     * 属性字段 : dirNo 目录编号
     */
    private String dirNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDirNo() {
        return dirNo;
    }

    public void setDirNo(String dirNo) {
        this.dirNo = dirNo;
    }
}
