/*
 * Static helpers drive the workflow engine for the logged-in user: starting a process
 * (applyProcess, then createProcessInstance, then runProcessInstance, which completes the first
 * work item), claiming and completing work items, revoking, rejecting, and switching a finished
 * bill so it can be applied for again. Engine access goes through a RuntimeContext cached per
 * thread in runtimeContextThreadLocal, and the ProcessExtInfo on its workflow session carries
 * values from one of those calls to the next. Re-applications form chains in SW_SWITCHBILL_HIS
 * through pre_processinstance_id links. The delete methods and getProcessStateDiv walk those
 * chains with Oracle CONNECT BY or MySQL recursive queries, chosen by isMysql. SQL runs through
 * small JDBC helpers that open and close a connection per statement and report errors as
 * BusinessException.
 */
package com.alrivex.module.comp.workflow.tools;

import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.ITaskInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.engine.RuntimeContext;
import com.alrivex.module.comp.workflow.engine.auth.ProcessAuthParam;
import com.alrivex.module.comp.workflow.engine.definition.HisApplyProcess;
import com.alrivex.module.comp.workflow.engine.definition.HisSwitchBill;
import com.alrivex.module.comp.workflow.engine.extinfo.ProcessExtInfo;
import com.alrivex.module.comp.workflow.engine.impl.TaskInstance;
import com.alrivex.module.comp.workflow.engine.impl.WorkItem;
import com.alrivex.module.comp.workflow.engine.impl.WorkItemState;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;
import com.alrivex.module.comp.workflow.engine.taskinstance.DynamicAssignmentHandler;
import com.alrivex.util.spring.SpringHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All members are static, and the only mutable state they share is runtimeContextThreadLocal.
 */
public class WorkflowHelper {
	/**
	 * Runs a literal SQL update on DBLink 1, the same link executeUpdate uses, and returns the
	 * affected row count.
	 */
	private static int execute(String sql) throws BusinessException {
		return execute(1, sql);
	}

