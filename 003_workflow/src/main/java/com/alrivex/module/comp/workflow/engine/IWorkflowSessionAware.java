package com.alrivex.module.comp.workflow.engine;

/**
 * 用于标识对象是否可访问 IWorkflowSession 实例.
 */
public interface IWorkflowSessionAware {
	/**
	 * Returns the current workflow session associated to this object
	 *
	 * @return the current workflow session
	 */
	public IWorkflowSession getCurrentWorkflowSession();
	
	/**
	 * Sets the current workflow session related to this object.
	 *
	 * @param workflowSession
	 */
	public void setCurrentWorkflowSession(IWorkflowSession workflowSession);

}
