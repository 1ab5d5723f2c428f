/*
 * Runs StartServlet.init against a mock servlet context rooted in a temporary directory, with the
 * shared root context already up. It checks that init writes nothing to System.err and leaves the
 * query, dictionary and user caches loaded. A JNDI UserTransaction is bound before all tests and
 * released after them, so the user cache can load inside a transaction during init.
 */
package com.alrivex.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.cache.query.QueryCache;
import com.alrivex.cache.user.UserCache;
import com.alrivex.web.WebTestSupport;
import com.atomikos.icatch.jta.UserTransactionImp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** StartServlet.init() after the root context, with the UserTransaction bound as jetty-env.xml binds it. */
class StartServletTest extends WebTestSupport {

    /**
     * Kept so the binding can be released once all tests have run.
     */
    private static Resource userTransaction;

    @BeforeAll
    static void bindUserTransaction() throws Exception {
        // what WEB-INF/jetty-env.xml does, in Jetty's JNDI (jetty-jndi's jndi.properties)
        userTransaction = new Resource("javax.transaction.UserTransaction", new UserTransactionImp());
    }

    @AfterAll
    static void unbindUserTransaction() {
        userTransaction.release();
    }

    @Test
    void initRunsEveryStepWithoutAnException(@TempDir Path webRoot) throws Exception {
        MockServletContext context = new MockServletContext("file:" + webRoot, new FileSystemResourceLoader());
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        // System.err is swapped for a buffer so that any stack trace printed during init is
        // captured. It is restored in finally even if init throws.
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            new StartServlet().init(new MockServletConfig(context));
        } finally {
            System.setErr(systemErr);
        }

        // An empty buffer means no step of init printed an error.
        assertEquals("", err.toString("UTF-8"));
        // init creates a download directory under the web root.
        assertTrue(Files.isDirectory(webRoot.resolve("download")));
        assertEquals("用户列表", QueryCache.loadQuery("SYS_USER_LIST").getQueryCfg().getQueryName());
        assertEquals("是", DictionaryCache.loadDictionary("YESNO").selectDictionary("1").getName());
        // loaded inside a transaction of the JNDI UserTransaction
        assertNotNull(UserCache.getUserCache().loadUserById("admin"));
    }
}
