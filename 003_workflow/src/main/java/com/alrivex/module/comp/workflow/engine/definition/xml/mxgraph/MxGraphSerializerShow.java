/*
 * Builds an mxGraph XML model of a workflow definition with dom4j, then recolours it from runtime
 * tables to show how far one process instance has progressed up to a given step. toMxGraph walks
 * the WorkflowProcess and appends Workflow, Layer, DataField, Symbol, Swimlane, Task and Edge
 * elements under /mxGraphModel/root. Each element gets a sequential numeric cell id, recorded in
 * mxIdMap so that edges written later can name their source and target cells. toMxGraphXML1 then
 * reads SW_RT_TASKINSTANCE, SW_RT_WORKITEM and SW_HIST_TRACE and rewrites labels, state attributes
 * and mxCell styles on the elements it finds by workflowId. Both stages share the document,
 * rootElement, mxId and mxIdMap fields, so toMxGraph must run before toMxGraphXML1 or toString,
 * and toMxGraph does not reset mxId or mxIdMap, so a second build on the same object continues the
 * numbering.
 */
package com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph;

import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.workflow.model.DataField;
import com.alrivex.module.comp.workflow.model.Duration;
import com.alrivex.module.comp.workflow.model.EventListener;
import com.alrivex.module.comp.workflow.model.FormTask;
import com.alrivex.module.comp.workflow.model.SubflowTask;
import com.alrivex.module.comp.workflow.model.Task;
import com.alrivex.module.comp.workflow.model.TaskRef;
import com.alrivex.module.comp.workflow.model.ToolTask;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;
import com.alrivex.module.comp.workflow.model.net.Activity;
import com.alrivex.module.comp.workflow.model.net.EndNode;
import com.alrivex.module.comp.workflow.model.net.Loop;
import com.alrivex.module.comp.workflow.model.net.StartNode;
import com.alrivex.module.comp.workflow.model.net.Synchronizer;
import com.alrivex.module.comp.workflow.model.net.Transition;
import com.alrivex.module.comp.workflow.model.resource.Application;
import com.alrivex.module.comp.workflow.model.resource.Form;
import com.alrivex.module.comp.workflow.model.resource.Participant;
import com.alrivex.module.comp.workflow.model.resource.SubWorkflowProcess;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
* MxGraphXML 图形显示 转换类，执行查询。
*
*/
public class MxGraphSerializerShow {


	/**
	 * Last cell id handed out. nextId increments before use, so the first element written through
	 * nextId gets "3", after the ids "0" (Workflow) and "1" (Layer) that toMxGraph assigns
	 * directly.
	 */
	private int mxId = 2;
	/**
	 * Maps each model element's workflow id to the cell id nextId gave it. findId reads it when
	 * writing edge endpoints, and a repeated workflow id overwrites the earlier entry with the
	 * newer cell id.
	 */
	private Map<String, String> mxIdMap = new HashMap<String, String>(); // (StartNode,2) (title,3) (title1,4)


	/**
	 * 根据实例ID产生流程活动图现在图
	 *
	 * @param workflowProcess
	 * @param processInstanceId
	 * @param step
	 * @return
	 * @throws BusinessException
	 */

	public String toMxGraphXML(
			WorkflowProcess workflowProcess ,String processInstanceId, String step) throws BusinessException{


		// The document must be built first, because every step of toMxGraphXML1 looks elements up
		// in it by XPath.
		toMxGraph(workflowProcess);
		// Declares UTF-8 on the document before toMxGraphXML1 serializes it with asXML.
		document.setXMLEncoding(XMLEncod);
		return toMxGraphXML1(workflowProcess,processInstanceId,step);
	}

