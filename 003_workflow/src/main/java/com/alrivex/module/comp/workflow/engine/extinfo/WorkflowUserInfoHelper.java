/*
 * Keeps one WorkflowUserInfo per thread, created on the first get. On pooled threads the value
 * outlives a request unless clearWorkflowUserInfo is called.
 */
package com.alrivex.module.comp.workflow.engine.extinfo;

/**
 * <p>描述：用户信息的辅助类。<p>
 * <p>
 */
public class WorkflowUserInfoHelper {
	
	private final static ThreadLocal currentWorkflowUserInfo = new ThreadLocal();
	
	public static WorkflowUserInfo getWorkflowUserInfo(){
		// If nothing is stored yet, a blank instance is created and stored, so callers never
		// receive null.
		if(currentWorkflowUserInfo.get()!=null){
			return (WorkflowUserInfo)currentWorkflowUserInfo.get();
		}
		WorkflowUserInfo userInfo = new WorkflowUserInfo();
		currentWorkflowUserInfo.set(userInfo);
		return userInfo;
	}
	
	public static void clearWorkflowUserInfo(){
		// After this, the next get on the same thread returns a fresh, empty WorkflowUserInfo.
		currentWorkflowUserInfo.set(null);
	}
}
