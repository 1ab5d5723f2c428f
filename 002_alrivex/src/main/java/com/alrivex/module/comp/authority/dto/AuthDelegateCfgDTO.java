/*
 * Extends the delegate-configuration record from SysAuthDelegateCfgDO with two SQL strings, a
 * module list and a pair of module ids, all stored as given with no checks or derived values.
 * Nothing here keeps moduleId and oldModuleId in step or compares them.
 */
package com.alrivex.module.comp.authority.dto;

import com.alrivex.datamodel.authority.data.SysAuthDelegateCfgDO;
import com.alrivex.datamodel.module.data.SysModuleDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/** 
 * 权限委托关系数据传输对象
 * @className	： AuthDelegateCfgDTO 
 */
public class AuthDelegateCfgDTO extends SysAuthDelegateCfgDO implements IDTO{

    /**
     * Both SQL strings are kept as plain text; this class neither builds nor checks them.
     */
    private String sql;
    private String removeSql;
    /**
     * The list getter returns this same reference, so a caller's changes to the list show here.
     */
    private List<SysModuleDO> sysModuleDOlist;
    private String moduleId;
    
    /** 修改前的moduleId */
    private String oldModuleId;
    
    public String getOldModuleId() {
        return oldModuleId;
    }
    
    public void setOldModuleId(String oldModuleId) {
        this.oldModuleId = oldModuleId;
    }

    public String getModuleId() {
        return moduleId;
    }
    
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /** 方法: 获取 功能编码列表 */
    public List<SysModuleDO> getSysModuleDOlist() {
        return sysModuleDOlist;
    }
    
    /** 方法: 设置 功能编码列表*/
    public void setSysModuleDOlist(List<SysModuleDO> sysModuleDOlist) {
        this.sysModuleDOlist = sysModuleDOlist;
    }

    public String getRemoveSql() {
        return removeSql;
    }
    
    public void setRemoveSql(String removeSql) {
        this.removeSql = removeSql;
    }
    
    public String getSql() {
        return sql;
    }
    
    public void setSql(String sql) {
        this.sql = sql;
    }
}
