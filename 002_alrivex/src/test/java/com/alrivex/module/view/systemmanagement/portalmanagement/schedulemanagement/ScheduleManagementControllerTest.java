/*
 * Logs in a seeded user and saves two schedules through the pop-up action: a meeting with a
 * reminder and a trip without one. It reads them back through the month load, the portal's
 * type-filtered load, the day list and the list of all of the user's schedules. It then edits the
 * trip to drop its reminder, removes the meeting, and checks that every listing and the portal
 * counter fall to the one schedule left. Cleanup runs before setup and after all tests.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.schedulemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** The calendar: a user's schedules saved, listed by day, by period and by type, and removed. */
class ScheduleManagementControllerTest extends WebTestSupport {

    private static final String BASE = "/frame/systemmanagement/portalmanagement/";
    private static final String POP = BASE + "schedulemanagement/schedulepop/schedulepop.action?frameControlSubmitFunction=";
    private static final String LIST = BASE + "schedulemanagement/schedulelist.action?frameControlSubmitFunction=";

    @BeforeAll
    static void user() throws Exception {
        // Clearing first lets a stopped run's leftovers not collide with the user insert.
        cleanUp();
        execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, PROGRAMNO, ISCANCEL, ISIPBIND)"
                + " values ('TPTS', '日程用户', 'AZICOnu9cyUFFvBp3xi1AA==', 'ALRIVEX', '0', '0')");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // Schedules are reached only through their list rows for TPTS, so they must be deleted
        // before those list rows, or they would stay behind unmatched.
        execute("delete from PT_SCHEDULE where SCHEDULEID in (select SCHEDULEID from PT_SCHEDULELIST where TARGETID = 'TPTS')");
        execute("delete from PT_SCHEDULELIST where TARGETID = 'TPTS'");
        execute("delete from SYS_USER_SERVICE where USERID = 'TPTS'");
    }

    @Test
    void schedulesAreSavedListedAndRemoved() throws Exception {
        MockHttpSession session = login("TPTS", "admin123");
        // threeDay with remindNum 3 asks for a reminder three days before the begin time.
        JSONObject meeting = post(session, POP + "save", new JSONObject().fluentPut("title", "周会").fluentPut("dContent", "例会")
                .fluentPut("beginTime", "2031-03-10 09:00:00").fluentPut("endTime", "2031-03-10 10:00:00")
                .fluentPut("schType", "meeting").fluentPut("remind", "1").fluentPut("remindType", "threeDay").fluentPut("remindNum", "3"));
        String meetingId = meeting.getString("scheduleId");
        // Worked: begin at 09:00 on the 10th gives the reminder at 09:00 on the 7th, three days
        // earlier at the same clock time.
        assertEquals("2031-03-07 09:00:00", meeting.getString("remindTime"));
        // The background colour returned for a schedule of the meeting type.
        assertEquals("#c8e2b3", meeting.getString("backgroundColor"));
        // Saving links the schedule to the user who saved it through one list row of TYPE 1.
        assertEquals(1, count("select count(*) from PT_SCHEDULELIST where SCHEDULEID = ? and TARGETID = 'TPTS' and TYPE = '1'", meetingId));
        // The trip spans two days and has no reminder; only its id is kept.
        String tripId = post(session, POP + "save", new JSONObject().fluentPut("title", "出差").fluentPut("beginTime", "2031-03-11 08:00:00")
                .fluentPut("endTime", "2031-03-12 18:00:00").fluentPut("schType", "busTravel").fluentPut("remind", "0")).getString("scheduleId");

        // The period covers the whole month, so both schedules fall inside it.
        JSONObject period = new JSONObject().fluentPut("beginTime", "2031-03-01 00:00:00").fluentPut("endTime", "2031-03-31 23:59:59");
        assertEquals(2, post(session, BASE + "schedulemanagement/schedulemanagement.action?frameControlSubmitFunction=load", period)
                .getJSONArray("scheduleDOs").size());
        // The portal action's load takes the period plus a schType; the period is cloned so the
        // object reused below stays without the type filter.
        JSONArray meetings = post(session, BASE + "portal.action?frameControlSubmitFunction=load",
                period.clone().fluentPut("schType", "meeting")).getJSONArray("scheduleDOs");
        assertEquals(1, meetings.size());
        assertEquals(meetingId, meetings.getJSONObject(0).getString("scheduleId"));
        // Only the trip begins on the 11th; the meeting is on the 10th.
        JSONArray ofDay = postForArray(session, LIST + "loadScheduleList", new JSONObject().fluentPut("beginTime", "2031-03-11 00:00:00"));
        assertEquals(1, ofDay.size());
        assertEquals("出差", ofDay.getJSONObject(0).getString("title"));
        // Filtered by type, only the trip; without a filter, both.
        assertEquals(1, postForArray(session, LIST + "loadAllScheduleInfo", new JSONObject().fluentPut("schType", "busTravel")).size());
        assertEquals(2, postForArray(session, LIST + "loadAllScheduleInfo", new JSONObject()).size());

        // an edit takes the reminder off
        post(session, POP + "save", new JSONObject().fluentPut("scheduleId", tripId).fluentPut("title", "出差（改）")
                .fluentPut("beginTime", "2031-03-11 08:00:00").fluentPut("endTime", "2031-03-12 18:00:00").fluentPut("remind", "0"));
        // The same scheduleId updates the row in place, with the new title and the reminder time
        // cleared to null.
        assertEquals(1, count("select count(*) from PT_SCHEDULE where SCHEDULEID = ? and TITLE = '出差（改）' and REMINDTIME is null", tripId));

        post(session, POP + "del", new JSONObject().fluentPut("scheduleId", meetingId));
        // Removal is soft: the row stays with VALID 0.
        assertEquals(1, count("select count(*) from PT_SCHEDULE where SCHEDULEID = ? and VALID = '0'", meetingId));
        // a removed schedule is no longer listed by its day nor among all of the user's
        assertEquals(0, postForArray(session, LIST + "loadScheduleList", new JSONObject().fluentPut("beginTime", "2031-03-10 00:00:00")).size());
        // Only the trip is left among the user's schedules.
        assertEquals(1, postForArray(session, LIST + "loadAllScheduleInfo", new JSONObject()).size());
        // The unfiltered period object from above, now matching one schedule.
        assertEquals(1, post(session, BASE + "schedulemanagement/schedulemanagement.action?frameControlSubmitFunction=load", period)
                .getJSONArray("scheduleDOs").size());
        // The portal home's schedule counter, read under the key "sumSheduleCount" as the reply
        // spells it, drops to 1.
        assertEquals("1", post(session, BASE + "portal.action?frameControlSubmitFunction=loadPortal",
                new JSONObject().fluentPut("pageIndex", "1").fluentPut("pageSize", "5")).getString("sumSheduleCount"));
    }
}
