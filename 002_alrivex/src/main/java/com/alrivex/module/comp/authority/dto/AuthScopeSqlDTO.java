package com.alrivex.module.comp.authority.dto;

import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;
import java.util.Map;

/**
 * <p>用户权限范围传输数据对象</p>
 */
public class AuthScopeSqlDTO implements IDTO {
    
    /** 是否有权限 */
    private Boolean hasAuth;

    /** 是否全部权限范围 */
    private Boolean isFullScope;
    
    /**
     * <p>权限范围下推拼接SQL：</p>
     * <p>Map<key,value></p>
     * <p>key:权限代码</p>
     * <p>value:权限范围内容SQL</p> 
     */
    private Map<String, String> authScopeSqlMap;
    
    /** 
     * 权限范围元数据
     */
    private List<SysAuthMetadataDO> metaDatList;

    /** 方法: 获取 是否全部权限范围 */
    public Boolean getFullScope() {
        return isFullScope;
    }

    /** 方法: 设置 是否全部权限范围 */
    public void setFullScope(Boolean isFullScope) {
        this.isFullScope = isFullScope;
    }

    /** 方法: 获取 是否有权限 */
    public Boolean getHasAuth() {
        return hasAuth;
    }

    /** 方法: 设置 是否有权限 */
    public void setHasAuth(Boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    /** <p>方法: private Map<String,String> authScopeSqlMap  属性: authScopeSqlMap</p> */
    public Map<String, String> getAuthScopeSqlMap() {
        return authScopeSqlMap;
    }

    /** <p>方法: private Map<String,String> authScopeSqlMap  属性: authScopeSqlMap</p> */
    public void setAuthScopeSqlMap(Map<String, String> authScopeSqlMap) {
        this.authScopeSqlMap = authScopeSqlMap;
    }

    /** 方法: 获取 权限范围元数据 */
    public List<SysAuthMetadataDO> getMetaDatList() {
        return metaDatList;
    }
    
    /** 方法: 设置 权限范围元数据 */
    public void setMetaDatList(List<SysAuthMetadataDO> metaDatList) {
        this.metaDatList = metaDatList;
    }
    
}
