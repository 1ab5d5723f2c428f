/*
 * Checks that opening the report page as admin puts a url in the view model, built from the
 * configured report server address, the requested id and the fixed banner and login parameters.
 */
package com.alrivex.module.view.systemmanagement.reportmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.Test;

/** The report page frames the report server's module page, its address taken from SystemConfig.xml. */
class ReportMgmtControllerTest extends WebTestSupport {

    @Test
    void theReportUrlIsBuiltFromTheConfiguration() throws Exception {
        // The id TPTREPORT posted in the query string reappears as the id parameter of the
        // expected url, so the page forwards the requested module id.
        assertEquals("http://localhost:18080/smartbi/vision/openmodule.jsp?id=TPTREPORT&showbanner=false&user=admin&password=admin",
                view(login("admin", "admin123"), "/frame/systemmanagement/reportmanagement/reportmgmt.action"
                        + "?frameControlSubmitFunction=init&id=TPTREPORT", "frame/systemmanagement/reportmanagement/reportmgmt")
                        .getAttribute("url"));
    }
}
