/*
 * Builds one SessionFactory for the whole class. It first scans the test class path for @Entity
 * classes, then registers each one, and Hibernate's validate mode compares the mappings with the
 * live tables while the factory is built. One test checks that the scan and the metamodel agree on
 * the number of entities. The other writes sample rows with composite keys and finds each one
 * again through its key object. The three static fields are set once in @BeforeAll, read by every
 * test and released in @AfterAll.
 */
package com.alrivex.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.datamodel.dictionary.DictionaryList;
import com.alrivex.datamodel.dictionary.data.DictionaryListPk;
import com.alrivex.datamodel.log.logservice.LogServiceList;
import com.alrivex.datamodel.log.logservice.data.LogServiceListPk;
import com.alrivex.datamodel.query.SysQueryList;
import com.alrivex.datamodel.query.data.SysQueryListPk;
import com.alrivex.datamodel.usergroup.SysUserGroupList;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListPk;
import com.alrivex.datamodel.weixin.SysWeixinToken;
import com.alrivex.datamodel.weixin.data.SysWeixinTokenPk;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Entity;
import javax.persistence.IdClass;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Builds a SessionFactory over every @Entity of com.alrivex.datamodel against the MariaDB that
 * scripts/services.sh 002 fills from db/schema.sql, with hbm2ddl validate, and stores and reads back
 * one row of each entity keyed by an @IdClass. The rows are rolled back.
 * The database URL can be changed with -Dalrivex002.jdbc.url=...
 */
class DatamodelSchemaTest {

    /**
     * The system property wins when it is set; otherwise the built-in local URL is used.
     */
    private static final String URL = System.getProperty("alrivex002.jdbc.url",
            "jdbc:mariadb://127.0.0.1:3307/alrivex002");

    private static List<Class<?>> entities;
    private static StandardServiceRegistry registry;
    private static SessionFactory sessionFactory;

    @BeforeAll
    static void buildSessionFactory() throws Exception {
        entities = entityClasses();
        // With hbm2ddl.auto set to validate, a missing table or column, or an incompatible column,
        // makes building the factory throw, and every test in the class then fails.
        registry = new StandardServiceRegistryBuilder()
                .applySetting("hibernate.connection.driver_class", "org.mariadb.jdbc.Driver")
                .applySetting("hibernate.connection.url", URL)
                .applySetting("hibernate.connection.username", "root")
                .applySetting("hibernate.connection.password", "")
                .applySetting("hibernate.dialect", "org.hibernate.dialect.MariaDB103Dialect")
                .applySetting("hibernate.hbm2ddl.auto", "validate")
                .build();
        MetadataSources sources = new MetadataSources(registry);
        // Every scanned class goes onto the same MetadataSources, so all of them are validated
        // together in one build.
        entities.forEach(sources::addAnnotatedClass);
        sessionFactory = sources.buildMetadata().buildSessionFactory();
    }

    @AfterAll
    static void close() {
        // @AfterAll still runs when @BeforeAll threw, so either field can be null here.
        if (sessionFactory != null) {
            sessionFactory.close();
        }
        if (registry != null) {
            // The registry is released separately because the factory was built from it; closing
            // the factory does not destroy the registry.
            StandardServiceRegistryBuilder.destroy(registry);
        }
    }

    @Test
    void everyEntityOfTheDatamodelIsMappedOntoTheSchema() {
        assertTrue(entities.size() >= 66, "entities found: " + entities.size());
        // Every class the scan returned must have become a mapped entity in the metamodel.
        assertEquals(entities.size(), sessionFactory.getMetamodel().getEntities().size());
    }

