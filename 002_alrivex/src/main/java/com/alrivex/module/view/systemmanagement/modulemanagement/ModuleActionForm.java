/*
 * Carries a module action's ID, module ID, identifier, name and cancel value, plus an uploaded
 * MultipartFile. The file carries fastjson's @JSONField(serialize = false) on both its public
 * field and its getter, so fastjson leaves it out of JSON output. Request binding can still set it
 * through setFile.
 */
package com.alrivex.module.view.systemmanagement.modulemanagement;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrivex.web.mvc.controller.BaseForm;

import org.springframework.web.multipart.MultipartFile;

/**
 *
 *<b>功能说明：</b></br>
 *<p>
 *   模块动作表单
 *</p>
 *<p>
 *<b>参见：</b>
 *   {@link com.alrivex.module.comp.module.dto.ModuleActionDTO}
 *   {@link com.alrivex.web.mvc.controller.BaseForm}
 *</p>
 */
public class ModuleActionForm extends BaseForm {

    /**
     * 上传的文件，由 multipart 参数经 setFile 绑定；不写回 JSON
     */
    @JSONField(serialize = false)
    public MultipartFile file;

    /**
     * 动作编号
     */
    private String actionId;

    /**
     * 所属模块编号
     */
    private String moduleId;

    /**
     * 动作标识
     */
    private String actionNo;

    /**
     * 动作名称
     */
    private String actionName;

    /**
     * 取消
     */
    private String cancel;

    /**
     * The exclusion is repeated here as well as on the public field, so neither the getter nor the
     * field puts the upload into fastjson output.
     */
    @JSONField(serialize = false)
    public MultipartFile getFile() {
        return file;
    }

    /**
     * Setting null replaces any earlier upload. No size or content-type check is made here.
     */
    public void setFile(MultipartFile file) {
        this.file = file;
    }

    public String getActionId() {
        return actionId;
    }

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

    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}
