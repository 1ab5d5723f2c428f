/*
 * Checks that workflow definitions survive a save and a load through
 * PersistenceServiceHibernateImpl, and how versions are numbered and chosen. A throwaway database
 * is built from the workflow DDL. A bare Hibernate SessionFactory maps three entity classes and is
 * validated against it, and the service receives that factory directly, without Spring. Every test
 * starts with an empty definition table and runs each step in its own thread-bound transaction.
 */
package com.alrivex.module.comp.workflow.engine.persistence.hibernate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.alrivex.module.comp.workflow.WorkflowTestData;
import com.alrivex.module.comp.workflow.engine.definition.HisApplyProcess;
import com.alrivex.module.comp.workflow.engine.definition.HisSwitchBill;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphParse;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.function.Supplier;

import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 流程定义的存取，连接 127.0.0.1:3307 的 MariaDB：在一个临时库中按 db/schema-workflow.sql 建表，
 * Hibernate 按实体映射校验这些表。
 */
class PersistenceServiceHibernateImplTest {

    private static final String SERVER = "jdbc:mariadb://127.0.0.1:3307/";
    private static final String DB = "alrivex002_wftest";

    /**
     * Shared by all tests; built once in createDatabase and closed in dropDatabase.
     */
    private static SessionFactory sessionFactory;
    private static PersistenceServiceHibernateImpl service;

    @BeforeAll
    static void createDatabase() throws Exception {
        String ddl;
        try (InputStream in = PersistenceServiceHibernateImplTest.class.getResourceAsStream("/db/schema-workflow.sql")) {
            ddl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (Connection conn = DriverManager.getConnection(SERVER, "root", "");
                Statement st = conn.createStatement()) {
            st.execute("drop database if exists " + DB);
            st.execute("create database " + DB + " default character set utf8mb4");
            st.execute("use " + DB);
            // Split the same way as in EngineTestBase: lines starting with "--" are dropped and
            // each ';' ends a statement.
            for (String sql : ddl.replaceAll("(?m)^--.*$", "").split(";")) {
                if (!sql.trim().isEmpty()) {
                    st.execute(sql);
                }
            }
        }
        // With hbm2ddl validate, building the factory fails if the tables do not match the
        // mappings, and the schema is never changed. The thread session context makes
        // getCurrentSession return one session per thread, which the commit or rollback closes.
        sessionFactory = new Configuration()
                .addAnnotatedClass(WorkflowDefinition.class)
                .addAnnotatedClass(HisApplyProcess.class)
                .addAnnotatedClass(HisSwitchBill.class)
                .setProperty("hibernate.connection.url", SERVER + DB)
                .setProperty("hibernate.connection.username", "root")
                .setProperty("hibernate.connection.password", "")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.MariaDB103Dialect")
                .setProperty("hibernate.current_session_context_class", "thread")
                .setProperty("hibernate.hbm2ddl.auto", "validate")
                .buildSessionFactory();
        service = new PersistenceServiceHibernateImpl();
        service.setSessionFactory(sessionFactory);
    }

    @AfterAll
    static void dropDatabase() throws Exception {
        // Null when createDatabase failed before the factory was built; the database is dropped
        // either way.
        if (sessionFactory != null) {
            sessionFactory.close();
        }
        try (Connection conn = DriverManager.getConnection(SERVER, "root", "");
                Statement st = conn.createStatement()) {
            st.execute("drop database if exists " + DB);
        }
    }

    @BeforeEach
    void emptyTable() {
        // An HQL delete run in its own transaction, so each test starts with no definitions and
        // version numbers begin again at 1.
        inTransaction(() -> sessionFactory.getCurrentSession().createQuery("delete from SW_DF_WORKFLOWDEF").executeUpdate());
    }

    /**
     * A runtime exception triggers a rollback and is rethrown. The session ends with the
     * transaction, so the next call gets a fresh one.
     */
    private static <T> T inTransaction(Supplier<T> work) {
        Transaction tx = sessionFactory.getCurrentSession().beginTransaction();
        try {
            T result = work.get();
            tx.commit();
            return result;
        } catch (RuntimeException e) {
            tx.rollback();
            throw e;
        }
    }

    /**
     * The version is not set here; the tests expect the service to give a process's first
     * definition version 1 and its next one version 2.
     */
    private static WorkflowDefinition saveNew(WorkflowProcess wp, int state) {
        return inTransaction(() -> {
            WorkflowDefinition def = new WorkflowDefinition();
            def.setState(state);
            def.setWorkflowProcess(wp);
            def.setDisplayName(wp.getDisplayName());
            service.saveOrUpdateWorkflowDefinition(def);
            return def;
        });
    }

    @Test
    void loadGivesBackTheSavedModel() {
        WorkflowProcess wp = new MxGraphParse().toWorkflowProcess(WorkflowTestData.leaveProcessXml(true));
        WorkflowDefinition saved = saveNew(wp, 0);

        WorkflowDefinition loaded = inTransaction(() -> service.findWorkflowDefinitionById(saved.getId()));

        // A different object, because the load runs in a new session after the save's session has
        // ended.
        assertNotSame(saved, loaded);
        assertEquals("leave", loaded.getProcessId());
        assertEquals(Integer.valueOf(1), loaded.getVersion());
        assertEquals(WorkflowTestData.describe(wp), WorkflowTestData.describe(loaded.getWorkflowProcess()));
    }

    @Test
    void newDefinitionsOfAProcessGetTheNextVersionAndTheLatestIsTheLatestReleased() {
        String xml = WorkflowTestData.leaveProcessXml(true);
        // The first is saved with state 1 and the second with state 0. The latest-version lookup
        // therefore returns the first even though the second has version 2, while the lookup by
        // version number still finds the second.
        WorkflowDefinition first = saveNew(new MxGraphParse().toWorkflowProcess(xml), 1);
        WorkflowDefinition second = saveNew(new MxGraphParse().toWorkflowProcess(xml), 0);

        assertEquals(Integer.valueOf(2), second.getVersion());
        assertEquals(first.getId(), inTransaction(
                () -> service.findTheLatestVersionOfWorkflowDefinitionByProcessId("leave")).getId());
        assertEquals(second.getId(), inTransaction(
                () -> service.findWorkflowDefinitionByProcessIdAndVersionNumber("leave", 2)).getId());
    }
}
