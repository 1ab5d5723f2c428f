/*
 * Declares the task-instance contract: its three state codes, its display name and the process
 * instance it belongs to.
 */
package com.alrivex.module.comp.workflow.engine;

/**
 * 任务实例：流程流转到环节时为环节的每个任务创建一个。状态 1 运行中，7 已完成，9 已撤销。
 */
public interface ITaskInstance {

	public static final int RUNNING = 1;
	public static final int COMPLETED = 7;
	public static final int CANCELED = 9;

	public String getDisplayName();

	/**
	 * @return 任务实例所属的流程实例
	 */
	public IProcessInstance getAliveProcessInstance();
}