	/**
	 * 根据实例ID产生流程活动图现在图
	 *
	 * @param workflowProcess
	 * @param processInstanceId
	 * @param step
	 * @return
	 * @throws BusinessException
	 */
	public String toMxGraphXML1(WorkflowProcess workflowProcess,String processInstanceId,String step) throws BusinessException{


		// A missing or empty step becomes "0", so only rows with STEP_NUMBER <= 0 take part in the
		// three queries below.
		if(step == null || "".equals(step)){
			step = "0"; // 默认步骤为0
		}
		// step is concatenated into every query, so after trimming it must be an optional minus
		// sign followed by digits, e.g. "12" or "-1". Values such as "1.5" or "abc" are rejected
		// with a BusinessException before any query runs.
		if(!step.trim().matches("-?\\d+")){
			throw new BusinessException("step参数无效："+step);
		}
		if(processInstanceId != null){
			// Doubles each single quote so the id stays inside the quoted SQL literals below, e.g.
			// a'b becomes a''b. A null id is left as is and is concatenated as the text null.
			processInstanceId = processInstanceId.replace("'", "''"); // 转义单引号，防止SQL注入
		}
		// SW_RT_TASK 任务 SW_RT_WORKITEM 任务分配（任务执行表）SW_RT_TASKINSTANCE 任务创建（任务创建表）SW_HIST_TRACE 流程走向
		// 查询任务已经走到什么位置
		String sql = "select * from SW_RT_TASKINSTANCE t where PROCESSINSTANCE_ID='"+processInstanceId+"' and STEP_NUMBER<="+step+" order by STEP_NUMBER ";
		// First pass: every task instance of this process instance up to the step, ordered by
		// STEP_NUMBER. When a task has several instances, the row with the higher step is
		// processed later and its state and ids overwrite the earlier ones on the same element.
		List<Map<String,Object>> rowsetList = DBQueryExecution.executeQueryMap("", sql);
		if(!rowsetList.isEmpty()){
			for(int x = 0;x<rowsetList.size();x++){

				Map<String, Object> valueMap = rowsetList.get(x);
				// TASK_ID is matched against the workflowId attribute that writeTask or
				// writeTaskRef wrote. ID is the task instance's own id.
				String taskId = String.valueOf(valueMap.get("TASK_ID"));
				String taskInstanceId = String.valueOf(valueMap.get("ID"));
				// Looks up the Task element across the whole root, so both top-level tasks and
				// tasks nested in swimlanes are found.
				Node taskNode = document.selectSingleNode("/mxGraphModel/root/Task[@workflowId='"+taskId+"']");
				// A task instance whose task is not in this definition aborts the whole rendering
				// with a BusinessException.
				if(taskNode == null){

					throw new BusinessException("task不存在，请校验。taskId:"+taskId);
				}
				Element taskElement = (Element) taskNode;

				// STATE must come back from the query as an Integer. Another numeric class makes
				// this cast throw ClassCastException, and a null makes the unboxing throw
				// NullPointerException.
				int state = (Integer) valueMap.get("STATE"); // 任务实例状态
				// States other than 0, 9, 7 and 1 keep the gray style. For example, state 7 ends
				// up as taskGreen and state 3 stays taskGray.
				String stateType = "taskGray"; // 图形颜色
				String label = taskElement.attributeValue("label"); // 图形展示的中心字段值
				if(state == 0){
					stateType = "taskGray"; 		// 任务为 0 ，灰色

				}
				if(state == 9){
					stateType = "taskRed"; 			// 任务为 9 ，红色
				}
				if(state == 7){
					stateType = "taskGreen"; 		// 任务为 7 ，绿色
				}
				if(state == 1){
					stateType = "taskOrange";		// 任务为 1 ，橙色
				}

				String objectType = taskElement.attributeValue("objectType");
				// Only SubflowTask elements look for a child process instance. String.valueOf
				// never yields null, so in practice only the empty-string check can skip this.
				if("SubflowTask".equals(objectType)&&taskInstanceId != null&&!"".equals(taskInstanceId)){
					// 查询子任务对应的流程ID，SW_RT_PROCESSINSTANCE 流程实例表
					String subSql = "select t.ID as ID from sw_rt_processinstance t where t.PARENT_PROCESSINSTANCE_ID='"+processInstanceId+"' and t.PARENT_TASKINSTANCE_ID='"+taskInstanceId+"'";
					// If several child process instances match, only the first returned row is
					// used.
					List<Map<String,Object>> subRowsetList = DBQueryExecution.executeQueryMap("", subSql);
					if(!subRowsetList.isEmpty()){
						Map<String, Object> subValueMap = subRowsetList.get(0);
						String id = String.valueOf(subValueMap.get("ID"));
						// The child process instance id is stored on the task element next to
						// taskInstanceId.
						taskElement.addAttribute("processInstanceId", id); // 子流程ID
					}
				}
				// Adds or overwrites taskInstanceId and state. checkTasks later reads this state
				// attribute to colour the enclosing swimlane.
				taskElement.addAttribute("taskInstanceId", taskInstanceId); // SW_RT_TASKINSTANCE 任务创建表 任务实例ID
				taskElement.addAttribute("state", String.valueOf(state)); // 任务状态,SW_RT_TASKINSTANCE 任务创建表
				// Writes back the same label that was read above, so this pass leaves the label
				// unchanged.
				taskElement.addAttribute("label", label);
				// Each Task element has one mxCell child, created by writeTask or writeTaskRef.
				// Replacing its style overrides the initial taskGray or fillColor style.
				Element mxCell = (Element) taskElement.selectSingleNode("mxCell");
				mxCell.addAttribute("style", stateType); // 将图形颜色属性，给mxCell
			}
		}
		// SW_RT_WORKITEM 任务分配（任务执行表）
		// 查询状态不为0的任务分配记录
		sql = "select t1.* "
				+ "  ,t2.TASK_ID "
				+ "  ,t2.ACTIVITY_ID "
				+ "  ,t2.NAME "
				+ "  ,t2.DISPLAY_NAME "
				+ "  ,t2.SUSPENDED "
				+ "  ,t2.TASK_TYPE "
				+ "  ,t2.ASSIGNMENT_STRATEGY "
				+ "  ,t2.PROCESSINSTANCE_ID "
				+ "  ,t2.PROCESS_ID "
				+ "  ,t2.VERSION	"				
				+ "  ,t2.TARGET_ACTIVITY_ID "
				+ "  ,t2.FROM_ACTIVITY_ID "
				+ "  ,t2.STEP_NUMBER "
				+ "  ,t2.CAN_BE_WITHDRAWN " //可否收回
				+ "  from SW_RT_WORKITEM t1 ,"
				+ "  ( "
				+ "  select t1.* from sw_rt_taskinstance t1, "
				+ "   (select t.TASK_ID,t.ACTIVITY_ID,max(t.STEP_NUMBER) as STEP_NUMBER,t.PROCESSINSTANCE_ID from sw_rt_taskinstance t where t.PROCESSINSTANCE_ID='"+processInstanceId+"' and  t.STEP_NUMBER<="+step+" "
				+ " group by t.TASK_ID,t.ACTIVITY_ID,t.PROCESSINSTANCE_ID ) t2 "
				+ "  where t1.TASK_ID=t2.TASK_ID and t1.ACTIVITY_ID=t2.ACTIVITY_ID and t1.STEP_NUMBER=t2.STEP_NUMBER and t1.PROCESSINSTANCE_ID=t2.PROCESSINSTANCE_ID "
				+ "  )  "
				+ "  t2 where t1.TASKINSTANCE_ID=t2.ID  and t1.STATE<>0  and t2.PROCESSINSTANCE_ID='"+processInstanceId+"' ";

		// Second pass: for each task and activity, take the task instance with the highest
		// STEP_NUMBER at or below the step. Join its work items and keep those whose STATE is not
		// 0. Each returned row carries the work item columns plus the task instance's TASK_ID and
		// ASSIGNMENT_STRATEGY.
		rowsetList = DBQueryExecution.executeQueryMap("", sql);
		if(!rowsetList.isEmpty()){

			for(int x = 0;x<rowsetList.size();x++){

				Map<String, Object> valueMap = rowsetList.get(x);
				String taskId = String.valueOf(valueMap.get("TASK_ID"));
				// This state belongs to the work item, not the task instance. The same Integer
				// requirement as in the first pass applies.
				int state = (Integer) valueMap.get("STATE"); // 任务分配状态
				// A null strategy becomes the text null and so falls into the non-ANY branches.
				String assignment = String.valueOf(valueMap.get("ASSIGNMENT_STRATEGY"));
				Node taskNode = document.selectSingleNode("/mxGraphModel/root/Task[@workflowId='"+taskId+"']");

				if(taskNode == null){

					throw new BusinessException("task不存在，请校验。taskId:"+taskId);
				}
				Element taskElement = (Element) taskNode;
				String label = taskElement.attributeValue("label"); // 图形展示的中心字段值
				// For the ANY strategy, each work item that has a claimant appends that claimant's
				// name, and a state 1 item turns the cell blue.
				if("ANY".equals(assignment)){ // 任务分配给个人。

					// The null check comes before String.valueOf so that a missing claimant is not
					// turned into the text null and appended.
					String actorName = valueMap.get("CLAIMED_ACTOR_NAME") == null ? null : String.valueOf(valueMap.get("CLAIMED_ACTOR_NAME"));

					if(actorName != null && !"".equals(actorName)){
						// A login language of "1" selects English wording, and any other value
						// selects Chinese. A login info must be bound to the current thread, or
						// this dereference throws.
						if("1".equals(LoginThreadLocal.getLoginInfo().language)){ // 英文
							label = label + " Taken By: "+actorName+" ";
						}else{
							label = label + " 签收："+actorName+" ";
						}
					}
					// This blue style overrides the colour set from the task instance state in the
					// first pass.
					if(state==1){ // 任务状态为 1 ，蓝色。
						Element mxCell = (Element) taskElement.selectSingleNode("mxCell"); // 获取taskElement下的子节点 mxCell
						mxCell.addAttribute("style", "taskBlue"); // 添加属性值
					}
				}else if ("1".equals(LoginThreadLocal.getLoginInfo().language)){ // 英文
						if(label.indexOf("[Taken By Group]") < 0){

							label = label + " [Taken By Group]";

							if(state==1){
								Element mxCell = (Element) taskElement.selectSingleNode("mxCell"); // 获取taskElement下的子节点 mxCell
								mxCell.addAttribute("style", "taskBlue");
							}
						}

				}else{

						// Same one-time tag and blue-colour rule as the English branch, using the
						// Chinese tag text.
						if(label.indexOf("[多人会签]") < 0){

							label = label + " [多人会签]";

							if(state==1){
								Element mxCell = (Element) taskElement.selectSingleNode("mxCell");
								mxCell.addAttribute("style", "taskBlue"); // 状态为 1 ，蓝色。
							}
						}

				}
				// Written back on every row, so with ANY each claimed work item adds another "
				// Taken By: name " segment to the label.
				taskElement.addAttribute("label", label);
			}
		}


		List<Activity> activities = workflowProcess.getActivities();
		// Swimlane colours are set from the task states written above, before the trace pass. This
		// lets the trace pass still turn a gray swimlane green at the "2" branch without touching
		// red, orange or green ones.
		checkActivities(activities);

		sql = "select * from SW_HIST_TRACE t where PROCESSINSTANCE_ID='"+processInstanceId+"'  and STEP_NUMBER<="+step+" order by STEP_NUMBER ,MINOR_NUMBER";
		// Third pass: trace rows ordered by STEP_NUMBER and then MINOR_NUMBER, so later steps
		// override earlier colours. For example, a Withdraw at step 5 re-grays edges that a
		// Transition at step 3 had turned green.
		rowsetList = DBQueryExecution.executeQueryMap("", sql);

		if(!rowsetList.isEmpty()){

			for(int x = 0;x<rowsetList.size();x++){

				Map<String, Object> valueMap = rowsetList.get(x);
				String type = String.valueOf(valueMap.get("TYPE")); // 执行的类型：Transition，Loop，Withdraw，Reject
				// MINOR_NUMBER is compared as text, so only the values "1" and "2" trigger node
				// colouring in the Transition branch.
				String minor = String.valueOf(valueMap.get("MINOR_NUMBER")); //  流程标识（1，2，0）

				if("Transition".equals(type)){

					String edgeId = String.valueOf(valueMap.get("EDGE_ID")); // 流转id

					// String.valueOf never returns null here. A missing EDGE_ID becomes the text
					// null, passes this check and fails the edge lookup below.
					if(edgeId == null || "".equals(edgeId)){
						continue;
					}
					Node edgeNode = document.selectSingleNode("/mxGraphModel/root/Edge[@workflowId='"+edgeId+"']");

					if(edgeNode == null){
						throw new BusinessException("edge不存在，请校验。edgeId:"+edgeId);
					}

					Element edgeElement = (Element) edgeNode;
					Element mxCell = (Element) edgeElement.selectSingleNode("mxCell");
					mxCell.addAttribute("style", "edgeGreen"); // 将流转mxcell颜色改为绿色

					String fromNodeId = String.valueOf(valueMap.get("FROM_NODE_ID")); // 起始节点id
					String toNodeId = String.valueOf(valueMap.get("TO_NODE_ID")); // 目标节点id

					// For minor "1", the from node is coloured. The lookup only searches Symbol
					// elements, so the from node must be a start, end or synchronizer node, or
					// symbolElement is null and the next call throws NullPointerException.
					if("1".equals(minor)){ // 1，依序对应from/to。流程标识

						String symbolId = fromNodeId;

						Element symbolElement = (Element) document.selectSingleNode("/mxGraphModel/root/Symbol[@workflowId='"+symbolId+"']");
						String objectType = symbolElement.attributeValue("objectType"); // 对象类型为：StartNode,EndNode,Synchronizer
						mxCell = (Element) symbolElement.selectSingleNode("mxCell");

						if("StartNode".equals(objectType)){
							mxCell.addAttribute("style", "symbol;image=images/symbols/eventGreen.png"); // 如果是开始节点添加绿色mxcell属性
						}
						if("EndNode".equals(objectType)){
							mxCell.addAttribute("style", "symbol;image=images/symbols/event_end.png");
						}
						if("Synchronizer".equals(objectType)){
							mxCell.addAttribute("style", "symbol;image=images/symbols/event_intermediateGreen.png");
						}
					}

					// For minor "2", the to node is coloured the same way, and the swimlane of the
					// from node, if it is an activity, may also turn green.
					if("2".equals(minor)){

						String symbolId = toNodeId;

						Element symbolElement = (Element) document.selectSingleNode("/mxGraphModel/root/Symbol[@workflowId='"+symbolId+"']");
						String objectType = symbolElement.attributeValue("objectType");
						mxCell = (Element) symbolElement.selectSingleNode("mxCell");

						if("StartNode".equals(objectType)){
							mxCell.addAttribute("style", "symbol;image=images/symbols/eventGreen.png");
						}
						if("EndNode".equals(objectType)){
							mxCell.addAttribute("style", "symbol;image=images/symbols/event_end.png");
						}
						if("Synchronizer".equals(objectType)){
							mxCell.addAttribute("style", "symbol;image=images/symbols/event_intermediateGreen.png");
						}

						// The from node may be an activity. If no Swimlane has that id, for
						// example when it is a Symbol, this step is skipped.
						Node swimlaneNode = document.selectSingleNode("/mxGraphModel/root/Swimlane[@workflowId='"+fromNodeId+"']");
						if(swimlaneNode != null){
							Element swimlaneElement = (Element) swimlaneNode;
							mxCell = (Element) swimlaneElement.selectSingleNode("mxCell");
							String stype = mxCell.attributeValue("style");
							// Only a swimlane still gray, or without a style, is turned green.
							// Red, orange or green set by checkActivities is kept.
							if(stype == null || "".equals(stype) || "swimlaneGray".equals(stype)){
								mxCell.addAttribute("style", "swimlaneGreen");
							}
						}
					}
				}

				// Loop rows turn the loop edge loopGreen and colour the target node. MINOR_NUMBER
				// is not consulted here.
				if("Loop".equals(type)){

					String edgeId = String.valueOf(valueMap.get("EDGE_ID"));

					if(edgeId == null || "".equals(edgeId)){
						continue;
					}
					Node edgeNode = document.selectSingleNode("/mxGraphModel/root/Edge[@workflowId='"+edgeId+"']");

					if(edgeNode == null){
						throw new BusinessException("edge不存在，请校验。edgeId:"+edgeId);
					}
					Element edgeElement = (Element) edgeNode;
					Element mxCell = (Element) edgeElement.selectSingleNode("mxCell");
					mxCell.addAttribute("style", "loopGreen");

					String fromNodeId = String.valueOf(valueMap.get("FROM_NODE_ID"));
					String toNodeId = String.valueOf(valueMap.get("TO_NODE_ID"));

					String symbolId = toNodeId;

					// The loop's target must be a Symbol element, or symbolElement is null and the
					// next call throws NullPointerException.
					Element symbolElement = (Element) document.selectSingleNode("/mxGraphModel/root/Symbol[@workflowId='"+symbolId+"']");
					String objectType = symbolElement.attributeValue("objectType");
					mxCell = (Element) symbolElement.selectSingleNode("mxCell");

					if("StartNode".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/eventGreen.png");
					}
					if("EndNode".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event_end.png");
					}
					if("Synchronizer".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event_intermediateGreen.png");
					}
				}



				// Withdraw rows undo the colouring along a step. They gray the transition entering
				// the from activity and the transition leaving the to activity, then reset the
				// node feeding the from activity to its plain image.
				if("Withdraw".equals(type)){

					String fromNodeId = String.valueOf(valueMap.get("FROM_NODE_ID"));
					String toNodeId = String.valueOf(valueMap.get("TO_NODE_ID"));

					// Both ids are resolved against the model, not the XML. Each must name an
					// Activity, or the cast throws.
					Activity from = (Activity)workflowProcess.findWFElementById(fromNodeId);
					Activity to = (Activity)workflowProcess.findWFElementById(toNodeId);
					// Uses the activity's single entering transition. Its id must exist as an Edge
					// element, or a BusinessException is raised.
					String edgeId = from.getEnteringTransition().getId();

					String stateType = "edgeGray";
					// 将传入流转置灰
					Node edgeNode = document.selectSingleNode("/mxGraphModel/root/Edge[@workflowId='"+edgeId+"']");

					if(edgeNode == null){
						throw new BusinessException("edge不存在，请校验。edgeId:"+edgeId);
					}

					Element edgeElement = (Element) edgeNode;
					Element mxCell = (Element) edgeElement.selectSingleNode("mxCell");
					mxCell.addAttribute("style", stateType);

					// 将走出流程置灰
					edgeId = to.getLeavingTransition().getId();

					edgeNode = document.selectSingleNode("/mxGraphModel/root/Edge[@workflowId='"+edgeId+"']");

					if(edgeNode == null){
						throw new BusinessException("edge不存在，请校验。edgeId:"+edgeId);
					}
					edgeElement = (Element) edgeNode;

					mxCell = (Element) edgeElement.selectSingleNode("mxCell");
					mxCell.addAttribute("style", stateType);

					// The source of the from activity's entering transition must be written as a
					// Symbol element. Its image is reset to the uncoloured one that writeStartNode
					// or writeSynchronizer first gave it, and the end node image is the same in
					// both states.
					String symbolId = from.getEnteringTransition().getFromNode().getId();
					Element symbolElement = (Element) document.selectSingleNode("/mxGraphModel/root/Symbol[@workflowId='"+symbolId+"']");
					String objectType = symbolElement.attributeValue("objectType");
					mxCell = (Element) symbolElement.selectSingleNode("mxCell");

					if("StartNode".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event.png");
					}
					if("EndNode".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event_end.png");
					}
					if("Synchronizer".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event_intermediate.png");
					}
				}


				// Reject rows are handled exactly like Withdraw rows, except that a from node of
				// FROM_START_NODE is skipped entirely.
				if("Reject".equals(type)){


					String fromNodeId = String.valueOf(valueMap.get("FROM_NODE_ID"));
					String toNodeId = String.valueOf(valueMap.get("TO_NODE_ID"));

					// A Reject whose from id is the FROM_START_NODE marker has no activity to
					// resolve, so the row is skipped before findWFElementById is called.
					if("FROM_START_NODE".equals(fromNodeId)){
						continue;
					}
					Activity from = (Activity)workflowProcess.findWFElementById(fromNodeId);
					Activity to = (Activity)workflowProcess.findWFElementById(toNodeId);
					String edgeId = from.getEnteringTransition().getId();

					String stateType = "edgeGray";
					Node edgeNode = document.selectSingleNode("/mxGraphModel/root/Edge[@workflowId='"+edgeId+"']");

					if(edgeNode == null){
						throw new BusinessException("edge不存在，请校验。edgeId:"+edgeId);
					}

					Element edgeElement = (Element) edgeNode;

					Element mxCell = (Element) edgeElement.selectSingleNode("mxCell");
					mxCell.addAttribute("style", stateType);

					edgeId = to.getLeavingTransition().getId();

					edgeNode = document.selectSingleNode("/mxGraphModel/root/Edge[@workflowId='"+edgeId+"']");

					if(edgeNode == null){
						throw new BusinessException("edge不存在，请校验。edgeId:"+edgeId);
					}
					edgeElement = (Element) edgeNode;

					mxCell = (Element) edgeElement.selectSingleNode("mxCell");
					mxCell.addAttribute("style", stateType);

					String symbolId = from.getEnteringTransition().getFromNode().getId();
					Element symbolElement = (Element) document.selectSingleNode("/mxGraphModel/root/Symbol[@workflowId='"+symbolId+"']");
					String objectType = symbolElement.attributeValue("objectType");
					mxCell = (Element) symbolElement.selectSingleNode("mxCell");

					if("StartNode".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event.png");
					}
					if("EndNode".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event_end.png");
					}
					if("Synchronizer".equals(objectType)){
						mxCell.addAttribute("style", "symbol;image=images/symbols/event_intermediate.png");
					}
				}
			}
		}
		// Returns the coloured document. The encoding is only set when this method is reached
		// through toMxGraphXML, and a direct call needs toMxGraph to have run first.
		return document.asXML();
	}

