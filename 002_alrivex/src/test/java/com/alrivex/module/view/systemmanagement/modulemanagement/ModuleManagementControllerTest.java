/*
 * Tests module and module-action maintenance, plus the two upload endpoints. A module is saved,
 * renamed and loaded, then an action is saved under it. Deletes are refused while the module has
 * an action or the action has a role authority. Once the authority and then the action are
 * removed, the module delete succeeds. The uploads post a multipart file together with an actionNo
 * form field and expect actionNo echoed back. Test rows start with TSY; cleanUp deletes them
 * before and after the class, dependents first.
 */
package com.alrivex.module.view.systemmanagement.modulemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.view.systemmanagement.SystemManagementTestSupport;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** Modules of a program and their actions, which role authorities refer to. */
class ModuleManagementControllerTest extends SystemManagementTestSupport {

    private static final String BASE = "/frame/systemmanagement/modulemanagement/";
    private static final String MODULE = BASE + "modulemanagement.action?frameControlSubmitFunction=";
    private static final String ACTION = BASE + "moduleactionmanagement.action?frameControlSubmitFunction=";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // Role authorities point at actions and actions at modules, so rows are deleted in that
        // order.
        execute("delete from SYS_ROLE_AUTH where ROLENO = 'TSYROLE'");
        execute("delete from SYS_MODULE_ACTION where ACTIONNO like 'TSY%'");
        execute("delete from SYS_MODULE where MODULENO like 'TSY%'");
    }

    private JSONObject upload(MockHttpSession session, String pathAndQuery) throws Exception {
        // The file part is named "file" and holds a small UTF-8 text.
        MockMultipartFile file = new MockMultipartFile("file", "plan.txt", "text/plain", "计划".getBytes(StandardCharsets.UTF_8));
        // Only the part before '?' becomes the servlet path. For example,
        // ".../moduleactionmanagement.action?frameControlSubmitFunction=upload2" gives
        // ".../moduleactionmanagement.action".
        return JSONObject.parseObject(mvc.perform(MockMvcRequestBuilders.multipart(pathAndQuery).file(file)
                .param("actionNo", "TSYUP").servletPath(pathAndQuery.split("\\?")[0]).session(session))
                .andReturn().getResponse().getContentAsString());
    }

    @Test
    void modulesAndTheirActionsAreKeptAndRemovedInOrder() throws Exception {
        MockHttpSession session = login("admin", "admin123");

        // An empty moduleId makes saveModule insert, and the answer carries the new moduleId used
        // for the rest of the test.
        JSONObject module = post(session, MODULE + "saveModule", new JSONObject().fluentPut("moduleId", "")
                .fluentPut("moduleNo", "TSYMOD").fluentPut("moduleName", "测试模块").fluentPut("programNo", "ALRIVEX")
                .fluentPut("orderBy", 1).fluentPut("cancel", "0").fluentPut("isUseLogin", "0"));
        String moduleId = module.getString("moduleId");
        assertEquals("保存成功！", module.getString("frameControlBackMessage"));
        // The returned answer is posted back with a new name. Because it now holds the moduleId,
        // the same row is updated and the count stays 1.
        post(session, MODULE + "saveModule", module.fluentPut("moduleName", "测试模块改"));
        assertEquals(1, count("select count(*) from SYS_MODULE where MODULEID = ? and MODULENAME = '测试模块改'", moduleId));
        assertEquals("测试模块改", post(session, MODULE + "loadModule", new JSONObject().fluentPut("moduleId", moduleId))
                .getString("moduleName"));
        assertEquals("TSYMOD", view(session, MODULE + "init&moduleId=" + moduleId,
                "frame/systemmanagement/modulemanagement/modulemanagement").getAttribute("moduleNo"));

        // The action is bound to the module through moduleId, which is what later blocks the
        // module's delete.
        JSONObject action = post(session, ACTION + "saveModuleAction", new JSONObject().fluentPut("actionId", "")
                .fluentPut("actionNo", "TSYVIEW").fluentPut("actionName", "查看").fluentPut("moduleId", moduleId));
        String actionId = action.getString("actionId");
        assertEquals("edit", action.getString("frameControlOption"));
        assertEquals(moduleId, post(session, ACTION + "loadModuleAction", new JSONObject().fluentPut("actionId", actionId))
                .getString("moduleId"));
        assertEquals("查看", view(session, ACTION + "init&actionId=" + actionId,
                "frame/systemmanagement/modulemanagement/moduleactionmanagement").getAttribute("actionName"));

        // a module keeps its actions, an action its role authorities
        JSONObject byId = new JSONObject().fluentPut("moduleId", moduleId);
        assertEquals("无法删除！请删除模块下功能点!", post(session, MODULE + "deleteModule", byId).getString("frameControlErrorMessage"));
        // A role authority is inserted directly against the action so its delete is refused.
        execute("insert into SYS_ROLE_AUTH (ROLEAUTHID, ACTIONID, ROLENO) values ('TSYRA', ?, 'TSYROLE')", actionId);
        JSONObject actionById = new JSONObject().fluentPut("actionId", actionId);
        assertEquals("无法删除！存在角色权限引用!", post(session, ACTION + "deleteModuleAction", actionById)
                .getString("frameControlErrorMessage"));
        execute("delete from SYS_ROLE_AUTH where ROLENO = 'TSYROLE'");

        // The action goes first: with it removed, the module has nothing left under it.
        assertEquals("删除成功！", post(session, ACTION + "deleteModuleAction", actionById).getString("frameControlBackMessage"));
        assertEquals("删除成功！", post(session, MODULE + "deleteModule", byId).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_MODULE where MODULEID = ?", moduleId));
        // A repeat delete finds no module, and the error names the id.
        assertEquals("模块不存在，无法删除。【moduleId:" + moduleId + "】",
                post(session, MODULE + "deleteModule", byId).getString("frameControlErrorMessage"));
    }

    @Test
    void uploadsBindTheFileAndTheFormFields() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // upload1.action takes the upload as its own path. upload2 is reached as a function of the
        // action path, and only it returns a success message.
        assertEquals("TSYUP", upload(session, BASE + "upload1.action").getString("actionNo"));
        JSONObject second = upload(session, ACTION + "upload2");
        assertEquals("TSYUP", second.getString("actionNo"));
        assertEquals("upload2成功！", second.getString("frameControlBackMessage"));
    }
}
