/*
 * Persists service call logs as a header entity (LogServiceCfg, keyed by business ID) and detail
 * entities (LogServiceList, keyed by business ID plus step), converting between entities and DTOs
 * with BeanHelper. The single-row loads throw BusinessException when a key is empty or no row
 * exists. Saves insert a copy of the DTO when the row is missing; otherwise they update the
 * response and error fields, plus target fields for headers, and recompute the waited time.
 * loadLogService gathers a header with its detail rows, and deleting a header also removes its
 * details through SQL, with values escaped by escapeSql.
 */
package com.alrivex.module.comp.log.logservice.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.log.logservice.LogServiceCfg;
import com.alrivex.datamodel.log.logservice.LogServiceList;
import com.alrivex.datamodel.log.logservice.data.LogServiceListDO;
import com.alrivex.datamodel.log.logservice.data.LogServiceListPk;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("LogServiceBO")
public class LogServiceBO extends BaseBO implements ILogServiceBO {
	/**
	 * 根据业务ID查询日志配置
	 * @param businessId
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public LogServiceCfgDTO loadLogServiceCfg(String businessId) throws BusinessException {
		// Checked before the lookup so an empty key fails with a message instead of reaching get.
		if (StringHelper.isEmpty(businessId)) {
			throw new BusinessException("查询服务日志错误，传入的业务ID：businessId为空！【businessId:" + businessId + "】");
		}
		LogServiceCfg logServiceCfg = get(LogServiceCfg.class,businessId);
		// A missing row also throws, so callers never receive null from this method.
		if(logServiceCfg == null) {
			throw new BusinessException("查询服务日志错误，传入的业务ID：businessId为空！【businessId:" + businessId + "】");
		}
		return BeanHelper.copyAs(logServiceCfg, LogServiceCfgDTO.class);
	}
	
	/**
	 * 根据业务ID和步骤号查询日志明细
	 * @param businessId
	 * @param step
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public LogServiceListDTO loadLogServiceList(String businessId, Integer step) throws BusinessException {
		if (StringHelper.isEmpty(businessId)) {
			throw new BusinessException("保存日志明细表错误，传入的业务ID:businessId不可为空！");
		}
		if (step == null) {
			throw new BusinessException("保存日志明细错误，传入的步骤号:step不可为空！");
		}
		// The composite key picks one detail row; for example ("B1", 2) loads step 2 of business
		// B1.
		LogServiceListPk pk = new LogServiceListPk(businessId,step);
		LogServiceList logServiceList = get(LogServiceList.class,pk);
		if(logServiceList == null) {
			throw new BusinessException("查询服务日志明细错误，传入的业务ID：businessId为空！【businessId:" + businessId + " step:" + step + "】");
		}
		return BeanHelper.copyAs(logServiceList, LogServiceListDTO.class);
	}
	
	@Override
	public LogServiceDTO loadLogService(String businessId) throws BusinessException {
		// Fails early through loadLogServiceCfg when the ID is empty or has no header, so details
		// are only queried for an existing header.
		LogServiceDTO logServiceDTO = new LogServiceDTO();
		// load LogServiceCFG
		LogServiceCfgDTO logServiceCfgDTO = loadLogServiceCfg(businessId);
		logServiceDTO.logServiceCfg = logServiceCfgDTO;
		
		// load LogServiceList
		@SuppressWarnings("unchecked")
		List<LogServiceList> logServiceList = findBySql(
			"select * from LOG_SERVICE_LIST t where t.BUSINESSID = '" + escapeSql(businessId) + "'   ", LogServiceList.class);
		// The detail query has no ORDER BY, so the rows keep whatever order the database returns.
		logServiceDTO.logServiceListList = BeanHelper.copyAs(logServiceList, LogServiceListDO.class);
		
		return logServiceDTO;
	}
	
	/**
	 * 保存服务日志（配置）
	 * 
	 * @param logServiceCfgDTO
	 * @exception BusinessException
	 */
	@Override
	public void saveLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException {
		// All three values must be present even on update, where businessNo and programNo are not
		// written.
		String businessId = logServiceCfgDTO.getBusinessId();	// 业务ID
		String businessNo =logServiceCfgDTO.getBusinessNo();    // 服务号
		String programNo =logServiceCfgDTO.getProgramNo();      // 系统号
		
		if (StringHelper.isEmpty(businessId)) {
			throw new BusinessException("保存服务日志错误，传入的业务ID:businessId不可为空！");
		}
		if(StringHelper.isEmpty(businessNo)) {
			throw new BusinessException("保存服务日志错误，传入的业务服务号:businessNo不可为空！");
		}
		if(StringHelper.isEmpty(programNo)) {
			throw new BusinessException("保存服务日志错误，传入的系统号:programNo不可为空！");
		}
		
		// Insert or update is chosen by whether a header already exists for this ID.
		LogServiceCfg logServiceCfg = get(LogServiceCfg.class, businessId);
		// A new row takes every DTO property, including the DTO's own timeWaitedSecs; the waited
		// time is computed only on the update path.
		if (logServiceCfg == null) {
			logServiceCfg = new LogServiceCfg();
			// 新增：从DTO拷贝到DO
			BeanHelper.copyProperties(logServiceCfg, logServiceCfgDTO);
		} else {
			// 修改
			logServiceCfg.setResponseTime(logServiceCfgDTO.getResponseTime());
			// Updates touch only response, error and target fields; the request data written at
			// insert time is kept.
			logServiceCfg.setResponseMsg(logServiceCfgDTO.getResponseMsg());
			logServiceCfg.setErrorFlag(logServiceCfgDTO.getErrorFlag());
			logServiceCfg.setErrorMessage(logServiceCfgDTO.getErrorMessage());
			logServiceCfg.setTargetId(logServiceCfgDTO.getTargetId());
			logServiceCfg.setTargetName(logServiceCfgDTO.getTargetName());
			logServiceCfg.setTargetUrl(logServiceCfgDTO.getTargetUrl());
			// errorFlag "0" means success. The waited time is response minus request time in
			// milliseconds; for example, a request at 10:00:00.000 and a response at 10:00:01.500
			// store 1500. Both times must be non-null on this path.
			if("0".equals(logServiceCfgDTO.getErrorFlag())){
				logServiceCfg.setTimeWaitedSecs(logServiceCfgDTO.getResponseTime().getTime()-logServiceCfgDTO.getRequestTime().getTime());
			}else{
				// Any other flag, including null, stores a fixed 60000 instead of a measured gap.
				logServiceCfg.setTimeWaitedSecs(60000);
			}	
		}
		// saveOrUpdate handles both the newly created entity and the modified one.
		saveOrUpdate(logServiceCfg);
	}	
	
	
	/**
	 * 保存日志明细(列表)
	 * @param logServiceListDTO
	 * @throws BusinessException
	 */
	@Override
	public void saveLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException {
		String businessId = logServiceListDTO.getBusinessId();
		Integer step = logServiceListDTO.getStep();
		if (StringHelper.isEmpty(businessId)) {
			throw new BusinessException("保存日志明细表错误，传入的业务ID:businessId不可为空！");
		}
		if (step == null) {
			throw new BusinessException("保存日志明细错误，传入的步骤号:step不可为空！");
		}
		LogServiceListPk pk = new LogServiceListPk(businessId,step);
		LogServiceList logServiceList = get(LogServiceList.class,pk);
		// Same insert-or-update pattern as headers, keyed by (businessId, step); detail updates
		// never change target fields.
		if (logServiceList == null) {
			logServiceList = new LogServiceList();
			// 新增：从DTO拷贝到DO
			BeanHelper.copyProperties(logServiceList,logServiceListDTO);
			saveOrUpdate(logServiceList);
		} else {
			// 修改
			logServiceList.setResponseTime(logServiceListDTO.getResponseTime());
			logServiceList.setResponseMsg(logServiceListDTO.getResponseMsg());
			logServiceList.setErrorFlag(logServiceListDTO.getErrorFlag());
			logServiceList.setErrorMessage(logServiceListDTO.getErrorMessage());
			// Same waited-time rule as the header: a measured gap on "0", otherwise 60000.
			if("0".equals(logServiceListDTO.getErrorFlag())){
				logServiceList.setTimeWaitedSecs(logServiceListDTO.getResponseTime().getTime()-logServiceListDTO.getRequestTime().getTime());
			}else{
				logServiceList.setTimeWaitedSecs(60000);
			}		
			saveOrUpdate(logServiceList);
		}
			
	}
	
