package com.alrivex.module.comp.workflow.engine.taskinstance;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.kernel.KernelException;

/**
 * 分配处理器：流程流转到环节时，为环节中的表单任务分配操作员。
 * 表单任务执行者（Participant）的 assignmentHandler 为其类名。
 */
public interface IAssignmentHandler {

	/**
	 * @param currentSession 当前工作流会话
	 * @param processInstance 流程实例
	 * @param asignable 要分配的任务实例
	 * @param performerName 执行者名称
	 */
	public void assign(IWorkflowSession currentSession, IProcessInstance processInstance, IAssignable asignable,
			String performerName) throws EngineException, KernelException;
}
