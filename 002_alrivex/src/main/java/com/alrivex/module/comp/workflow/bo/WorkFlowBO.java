/*
 * Implements the approval-module operations over groups (SysWorkFlowGRP), concrete workflows
 * (SysWorkFlowList), their org and user conditions, and workflow definitions, using persistence
 * helpers inherited from BaseBO. Both save methods follow one pattern: load the existing entity
 * when an id is given, copy DTO fields onto it, persist and flush, then copy the stored entity
 * back into the DTO. Adding conditions or workflows to a group first queries what is already
 * stored and drops matching incoming entries before saving. Definitions carry a state flag:
 * release sets 1, cancel sets 0, and both delete paths refuse state 1.
 */
package com.alrivex.module.comp.workflow.bo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.workflow.SysWorkFlowCondition;
import com.alrivex.datamodel.workflow.SysWorkFlowGRP;
import com.alrivex.datamodel.workflow.SysWorkFlowList;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.workflow.dto.WorkFlowConditionDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowDEFDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowGRPDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowListDTO;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;
import com.alrivex.module.comp.workflow.tools.WorkflowHelper;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 审批流程BO实现
 */
@Service("WorkFlowBO")
public class WorkFlowBO extends BaseBO implements IWorkFlowBO  {

	/***
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a '...' literal in the SQL built
		// below; for example O'Neil becomes O''Neil. A null value stays null, and string
		// concatenation then writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/***
	 * 保存审批模块分组主体
	 * @param workFlowGRPDTO 审批模块分组DTO
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public WorkFlowGRPDTO saveWorkFlowGrouop(WorkFlowGRPDTO workFlowGRPDTO)
			throws BusinessException {
		
		// A fresh entity is the default, so a DTO without a group id is inserted as a new group.
		SysWorkFlowGRP sysWorkFlowGRP = new SysWorkFlowGRP();
		if(workFlowGRPDTO== null){
			throw new BusinessException("审批模块主体信息不能为空");
		}
		// With an id, the stored group is loaded and its fields overwritten, so the save updates
		// that row instead of adding one.
		if (StringHelper.isNotEmpty(workFlowGRPDTO.getGroup_Id())) {
			sysWorkFlowGRP = this.get(SysWorkFlowGRP.class, workFlowGRPDTO
					.getGroup_Id());
		}
		// Arguments are (target, source): DTO fields go onto the entity here, and the copy after
		// saving runs the other way.
		BeanHelper.copyProperties(sysWorkFlowGRP, workFlowGRPDTO);
		this.saveOrUpdate(sysWorkFlowGRP);
		// Flushing before the copy-back makes the write reach the database first, so values set
		// while saving are in the DTO returned to the caller.
		this.flush();
		BeanHelper.copyProperties(workFlowGRPDTO, sysWorkFlowGRP);
		return workFlowGRPDTO;
	}

	/***
	 * 根据审批模块分组主键 加载审批模块分组主体
	 */
	@Override
	public WorkFlowGRPDTO loadWorkFlowGRPById(String group_Id)
			throws BusinessException {
		// A blank id skips the lookup and returns a DTO copied from an empty entity instead of
		// raising an error.
		SysWorkFlowGRP sysWorkFlowGRP = new SysWorkFlowGRP();
		WorkFlowGRPDTO workFlowGRPDTO = new WorkFlowGRPDTO();
		if (StringHelper.isNotEmpty(group_Id)) {
			sysWorkFlowGRP = this.get(SysWorkFlowGRP.class, group_Id);
		}
		BeanHelper.copyProperties(workFlowGRPDTO, sysWorkFlowGRP);
		return workFlowGRPDTO;
	}

	/***
	 * 根据审批模块分组主键 删除审批模块
	 * @param group_Id
	 * @throws BusinessException
	 */
	@Override
	public void deleteWorkFlowGrouop(String group_Id)
			throws BusinessException {
		if (StringHelper.isEmpty(group_Id))
			throw new BusinessException("审批模块主键不能为空");
		// The group is loaded by id and then passed to delete.
		SysWorkFlowGRP sysWorkFlowGRP = this.get(SysWorkFlowGRP.class,group_Id);
		this.delete(sysWorkFlowGRP);
	}


