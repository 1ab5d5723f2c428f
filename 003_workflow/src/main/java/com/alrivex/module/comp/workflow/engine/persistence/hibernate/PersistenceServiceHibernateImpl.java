/*
 * Implements the workflow storage contract with HQL and entity calls on the session factory's
 * current session, so all operations in one transaction share a session. Definition saves renumber
 * versions to keep process id and version unique. Version lookups pick the highest released
 * version. Variable saves replace the whole set, and the backfill update builds native SQL from
 * table and column names the caller supplies.
 */
package com.alrivex.module.comp.workflow.engine.persistence.hibernate;

import com.alrivex.module.comp.workflow.engine.definition.HisApplyProcess;
import com.alrivex.module.comp.workflow.engine.definition.HisSwitchBill;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.impl.ProcessInstance;
import com.alrivex.module.comp.workflow.engine.impl.ProcessInstanceTrace;
import com.alrivex.module.comp.workflow.engine.impl.ProcessInstanceVar;
import com.alrivex.module.comp.workflow.engine.impl.TaskInstance;
import com.alrivex.module.comp.workflow.engine.impl.Token;
import com.alrivex.module.comp.workflow.engine.impl.WorkItem;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 基于 Hibernate 的工作流持久化服务，使用会话工厂的当前会话（加入调用方的事务，没有时开启一个）。
 * 流程定义的"最新版本"指已发布（STATE = 1）的最大版本号。
 */
@Transactional(propagation = Propagation.REQUIRED)
public class PersistenceServiceHibernateImpl implements IPersistenceService {

	/** 已发布状态 */
	private static final Integer STATE_RELEASED = Integer.valueOf(1);

	/**
	 * Must be injected through the setter before any method runs, because every operation goes
	 * through getCurrentSession.
	 */
	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Returns the session bound to the current context, so the calls made within one transaction
	 * see each other's unflushed changes.
	 */
	protected Session getCurrentSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void saveOrUpdateWorkflowDefinition(WorkflowDefinition workflowDefinition) {
		Session session = getCurrentSession();
		String processId = workflowDefinition.getProcessId();
		Integer version = workflowDefinition.getVersion();
		// The null check comes first, so isVersionTaken is never asked to bind a null version.
		if (version == null || isVersionTaken(session, workflowDefinition)) {
			// Example: a process already has versions 1, 2 and 3. A new definition with no
			// version, or one whose version 2 is held by another row, becomes version 4. With no
			// rows, max returns null and the version becomes 1.
			Integer maxVersion = session.createQuery(
					"select max(d.version) from SW_DF_WORKFLOWDEF d where d.processId = :processId", Integer.class)
					.setParameter("processId", processId).uniqueResult();
			workflowDefinition.setVersion(maxVersion == null ? 1 : maxVersion + 1);
		}
		session.saveOrUpdate(workflowDefinition);
	}

	/**
	 * 同一流程 id 下是否已有别的定义用了这个版本号（流程改名后会出现）。
	 */
	private boolean isVersionTaken(Session session, WorkflowDefinition workflowDefinition) {
		// For an unsaved definition (null id) every row with that process and version counts. For
		// a saved one its own row is excluded, so an update that keeps its version does not
		// renumber itself.
		String hql = "select count(d) from SW_DF_WORKFLOWDEF d where d.processId = :processId and d.version = :version";
		if (workflowDefinition.getId() != null) {
			hql = hql + " and d.id <> :id";
		}
		Query<Long> query = session.createQuery(hql, Long.class)
				.setParameter("processId", workflowDefinition.getProcessId())
				.setParameter("version", workflowDefinition.getVersion());
		if (workflowDefinition.getId() != null) {
			query.setParameter("id", workflowDefinition.getId());
		}
		// A count query always returns one row, so uniqueResult is not null here.
		return query.uniqueResult().longValue() > 0;
	}

	@Override
	public WorkflowDefinition findWorkflowDefinitionById(String id) {
		return getCurrentSession().get(WorkflowDefinition.class, id);
	}

	@Override
	public WorkflowDefinition findWorkflowDefinitionByProcessIdAndVersionNumber(String processId, Integer version) {
		// Matches released and unreleased versions alike. uniqueResult throws if two rows match,
		// and the renumbering in saveOrUpdateWorkflowDefinition keeps a pair unique for
		// definitions saved through this class.
		return getCurrentSession().createQuery(
				"from SW_DF_WORKFLOWDEF d where d.processId = :processId and d.version = :version",
				WorkflowDefinition.class)
				.setParameter("processId", processId)
				.setParameter("version", version)
				.uniqueResult();
	}