	/**
	 * Colours each activity's swimlane from the states of its inline tasks: 7 gives green, 9 gives
	 * red, 1 or 0 gives orange, and -1 or any other value gives gray.
	 */
	private void checkActivities(List<Activity> activities) throws BusinessException{

		if(activities !=null && activities.size() != 0){

			Iterator<Activity> iter = activities.iterator();
			while(iter.hasNext()){
				Activity activity = iter.next();
				String activityId = activity.getId();
				List<Task> tasks = activity.getInlineTasks();

				// checkTasks folds the inline task states into one flag, which is -1 when the
				// activity has no inline tasks.
				int flag1 = checkTasks(tasks);
				List<TaskRef> taskRefs = activity.getTaskRefs();

				// The result of checkTaskRefs is not used, so referenced tasks never affect the
				// swimlane colour.
				checkTaskRefs(taskRefs);

				String stateType = "swimlaneGray";
				if(flag1 == 7){
					stateType = "swimlaneGreen";
				}
				if(flag1 == 9){
					stateType = "swimlaneRed";
				}
				if(flag1 == 1){
					stateType = "swimlaneOrange";
				}

				if(flag1 == 0){
					stateType = "swimlaneOrange";
				}

				// Every activity must have a Swimlane element written by writeActivity, or
				// swimlaneElement is null and the next call throws NullPointerException.
				Element swimlaneElement = (Element) document.selectSingleNode("/mxGraphModel/root/Swimlane[@workflowId='"+activityId+"']");
				Element mxCell = (Element) swimlaneElement.selectSingleNode("mxCell");
				mxCell.addAttribute("style", stateType);
			}
		}
	}