    @Test
    void rowsWithCompositeKeysAreStoredAndLoadedByTheirIdClass() {
        DictionaryList dic = new DictionaryList();
        dic.setDicId("TDDIC");
        dic.setCode("01");
        dic.setName("测试");

        SysQueryList query = new SysQueryList();
        query.setQueryNo("TDQUERY");
        query.setFldName("USERID");
        query.setQueryWindow("main");
        query.setOrderBy(1L);
        query.setIsCondition("0");
        query.setIsSort("0");
        query.setIsDisp("1");
        query.setIsExp("0");
        query.setPrompt("用户");

        LogServiceList log = new LogServiceList();
        log.setBusinessId("TDBUSINESS");
        log.setStep(2);
        log.setStepName("step2");
        log.setTimeWaitedSecs(1500);

        SysUserGroupList member = new SysUserGroupList();
        member.setGroupNo("TDGROUP");
        member.setUserId("TDUSER");
        member.setAdminFlag("1");
        member.setVaildDateEnd(new Date(4102444800000L));

        SysWeixinToken token = new SysWeixinToken();
        token.setAppId("TDAPP");
        token.setTokenType("1");
        token.setToken("abc");
        token.setAccessTokenTime(123456789L);

        // Each key object repeats the key fields set on its row. For example, LogServiceListPk
        // takes the step as the int 2, matching setStep(2). The getter names a non-key column to
        // compare after loading.
        assertStoredAndLoaded(dic, new DictionaryListPk("TDDIC", "01"), DictionaryList::getName);
        assertStoredAndLoaded(query, new SysQueryListPk("TDQUERY", "USERID", "main"), SysQueryList::getPrompt);
        assertStoredAndLoaded(log, new LogServiceListPk("TDBUSINESS", 2), LogServiceList::getStepName);
        assertStoredAndLoaded(member, new SysUserGroupListPk("TDGROUP", "TDUSER"), SysUserGroupList::getVaildDateEnd);
        assertStoredAndLoaded(token, new SysWeixinTokenPk("TDAPP", "1"), SysWeixinToken::getAccessTokenTime);
    }

    /** Saves the row, clears the session, reads it back by its key class and rolls back. */
    private static <T> void assertStoredAndLoaded(T row, Serializable pk, Function<T, Object> value) {
        // Only entities with an @IdClass are accepted, so the lookup by a separate key object
        // really exercises the composite key.
        assertNotNull(row.getClass().getAnnotation(IdClass.class));
        try (Session session = sessionFactory.openSession()) {
            Transaction tx = session.beginTransaction();
            try {
                // flush sends the insert now, so a mapping error shows up inside this try. clear
                // then empties the session cache, so get must read the row from the database and
                // cannot hand back the same object.
                session.save(row);
                session.flush();
                session.clear();
                @SuppressWarnings("unchecked")
                T loaded = (T) session.get(row.getClass(), pk);
                assertNotNull(loaded, row.getClass().getSimpleName() + " not found by " + pk.getClass().getSimpleName());
                // Compares one non-key column of the saved and loaded objects. Equal values show
                // that the row was read through its key, not just found.
                assertEquals(value.apply(row), value.apply(loaded));
            } finally {
                // The rollback is in finally, so the rows are undone even when an assertion fails.
                // The try-with-resources then closes the session.
                tx.rollback();
            }
        }
    }

    /** Every class of com.alrivex.datamodel (and below) on the test class path carrying @Entity. */
    private static List<Class<?>> entityClasses() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        // getResources can return several roots for the same package, such as a main and a test
        // output directory; each is scanned.
        Enumeration<URL> dirs = DatamodelSchemaTest.class.getClassLoader().getResources("com/alrivex/datamodel");
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            // Goes three levels up from com/alrivex/datamodel to the class-path root. For example,
            // /out/classes/com/alrivex/datamodel gives /out/classes.
            Path base = Paths.get(url.toURI()).getParent().getParent().getParent();
            List<Path> classFiles;
            try (Stream<Path> walk = Files.walk(Paths.get(url.toURI()))) {
                classFiles = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classFiles) {
                // Turns the relative path into a binary class name. For example,
                // com/alrivex/datamodel/x/Y.class becomes com.alrivex.datamodel.x.Y, and a nested
                // class file keeps its $ so that Class.forName accepts it.
                String name = base.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Class.forName loads and initialises every class file found, not only the entity
                // classes.
                Class<?> c = Class.forName(name);
                if (c.isAnnotationPresent(Entity.class)) {
                    found.add(c);
                }
            }
        }
        return found;
    }
}