	/**
	 * Opens a connection from the DBLink chosen by path and runs one update statement. It closes
	 * the statement and then the connection in finally, whether or not the update failed. Close
	 * errors are only printed, so they do not replace the update's own outcome. A
	 * BusinessException passes through unchanged, and any other exception is wrapped in one, the
	 * same pattern most public methods below use. The returned count always comes from
	 * executeUpdate, because every failure leaves by throwing.
	 */
	private static int execute(int path, String sql) throws BusinessException {

		DBLink dblink = DBLinkFactory.getDBLink(path);
		Connection conn = null;
		Statement stmtSelect = null;
		int i = 0;
		try {
			conn = dblink.getConn();
			stmtSelect = conn.createStatement();
			i = stmtSelect.executeUpdate(sql);
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		} finally {
			if (stmtSelect != null) {
				try {
					stmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return i;
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// Doubling is how a quote is written inside a SQL literal, so it's becomes it''s. A null
		// value returns null, which string concatenation then writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * MySQL：流程实例改单链上，给定实例及其之前的实例（参数：流程实例 id）。
	 */
	private static final String MYSQL_PRE_CHAIN = "with recursive pre_chain as ("
			+ " select processinstance_id, pre_processinstance_id from SW_SWITCHBILL_HIS where processinstance_id = ?"
			+ " union all select t.processinstance_id, t.pre_processinstance_id from SW_SWITCHBILL_HIS t, pre_chain c"
			+ " where t.processinstance_id = c.pre_processinstance_id) select processinstance_id from pre_chain";

	/**
	 * MySQL：流程实例改单链上，给定实例及其之后的实例，带层级（参数：流程实例 id）。
	 */
	private static final String MYSQL_NEXT_CHAIN = "with recursive next_chain as ("
			+ " select processinstance_id, 1 as chain_level from SW_SWITCHBILL_HIS where processinstance_id = ?"
			+ " union all select t.processinstance_id, c.chain_level + 1 from SW_SWITCHBILL_HIS t, next_chain c"
			+ " where t.pre_processinstance_id = c.processinstance_id) select processinstance_id from next_chain";

	/**
	 * Reads the configured database type on every call. Only the exact lower-case value mysql
	 * selects the recursive-CTE statements; any other value, including another spelling, takes the
	 * Oracle CONNECT BY path.
	 */
	private static boolean isMysql() throws BusinessException {
		return "mysql".equals(DBLinkConfig.getConfigXML().getDbType());
	}

	/**
	 * MySQL：删除 subSql 所选流程实例的运行数据和历史，顺序与 Oracle 语句相同（SW_SWITCHBILL_HIS 最后）。
	 */
	private static void deleteProcessInstancesMysql(String subSql, String... params) throws BusinessException {
		// Every statement embeds the same subSql, so the same params are bound to each, one value
		// per ? in subSql. SW_SWITCHBILL_HIS goes last because subSql reads the chain from it:
		// deleting those rows first would make the later subqueries select nothing and leave the
		// runtime rows in place.
		executeUpdate("delete from SW_RT_PROCINST_VAR where processinstance_id in (" + subSql + ")", params);
		executeUpdate("delete from SW_RT_TOKEN where processinstance_id in (" + subSql + ")", params);
		executeUpdate("delete from SW_HIST_TRACE where processinstance_id in (" + subSql + ")", params);
		executeUpdate("delete from SW_APPLY_HIS where START_PROCESSINSTANCE_ID in (" + subSql + ")", params);
		executeUpdate("delete from SW_RT_WORKITEM where processinstance_id in (" + subSql + ")", params);
		executeUpdate("delete from SW_RT_TASKINSTANCE where processinstance_id in (" + subSql + ")", params);
		executeUpdate("delete from SW_RT_PROCESSINSTANCE where id in (" + subSql + ")", params);
		executeUpdate("delete from SW_SWITCHBILL_HIS where processinstance_id in (" + subSql + ")", params);
	}

	/**
	 * 与 execute 相同，值作为参数传入。
	 */
	private static int executeUpdate(String sql, String... params) throws BusinessException {
		// Uses DBLink 1 like execute(String). Each param is bound with setString at position i +
		// 1, so params[0] fills the first ? in the text, params[1] the second, and so on.
		DBLink dblink = DBLinkFactory.getDBLink(1);
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = dblink.getConn();
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			return stmt.executeUpdate();
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 与 DBQueryExecution.executeQueryMap 相同（默认连接，列名为键），值作为参数传入。
	 */
	private static List<Map<String, Object>> executeQueryMap(String sql, String... params) throws BusinessException {
		// Unlike the update helpers, it takes the default DBLink. Each row becomes a new HashMap
		// keyed by column label, so the keys are exactly the aliases the SQL gives. An empty
		// result yields an empty list, not null. Every exception here, including a
		// BusinessException, is wrapped in a new BusinessException.
		DBLink dblink = DBLinkFactory.getDBLink();
		Connection conn = null;
		PreparedStatement stmt = null;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			conn = dblink.getConn();
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			ResultSet resultSet = stmt.executeQuery();
			ResultSetMetaData rsMetaData = resultSet.getMetaData();
			while (resultSet.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < rsMetaData.getColumnCount(); i++) {
					// JDBC column positions start at 1, hence i + 1. getColumnLabel returns the
					// alias where one is given, which is why the MySQL query below spells its
					// outer column names in the upper case that the map lookups use.
					map.put(rsMetaData.getColumnLabel(i + 1), resultSet.getObject(i + 1));
				}
				list.add(map);
			}
			resultSet.close();
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	// Encodes text for output inside HTML element content
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Quotes are encoded too, so the output also fits inside a quoted attribute. For
			// example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Holds the RuntimeContext of the current thread. getRuntimeContext fills it lazily, and
	 * applyWorkItem and applyProcess set it back to null, so a thread keeps reusing one context
	 * between those resets.
	 */
	private static final ThreadLocal runtimeContextThreadLocal = new ThreadLocal();

	/**
	 * Resets the engine state of the current thread. The thread's RuntimeContext is dropped, so
	 * the next getRuntimeContext call looks the bean up again, and the workflow session is closed.
	 * The null check only skips a set that would change nothing.
	 */
	public static void applyWorkItem() throws BusinessException {
		RuntimeContext runtimeContext = (RuntimeContext) runtimeContextThreadLocal.get();
		if (runtimeContext != null) {
			runtimeContextThreadLocal.set(null);
		}
		RuntimeContext.closeWorkflowSession();

	}

	/**
	 * First step of starting a process. After the same reset as applyWorkItem, it requires a
	 * logged-in user with a non-blank id and name. It then generates startProcessInstanceId and
	 * stores it, together with preProcessInstanceId, in the session's ProcessExtInfo for
	 * createProcessInstance to read. Finally it saves an apply-history row with the current time.
	 * preProcessInstanceId is null or blank for a first application.
	 */
	public static ProcessExtInfo applyProcess(String preProcessInstanceId) throws BusinessException {
		RuntimeContext runtimeContext = (RuntimeContext) runtimeContextThreadLocal.get();
		if (runtimeContext != null) {
			runtimeContextThreadLocal.set(null);
		}
		RuntimeContext.closeWorkflowSession();
		LoginThreadLocal.checkLoginInfo();
		String userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
		String userName = LoginThreadLocal.getLoginInfo().getLoginUserName();

		if (userId == null || "".equals(userId.trim())) {
			throw new BusinessException("WorkflowExtInfo.applyProcess\u51fd\u6570\u9519\u8bef\uff0c\u5165\u53c2userId\u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}
		if (userName == null || "".equals(userName.trim())) {
			throw new BusinessException("WorkflowExtInfo.applyProcess\u51fd\u6570\u9519\u8bef\uff0c\u5165\u53c2userName\u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}

		// A random UUID with its four dashes removed, so the 36-character text becomes 32 hex
		// characters.
		String startProcessInstanceId = UUID.randomUUID().toString().replaceAll("-","");

		IWorkflowSession workflowSession = getWorkflowSession();
		ProcessExtInfo processExtInfo = workflowSession.getProcessExtInfo();

		processExtInfo.startProcessInstanceId = startProcessInstanceId;
		processExtInfo.preProcessInstanceId = preProcessInstanceId;
		// getWorkflowSession above already cached a fresh context on this thread, so this returns
		// that same context rather than doing another lookup.
		RuntimeContext runtimeContext2 = getRuntimeContext();
		HisApplyProcess hisApplyProcess = new HisApplyProcess();
		hisApplyProcess.setApplyTime(new Date());
		hisApplyProcess.setStartProcessInstanceId(startProcessInstanceId);
		runtimeContext2.getPersistenceService().saveOrUpdateApplyProcessHis(hisApplyProcess);

		return workflowSession.getProcessExtInfo();
	}

	/**
	 * Second step of starting a process; it relies on applyProcess having put
	 * startProcessInstanceId and preProcessInstanceId into ProcessExtInfo. It writes the
	 * switch-bill history row that links the new instance to its predecessor and copies the
	 * arguments into ProcessExtInfo. It then asks the auth service which process definition
	 * applies, fills blank settings from that answer, and creates the engine instance with them.
	 * The instance is returned without run() having been called; runProcessInstance does that.
	 */
	public static IProcessInstance createProcessInstance(String processModuleId, String businessId, String startUserId,
			String startProcessDepId, String startProcessCellId, Map<String, Object> processInstanceVariableMap,
			Map<String, List<String>> authMap, Map<String, String> businessMap) throws BusinessException {
		IWorkflowSession workflowSession = getWorkflowSession();

		IProcessInstance processInstance = null;
		try {
			ProcessExtInfo processExtInfo = workflowSession.getProcessExtInfo();
			LoginThreadLocal.checkLoginInfo();
			String userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
			String userName = LoginThreadLocal.getLoginInfo().getLoginUserName();

			if (userId == null || "".equals(userId.trim())) {
				throw new BusinessException("WorkflowExtInfo.createProcessInstance\u51fd\u6570\u9519\u8bef\uff0c\u672a\u8bbe\u7f6e\u64cd\u4f5c\u5458\u3002");
			}

			RuntimeContext runtimeContext = getRuntimeContext();
			HisSwitchBill hisSwitchBill = new HisSwitchBill();
			// A previous process instance means this is a re-application after a switched bill
			if (processExtInfo.preProcessInstanceId != null && !"".equals(processExtInfo.preProcessInstanceId.trim())) {
				String preProcessInstanceId = processExtInfo.preProcessInstanceId;
				IProcessInstance preProcessInstance = getWorkflowSession()
						.findProcessInstanceById(processExtInfo.preProcessInstanceId);
				if (preProcessInstance == null) {
					throw new BusinessException("\u7533\u8bf7\u5ba1\u6279\u64cd\u4f5c\u9519\u8bef\uff0c\u4e0d\u5b58\u5728\u5ba1\u6279\u6d41\u3002\u3010frameProcessInstanceId\uff1a" + preProcessInstanceId
							+ "\u3011");
				}
				int state = preProcessInstance.getState();
				// The predecessor must be in state 9, 7, 11 or 10; any other state throws. States
				// 9 and 7 also need switch-bill flag S, which switchBillProcessInstance sets. For
				// example, a predecessor in state 10 passes with any flag, one in state 9 passes
				// only after it was switched, and one in state 1 is refused.
				if (9 != state && 7 != state && 11 != state && 10 != state) {
					throw new BusinessException("\u7533\u8bf7\u5ba1\u6279\u64cd\u4f5c\u9519\u8bef\uff0c\u672c\u6d41\u7a0b\u5904\u4e8e\u5728\u9014\u72b6\u6001\u65e0\u6cd5\u53d1\u8d77\u65b0\u7684\u5ba1\u6279\u3002\u3010frameProcessInstanceId\uff1a" + preProcessInstanceId
							+ "\u3011");
				}
				if (9 == state || 7 == state) {
					if (!"S".equals(preProcessInstance.getSwitchBillFlag())) {
						throw new BusinessException("\u7533\u8bf7\u5ba1\u6279\u64cd\u4f5c\u9519\u8bef\uff0c\u4e0a\u4e00\u6b21\u5ba1\u6279\u672a\u8fdb\u884c\u6539\u5355\u5904\u7406\uff0c\u65e0\u6cd5\u53d1\u8d77\u65b0\u7684\u5ba1\u6279\u3002\u3010frameProcessInstanceId\uff1a" + preProcessInstanceId
								+ "\u3011");
					}
				}
				// The explanation that switchBillProcessInstance stored on the predecessor is
				// carried into the new history row.
				String switchBillExplain = preProcessInstance.getSwitchBillExplain();

				hisSwitchBill.setPreProcessInstanceId(processExtInfo.preProcessInstanceId);
				hisSwitchBill.setProcessInstanceId(processExtInfo.startProcessInstanceId);
				hisSwitchBill.setSwhExplain(switchBillExplain);
				hisSwitchBill.setRemark("");
				runtimeContext.getPersistenceService().saveOrUpdateSwitchBillHis(hisSwitchBill);
			} else {
				// For a first application, the predecessor id is whatever applyProcess stored
				// (null or blank). A walk toward predecessors from this row therefore finds no
				// further row and ends here.
				hisSwitchBill.setPreProcessInstanceId(processExtInfo.preProcessInstanceId);
				hisSwitchBill.setProcessInstanceId(processExtInfo.startProcessInstanceId);
				hisSwitchBill.setSwhExplain("\u9996\u6b21\u53d1\u8d77\u5ba1\u6838\u7533\u8bf7");
				hisSwitchBill.setRemark("\u9996\u6b21\u53d1\u8d77\u5ba1\u6838\u7533\u8bf7");
			}
			// Every new instance gets a SW_SWITCHBILL_HIS row. The chain queries in the delete
			// methods and in getProcessStateDiv start from these rows.
			runtimeContext.getPersistenceService().saveOrUpdateSwitchBillHis(hisSwitchBill);

			// startUserId, depId and cellId describe whom the process is started for. They feed
			// the auth check and the instance's start unit, department and business key, while the
			// instance itself is created under the logged-in user below.
			processExtInfo.userId = startUserId;
			processExtInfo.cellId = startProcessCellId;
			processExtInfo.depId = startProcessDepId;
			processExtInfo.backfillTablePk = businessId;
			processExtInfo.processInstanceVariableMap = processInstanceVariableMap;
			processExtInfo.businessMap = businessMap;
			processExtInfo.processModuleId = processModuleId;
			processExtInfo.authVariableMap = authMap;

			// checkStartProcessAuth returns the process definition id to create plus default
			// settings for this start. Its exceptions leave through the catch below.
			ProcessAuthParam processAuthParam = runtimeContext.getProcessAuthService().checkStartProcessAuth(
					processExtInfo.startProcessInstanceId, processExtInfo.backfillTablePk, processExtInfo.businessMap,
					processExtInfo.processModuleId, processExtInfo.userId, processExtInfo.depId, processExtInfo.cellId);
			String processId = processAuthParam.processId;
			// Each setting keeps a non-empty value already on ProcessExtInfo and takes the auth
			// result only when it is null or empty. For example, a processModuleId of M passed by
			// the caller stays M, while an empty one becomes processAuthParam.processModuleId.
			if (processExtInfo.processModuleId == null || "".equals(processExtInfo.processModuleId)) {
				processExtInfo.processModuleId = processAuthParam.processModuleId;
			}

			if (processExtInfo.annProcessCompletionHandler == null
					|| "".equals(processExtInfo.annProcessCompletionHandler)) {
				processExtInfo.annProcessCompletionHandler = processAuthParam.annProcessCompletionHandler;
			}
			if (processExtInfo.backfillTable == null || "".equals(processExtInfo.backfillTable)) {
				processExtInfo.backfillTable = processAuthParam.backfillTable;
			}
			if (processExtInfo.backfillTablePkCol == null || "".equals(processExtInfo.backfillTablePkCol)) {
				processExtInfo.backfillTablePkCol = processAuthParam.backfillTablePkCol;
			}
			if (processExtInfo.backfillTableKeyCol == null || "".equals(processExtInfo.backfillTableKeyCol)) {
				processExtInfo.backfillTableKeyCol = processAuthParam.backfillTableKeyCol;
			}
			if (processExtInfo.backfillTableStateCol == null || "".equals(processExtInfo.backfillTableStateCol)) {
				processExtInfo.backfillTableStateCol = processAuthParam.backfillTableStateCol;
			}
			if (processExtInfo.authPointId == null || "".equals(processExtInfo.authPointId)) {
				processExtInfo.authPointId = processAuthParam.authPointId;
			}
			if (processExtInfo.annTaskCompletionHandler == null || "".equals(processExtInfo.annTaskCompletionHandler)) {
				processExtInfo.annTaskCompletionHandler = processAuthParam.annTaskCompletionHandler;
			}
			if (processExtInfo.workflowDefApproveWindow == null || "".equals(processExtInfo.workflowDefApproveWindow)) {
				processExtInfo.workflowDefApproveWindow = processAuthParam.workflowDefApproveWindow;
			}
			// When the logged-in user starts on behalf of someone else, record the user as agent
			if (!userId.equals(startUserId)) {
				// Both branches create the instance with the logged-in user's id and name; they
				// differ only in the agent fields. startUserId serves just for this comparison and
				// for ProcessExtInfo.userId.
				processInstance = workflowSession.createProcessInstance(processId, userId, userName);
				processInstance.setAgentId(userId);
				processInstance.setAgentName(userName);

			} else {
				processInstance = workflowSession.createProcessInstance(processId, userId, userName);
			}

			processInstance.setProcessModuleId(processExtInfo.processModuleId);
			processInstance.setAnnProcessCompletionHandler(processExtInfo.annProcessCompletionHandler);
			processInstance.setBackfillTable(processExtInfo.backfillTable);
			processInstance.setBackfillTablePkCol(processExtInfo.backfillTablePkCol);
			processInstance.setBackfillTableKeyCol(processExtInfo.backfillTableKeyCol);
			processInstance.setBackfillTableStateCol(processExtInfo.backfillTableStateCol);
			processInstance.setAuthPointId(processExtInfo.authPointId);
			processInstance.setAnnTaskCompletionHandler(processExtInfo.annTaskCompletionHandler);
			// Start unit, department and business key are read back from the session's
			// ProcessExtInfo, which at this point holds the values copied from the arguments
			// above.
			processInstance.setStartProcessAcUnit(workflowSession.getProcessExtInfo().cellId);
			processInstance.setStartProcessDep(workflowSession.getProcessExtInfo().depId);
			processInstance.setBackfillTablePk(workflowSession.getProcessExtInfo().backfillTablePk);
			// The auth map is stored on the instance as a string. Both completeWorkItem overloads
			// turn it back with strToAuthVariableMap.
			processInstance.setAuthMap(ProcessExtInfo.authVariableMapToStr(processExtInfo.authVariableMap));
			processInstance.setWorkflowDefApproveWindow(processExtInfo.workflowDefApproveWindow);
			// A null variable map leaves the instance's variables untouched instead of passing
			// null to the engine.
			if (processExtInfo.processInstanceVariableMap != null) {
				processInstance.setProcessInstanceVariables(processExtInfo.processInstanceVariableMap);
			}
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
		return processInstance;
	}

	/**
	 * Returns the thread's cached context. On first use it fetches the Spring bean named
	 * swRuntimeContext and caches it; the cache lasts until applyWorkItem or applyProcess clears
	 * it.
	 */
	public static RuntimeContext getRuntimeContext() {
		RuntimeContext runtimeContext = (RuntimeContext) runtimeContextThreadLocal.get();
		if (runtimeContext == null) {
			runtimeContext = (RuntimeContext) SpringHelper.getBean("swRuntimeContext");
			runtimeContextThreadLocal.set(runtimeContext);
		}
		return runtimeContext;
	}

	/**
	 * Goes through getRuntimeContext, so calling it also fills the thread's cached context.
	 */
	public static IWorkflowSession getWorkflowSession() {
		IWorkflowSession workflowSession = getRuntimeContext().getWorkflowSession();
		return workflowSession;
	}

	/**
	 * Returns the session bound to the work item's task instance instead of the thread's context.
	 * Because of the cast, a task instance that is not the engine's TaskInstance class raises
	 * ClassCastException.
	 */
	public static IWorkflowSession getWorkflowSession(IWorkItem workItem) {

		ITaskInstance iTaskInstance = workItem.getTaskInstance();

		IWorkflowSession workflowSession = ((TaskInstance) iTaskInstance).getCurrentWorkflowSession();

		return workflowSession;
	}

	/**
	 * runProcessInstance passes the result straight to completeWorkItem, which throws a
	 * BusinessException when it is null.
	 */
	public static IWorkItem findWorkItemById(String workItemId) {
		IWorkflowSession workflowSession = getWorkflowSession();
		return workflowSession.findWorkItemById(workItemId);
	}

	/**
	 * Deletes the given process instance together with all its predecessors in the switch bill history.
	 *
	 * @param processInstanceId
	 */
	public static void deleteProcessInstance(String processInstanceId) throws BusinessException {

		// Both branches delete the given instance and every predecessor reached through
		// pre_processinstance_id links. Take a chain where B was applied from A and C from B:
		// passing C removes C, B and A, while passing A removes only A. On MySQL, MYSQL_PRE_CHAIN
		// alone is the subquery, with the id bound to its single ?.
		if (isMysql()) {
			deleteProcessInstancesMysql(MYSQL_PRE_CHAIN, processInstanceId);
			return;
		}

		// Oracle form: START WITH the given id, and CONNECT BY PRIOR pre_processinstance_id =
		// processinstance_id climbs from each row to its predecessor. The id is inlined through
		// escapeSql because execute takes no parameters.
		String subSql = "\tselect  processinstance_id from (  \t\t\t"
				+ "SELECT tt2.* FROM ( SELECT t1.processinstance_id,t1.explain  \t\t\t  FROM SW_SWITCHBILL_HIS     T1  \t\t\t   START WITH t1.processinstance_id='"
				+ escapeSql(processInstanceId) + "'  \t\t\t   CONNECT BY PRIOR t1.pre_processinstance_id=t1.processinstance_id  \t\t\t   ORDER BY LEVEL DESC) tt2  \t ) t   ";

		// Same table order as deleteProcessInstancesMysql, with SW_SWITCHBILL_HIS last, since
		// every statement evaluates subSql against it again.
		String sql = "delete from  SW_rt_procinst_var t where t.processinstance_id in(  " + subSql + "\t ) ";
		execute(sql);
		sql = " delete from  SW_RT_TOKEN t where t.processinstance_id in( " + subSql + "\t )  ";
		execute(sql);
		sql = " delete from  SW_HIST_TRACE t where t.processinstance_id in(" + subSql + "\t )  ";
		execute(sql);
		sql = " delete from  SW_APPLY_HIS t where t.START_PROCESSINSTANCE_ID in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from  SW_RT_WORKITEM t where t.processinstance_id  in(" + subSql + "\t ) ";
		execute(sql);
		sql = "delete from  SW_RT_TASKINSTANCE t where t.processinstance_id  in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from SW_rt_processinstance t where t.id   in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from  SW_SWITCHBILL_HIS t where t.processinstance_id   in(" + subSql + "\t )  ";
		execute(sql);

	}

	/**
	 * Deletes the given process instance together with all its predecessors and successors in the switch bill history.
	 *
	 * @param processInstanceId
	 */
	public static void deleteAllProcessInstances(String processInstanceId) throws BusinessException {
		// The MySQL subquery unions the predecessor chain and the successor chain, each CTE with
		// its own ?, so the id is passed twice. For the chain A, B, C, passing B selects A and C
		// as well as B, and the union keeps B once.
		if (isMysql()) {
			deleteProcessInstancesMysql("select processinstance_id from (select processinstance_id from (" + MYSQL_PRE_CHAIN
					+ ") p union select processinstance_id from (" + MYSQL_NEXT_CHAIN + ") n) t", processInstanceId,
					processInstanceId);
			return;
		}
		// Oracle form: the first branch walks to successors with PRIOR processinstance_id =
		// pre_processinstance_id, and the second walks to predecessors as in
		// deleteProcessInstance. UNION keeps the start row, which both branches return, only once.
		String subSql = "\tselect  processinstance_id from (  \t\t\t"
				+ "SELECT tt1.* FROM (  \t\t\t"
				+ "SELECT t1.processinstance_id,t1.explain  \t\t\t  FROM SW_SWITCHBILL_HIS     T1  \t\t\t   START WITH t1.processinstance_id='"
				+ escapeSql(processInstanceId) + "'  \t\t\t   CONNECT BY PRIOR t1.processinstance_id=t1.pre_processinstance_id  \t\t\t   ORDER BY LEVEL DESC  \t\t\t   ) tt1  \t\t\t    UNION    \t\t\t"
				+ "SELECT tt2.* FROM ( SELECT t1.processinstance_id,t1.explain  \t\t\t  FROM "
				+ "SW_SWITCHBILL_HIS     T1  \t\t\t   START WITH t1.processinstance_id='"
				+ escapeSql(processInstanceId) + "'  \t\t\t   CONNECT BY PRIOR t1.pre_processinstance_id=t1.processinstance_id  \t\t\t   ORDER BY LEVEL DESC) tt2  \t\t\t) t   ";

		String sql = "delete from  SW_rt_procinst_var t where t.processinstance_id in(  " + subSql + "\t )  ";

		execute(sql);

		sql = " delete from  SW_RT_TOKEN t where t.processinstance_id in( " + subSql + "\t )   ";
		execute(sql);
		sql = " delete from  SW_HIST_TRACE t where t.processinstance_id in(" + subSql + "\t ) ";
		execute(sql);
		sql = " delete from  SW_APPLY_HIS t where t.START_PROCESSINSTANCE_ID in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from  SW_RT_WORKITEM t where t.processinstance_id  in(" + subSql + "\t )   ";
		execute(sql);
		sql = "delete from  SW_RT_TASKINSTANCE t where t.processinstance_id  in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from SW_rt_processinstance t where t.id   in(" + subSql + "\t )   ";
		execute(sql);
		sql = "delete from  SW_SWITCHBILL_HIS t where t.processinstance_id   in(" + subSql + "\t )   ";
		execute(sql);

	}

	/**
	 * Deletes the switch bill history chain of the given process instance, keeping the latest instance of the chain.
	 *
	 * @param processInstanceId
	 */
	public static void deleteSwitchBillHis(String processInstanceId) throws BusinessException {

		// Selects the same whole chain as deleteAllProcessInstances and then excludes one row: the
		// successor with the highest chain_level. The replace rewrites the final select of a copy
		// of MYSQL_NEXT_CHAIN to order by chain_level descending and keep one row. Three ? appear,
		// one per embedded CTE. For the chain A, B, C, passing A, B or C deletes A and B and keeps
		// C.
		if (isMysql()) {
			// 保留之后实例中层级最深的一个
			deleteProcessInstancesMysql("select processinstance_id from (select processinstance_id from (" + MYSQL_PRE_CHAIN
					+ ") p union select processinstance_id from (" + MYSQL_NEXT_CHAIN
					+ ") n) t where processinstance_id not in (select processinstance_id from ("
					+ MYSQL_NEXT_CHAIN.replace("select processinstance_id from next_chain",
							"select processinstance_id from next_chain order by chain_level desc limit 1")
					+ ") k)", processInstanceId, processInstanceId, processInstanceId);
			return;
		}

		// Oracle form: the same union as deleteAllProcessInstances, minus one row. That row is
		// taken from the successor walk ordered by LEVEL descending; rownum = 1 picks it after the
		// inner ORDER BY, so the deepest successor survives.
		String subSql = "\tselect  processinstance_id from (  \t\t\t"
				+ "SELECT tt1.* FROM (  \t\t\t"
				+ "SELECT t1.processinstance_id,t1.explain  \t\t\t  FROM SW_SWITCHBILL_HIS     T1  \t\t\t   START WITH t1.processinstance_id='"
				+ escapeSql(processInstanceId) + "'  \t\t\t   CONNECT BY PRIOR t1.processinstance_id=t1.pre_processinstance_id  \t\t\t   ORDER BY LEVEL DESC  \t\t\t   ) tt1  \t\t\t    UNION    \t\t\t"
				+ "SELECT tt2.* FROM ( SELECT t1.processinstance_id,t1.explain  \t\t\t  FROM "
				+ "SW_SWITCHBILL_HIS     T1  \t\t\t   START WITH t1.processinstance_id='"
				+ escapeSql(processInstanceId) + "'  \t\t\t   CONNECT BY PRIOR t1.pre_processinstance_id=t1.processinstance_id  \t\t\t   ORDER BY LEVEL DESC) tt2  \t\t\t) t where "
				+ " processinstance_id not in (   \t\t     \t\t\t "
				+ "SELECT processinstance_id FROM ( SELECT t1.processinstance_id,t1.explain,LEVEL  \t\t\t  FROM "
				+ "SW_SWITCHBILL_HIS     T1  \t\t\t   START WITH t1.processinstance_id='"
				+ escapeSql(processInstanceId)
				+ "'  \t\t\t   CONNECT BY PRIOR t1.processinstance_id = t1.pre_processinstance_id   "
				+ "\t\t\t   ORDER BY LEVEL DESC) tt2  where rownum=1  \t\t\t)       ";

		String sql = "delete from  SW_rt_procinst_var t where t.processinstance_id in(  " + subSql + "\t )  ";

		execute(sql);

		sql = " delete from  SW_RT_TOKEN t where t.processinstance_id in( " + subSql + "\t )  ";
		execute(sql);
		sql = " delete from  SW_HIST_TRACE t where t.processinstance_id in(" + subSql + "\t )  ";
		execute(sql);
		sql = " delete from  SW_APPLY_HIS t where t.START_PROCESSINSTANCE_ID in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from  SW_RT_WORKITEM t where t.processinstance_id  in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from  SW_RT_TASKINSTANCE t where t.processinstance_id  in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from SW_rt_processinstance t where t.id   in(" + subSql + "\t )  ";
		execute(sql);
		sql = "delete from  SW_SWITCHBILL_HIS t where t.processinstance_id   in(" + subSql + "\t )  ";
		execute(sql);

	}

	/**
	 * Third step of starting a process. It stores the comments on the instance, runs it, completes
	 * the start work item on the caller's behalf, and returns that item's id. A non-empty authMap
	 * replaces the session's auth map before run(). completeWorkItem then sets the map again, from
	 * the same authMap or, when authMap is empty, from the map stored on the instance.
	 */
	public static String runProcessInstance(IProcessInstance processInstance, String url,
			Map<String, List<String>> authMap, String comments) throws BusinessException {

		try {
			ProcessExtInfo processExtInfo = getWorkflowSession().getProcessExtInfo();
			if (authMap != null && !authMap.isEmpty()) {
				processExtInfo.authVariableMap = authMap;
			}
			processInstance.setContent(comments);
			processInstance.run();
			System.out.println("processExtInfo.startWorkItemId:::" + processExtInfo.startWorkItemId);

			// startWorkItemId is read from ProcessExtInfo after run(), so run() must have recorded
			// the start work item there.
			IWorkItem workItem = findWorkItemById(processExtInfo.startWorkItemId);
			String workView = "";

			// The start work item is completed right away on behalf of the applicant
			completeWorkItem(workItem, url, comments, authMap);
			return workItem.getId();
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
	}

	/**
	 * Same flow as the map overload, except that completing the start item assigns the next step
	 * to actorList through a DynamicAssignmentHandler. The auth map then comes only from what the
	 * instance stored at creation.
	 */
	public static String runProcessInstance(IProcessInstance processInstance, String url, List<Actor> actorList,
			String comments) throws BusinessException {
		try {
			ProcessExtInfo processExtInfo = getWorkflowSession().getProcessExtInfo();
			processInstance.setContent(comments);
			processInstance.run();

			IWorkItem workItem = findWorkItemById(processExtInfo.startWorkItemId);
			completeWorkItem(workItem, url, comments, actorList);
			return workItem.getId();

		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}

	}

	private static void flush() {
		getRuntimeContext().getPersistenceService().flush();
	}

	/**
	 * Records the logged-in user as the one who aborted the instance and aborts it with state 11.
	 * getProcessStateDiv lists instances in that state among the ended ones.
	 */
	public static void revokeProcessInstance(IProcessInstance processInstance, String comments)
			throws BusinessException {
		try {
			LoginThreadLocal.checkLoginInfo();
			String actorId = LoginThreadLocal.getLoginInfo().getLoginUserId();
			String actorName = LoginThreadLocal.getLoginInfo().getLoginUserName();
			processInstance.setAbortId(actorId);
			processInstance.setAbortName(actorName);

			processInstance.abort(11);
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
	}

	/**
	 * Resolves the id through the thread's session and delegates; exceptions from the lookup are
	 * wrapped the same way as the overload's.
	 */
	public static void revokeProcessInstance(String processInstanceId, String comments) throws BusinessException {
		IWorkflowSession workflowSession = getWorkflowSession();
		try {
			IProcessInstance processInstance = workflowSession.findProcessInstanceById(processInstanceId);
			revokeProcessInstance(processInstance, comments);
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
	}

	/**
	 * Prefixes the comments with a fixed label. It copies the task's display name and the
	 * resulting comments onto the instance as its last task name and comments, then aborts with
	 * state 10 under the logged-in user. For state 10, getProcessStateDiv shows exactly these
	 * last-task fields. The cast requires the engine's WorkItem class.
	 */
	public static void rejectProcessInstance(IWorkItem workItem, String comments) throws BusinessException {
		try {
			((WorkItem) workItem).setComments("\u5ba1\u6279\u4e0d\u901a\u8fc7\uff1a" + comments);

			IProcessInstance processInstance = getProcessInstance(workItem);
			processInstance.setLastDisplayNameTask(workItem.getTaskInstance().getDisplayName());
			// getComments is read after setComments, so the stored last comments include the
			// prefix.
			processInstance.setLastCommentsTask(workItem.getComments());
			LoginThreadLocal.checkLoginInfo();
			String actorId = LoginThreadLocal.getLoginInfo().getLoginUserId();
			String actorName = LoginThreadLocal.getLoginInfo().getLoginUserName();
			processInstance.setAbortId(actorId);
			processInstance.setAbortName(actorName);
			processInstance.abort(10);
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}

	}

	/**
	 * Resolves the id in the thread's session and delegates to the work item overload.
	 */
	public static void rejectProcessInstance(String workItemId, String comments) throws BusinessException {
		IWorkflowSession workflowSession = getWorkflowSession();
		try {
			IWorkItem workItem = workflowSession.findWorkItemById(workItemId);
			rejectProcessInstance(workItem, comments);
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
	}

	/**
	 * Resolves the instance through the work item's task instance, using the alive process
	 * instance that task returns.
	 */
	public static IProcessInstance getProcessInstance(IWorkItem workItem) {
		return workItem.getTaskInstance().getAliveProcessInstance();
	}

	public static List<IWorkItem> findMyTodoWorkItems(String processInstanceId, String taskId)
			throws BusinessException {
		IWorkflowSession workflowSession = getWorkflowSession();
		List<String> actorIds = new ArrayList<String>();
		LoginThreadLocal.checkLoginInfo();
		String actorId = LoginThreadLocal.getLoginInfo().getLoginUserId();
		actorIds.add(actorId);
		List<IWorkItem> workItems = workflowSession.findMyTodoWorkItems(actorIds, processInstanceId, taskId);
		return workItems;
	}

	public static List<IWorkItem> findMyTodoWorkItem() throws BusinessException {
		LoginThreadLocal.checkLoginInfo();
		String actorId = LoginThreadLocal.getLoginInfo().getLoginUserId();
		return findUserTodoWorkItem(actorId);
	}

	public static List<IWorkItem> findUserTodoWorkItem(String actorId) throws BusinessException {
		IWorkflowSession workflowSession = getWorkflowSession();
		List<IWorkItem> workItems = workflowSession.findMyTodoWorkItems(actorId);
		return workItems;
	}

	public static IWorkItem findMyTodoWorkItem(String processInstanceId, String taskId) throws BusinessException {
		List<IWorkItem> workItems = findMyTodoWorkItems(processInstanceId, taskId);
		if (workItems != null && !workItems.isEmpty()) {
			return workItems.get(0);
		}
		throw new BusinessException("\u6d41\u7a0b\uff1a" + processInstanceId + ",\u5de5\u4f5c\u8282\u70b9\uff1a" + taskId
				+ "\uff0c\u672a\u627e\u5230\u4ee3\u529e\u5de5\u4f5c\uff08WorkItem\uff09\uff0c");

	}

	/**
	 * Delegates the check to the session with the logged-in user as actor. Unlike most methods
	 * here, it prints the stack trace and wraps every exception, so even a BusinessException from
	 * the login check comes back wrapped in a new one.
	 */
	public static WorkItemState checkWorkItemState(String workItemId, boolean caseUser) throws BusinessException {
		try {
			LoginThreadLocal.checkLoginInfo();
			String actorId = LoginThreadLocal.getLoginInfo().getLoginUserId();
			return getWorkflowSession().checkWorkItemState(workItemId, caseUser, actorId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e);
		}
	}

	/**
	 * Derives flags from the process state. States 9 and 7 set switchBillFlag and leave revokeFlag
	 * as the constructor set it. States 0 and 1 set revokeFlag, and other states set neither. A
	 * switch-bill flag S then overrides these and leaves completeFlag as the only one of the five
	 * written flags that is true. For example, state 1 without the flag gives revokeFlag true and
	 * switchBillFlag false.
	 */
	public static WorkItemState checkProcessState(String processInstanceId) throws BusinessException {
		WorkItemState workItemState = new WorkItemState();
		IWorkflowSession workflowSession = getWorkflowSession();
		try {
			IProcessInstance processInstance = workflowSession.findProcessInstanceById(processInstanceId);

			int processState = processInstance.getState();
			if (9 == processState || 7 == processState) {
				workItemState.switchBillFlag = true;
			} else {
				workItemState.switchBillFlag = false;
				if (0 == processState || 1 == processState) {
					workItemState.revokeFlag = true;
				} else {
					workItemState.revokeFlag = false;
				}
			}

			String switchBillFlag = processInstance.getSwitchBillFlag();

			// A bill that has already been switched allows no further action
			if ("S".equals(switchBillFlag)) {
				workItemState.completeFlag = true;
				workItemState.rejectFlag = false;
				workItemState.revokeFlag = false;
				workItemState.switchBillFlag = false;
				workItemState.showFlag = false;
			}

		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
		return workItemState;
	}

	/**
	 * Claims the item for the logged-in user while it is still in state 0. It then sets the
	 * session auth map, where a non-empty authMap wins and otherwise the map stored on the
	 * instance at creation is used, and completes the item with an empty work view. A null item
	 * throws before any engine call.
	 */
	public static void completeWorkItem(IWorkItem workItem, String workUrl, String comemnts,
			Map<String, List<String>> authMap) throws BusinessException {
		try {
			String workView = "";
			if (workItem != null) {

				if (workItem != null && workItem.getState().intValue() == 0) {
					workItem = claimWorkItem(workItem);
				}

				IProcessInstance processInstance = ((TaskInstance) workItem.getTaskInstance())
						.getAliveProcessInstance();
				ProcessExtInfo processExtInfo = getWorkflowSession().getProcessExtInfo();
				if (authMap != null && !authMap.isEmpty()) {
					processExtInfo.authVariableMap = authMap;
				} else {
					processExtInfo.authVariableMap = ProcessExtInfo.strToAuthVariableMap(processInstance.getAuthMap());
				}
				workItem.complete(comemnts, workView, workUrl);

			} else if (workItem == null) {
				throw new BusinessException("\u5f85\u529e\u5de5\u4f5c\uff08WorkItem\uff09\u4e0d\u5b58\u5728\uff0c\u65e0\u6cd5\u6267\u884c\u5b8c\u6210\u64cd\u4f5c\u3002");
			}

		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);

		}

	}

	/**
	 * Only a state-0 item is claimed, and the item returned by claim replaces the argument; claim
	 * returning null throws. A null item, an item in state 1 and an item in any other state each
	 * throw a BusinessException, the last two with the id and state in the message. Both
	 * completeWorkItem overloads call it only after checking for state 0.
	 */
	public static IWorkItem claimWorkItem(IWorkItem workItem) throws BusinessException {
		try {
			LoginThreadLocal.checkLoginInfo();
			String actorId = LoginThreadLocal.getLoginInfo().getLoginUserId();
			String actorName = LoginThreadLocal.getLoginInfo().getLoginUserName();

			if (workItem != null && workItem.getState().intValue() == 0) {
				workItem = workItem.claim(actorId, actorName);
				if (workItem == null) {
					throw new BusinessException("\u7b7e\u6536\u5931\u8d25\uff0c\u672c\u4ee3\u529e\u5de5\u4f5c\uff08WorkItem\uff09\u4e0d\u53ef\u4e3a\u7a7a\u3002 ");
				}
			} else if (workItem == null) {
				throw new BusinessException("\u4ee3\u529e\u5de5\u4f5c\uff08WorkItem\uff09\u4e0d\u5b58\u5728\uff0c\u65e0\u6cd5\u7b7e\u6536\u3002");
			} else if (workItem.getState().intValue() == 1) {
				throw new BusinessException("\u4ee3\u529e\u5de5\u4f5c\uff08WorkItem\uff09\u72b6\u6001\u4e0d\u6b63\u786e\uff0c\u65e0\u6cd5\u7b7e\u6536\u3002\u3010workItemId:" + workItem.getId() + " state:"
						+ 1 + "\u3011");
			} else {
				throw new BusinessException("\u4ee3\u529e\u5de5\u4f5c\uff08WorkItem\uff09\u72b6\u6001\u4e0d\u6b63\u786e\uff0c\u65e0\u6cd5\u7b7e\u6536\u3002\u3010workItemId:" + workItem.getId() + " state:"
						+ workItem.getState() + "\u3011");
			}

		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
		return workItem;
	}

	/**
	 * Requires a work item and a non-empty actorList. A state-0 item is claimed before actorList
	 * is checked. The auth map is always restored from the instance. The handler carries the
	 * actors for the next step with needClaim set, and complete hands it to the engine with the
	 * comments, an empty view and the URL.
	 */
	public static void completeWorkItem(IWorkItem workItem, String workUrl, String comemnts, List<Actor> actorList)
			throws BusinessException {

		try {
			if (workItem == null) {
				throw new BusinessException("\u7b7e\u6536\u5931\u8d25\uff0c\u672c\u4ee3\u529e\u5de5\u4f5c\uff08WorkItem\uff09\u4e0d\u53ef\u4e3a\u7a7a\u3002 ");
			}
			if (workItem.getState().intValue() == 0) {
				workItem = claimWorkItem(workItem);
			}
			IProcessInstance processInstance = getProcessInstance(workItem);
			ProcessExtInfo processExtInfo = getWorkflowSession().getProcessExtInfo();
			processExtInfo.authVariableMap = ProcessExtInfo.strToAuthVariableMap(processInstance.getAuthMap());
			if (actorList == null || actorList.isEmpty()) {
				throw new BusinessException("actorList \u4e0d\u53ef\u4e3a\u7a7a\u3002");
			}
			DynamicAssignmentHandler handler = new DynamicAssignmentHandler();
			handler.setActorIdsList(actorList);
			handler.setNeedClaim(true);
			String workView = "";
			workItem.complete(handler, comemnts, workView, workUrl);

		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
	}

	/**
	 * Resolves the id in the thread's session and delegates to the instance overload.
	 */
	public static void switchBillProcessInstance(String processInstanceId, String comments) throws BusinessException {
		IWorkflowSession workflowSession = getWorkflowSession();
		try {
			IProcessInstance processInstance = workflowSession.findProcessInstanceById(processInstanceId);
			switchBillProcessInstance(processInstance, comments);
		} catch (Exception e) {
			if (e instanceof BusinessException)
				throw (BusinessException) e;
			throw new BusinessException(e);
		}
	}

	/**
	 * Marks a finished instance as switched, which createProcessInstance requires before it
	 * accepts a state 9 or 7 predecessor. It needs non-empty comments, state 9 or 7, and all five
	 * backfill settings non-blank. It then updates the business table row and the process instance
	 * row through one statement on a connection from the default DBLink.
	 */
	public static void switchBillProcessInstance(IProcessInstance processInstance, String comments)
			throws BusinessException {
		if (processInstance == null) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u4e0d\u5b58\u5728\u5ba1\u6279\u6d41\u3002");
		}
		if (comments == null || "".equals(comments)) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u6539\u5355\u539f\u56e0\u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}
		DBLink dblink = null;
		Connection conn = null;
		Statement stmtSelect = null;
		int state = processInstance.getState();
		// Only a finished or cancelled process can be switched
		if (9 != state && 7 != state) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u672c\u6d41\u7a0b\u5904\u4e8e\u5728\u9014\u72b6\u6001\u65e0\u6cd5\u6539\u5355\u3002\u3010frameProcessInstanceId\uff1a"
					+ processInstance.getId() + "\u3011");
		}

		String backfillTable = processInstance.getBackfillTable();
		String backfillTableKeyCol = processInstance.getBackfillTableKeyCol();
		String backfillTablePkCol = processInstance.getBackfillTablePkCol();
		String backfillTablePk = processInstance.getBackfillTablePk();
		String backfillTableStateCol = processInstance.getBackfillTableStateCol();

		String processInstanceId = processInstance.getId();

		if (backfillTable == null || "".equals(backfillTable.trim())) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u5de5\u4f5c\u6d41\u56de\u586b\u8868\u9519\u8bef.backfillTable \u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}

		if (backfillTableKeyCol == null || "".equals(backfillTableKeyCol.trim())) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u5de5\u4f5c\u6d41\u56de\u586b\u8868\u9519\u8bef.backfillTableKeyCol \u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}

		if (backfillTablePkCol == null || "".equals(backfillTablePkCol.trim())) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u5de5\u4f5c\u6d41\u56de\u586b\u8868\u9519\u8bef.backfillTablePkCol \u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}

		if (backfillTablePk == null || "".equals(backfillTablePk.trim())) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u5de5\u4f5c\u6d41\u56de\u586b\u8868\u9519\u8bef.backfillTablePk \u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}

		if (backfillTableStateCol == null || "".equals(backfillTableStateCol.trim())) {
			throw new BusinessException("\u6539\u5355\u64cd\u4f5c\u9519\u8bef\uff0c\u5de5\u4f5c\u6d41\u56de\u586b\u8868\u9519\u8bef.backfillTableStateCol \u4e0d\u53ef\u4e3a\u7a7a\u3002");
		}

		try {
			int updatedProcessRows = 0;
			int updatedBillRows = 0;

			dblink = DBLinkFactory.getDBLink();
			conn = dblink.getConn();
			stmtSelect = null;
			String sql1 = "";
			String sql2 = "";

			// Mark the business record as switched, then the process instance itself
			try {
				stmtSelect = conn.createStatement();
				// The business row is matched by its primary key column and by the key column
				// holding this process instance id, and its state column is set to S. Table and
				// column names come from the instance's backfill settings and are concatenated in
				// as they are; only the values pass through escapeSql.
				sql1 = "update " + backfillTable + "   set " + backfillTableStateCol + " ='" + "S" + "'  "
						+ "where  " + backfillTablePkCol + " = '" + escapeSql(backfillTablePk) + "' and  "
						+ backfillTableKeyCol + " ='" + escapeSql(processInstanceId) + "' ";
				updatedBillRows = stmtSelect.executeUpdate(sql1);
				// If no business row matched, the method throws before touching the process
				// instance, so the instance is flagged only after the bill update found its row.
				if (updatedBillRows <= 0) {
					throw new BusinessException("\u5de5\u4f5c\u6d41\u4f1a\u586b\u8868\u9519\u8bef.\u672a\u6d89\u53ca\u5408\u7406\u7684\u6539\u5355\u6570\u636e\u9879\uff1a" + sql1);
				}

				// The STATE condition repeats the state check made above in SQL, so a row whose
				// state changed in between is not flagged, and zero updated rows throws.
				// SWITCHBILLEXPLAIN keeps the comments, which createProcessInstance copies into
				// the next history row.
				sql2 = "update SW_RT_PROCESSINSTANCE   set SWITCHBILLFLAG='S' "
						+ ",SWITCHBILLEXPLAIN = '" + escapeSql(comments) + "'  where  ID = '"
						+ escapeSql(processInstanceId) + "' "
						+ " and (STATE='" + 7 + "' or STATE='" + 9 + "' ) ";
				updatedProcessRows = stmtSelect.executeUpdate(sql2);
				if (updatedProcessRows <= 0) {
					throw new BusinessException("\u5de5\u4f5c\u6d41\u4f1a\u586b\u8868\u9519\u8bef.\u672a\u6d89\u53ca\u5408\u7406\u7684\u6539\u5355\u6570\u636e\u9879\uff1a" + sql2);
				}

			} catch (Exception e) {
				if (e instanceof BusinessException)
					throw (BusinessException) e;
				throw new BusinessException(e);
			}

		} finally {
			if (stmtSelect != null) {
				try {
					stmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds an HTML list of the approval history of an instance's switch-bill chain. It has one
	 * item per work item in state 0 or 7, plus one per chain instance that ended in state 9, 10 or
	 * 11. A null or empty id returns an empty string. A BusinessException from the query is
	 * printed and leaves just <ul></ul>.
	 */
	public static String getProcessStateDiv(String processInstanceId) {

		if (processInstanceId != null && !"".equals(processInstanceId)) {

			String escapedId = escapeSql(processInstanceId);

			// Oracle form with the id inlined. The first branch lists the chain's work items in
			// state 0 or 7. The second lists ended instances with their abort actor and end time,
			// taking one work item's id and task instance id through rownum = 1. Ended rows get
			// step_number 9999, so at the same END_TIME they sort after the work items.
			String sql = "SELECT ID,\n" + "        STATE  ,\n" + "        STATENAME,\n"
					+ "        CLAIMED_ACTOR_NAME,\n" + "        CREATED_TIME,\n" + "        CLAIMED_TIME,\n"
					+ "        END_TIME,\n" + "        display_name,\n" + "        ACTOR_ID,\n"
					+ "        COMMENTS,\n" + "        CLAIMED_ACTOR_ID,\n" + "        TASKINSTANCE_ID,\n"
					+ "        BWORKVIEW,\n" + "        pagequerykey\n" + " FROM (\n"
					+ " SELECT t1.ID,\n" + "        t1.STATE,\n"
					+ "        case when t1.CLAIMED_ACTOR_NAME is null then  t1.actor_name else  t1.CLAIMED_ACTOR_NAME end as    CLAIMED_ACTOR_NAME ,\n"
					+ "        t1.CREATED_TIME,\n" + "        t1.CLAIMED_TIME,\n" + "        t1.END_TIME,\n"
					+ "        t1.display_name_task display_name,\n" + "        t1.ACTOR_ID,\n"
					+ "        t1.COMMENTS,\n" + "        t1.CLAIMED_ACTOR_ID,\n" + "        t1.TASKINSTANCE_ID,\n"
					+ "        case t1.STATE \n           when 0 then '\u5f85\u7b7e\u6536'\n           when 1 then '\u5df2\u7b7e\u6536'\n           when 7 then '\u5df2\u5b8c\u6210'\n           when 9 then '\u5df2\u64a4\u9500'\n"
					+ "      else '\u672a\u5b9a\u4e49' end as STATENAME,\n" + "      case t1.WORKVIEW \n"
					+ "      when null then '0'\n" + "      when '' then '0'  \n" + "      else '1' end as BWORKVIEW,\n"
					+ "      t1.id pagequerykey,\n" + "      t2.step_number step_number  \n" + " \n"
					+ " FROM sw_rt_workitem t1,sw_rt_taskinstance t2\n" + " WHERE t1.taskinstance_id(+)=t2.id "
					+ "and  t1.state IN ('0','7') AND t1.processinstance_id IN (\n" + "\n"
					+ "        SELECT t.processinstance_id FROM sw_switchbill_his t START WITH t.processinstance_id='"
					+ escapedId + "'"
					+ " CONNECT BY PRIOR t.pre_processinstance_id=t.processinstance_id\n"
					+ "        UNION ALL \n        SELECT t.processinstance_id FROM "
					+ "sw_switchbill_his t START WITH t.processinstance_id='"
					+ escapedId + "' AND t.processinstance_id<>'" + escapedId + "' \n"
					+ "        CONNECT BY PRIOR t.processinstance_id=t.pre_processinstance_id\n"
					+ "        )\n\n\nUNION ALL\n\nSELECT \n       (SELECT tt.id FROM "
					+ "sw_rt_workitem tt WHERE tt.processinstance_id=t1.id AND ROWNUM=1)  ID,\n"
					+ "        t1.STATE,\n" + "        t1.abort_name CLAIMED_ACTOR_NAME,\n"
					+ "        t1.end_time CREATED_TIME,\n" + "        t1.end_time CLAIMED_TIME,\n"
					+ "        t1.END_TIME,\n"
					+ "        decode(t1.state,'9','\u7533\u8bf7\u5ba1\u6279','11','\u7533\u8bf7\u5ba1\u6279',t1.last_display_name_task) AS  display_name,--\u540d\u79f0\n"
					+ "        t1.ABORT_ID ACTOR_ID,\n"
					+ "        decode(t1.state,'9','\u7533\u8bf7\u4eba\u64a4\u56de','11','\u7533\u8bf7\u4eba\u64a4\u56de',t1.LAST_COMMENTS_TASK) AS comments,\n"
					+ "        t1.abort_id CLAIMED_ACTOR_ID,\n" + "        (SELECT tt.taskinstance_id FROM "
					+ "sw_rt_workitem tt WHERE tt.processinstance_id=t1.id AND ROWNUM=1)  TASKINSTANCE_ID,\n"
					+ "        decode(t1.state,'9','\u5df2\u64a4\u9500','10','\u5df2\u9000\u56de','11','\u4e3b\u52a8\u64a4\u56de','') AS STATENAME,\n"
					+ "        '0' BWORKVIEW,\n" + "        t1.id pagequerykey,\n" + "        9999 as step_number\n"
					+ "\n" + "\n"
					+ " FROM "
					+ "sw_rt_processinstance t1 WHERE t1.state IN ('9','10','11') AND t1.id IN (\n"
					+ "        SELECT t.processinstance_id FROM "
					+ "sw_switchbill_his t START WITH t.processinstance_id='" + escapedId + "'"
					+ " CONNECT BY PRIOR t.pre_processinstance_id=t.processinstance_id\n"
					+ "        UNION ALL \n        SELECT t.processinstance_id FROM "
					+ "sw_switchbill_his t START WITH t.processinstance_id='"
					+ escapedId + "' AND t.processinstance_id<>'" + escapedId + "' \n"
					+ "        CONNECT BY PRIOR t.processinstance_id=t.pre_processinstance_id\n"
					+ "        )\n\n) ORDER BY end_time,step_number";

			// MySQL：同一查询，改单链用递归查询，流程实例 id 作为参数
			String mysqlSql = MYSQL_PRE_CHAIN.replace(" select processinstance_id from pre_chain", "")
					+ " SELECT ID, STATE, STATENAME, CLAIMED_ACTOR_NAME, CREATED_TIME, CLAIMED_TIME, END_TIME,"
					+ " DISPLAY_NAME, ACTOR_ID, COMMENTS, CLAIMED_ACTOR_ID, TASKINSTANCE_ID, BWORKVIEW, PAGEQUERYKEY"
					+ " FROM ("
					+ " SELECT t1.ID, t1.STATE,"
					+ " case when t1.CLAIMED_ACTOR_NAME is null then t1.ACTOR_NAME else t1.CLAIMED_ACTOR_NAME end as CLAIMED_ACTOR_NAME,"
					+ " t1.CREATED_TIME, t1.CLAIMED_TIME, t1.END_TIME, t1.DISPLAY_NAME_TASK as DISPLAY_NAME, t1.ACTOR_ID,"
					+ " t1.COMMENTS, t1.CLAIMED_ACTOR_ID, t1.TASKINSTANCE_ID,"
					+ " case t1.STATE when 0 then '\u5f85\u7b7e\u6536' when 1 then '\u5df2\u7b7e\u6536' when 7 then '\u5df2\u5b8c\u6210' when 9 then '\u5df2\u64a4\u9500'"
					+ " else '\u672a\u5b9a\u4e49' end as STATENAME,"
					+ " case t1.WORKVIEW when null then '0' when '' then '0' else '1' end as BWORKVIEW,"
					+ " t1.ID as PAGEQUERYKEY, t2.STEP_NUMBER"
					+ " FROM sw_rt_taskinstance t2 left join sw_rt_workitem t1 on t1.TASKINSTANCE_ID = t2.ID"
					+ " WHERE t1.STATE IN ('0','7') AND t1.PROCESSINSTANCE_ID IN (select processinstance_id from pre_chain)"
					+ " UNION ALL"
					+ " SELECT (SELECT tt.ID FROM sw_rt_workitem tt WHERE tt.PROCESSINSTANCE_ID = t1.ID LIMIT 1) as ID,"
					+ " t1.STATE, t1.ABORT_NAME as CLAIMED_ACTOR_NAME, t1.END_TIME as CREATED_TIME, t1.END_TIME as CLAIMED_TIME,"
					+ " t1.END_TIME,"
					+ " case t1.STATE when 9 then '\u7533\u8bf7\u5ba1\u6279' when 11 then '\u7533\u8bf7\u5ba1\u6279' else t1.LAST_DISPLAY_NAME_TASK end as DISPLAY_NAME,"
					+ " t1.ABORT_ID as ACTOR_ID,"
					+ " case t1.STATE when 9 then '\u7533\u8bf7\u4eba\u64a4\u56de' when 11 then '\u7533\u8bf7\u4eba\u64a4\u56de' else t1.LAST_COMMENTS_TASK end as COMMENTS,"
					+ " t1.ABORT_ID as CLAIMED_ACTOR_ID,"
					+ " (SELECT tt.TASKINSTANCE_ID FROM sw_rt_workitem tt WHERE tt.PROCESSINSTANCE_ID = t1.ID LIMIT 1) as TASKINSTANCE_ID,"
					+ " case t1.STATE when 9 then '\u5df2\u64a4\u9500' when 10 then '\u5df2\u9000\u56de' when 11 then '\u4e3b\u52a8\u64a4\u56de' else '' end as STATENAME,"
					+ " '0' as BWORKVIEW, t1.ID as PAGEQUERYKEY, 9999 as STEP_NUMBER"
					+ " FROM sw_rt_processinstance t1 WHERE t1.STATE IN ('9','10','11')"
					+ " AND t1.ID IN (select processinstance_id from pre_chain)"
					+ " ) t ORDER BY END_TIME, STEP_NUMBER";

			String resultState = "<ul>";

			try {
				// On MySQL, the CTE definition from MYSQL_PRE_CHAIN, with its final select removed
				// by the replace, prefixes the query so that pre_chain can be used in both
				// branches. Its single ? is bound to the id, and the query covers the instance and
				// its predecessors. The Oracle text runs through DBQueryExecution.
				List<Map<String, Object>> rowsetList = isMysql() ? executeQueryMap(mysqlSql, processInstanceId)
						: DBQueryExecution.executeQueryMap("", sql);
				if (!rowsetList.isEmpty()) {
					for (int x = 0; x < rowsetList.size(); x++) {
						Map<String, Object> valueMap = rowsetList.get(x);
						String backgroundColor = "";
						// The end time is shown only when its text has exactly one space; it is
						// then split into a date part and a time part. A null value becomes the
						// text null, which has one part, so both parts stay empty.
						String[] time = String.valueOf(valueMap.get("END_TIME")).split(" ");
						String dateValue = "";
						String timeValue = "";

						if (time.length == 2) {
							dateValue = time[0];
							timeValue = time[1];
						}

						// The state is compared through its text form and picks one of three
						// background colours, each written with a trailing semicolon for the
						// inline style.
						String state = String.valueOf(valueMap.get("STATE"));
						// 0/1: pending, 7: completed, anything else: aborted
						if ("1".equals(state) || "0".equals(state)) {
							backgroundColor = "#ABABAB;";
						} else if ("7".equals(state)) {
							backgroundColor = "#85F385;";
						} else {
							backgroundColor = "red;";
						}

						// String.valueOf turns a null column into the text null, which is rendered
						// as it is.
						String despName = String.valueOf(valueMap.get("DISPLAY_NAME"));
						String claimedActorName = String.valueOf(valueMap.get("CLAIMED_ACTOR_NAME"));
						String stateName = String.valueOf(valueMap.get("STATENAME"));
						String comments = String.valueOf(valueMap.get("COMMENTS"));

						// Every database value passes through escapeHtml before entering the
						// markup; only the fixed colour strings are inserted unchanged.
						resultState += "<li style=\"width:98%\"><i class=\"circle\" style=\"background-color:"
								+ backgroundColor + "\"></i><span class=\"date\">" + escapeHtml(dateValue) + "</span>"
								+ "<span class=\"time\">" + escapeHtml(timeValue) + "&nbsp;&nbsp;&nbsp;" + escapeHtml(despName)
								+ "&nbsp;</br><b>" + escapeHtml(claimedActorName) + "</b>&nbsp;" + escapeHtml(stateName) + "&nbsp;</br>"
								+ escapeHtml(comments) + "</span></li>\n";

					}
				}
			} catch (BusinessException e) {
				e.printStackTrace();
			}

			resultState += "</ul>";
			return resultState;

		} else {
			return "";
		}

	}
}