	/**
	 * Folds the task states into one flag. Any 9, 0 or 1 sets the flag, with the last such state
	 * winning, and 7 counts only while no 9, 0 or 1 has been seen. Worked cases: [7,1,7] gives 7,
	 * then 1, then keeps 1; [1,9] gives 9; [7,-1] gives 7; [9,7] gives 9; an empty or null list
	 * gives -1.
	 */
	protected int checkTasks(List<Task> tasks) throws BusinessException {
		// 99 is a sentinel meaning that no 9, 0 or 1 state has been seen yet.
		int tempflag = 99;
		int flag = -1;
		if(tasks != null && tasks.size() != 0){

			for (int x=0;x<tasks.size();x++) {

				 Task task = tasks.get(x);
				 String taskId = task.getId();
				 // Each inline task must have a Task element, whose state attribute is "-1" from
				 // writeTask unless the first pass of toMxGraphXML1 overwrote it.
				 Element taskElement = (Element) document.selectSingleNode("/mxGraphModel/root/Task[@workflowId='"+taskId+"']");

				 String state = taskElement.attributeValue("state");

				 // A missing or empty state counts as -1, which leaves the flag unchanged.
				 if(state == null || "".equals(state)){
					 state = "-1";
				 }
				 // The state must be an integer string, or parseInt throws NumberFormatException.
				 int istate = Integer.parseInt(state);

				 if(istate == 9){
					 flag = 9;
					 tempflag = 9;
				 }

				 if(istate == 0){
					 flag = 0;
					 tempflag = 0;
				 }
				 if(istate == 1){
					 flag = 1;
					 tempflag = 1;
				 }

				 if(tempflag == 99 && istate == 7){
					 flag = 7;
				 }
			}
			return flag;
		}else{
			return flag;
		}
	}

	/**
	 * Returns 7 for a null or empty list and -1 otherwise. The loop only casts each element, so an
	 * entry that is not a TaskRef throws ClassCastException.
	 */
	protected int checkTaskRefs(List taskRefs) throws BusinessException {

		int flag = -1;
		if(taskRefs != null && taskRefs.size() != 0){

			for (int x=0;x<taskRefs.size();x++) {
				TaskRef ref = (TaskRef) taskRefs.get(x);
			}
			return flag;
		}else{
			return 7;
		}
	}

	/**
	 * Pre-increments and records the new id for workflowId, e.g. with mxId at 2, the call stores
	 * (workflowId, "3") and returns "3".
	 */
	private String nextId(String workflowId){
		mxId ++;
		mxIdMap.put(workflowId, String.valueOf(mxId));
		return String.valueOf(mxId);
	}

	/**
	 * Resolves a model id to its cell id. Edge endpoints must already have been written through
	 * nextId, which is why toMxGraph writes transitions and loops after all nodes.
	 */
	private String findId(String workflowId) throws BusinessException{

		if(mxIdMap.containsKey(workflowId)){
			return mxIdMap.get(workflowId);
		}else{
			throw new BusinessException("您所查找的workflowId不存在，workflowId："+workflowId);
		}
	}

	/**
	 * Created anew by each toMxGraph call. It stays null until then, so toString or toMxGraphXML1
	 * called first throws NullPointerException.
	 */
	private Document document;
	/**
	 * The root element that every write method appends to, so all cells are flat siblings, with
	 * nesting expressed only through mxCell parent ids.
	 */
	private Element rootElement;

	private final String XMLEncod = "UTF-8";
	/**
	 * Holds the process name taken by toMxGraph.
	 */
	private String processId = "";


