/*
 * Moves tokens through one process version's graph on behalf of a ProcessInstance. run starts at
 * the start node. enter sends each token either to enterActivity, which parks a live token and
 * creates task instances, or to arrive, which joins tokens before fireSynchronizer follows a true
 * loop, ends the process on a live token at the end node, or calls leave. leave asks choose which
 * outgoing transitions a live token takes, sends a live or dead token down each one and recurses
 * into enter, so one call walks every branch until it parks or ends. taskInstanceCompleted and
 * reject resume from a parked activity, and tokens, task instances and traces are stored through
 * the process instance's persistence service.
 */
package com.alrivex.module.comp.workflow.engine.impl;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.ITaskInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.condition.ConditionConstant;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;
import com.alrivex.module.comp.workflow.engine.taskinstance.DynamicAssignmentHandler;
import com.alrivex.module.comp.workflow.engine.taskinstance.IAssignmentHandler;
import com.alrivex.module.comp.workflow.kernel.KernelException;
import com.alrivex.module.comp.workflow.model.FormTask;
import com.alrivex.module.comp.workflow.model.IWFElement;
import com.alrivex.module.comp.workflow.model.Task;
import com.alrivex.module.comp.workflow.model.TaskRef;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;
import com.alrivex.module.comp.workflow.model.net.Activity;
import com.alrivex.module.comp.workflow.model.net.EndNode;
import com.alrivex.module.comp.workflow.model.net.Loop;
import com.alrivex.module.comp.workflow.model.net.Node;
import com.alrivex.module.comp.workflow.model.net.StartNode;
import com.alrivex.module.comp.workflow.model.net.Synchronizer;
import com.alrivex.module.comp.workflow.model.net.Transition;
import com.alrivex.module.comp.workflow.model.resource.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程网实例：一个流程版本的流程定义，按它推动流程实例的令牌（由 KernelManager 按流程 id 和版本缓存）。
 * <ul>
 * <li>开始节点发出令牌；令牌离开节点时按输出转移的条件选路：条件为空即通过，DEFAULT 在其他转移都不通过时通过，
 * 其余由条件解析器按流程变量求值；一条都不通过时报错。未通过的转移上传递死令牌。</li>
 * <li>进入环节时步骤号加 1，为环节的每个任务创建任务实例并按执行者的分配处理器（或给定的操作员）分配工作项；
 * 环节的任务实例按完成策略（ANY 任一，否则全部）完成后，令牌从输出转移离开。</li>
 * <li>同步器等齐每条输入转移的令牌后触发；条件成立的输出循环使令牌回到循环的目标同步器，否则沿输出转移离开。</li>
 * <li>活令牌到达结束节点时流程实例完成。</li>
 * </ul>
 */
public class NetInstance {

	/**
	 * This is the only field and is shared by every instance of the same version; all progress
	 * lives in persisted tokens and task instances.
	 */
	private final WorkflowProcess workflowProcess;

	public NetInstance(WorkflowProcess workflowProcess) {
		this.workflowProcess = workflowProcess;
	}

	public WorkflowProcess getWorkflowProcess() {
		return workflowProcess;
	}

	/**
	 * 流程实例开始：令牌从开始节点出发。
	 */
	void run(ProcessInstance pi) throws EngineException, KernelException {
		StartNode startNode = workflowProcess.getStartNode();
		if (startNode == null) {
			throw new EngineException(pi, workflowProcess, "流程没有开始节点。");
		}
		// The start node is fired as a synchronizer with a live step-0 token and no from-activity.
		// The first activity therefore gets step 1 and an empty fromActivityId, which is why
		// reject refuses it.
		fireSynchronizer(pi, startNode, new Token(pi.getId(), startNode.getId(), true, 0, null), null);
	}

