/*
 * Maps one action point under a module as a JPA mapped superclass, so it becomes a table only
 * through an @Entity subclass. The id comes from the uuid generator, while MODULEID and ACTIONNO
 * are required strings the caller must fill. Because @Id is placed on a field, the provider uses
 * field access and these accessors hold no persistence logic.
 */
package com.alrivex.datamodel.module.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 模块功能点：模块（MODULEID）下的一个功能点，角色权限按功能点授予。
 */
@MappedSuperclass
public class SysModuleActionDO {

    /**
     * 功能点ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ACTIONID", nullable = false, length = 32)
    private String actionId;

    /**
     * 模块ID（SYS_MODULE）
     */
    @Column(name = "MODULEID", nullable = false, length = 32)
    private String moduleId;

    /**
     * 功能点编号
     */
    @Column(name = "ACTIONNO", nullable = false, length = 32)
    private String actionNo;

    /**
     * 功能点名称
     */
    @Column(name = "ACTIONNAME", nullable = true, length = 256)
    private String actionName;

    public String getActionId() {
        return actionId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getActionNo() {
        return actionNo;
    }

    /**
     * ACTIONNO is mapped not null with length 32, but nothing here checks either limit.
     */
    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