	/**
	 * 	将流程定义转换为mxGraph图像格式
	 * @param workflowProcess
	 * @throws BusinessException
	 */
	protected void toMxGraph(WorkflowProcess workflowProcess) throws BusinessException{

		// Each call replaces the document and root element, but it keeps the previous mxId counter
		// and mxIdMap entries.
		processId = workflowProcess.getName();  // 获取流程名称

		document = DocumentHelper.createDocument(); // 创建xml文档
		Element mxGraphModel =document.addElement("mxGraphModel");
		rootElement = mxGraphModel.addElement("root").addText("");

		// The Workflow element is given the fixed cell id "0" directly, outside nextId.
		Element workflowElement = rootElement.addElement("Workflow").addText("");

		// 流程实例属性添加
		workflowElement.addAttribute("label", workflowProcess.getDisplayName());  // 显示名称
		workflowElement.addAttribute("description", workflowProcess.getDescription()); // 描述
		workflowElement.addAttribute("name", workflowProcess.getName());  // 名称
		workflowElement.addAttribute("href", "");
		workflowElement.addAttribute("workflowId", workflowProcess.getId());
		workflowElement.addAttribute("id", "0");

		workflowElement.addAttribute("resourceFile", workflowProcess.getResourceFile());
		workflowElement.addAttribute("resourceManager", workflowProcess.getResourceManager());

		// Each optional process-level setting is written only when it is non-null and not blank
		// after trimming.
		if(workflowProcess.getTaskInstanceCreator() != null && !workflowProcess.getTaskInstanceCreator().trim().equals("")){
			workflowElement.addAttribute("taskInstanceCreator", workflowProcess.getTaskInstanceCreator());
		}

		if(workflowProcess.getFormTaskInstanceRunner() != null && !workflowProcess.getFormTaskInstanceRunner().trim().equals("")){
			workflowElement.addAttribute("formTaskInstanceRunner", workflowProcess.getFormTaskInstanceRunner());
		}

		if(workflowProcess.getToolTaskInstanceRunner() != null && !workflowProcess.getToolTaskInstanceRunner().trim().equals("")){
			workflowElement.addAttribute("toolTaskInstanceRunner", workflowProcess.getToolTaskInstanceRunner());
		}

		if(workflowProcess.getSubflowTaskInstanceRunner() != null && !workflowProcess.getSubflowTaskInstanceRunner().trim().equals("")){
			workflowElement.addAttribute("subflowTaskInstanceRunner", workflowProcess.getSubflowTaskInstanceRunner());
		}

		if(workflowProcess.getFormTaskInstanceCompletionEvaluator() != null && !workflowProcess.getFormTaskInstanceCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("formTaskInstanceCompletionEvaluator", workflowProcess.getFormTaskInstanceCompletionEvaluator());
		}

		if(workflowProcess.getToolTaskInstanceCompletionEvaluator() != null && !workflowProcess.getToolTaskInstanceCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("toolTaskInstanceCompletionEvaluator", workflowProcess.getToolTaskInstanceCompletionEvaluator());
		}

		if(workflowProcess.getSubflowTaskInstanceCompletionEvaluator() != null && !workflowProcess.getSubflowTaskInstanceCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("subflowTaskInstanceCompletionEvaluator", workflowProcess.getSubflowTaskInstanceCompletionEvaluator());
		}

		if(workflowProcess.getWorkflowCompletionEvaluator() != null && !workflowProcess.getWorkflowCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("workflowCompletionEvaluator", workflowProcess.getWorkflowCompletionEvaluator());
		}

		if(workflowProcess.getWorkflowInitializationEvaluator() != null && !workflowProcess.getWorkflowInitializationEvaluator().trim().equals("")){
			workflowElement.addAttribute("workflowInitializationEvaluator", workflowProcess.getWorkflowInitializationEvaluator());
		}

		if(workflowProcess.getWorkflowDefApproveWindow() != null && !workflowProcess.getWorkflowDefApproveWindow().trim().equals("")){
			workflowElement.addAttribute("workflowDefApproveWindow", workflowProcess.getWorkflowDefApproveWindow());
		}

		workflowElement.addElement("mxCell").addText("");

		// 图层解析
		Element LayerElement = rootElement.addElement("Layer").addText("");
		LayerElement.addAttribute("label", "Layer");
		// The Layer element gets the fixed cell id "1", which is the parent id used by nodes,
		// edges and top-level tasks.
		LayerElement.addAttribute("id", "1");
		LayerElement.addAttribute("workflowId", workflowProcess.getId());

		// 图层容器。
		Element mxCellElement = LayerElement.addElement("mxCell").addText("");

		// Parent "0" places the layer under the Workflow cell.
		mxCellElement.addAttribute("parent", "0");

		//流程实例 数据字段
		writeDataFields(workflowProcess.getDataFields());

		//流程实例 开始节点
		writeStartNode(workflowProcess.getStartNode());

		//任务节点  标识 Task 包含节点（Task）
		writeTasks(workflowProcess.getTasks(),"10",0,true,"1");

		//活动节点 包含节点（TaskRef，Task）
		writeActivities(workflowProcess.getActivities());

		// 同步节点
		writeSynchronizers(workflowProcess.getSynchronizers());

		//流程实例 结束节点
		writeEndNodes(workflowProcess.getEndNodes());

		// Transitions must follow all node writers, because findId throws for an endpoint not yet
		// registered.
		writeTransitions(workflowProcess.getTransitions());

		writeLoops(workflowProcess.getLoops());

		// Listeners and extended attributes of the process are stored as attributes on the
		// Workflow element.
		writeEventListeners(workflowProcess.getEventListeners(),workflowElement);



		writeExtendedAttributes(workflowProcess.getExtendedAttributes(),workflowElement);
	}


	/**
	 * Writes one DataField element per entry, and nothing for a null or empty list.
	 */
	protected void writeDataFields(List dataFields) throws BusinessException{

		if(dataFields != null && dataFields.size()!=0){

			String dataFieldsValue = "";
			Iterator iter = dataFields.iterator();
			while(iter.hasNext()){
				DataField dataField = (DataField)iter.next();
				writeDataField(dataField);
			}
		}
	}

	/**
	 * Writes a hidden DataField cell whose geometry comes from the FIRE_FLOW.bounds.* extended
	 * attributes. The rest of its extended attributes are serialized as text.
	 */
	protected void writeDataField(DataField dataField) throws BusinessException{

		if(dataField == null){
			return;
		}
		Element activityElement = rootElement.addElement("DataField");

		String displayName = dataField.getDisplayName();
		// A blank display name falls back to the field name for the label.
		if(displayName == null || "".equals(displayName.trim())){
			displayName = dataField.getName();
		}
		activityElement.addAttribute("label", displayName); // 标题
		activityElement.addAttribute("description", dataField.getDescription());  // 描述
		activityElement.addAttribute("href", "");
		activityElement.addAttribute("id", nextId(dataField.getId()));
		activityElement.addAttribute("workflowId", dataField.getId());

		activityElement.addAttribute("name", dataField.getName()); // 名称
		activityElement.addAttribute("objectType", "DataField");

		activityElement.addAttribute("dataType", dataField.getDataType());
		activityElement.addAttribute("initialValue", dataField.getInitialValue()); // 初始值

		// writeExtendedAttributes leaves out the bounds keys, because they are written into
		// mxGeometry below.
		writeExtendedAttributes(dataField.getExtendedAttributes(),activityElement);

		Element mxCellElement = activityElement.addElement("mxCell").addText("");  // 注意.addText("")的使用

		mxCellElement.addAttribute("style", "fillColor=#E6F2FF");
		mxCellElement.addAttribute("vertex", "5");
		mxCellElement.addAttribute("visible", "0");
		mxCellElement.addAttribute("parent", "1");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");

		// getExtendedAttributes must return a map here, because it is dereferenced directly,
		// whereas writeExtendedAttributes itself tolerates null.
		String height = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.width");

		String y = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.x");


		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as","geometry");
	}

	/**
	 * Writes the start node as a Symbol with no visible label and the plain event image.
	 * toMxGraphXML1 later swaps this image for the green one.
	 */
	protected void writeStartNode(StartNode startNode) throws BusinessException{

		if(startNode == null){
			return;
		}

		Element startElement = rootElement.addElement("Symbol");
		String displayName = startNode.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = startNode.getName();
		}

		startElement.addAttribute("label", ""); // 不显示文字
		startElement.addAttribute("description", startNode.getDescription());
		startElement.addAttribute("href", "");
		// Registering the start node id here lets findId resolve transitions that leave it.
		startElement.addAttribute("id", nextId(startNode.getId()));
		startElement.addAttribute("workflowId", startNode.getId());
		startElement.addAttribute("name", startNode.getName());
		startElement.addAttribute("objectType", "StartNode"); // 图形常量，识别节点作用

		writeExtendedAttributes(startNode.getExtendedAttributes(),startElement);

		Element mxCellElement = startElement.addElement("mxCell").addText("");

		mxCellElement.addAttribute("style", "symbol;image=images/symbols/event.png"); // 设置节点图片
		mxCellElement.addAttribute("vertex", "2");
		mxCellElement.addAttribute("parent", "1");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");

		String height = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.height"); // 图形高
		String width = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.width");

		String y = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.y"); // 起始y点
		String x = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.x"); // 起始x点


		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as","geometry");

