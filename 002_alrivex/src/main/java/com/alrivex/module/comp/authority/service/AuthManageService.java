/*
 * Answers authority queries sent as JSON. doBusiness reads the "method" key and passes the whole
 * request object to one of five handlers. Each handler reads its parameters from that object,
 * calls a business bean fetched by name from Spring, and puts its results back into the same
 * object. The program-list handlers call ProgramBO; loadAuthScope and checkAuthScope call AuthBO,
 * while checkAuthScopeSTD calls AuthBS with compare items parsed from compareType. The three scope
 * handlers fall back to the logged-in user from LoginThreadLocal when userId is absent, and
 * missing required parameters end in a BusinessException.
 */
package com.alrivex.module.comp.authority.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.webservice.AJsonBusiness;
import com.alrivex.datamodel.program.data.SysProgramDO;
import com.alrivex.module.comp.authority.bo.IAuthBO;
import com.alrivex.module.comp.authority.bs.IAuthBS;
import com.alrivex.module.comp.authority.dto.AuthParamDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeDTO;
import com.alrivex.module.comp.authority.dto.CompareItem;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.program.bo.IProgramBO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 权限功能管理接口
 * @className	： AuthManageService 
 */
public class AuthManageService extends AJsonBusiness {

    /**
     * Dispatch is by exact, case-sensitive match on the method string. For example,
     * "checkAuthScope" runs checkAuthScope, while "CheckAuthScope" falls to the else branch and
     * throws.
     */
    @Override
    public JSONObject doBusiness(JSONObject businessJson) throws BusinessException {
        String method = businessJson.getString("method");
        if ((method != null) && (!"".equals(method))) {
            
            if ("loadProgramList".equals(method)) {
                businessJson = loadProgramList(businessJson);
                
            } else if ("loadUserProgramList".equals(method)) {
                businessJson = loadUserProgramList(businessJson);
                
            } else if ("loadAuthScope".equals(method)) {
                businessJson = loadAuthScope(businessJson);
                
            } else if ("checkAuthScope".equals(method)) {
                businessJson = checkAuthScope(businessJson);
                
            } else if ("checkAuthScopeSTD".equals(method)) {
                businessJson = checkAuthScopeSTD(businessJson);
                
            } else {
                throw new BusinessException("AuthManageService服务错误，要求传入参数method不合法！【method："+method+"】");
            }
            
        } else {
            throw new BusinessException("MenuManageService服务错误，要求传入参数method，为空！");
        }
        
        // Handlers add keys to the object they are given and return it, so the reply is the
        // request with result keys such as programList or hasAuth added.
        return businessJson;
    }
    
