/*
 * Maps the shortcut menu a user or user group has chosen, one row per menu, as a JPA mapped
 * superclass that has no table until an @Entity subclass extends it. Placing @Id on a field gives
 * field access, so the provider bypasses these accessors. USERID and MENUID are plain strings with
 * no relationship mapping, and rows are linked to menus only by matching values.
 */
package com.alrivex.datamodel.menu.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 上下文（快捷）菜单：用户或用户组（USERID）选中的菜单。
 */
@MappedSuperclass
public class SysMenuContextDO {

    /**
     * 快捷菜单ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "CONTEXTID", nullable = false, length = 32)
    private String contextId;

    /**
     * 用户ID或用户组编号
     */
    @Column(name = "USERID", nullable = false, length = 32)
    private String userId;

    /**
     * 菜单ID（SYS_MENU_SERVICE）
     */
    @Column(name = "MENUID", nullable = false, length = 32)
    private String menuId;

    /**
     * 显示标识：1-显示
     */
    @Column(name = "DISPLAYFLAG", nullable = true, length = 2)
    private String displayFlag;

    /**
     * 排序号
     */
    @Column(name = "ORDERBY", nullable = true)
    private Integer orderBy;

    public String getContextId() {
        return contextId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(String displayFlag) {
        this.displayFlag = displayFlag;
    }

    /**
     * May return null because ORDERBY is nullable. Unboxing it to int, or sorting by natural
     * order, then throws NullPointerException, so callers must place null entries explicitly.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