		// The alternate bounds repeat the node's own width and height.
		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		mxRectangleElement.addAttribute("height", height);
		mxRectangleElement.addAttribute("as", "alternateBounds");
	}
	/**
	 * Writes an end node as a Symbol with an empty label and the end-event image, which stays the
	 * same in every colouring branch of toMxGraphXML1.
	 */
	protected void writeEndNode(EndNode endNode) throws BusinessException{

		if(endNode == null){
			return;
		}

		String displayName = endNode.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = endNode.getName();
		}

		Element endElement = rootElement.addElement("Symbol");

		endElement.addAttribute("label", "");
		endElement.addAttribute("description", endNode.getDescription());
		endElement.addAttribute("href", "");
		endElement.addAttribute("id", nextId(endNode.getId()));
		endElement.addAttribute("workflowId", endNode.getId());
		endElement.addAttribute("name", endNode.getName());
		endElement.addAttribute("objectType", "EndNode");

		writeExtendedAttributes(endNode.getExtendedAttributes(),endElement);

		Element mxCellElement = endElement.addElement("mxCell").addText("");

		mxCellElement.addAttribute("style", "symbol;image=images/symbols/event_end.png");
		mxCellElement.addAttribute("vertex", "2");
		mxCellElement.addAttribute("parent", "1");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");

		String height = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.width");

		String y = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.x");


		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as","geometry");

		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		mxRectangleElement.addAttribute("height", height);
		mxRectangleElement.addAttribute("as", "alternateBounds");
	}

	/**
	 * Writes each end node in list order, and nothing for a null or empty list.
	 */
	protected void writeEndNodes(List endNodes) throws BusinessException{

		if(endNodes != null && endNodes.size()!=0){

			Iterator iter = endNodes.iterator();
			while(iter.hasNext()){
				EndNode endNode = (EndNode)iter.next();
				writeEndNode(endNode);
			}
		}
	}


	/**
	 * Writes a synchronizer as a Symbol with an empty label and the intermediate-event image. The
	 * trace pass swaps this image for its green variant and back.
	 */
	protected void writeSynchronizer(Synchronizer synchronizer) throws BusinessException{

		if(synchronizer == null){
			return;
		}

		String displayName = synchronizer.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = synchronizer.getName();
		}
		Element symbolElement = rootElement.addElement("Symbol");

		symbolElement.addAttribute("label", "");
		symbolElement.addAttribute("description", synchronizer.getDescription());
		symbolElement.addAttribute("href", "");
		symbolElement.addAttribute("id", nextId(synchronizer.getId()));
		symbolElement.addAttribute("workflowId", synchronizer.getId());
		symbolElement.addAttribute("name", synchronizer.getName());
		symbolElement.addAttribute("objectType", "Synchronizer");

		writeExtendedAttributes(synchronizer.getExtendedAttributes(),symbolElement);

		Element mxCellElement = symbolElement.addElement("mxCell").addText("");

		mxCellElement.addAttribute("style", "symbol;image=images/symbols/event_intermediate.png");
		mxCellElement.addAttribute("vertex", "2");
		mxCellElement.addAttribute("parent", "1");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		String height = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.width");

		String y = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.x");

		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as","geometry");

		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		mxRectangleElement.addAttribute("height", height);
		mxRectangleElement.addAttribute("as", "alternateBounds");
	}

	/**
	 * Writes each synchronizer in list order, and nothing for a null or empty list.
	 */
	protected void writeSynchronizers(List synchronizers) throws BusinessException{

		if(synchronizers != null && synchronizers.size()!=0){

			Iterator iter = synchronizers.iterator();
			while(iter.hasNext()){
				Synchronizer synchronizer = (Synchronizer)iter.next();
				writeSynchronizer(synchronizer);
			}
		}
	}

	/**
	 * Writes an activity as a gray Swimlane and then its inline tasks and task references as child
	 * cells stacked inside it.
	 */
	protected void writeActivity(Activity activity) throws BusinessException{

		if(activity == null){
			return;
		}
		Element activityElement = rootElement.addElement("Swimlane");

		String displayName = activity.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = activity.getName();
		}
		activityElement.addAttribute("label",displayName);
		activityElement.addAttribute("description", activity.getDescription());
		activityElement.addAttribute("href", "");

		// The swimlane's cell id is kept so that each child cell gets it as its mxCell parent.
		String myId = nextId(activity.getId());
		activityElement.addAttribute("id", myId);
		activityElement.addAttribute("workflowId", activity.getId());
		activityElement.addAttribute("name", activity.getName());

		activityElement.addAttribute("objectType", "Activity");
		activityElement.addAttribute("completionStrategy", activity.getCompletionStrategy());

		writeEventListeners(activity.getEventListeners(),activityElement);
		writeExtendedAttributes(activity.getExtendedAttributes(),activityElement);

		Element mxCellElement = activityElement.addElement("mxCell").addText("");

		mxCellElement.addAttribute("style", "swimlaneGray");
		mxCellElement.addAttribute("vertex", "3");
		mxCellElement.addAttribute("parent", "1");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		// The width is later parsed as an integer by writeTask and writeTaskRef, so it must be
		// numeric whenever the activity has tasks or task references.
		String height = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.width");

		String y = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.x");

		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as","geometry");

		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		// Collapsed swimlanes use a fixed height of 24 with the full width.
		mxRectangleElement.addAttribute("height", "24");
		mxRectangleElement.addAttribute("as", "alternateBounds");

		// count carries the row number through both writers, so rows continue without gaps. For
		// example, two inline tasks take rows 1 and 2 and one reference takes row 3, giving y
		// values 30, 51 and 72.
		int count = 0;
		count = writeTasks(activity.getInlineTasks(),width,count,false,myId);
		count = writeTaskRefs(activity.getTaskRefs(),width,count,myId);
	}


	/**
	 * Writes each activity, and with it its child task cells, in list order.
	 */
	protected void writeActivities(List activities) throws BusinessException{

		if(activities != null && activities.size() != 0){

			Iterator iter = activities.iterator();
			while(iter.hasNext()){
				Activity activity = (Activity)iter.next();
				writeActivity(activity);
			}
		}
	}

	/**
	 * Writes a task cell one unit wider than the given width, e.g. "200" gives "201". Row x sets
	 * its y offset, rootFlag hides the cell, and parentId names the enclosing cell.
	 */
	protected void writeTask(Task task,String width,int x,boolean rootFlag,String parentId) throws BusinessException{

		if(task == null){
			return;
		}
		// width must parse as an integer, or NumberFormatException is thrown.
		width = String.valueOf(Integer.parseInt(width) +1);
		Element taskElement = rootElement.addElement("Task");

		taskElement.addAttribute("id", nextId(task.getId()));
		taskElement.addAttribute("workflowId", task.getId());

		String displayName = task.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = task.getName();
		}
		taskElement.addAttribute("description", task.getDescription());
		taskElement.addAttribute("href", "");

		taskElement.addAttribute("name", task.getName()); // 节点名称
		// "-1" marks a task without an instance. checkTasks reads it unless the first pass of
		// toMxGraphXML1 replaced it.
		taskElement.addAttribute("state", "-1");

		String taskType = task.getType();
		// Subtype-specific attributes and an icon prefix for the label. A task that is none of the
		// three subtypes gets no objectType attribute and no icon.
		if(task instanceof FormTask){

			writePerformer(((FormTask)task).getPerformer(),taskElement);
			// The attribute named completionStrategy receives the form task's assignment strategy.
			taskElement.addAttribute("completionStrategy", ((FormTask) task).getAssignmentStrategy());
			taskElement.addAttribute("defaultView", ((FormTask) task).getDefaultView());

			writeForm("editForm", ((FormTask) task).getEditForm(), taskElement);
			writeForm("viewForm", ((FormTask) task).getViewForm(), taskElement);
			writeForm("listForm", ((FormTask) task).getListForm(), taskElement);
			taskElement.addAttribute("objectType", "FormTask");
			taskElement.addAttribute("editformExClass", ((FormTask) task).getEditformExClass());
			// The icon markup is part of the label, so the tags that toMxGraphXML1 appends come
			// after both the icon and the name.
			displayName = "<img src='images/overlays/ANALYSE_INTERFACE.png'  width='12' height='12' />&nbsp;&nbsp;"+displayName;
		}else if(task instanceof ToolTask){
			writeApplication(((ToolTask)task).getApplication(),taskElement);
			taskElement.addAttribute("execution", ((ToolTask)task).getExecution());
			taskElement.addAttribute("objectType", "ToolTask");
			displayName = "<img src='images/overlays/ANALYSE_MODULE.png'  width='12' height='12' />&nbsp;&nbsp;"+displayName;
		}
		else if(task instanceof SubflowTask){

			writeSubWorkflowProcess(((SubflowTask)task).getSubWorkflowProcess(),taskElement);
			taskElement.addAttribute("objectType", "SubflowTask");
			displayName = "<img src='images/overlays/chart_organisation_add.png'  width='12' height='12' />&nbsp;&nbsp;"+displayName;		}

		taskElement.addAttribute("label", displayName); // 节点
		taskElement.addAttribute("priority", Integer.toString(task.getPriority()));

		writeDuration(task.getDuration(),taskElement);

		if(task.getTaskInstanceCreator() != null && !task.getTaskInstanceCreator().trim().equals("")){
			taskElement.addAttribute("taskInstanceCreator", task.getTaskInstanceCreator());
		}

		if(task.getTaskInstanceRunner() != null && !task.getTaskInstanceRunner().trim().equals("")){
			taskElement.addAttribute("taskInstanceRunner", task.getTaskInstanceRunner());
		}

		if(task.getTaskInstanceCompletionEvaluator() != null && !task.getTaskInstanceCompletionEvaluator().trim().equals("")){
			taskElement.addAttribute("taskInstanceCompletionEvaluator", task.getTaskInstanceCompletionEvaluator());
		}

		if(task.getLoopStrategy() != null && !task.getLoopStrategy().trim().equals("")){
			taskElement.addAttribute("loopStrategy", task.getLoopStrategy());
		}

		if(task.getMobileFlag() != null && !task.getMobileFlag().trim().equals("")){
			taskElement.addAttribute("mobileFlag", task.getMobileFlag());
		}

		writeEventListeners(task.getEventListeners(),taskElement);
		writeExtendedAttributes(task.getExtendedAttributes(),taskElement);

		Element mxCellElement = taskElement.addElement("mxCell").addText("");

		// Starts gray. The first pass of toMxGraphXML1 restyles cells that have task instances.
		mxCellElement.addAttribute("style", "taskGray");
		mxCellElement.addAttribute("vertex", "1");
		mxCellElement.addAttribute("parent", parentId);
		// Top-level tasks are written hidden, and tasks inside swimlanes are visible.
		if(rootFlag){
			mxCellElement.addAttribute("visible", "0");
		}else{
			mxCellElement.addAttribute("visible", "1");
		}

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");

		// Rows are 20 high with a gap of 1 below a 30-unit header: x = 1 gives 30, x = 2 gives 51,
		// and x = 3 gives 72.
		String y = String.valueOf((30 + 21 * (x-1)));

		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", "20");
		mxGeometryElement.addAttribute("as","geometry");
	}

	/**
	 * Advances x before each task, so rows are numbered from the given x plus 1. It returns the
	 * last row used, or x unchanged for a null or empty list.
	 */
	protected int writeTasks(List tasks,String width, int x,boolean rootFlag,String parentId) throws BusinessException{

		if(tasks != null && tasks.size() != 0){

			for (int i=0;i<tasks.size();i++) {
				x++;
				writeTask((Task)tasks.get(i),width,x,rootFlag,parentId);
			}
			return x;
		}else{
			return x;
		}
	}


	/**
	 * Writes a task reference as a visible, lightly filled Task cell under the swimlane. The label
	 * and description come from the referenced task, which must be non-null, while id, workflowId
	 * and name come from the reference itself.
	 */
	protected void writeTaskRef(TaskRef taskRef,String width,int x,String parentId) throws BusinessException{

		if(taskRef == null){
			return;
		}
		width = String.valueOf(Integer.parseInt(width) +1);
		Task task = taskRef.getReferencedTask();

		Element taskElement = rootElement.addElement("Task");

		taskElement.addAttribute("id", nextId(taskRef.getId()));
		taskElement.addAttribute("workflowId", taskRef.getId());

		String displayName = task.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = task.getName();
		}
		taskElement.addAttribute("label", displayName);
		taskElement.addAttribute("state", "-1");
		taskElement.addAttribute("description", task.getDescription());
		taskElement.addAttribute("href", "");
		taskElement.addAttribute("name", taskRef.getName());
		// The reference attribute keeps the referenced task's id, since workflowId holds the
		// reference's own id.
		taskElement.addAttribute("reference", task.getId());
		taskElement.addAttribute("objectType", "RefTask");

		writeEventListeners(taskRef.getEventListeners(),taskElement);
		writeExtendedAttributes(taskRef.getExtendedAttributes(),taskElement);

		Element mxCellElement = taskElement.addElement("mxCell").addText("");

		mxCellElement.addAttribute("style", "fillColor=#E6F2FF");
		mxCellElement.addAttribute("vertex", "1");
		mxCellElement.addAttribute("parent", parentId);
		mxCellElement.addAttribute("visible", "1");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");

		String y = String.valueOf((30 + 21 * (x-1)));

		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", "20");
		mxGeometryElement.addAttribute("as","geometry");
	}

	/**
	 * Serializes the performer as name, display name, description and assignment handler, each
	 * followed by "|~~|", with nulls as empty. For example, "mgr", null, "d" and "H" give
	 * "mgr|~~||~~|d|~~|H|~~|".
	 */
	protected void writePerformer(Participant participant,Element parent) throws BusinessException{

		if(participant == null){
			return;
		}

		String name = participant.getName();
		if(name == null){
			name = "";
		}

		String displayName = participant.getDisplayName();
		if(displayName == null){
			displayName = "";
		}

		String description = participant.getDescription();
		if(description == null){
			description = "";
		}

		String assignmentHandler = participant.getAssignmentHandler();
		if(assignmentHandler == null){
			assignmentHandler = "";
		}

		String performer = ""+name+"|~~|"+displayName+"|~~|"+description+"|~~|"+assignmentHandler+"|~~|";
		parent.addAttribute("performer", performer);
	}


	/**
	 * Same four-field "|~~|" format as writePerformer, with the URI as the last field. The
	 * attribute name is taken from formName, so the edit, view and list forms each get their own
	 * attribute.
	 */
	protected void writeForm(String formName,Form form,Element parent) throws BusinessException{

		if(form == null){
			return;
		}

		String name = form.getName();
		if(name == null){
			name = "";
		}

		String displayName = form.getDisplayName();
		if(displayName == null){
			displayName = "";
		}

		String description = form.getDescription();

		if(description == null){
			description = "";
		}

		String uri = form.getUri();
		if(uri == null){
			uri = "";
		}

		String formValue = ""+name+"|~~|"+displayName+"|~~|"+description+"|~~|"+uri+"|~~|";
		parent.addAttribute(formName, formValue);
	}

	/**
	 * Same four-field "|~~|" format, with the handler as the last field, stored in the application
	 * attribute.
	 */
	protected void writeApplication(Application application,Element parent) throws BusinessException{

		if(application == null){
			return;
		}

		String name = application.getName();
		if(name == null){
			name = "";
		}

		String displayName = application.getDisplayName();
		if(displayName == null){
			displayName = "";
		}

		String description = application.getDescription();
		if(description == null){
			description = "";
		}

		String handler = application.getHandler();
		if(handler == null){
			handler = "";
		}

		String applicationValue = ""+name+"|~~|"+displayName+"|~~|"+description+"|~~|"+handler+"|~~|";
		parent.addAttribute("application", applicationValue);
	}

	/**
	 * Same four-field "|~~|" format, with the referenced workflow process id as the last field.
	 */
	protected void writeSubWorkflowProcess(SubWorkflowProcess subWorkflowProcess,Element parent) throws BusinessException{

		if(subWorkflowProcess == null){
			return;
		}

		String name = subWorkflowProcess.getName();
		if(name == null){
			name = "";
		}

		String displayName = subWorkflowProcess.getDisplayName();
		if(displayName == null){
			displayName = "";
		}

		String description = subWorkflowProcess.getDescription();
		if(description == null){
			description = "";
		}

		String workflowProcessId = subWorkflowProcess.getWorkflowProcessId();
		if(workflowProcessId == null){
			workflowProcessId = "";
		}

		String subWorkflowProcessValue = ""+name+"|~~|"+displayName+"|~~|"+description+"|~~|"+workflowProcessId+"|~~|";
		parent.addAttribute("subWorkflowProcess", subWorkflowProcessValue);
	}


	/**
	 * Serializes the value, unit and business-time flag in the "|~~|" format, e.g. 3, "U" and true
	 * give "3|~~|U|~~|true|~~|".
	 */
	protected void writeDuration(Duration duration,Element parent) throws BusinessException{

		if(duration == null){
			return;
		}

		String value = Integer.toString(duration.getValue());
		if(value == null){
			value = "";
		}

		String unit = duration.getUnit();
		if(unit == null){
			unit = "";
		}

		String isBusinessTime = Boolean.toString(duration.isBusinessTime());
		if(isBusinessTime == null){
			isBusinessTime = "";
		}

		String durationValue = ""+value+"|~~|"+unit+"|~~|"+isBusinessTime+"|~~|";
		parent.addAttribute("duration", durationValue);
	}


	/**
	 * Stores each listener's class name followed by "|~~|", e.g. two listeners A and B give
	 * "A|~~|B|~~|". Nothing is written for a null or empty list.
	 */
	protected void writeEventListeners(List eventListeners,Element parent) throws BusinessException{

		if(eventListeners != null && eventListeners.size()!=0){

			String eventListenersValue = "";
			for (int i=0;i<eventListeners.size();i++) {

				EventListener listener = (EventListener) eventListeners.get(i);
				eventListenersValue += listener.getClassName()+"|~~|";
			}
			parent.addAttribute("eventListeners", eventListenersValue);
		}
	}


	/**
	 * Serializes each entry as key, "|~~|", value, "|~~||~~~~|", in the map's iteration order,
	 * with a null value written as empty. The four bounds keys and the edge point list are skipped
	 * because they are written into geometry. For example, {k=v, FIRE_FLOW.bounds.x=10} gives
	 * "k|~~|v|~~||~~~~|", and a map holding only layout keys yields an empty attribute.
	 */
	protected void writeExtendedAttributes(Map extendedAttributes,Element parent) throws BusinessException{

		if(extendedAttributes != null && extendedAttributes.size() != 0){
			String extendedAttributesValue = "";

			Iterator keys = extendedAttributes.keySet().iterator();

			while(keys.hasNext()){

				Object key = keys.next();
				Object value = extendedAttributes.get(key);

				String keyValue = key.toString();
				String valueValue = "";

				if(value != null){
					valueValue = value.toString();
				}

				if(
					"FIRE_FLOW.bounds.x".equals(key)||
					"FIRE_FLOW.bounds.y".equals(key)||
					"FIRE_FLOW.bounds.width".equals(key)||
					"FIRE_FLOW.bounds.height".equals(key)||
					"FIRE_FLOW.edgePointList".equals(key)

				)
				{
					continue;
				}

				extendedAttributesValue += keyValue+"|~~|"+valueValue+"|~~||~~~~|";
			}
			parent.addAttribute("extendedAttributes", extendedAttributesValue);
		}
	}

	/**
	 * Continues the row numbering from x in the same way as writeTasks and returns the last row
	 * used.
	 */
	protected int writeTaskRefs(List taskRefs,String width, int x,String parentId) throws BusinessException{

		if(taskRefs != null && taskRefs.size() != 0){

			for (int i=0;i<taskRefs.size();i++) {
				x++;
				writeTaskRef((TaskRef)taskRefs.get(i),width,x,parentId);
			}
			return x;
		}else{
			return x;
		}
	}


	/**
	 * Writes a transition as a gray Edge whose mxCell source and target are the cell ids of its
	 * endpoints. Both endpoints must already be registered, or findId throws a BusinessException.
	 */
	protected void writeTransition(Transition transition) throws BusinessException{

		if(transition == null){
			return;
		}

		Element transitionElement = rootElement.addElement("Edge");

		String displayName = transition.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = "";
		}
		transitionElement.addAttribute("id", nextId(transition.getId()));
		transitionElement.addAttribute("workflowId", transition.getId());
		transitionElement.addAttribute("label", displayName);
		transitionElement.addAttribute("description", transition.getDescription());
		transitionElement.addAttribute("href", "");
		transitionElement.addAttribute("name", transition.getName());
		transitionElement.addAttribute("objectType", "Transition");
		transitionElement.addAttribute("condition", transition.getCondition());

		writeExtendedAttributes(transition.getExtendedAttributes(),transitionElement);

		Element mxCellElement = transitionElement.addElement("mxCell").addText("");

		mxCellElement.addAttribute("edge", "1");
		mxCellElement.addAttribute("parent", "1");
		mxCellElement.addAttribute("source", findId(transition.getFromNode().getId()));
		mxCellElement.addAttribute("target", findId(transition.getToNode().getId()));
		mxCellElement.addAttribute("style", "edgeGray");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");

		mxGeometryElement.addAttribute("relative", "1");
		mxGeometryElement.addAttribute("as","geometry");

		String x = "";
		String y = "";
		// Takes the text after the first character up to the first ")" and splits it on commas.
		// Only exactly two parts become a bend point, e.g. "(120,80)" gives x 120 and y 80, while
		// a value with no ")" makes substring throw.
		String edgePointList = transition.getExtendedAttributes().get("FIRE_FLOW.edgePointList");

		if(edgePointList != null && !"".equals(edgePointList)){
			edgePointList = edgePointList.substring(1, edgePointList.indexOf(")"));
			String[] values = edgePointList.split(",");
			if(values.length == 2){
				x = values[0];
				y = values[1];
			}
		}

		// The points array is written only when both coordinates are non-empty, so a straight edge
		// has no Array child.
		if(x != null && !"".equals(x) && y != null && !"".equals(y)){

			Element arrayElement = mxGeometryElement.addElement("Array").addText("");
			arrayElement.addAttribute("as", "points");

			Element mxPointElement = arrayElement.addElement("mxPoint").addText("");
			mxPointElement.addAttribute("x", x);
			mxPointElement.addAttribute("y", y);
		}
	}

	/**
	 * Writes each transition in list order, and nothing for a null or empty list.
	 */
	protected void writeTransitions(List transitions) throws BusinessException{

		if(transitions != null && transitions.size()!=0){

			Iterator iter = transitions.iterator();
			while(iter.hasNext()){
				Transition transition = (Transition)iter.next();
				writeTransition(transition);
			}
		}
	}

	/**
	 * Writes a loop exactly like a transition, but with objectType Loop and the loopGray style
	 * that the trace pass turns loopGreen.
	 */
	protected void writeLoop(Loop loop) throws BusinessException{

		if(loop == null){
			return;
		}

		Element transitionElement = rootElement.addElement("Edge");

		String displayName = loop.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = "";
		}
		transitionElement.addAttribute("id", nextId(loop.getId()));
		transitionElement.addAttribute("workflowId", loop.getId());
		transitionElement.addAttribute("label", displayName);
		transitionElement.addAttribute("description", loop.getDescription());
		transitionElement.addAttribute("href", "");
		transitionElement.addAttribute("name", loop.getName());
		transitionElement.addAttribute("objectType", "Loop");
		transitionElement.addAttribute("condition", loop.getCondition());

		writeExtendedAttributes(loop.getExtendedAttributes(),transitionElement);

		Element mxCellElement = transitionElement.addElement("mxCell").addText("");

		mxCellElement.addAttribute("edge", "1");
		mxCellElement.addAttribute("parent", "1");
		mxCellElement.addAttribute("source", findId(loop.getFromNode().getId()));
		mxCellElement.addAttribute("target", findId(loop.getToNode().getId()));
		mxCellElement.addAttribute("style", "loopGray");

		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");

		mxGeometryElement.addAttribute("relative", "1");
		mxGeometryElement.addAttribute("as","geometry");

		String x = "";
		String y = "";
		String edgePointList = loop.getExtendedAttributes().get("FIRE_FLOW.edgePointList");

		// Same single-point parsing as writeTransition, e.g. "(40,15)" gives x 40 and y 15.
		if(edgePointList != null && !"".equals(edgePointList)){
			edgePointList = edgePointList.substring(1, edgePointList.indexOf(")"));
			String[] values = edgePointList.split(",");
			if(values.length == 2){
				x = values[0];
				y = values[1];
			}
		}

		if(x != null && !"".equals(x) && y != null && !"".equals(y)){

			Element arrayElement = mxGeometryElement.addElement("Array").addText("");
			arrayElement.addAttribute("as", "points");

			Element mxPointElement = arrayElement.addElement("mxPoint").addText("");
			mxPointElement.addAttribute("x", x);
			mxPointElement.addAttribute("y", y);
		}
	}

	/**
	 * Writes each loop in list order, and nothing for a null or empty list.
	 */
	protected void writeLoops(List loops) throws BusinessException{

		if(loops != null && loops.size()!=0){

			Iterator iter = loops.iterator();
			while(iter.hasNext()){
				Loop transition = (Loop)iter.next();
				writeLoop(transition);
			}
		}
	}

	/**
	 * Serializes the current document as UTF-8, so toMxGraph must have run first, or document is
	 * null.
	 */
	@Override
	public String toString(){
		document.setXMLEncoding(XMLEncod);
		return document.asXML();
	}
}
