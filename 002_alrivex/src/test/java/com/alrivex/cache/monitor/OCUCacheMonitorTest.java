/*
 * Checks that the organization and user caches are filled while the monitor thread runs, and that
 * a manual reload picks up rows inserted afterwards and drops them once they are deleted. The test
 * stops the monitor thread first, so only its own reload calls change the caches. It then reads
 * the results both from the cache singletons and through two admin actions. The test rows use
 * fixed ids and are removed before and after the class runs.
 */
package com.alrivex.cache.monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.cache.user.UserCache;
import com.alrivex.web.WebTestSupport;
import com.atomikos.icatch.jta.UserTransactionImp;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** The org and user caches: loaded when the monitor starts, reloaded by its periodic load. */
class OCUCacheMonitorTest extends WebTestSupport {

    private static Resource userTransaction;

    @BeforeAll
    static void bindUserTransaction() throws Exception {
        // Deletes leftovers first, so rows left by an earlier failed run do not break the inserts
        // below on duplicate keys.
        cleanUp();
        // as WEB-INF/jetty-env.xml binds it; the monitor loads inside a transaction of it
        userTransaction = new Resource("javax.transaction.UserTransaction", new UserTransactionImp());
    }

    @AfterAll
    static void unbindUserTransaction() throws Exception {
        // Release unbinds the JNDI entry made in bindUserTransaction.
        userTransaction.release();
        cleanUp();
    }

    static void cleanUp() throws Exception {
        execute("delete from SYS_ORGANIZATION_LIST where ORGID = 'TOUCO'");
        execute("delete from SYS_ORGANIZATION_CFG where ORGID = 'TOUCO'");
        execute("delete from SYS_USER_SERVICE where USERID = 'TOUCU'");
    }

    private String post(MockHttpSession session, String url) throws Exception {
        return mvc.perform(action(url).session(session).content("{}")).andReturn().getResponse().getContentAsString();
    }

    @Test
    void cachesLoadAtStartAndTheReloadBringsInAChange() throws Exception {
        OCUCacheMonitor monitor = OCUCacheMonitor.getOCUCacheMonitor();
        // The monitor must already be running as a daemon thread, and its first load must have
        // filled both caches.
        assertTrue(monitor.isAlive() && monitor.isDaemon());
        assertNotNull(UserCache.getUserCache().loadUserById("admin"));
        assertNotNull(OrganizationCache.getOrganizationCache().loadOrganizationById("ORG001"));
        // its own reload, 6 s after it starts, would empty the maps while the calls below read them
        monitor.stopThread();
        monitor.interrupt();
        // join waits until the thread has ended, so no reload can run during the inserts and
        // checks below.
        monitor.join();

        execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PROGRAMNO) values ('TOUCU', '缓存用户', 'ALRIVEX')");
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME, SUPORGID) values ('TOUCO', 'TOUCO', '缓存机构', 'ORG001')");
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('TOUCOL', 'TOUCO', 'TOUCU')");
        // Reload by hand after all three inserts: the organization row points to ORG001 and the
        // list row links the new organization to the new user.
        monitor.loadOCUCache();

        MockHttpSession admin = login("admin", "admin123");
        String users = post(admin, "/frame/systemmanagement/usermanagement/user/usermanagement.action?frameControlSubmitFunction=loadUserCache");
        // The first entry's index string must contain the new user's key.
        assertTrue(JSONArray.parseArray(users).getJSONObject(0).getString("index").contains("user:TOUCU~~"));
        assertEquals("缓存机构", UserCache.getUserCache().loadOrgByUserId("TOUCU").get(0).getOrgName());
        String orgs = post(admin, "/frame/systemmanagement/organizationmanagement/organizationmanagement.action?frameControlSubmitFunction=loadOrgCache");
        assertTrue(orgs.contains("\"userId\":\"TOUCU\""), orgs);

        // After the rows are deleted, a second reload must drop the organization from the
        // organization cache listing.
        cleanUp();
        monitor.loadOCUCache();
        assertFalse(post(admin, "/frame/systemmanagement/organizationmanagement/organizationmanagement.action?frameControlSubmitFunction=loadOrgCache")
                .contains("TOUCO"));
    }
}
