/*
 * Spring service that fronts the log-service BO inside a transaction. Every load, save and delete
 * call is handed unchanged to the BO, and the BO does the actual work. Only log() holds logic of
 * its own: it reads a "logType" key from a JSON entry, copies the matching keys into a new cfg or
 * list DTO, and saves it through the same BO. No state is kept between calls apart from the
 * injected BO.
 */
package com.alrivex.module.comp.log.logservice.bs;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.log.logservice.bo.ILogServiceBO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceListDTO;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("LogServiceBS")
@Transactional(propagation = Propagation.REQUIRED)
public class LogServiceBS extends BaseBS implements ILogServiceBS {

    /**
     * Injected by bean name, so a BO bean named "LogServiceBO" must exist in the context or the
     * service fails to start.
     */
    @Autowired
    @Qualifier("LogServiceBO")
    private ILogServiceBO logServiceBO;

    /**
     * Every CRUD method below passes its arguments straight through, and it returns or throws
     * whatever the BO does.
     */
    public LogServiceCfgDTO loadLogServiceCfg(String businessId) throws BusinessException {
        return logServiceBO.loadLogServiceCfg(businessId);
    }

    public LogServiceListDTO loadLogServiceList(String businessId, Integer step) throws BusinessException {
        return logServiceBO.loadLogServiceList(businessId, step);
    }

    public LogServiceDTO loadLogService(String businessId) throws BusinessException {
        return logServiceBO.loadLogService(businessId);
    }

    public void saveLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException {
        logServiceBO.saveLogServiceCfg(logServiceCfgDTO);
    }

    public void saveLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException {
        logServiceBO.saveLogServiceList(logServiceListDTO);
    }

    public void delLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException {
        logServiceBO.delLogServiceCfg(logServiceCfgDTO);
    }

    public void delLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException {
        logServiceBO.delLogServiceList(logServiceListDTO);
    }

    /**
     * Builds one DTO from the JSON entry and saves it. The argument must be non-null because
     * getString is called on it first.
     */
    public void log(JSONObject json) throws BusinessException {
        // Picks the record kind. If logType is missing or is neither "cfg" nor "list", no branch
        // runs and nothing is saved or thrown.
        String logType = json.getString("logType");

        if("cfg".equals(logType)){
            // Each key absent from the JSON comes back as null and is set as null on the DTO. No
            // field is checked here, so any required-field rules rest with the BO or the database.
            LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();
            String businessId = json.getString("businessId");
            String businessNo = json.getString("businessNo");
            String method = json.getString("method");
            String businessName = json.getString("businessName");
            String programNo = json.getString("programNo");
            String remark = json.getString("remark");

            String targetId = json.getString("targetId");
            String targetName = json.getString("targetName");
            String targetUrl = json.getString("targetUrl");
            String serviceType = json.getString("serviceType");
            String msgType = json.getString("msgType");

            // The two times are read with getDate rather than getString, so the DTO receives Date
            // values converted by fastjson instead of raw text.
            Date requestTime = json.getDate("requestTime");
            String requestMsg = json.getString("requestMsg");
            Date responseTime = json.getDate("responseTime");
            String responseMsg = json.getString("responseMsg");

            String errorFlag = json.getString("errorFlag");
            String errorMessage = json.getString("errorMessage");
            String userId = json.getString("userId");
            String operateUserId = json.getString("operateUserId");
            String operateUserName = json.getString("operateUserName");
            String operateType = json.getString("operateType");

            logServiceCfgDTO.setBusinessId(businessId);
            logServiceCfgDTO.setBusinessNo(businessNo);
            logServiceCfgDTO.setMethod(method);
            logServiceCfgDTO.setBusinessName(businessName);
            logServiceCfgDTO.setProgramNo(programNo);
            logServiceCfgDTO.setRemark(remark);

            logServiceCfgDTO.setTargetId(targetId);
            logServiceCfgDTO.setTargetName(targetName);
            logServiceCfgDTO.setTargetUrl(targetUrl);
            logServiceCfgDTO.setServiceType(serviceType);
            logServiceCfgDTO.setMsgType(msgType);

            logServiceCfgDTO.setRequestTime(requestTime);
            logServiceCfgDTO.setRequestMsg(requestMsg);
            logServiceCfgDTO.setResponseTime(responseTime);
            logServiceCfgDTO.setResponseMsg(responseMsg);

            logServiceCfgDTO.setErrorFlag(errorFlag);
            logServiceCfgDTO.setErrorMessage(errorMessage);
            logServiceCfgDTO.setUserId(userId);
            logServiceCfgDTO.setOperateUserId(operateUserId);
            logServiceCfgDTO.setOperateUserName(operateUserName);
            logServiceCfgDTO.setOperateType(operateType);

            // Calls the BO directly rather than this.saveLogServiceCfg. The result is the same
            // save, made inside the transaction already opened for log().
            logServiceBO.saveLogServiceCfg(logServiceCfgDTO);
        }
        // This is a separate if rather than else-if, but logType cannot equal both strings, so at
        // most one record is written per call.
        if("list".equals(logType)){
            LogServiceListDTO logServiceListDTO = new LogServiceListDTO();
            String businessId = json.getString("businessId");
            // Step is the only field read as an Integer. An entry with no "step" key gives a list
            // record with a null step.
            Integer step = json.getInteger("step");
            String stepName = json.getString("stepName");
            String remark = json.getString("remark");

            String targetId = json.getString("targetId");
            String targetName = json.getString("targetName");
            String targetUrl = json.getString("targetUrl");
            String msgType = json.getString("msgType");

            Date requestTime = json.getDate("requestTime");
            String requestMsg = json.getString("requestMsg");
            Date responseTime = json.getDate("responseTime");
            String responseMsg = json.getString("responseMsg");

            String errorFlag = json.getString("errorFlag");
            String errorMessage = json.getString("errorMessage");
            String userId = json.getString("userId");
            String operateUserId = json.getString("operateUserId");
            String operateUserName = json.getString("operateUserName");
            String operateType = json.getString("operateType");

            logServiceListDTO.setBusinessId(businessId);
            logServiceListDTO.setStep(step);
            logServiceListDTO.setStepName(stepName);
            logServiceListDTO.setRemark(remark);

            logServiceListDTO.setTargetId(targetId);
            logServiceListDTO.setTargetName(targetName);
            logServiceListDTO.setTargetUrl(targetUrl);
            logServiceListDTO.setMsgType(msgType);

            logServiceListDTO.setRequestTime(requestTime);
            logServiceListDTO.setRequestMsg(requestMsg);
            logServiceListDTO.setResponseTime(responseTime);
            logServiceListDTO.setResponseMsg(responseMsg);

            logServiceListDTO.setErrorFlag(errorFlag);
            logServiceListDTO.setErrorMessage(errorMessage);
            logServiceListDTO.setUserId(userId);
            logServiceListDTO.setOperateUserId(operateUserId);
            logServiceListDTO.setOperateUserName(operateUserName);
            logServiceListDTO.setOperateType(operateType);

            // The list record carries its step fields and no businessNo, method or programNo, so
            // those keys are ignored for "list" entries.
            logServiceBO.saveLogServiceList(logServiceListDTO);
        }
    }

}