	/**
	 * 删除服务日志（同时删除对应的日志明细）
	 * 
	 * 
	 * @param logServiceCfgDTO
	 * @throws BusinessException
	 */
	@Override
	public void delLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException {
		// The header must exist; otherwise nothing is deleted and a BusinessException is thrown.
		String businessId = logServiceCfgDTO.getBusinessId();
		LogServiceCfg logServiceCfg = get(LogServiceCfg.class,businessId);

		if (logServiceCfg == null) {
			throw new BusinessException("服务日志不存在，不能删除！【businessId:" + businessId + "】");
		}
		// 执行删除
		delete(logServiceCfg);
		// 日志明细同步删除
		execute("delete from LOG_SERVICE_LIST where businessId = '"+escapeSql(businessId)+"'");
		// Pushes the pending entity delete to the database together with the detail delete before
		// the method returns.
		flush();
	}
	
	
	/**
	 * 删除服务日志明细
	 * @param logServiceListDTO
	 * @throws BusinessException
	 */
	@Override
	public void delLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException {
		String businessId = logServiceListDTO.getBusinessId();
		Integer step = logServiceListDTO.getStep();
		// Both key parts are required, with the same checks as in the load and save methods.
		if (StringHelper.isEmpty(businessId)) {
			throw new BusinessException("保存日志明细表错误，传入的业务ID:businessId不可为空！");
		}
		if (step == null) {
			throw new BusinessException("保存日志明细错误，传入的步骤号:step不可为空！");
		}
		LogServiceListPk pk = new LogServiceListPk(businessId,step);
		LogServiceList logServiceList = get(LogServiceList.class,pk);
		if (logServiceList == null) {
			throw new BusinessException("日志明细表不存在，不能删除！【businessId:" + businessId +" step:" + step + "】");
		}
		// 执行删除
		delete(logServiceList);
		// Writes the pending delete out before the method returns.
		flush();
	}
	
	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its SQL string literal; for example
		// ab'c becomes ab''c.
		return value == null ? null : value.replace("'", "''");
	}
}
