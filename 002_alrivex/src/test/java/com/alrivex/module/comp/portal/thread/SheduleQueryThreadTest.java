/*
 * Creates one user, saves three schedules through the web save action, each with a different start
 * time and reminder setting, and then runs the reminder job four times. After each run it checks
 * the reminder rows in PT_INFORM and PT_INFORMLIST and the REMIND, REMINDNUM, REMINDTIME and VALID
 * columns of PT_SCHEDULE. Each run depends on the state the previous run left behind.
 */
package com.alrivex.module.comp.portal.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.web.WebTestSupport;
import com.atomikos.icatch.jta.UserTransactionImp;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * The self-excited schedule reminder, run as SelfExcitedBusiness runs it: one UserTransaction begun
 * before doBusiness and committed after it.
 */
class SheduleQueryThreadTest extends WebTestSupport {

    private static final String SAVE = "/frame/systemmanagement/portalmanagement/schedulemanagement/schedulepop/"
            + "schedulepop.action?frameControlSubmitFunction=save";

    @BeforeAll
    static void user() throws Exception {
        // Cleans up first, so rows left by an aborted earlier run do not collide with the insert
        // that follows.
        cleanUp();
        execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, PROGRAMNO, ISCANCEL, ISIPBIND)"
                + " values ('TPTR', '提醒用户', 'AZICOnu9cyUFFvBp3xi1AA==', 'ALRIVEX', '0', '0')");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // Child rows go first. The subqueries read PT_SCHEDULELIST, so that table must be emptied
        // only after them, and the user row last.
        execute("delete from PT_INFORMLIST where USERID = 'TPTR'");
        execute("delete from PT_INFORM where SOURCEID in (select SCHEDULEID from PT_SCHEDULELIST where TARGETID = 'TPTR')");
        execute("delete from PT_SCHEDULE where SCHEDULEID in (select SCHEDULEID from PT_SCHEDULELIST where TARGETID = 'TPTR')");
        execute("delete from PT_SCHEDULELIST where TARGETID = 'TPTR'");
        execute("delete from SYS_USER_SERVICE where USERID = 'TPTR'");
    }

    /**
     * The schedule starts beginInHours from now and ends one hour later. For example, 48 puts the
     * start 172,800,000 ms ahead. The id is taken from the JSON response of the save action.
     */
    private String schedule(MockHttpSession session, String title, long beginInHours, String remindType, String remindNum) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long begin = System.currentTimeMillis() + beginInHours * 3600000L;
        JSONObject body = new JSONObject().fluentPut("title", title).fluentPut("dContent", title + "内容")
                .fluentPut("beginTime", format.format(new Date(begin))).fluentPut("endTime", format.format(new Date(begin + 3600000L)))
                .fluentPut("schType", "meeting").fluentPut("overdue", "0").fluentPut("remind", "1").fluentPut("remindType", remindType)
                .fluentPut("remindNum", remindNum);
        return JSONObject.parseObject(mvc.perform(action(SAVE).session(session).content(body.toJSONString()))
                .andReturn().getResponse().getContentAsString()).getString("scheduleId");
    }

    /** One run of the job; what it did is committed and no transaction is left on the thread. */
    private static void run() throws Exception {
        UserTransaction xact = new UserTransactionImp();
        // The timeout is set before begin so that it applies to this transaction.
        xact.setTransactionTimeout(60);
        xact.begin();
        try {
            new SheduleQueryThread().doBusiness(xact);
            xact.commit();
            // After commit the UserTransaction must report no transaction, so nothing stays bound
            // to the thread for the next run.
            assertEquals(Status.STATUS_NO_TRANSACTION, xact.getStatus());
        } finally {
            // Clearing the login info in finally keeps one run's login from carrying into the next
            // run or request.
            LoginThreadLocal.setLoginInfo(null);
        }
    }

    /**
     * Counts only unread reminders of type '1' for this schedule that the job created and
     * addressed to the test user.
     */
    private static int unreadReminders(String scheduleId) throws Exception {
        return count("select count(*) from PT_INFORMLIST l, PT_INFORM i where l.INFORMID = i.INFORMID and i.SOURCEID = ?"
                + " and i.TYPE = '1' and i.CREATEUSERID = 'SheduleQueryThread' and l.USERID = 'TPTR' and l.READFLAG = '0'", scheduleId);
    }

    @Test
    void remindersAreSentAtTheirStepsAndPastSchedulesRemoved() throws Exception {
        MockHttpSession session = login("TPTR", "admin123");
        // Starts in 48 hours with three reminders. The runs take REMINDNUM from 3 to 2, then to 1,
        // then to null with REMIND '0', creating one PT_INFORM row each time. The fourth run adds
        // none, leaving three.
        String threeDays = schedule(session, "三天提醒", 48, "threeDay", "3");
        String twelveHours = schedule(session, "半天提醒", 20, "twelveHours", null);
        // Already began an hour ago. The job sends no reminder and marks the schedule VALID '0'.
        String past = schedule(session, "已开始", -1, "oneDay", "3");
        // The prefix binds SCHEDULEID and REMIND and ends with "and ", so each assertion appends
        // its own condition.
        String remindState = "select count(*) from PT_SCHEDULE where SCHEDULEID = ? and REMIND = ? and ";

        run();
        assertEquals(1, unreadReminders(threeDays));
        assertEquals(1, count(remindState + "REMINDNUM = '2'", threeDays, "1"));
        assertEquals(1, unreadReminders(twelveHours));
        assertEquals(1, count(remindState + "REMINDNUM is null and REMINDTIME is null", twelveHours, "0"));
        assertEquals(0, unreadReminders(past));
        assertEquals(1, count("select count(*) from PT_SCHEDULE where SCHEDULEID = ? and VALID = '0'", past));

        run();
        assertEquals(1, count(remindState + "REMINDNUM = '1'", threeDays, "1"));
        // the receiver keeps the latest reminder only
        assertEquals(1, unreadReminders(threeDays));
        assertEquals(2, count("select count(*) from PT_INFORM where SOURCEID = ?", threeDays));

        run();
        assertEquals(1, count(remindState + "REMINDNUM is null", threeDays, "0"));
        assertEquals(3, count("select count(*) from PT_INFORM where SOURCEID = ?", threeDays));
        assertEquals(1, count("select count(*) from PT_INFORM where SOURCEID = ?", twelveHours));

        run();
        assertEquals(3, count("select count(*) from PT_INFORM where SOURCEID = ?", threeDays));
        assertEquals(1, unreadReminders(threeDays));
    }
}
