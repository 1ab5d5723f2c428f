/*
 * Serves the user-management pages and their JSON actions. Several handlers share one path, and
 * Spring picks among them by the frameControlSubmitFunction request parameter. Init handlers fill
 * a UserForm, turn it into a map with toMap and return it as the model of a named view. JSON
 * handlers take a form body, copy it into a UserDTO, call the IUserBS service, copy the DTO back
 * and return the form with a frame control option or back message. When no user id is given,
 * several handlers fall back to the login bound to the thread by LoginThreadLocal. Photos travel
 * as a Base64 data URI in the form and as raw bytes in the DTO.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.user;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.cache.user.UserCache;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.login.ExtUserServiceDO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.user.bs.IUserBS;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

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

import java.util.Base64;

@Controller
@RequestMapping("/frame/systemmanagement/usermanagement/user")
public class UserManagementController extends BaseController {

    /**
     * Business service behind every user read and write in this controller; the qualifier selects
     * the bean registered as "UserBS".
     */
    @Autowired
    @Qualifier("UserBS")
    private IUserBS userBS;

    //新增和修改用户信息
    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=saveUser", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserForm saveUser(@RequestBody UserForm userForm) throws Exception {
        UserDTO userDTO = new UserDTO();

        // The photo arrives as a data URI such as "data:image/jpeg;base64,<data>", so everything
        // up to the first comma is dropped and the rest is decoded. Without a comma, indexOf gives
        // -1, the substring starts at 0 and the whole string is decoded. The MIME decoder skips
        // the line breaks that the MIME encoder in the init handlers inserts.
        if (StringHelper.isNotEmpty(userForm.getPhotoBase64())) {
            Base64.Decoder decode = Base64.getMimeDecoder();
            byte[] b = decode.decode(userForm.getPhotoBase64().substring(userForm.getPhotoBase64().indexOf(",") + 1));
            userForm.setPhoto(b);
        }

        // Copies the form, now holding the photo bytes, into the DTO handed to the service; the
        // copy after the save brings anything saveUser changed on the DTO back into the response.
        BeanHelper.copyProperties(userDTO, userForm);

        userBS.saveUser(userDTO);

        BeanHelper.copyProperties(userForm, userDTO);

        // The user now exists, so the page gets the same "edit" option used when an existing user
        // is loaded.
        userForm.setFrameControlOption("edit");
        userForm.setFrameControlBackMessage(UserForm.MSG_TYPE_SHOW, "保存成功！");
        return userForm;
    }

    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=saveUserFont", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserForm saveUserFont(@RequestBody UserForm userForm) throws Exception {
        // Only the user id and font size preference reach the service; the form is returned as
        // received.
        userBS.saveUserFont(userForm.getUserId(), userForm.getFontsizePreference());
        return userForm;
    }

    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=loadUser", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserForm loadUser(@RequestBody UserForm userForm) throws Exception {
        // An empty id is rejected before any lookup, so callers must supply the user to load.
        if (StringHelper.isEmpty(userForm.getUserId())) {
            throw new BusinessException("用户ID不可为空");
        }

        UserDTO userDTO = new UserDTO();
        String userId = userForm.getUserId();
        if (!StringHelper.isEmpty(userId)) {// 编辑修改
            userDTO = userBS.loadUserById(userId);
            // A missing user is an error rather than an empty form, and the message includes the
            // requested id.
            if (userDTO == null) {
                throw new BusinessException("该系统无此调用人！UserId:" + userId);
            }
            BeanHelper.copyProperties(userForm, userDTO);
            userForm.setFrameControlOption("edit");
        } else {
            // 新增
            System.out.println(LoginThreadLocal.getLoginInfo());
            SysUserServiceDO sysUserServiceDO = LoginThreadLocal.getLoginInfo().sysUserServiceDO;
            BeanHelper.copyProperties(userForm, sysUserServiceDO);
        }

        return userForm;
    }

    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=loadUserInfo", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserInfoForm loadUserInfo(@RequestBody UserInfoForm userForm) throws Exception {
        // Unlike loadUser, an empty id is allowed here; the form is then filled from the current
        // login instead of the database, which needs a LoginInfo bound to the thread.
        UserDTO userDTO = new UserDTO();
        String userId = userForm.getUserId();
        if (!StringHelper.isEmpty(userId)) {// 编辑修改
            userDTO = userBS.loadUserById(userId);
            if (userDTO == null) {
                throw new BusinessException("该系统无此调用人！UserId:" + userId);
            }
            BeanHelper.copyProperties(userForm, userDTO);
            userForm.setFrameControlOption("edit");
        } else {
            // External users keep their details in extUserServiceDO and system users in
            // sysUserServiceDO, so this flag picks which object fills the form.
            if (LoginThreadLocal.getLoginInfo().isExtUser) {
                ExtUserServiceDO extUserServiceDO = LoginThreadLocal.getLoginInfo().extUserServiceDO;
                BeanHelper.copyProperties(userForm, extUserServiceDO);
            } else {
                // 新增
                SysUserServiceDO sysUserServiceDO = LoginThreadLocal.getLoginInfo().sysUserServiceDO;
                BeanHelper.copyProperties(userForm, sysUserServiceDO);
            }
        }

        return userForm;
    }

    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=deleteUser", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserForm deleteUser(@RequestBody UserForm userForm) throws Exception {
        UserDTO userDTO = new UserDTO();

        // The whole form is copied into the DTO, so the service receives every submitted field,
        // not just the id; the copy back returns the DTO's state after the delete.
        BeanHelper.copyProperties(userDTO, userForm);

        userBS.deleteUser(userDTO);

        BeanHelper.copyProperties(userForm, userDTO);
        userForm.setFrameControlBackMessage(UserForm.MSG_TYPE_SHOW, "删除成功！");
        return userForm;
    }

    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=init", method = {
            RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initUserManagement(UserForm userForm) throws Exception {
        String userId = userForm.getUserId();
        // No id means a new user, so the defaults are the configured program number, "0" for the
        // cancel, admin, debug and user-SQL flags, and the "new" option.
        if (StringHelper.isEmpty(userId)) {
            String programNo = SystemConfig.getConfigXML().getProgramNo();
            userForm.setProgramNo(programNo);
            userForm.setIsCancel("0");
            userForm.setIsAdmin("0");
            userForm.setIsDebug("0");
            userForm.setIsUserSql("0");
            // 新增
            userForm.setFrameControlOption("new");
        } else {
            // 编辑修改
            UserDTO userDTO = userBS.loadUserById(userId);
            if (userDTO == null) {
                throw new BusinessException("该系统无此调用人！UserId:" + userId);
            }
            BeanHelper.copyProperties(userForm, userDTO);
            // The stored bytes are encoded with the MIME encoder, which wraps lines at 76
            // characters, and given a JPEG data URI prefix so the page can show them directly;
            // saveUser strips this prefix again. Any encoding failure is swallowed and the page
            // renders without a photo.
            if (userDTO.getPhoto() != null)
                try {
                    Base64.Encoder encode = Base64.getMimeEncoder();
                    String base64 = encode.encodeToString(userDTO.getPhoto());
                    base64 = "data:image/jpeg;base64," + base64;
                    userForm.setPhotoBase64(base64);
                } catch (Exception e) {
                }
            userForm.setFrameControlOption("edit");
        }
        // The view gets the form's fields as a flat model map rather than the form object.
        Map<String, Object> formMap = userForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/user/usermanagement", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=loadOrgInfo", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserForm loadOrgInfo(@RequestBody UserForm userForm) throws Exception {
        // With an empty id the form is returned untouched; otherwise the organization list is set
        // from the DTO explicitly after the general copy.
        if (!StringHelper.isEmpty(userForm.getUserId())) {// 编辑修改
            UserDTO userDTO = userBS.loadUserById(userForm.getUserId());
            if (userDTO == null) {
                throw new BusinessException("该系统无此调用人！UserId:" + userForm.getUserId());
            }
            BeanHelper.copyProperties(userForm, userDTO);
            userForm.setSysOrganizationCfgs(userDTO.getSysOrganizationCfgs());
        }
        return userForm;
    }

    @RequestMapping(value = "userlist", params = "frameControlSubmitFunction=init", method = {
            RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initUserList() throws Exception {
        // The list page needs only the program number from the system configuration; no user data
        // is loaded here.
        Map<String, Object> formMap = new HashMap<String, Object>();
        formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/user/userlist", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "/userselect/userselectsql", params = "frameControlSubmitFunction=init", method = {
            RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initUserSelectSql(UserSelectForm userSelectForm) throws Exception {
        // The selection form, including its where condition, becomes the model, plus the
        // configured program number.
        Map<String, Object> formMap = userSelectForm.toMap();
        formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/user/userselect/userselectsql", formMap);
        return modelAndView;
    }

    //给用户添加机构
    @RequestMapping(value = "userorgmanagement", params = "frameControlSubmitFunction=addOrgToUser", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserSetOrgForm addOrgToUser(@RequestBody UserSetOrgForm userSetOrgForm) throws Exception {
        // After the add, the user is reloaded so the response carries the full stored organization
        // list rather than only the submitted entries.
        userBS.addOrgToUser(userSetOrgForm.getUserId(), userSetOrgForm.getSysOrganizationCfgs());

        UserDTO userDTO = userBS.loadUserById(userSetOrgForm.getUserId());
        if (userDTO == null) {
            throw new BusinessException("该系统无此调用人！UserId:" + userSetOrgForm.getUserId());
        }
        userSetOrgForm.setSysOrganizationCfgs(userDTO.getSysOrganizationCfgs());

        userSetOrgForm.setFrameControlBackMessage(UserSetOrgForm.MSG_TYPE_SHOW, "添加成功！");
        return userSetOrgForm;
    }

    @RequestMapping(value = "userorgmanagement", params = "frameControlSubmitFunction=deleteOrgToUser", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserSetOrgForm deleteOrgToUser(@RequestBody UserSetOrgForm userSetOrgForm) throws Exception {
        // Removes one organization by its id, then reloads the user so the returned list reflects
        // what remains.
        userBS.deleteOrgToUser(userSetOrgForm.getUserId(), userSetOrgForm.getOrgId());
        UserDTO userDTO = userBS.loadUserById(userSetOrgForm.getUserId());
        if (userDTO == null) {
            throw new BusinessException("该系统无此调用人！UserId:" + userSetOrgForm.getUserId());
        }
        userSetOrgForm.setSysOrganizationCfgs(userDTO.getSysOrganizationCfgs());
        userSetOrgForm.setFrameControlBackMessage(UserSetOrgForm.MSG_TYPE_SHOW, "删除成功！");
        return userSetOrgForm;
    }

    //初始化获取人员单选界面
    @RequestMapping(value = "/userselect/usersingleselection", params = "frameControlSubmitFunction=init", method = {
            RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initUserSingleSelection(UserSelectForm userSelectForm) throws Exception {
        // Only the submitted selection form is passed to the view; unlike the SQL selection page,
        // no program number is added.
        Map<String, Object> formMap = userSelectForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/user/userselect/usersingleselection", formMap);
        return modelAndView;
    }

    //初始化获人员多选界面
    @RequestMapping(value = "/userselect/usermultiselection", params = "frameControlSubmitFunction=init", method = {
            RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initUserMultiSelection(UserSelectForm userSelectForm) throws Exception {
        // Same pattern as the single-selection page, rendered with the multi-selection view.
        Map<String, Object> formMap = userSelectForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/user/userselect/usermultiselection", formMap);
        return modelAndView;
    }

    //返回用户缓存数据
    @RequestMapping(value = "usermanagement", params = "frameControlSubmitFunction=loadUserCache", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    JSONArray loadUserCache() throws Exception {
        // Answers straight from the in-memory user cache as a JSON array, without calling the user
        // service.
        UserCache userCache = UserCache.getUserCache();
        return userCache.genUserCacheStore();
    }

    @RequestMapping(value = "userlogin/userloginmanagement", params = "frameControlSubmitFunction=init", method = {
            RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initUserLoginManagement(UserForm userForm) throws Exception {
        String userId = userForm.getUserId();

        // Without an id the page shows the logged-in user. If there is neither an id nor a login,
        // userId stays empty, and a null lookup result raises the BusinessException below.
        if (StringHelper.isEmpty(userId)) {
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            if (loginInfo != null) {
                SysUserServiceDO sysUserServiceDO = loginInfo.sysUserServiceDO;
                userId = loginInfo.getLoginUserId();
            }
        }

        // 编辑修改
        UserDTO userDTO = userBS.loadUserById(userId);
        if (userDTO == null) {
            throw new BusinessException("该系统无此调用人！UserId:" + userId);
        }
        BeanHelper.copyProperties(userForm, userDTO);
        // Same photo encoding as initUserManagement, with failures ignored.
        if (userDTO.getPhoto() != null)
            try {
                Base64.Encoder encode = Base64.getMimeEncoder();
                String base64 = encode.encodeToString(userDTO.getPhoto());
                base64 = "data:image/jpeg;base64," + base64;
                userForm.setPhotoBase64(base64);
            } catch (Exception e) {
            }

        Map<String, Object> formMap = userForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/user/userlogin/userloginmanagement", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "userlogin/passwordmanagement", params = "frameControlSubmitFunction=init", method = {
            RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initPasswordManagement(UserForm userForm) throws Exception {
        String userId = userForm.getUserId();

        // Falls back to the logged-in user like initUserLoginManagement, but the photo is not
        // encoded for this page.
        if (StringHelper.isEmpty(userId)) {
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            if (loginInfo != null) {
                SysUserServiceDO sysUserServiceDO = loginInfo.sysUserServiceDO;
                userId = loginInfo.getLoginUserId();
            }
        }

        // 编辑修改
        UserDTO userDTO = userBS.loadUserById(userId);
        if (userDTO == null) {
            throw new BusinessException("该系统无此调用人！UserId:" + userId);
        }
        BeanHelper.copyProperties(userForm, userDTO);

        Map<String, Object> formMap = userForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/user/userlogin/passwordmanagement", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "userlogin/passwordmanagement", params = "frameControlSubmitFunction=savePassword", method = {
            RequestMethod.POST, RequestMethod.GET})
    public @ResponseBody
    UserForm savePassword(@RequestBody UserForm userForm) throws Exception {
        // Checks run in order: an id must be given, a login must be bound, and the id must equal
        // the logged-in user's, so a user can change only their own password here.
        if (StringHelper.isEmpty(userForm.getUserId())) {
            throw new BusinessException("修改密码参数错误！");
        }

        LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
        if (loginInfo == null) {
            throw new BusinessException("未获取到用户登录信息！");
        }

        String userId = loginInfo.getLoginUserId();

        if (!userId.equals(userForm.getUserId())) {
            throw new BusinessException("登录用户信息与修改密码用户不一致！");
        }

        SysUserServiceDO sysUserServiceDO = userBS.loadUserById(userId);
        if (sysUserServiceDO == null) {
            throw new BusinessException("修改密码参数错误");
        }
        // The stored password must equal the MD5Encoder result for the submitted old password with
        // the "UTF-8" argument, so stored values are expected in that encoded form.
        if (!sysUserServiceDO.getPassword().equals(StringHelper.MD5Encoder(userForm.getOldPassword(), "UTF-8"))) {
            throw new BusinessException("用户密码错误！");
        }

        // The new password is moved into the password field so the bean copy carries it into the
        // DTO field that savePassword receives.
        userForm.setPassword(userForm.getNewPassword());
        UserDTO userDTO = new UserDTO();
        BeanHelper.copyProperties(userDTO, userForm);

        userBS.savePassword(userDTO);

        // Copying back returns the DTO's state after savePassword, together with the success
        // message.
        BeanHelper.copyProperties(userForm, userDTO);

        userForm.setFrameControlBackMessage(UserForm.MSG_TYPE_SHOW, "密码修改成功！");
        return userForm;
    }

}