	/**
	 * 任务实例完成后：环节按完成策略完成时，令牌离开环节。
	 */
	void taskInstanceCompleted(ProcessInstance pi, TaskInstance taskInstance,
			DynamicAssignmentHandler dynamicAssignmentHandler) throws EngineException, KernelException {
		Activity activity = (Activity) workflowProcess.findWFElementById(taskInstance.getActivityId());
		IPersistenceService persistenceService = pi.getPersistenceService();
		// Any value other than exactly ANY, null included, means every task instance must finish.
		boolean any = "ANY".equals(activity.getCompletionStrategy());
		for (TaskInstance other : persistenceService.findTaskInstancesForProcessInstance(pi.getId(),
				activity.getId())) {
			// Only running siblings from the same visit count; instances from earlier visits of
			// this activity carry another step number and are skipped.
			if (other.getStepNumber() != taskInstance.getStepNumber()
					|| other.getState().intValue() != ITaskInstance.RUNNING) {
				continue;
			}
			// All-strategy: one running sibling means the activity is not done, so the token stays
			// put. For example, with tasks A and B at step 3, when A completes while B still runs,
			// nothing moves; when B completes later, no running sibling is found and the token
			// leaves. This relies on the completing instance no longer being RUNNING here, or it
			// would match itself.
			if (!any) {
				return;
			}
			// ANY-strategy: each other running sibling is canceled under the caller's session
			// before the token moves on.
			other.setCurrentWorkflowSession(pi.getCurrentWorkflowSession());
			other.cancel();
		}
		// The parked token is replaced by a new live one whose from-activity is this activity, so
		// the next activity records it as its predecessor.
		for (Token token : persistenceService.findTokensForProcessInstance(pi.getId(), activity.getId())) {
			persistenceService.deleteToken(token);
		}
		leave(pi, activity, leavingTransitions(activity),
				new Token(pi.getId(), activity.getId(), true, taskInstance.getStepNumber(), activity.getId()),
				dynamicAssignmentHandler);
	}

	/**
	 * 驳回：撤销任务实例所在环节，流程退回上一个环节，上一环节的任务交给上次处理它的人。
	 */
	void reject(ProcessInstance pi, TaskInstance taskInstance) throws EngineException, KernelException {
		Activity activity = (Activity) workflowProcess.findWFElementById(taskInstance.getActivityId());
		String previousId = taskInstance.getFromActivityId();
		if (previousId == null || "".equals(previousId)) {
			throw new EngineException(pi, activity, "流程的第一个环节不能驳回。");
		}
		Activity previous = (Activity) workflowProcess.findWFElementById(previousId);
		IPersistenceService persistenceService = pi.getPersistenceService();

		// For each task id of the previous activity, this map holds the task instance with the
		// highest step, i.e. its latest visit; that instance's completed work items decide who
		// gets the task back.
		Map<String, TaskInstance> lastOfPrevious = new HashMap<String, TaskInstance>();
		for (TaskInstance ti : persistenceService.findTaskInstancesForProcessInstance(pi.getId(), null)) {
			// Every running instance of this activity is canceled whatever its step; instances of
			// other activities are not touched.
			if (activity.getId().equals(ti.getActivityId()) && ti.getState().intValue() == ITaskInstance.RUNNING) {
				ti.setCurrentWorkflowSession(pi.getCurrentWorkflowSession());
				ti.cancel();
			} else if (previous.getId().equals(ti.getActivityId())) {
				TaskInstance last = lastOfPrevious.get(ti.getTaskId());
				if (last == null || last.getStepNumber() < ti.getStepNumber()) {
					lastOfPrevious.put(ti.getTaskId(), ti);
				}
			}
		}
		for (Token token : persistenceService.findTokensForProcessInstance(pi.getId(), activity.getId())) {
			persistenceService.deleteToken(token);
		}
		persistenceService.saveOrUpdateProcessInstanceTrace(new ProcessInstanceTrace(pi.getId(),
				taskInstance.getStepNumber(), 0, ProcessInstanceTrace.REJECT_TYPE, null, activity.getId(),
				previous.getId()));

		// The re-entered activity gets a new step. For example, rejecting at step 4 recreates the
		// previous tasks at step 5, so taskInstanceCompleted keeps them apart from the old step-3
		// instances.
		int step = taskInstance.getStepNumber() + 1;
		// The previous activity keeps its own predecessor, taken from any one of its latest
		// instances in map order, so a second reject can go back further; it is null when none was
		// found.
		String previousFrom = lastOfPrevious.isEmpty() ? null
				: lastOfPrevious.values().iterator().next().getFromActivityId();
		persistenceService.saveOrUpdateToken(new Token(pi.getId(), previous.getId(), true, step, previousFrom));
		for (Task task : tasksOf(previous)) {
			DynamicAssignmentHandler handler = null;
			TaskInstance last = lastOfPrevious.get(task.getId());
			if (last != null) {
				List<Actor> actors = new ArrayList<Actor>();
				for (WorkItem workItem : persistenceService.findWorkItemsForTaskInstance(last.getId())) {
					if (workItem.getState().intValue() == IWorkItem.COMPLETED) {
						Actor actor = new Actor();
						// A claimed item is credited to its claimer, otherwise to its assigned
						// actor; only completed items count, so items canceled under ANY are left
						// out.
						actor.actorId = workItem.getClaimedActorId() != null ? workItem.getClaimedActorId()
								: workItem.getActorId();
						actor.actorName = workItem.getClaimedActorId() != null ? workItem.getClaimedActorName()
								: workItem.getActorName();
						actors.add(actor);
					}
				}
				// If nobody completed the task last time, handler stays null and
				// createTaskInstance falls back to the performer's configured handler.
				if (!actors.isEmpty()) {
					handler = new DynamicAssignmentHandler();
					handler.setActorIdsList(actors);
				}
			}
			createTaskInstance(pi, previous, task, step, previousFrom, handler);
		}
	}