	/***
	 * 根据具体模块ID加载具体模块
	 * @param workFlowList_Id
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public WorkFlowListDTO loadWorkFlowListById(String workFlowList_Id)
			throws BusinessException {
		// Same shape as the group load: a blank id yields an empty DTO.
		SysWorkFlowList sysWorkFlowList = new SysWorkFlowList();
		WorkFlowListDTO workFlowListDTO = new WorkFlowListDTO();
		if (StringHelper.isNotEmpty(workFlowList_Id)) {
			sysWorkFlowList = this.get(SysWorkFlowList.class, workFlowList_Id);
		}
		BeanHelper.copyProperties(workFlowListDTO, sysWorkFlowList);
		return workFlowListDTO;
	}

	/***
	 * 保存具体模块
	 * @param workFlowListDTO 具体模块DTO
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public WorkFlowListDTO saveWorkFlowList(WorkFlowListDTO workFlowListDTO)
			throws BusinessException {
		SysWorkFlowList sysWorkFlowList = new SysWorkFlowList();
		if(workFlowListDTO== null){
			throw new BusinessException("具体流程主体信息不能为空");
		}		
		// A given id turns the save into an update of the stored workflow; otherwise a new one is
		// inserted.
		if (StringHelper.isNotEmpty(workFlowListDTO.getWorkFlowList_Id())) {
			sysWorkFlowList = this.get(SysWorkFlowList.class, workFlowListDTO
					.getWorkFlowList_Id());
		}
		BeanHelper.copyProperties(sysWorkFlowList, workFlowListDTO);
		this.saveOrUpdate(sysWorkFlowList);
		this.flush();
		// Copies the saved entity back so the caller gets the persisted state, including values
		// set on insert.
		BeanHelper.copyProperties(workFlowListDTO, sysWorkFlowList);
		return workFlowListDTO;
	}
	
	/***
	 * 根据具体模块 主键 删除审批模块
	 * @param workFlowList_Id
	 * @throws BusinessException
	 */
	@Override
	public void deleteWorkFlowList(String workFlowList_Id) throws BusinessException {
		if (StringHelper.isEmpty(workFlowList_Id))
			throw new BusinessException("具体流程主键不能为空");
		// The workflow is loaded by id and then passed to delete.
		SysWorkFlowList sysWorkFlowList = this.get(SysWorkFlowList.class,workFlowList_Id);
		this.delete(sysWorkFlowList);
	}
	
	/***
	 * 给流程添加指定的机构和人员
	 * @param workFlowConditionDTO
	 * @throws BusinessException
	 */
	@Override
	public void addOrgOrUserToWorkFlow(WorkFlowConditionDTO workFlowConditionDTO)
			throws BusinessException {
		if(workFlowConditionDTO== null){
			throw new BusinessException("具体流程条件主体信息不能为空");
		}
		// A given condition id means that condition is being replaced: its row is deleted and
		// flushed first, so the duplicate check below no longer sees it.
		if (StringHelper.isNotEmpty(workFlowConditionDTO.getWorkFlowCondition_Id())) {
			String removeSql = "delete from SW_DF_WORKFLOWCONDITION where WORKFLOWCONDITION_ID = '"
					+ escapeSql(workFlowConditionDTO.getWorkFlowCondition_Id()) + "' ";
			this.execute(removeSql);
			this.flush();
		}
		if (StringHelper.isNotEmpty(workFlowConditionDTO.getWorkFlowList_Id())) {

			// Loads every condition already stored for this workflow to filter the incoming
			// selection against.
			String sql="select t.* from SW_DF_WORKFLOWCONDITION t where  WORKFLOWLIST_ID = '"
				+ escapeSql(workFlowConditionDTO.getWorkFlowList_Id()) + "' ";
			List<SysWorkFlowCondition> sysWorkFlowConditions = this.findSimpleObjectsBySql(sql,SysWorkFlowCondition.class);
			this.flush();
			 
			// Each stored condition j is compared with every selected entry i; matches are removed
			// from the DTO's own list, so only entries not yet stored remain to be saved.
			for(int j=0;j<sysWorkFlowConditions.size();j++){
				for(int i=0;i<workFlowConditionDTO.getSysWorkFlowConditions().size();i++){
					/**
					 * （1）判断如果名单中（也就是前台选择的list）与已经存在的list存在相同的orgid 或userid ，在名单中的就删除
					 */
						SysWorkFlowCondition selected = workFlowConditionDTO.getSysWorkFlowConditions().get(i);
						// Entries with neither org nor user are skipped and stay in the list to be
						// saved.
						if(selected.getOrgId()==null&&selected.getUserId()==null){
							continue;
						}
						//机构为空，按人员比较
						if(selected.getOrgId()==null){
							// User-only entry: it matches any stored row with the same user id,
							// whatever org that row has.
							if(selected.getUserId().equals(
									sysWorkFlowConditions.get(j).getUserId())){
								workFlowConditionDTO.getSysWorkFlowConditions().remove(i);
								// Stepping i back after remove rechecks the element that slid into
								// slot i; removing index 2 of 5 moves old index 3 to 2, which the
								// next pass then compares.
								i--;
							}
						}else{
							//人员为空，按机构比较
							if(selected.getUserId()==null){
								// Org-only entry: it matches any stored row with the same org id,
								// whatever user that row has.
								if(selected.getOrgId().equals(
										sysWorkFlowConditions.get(j).getOrgId())){
									workFlowConditionDTO.getSysWorkFlowConditions().remove(i);
									i--;
								}
							}else{
								// Entry with both ids matches only when org and user are equal to
								// the stored row's.
								if(selected.getUserId().equals(sysWorkFlowConditions.get(j).getUserId())
										&&selected.getOrgId().equals(sysWorkFlowConditions.get(j).getOrgId())){
									workFlowConditionDTO.getSysWorkFlowConditions().remove(i);
									i--;
								}	
							}
						}
					}
				
			}
		}
		// Saves what survived filtering; without a workflow id the whole selection is saved
		// unfiltered.
		this.saveOrUpdate(workFlowConditionDTO.getSysWorkFlowConditions());
	}
	
