/*
 * Test base that points the application's connection 1 at a scratch MariaDB database, builds its
 * schema from three DDL resources, and installs the Spring context injected into each test into
 * SpringHelper. The database is built once per JVM, guarded by a static flag, but the URL is
 * redirected and restored for every test class. Subclasses log a user in on the current thread,
 * publish processes drawn with ProcessXml, run engine work through inTransaction, and check rows
 * with sql or query.
 */
package com.alrivex.module.comp.workflow.engine;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphParse;
import com.alrivex.module.comp.workflow.tools.WorkflowHelper;
import com.alrivex.util.spring.SpringHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Node;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 工作流引擎测试的共同部分：连接 127.0.0.1:3307 的 MariaDB，按 db/schema*.sql 建库 alrivex002_wfengine
 * （DBLinkConfig 的连接也指向它），登录，发布用 mxGraph xml 画的流程。
 */
@ExtendWith(SpringExtension.class)
@ContextConfiguration("/com/alrivex/module/comp/workflow/engine/workflow-engine-test.xml")
public abstract class EngineTestBase {

    protected static final String SERVER = "jdbc:mariadb://127.0.0.1:3307/";
    protected static final String DB = "alrivex002_wfengine";

    /**
     * Static, so all subclasses in one JVM share it: later test classes reuse the database and any
     * rows that earlier classes left behind.
     */
    private static boolean created = false;

    /** DBLinkConfig 原来的连接地址，本类的测试完成后恢复 */
    private static String originalUrl;

    @Autowired
    private ApplicationContext applicationContext;

    /** SpringHelper 原来的上下文，每个测试完成后恢复 */
    private ApplicationContext originalContext;

