/*
 * Service layer for query logs that hands loading and saving to the injected query-log BO. The log
 * method first turns a JSON payload into a DTO and then saves it. The class-level REQUIRED
 * transaction makes each public method join the caller's transaction or start a new one, so the
 * BO's save runs inside it. log only acts on payloads whose logType is "cfg"; any other or missing
 * type returns without saving anything.
 */
package com.alrivex.module.comp.log.logquery.bs;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.log.logquery.bo.ILogQueryBO;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 查询日志
 */
@Service("LogQueryBS")
@Transactional(propagation = Propagation.REQUIRED)
public class LogQueryBS extends BaseBS implements ILogQueryBS {
	/**
	 * Business object that does the persistence; every method in this class ends in a call to it.
	 */
	@Autowired
	@Qualifier("LogQueryBO")
	private ILogQueryBO logQueryBO;
	
	@Override
	public LogQueryDTO loadLogQuery(String queryLogId) throws BusinessException {
		// The ID is passed straight through with no checks of its own here.
		return logQueryBO.loadLogQuery(queryLogId);
	}
	
 	@Override
 	public void saveLogQueryDO(LogQueryDTO logQueryDTO) throws BusinessException {
		// Saves the DTO as given, without the field-by-field copying that log performs.
		logQueryBO.saveLogQueryDO(logQueryDTO);
	}
	/**
	 * 记录查询日志
	 * @param jsonObject
	 * @exception BusinessException
	 */
	@Override
	public void log(final JSONObject jsonObject) throws BusinessException {
		// jsonObject must be non-null; a missing logType only yields null, and the constant-first
		// equals below then returns false instead of throwing.
		String logType = jsonObject.getString("logType");
		// Only the "cfg" type is recorded; for example, logType "run" ends the method with nothing
		// saved.
		if("cfg".equals(logType)) { // 配置
			LogQueryDTO logQueryDTO = new LogQueryDTO();
			// ******************** 查询日志 ****************************
			String queryLogId = jsonObject.getString("queryLogId"); // 查询日志代码
			// Each field is read by its own key; a key missing from the payload gives null, which
			// reaches the DTO unchanged.
			String serviceNo = jsonObject.getString("serviceNo"); // 服务代码
			String serviceName = jsonObject.getString("serviceName"); // 服务名称
			String operatorNo = jsonObject.getString("operatorNo"); // 操作人代码
			String operatorName = jsonObject.getString("operatorName"); // 操作人名称
			String queryType = jsonObject.getString("queryType"); // 查询类型 
			String programNo = jsonObject.getString("programNo"); // 系统代码
			String menuNo = jsonObject.getString("menuNo"); // 菜单代码
			String menuName = jsonObject.getString("menuName"); // 菜单名称
			String queryNo = jsonObject.getString("queryNo"); // 查询代码
			String queryName = jsonObject.getString("queryName"); // 查询名称
			String querySql = jsonObject.getString("querySql"); // 查询SQL
			String remark = jsonObject.getString("remark"); // 备注
			String targetType = jsonObject.getString("targetType"); // 目标类型 
			String targetId = jsonObject.getString("targetId"); // 目标ID
			String targetName = jsonObject.getString("targetName"); // 目标名称
			// Date and time are read from two separate keys and stored as two separate fields.
			Date operateDate = jsonObject.getDate("operateDate"); // 操作日期
			Date operateTime = jsonObject.getDate("operateTime"); // 操作时间
			// ******************** 查询日志 ****************************
			
			logQueryDTO.setQueryLogId(queryLogId);
			// Values are copied one-for-one onto the DTO, and no field is checked in this method.
			logQueryDTO.setServiceNo(serviceNo);
			logQueryDTO.setServiceName(serviceName);
			logQueryDTO.setOperatorNo(operatorNo);
			logQueryDTO.setOperatorName(operatorName);
			logQueryDTO.setQueryType(queryType);
			logQueryDTO.setProgramNo(programNo);
			logQueryDTO.setMenuNo(menuNo);
			logQueryDTO.setMenuName(menuName);
			logQueryDTO.setQueryNo(queryNo);
			logQueryDTO.setQueryName(queryName);
			logQueryDTO.setQuerySql(querySql);
			logQueryDTO.setRemark(remark);
			logQueryDTO.setTargetType(targetType);
			logQueryDTO.setTargetId(targetId);
			logQueryDTO.setTargetName(targetName);
			logQueryDTO.setOperateDate(operateDate);
			logQueryDTO.setOperateTime(operateTime);
			
			// 保存查询日志
			logQueryBO.saveLogQueryDO(logQueryDTO);
		}
	}

}
