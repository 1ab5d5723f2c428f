package com.alrivex.module.comp.authority.dto;

import com.alrivex.module.comp.base.IDTO;

import java.util.List;
import java.util.Map;

/**
 * <p>用户获取权限范围传输数据对象</p>
 */
public class AuthParamDTO implements IDTO {
    
    /** 用户编号 */
    private String userId;

    /** 应用程序编号 */
    private String appNo;

    /** 功能编号 */
    private String moduleNo;
    
    /** 操作编号 */
    private String actionNo;
    
    /** 
     * 权限范围： 
     * Map<key,value>
     * key:权限要素编码
     * value:权限范围内容集合
     **/
    private Map<String, List<String>> authScopeMap;

    /** 方法: 获取 用户编号 */
    public String getUserId() {
        return userId;
    }

    /** 方法: 设置 用户编号 */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** 方法: 获取 应用程序编号 */
    public String getAppNo() {
        return appNo;
    }

    /** 方法: 设置 应用程序编号 */
    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }
    
    /** 方法: 获取 功能编号 */
    public String getModuleNo() {
        return moduleNo;
    }

    /** 方法: 设置 功能编号 */
    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    /** 方法: 获取 操作编号 */
    public String getActionNo() {
        return actionNo;
    }

    /** 方法: 设置 操作编号 */
    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }

    /** 
     * <p>方法: 获取 权限范围 Map<String,List<String>></p>  
     * <p>权限范围： </p>
     * <p>Map<key,value></p>
     * <p>key:权限代码</p>
     * <p>value:权限范围内容集合</p> 
     **/
    public Map<String, List<String>> getAuthScopeMap() {
        return authScopeMap;
    }

    /** 
     * <p>方法: 设置 权限范围 Map<String,List<String>></p>  
     *  <p>Map<key,value></p>
     * <p>key:权限代码</p>
     * <p>value:权限范围内容集合</p> 
     **/
    public void setAuthScopeMap(Map<String, List<String>> authScopeMap) {
        this.authScopeMap = authScopeMap;
    }
    
}