    @BeforeAll
    static void createDatabase() throws Exception {
        // The URL is captured and redirected before the early return, so every test class reaches
        // this database, not only the first, and restoreDbLink can put back the earlier value.
        Node url = DBLinkConfig.getConfigXML().getDocument().selectSingleNode("//connection[@id='1']/url");
        originalUrl = url.getText();
        url.setText(SERVER + DB);
        if (created) {
            return;
        }
        try (Connection conn = DriverManager.getConnection(SERVER, "root", "");
                Statement st = conn.createStatement()) {
            // Dropping first gives a fresh schema even when an earlier run left the database
            // behind.
            st.execute("drop database if exists " + DB);
            st.execute("create database " + DB + " default character set utf8mb4");
            st.execute("use " + DB);
            for (String file : new String[] { "schema.sql", "schema-workflow.sql", "schema-workflow-runtime.sql" }) {
                String ddl;
                try (InputStream in = EngineTestBase.class.getResourceAsStream("/db/" + file)) {
                    ddl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // Whole lines starting with "--" are removed, then the text is cut at every ';',
                // so the DDL files must keep ';' out of literals and comments. Blank pieces, such
                // as the tail after the last ';', are skipped.
                for (String sql : ddl.replaceAll("(?m)^--.*$", "").split(";")) {
                    if (!sql.trim().isEmpty()) {
                        st.execute(sql);
                    }
                }
            }
        }
        // Set only after all three files have run; if any statement throws, the flag stays false
        // and the next class rebuilds from scratch.
        created = true;
    }

    @AfterAll
    static void restoreDbLink() throws Exception {
        DBLinkConfig.getConfigXML().getDocument().selectSingleNode("//connection[@id='1']/url").setText(originalUrl);
    }

    /** 同一 JVM 中的其他测试可能换过 SpringHelper 的上下文和本线程缓存的运行时上下文 */
    @BeforeEach
    void useThisContext() throws Exception {
        // Saved before it is replaced, so restoreContext can put back whatever context another
        // test in the JVM had installed.
        originalContext = SpringHelper.getApplicationContext();
        new SpringHelper().setApplicationContext(applicationContext);
        // Called both before and after each test, so the state it keeps for this thread is handled
        // the same way on entry and on exit.
        WorkflowHelper.applyWorkItem();
    }

    @AfterEach
    void restoreContext() throws Exception {
        WorkflowHelper.applyWorkItem();
        // Clears the thread's login so that a user logged in by one test does not carry over into
        // the next.
        LoginThreadLocal.setLoginInfo(null);
        // Null when nothing was installed before; in that case the injected context stays in
        // place.
        if (originalContext != null) {
            new SpringHelper().setApplicationContext(originalContext);
        }
    }

    /**
     * The user is held in a thread-local until the next login or the clear in restoreContext, so
     * any call that reads the current user must run on this same thread.
     */
    protected static void login(String userId, String userName) throws Exception {
        LoginInfo loginInfo = new LoginInfo(new MockHttpServletRequest());
        UserDTO user = new UserDTO();
        user.setUserId(userId);
        user.setUserName(userName);
        loginInfo.sysUserServiceDO = user;
        LoginThreadLocal.setLoginInfo(loginInfo);
    }

    /**
     * Looked up by bean name in whatever context SpringHelper holds, which useThisContext has set
     * for the running test.
     */
    protected static RuntimeContext runtimeContext() {
        return (RuntimeContext) SpringHelper.getBean("swRuntimeContext");
    }

    protected static <T> T inTransaction(java.util.function.Supplier<T> work) {
        TransactionTemplate template = SpringHelper.getTransactionTemplate();
        // TransactionTemplate commits when work returns and rolls back when it throws an unchecked
        // exception, which then reaches the caller.
        return template.execute(status -> work.get());
    }

    /** 保存并发布流程，返回流程 id */
    protected static String publish(String xml) {
        // Saved with state 1; the persistence test shows that the latest-version lookup picks a
        // definition in this state. The returned id comes from the parsed model.
        return inTransaction(() -> {
            WorkflowDefinition def = new WorkflowDefinition();
            def.setWorkflowProcess(new MxGraphParse().toWorkflowProcess(xml));
            def.setState(1);
            runtimeContext().getPersistenceService().saveOrUpdateWorkflowDefinition(def);
            return def.getProcessId();
        });
    }

    /**
     * Opens its own autocommitting JDBC connection outside any Spring transaction, so each
     * statement takes effect at once.
     */
    protected static void sql(String sql) throws Exception {
        try (Connection conn = DriverManager.getConnection(SERVER + DB, "root", "");
                Statement st = conn.createStatement()) {
            st.execute(sql);
        }
    }

    /**
     * Reads through the application's query layer rather than plain JDBC and returns one map per
     * row.
     */
    protected static List<Map<String, Object>> query(String sql) throws Exception {
        return com.alrivex.core.db.dbquery.DBQueryExecution.executeQueryMap("", sql);
    }

    /**
     * 流程设计器的 mxGraph xml：节点（开始、结束、同步器、环节及其一个表单任务）和转移。
     */
    protected static class ProcessXml {
        /**
         * Assignment handler class names that activity writes into a task's performer attribute.
         */
        public static final String CURRENT_USER =
                "com.alrivex.module.comp.workflow.engine.taskinstance.CurrentUserAssignmentHandler";
        public static final String BASIC_SELECT =
                "com.alrivex.module.comp.workflow.engine.taskinstance.BasicSelectAssignmentHandler";

        private final String name;
        /**
         * Cells in insertion order; xml joins them after the root cell and the layer cell.
         */
        private final List<String> cells = new ArrayList<String>();
        /**
         * Maps each node name to its cell id so that edge can resolve source and target by name; a
         * repeated name keeps the last id.
         */
        private final java.util.Map<String, Integer> ids = new java.util.HashMap<String, Integer>();
        /**
         * Starts at 2 because xml reserves id 0 for the Workflow cell and id 1 for the Layer that
         * every node's geometry names as its parent.
         */
        private int next = 2;

        public ProcessXml(String name) {
            this.name = name;
        }

        /**
         * Records the id under the node name and advances the counter; for example, the first call
         * returns 2 and leaves next at 3.
         */
        private int id(String nodeName) {
            ids.put(nodeName, next);
            return next++;
        }

        private static String geometry(String parent) {
            return "<mxCell vertex=\"1\" parent=\"" + parent
                    + "\"><mxGeometry x=\"10\" y=\"10\" width=\"40\" height=\"40\" as=\"geometry\"/></mxCell>";
        }

        /**
         * Attribute values go in unescaped, so names must not contain quotes or '<'. The
         * workflowId is the process name, a dot, and the node name.
         */
        public ProcessXml symbol(String type, String nodeName) {
            cells.add("<Symbol label=\"" + nodeName + "\" id=\"" + id(nodeName) + "\" workflowId=\"" + name + "."
                    + nodeName + "\" name=\"" + nodeName + "\" objectType=\"" + type + "\">" + geometry("1")
                    + "</Symbol>");
            return this;
        }

        /** 环节，含一个同名表单任务（activity.task） */
        public ProcessXml activity(String nodeName, String label, String handler, String assignmentStrategy) {
            // Uses two ids. The swimlane's id is registered under nodeName for edges; the task's
            // id is not. For a first activity "a1" in process "wfjoin" these are 3 and 4, with
            // workflowIds wfjoin.a1 and wfjoin.a1.a1.
            int swimlane = id(nodeName);
            cells.add("<Swimlane label=\"" + label + "\" id=\"" + swimlane + "\" workflowId=\"" + name + "."
                    + nodeName + "\" name=\"" + nodeName + "\" objectType=\"Activity\" completionStrategy=\"ALL\">"
                    + geometry("1") + "</Swimlane>");
            // The task's geometry names the swimlane id as its parent, which nests the task inside
            // the activity. The assignmentStrategy argument becomes the task's completionStrategy,
            // while the swimlane's is always ALL.
            cells.add("<Task id=\"" + (next++) + "\" workflowId=\"" + name + "." + nodeName + "." + nodeName
                    + "\" label=\"" + label + "\" name=\"" + nodeName + "\" objectType=\"FormTask\" completionStrategy=\""
                    + assignmentStrategy + "\" performer=\"p|~~|p|~~||~~|" + handler + "|~~|\">"
                    + geometry(String.valueOf(swimlane)) + "</Task>");
            return this;
        }

        public ProcessXml edge(String edgeName, String from, String to, String condition) {
            // Conditions go in unescaped, so callers pass entities such as "&gt;". The attribute
            // is left out when condition is null. An unknown from or to name makes ids.get return
            // null, which is written as "null".
            cells.add("<Edge id=\"" + (next++) + "\" workflowId=\"" + name + "." + edgeName + "\" name=\"" + edgeName
                    + "\" objectType=\"Transition\"" + (condition == null ? "" : " condition=\"" + condition + "\"")
                    + "><mxCell edge=\"1\" parent=\"1\" source=\"" + ids.get(from) + "\" target=\"" + ids.get(to)
                    + "\"><mxGeometry relative=\"1\" as=\"geometry\"/></mxCell></Edge>");
            return this;
        }

        public String xml() {
            return "<mxGraphModel><root><Workflow label=\"" + name + "\" name=\"" + name + "\" workflowId=\"" + name
                    + "\" id=\"0\"><mxCell/></Workflow><Layer label=\"Layer\" id=\"1\" workflowId=\"" + name
                    + "\"><mxCell parent=\"0\"/></Layer>" + String.join("", cells) + "</root></mxGraphModel>";
        }
    }
}
