/*
 * Spring MVC controller for user permission administration, where each URL serves several actions
 * chosen by the frameControlSubmitFunction request parameter. Init handlers bind a form from
 * request parameters and render a view from it; only the user scope page asks the service to load
 * data first. Save, delete and copy handlers read the form from the request body, call IAuthBS and
 * return that same form object. Most of them also set a show-message, and the save handlers add
 * any values the service placed in the DTO.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authuser;

import com.alrivex.module.comp.authority.bs.IAuthBS;
import com.alrivex.module.comp.authority.dto.AuthCopyDTO;
import com.alrivex.module.comp.authority.dto.AuthDataCfgDTO;
import com.alrivex.module.comp.authority.dto.AuthMetadataDTO;
import com.alrivex.module.comp.organization.bs.IOrganizationBS;
import com.alrivex.module.view.systemmanagement.authmanagement.AuthScopeForm;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/frame/systemmanagement/authmanagement/authuser")
public class AuthUserManagementController extends BaseController {

    /**
     * Authority business service behind every load, save, delete and copy action here; the
     * qualifier selects the implementation by bean name.
     */
    @Autowired
    @Qualifier("AuthBS")
    private IAuthBS authBS;

    @Autowired
    @Qualifier("OrganizationBS")
    private IOrganizationBS iOrganizationBS;

    /**
     * Entry page for user permissions. Its URL is shared with initUserMenu, initUserService,
     * copyAuthToUser and copyAuth, and Spring picks the handler by parameter value; for example,
     * frameControlSubmitFunction=init lands here.
     */
    @RequestMapping(value = "authusermanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    ModelAndView loadRoleAction(AuthUserForm authScopeForm) throws Exception {
        Map<String, Object> formMap = authScopeForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/authmanagement/authuser/authusermanagement", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "userscopemanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    ModelAndView loadUserScopeManagement(AuthDataCfgForm authDataCfgForm) throws Exception {
        // Round trip through the DTO: the form's fields fill a fresh DTO, and then loadAuthDataCfg
        // runs. Its return value is not used, so loaded data can only arrive through the DTO
        // itself. Copying the DTO back before toMap is what puts that data into the model; without
        // it the page would show only the request values.
        AuthDataCfgDTO authDataCfgDTO = new AuthDataCfgDTO();
        BeanHelper.copyProperties(authDataCfgDTO, authDataCfgForm);
        authBS.loadAuthDataCfg(authDataCfgDTO);
        BeanHelper.copyProperties(authDataCfgForm, authDataCfgDTO);
        Map<String, Object> formMap = authDataCfgForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/authmanagement/authuser/userscopemanagement", formMap);
        return modelAndView;
    }

    /**
     * Reuses the menu-assignment view from another module and feeds it the user form's fields as
     * the model.
     */
    @RequestMapping(value = "authusermanagement", params = "frameControlSubmitFunction=initUserMenu", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    ModelAndView loadUserMenu(AuthUserForm authScopeForm) throws Exception {
        Map<String, Object> formMap = authScopeForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/menumanagement/menuassign/menuassign", formMap);
        return modelAndView;
    }

    /**
     * Same pattern for the service-assignment view.
     */
    @RequestMapping(value = "authusermanagement", params = "frameControlSubmitFunction=initUserService", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    ModelAndView loadUserService(AuthUserForm authScopeForm) throws Exception {
        Map<String, Object> formMap = authScopeForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/servicemanagement/serviceassign/serviceassign", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "userscopemanagement", params = "frameControlSubmitFunction=saveAuthData", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthDataCfgForm saveAuthData(@RequestBody AuthDataCfgForm authDataCfgForm) throws Exception {
        // The body-bound form fills a new DTO for saveAuthDataCfg, and copying back afterwards
        // returns the service's changes to the DTO to the caller.
        AuthDataCfgDTO authDataCfgDTO = new AuthDataCfgDTO();
        BeanHelper.copyProperties(authDataCfgDTO, authDataCfgForm);
        authBS.saveAuthDataCfg(authDataCfgDTO);
        BeanHelper.copyProperties(authDataCfgForm, authDataCfgDTO);
        // Marks the returned form for edit mode and attaches a saved message for display.
        authDataCfgForm.setFrameControlOption("edit");
        authDataCfgForm.setFrameControlBackMessage(AuthDataCfgForm.MSG_TYPE_SHOW, "保存成功！");
        return authDataCfgForm;
    }

    @RequestMapping(value = "userscopemanagement", params = "frameControlSubmitFunction=deleteAuthDataListBySql", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthDataCfgForm deleteAuthDataListBySql(@RequestBody AuthDataCfgForm authDataCfgForm) throws Exception {
        // Only the sql field matters here; the rest of the body is echoed back with a deletion
        // message.
        authBS.deleteAuthDataListBySql(authDataCfgForm.getSql());
        authDataCfgForm.setFrameControlBackMessage(AuthDataCfgForm.MSG_TYPE_SHOW, "删除成功！");
        return authDataCfgForm;
    }

    @RequestMapping(value = "userscopemanagement", params = "frameControlSubmitFunction=deleteAuthDataCfg", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthDataCfgForm deleteAuthDataCfg(@RequestBody AuthDataCfgForm authDataCfgForm) throws Exception {
        // Deletes the whole configuration identified by authDataCfgId; unlike the save path, no
        // DTO is built.
        authBS.deleteAuthDataCfg(authDataCfgForm.getAuthDataCfgId());
        authDataCfgForm.setFrameControlBackMessage(AuthDataCfgForm.MSG_TYPE_SHOW, "删除成功！");
        return authDataCfgForm;
    }

    @RequestMapping(value = "userscopemanagement", params = "frameControlSubmitFunction=deleteAuthDataListByAxisIdAndAuthDataCfgId", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthDataListForm deleteAuthDataListByAxisIdAndAuthDataCfgId(@RequestBody AuthDataListForm authDataListForm) throws Exception {
        // Narrower delete: both the axis id and the configuration id are passed, axis id first, in
        // the order the service method name gives.
        authBS.deleteAuthDataListByAxisIdAndAuthDataCfgId(authDataListForm.getAxisId(), authDataListForm.getAuthDataCfgId());
        authDataListForm.setFrameControlBackMessage(AuthDataListForm.MSG_TYPE_SHOW, "删除成功！");
        return authDataListForm;
    }

    @RequestMapping(value = "authmetadatamanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    ModelAndView loadAuthMetadataManagement(AuthMetadataForm authMetadataForm) throws Exception {
        // Metadata page entry; like the other init views, it renders the bound form without a
        // service call.
        Map<String, Object> formMap = authMetadataForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/authmanagement/authuser/authmetadatamanagement", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "authmetadatamanagement", params = "frameControlSubmitFunction=saveAuthMetadataList", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthMetadataForm saveAuthMetadataList(@RequestBody AuthMetadataForm authMetadataForm) throws Exception {
        // Same DTO round trip as saveAuthData, but it sets edit mode without any back message.
        AuthMetadataDTO authMetadataDTO = new AuthMetadataDTO();
        BeanHelper.copyProperties(authMetadataDTO, authMetadataForm);
        authBS.saveAuthMetadataList(authMetadataDTO);
        BeanHelper.copyProperties(authMetadataForm, authMetadataDTO);
        authMetadataForm.setFrameControlOption("edit");
        return authMetadataForm;
    }

    @RequestMapping(value = "authmetadatamanagement", params = "frameControlSubmitFunction=deleteAuthMetadataBySql", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthMetadataForm deleteAuthMetadataBySql(@RequestBody AuthMetadataForm authMetadataForm) throws Exception {
        // Both metadata deletes pass a single field to the service and return the form with no
        // back message.
        authBS.deleteAuthMetadataBySql(authMetadataForm.getAuthMetadataSql());
        return authMetadataForm;
    }

    @RequestMapping(value = "authmetadatamanagement", params = "frameControlSubmitFunction=deleteAuthMetadataByAuthMetadataId", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthMetadataForm deleteAuthMetadataByAuthMetadataId(@RequestBody AuthMetadataForm authMetadataForm) throws Exception {
        authBS.deleteAuthMetadataByAuthMetadataId(authMetadataForm.getAuthMetadataId());
        return authMetadataForm;
    }

    @RequestMapping(value = "authusermanagement", params = "frameControlSubmitFunction=copyAuthToUser", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    ModelAndView copyAuthToUser(AuthScopeForm authScopeForm) throws Exception {
        // Only opens the copy view; the copy itself is done by the copyAuth action on the same
        // URL.
        Map<String, Object> formMap = authScopeForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/authmanagement/authuser/copyuserauth", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "authusermanagement", params = "frameControlSubmitFunction=copyAuth", method = {RequestMethod.POST, RequestMethod.GET})
    public
    @ResponseBody
    AuthScopeForm copyAuth(@RequestBody AuthScopeForm authScopeForm) throws Exception {
        // Only userId and sql go into the copy DTO; other fields of the body stay out of the
        // service call but are still echoed back.
        AuthCopyDTO authCopyDTO = new AuthCopyDTO();
        authCopyDTO.setUserId(authScopeForm.getUserId());
        authCopyDTO.setSql(authScopeForm.getSql());
        authBS.copyAuth(authCopyDTO);
        // Reached only if copyAuth returns normally; an exception from the service propagates out
        // of the handler instead.
        authScopeForm.setFrameControlBackMessage(AuthScopeForm.MSG_TYPE_SHOW, "复制权限操作成功！");

        return authScopeForm;
    }
}
