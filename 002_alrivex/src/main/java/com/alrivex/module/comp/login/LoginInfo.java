/*
 * Holds one request's login state: the system user, an optional extended user, and the
 * organizations, user groups, programs and modules loaded for that user. The request constructor
 * reads the users from the HTTP session, looks up the three lists through Spring beans, and reads
 * the NoCrypto header. The *Sql methods then turn the same fields into quoted, comma-joined id
 * strings. Fields are public so background code can fill them after the no-argument constructor.
 */
package com.alrivex.module.comp.login;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.module.data.SysModuleDO;
import com.alrivex.datamodel.program.data.SysProgramDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.module.comp.module.bo.IModuleBO;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.module.comp.program.bo.IProgramBO;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.module.comp.usergroup.bo.IUserGroupBO;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class LoginInfo {

    public String root = null;                                                     // 根目录
    public UserDTO sysUserServiceDO = null;                                         // 系统用户
    public ExtUserServiceDO extUserServiceDO = null;                                // 扩展用户
    public boolean isExtUser = false;                                              // 是否扩展用户
    public List<OrganizationDTO> sysOrganizationCfgList = null;                    // 用户所属机构列表
    public List<SysUserGroupCfgDO> sysUserGroupCfgDOList = null;            // 用户所属用户组列表
    public List<SysProgramDO> sysProgramDOList = null;                      // 用户所属程序列表
    public List<SysModuleDO> sysModuleDOList = null;                        // 用户所属模块列表
    public String language = "0";                                                  // 语言
    public Boolean noCrypto = false;                                               // 是否关闭加密

    /**
     * Reads from the extended user when isExtUser is set, otherwise from the system user. It gives
     * null instead of failing when the chosen user is absent.
     */
    public String getLoginUserId() throws BusinessException {

        if (isExtUser) {
            if (extUserServiceDO == null) return null;
            return extUserServiceDO.getUserId();
        } else {
            if (sysUserServiceDO == null) return null;
            return sysUserServiceDO.getUserId();
        }

    }

    public String getLoginUserName() throws BusinessException {

        if (isExtUser) {
            if (extUserServiceDO == null) return null;
            return extUserServiceDO.getUserName();
        } else {
            if (sysUserServiceDO == null) return null;
            return sysUserServiceDO.getUserName();
        }

    }

    /** 无请求的后台线程（如日程提醒）自行填写用户 */
    public LoginInfo() {
    }

    /**
     * Calling getSession() creates a session if the request has none, in which case both users
     * stay null and the lists are not loaded.
     */
    public LoginInfo(HttpServletRequest request) throws BusinessException {
        root = request.getContextPath();
        String cryptoFlagHeader = request.getHeader("NoCrypto");
        // Lower-cased first, so "TRUE" or "True" also turns encryption off, while any other value
        // or a missing header leaves noCrypto false.
        if (cryptoFlagHeader != null) {
            cryptoFlagHeader = cryptoFlagHeader.toLowerCase();
        }
        if ("true".equals(cryptoFlagHeader)) {
            noCrypto = true;
        }

        if (request.getSession().getAttribute("SysUserServiceDO") != null) {
            sysUserServiceDO = (UserDTO) request.getSession().getAttribute("SysUserServiceDO");
            if (sysUserServiceDO != null) {
                // The login mode comes only from the system user's IsUserSql flag, and "1" means
                // an extended user.
                isExtUser = "1".equals(sysUserServiceDO.getIsUserSql());
            }
            extUserServiceDO = (ExtUserServiceDO) request.getSession().getAttribute("ExtUserServiceDO");
            // An extended-mode login with no ExtUserServiceDO in the session is rejected here, so
            // getLoginUserId never meets that case on a request-built object.
            if (isExtUser && extUserServiceDO == null) {
                throw new BusinessException("登录方式为扩展用户登录，但未找到符合的扩展用户信息！");
            }
        }

        // The lists are always loaded by the system user's id, even in extended mode, and only
        // when that id is non-empty. Otherwise they stay null and the *Sql methods return "''".
        if (sysUserServiceDO != null && StringHelper.isNotEmpty(sysUserServiceDO.getUserId())) {
            sysOrganizationCfgList = sysUserServiceDO.getSysOrganizationCfgs();
            IUserGroupBO userGroupBS = (IUserGroupBO) SpringHelper.getBean("UserGroupBO");
            sysUserGroupCfgDOList = userGroupBS.loadUserGroupByUserId(sysUserServiceDO.getUserId());
            IProgramBO programBO = (IProgramBO) SpringHelper.getBean("ProgramBO");
            sysProgramDOList = programBO.loadProgramByUserId(sysUserServiceDO.getUserId());
            IModuleBO moduleBO = (IModuleBO) SpringHelper.getBean("ModuleBO");
            sysModuleDOList = moduleBO.loadModuleByUserId(sysUserServiceDO.getUserId());
        }
    }

    /**
     * Wraps the login user id in single quotes, for example u1 becomes 'u1'. The check is on
     * sysUserServiceDO, while the id itself follows isExtUser.
     */
    public String getLoginUserIdSql() throws BusinessException {

        String loginUser = "";
        if (sysUserServiceDO != null) {
            loginUser += "'" + getLoginUserId() + "'";
        } else {
            loginUser = "''";
        }

        return loginUser;
    }

    /**
     * Joins org ids as quoted values separated by commas, with no trailing comma, for example A
     * and B become 'A','B'. A null or empty list gives '' so the text is never empty. The three
     * methods below follow the same pattern.
     */
    public String getLoginUserOrgIdSql() throws BusinessException {

        String loginUser = "";

        if (sysOrganizationCfgList != null && sysOrganizationCfgList.size() != 0) {
            for (int i = 0; i < sysOrganizationCfgList.size(); i++) {
                if (i != sysOrganizationCfgList.size() - 1) {
                    loginUser += "'" + sysOrganizationCfgList.get(i).getOrgId() + "',";
                } else {
                    loginUser += "'" + sysOrganizationCfgList.get(i).getOrgId() + "'";
                }
            }
        } else {
            loginUser = "''";
        }

        return loginUser;
    }

    public String getLoginUserGroupNoSql() throws BusinessException {

        String loginUser = "";

        if (sysUserGroupCfgDOList != null && sysUserGroupCfgDOList.size() != 0) {
            for (int i = 0; i < sysUserGroupCfgDOList.size(); i++) {
                if (i != sysUserGroupCfgDOList.size() - 1) {
                    loginUser += "'" + sysUserGroupCfgDOList.get(i).getGroupNo() + "',";
                } else {
                    loginUser += "'" + sysUserGroupCfgDOList.get(i).getGroupNo() + "'";
                }
            }
        } else {
            loginUser = "''";
        }

        return loginUser;
    }

    public String getProgramNoSql() throws BusinessException {

        String programSql = "";

        if (sysProgramDOList != null && sysProgramDOList.size() != 0) {
            for (int i = 0; i < sysProgramDOList.size(); i++) {
                if (i != sysProgramDOList.size() - 1) {
                    programSql += "'" + sysProgramDOList.get(i).getProgramNo() + "',";
                } else {
                    programSql += "'" + sysProgramDOList.get(i).getProgramNo() + "'";
                }
            }
        } else {
            programSql = "''";
        }

        return programSql;
    }

    public String getModuleSql() throws BusinessException {

        String moduleSql = "";

        if (sysModuleDOList != null && sysModuleDOList.size() != 0) {
            for (int i = 0; i < sysModuleDOList.size(); i++) {
                if (i != sysModuleDOList.size() - 1) {
                    moduleSql += "'" + sysModuleDOList.get(i).getModuleId() + "',";
                } else {
                    moduleSql += "'" + sysModuleDOList.get(i).getModuleId() + "'";
                }
            }
        } else {
            moduleSql = "''";
        }

        return moduleSql;
    }

}
