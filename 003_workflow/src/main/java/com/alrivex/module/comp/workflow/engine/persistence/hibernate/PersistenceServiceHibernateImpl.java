package com.alrivex.module.comp.workflow.engine.persistence.hibernate;

import com.alrivex.module.comp.workflow.engine.definition.HisApplyProcess;
import com.alrivex.module.comp.workflow.engine.definition.HisSwitchBill;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;

import java.util.List;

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

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	protected Session getCurrentSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void saveOrUpdateWorkflowDefinition(WorkflowDefinition workflowDefinition) {
		Session session = getCurrentSession();
		String processId = workflowDefinition.getProcessId();
		Integer version = workflowDefinition.getVersion();
		if (version == null || isVersionTaken(session, workflowDefinition)) {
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
		return query.uniqueResult().longValue() > 0;
	}

	@Override
	public WorkflowDefinition findWorkflowDefinitionById(String id) {
		return getCurrentSession().get(WorkflowDefinition.class, id);
	}

	@Override
	public WorkflowDefinition findWorkflowDefinitionByProcessIdAndVersionNumber(String processId, Integer version) {
		return getCurrentSession().createQuery(
				"from SW_DF_WORKFLOWDEF d where d.processId = :processId and d.version = :version",
				WorkflowDefinition.class)
				.setParameter("processId", processId)
				.setParameter("version", version)
				.uniqueResult();
	}

	@Override
	public WorkflowDefinition findTheLatestVersionOfWorkflowDefinitionByProcessId(String processId) {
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
}
