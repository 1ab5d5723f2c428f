/*
 * Plain carrier with no logic: the definition id and the directory number are stored as given,
 * with no check for null or blank.
 */
package com.alrivex.module.comp.workflow.dto;

import com.alrivex.module.comp.base.IDTO;

/**
 * 发布、取消发布、删除流程定义时传递的流程定义 id 和目录编号。
 */
public class WorkFlowDEFDTO implements IDTO {

    private String id;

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
