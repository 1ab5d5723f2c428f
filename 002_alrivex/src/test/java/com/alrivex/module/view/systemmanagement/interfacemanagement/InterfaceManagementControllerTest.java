/*
 * Takes a business service and one of its methods through create, rename, load and delete with the
 * interface management actions, as the admin user. Each save answers the generated id. The test
 * then posts the same JSON back with one field changed, which updates the row instead of inserting
 * a new one. Rows whose business number or method start with the test prefixes are removed before
 * and after the class.
 */
package com.alrivex.module.view.systemmanagement.interfacemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.view.systemmanagement.SystemManagementTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** The registry of business services (interfaces) and their methods. */
class InterfaceManagementControllerTest extends SystemManagementTestSupport {

    private static final String BASE = "/frame/systemmanagement/interfacemanagement/";
    private static final String SERVICE = BASE + "interfacemanagement.action?frameControlSubmitFunction=";
    private static final String METHOD = BASE + "interfacemethodmanagement.action?frameControlSubmitFunction=";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_SERVICE_LIST where METHOD like 'tsy%'");
        execute("delete from SYS_SERVICE_CFG where BUSINESSNO like 'TSY%'");
    }

    @Test
    void interfacesAndTheirMethodsAreKeptAndRemoved() throws Exception {
        MockHttpSession session = login("admin", "admin123");

        // Empty frameControlOption and businessCfgId make this a new service; the answer carries
        // the generated businessCfgId.
        JSONObject service = post(session, SERVICE + "saveInterface", new JSONObject().fluentPut("frameControlOption", "")
                .fluentPut("businessCfgId", "").fluentPut("businessNo", "TSYSVC").fluentPut("programNo", "ALRIVEX"));
        String serviceId = service.getString("businessCfgId");
        assertEquals("保存成功！", service.getString("frameControlBackMessage"));
        // Reposting the answer, id included, with a new number renames that same row.
        post(session, SERVICE + "saveInterface", service.fluentPut("businessNo", "TSYSVC2"));
        assertEquals(1, count("select count(*) from SYS_SERVICE_CFG where BUSINESSCFGID = ? and BUSINESSNO = 'TSYSVC2'", serviceId));
        JSONObject loaded = post(session, SERVICE + "loadInterface", new JSONObject().fluentPut("businessCfgId", serviceId));
        assertEquals("TSYSVC2", loaded.getString("businessNo"));
        // loadInterface sets frameControlOption to edit, so a form filled from it saves as an
        // update.
        assertEquals("edit", loaded.getString("frameControlOption"));

        // businessCfgId ties the new method to the service saved above; an empty businessListId
        // makes it new.
        JSONObject method = post(session, METHOD + "saveInterfacemethod", new JSONObject().fluentPut("businessListId", "")
                .fluentPut("businessCfgId", serviceId).fluentPut("method", "tsyquery"));
        String methodId = method.getString("businessListId");
        // Reposting the method with its id renames it, and it stays under the same service.
        post(session, METHOD + "saveInterfacemethod", method.fluentPut("method", "tsyfind"));
        assertEquals(1, count("select count(*) from SYS_SERVICE_LIST where BUSINESSLISTID = ? and BUSINESSCFGID = ?"
                + " and METHOD = 'tsyfind'", methodId, serviceId));
        assertEquals("tsyfind", view(session, METHOD + "init&businessListId=" + methodId,
                "frame/systemmanagement/interfacemanagement/interfacemethodmanagement").getAttribute("method"));

        JSONObject methodById = new JSONObject().fluentPut("businessListId", methodId);
        assertEquals("删除成功！", post(session, METHOD + "deleteInterfacemethod", methodById).getString("frameControlBackMessage"));
        // A second delete of the same method is an error that names its id.
        assertEquals("方法不存在，无法删除。【businessListId:" + methodId + "】",
                post(session, METHOD + "deleteInterfacemethod", methodById).getString("frameControlErrorMessage"));
        JSONObject serviceById = new JSONObject().fluentPut("businessCfgId", serviceId);
        // The method is already gone when the service is deleted. A second service delete reports
        // that the service no longer exists.
        assertEquals("删除成功！", post(session, SERVICE + "deleteInterface", serviceById).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_SERVICE_CFG where BUSINESSCFGID = ?", serviceId));
        assertEquals("服务不存在！无法删除【BusinessCfgId：" + serviceId + "】",
                post(session, SERVICE + "deleteInterface", serviceById).getString("frameControlErrorMessage"));
    }
}