	/**
	 * 令牌离开节点：通过的转移上传活令牌（并记下走向），其余转移上传死令牌。
	 */
	private void leave(ProcessInstance pi, IWFElement node, List<Transition> transitions, Token token,
			DynamicAssignmentHandler dynamicAssignmentHandler) throws EngineException, KernelException {
		// A dead token takes no transition, so every outgoing branch gets a dead token and
		// downstream synchronizers can still count one arrival per incoming transition.
		List<Transition> taken = token.isAlive() ? choose(pi, node, transitions) : new ArrayList<Transition>();
		for (Transition transition : transitions) {
			boolean alive = taken.contains(transition);
			Node from = transition.getFromNode();
			Node to = transition.getToNode();
			if (alive) {
				// Orders trace rows within a step: 1 when the transition leaves a synchronizer
				// (checked first), else 2 when it enters one, else 0.
				int minor = from instanceof Synchronizer ? 1 : (to instanceof Synchronizer ? 2 : 0);
				pi.getPersistenceService().saveOrUpdateProcessInstanceTrace(new ProcessInstanceTrace(pi.getId(),
						token.getStepNumber(), minor, ProcessInstanceTrace.TRANSITION_TYPE, transition.getId(),
						from.getId(), to.getId()));
			}
			// Targets are entered depth first in list order; if an earlier branch reaches the end
			// node, the RUNNING check in enter stops the later ones.
			enter(pi, to, new Token(pi.getId(), to.getId(), alive, token.getStepNumber(), token.getFromActivityId()),
					dynamicAssignmentHandler);
		}
	}

