/*
 * Serves the module and module-action maintenance pages. Most requests are routed to a handler by
 * path plus the frameControlSubmitFunction parameter. Init handlers bind the form from request
 * parameters, load the record through the injected IModuleBS when an id is given, and render a
 * view built from toMap. Load, save and delete handlers take the form as the request body, copy it
 * to or from a DTO with BeanHelper, call IModuleBS, and return the same form object as the
 * response. The selection pages can receive moduleSql and programSql values from the current
 * thread's login info, and two upload handlers read a file part from ModuleActionForm.
 */
package com.alrivex.module.view.systemmanagement.modulemanagement;

import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.module.bs.IModuleBS;
import com.alrivex.module.comp.module.dto.ModuleActionDTO;
import com.alrivex.module.comp.module.dto.ModuleDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 *
 *<p>
 *<b>参见：</b>
 *   {@link IModuleBS}
 *   {@link com.alrivex.module.comp.module.dto.ModuleActionDTO}
 *   {@link com.alrivex.module.comp.module.dto.ModuleDTO}
 *   {@link com.alrivex.web.mvc.controller.BaseController}
 *</p>
 */
@Controller
@RequestMapping(value = "/frame/systemmanagement/modulemanagement")
public class ModuleManagementController extends BaseController {
    /**
     * 读取模块规则业务对象
     * @see IModuleBS
     */
    @Autowired
    @Qualifier("ModuleBS")
    private IModuleBS moduleBS;