    /** 
     * 查询所有应用程序
     * @param businessJson
     * @return
     * @throws BusinessException
     */
    public JSONObject loadProgramList(JSONObject businessJson) throws BusinessException {
        // The bean is looked up by name on every call rather than held in a field, so this handler
        // needs a Spring context that defines ProgramBO.
        IProgramBO programBO = (IProgramBO) SpringHelper.getBean("ProgramBO");
        List<SysProgramDO> sysProgramDOList = programBO.loadProgramList();
        // Any exception from storing the list is rethrown wrapped in BusinessException, the only
        // exception type doBusiness declares.
        try {
            businessJson.put("programList", sysProgramDOList);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
        return businessJson;
    }
    
    /** 
     * 查询用户可以访问的应用程序列表
     * @param businessJson
     * @return
     * @throws BusinessException
     */
    public JSONObject loadUserProgramList(JSONObject businessJson) throws BusinessException {
        String userId = businessJson.getString("userId");
        // Unlike the scope handlers, this one has no logged-in-user fallback, so a missing or
        // empty userId throws.
        if ((userId != null) && (!"".equals(userId))) {
            
            IProgramBO programBO = (IProgramBO) SpringHelper.getBean("ProgramBO");
            List<SysProgramDO> programDOList = programBO.loadProgramByUserId(userId);
            try {
                businessJson.put("programList", programDOList);
            } catch (Exception e) {
                throw new BusinessException(e);
            }
            
        } else {
            throw new BusinessException("AuthManageService服务错误，method:loadProgramByUserId传入的JSON里userId为空！");
        }
        return businessJson;
    }
    
    /** 
     * 读取用户权限范围
     * @param businessJson
     * @return
     * @throws BusinessException
     */
    public JSONObject loadAuthScope(JSONObject businessJson) throws BusinessException {
        String userId = businessJson.getString("userId");
        // An absent or empty userId means the caller's own scope, and the id is taken from the
        // login info bound to the current thread.
        if (userId == null || "".equals(userId)) {
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            userId = loginInfo.getLoginUserId();
        }
        
        // programNo is read but not checked here, so a null app number can reach AuthBO; only
        // moduleNo and actionNo are required.
        String appId = businessJson.getString("programNo");
        String moduleId = businessJson.getString("moduleNo");
        String actionId = businessJson.getString("actionNo");
        
        if (moduleId != null && !"".equals(moduleId) 
                && actionId != null && !"".equals(actionId)) {

            AuthParamDTO authParamDTO = new AuthParamDTO();
            
            authParamDTO.setActionNo(actionId);
            authParamDTO.setModuleNo(moduleId);
            authParamDTO.setAppNo(appId);//应用程序
            authParamDTO.setUserId(userId);//用户编号
            
            IAuthBO authBO = (IAuthBO) SpringHelper.getBean("AuthBO");
            
            AuthScopeDTO authScopeDTO;
            try {
                authScopeDTO = authBO.loadAuthScope(authParamDTO);
                // The whole AuthScopeDTO is stored under authScope, so the reply carries its
                // flags, scope map and metadata list in one entry. Failures from AuthBO are
                // wrapped in BusinessException.
                businessJson.put("authScope", authScopeDTO);
            } catch (Exception e) {
                throw new BusinessException(e);
            }
            
        } else {
            throw new BusinessException("AuthManageService服务错误，method:loadAuthScope传入的JSON里moduleNo,actionNo不能为空！");
        }
        
        return businessJson;
    }
    
    /** 
     * 查询用户是否拥有权限
     * @param businessJson
     * @return
     * @throws BusinessException
     */
    public JSONObject checkAuthScope(JSONObject businessJson) throws BusinessException {
        String userId = businessJson.getString("userId");
        if (userId == null || "".equals(userId)) {
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            userId = loginInfo.getLoginUserId();
        }
        
        String appId = businessJson.getString("programNo");
        String moduleId = businessJson.getString("moduleNo");
        String actionId = businessJson.getString("actionNo");
        String compareType = businessJson.getString("compareType");
        JSONObject scopeJSON = businessJson.getJSONObject("scope");
        
        // All of programNo, moduleNo, actionNo and compareType must be non-empty here; compareType
        // goes to AuthBO as a plain string.
        if (!StringHelper.isEmpty(appId) && !StringHelper.isEmpty(moduleId) && !StringHelper.isEmpty(actionId) && !StringHelper.isEmpty(compareType)) {
            
            // With no scope values to test, the answer is hasAuth false at once: no bean is
            // called, and isFullAuthScope is left out of the reply.
            if (scopeJSON == null || scopeJSON.size() == 0) {
                businessJson.put("hasAuth", false);
                return businessJson;
            }
            
            String containFlag = businessJson.getString("containFlag");
            // containFlag is narrowed to two values: exactly "1" stays "1", and anything else,
            // such as null, "" or "true", becomes "0".
            if (StringHelper.isEmpty(containFlag) || !("1".equals(containFlag))){
                containFlag = "0";
            }
            
            //构造参数
            AuthParamDTO authParamDTO = new AuthParamDTO();
            
            authParamDTO.setActionNo(actionId);
            authParamDTO.setModuleNo(moduleId);
            authParamDTO.setAppNo(appId);//应用程序
            authParamDTO.setUserId(userId);//用户编号
            
            Map<String, List<String>> map = new HashMap<String, List<String>>();
            
            // Each scope entry becomes a key mapped to a list of strings. For example, scope
            // {"org":["A",1]} yields org -> ["A","1"], since getString turns each element into
            // text.
            for (Map.Entry<String,Object> entry : scopeJSON.entrySet()) {
                List<String> list = new ArrayList<String>();
                
                // A scope value that is not a JSON array fails this cast with a
                // ClassCastException, which is not wrapped in BusinessException.
                JSONArray jsonArray = (JSONArray) entry.getValue();
                for (int i = 0; i < jsonArray.size(); i++) {
                    list.add(jsonArray.getString(i));
                }
                
                // A key seen again appends its values to the existing list instead of replacing
                // it.
                if (map.containsKey(entry.getKey())) {
                    map.get(entry.getKey()).addAll(list);
                } else {
                    map.put(entry.getKey(), list);
                }
            }
            authParamDTO.setAuthScopeMap(map);
            
            IAuthBO authBO = (IAuthBO) SpringHelper.getBean("AuthBO");
            // No try block surrounds these calls, so anything AuthBO throws leaves this method
            // unwrapped.
            Boolean hasAuth = authBO.checkAuthScope(authParamDTO, containFlag, compareType);
            businessJson.put("hasAuth", hasAuth);
            
            // 判断是否是全部权限范围
            AuthScopeDTO authScopeDTO = authBO.loadAuthScope(authParamDTO);
            businessJson.put("isFullAuthScope", authScopeDTO.getFullScope());
            
        } else {
            throw new BusinessException("AuthManageService服务错误，method:loadAuthScope传入的JSON里moduleNo,actionNo,programNo,compareType不能为空！");
        }
        
        return businessJson;
    }
    
    /** 
     * 查询用户是否拥有权限(按多个比较项校验)
     * @param businessJson
     * @return
     * @throws BusinessException
     */
    public static JSONObject checkAuthScopeSTD(JSONObject businessJson) throws BusinessException {
        // Static, unlike the other handlers, so it can be called without a service instance. It
        // follows checkAuthScope except for how compareType is read and which bean answers.
        String userId = businessJson.getString("userId");
        if (userId == null || "".equals(userId)) {
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            userId = loginInfo.getLoginUserId();
        }
        
        String appId = businessJson.getString("programNo");
        String moduleId = businessJson.getString("moduleNo");
        String actionId = businessJson.getString("actionNo");
        String compareType = businessJson.getString("compareType");
        JSONObject scopeJSON = businessJson.getJSONObject("scope");
        
        if (!StringHelper.isEmpty(appId) && !StringHelper.isEmpty(moduleId) && !StringHelper.isEmpty(actionId) && !StringHelper.isEmpty(compareType)) {
            
            if (scopeJSON == null || scopeJSON.size() == 0) {
                businessJson.put("hasAuth", false);
                return businessJson;
            }
            // Here compareType must be a JSON array of CompareItem objects, e.g.
            // [{"compareType":"x","containFlag":"0"}]. Each item carries its own containFlag, so
            // no top-level containFlag is read.
            List<CompareItem> compareItems = new ArrayList<CompareItem>();
           
            compareItems=JSONHelper.parseArray(compareType, CompareItem.class);
            //构造参数
            AuthParamDTO authParamDTO = new AuthParamDTO();
            
            authParamDTO.setActionNo(actionId);
            authParamDTO.setModuleNo(moduleId);
            authParamDTO.setAppNo(appId);//应用程序
            authParamDTO.setUserId(userId);//用户编号
            
            Map<String, List<String>> map = new HashMap<String, List<String>>();
            
            for (Map.Entry<String,Object> entry : scopeJSON.entrySet()) {
                List<String> list = new ArrayList<String>();
                
                JSONArray jsonArray = (JSONArray) entry.getValue();
                for (int i = 0; i < jsonArray.size(); i++) {
                    list.add(jsonArray.getString(i));
                }
                
                if (map.containsKey(entry.getKey())) {
                    map.get(entry.getKey()).addAll(list);
                } else {
                    map.put(entry.getKey(), list);
                }
            }
            authParamDTO.setAuthScopeMap(map);
            
            // Both the check and the full-scope lookup go to the AuthBS bean, not AuthBO, with the
            // parsed compare items in place of a single type and flag.
            IAuthBS authBS = (IAuthBS) SpringHelper.getBean("AuthBS");
            Boolean hasAuth = authBS.checkAuthScope(authParamDTO, compareItems);
            businessJson.put("hasAuth", hasAuth);
            
            // 判断是否是全部权限范围
            AuthScopeDTO authScopeDTO = authBS.loadAuthScope(authParamDTO);
            businessJson.put("isFullAuthScope", authScopeDTO.getFullScope());
            
        } else {
            throw new BusinessException("AuthManageService服务错误，method:loadAuthScope传入的JSON里moduleNo,actionNo,programNo,compareType不能为空！");
        }
        
        return businessJson;
    }
}