	/***
	 * 删除流程中指定的机构或人员
	 * @param sql 选出待删除条件的查询语句
	 * @throws BusinessException
	 */
	@Override
	public void deleteWorkFlowCondition(String workFlowList_Id, String sql)
			throws BusinessException {
			// Limits the delete to the given workflow and to condition ids returned by the
			// caller's query, which is wrapped as derived table t and so must yield a
			// WORKFLOWCONDITION_ID column.
			String removeSql = "delete from SW_DF_WORKFLOWCONDITION where workFlowList_Id = '"
				+ escapeSql(workFlowList_Id) + "' and WORKFLOWCONDITION_ID in ( " +
						" select t.WORKFLOWCONDITION_ID  from ( " + sql + " ) t ) ";
			this.execute(removeSql);
	}

	/***
	 * 根据流程主键  删除流程定义
	 * @param id 
	 * @throws BusinessException
	 */
	@Override
	public void deleteWorkFlowDEFList(String id) throws BusinessException {
		
		try {
			
			// The definition comes from the workflow runtime's persistence service; its process id
			// and version identify the instances checked below.
			IPersistenceService persistenceService = WorkflowHelper.getRuntimeContext().getPersistenceService();
			WorkflowDefinition workflowDefinition = persistenceService.findWorkflowDefinitionById(id);
			String processId=workflowDefinition.getProcessId();
			int version=workflowDefinition.getVersion();
			
			// State 1 is the released state set by releaseWorkFlow; released definitions are
			// refused before any instance query runs.
			if(workflowDefinition.getState()==1){
				throw new BusinessException("流程【"+workflowDefinition.getDisplayName()+" processId:"+processId+" version:"+version+"】已经发布并进行交易，无法删除。");
			}
			
			// Counts runtime process instances started from this exact process id and version.
			String sql="select count(*) as C from sw_rt_processinstance t where t.PROCESS_ID='"+escapeSql(processId)+"' and t.VERSION="+version;
			
			JSONArray jsonArray=DBQueryExecution.executeQueryJson("1", sql);
			
			for(int i=0;i<jsonArray.size();i++){
				
				JSONObject treeItem = (JSONObject) jsonArray.get(i);
				// The count arrives as JSON under alias C and is read as a string, so any value
				// other than "0" blocks the delete.
				String count= treeItem.getString("C");
				
				if(!"0".equals(count)){
					throw new BusinessException("流程【"+workflowDefinition.getDisplayName()+" processId:"+processId+" version:"+version+"】已经发布并进行交易，无法删除。");
				}
				
				
			}
			
			// Only the definition row itself is deleted by id, once both checks have passed.
			sql=" delete from SW_DF_WORKFLOWDEF  where id='"+escapeSql(id)+"'";
			this.execute(sql);
			
		} catch (Exception e) {
			// Every failure, including the two BusinessExceptions above, is rethrown as a new
			// BusinessException carrying just the message.
			throw new BusinessException(e.getMessage());
		} 
	}
	
