/*
 * Runs one end-to-end scenario across the logging paths and checks the rows each one writes. A
 * JsonServlet service call comes first, then a service step logged with UserLogHelper, a menu-log
 * post and a page-grid query. Each of these writes rows later, not at once, so every row check
 * goes through awaitCount, which polls until the expected count appears. cleanUp runs before the
 * test, from bindUserTransaction, and after it. It removes rows tagged TPTLOG, TPTMENU and the
 * admin's FRAME_MENULOG queries, and releases the JNDI binding. The UserTransaction resource must
 * be bound before JsonServlet handles its event.
 */
package com.alrivex.module.view.systemmanagement.logmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.service.servlet.JsonServlet;
import com.alrivex.module.comp.log.logservice.dto.LogServiceListDTO;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.web.WebTestSupport;
import com.atomikos.icatch.jta.UserTransactionImp;

import java.util.Date;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Service, menu and query logs written through the JMS queue and LogServiceListener, and their pages. */
class LogMgmtControllerTest extends WebTestSupport {

    private static final String BASE = "/frame/systemmanagement/logmanagement/";

    /**
     * Kept static so the after-all cleanUp can release the same binding. It stays null until
     * bindUserTransaction has created it.
     */
    private static Resource userTransaction;

    @BeforeAll
    static void bindUserTransaction() throws Exception {
        // Clears rows left by an earlier run before anything is written, because each
        // awaitCount(1, ...) would never match if old rows made the count 2. userTransaction is
        // still null here, so nothing is released yet.
        cleanUp();
        // what WEB-INF/jetty-env.xml does for JsonServlet's transaction
        userTransaction = new Resource("javax.transaction.UserTransaction", new UserTransactionImp());
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // Needed because cleanUp also runs before the binding exists, and after a binding that
        // failed to be created.
        if (userTransaction != null) {
            userTransaction.release();
        }
        // List rows are found through their config rows, so they must go first. Once the
        // LOG_SERVICE_CFG rows are deleted, this subquery would find no BUSINESSID and the list
        // rows would stay.
        execute("delete from LOG_SERVICE_LIST where BUSINESSID in (select BUSINESSID from LOG_SERVICE_CFG where REQUESTMSG like '%TPTLOG%')");
        execute("delete from LOG_SERVICE_CFG where REQUESTMSG like '%TPTLOG%'");
        execute("delete from LOG_MENU where MENUNO = 'TPTMENU'");
        execute("delete from LOG_QUERY where QUERYNO = 'FRAME_MENULOG' and OPERATORNO = 'admin'");
    }

    /** The listener writes asynchronously: waits up to ten seconds for the count. */
    private static void awaitCount(int expected, String sql, Object... params) throws Exception {
        // Stops as soon as the count equals expected. A count that overshoots keeps polling until
        // the tries run out, and the final assert then reports the real number.
        for (int i = 0; i < 100 && count(sql, params) != expected; i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, count(sql, params));
    }

    @Test
    void serviceMenuAndQueryCallsAreLoggedAndShown() throws Exception {
        // the service reads the organisation cache, which an earlier test class of the JVM may have cleared
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The userId TPTLOG ends up in the logged request message, which is how cleanUp's like
        // '%TPTLOG%' finds these rows.
        new JsonServlet().handleEvent(new MockHttpServletRequest(), response,
                "{\"businessNo\":\"OrgManageService\",\"method\":\"loadOrg\",\"orgId\":\"ORG001\",\"userId\":\"TPTLOG\"}");
        JSONObject answer = JSONObject.parseObject(response.getContentAsString());
        assertEquals("0", answer.getString("error"));
        // Every later query ties its log rows to this businessId, taken from the servlet's own
        // answer.
        String businessId = answer.getString("businessId");
        // the request row, then the same row completed with the response
        awaitCount(1, "select count(*) from LOG_SERVICE_CFG where BUSINESSID = ? and RESPONSEMSG is not null", businessId);
        // TIMEWAITEDSECS is compared with whole milliseconds, not seconds: a gap of 2,500,400 µs
        // gives floor(2500.4) = 2500.
        assertEquals(1, count("select count(*) from LOG_SERVICE_CFG where BUSINESSID = ? and BUSINESSNO = 'OrgManageService'"
                + " and ERRORFLAG = '0' and TIMEWAITEDSECS = floor(timestampdiff(MICROSECOND, REQUESTTIME, RESPONSETIME) / 1000)", businessId));

        // a step of the service, as a business class logs it
        LogServiceListDTO step = new LogServiceListDTO();
        step.setBusinessId(businessId);
        step.setStep(1);
        step.setStepName("查询机构");
        // Fixed instants 1000 ms and 3500 ms after the epoch make the expected wait 3500 − 1000 =
        // 2500, which the await below checks.
        step.setRequestTime(new Date(1000));
        UserLogHelper.logService(step);
        step.setResponseTime(new Date(3500));
        step.setErrorFlag("0");
        // A second call with the same businessId and step carries the response time and error flag
        // for that step.
        UserLogHelper.logService(step);
        awaitCount(1, "select count(*) from LOG_SERVICE_LIST where BUSINESSID = ? and STEP = 1 and TIMEWAITEDSECS = 2500", businessId);

        MockHttpSession session = login("admin", "admin123");
        // The load answer combines the service config (its business name and request message) with
        // its step rows under logServiceListDOS.
        JSONObject log = post(session, BASE + "logmgmt.action?frameControlSubmitFunction=load", new JSONObject().fluentPut("businessId", businessId));
        assertEquals("组织机构服务", log.getString("businessName"));
        assertTrue(log.getString("requestMsg").contains("TPTLOG"));
        assertEquals("查询机构", log.getJSONArray("logServiceListDOS").getJSONObject(0).getString("stepName"));
        // The detail page's init puts the chosen step's fields into the model, so stepName can be
        // read from it directly.
        assertEquals("查询机构", mvc.perform(action(BASE + "logdetailmgmt.action?frameControlSubmitFunction=init&businessId="
                + businessId + "&step=1").session(session)).andReturn().getModelAndView().getModel().get("stepName"));

        // The operator is not in the body, yet the row must show OPERATORNO 'admin', so it comes
        // from the logged-in session.
        post(session, "/menulog.action", new JSONObject().fluentPut("menuNo", "TPTMENU").fluentPut("menuName", "日志菜单")
                .fluentPut("menuUrl", "/frame/x.action"));
        awaitCount(1, "select count(*) from LOG_MENU where MENUNO = 'TPTMENU' and OPERATORNO = 'admin' and MENUNAME = '日志菜单'");

        // the menu log list page queries its grid, which writes a query log
        JSONObject grid = post(session, "/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query",
                new JSONObject().fluentPut("queryNo", "FRAME_MENULOG").fluentPut("queryWindow", "1").fluentPut("skip", 0).fluentPut("pageSize", 10));
        assertTrue(grid.getJSONArray("data").toJSONString().contains("TPTMENU"));
        // QUERYTYPE '分页查询' marks the paged grid query made just above. The await shows that query
        // wrote its own log row.
        awaitCount(1, "select count(*) from LOG_QUERY where QUERYNO = 'FRAME_MENULOG' and OPERATORNO = 'admin' and QUERYTYPE = '分页查询'");

        // Both list pages only need to render their named views.
        view(session, BASE + "logmenu/logmenulist.action?frameControlSubmitFunction=init",
                "frame/systemmanagement/logmanagement/logmenu/logmenulist");
        view(session, BASE + "logquery/logquerylist.action?frameControlSubmitFunction=init",
                "frame/systemmanagement/logmanagement/logquery/logquerylist");
    }
}
