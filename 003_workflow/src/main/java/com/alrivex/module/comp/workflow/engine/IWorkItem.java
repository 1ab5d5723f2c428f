/*
 * Declares the work-item contract: callers read an item's id, state and comments and drive it
 * through claim, then complete or reject, reaching the owning task instance through
 * getTaskInstance. The codes 1, 7 and 9 match the running, completed and canceled codes of
 * ITaskInstance, while 0 marks an item that no one has claimed yet.
 */
package com.alrivex.module.comp.workflow.engine;

import com.alrivex.module.comp.workflow.engine.taskinstance.DynamicAssignmentHandler;
import com.alrivex.module.comp.workflow.kernel.KernelException;

/**
 * 工作项：分配给一个操作员的一份任务。状态 0 待签收，1 已签收，7 已完成，9 已撤销。
 */
public interface IWorkItem {

	public static final int INITIALIZED = 0;
	public static final int RUNNING = 1;
	public static final int COMPLETED = 7;
	public static final int CANCELED = 9;

	public String getId();

	public Integer getState();

	public String getComments();

	public void setComments(String comments);

	public void setExtComments(String extComments);

	/**
	 * @return 工作项所属的任务实例
	 */
	public ITaskInstance getTaskInstance();

	/**
	 * 签收待签收的工作项。任务的分配策略为 ANY 时，同一任务实例的其他工作项被撤销。
	 *
	 * @return 签收后的工作项
	 */
	public IWorkItem claim(String actorId, String actorName) throws EngineException, KernelException;

	/**
	 * 完成已签收的工作项；任务实例和环节随之完成时，流程流转到下一步，下一步的任务按其执行者的分配处理器分配。
	 */
	public void complete(String comments, String workView, String workUrl) throws EngineException, KernelException;

	/**
	 * 同上，但下一步的任务分配给 dynamicAssignmentHandler 给出的操作员。
	 */
	public void complete(DynamicAssignmentHandler dynamicAssignmentHandler, String comments, String workView,
			String workUrl) throws EngineException, KernelException;

	/**
	 * 驳回已签收的工作项：撤销本环节，流程退回到上一个环节，由上一环节的处理人重新处理。
	 */
	public void reject() throws EngineException, KernelException;
}
