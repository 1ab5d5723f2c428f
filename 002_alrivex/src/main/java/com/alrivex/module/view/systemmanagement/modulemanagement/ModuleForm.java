/*
 * Carries one module's fields between the module management pages and the controller. The
 * controller copies these fields to and from ModuleDTO and reads isUseLogin to decide whether the
 * selection pages get values from the login info. Each accessor only reads or writes its field;
 * page mode and messages come from the inherited BaseForm members.
 */
package com.alrivex.module.view.systemmanagement.modulemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 *
 *<b>功能说明：</b></br>
 *<p>
 *   模块表单
 *</p>
 *<p>
 *<b>参见：</b>
 *   {@link com.alrivex.module.comp.module.dto.ModuleDTO}
 *   {@link com.alrivex.web.mvc.controller.BaseForm}
 *</p>
 */
public class ModuleForm extends BaseForm {

    /**
     * 模块编号
     */
    private String moduleId;
    
    /**
     * 模块关联程序编号
     */
    private String programNo;

    /**
     * 模块标识
     */
    private String moduleNo;

    /**
     * 上级模块
     */
    private String supModuleNo;

    /**
     * 模块名称
     */
    private String moduleName;

    /**
     * 取消
     */
    private String cancel;

    /**
     * 备注
     */
    private String remark;

    /**
     * 排序
     */
    private Integer orderBy;

    /**
     * 是否按登录信息限制可选模块（"1" 为是）
     */
    private String isUseLogin;

    /**
     * The selection handlers compare this with the literal "1". Any other value, including null,
     * leaves the login-based values out of the selection model.
     */
    public String getIsUseLogin() {
        return isUseLogin;
    }

    public void setIsUseLogin(String isUseLogin) {
        this.isUseLogin = isUseLogin;
    }

    /**
     * An empty moduleId makes the init handler open the page for a new module; otherwise the id is
     * loaded through the service.
     */
    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
    
    public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    public String getSupModuleNo() {
        return supModuleNo;
    }

    public void setSupModuleNo(String supModuleNo) {
        this.supModuleNo = supModuleNo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * The init handler sets this string flag to "0" when no module id is given.
     */
    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * orderBy is a nullable Integer, so an omitted order binds as null rather than zero.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
