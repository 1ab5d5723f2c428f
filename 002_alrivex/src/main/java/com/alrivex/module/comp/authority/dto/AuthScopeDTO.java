package com.alrivex.module.comp.authority.dto;

import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;
import java.util.Map;

/**
 * <p>用户权限范围传输数据对象</p>
 */
public class AuthScopeDTO implements IDTO {
    
    /** 是否有权限 */
    private Boolean hasAuth;

    /** 是否全部权限范围 */
    private Boolean isFullScope;
    
    /** 
     * AuthScopeMap：<key:权限要素,value:权限范围码>
     */
    private Map<String, List<String>> authScopeMap;
    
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

    /** AuthScopeMap：<key:权限要素,value:权限范围码> */
    public Map<String, List<String>> getAuthScopeMap() {
        return authScopeMap;
    }

    /** <p>方法: private Map<String,List<String>> authScopeMap  属性: authScopeMap</p> */
    public void setAuthScopeMap(Map<String, List<String>> authScopeMap) {
        this.authScopeMap = authScopeMap;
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