    /**
     * 读取模块
     *
     * @param moduleForm 模块表单
     * @return ModuleForm
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.modulemanagement.ModuleForm
     */
    @RequestMapping(value="modulemanagement", params = {"frameControlSubmitFunction=loadModule"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleForm loadModule(@RequestBody ModuleForm moduleForm) throws Exception {
        // The id is not checked here; whatever was sent, null included, goes to the service. The
        // result overwrites the posted form before edit mode is set.
        String moduleId = moduleForm.getModuleId();
        ModuleDTO moduleDTO = moduleBS.loadModule(moduleId);
        BeanHelper.copyProperties(moduleForm, moduleDTO);
        moduleForm.setFrameControlOption("edit");
        return moduleForm;
    }

    /**
     * 保存模块
     *
     * @param moduleForm 模块表单
     * @return com.alrivex.module.view.systemmanagement.modulemanagement.ModuleForm
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.modulemanagement.ModuleForm
     */
    @RequestMapping(value="modulemanagement", params = {"frameControlSubmitFunction=saveModule"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleForm saveModule(@RequestBody ModuleForm moduleForm) throws Exception {
        // Save and delete build a fresh DTO from the posted form, call the service, and then copy
        // the DTO back into that same form. The response therefore carries the service's view of
        // the record plus a message.
        ModuleDTO moduleDTO = new ModuleDTO();
        BeanHelper.copyProperties(moduleDTO, moduleForm);
        // An exception from the service propagates out, so neither the copy-back nor the success
        // message happens.
        moduleBS.saveModule(moduleDTO);
        BeanHelper.copyProperties(moduleForm, moduleDTO);
        // Setting edit mode after a save lets the page treat a newly created module as existing.
        moduleForm.setFrameControlOption("edit");
        moduleForm.setFrameControlBackMessage(ModuleForm.MSG_TYPE_SHOW, "保存成功！");
        return moduleForm;
    }

    /**
     * 删除模块
     *
     * @param moduleForm 模块表单
     * @return ModuleForm
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.modulemanagement.ModuleForm
     */
    @RequestMapping(value="modulemanagement", params = {"frameControlSubmitFunction=deleteModule"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleForm deleteModule(@RequestBody ModuleForm moduleForm) throws Exception {
        ModuleDTO moduleDTO = new ModuleDTO();
        BeanHelper.copyProperties(moduleDTO, moduleForm);
        moduleBS.deleteModule(moduleDTO);
        // Unlike save, delete leaves the form's option as it came in and only adds the deletion
        // message.
        BeanHelper.copyProperties(moduleForm, moduleDTO);
        moduleForm.setFrameControlBackMessage(ModuleForm.MSG_TYPE_SHOW, "删除成功！");
        return moduleForm;
    }

    /**
     * 初始化模块管理
     *
     * @param moduleForm 模块表单
     * @return 模型视图
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.modulemanagement.ModuleForm
     */
    @RequestMapping(value="modulemanagement", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initModuleManagement(ModuleForm moduleForm) throws Exception {
        String moduleId = moduleForm.getModuleId();
        // With no module id, only the cancel flag is set to "0". The frame control option is left
        // as it was bound, and no service call is made.
        if(StringHelper.isEmpty(moduleId)){
            moduleForm.setCancel("0");
        }else{
            ModuleDTO moduleDTO = moduleBS.loadModule(moduleId);
            BeanHelper.copyProperties(moduleForm, moduleDTO);
            moduleForm.setFrameControlOption("edit");
        }
        // toMap runs last, so the view model includes the loaded values and the edit option.
        Map<String, Object> formMap = moduleForm.toMap();
        // 构建模型视图：视图的路径与 formMap
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/modulemanagement/modulemanagement", formMap);
        return modelAndView;
    }

    /**
     * 加载模块动作
     *
     * @param moduleActionForm 模块动作表单
     * @return ModuleActionForm
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.modulemanagement.ModuleActionForm
     */
    @RequestMapping(value="moduleactionmanagement", params = {"frameControlSubmitFunction=loadModuleAction"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleActionForm loadModuleAction(@RequestBody ModuleActionForm moduleActionForm) throws Exception {
        // The module-action handlers mirror the module handlers on the moduleactionmanagement
        // path, keyed by actionId instead of moduleId. As in loadModule, the id is not checked
        // before the service call.
        String actionId = moduleActionForm.getActionId();
        ModuleActionDTO moduleActionDTO = moduleBS.loadModuleAction(actionId);
        BeanHelper.copyProperties(moduleActionForm, moduleActionDTO);
        moduleActionForm.setFrameControlOption("edit");
        return moduleActionForm;
    }

    /**
     * 保存模块动作
     *
     * @param moduleActionForm 模块动作表单
     * @return com.alrivex.module.view.systemmanagement.modulemanagement.ModuleActionForm
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.modulemanagement.ModuleActionForm
     */
    @RequestMapping(value="moduleactionmanagement", params = {"frameControlSubmitFunction=saveModuleAction"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleActionForm saveModuleAction(@RequestBody ModuleActionForm moduleActionForm) throws Exception {
        ModuleActionDTO moduleActionDTO = new ModuleActionDTO();
        BeanHelper.copyProperties(moduleActionDTO, moduleActionForm);
        // The saved action is copied back into the form and marked edit, in the same order as
        // saveModule.
        moduleBS.saveModuleAction(moduleActionDTO);
        BeanHelper.copyProperties(moduleActionForm, moduleActionDTO);
        moduleActionForm.setFrameControlOption("edit");
        moduleActionForm.setFrameControlBackMessage(ModuleActionForm.MSG_TYPE_SHOW, "保存成功！");
        return moduleActionForm;
    }

    /**
     * 删除模块动作
     *
     * @param moduleActionForm 模块动作表单
     * @return com.alrivex.module.view.systemmanagement.modulemanagement.ModuleActionForm
     * @throws Exception 异常
     * @see ModuleActionForm
     */
    @RequestMapping(value="moduleactionmanagement", params = {"frameControlSubmitFunction=deleteModuleAction"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleActionForm deleteModuleAction(@RequestBody ModuleActionForm moduleActionForm) throws Exception {
        ModuleActionDTO moduleActionDTO = new ModuleActionDTO();
        BeanHelper.copyProperties(moduleActionDTO, moduleActionForm);
        // Delete keeps the incoming option and only sets the deletion message.
        moduleBS.deleteModuleAction(moduleActionDTO);
        BeanHelper.copyProperties(moduleActionForm, moduleActionDTO);
        moduleActionForm.setFrameControlBackMessage(ModuleActionForm.MSG_TYPE_SHOW, "删除成功！");
        return moduleActionForm;
    }

    /**
     * 初始化模块动作管理
     *
     * @param moduleActionForm 模块动作表单
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="moduleactionmanagement", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initModuleActionManagement(ModuleActionForm moduleActionForm) throws Exception {
        String actionId = moduleActionForm.getActionId();
        // This is the same new/edit split as initModuleManagement: an empty actionId sets cancel
        // to "0", and any other id is loaded and marked edit.
        if(StringHelper.isEmpty(actionId)){
            moduleActionForm.setCancel("0");
        }else{
            ModuleActionDTO moduleActionDTO = moduleBS.loadModuleAction(actionId);
            BeanHelper.copyProperties(moduleActionForm, moduleActionDTO);
            moduleActionForm.setFrameControlOption("edit");
        }
        Map<String, Object> formMap = moduleActionForm.toMap();
        // 构建模型视图：视图的路径与 formMap
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/modulemanagement/moduleactionmanagement", formMap);
        return modelAndView;
    }

    @RequestMapping(value="upload1",method = { RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleActionForm upload1(ModuleActionForm moduleActionForm) throws IOException {
        // The bytes are read only when the file is non-empty, but the received file name is
        // printed for any file part that is present, empty or not.
        if (moduleActionForm.file != null && !moduleActionForm.file.isEmpty()){
            moduleActionForm.file.getBytes();
        }
        if (moduleActionForm.file != null){
            System.out.println(String.format("receive %s  ",moduleActionForm.file.getOriginalFilename()));//服务器收到的文件名
        }
        return moduleActionForm;
    }
    @RequestMapping(value="moduleactionmanagement", params = {"frameControlSubmitFunction=upload2"},method = { RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModuleActionForm upload2(ModuleActionForm moduleActionForm) throws IOException {
        // Here any file that is present, even an empty one, is read and its name printed.
        if (moduleActionForm.file!=null){
            moduleActionForm.file.getBytes();
            System.out.println(String.format("receive %s  ",moduleActionForm.file.getOriginalFilename()));//服务器收到的文件名
        }

        // The action name is overwritten with a fixed text, and the success message is set whether
        // or not a file arrived.
        moduleActionForm.setActionName("撒范德萨");
        moduleActionForm.setFrameControlBackMessage(ModuleActionForm.MSG_TYPE_SHOW, "upload2成功！");
        return moduleActionForm;
    }

    /**
     * 初始化模块动作单选
     *
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="/moduleactionselect/moduleactionsingleselection", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initModuleActionSingleSelection() throws Exception {
        // The action selection pages receive an empty model.
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/modulemanagement/moduleactionselect/moduleactionsingleselection", formMap);
        return modelAndView;
    }

    /**
     * 初始化模块动作多选
     *
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="/moduleactionselect/moduleactionmultiselection", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initModuleActionMultiSelection() throws Exception {
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/modulemanagement/moduleactionselect/moduleactionmultiselection", formMap);
        return modelAndView;
    }

    /**
     * 初始化模块单选
     *
     * @param moduleForm 模块表单
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="/moduleselect/modulesingleselection", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initModuleSingleSelection(ModuleForm moduleForm) throws Exception {
        Map<String, Object> formMap = new HashMap<String, Object>();
        // Comparing from the literal keeps a null isUseLogin from throwing. Only the exact string
        // "1" triggers the login lookup.
        if("1".equals(moduleForm.getIsUseLogin())){
            // Login info is read from the current thread. If none is stored, the map stays empty
            // and the view gets neither value.
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            if(loginInfo!=null){
                // moduleSql and programSql are passed to the view exactly as the login info
                // returns them.
                formMap.put("moduleSql", loginInfo.getModuleSql());
                formMap.put("programSql", loginInfo.getProgramNoSql());
            }
        }
        // When isUseLogin is not "1", the view still opens, just with an empty model.
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/modulemanagement/moduleselect/modulesingleselection", formMap);
        return modelAndView;
    }

    /**
     * 初始化模块多选
     *
     * @param moduleForm 模块表单
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="/moduleselect/modulemultiselection", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initModuleMultiSelection(ModuleForm moduleForm) throws Exception {
        Map<String, Object> formMap = new HashMap<String, Object>();
        // This is the same login-based filling as the single-selection handler; only the view path
        // differs.
        if("1".equals(moduleForm.getIsUseLogin())){
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            if(loginInfo!=null){
                formMap.put("moduleSql", loginInfo.getModuleSql());
                formMap.put("programSql", loginInfo.getProgramNoSql());
            }
        }
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/modulemanagement/moduleselect/modulemultiselection", formMap);
        return modelAndView;
    }


}
