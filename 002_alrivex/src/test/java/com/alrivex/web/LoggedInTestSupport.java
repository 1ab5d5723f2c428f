package com.alrivex.web;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.mock.web.MockHttpSession;

/** WebTestSupport with the administrator logged in before each test, and the page's JSON posts in that session. */
public abstract class LoggedInTestSupport extends WebTestSupport {

    protected MockHttpSession session;

    @BeforeEach
    void logInAsAdministrator() throws Exception {
        session = login("admin", "admin123");
        // StartServlet creates the download folder of the web root, which exports write into
        Files.createDirectories(Paths.get("src/main/webapp/download"));
    }

    /** The text the action answers to the JSON body. */
    protected String content(String url, String body) throws Exception {
        return mvc.perform(action(url).session(session).content(body)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
    }

    protected JSONObject post(String url, String body) throws Exception {
        return JSONObject.parseObject(content(url, body));
    }
}
