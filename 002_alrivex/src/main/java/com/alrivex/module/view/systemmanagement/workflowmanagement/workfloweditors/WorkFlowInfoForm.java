/*
 * Carries one workflow definition as edited in the designer: the diagram XML plus the identifying
 * and descriptive values stored with it. Each accessor stores or returns its field unchanged. The
 * XML is kept as one String and is not parsed here, and the numeric fields are boxed Integers that
 * stay null when the request omits them.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workfloweditors;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 流程设计器的保存、加载、校验、删除请求：流程定义信息和流程的 mxGraph xml。
 */
public class WorkFlowInfoForm extends BaseForm {

    /**
     * 属性字段 : id 流程定义ID，为空表示新流程
     */
    private String id;

    /**
     * 属性字段 : mxGraphXml 流程设计器的流程xml
     */
    private String mxGraphXml;

    /**
     * 属性字段 : processId 流程ID
     */
    private String processId;

    /**
     * 属性字段 : version 版本号
     */
    private Integer version;

    /**
     * 属性字段 : displayName 显示名称
     */
    private String displayName;

    /**
     * 属性字段 : description 描述
     */
    private String description;

    /**
     * 属性字段 : state 状态（0 未发布，1 已发布）
     */
    private Integer state;

    /**
     * 属性字段 : showFlag 显示标记
     */
    private Integer showFlag;

    /**
     * 属性字段 : typeId 分类
     */
    private String typeId;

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

    /**
     * Returns the whole diagram exactly as received, held in memory as a single String.
     */
    public String getMxGraphXml() {
        return mxGraphXml;
    }

    public void setMxGraphXml(String mxGraphXml) {
        this.mxGraphXml = mxGraphXml;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * version may be null, and unboxing it to int throws NullPointerException.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getState() {
        return state;
    }

    /**
     * This is a boxed Integer with no range check, so any integer or null can be set, not only 0
     * and 1.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(Integer showFlag) {
        this.showFlag = showFlag;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDirNo() {
        return dirNo;
    }

    public void setDirNo(String dirNo) {
        this.dirNo = dirNo;
    }
}