	/***
	 * 添加具体流程到组中
	 * @param workflowlist_idlist
	 * @throws BusinessException
	 */
	@Override
	public void addWorkFlowToGroup(List<SysWorkFlowList> workflowlist_idlist)
			throws BusinessException {
		if (workflowlist_idlist == null)
			throw new BusinessException("抽象流程不能为空");
		//第一步，把组中已有的流程取出来
		 String sql="select t.* from SW_DF_WORKFLOWLIST t where t.GROUP_ID = '"
		 	+ escapeSql(workflowlist_idlist.get(0).getGroup_Id()) + "'";
		 // The first entry's group id is used for the whole batch, and the workflows already in
		 // that group are loaded.
		 List<SysWorkFlowList> sysWorkFlowLists = DBQueryExecution.executeQuery(sql,SysWorkFlowList.class);
		 
		 //过滤掉组中已有的流程
		 for(int i=0;i<sysWorkFlowLists.size();i++){
			 // For each workflow already in the group, the first incoming entry with the same
			 // process id is removed and the inner loop stops.
			 for(int j=0;j<workflowlist_idlist.size();j++){
				 if (workflowlist_idlist.get(j).getProcess_Id()
							.equals(sysWorkFlowLists.get(i).getProcess_Id())) {
					 workflowlist_idlist.remove(j);
					 break;
				}
			}
		}
		 // Saves the remaining entries, whose process ids were not found in the group.
		 this.saveOrUpdate(workflowlist_idlist);
	}
	
	/***
	 * 发布流程定义
	 * @param workFlowDEFDTO
	 * @throws BusinessException
	 */
	@Override
	public void releaseWorkFlow(WorkFlowDEFDTO workFlowDEFDTO) throws BusinessException {
        if (workFlowDEFDTO == null)
                throw new BusinessException("抽象流程不能为空");
        WorkflowDefinition workflowDefinition = new WorkflowDefinition();
        // Loads the stored definition by the DTO id; the instance created on the line above is
        // replaced.
        workflowDefinition=this.get(WorkflowDefinition.class, workFlowDEFDTO.getId());
        workflowDefinition.setDirNo(workFlowDEFDTO.getDirNo());
        // State 1 marks the definition released, which makes both delete methods refuse it; the
        // DTO's dirNo is recorded with it.
        workflowDefinition.setState(1);
        this.saveOrUpdate(workflowDefinition);
	}

	/***
	 * 撤销流程定义
	 * @param workFlowDEFDTO
	 * @throws BusinessException
	 */
	@Override
	public void cancelWorkFlow(WorkFlowDEFDTO workFlowDEFDTO) throws BusinessException {
        if (workFlowDEFDTO == null)
                throw new BusinessException("抽象流程不能为空");
        WorkflowDefinition workflowDefinition = new WorkflowDefinition();
        workflowDefinition=this.get(WorkflowDefinition.class, workFlowDEFDTO.getId());
        workflowDefinition.setDirNo(workFlowDEFDTO.getDirNo());
        // State 0 lifts the released-state guard, so deletion is again possible through either
        // delete method.
        workflowDefinition.setState(0);
        this.saveOrUpdate(workflowDefinition);
	}

	/***
	 * 删除流程定义
	 * @param workFlowDEFDTO
	 * @throws BusinessException
	 */
	@Override
	public void deleteWorkFlow(WorkFlowDEFDTO workFlowDEFDTO) throws BusinessException {
        if (workFlowDEFDTO == null)
                throw new BusinessException("抽象流程不能为空");
        if(StringHelper.isEmpty(workFlowDEFDTO.getId()))
                throw new BusinessException("抽象流程ID不能为空");
        // Unlike deleteWorkFlowDEFList, this path loads through BaseBO, reports a missing
        // definition by id, and checks only the released state, not existing process instances.
        WorkflowDefinition workflowDefinition = this.get(WorkflowDefinition.class, workFlowDEFDTO.getId());
        if(workflowDefinition==null){
            throw new BusinessException("抽象流程不存在，无法删除。【id:"+workFlowDEFDTO.getId()+"】");
        }
        if(1==workflowDefinition.getState()){
            throw new BusinessException("抽象流程已发布，无法删除。【id:"+workFlowDEFDTO.getId()+"】");
        }
        this.delete(workflowDefinition);
	}
}