	/**
	 * 选出通过的转移：条件为空的通过；其余非 DEFAULT 的按条件求值；都不通过时取 DEFAULT 转移。
	 */
	private List<Transition> choose(ProcessInstance pi, IWFElement node, List<Transition> transitions)
			throws EngineException {
		List<Transition> taken = new ArrayList<Transition>();
		List<Transition> defaults = new ArrayList<Transition>();
		for (Transition transition : transitions) {
			String condition = transition.getCondition();
			if (condition == null || "".equals(condition.trim())) {
				taken.add(transition);
			} else if (ConditionConstant.DEFAULT.equals(condition.trim())) {
				defaults.add(transition);
			} else if (resolve(pi, transition, condition)) {
				taken.add(transition);
			}
		}
		// DEFAULT is used only when nothing else passes, and several passing transitions are all
		// taken. For example, with "days > 3" and DEFAULT and days = 2, the first is false, so the
		// DEFAULT transition is taken; with days = 5, only the first is taken.
		if (taken.isEmpty()) {
			taken = defaults;
		}
		if (taken.isEmpty()) {
			throw new EngineException(pi, node, "没有满足条件的输出转移，流程无法流转。【" + node.getId() + "】");
		}
		return taken;
	}

	private boolean resolve(ProcessInstance pi, IWFElement element, String condition) throws EngineException {
		try {
			return pi.getCurrentWorkflowSession().getRuntimeContext().getConditionResolver()
					.resolveBooleanExpression(pi.getProcessInstanceVariables(), condition.trim());
		} catch (Exception e) {
			throw new EngineException(pi, element, "条件无法求值：" + condition + "【" + e.getMessage() + "】");
		}
	}

	private void enter(ProcessInstance pi, Node node, Token token, DynamicAssignmentHandler dynamicAssignmentHandler)
			throws EngineException, KernelException {
		// 流程已在另一分支上结束
		if (pi.getState().intValue() != IProcessInstance.RUNNING) {
			return;
		}
		if (node instanceof Activity) {
			enterActivity(pi, (Activity) node, token, dynamicAssignmentHandler);
		} else {
			arrive(pi, (Synchronizer) node, token, dynamicAssignmentHandler);
		}
	}

	/**
	 * 令牌到达同步器：输入转移的令牌未到齐时留下等待，到齐后合为一个（有一个活令牌即为活令牌）并触发同步器。
	 */
	private void arrive(ProcessInstance pi, Synchronizer synchronizer, Token token,
			DynamicAssignmentHandler dynamicAssignmentHandler) throws EngineException, KernelException {
		IPersistenceService persistenceService = pi.getPersistenceService();
		List<Token> waiting = persistenceService.findTokensForProcessInstance(pi.getId(), synchronizer.getId());
		// Join rule: the arriving token plus those already waiting must reach the number of
		// incoming transitions. For example, with 3 incoming and 1 waiting, 1 + 1 < 3, so this
		// token is saved to wait; the third arrival sees 2 waiting and fires.
		if (waiting.size() + 1 < synchronizer.getEnteringTransitions().size()) {
			persistenceService.saveOrUpdateToken(token);
			return;
		}
		boolean alive = token.isAlive();
		int step = token.getStepNumber();
		// The merged token is alive if any input was, and it carries the highest step; a dead
		// token contributes no from-activity.
		String fromActivityId = token.isAlive() ? token.getFromActivityId() : null;
		for (Token other : waiting) {
			if (other.isAlive()) {
				alive = true;
				if (fromActivityId == null) {
					fromActivityId = other.getFromActivityId();
				}
			}
			step = Math.max(step, other.getStepNumber());
			// Waiting tokens are deleted as they merge, so the synchronizer starts empty for its
			// next round.
			persistenceService.deleteToken(other);
		}
		fireSynchronizer(pi, synchronizer, new Token(pi.getId(), synchronizer.getId(), alive, step, fromActivityId),
				dynamicAssignmentHandler);
	}

