/*
 * Drives the portal through the web test support, posting JSON to the actions and checking both
 * the replies and the database rows. Setup seeds three users, an organisation holding two of them,
 * one document for each block id the first test saves later, and an open work item for one user.
 * The first test saves an inform and a notice as the admin, then logs in as a receiver and reads
 * the counters and lists of the portal home. The second test inserts an inform directly and drives
 * the on-top toggle and block deletion, including their error replies.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** The portal home blocks with the informs and notices published to users and organisations. */
class PortalControllerTest extends WebTestSupport {

    /**
     * Each action URL ends with the submit-function parameter, so a helper only appends the
     * function name, as in PORTAL + "loadPortal".
     */
    private static final String BASE = "/frame/systemmanagement/portalmanagement/";
    private static final String PORTAL = BASE + "portal.action?frameControlSubmitFunction=";
    private static final String INFORM = BASE + "informmanagement/informmgt.action?frameControlSubmitFunction=";
    private static final String NOTICE = BASE + "noticemanagement/noticemgt.action?frameControlSubmitFunction=";

    @BeforeAll
    static void usersAndOrganisation() throws Exception {
        // Clearing first lets a run that stopped before its @AfterAll start again without
        // duplicate keys on the inserts below.
        cleanUp();
        // One statement with two placeholders serves all three users; only id and name differ.
        String insert = "insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, PROGRAMNO, ISCANCEL, ISIPBIND)"
                + " values (?, ?, 'AZICOnu9cyUFFvBp3xi1AA==', 'ALRIVEX', '0', '0')";
        // TPTA will be chosen directly, TPTB both directly and through TPTORG, and TPTC only
        // through TPTORG.
        execute(insert, "TPTA", "直选用户");
        execute(insert, "TPTB", "部门用户乙");
        execute(insert, "TPTC", "部门用户丙");
        // The organisation whose members are listed next; both the inform and the notice are sent
        // to it.
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNAME, ORGNO, SUPORGID, VALID)"
                + " values ('TPTORG', '门户部门', 'TPTORG', 'ORG001', '1')");
        // Makes TPTB and TPTC members of TPTORG; the values are positional, in the table's column
        // order.
        execute("insert into SYS_ORGANIZATION_LIST values ('TPTOLB', '1', 'TPTORG', 'TPTB'), ('TPTOLC', '1', 'TPTORG', 'TPTC')");
        // These documents exist before their blocks: their KEYNO values are the inform and notice
        // ids the first test saves, so loadDocumentList finds them by those ids.
        execute("insert into SYS_DOCUMENT (DOCUMENTID, KEYNO, KEYTYPE, EXTENSION, VALID)"
                + " values ('TPTDOCI', 'TPTINF', '01', 'txt', '1'), ('TPTDOCN', 'TPTNOT', '02', 'txt', '1')");
        // a to-do of TPTB in a running approval
        execute("insert into SW_RT_PROCESSINSTANCE (ID, PROCESS_ID, VERSION, DISPLAY_NAME, CREATOR_ID) values ('TPTPI', 'TPTP', 1, '请假', 'TPTA')");
        // A work item in state 0 whose actor is TPTB; this row is what TPTB's portal home counts
        // as its one approval.
        execute("insert into SW_RT_WORKITEM (ID, TASKINSTANCE_ID, PROCESSINSTANCE_ID, STATE, ACTOR_ID) values ('TPTWI', 'TPTTI', 'TPTPI', 0, 'TPTB')");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // List rows go before their parent blocks, and the work item before its process instance,
        // so no child row is left pointing at a deleted parent.
        execute("delete from PT_INFORMLIST where INFORMID like 'TPT%'");
        execute("delete from PT_INFORM where INFORMID like 'TPT%'");
        execute("delete from PT_NOTICELIST where NOTICEID like 'TPT%'");
        execute("delete from PT_NOTICE where NOTICEID like 'TPT%'");
        execute("delete from SYS_DOCUMENT where DOCUMENTID like 'TPTDOC%'");
        execute("delete from SYS_ORGANIZATION_LIST where ORGLISTID like 'TPTOL%'");
        execute("delete from SYS_ORGANIZATION_CFG where ORGID = 'TPTORG'");
        execute("delete from SYS_USER_SERVICE where USERID in ('TPTA', 'TPTB', 'TPTC')");
        execute("delete from SW_RT_WORKITEM where ID = 'TPTWI'");
        execute("delete from SW_RT_PROCESSINSTANCE where ID = 'TPTPI'");
    }

    /**
     * One entry of the receiver picker: "user" or "org" as type, with a user id or an organisation
     * id.
     */
    private static JSONObject chosen(String type, String id) {
        return new JSONObject().fluentPut("type", type).fluentPut("id", id);
    }

    /**
     * Asks for the first page of up to 20 blocks of the given type; the reply carries the counters
     * as well as infoList.
     */
    private JSONObject portal(MockHttpSession session, String infoType) throws Exception {
        return post(session, PORTAL + "loadPortal", new JSONObject().fluentPut("pageIndex", "1")
                .fluentPut("pageSize", "20").fluentPut("infoType", infoType));
    }

    @Test
    void informsAndNoticesReachTheChosenUsersAndOrganisations() throws Exception {
        // the organisation picker reads the organisation cache, which was loaded before this organisation
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        // The admin is the sender of both blocks.
        MockHttpSession admin = login("admin", "admin123");

        // Receivers are TPTA, TPTORG (TPTB and TPTC), TPTB again and the admin, so the distinct
        // users are TPTA, TPTB, TPTC and admin.
        JSONObject saved = post(admin, INFORM + "saveInform", new JSONObject().fluentPut("informId", "TPTINF")
                .fluentPut("title", "放假通知").fluentPut("dContent", "周五放假")
                .fluentPut("infoTypeSelectionForms", new JSONArray().fluentAdd(chosen("user", "TPTA"))
                        .fluentAdd(chosen("org", "TPTORG")).fluentAdd(chosen("user", "TPTB")).fluentAdd(chosen("user", "admin"))));
        assertEquals("保存成功！", saved.getString("frameControlBackMessage"));
        // each receiver once; the sender's own row is read
        assertEquals(4, count("select count(*) from PT_INFORMLIST where INFORMID = 'TPTINF'"));
        // Of the 4 rows only the admin's, the sender's own, is stored as read.
        assertEquals(1, count("select count(*) from PT_INFORMLIST where INFORMID = 'TPTINF' and READFLAG = '1' and USERID = 'admin'"));
        // The other three receivers, TPTA, TPTB and TPTC, start unread.
        assertEquals(3, count("select count(*) from PT_INFORMLIST where INFORMID = 'TPTINF' and READFLAG = '0'"));
        // The document seeded with KEYNO TPTINF is listed for the inform.
        assertEquals("TPTDOCI", post(admin, INFORM + "loadDocumentList", new JSONObject().fluentPut("informId", "TPTINF"))
                .getJSONArray("documentList").getJSONObject(0).getString("documentId"));

        // A notice takes its receivers as noticeList entries holding an orgId, unlike the inform's
        // picker entries.
        post(admin, NOTICE + "saveNotice", new JSONObject().fluentPut("noticeId", "TPTNOT").fluentPut("title", "公告")
                .fluentPut("dContent", "内容").fluentPut("noticeList", new JSONArray().fluentAdd(new JSONObject().fluentPut("orgId", "TPTORG"))));
        // saving the notice again from its edit page
        JSONObject edited = post(admin, NOTICE + "saveNotice", new JSONObject().fluentPut("noticeId", "TPTNOT")
                .fluentPut("title", "公告（改）").fluentPut("dContent", "内容"));
        // The edit save sends no noticeList; it must still succeed, with no error flag in the
        // reply.
        assertNull(edited.getString("frameControlIsError"));
        // The title is changed in place: exactly one row for TPTNOT, now with the new title.
        assertEquals(1, count("select count(*) from PT_NOTICE where NOTICEID = 'TPTNOT' and TITLE = '公告（改）'"));
        assertEquals("TPTDOCN", post(admin, NOTICE + "loadDocumentList", new JSONObject().fluentPut("noticeId", "TPTNOT"))
                .getJSONArray("documentList").getJSONObject(0).getString("documentId"));

        // TPTB receives the inform twice over (directly and through TPTORG) and the notice through
        // TPTORG.
        MockHttpSession userB = login("TPTB", "admin123");
        JSONObject home = portal(userB, "inform");
        // Both paths to TPTB yield one inform row, so the total is 1, not 2.
        assertEquals("1", home.getString("sumInfoCount"));
        // The single inform is still unread, so one is not handled.
        assertEquals("1", home.getString("infoNotHandledCount"));
        assertEquals("1", home.getString("sumNoticeCount"));
        // Comes from the work item seeded in setup, not from any block.
        assertEquals("1", home.getString("approvalCount"));
        JSONObject inform = home.getJSONArray("infoList").getJSONObject(0);
        // The flag reaches the page as display text for unread, not as the stored "0".
        assertEquals("未读", inform.getString("readFlag"));
        // The notice list already shows the title from the edit save.
        assertEquals("公告（改）", portal(userB, "notice").getJSONArray("infoList").getJSONObject(0).getString("title"));

        // opening the inform marks it read
        mvc.perform(action(BASE + "informmanagement/informedit.action?frameControlSubmitFunction=init&informId=TPTINF&infoListId="
                + inform.getString("infoListId")).session(userB));
        // Opening the inform with TPTB's own infoListId set that row read, so nothing is left
        // unhandled.
        assertEquals("0", portal(userB, "inform").getString("infoNotHandledCount"));
    }

    @Test
    void blocksAreSetOnTopAndDeleted() throws Exception {
        // A not-on-top inform inserted directly, bypassing saveInform.
        execute("insert into PT_INFORM (INFORMID, TITLE, DCONTENT, SOURCEID, TYPE, PROGRAMNO) values ('TPTTOP', '置顶', '内容', 'TPTTOP', '0', 'ALRIVEX')");
        // One receiver row, so deleteBlock below has a list row to remove along with the block.
        execute("insert into PT_INFORMLIST (INFORMLISTID, INFORMID, READFLAG, USERID) values ('TPTTOPL', 'TPTTOP', '0', 'TPTA')");
        MockHttpSession admin = login("admin", "admin123");
        JSONObject top = new JSONObject().fluentPut("infoId", "TPTTOP").fluentPut("infoType", "inform");

        // The first call puts the block on top, with STICKFLAG 1 and ORDERBY 1.
        post(admin, PORTAL + "setTop", top);
        assertEquals(1, count("select count(*) from PT_INFORM where INFORMID = 'TPTTOP' and STICKFLAG = '1' and ORDERBY = '1'"));
        // The same call again takes it off, so setTop toggles; ORDERBY is cleared to null.
        post(admin, PORTAL + "setTop", top);
        assertEquals(1, count("select count(*) from PT_INFORM where INFORMID = 'TPTTOP' and STICKFLAG = '0' and ORDERBY is null"));
        // An unknown infoType is refused with a message naming the type it was given.
        assertEquals("消息类型 type:bad不正确!", post(admin, PORTAL + "setTop",
                new JSONObject().fluentPut("infoId", "TPTTOP").fluentPut("infoType", "bad")).getString("frameControlErrorMessage"));

        // Deleting removes the receiver rows as well as the inform itself.
        assertEquals("删除成功！", post(admin, PORTAL + "deleteBlock", top).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from PT_INFORMLIST where INFORMID = 'TPTTOP'"));
        assertEquals(0, count("select count(*) from PT_INFORM where INFORMID = 'TPTTOP'"));
        // A second delete of the same id finds nothing and replies with the error flag "1".
        assertEquals("1", post(admin, PORTAL + "deleteBlock", top).getString("frameControlIsError"));
    }
}
