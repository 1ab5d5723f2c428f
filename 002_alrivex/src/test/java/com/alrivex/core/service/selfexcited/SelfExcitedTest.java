/*
 * Boots StartServlet against a temporary web root, with a ServiceConfig whose SELFEXCITED section
 * names only the nested Ticker, then polls the database until Ticker's third row appears. Ticker
 * appends each run's transaction status and time to the shared static list and inserts a row keyed
 * by prefix plus run count; even-numbered runs throw after inserting. The static configXML field
 * is swapped by reflection and a UserTransaction resource is bound before start, and the finally
 * block restores both and stops the job. The assertions then check the first three runs'
 * transactions, their spacing, and which rows survived.
 */
package com.alrivex.core.service.selfexcited;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.serviceconfig.ServiceConfigXML;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.web.WebTestSupport;
import com.alrivex.web.servlet.StartServlet;
import com.atomikos.icatch.jta.UserTransactionImp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * StartServlet's start: the STARTCLASS bean is started and the self-excited scan runs the business
 * configured under SELFEXCITED at its frequency, each run in a transaction of its own.
 */
class SelfExcitedTest extends WebTestSupport {

    /** Runs of Ticker: the status of its transaction and the time it ran. */
    static final List<long[]> runs = new CopyOnWriteArrayList<>();
    /**
     * Set once per test from a random UUID so rows left by earlier runs never match the counts;
     * volatile so the test thread's write is visible to whichever thread calls doBusiness.
     */
    static volatile String prefix;

    /** Writes a SYS_COMMENT row per run; every second run fails after writing. */
    public static class Ticker implements ISelfExcitedBusiness {
        @Override
        public void doBusiness(UserTransaction xact) throws BusinessException {
            // The rollback check at the end relies on this connection's insert taking part in the
            // transaction behind xact.
            try (Connection c = ((DataSource) SpringHelper.getBean("dataSource")).getConnection();
                 PreparedStatement ps = c.prepareStatement("insert into sys_comment (COMMENTID) values (?)")) {
                // Recording before the insert makes runs.size() this run's 1-based number: the
                // first run adds one entry and writes prefix + "1".
                runs.add(new long[] {xact.getStatus(), System.currentTimeMillis()});
                ps.setString(1, prefix + runs.size());
                ps.executeUpdate();
            } catch (Exception e) {
                // Lookup and SQL failures are wrapped, as BusinessException is the only checked
                // exception doBusiness may throw.
                throw new BusinessException(e);
            }
            // The failure comes after the insert has succeeded, so run 2's row exists until its
            // transaction is rolled back.
            if (runs.size() % 2 == 0) {
                throw new BusinessException("第" + runs.size() + "次失败");
            }
        }
    }

    @Test
    void startRunsTheStartBeanAndTheConfiguredJobAtItsFrequency(@TempDir Path webRoot) throws Exception {
        // Eight characters of the UUID, e.g. "SE1a2b3c4d_", keep keys short and unique per run.
        prefix = "SE" + UUID.randomUUID().toString().substring(0, 8) + "_";
        // Binds a UserTransaction under its standard JNDI name until release() in the finally
        // block.
        Resource userTransaction = new Resource("javax.transaction.UserTransaction", new UserTransactionImp());
        Field configXML = ServiceConfig.class.getDeclaredField("configXML");
        configXML.setAccessible(true);
        // Kept so the configuration the other tests read is put back afterwards.
        Object shipped = ServiceConfig.getConfigXML();
        configXML.set(null, new ServiceConfigXML("<CONFIGROOT><SELFEXCITED><BUSINESS id=\"Ticker\" name=\"计时\" class=\""
                + Ticker.class.getName() + "\" timeout=\"5\" frequency=\"1\" log=\"false\" logmsg=\"false\"/></SELFEXCITED></CONFIGROOT>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream systemOut = System.out;
        try {
            // Only init's output is captured, and the inner finally restores System.out even if
            // init throws.
            System.setOut(new PrintStream(out, true, "UTF-8"));
            try {
                new StartServlet().init(new MockServletConfig(new MockServletContext("file:" + webRoot, new FileSystemResourceLoader())));
            } finally {
                System.setOut(systemOut);
            }
            // Proves StartServlet started the STARTCLASS bean.
            assertTrue(out.toString("UTF-8").contains("开始启动TestStartBean"));

            // the scan picks the entry up within its 30 s period, the job then runs every second
            for (int i = 0; i < 800 && count("select count(*) from sys_comment where COMMENTID=?", prefix + 3) == 0; i++) {
                // Polls at most 800 × 100 ms = 80 s, stopping as soon as row prefix + "3" exists,
                // i.e. the third run committed.
                Thread.sleep(100);
            }
        } finally {
            configXML.set(null, shipped);
            // Null if the scan never registered the Ticker entry; otherwise the job is stopped so
            // it cannot keep inserting after the test.
            SelfExcitedBusiness ticker = SelfExcited.getInstance().map.get("Ticker");
            if (ticker != null) {
                ticker.stopSelfExcitedBusiness();
            }
            userTransaction.release();
        }
        assertTrue(runs.size() >= 3, "runs: " + runs.size());
        for (int i = 0; i < 3; i++) {
            // STATUS_ACTIVE shows each run was given an open transaction.
            assertEquals(Status.STATUS_ACTIVE, runs.get(i)[0]);
        }
        // Consecutive runs must be at least 900 ms apart, e.g. runs at 0, 1003 and 1998 ms pass.
        assertTrue(runs.get(1)[1] - runs.get(0)[1] >= 900 && runs.get(2)[1] - runs.get(1)[1] >= 900);
        // the failed second run was rolled back, the first and third committed
        assertEquals(1, count("select count(*) from sys_comment where COMMENTID=?", prefix + 1));
        // Run 2 inserted this row and then threw, so its absence proves the rollback.
        assertEquals(0, count("select count(*) from sys_comment where COMMENTID=?", prefix + 2));
    }
}