	@Override
	public WorkflowDefinition findTheLatestVersionOfWorkflowDefinitionByProcessId(String processId) {
		// Descending order with one result picks the highest released version. Example: versions 1
		// and 2 released and version 3 unreleased gives version 2.
		List<WorkflowDefinition> list = getCurrentSession().createQuery(
				"from SW_DF_WORKFLOWDEF d where d.processId = :processId and d.state = :state order by d.version desc",
				WorkflowDefinition.class)
				.setParameter("processId", processId)
				.setParameter("state", STATE_RELEASED)
				.setMaxResults(1)
				.list();
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<WorkflowDefinition> findAllTheLatestVersionsOfWorkflowDefinition() {
		// The correlated subquery finds, for each process, its highest released version, and keeps
		// only that row. Example: process A with released 1 and 2 and process B with released 5
		// returns A2 and B5. A process with no released version is left out.
		return getCurrentSession().createQuery(
				"from SW_DF_WORKFLOWDEF d where d.state = :state and d.version = "
						+ "(select max(d2.version) from SW_DF_WORKFLOWDEF d2 where d2.processId = d.processId and d2.state = :state)",
				WorkflowDefinition.class)
				.setParameter("state", STATE_RELEASED)
				.list();
	}

	@Override
	public void saveOrUpdateApplyProcessHis(HisApplyProcess hisApplyProcess) {
		getCurrentSession().saveOrUpdate(hisApplyProcess);
	}

	@Override
	public void saveOrUpdateSwitchBillHis(HisSwitchBill hisSwitchBill) {
		getCurrentSession().saveOrUpdate(hisSwitchBill);
	}

	@Override
	public void flush() {
		getCurrentSession().flush();
	}

	@Override
	public void saveOrUpdateProcessInstance(ProcessInstance processInstance) {
		// A new instance is inserted explicitly with save, instead of letting saveOrUpdate decide
		// from an id that is already set.
		if (processInstance.isNewInstance()) {
			getCurrentSession().save(processInstance);
		} else {
			getCurrentSession().saveOrUpdate(processInstance);
		}
	}

	@Override
	public ProcessInstance findProcessInstanceById(String id) {
		return getCurrentSession().get(ProcessInstance.class, id);
	}

	@Override
	public void saveProcessInstanceVariables(String processInstanceId, Map<String, Object> variables) {
		Session session = getCurrentSession();
		// The bulk delete runs straight in the database and does not go through the entity
		// instances in the session. An empty map therefore leaves the instance with no variables,
		// and a null map fails only after the delete has run.
		session.createQuery("delete from SW_RT_PROCINST_VAR v where v.processInstanceId = :processInstanceId")
				.setParameter("processInstanceId", processInstanceId).executeUpdate();
		for (Map.Entry<String, Object> entry : variables.entrySet()) {
			session.save(new ProcessInstanceVar(processInstanceId, entry.getKey(), entry.getValue()));
		}
	}

	@Override
	public Map<String, Object> findProcessInstanceVariables(String processInstanceId) {
		Map<String, Object> variables = new HashMap<String, Object>();
		for (ProcessInstanceVar var : getCurrentSession().createQuery(
				"from SW_RT_PROCINST_VAR v where v.processInstanceId = :processInstanceId", ProcessInstanceVar.class)
				.setParameter("processInstanceId", processInstanceId).list()) {
			// If two rows share a name, the later one in the result overwrites the earlier.
			variables.put(var.getName(), var.getObjectValue());
		}
		return variables;
	}

	@Override
	public void saveOrUpdateTaskInstance(TaskInstance taskInstance) {
		getCurrentSession().saveOrUpdate(taskInstance);
	}

	@Override
	public TaskInstance findTaskInstanceById(String id) {
		return getCurrentSession().get(TaskInstance.class, id);
	}

	@Override
	public List<TaskInstance> findTaskInstancesForProcessInstance(String processInstanceId, String activityId) {
		String hql = "from SW_RT_TASKINSTANCE t where t.processInstanceId = :processInstanceId";
		// Only null skips the activity filter; an empty string is applied as a real filter and
		// matches only that value.
		if (activityId != null) {
			hql = hql + " and t.activityId = :activityId";
		}
		// The ORDER BY is appended after the optional filter so it always ends the query.
		Query<TaskInstance> query = getCurrentSession().createQuery(hql + " order by t.stepNumber", TaskInstance.class)
				.setParameter("processInstanceId", processInstanceId);
		if (activityId != null) {
			query.setParameter("activityId", activityId);
		}
		return query.list();
	}

	@Override
	public void saveOrUpdateWorkItem(WorkItem workItem) {
		getCurrentSession().saveOrUpdate(workItem);
	}

	@Override
	public WorkItem findWorkItemById(String id) {
		// The null check avoids passing a null identifier to Session.get, which rejects it.
		return id == null ? null : getCurrentSession().get(WorkItem.class, id);
	}

	@Override
	public List<WorkItem> findWorkItemsForTaskInstance(String taskInstanceId) {
		return getCurrentSession().createQuery("from SW_RT_WORKITEM w where w.taskInstanceId = :taskInstanceId",
				WorkItem.class).setParameter("taskInstanceId", taskInstanceId).list();
	}

	@Override
	public List<WorkItem> findTodoWorkItems(List<String> actorIds, String processInstanceId, String taskId) {
		// Work items match on their assigned actor only. The two state codes are the ones the
		// interface describes as waiting to be claimed or claimed.
		String hql = "from SW_RT_WORKITEM w where w.actorId in (:actorIds) and w.state in (0, 1)";
		// Unlike the other finders, an empty string here counts the same as null and leaves the
		// filter off.
		boolean byProcessInstance = processInstanceId != null && !"".equals(processInstanceId);
		boolean byTask = taskId != null && !"".equals(taskId);
		if (byProcessInstance) {
			hql = hql + " and w.processInstanceId = :processInstanceId";
		}
		if (byTask) {
			// The task filter goes through the task instances' task id, so it matches every task
			// instance created from that task across instances.
			hql = hql + " and w.taskInstanceId in (select t.id from SW_RT_TASKINSTANCE t where t.taskId = :taskId)";
		}
		// Oldest work items come first.
		Query<WorkItem> query = getCurrentSession().createQuery(hql + " order by w.createdTime", WorkItem.class)
				.setParameterList("actorIds", actorIds);
		if (byProcessInstance) {
			query.setParameter("processInstanceId", processInstanceId);
		}
		if (byTask) {
			query.setParameter("taskId", taskId);
		}
		return query.list();
	}

	@Override
	public void saveOrUpdateToken(Token token) {
		getCurrentSession().saveOrUpdate(token);
	}

	@Override
	public void deleteToken(Token token) {
		getCurrentSession().delete(token);
	}

	@Override
	public List<Token> findTokensForProcessInstance(String processInstanceId, String nodeId) {
		// As with task instances, only a null node id leaves the filter off; the result has no
		// defined order.
		String hql = "from SW_RT_TOKEN t where t.processInstanceId = :processInstanceId";
		if (nodeId != null) {
			hql = hql + " and t.nodeId = :nodeId";
		}
		Query<Token> query = getCurrentSession().createQuery(hql, Token.class)
				.setParameter("processInstanceId", processInstanceId);
		if (nodeId != null) {
			query.setParameter("nodeId", nodeId);
		}
		return query.list();
	}

	@Override
	public void saveOrUpdateProcessInstanceTrace(ProcessInstanceTrace processInstanceTrace) {
		getCurrentSession().saveOrUpdate(processInstanceTrace);
	}

	/**
	 * 表名和字段名取自流程组的回填设置，值作为参数传入。
	 */
	@Override
	public int updateBackfillTable(String backfillTable, String backfillTablePkCol, String backfillTablePk,
			String backfillTableKeyCol, String backfillTableStateCol, String processInstanceId, String state) {
		// Identifiers cannot be bound as parameters, so table and column names go into the text as
		// given, and only the three values are bound. Example: table T with columns ID, PROC and
		// ST gives "update T set PROC = :processInstanceId, ST = :state where ID = :pk". A return
		// of 0 means no row had that key.
		String sql = "update " + backfillTable + " set " + backfillTableKeyCol + " = :processInstanceId, "
				+ backfillTableStateCol + " = :state where " + backfillTablePkCol + " = :pk";
		return getCurrentSession().createNativeQuery(sql).setParameter("processInstanceId", processInstanceId)
				.setParameter("state", state).setParameter("pk", backfillTablePk).executeUpdate();
	}
}
