package com.alrivex.module.comp.workflow.engine.definition;

import com.alrivex.module.comp.workflow.engine.IRuntimeContextAware;

import java.util.List;

/**
 * Read-only access to workflow definitions, and implementations need a RuntimeContext set before
 * use.
 */
public interface IDefinitionService extends IRuntimeContextAware {

	/***
	 * 获取所有流程定义，不同流程不同版本
	 * @return
	 */
	public List<WorkflowDefinition> getAllLatestVersionsOfWorkflowDefinition();
	
	/***
	 * 根据流程定义的PROCESSID和版本号获取工作流定义对象
	 * @param processId 流程ID
	 * @param versionNumber 版本号
	 * @return
	 */
	public WorkflowDefinition getWorkflowDefinitionByProcessIdAndVersionNumber(String processId,Integer versionNumber);
	
	/***
	 * 获取指定流程ID的最新版的流程定义对象
	 * @param processId
	 * @return
	 */
	public WorkflowDefinition getTheLatestVersionOfWorkflowDefinition(String processId);
}
