package com.alrivex.module.comp.workflow.engine.extinfo;

/**
 * <p>类说明：用户信息，包括用户名和用户Id</p>
 */
public class WorkflowUserInfo{
	
	/**
	 * 用户ID
	 */
	public String userId = "";
	
	/**
	 * 用户名
	 */
	public String userName = "";
	
}
