/*
 * Assigns a task instance to an actor list the caller sets beforehand. When claiming is needed,
 * the whole list goes to asignToActors in one call and the items wait to be claimed. Otherwise one
 * work item is created per actor and claimed at once by that same actor.
 */
package com.alrivex.module.comp.workflow.engine.taskinstance;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.util.ArrayList;
import java.util.List;

/**
 * 按调用方给出的操作员分配：完成工作项时传入，代替下一环节任务执行者的分配处理器。
 */
public class DynamicAssignmentHandler implements IAssignmentHandler {

	/**
	 * Replaced, not copied, by setActorIdsList, so later changes to the passed list show up in
	 * assign.
	 */
	private List<Actor> actorIdsList = new ArrayList<Actor>();

	/**
	 * true 时工作项待签收；false 时工作项创建后即由该操作员签收
	 */
	private boolean needClaim = true;

	public DynamicAssignmentHandler() {
	}

	public void setActorIdsList(List<Actor> actorIdsList) {
		this.actorIdsList = actorIdsList;
	}

	public void setNeedClaim(boolean needClaim) {
		this.needClaim = needClaim;
	}

	public void assign(IWorkflowSession currentSession, IProcessInstance processInstance, IAssignable asignable,
			String performerName) throws EngineException, KernelException {
		// A null list, which setActorIdsList allows, fails the same way as an empty one.
		if (actorIdsList == null || actorIdsList.isEmpty()) {
			throw new EngineException("DynamicAssignmentHandler没有指定操作员。");
		}
		if (needClaim) {
			asignable.asignToActors(actorIdsList);
			return;
		}
		// Each item is claimed by the actor it was created for. An actor listed twice gets two
		// work items.
		for (Actor actor : actorIdsList) {
			IWorkItem workItem = asignable.asignToActor(actor.actorId, actor.actorName);
			workItem.claim(actor.actorId, actor.actorName);
		}
	}
}