	private void fireSynchronizer(ProcessInstance pi, Synchronizer synchronizer, Token token,
			DynamicAssignmentHandler dynamicAssignmentHandler) throws EngineException, KernelException {
		// A dead token at the end node is dropped; only a live one completes the process.
		if (synchronizer instanceof EndNode) {
			if (token.isAlive()) {
				pi.complete();
			}
			return;
		}
		if (token.isAlive()) {
			// Only live tokens loop; the first loop whose condition holds wins, and empty or
			// DEFAULT loop conditions never loop.
			for (Loop loop : synchronizer.getLeavingLoops()) {
				String condition = loop.getCondition();
				if (condition != null && !"".equals(condition.trim())
						&& !ConditionConstant.DEFAULT.equals(condition.trim()) && resolve(pi, loop, condition)) {
					Synchronizer to = loop.getToNode();
					pi.getPersistenceService().saveOrUpdateProcessInstanceTrace(new ProcessInstanceTrace(pi.getId(),
							token.getStepNumber(), 0, ProcessInstanceTrace.LOOP_TYPE, loop.getId(),
							synchronizer.getId(), to.getId()));
					// Jumping back keeps the step number; activities entered after the target
					// raise it as usual.
					fireSynchronizer(pi, to, new Token(pi.getId(), to.getId(), true, token.getStepNumber(),
							token.getFromActivityId()), dynamicAssignmentHandler);
					return;
				}
			}
		}
		leave(pi, synchronizer, synchronizer.getLeavingTransitions(), token, dynamicAssignmentHandler);
	}

	/**
	 * 令牌进入环节：死令牌直接穿过；活令牌停在环节上，步骤号加 1，为每个任务创建任务实例。
	 */
	private void enterActivity(ProcessInstance pi, Activity activity, Token token,
			DynamicAssignmentHandler dynamicAssignmentHandler) throws EngineException, KernelException {
		// A dead token passes through without creating tasks, carrying the dead path on to the
		// next synchronizer.
		if (!token.isAlive()) {
			leave(pi, activity, leavingTransitions(activity), token, dynamicAssignmentHandler);
			return;
		}
		// A live token from step n parks here at n + 1, and every task instance of this visit
		// shares that step.
		int step = token.getStepNumber() + 1;
		pi.getPersistenceService().saveOrUpdateToken(
				new Token(pi.getId(), activity.getId(), true, step, token.getFromActivityId()));
		for (Task task : tasksOf(activity)) {
			createTaskInstance(pi, activity, task, step, token.getFromActivityId(), dynamicAssignmentHandler);
		}
	}

	private void createTaskInstance(ProcessInstance pi, Activity activity, Task task, int step,
			String fromActivityId, DynamicAssignmentHandler dynamicAssignmentHandler)
			throws EngineException, KernelException {
		if (!(task instanceof FormTask)) {
			throw new EngineException(pi, task, "不支持的任务类型：" + task.getType());
		}
		Participant performer = ((FormTask) task).getPerformer();
		String performerName = performer == null ? null : performer.getName();
		// A dynamic handler, when given, replaces the performer's configured handler for every
		// task of this activity.
		IAssignmentHandler assignmentHandler = dynamicAssignmentHandler;
		if (assignmentHandler == null) {
			if (performer == null || performer.getAssignmentHandler() == null
					|| "".equals(performer.getAssignmentHandler().trim())) {
				throw new EngineException(pi, task, "任务没有设置执行者的分配处理器。");
			}
			assignmentHandler = (IAssignmentHandler) pi.getBean(performer.getAssignmentHandler().trim());
		}
		TaskInstance taskInstance = new TaskInstance(pi, activity, task, step, fromActivityId);
		pi.getPersistenceService().saveOrUpdateTaskInstance(taskInstance);
		taskInstance.start(assignmentHandler, performerName);
	}

	private static List<Task> tasksOf(Activity activity) {
		List<Task> tasks = new ArrayList<Task>(activity.getInlineTasks());
		for (TaskRef taskRef : activity.getTaskRefs()) {
			tasks.add(taskRef.getReferencedTask());
		}
		return tasks;
	}

	private static List<Transition> leavingTransitions(Activity activity) {
		List<Transition> transitions = new ArrayList<Transition>();
		// With no leaving transition the list is empty; leave then throws for a live token, since
		// choose finds nothing, and does nothing for a dead one.
		if (activity.getLeavingTransition() != null) {
			transitions.add(activity.getLeavingTransition());
		}
		return transitions;
	}
}
