/*
 * Plain data holder for a user in task assignment; its public fields carry no checks, and the
 * agency fields default to "0" and empty strings.
 */
package com.alrivex.module.comp.workflow.engine.taskinstance;

/**
 * 记录用户主从代理关系的节点信息
 *
 */
public class Actor
{
	public Actor(){
		
	}

	public String actorId;
	public String actorName;
	
	public String  claimedActorId;
	public String  claimedActorName;
	
	/**
	 * 是否是主从关系。0表示从，1表示主
	 */
	public String agencyFlag="0";
	/**
	 * agencyFlag为1时有意义，agencyActorId表示从的id
	 */
	public String agencyActorId="";
	/**
	 * agencyFlag为1时有意义，agencyActorName表示从的name
	 */
	public String agencyActorName="";

}
