package com.alrivex.module.comp.workflow.engine.extinfo;

import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：任务实例的扩展属性，不需要被持久化 。<p>
 * <p>变更相关约定：
 *   <ol>
 * 	  <li>1、工作项拾起生成时，来源为工作项定义的信息，故此拾起操作时需要判断当前用户。如：可处理的动作信息</li>
 *    <li>2、新增字段时，字段来源不在引擎内部的全部落reassignWorkItemExtInfo/createWorkItemExtInfo等入口实现，且需反序列化成JSON以便任务实例的恢复</li>
 *   </ol>
 * <p>
 */
public class WorkItemExtInfo {
	
	/**
	 * 任务实例ID
	 */
	public String workItemId = "";
	/**
	 * 任务实例对应的流程实例
	 */
	public String startProcessInstanceId = "";
	
	/**
	 * 流程实例的模块ID
	 */
	public String processModuleId = "";
	
	/**
	 * 工作任务回填表
	 */
	public String backfillTable = "";
	
	/**
	 * 用户任务回填表主键字段:见SQLEnum.UPDATE4CONSTVALUE
	 */
	public String backfillTablePkCol = "";
	
	/**
	 * 用户任务回填表主键:见SQLEnum.UPDATE4CONSTVALUE
	 */
	public String backfillTablePk = "";
	
	/**
	 * 待提交流程，流程实例关联业务(backfillTable)的键字段
	 */
	public String backfillTableKeyCol = "";
	
	/**
	 * 待提交流程，流程实例关联业务(backfillTable)的流程状态字段
	 */
	public String backfillTableStateCol = "";
	
	/**
	 * 流程完成后，自动回填业务的注解类的ID
	 */
	public String annProcessCompletionHandler = "";
	
	/**
	 * 人为任务完成后，自动回填业务的注解类的ID
	 */
	public String annTaskCompletionHandler = "";

	 /**
	 * 任务分配规则对应的当前操作用户
	 */
	public String currentUserId = "";
	
	/**
	 * 任务分配规则对应的当前用户名称
	 */
	public String currentUserName = "";
	
	/**
	 * 当前操作用户ID
	 */
	public String userId = "";
	
	/**
	 * 当前操作用户所属单位,可能多个单位以","隔开
	 */
	public String cellId = "";
	
	/**
	 * 当前用户所在部门ID,可能多个部门以","隔开
	 */
	public String depId = "";
	
	/**
	 * 表单提交或审批时的参数Map
	 */
	public  Map<String,String> businessMap = new HashMap<String,String>();
	
	/**
	 * 流程相关的Map存储
	 */
	public Map<String,Object> processInstanceVariableMap = new HashMap<String,Object>();
	
	/**
	 * 权限属性Map，用于描述当前流程实例的权限，目前有：搜索条件中获取业务范围。
	 */
	public Map<String,List<String>> authVariableMap = new HashMap<String,List<String>>();
	
	/**
	 * 当前工作项参与者列表
	 */
	public List<Actor> actorList = new ArrayList<Actor>();
}
