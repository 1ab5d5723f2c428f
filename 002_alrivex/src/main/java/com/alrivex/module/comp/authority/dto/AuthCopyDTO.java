/*
 * Carries a permission-copy request: the source user id and an SQL text whose result names the
 * target users. It only stores both strings and runs nothing.
 */
package com.alrivex.module.comp.authority.dto;

import com.alrivex.module.comp.base.IDTO;

/**
 * <p>复制用户权限传输数据对象</p>
 */
public class AuthCopyDTO implements IDTO {

    /** 源用户编号 */
    private String userId;

    /** 目标用户编号的查询Sql */
    private String sql;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
