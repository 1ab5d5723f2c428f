/*
 * Serves workflow definitions by forwarding each query to the persistence service taken from the
 * runtime context. There is no caching here, so every call reaches the persistence layer.
 */
package com.alrivex.module.comp.workflow.engine.definition;

import com.alrivex.module.comp.workflow.engine.RuntimeContext;

import java.util.List;

public class DefinitionService4DBMS implements IDefinitionService {
	
	/**
	 * This stays null until setRuntimeContext is called, so any query made earlier throws
	 * NullPointerException.
	 */
	protected RuntimeContext rtCtx = null;

	/***
	 * 获取所有流程定义，不同流程不同版本
	 * @return
	 */
	public List<WorkflowDefinition> getAllLatestVersionsOfWorkflowDefinition() {
		// Expected to return one definition per process id, each at its highest version.
		return this.rtCtx.getPersistenceService().findAllTheLatestVersionsOfWorkflowDefinition();
	}

	/***
	 * 根据流程定义的PROCESSID和版本号获取工作流定义对象
	 * @param processId 流程ID
	 * @param versionNumber 版本号
	 * @return
	 */
	public WorkflowDefinition getWorkflowDefinitionByProcessIdAndVersionNumber(
			String processId, Integer versionNumber) {
		// The pair of process id and version selects one exact definition. Compare
		// getTheLatestVersionOfWorkflowDefinition, which ignores version.
		return this.rtCtx.getPersistenceService().findWorkflowDefinitionByProcessIdAndVersionNumber(processId, versionNumber);
	}

	/***
	 * 获取指定流程ID的最新版的流程定义对象
	 * @param processId
	 * @return
	 */
	public WorkflowDefinition getTheLatestVersionOfWorkflowDefinition(
			String processId) {
		return this.rtCtx.getPersistenceService().findTheLatestVersionOfWorkflowDefinitionByProcessId(processId);
	}

	/***
	 * 设置运行上下文
	 */
	public void setRuntimeContext(RuntimeContext ctx) {
		this.rtCtx = ctx;
	}
	
	public RuntimeContext getRuntimeContext(){
		return this.rtCtx;
	}

}
