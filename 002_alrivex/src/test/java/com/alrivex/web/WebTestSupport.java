package com.alrivex.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.web.filter.LoginFilter;
import com.alrivex.web.session.SessionListener;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpSessionEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit.jupiter.SpringExtension;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The two contexts of web.xml (root and DispatcherServlet) on the MariaDB that
 * scripts/services.sh 002 fills, with LoginFilter in front as web.xml maps it.
 * Each test class closes its contexts: the Atomikos transaction manager and the ActiveMQ broker are
 * JVM-wide, and other tests of the JVM start the same configuration.
 * The database URL can be changed with -Dalrivex002.jdbc.url=...
 */
@ExtendWith(SpringExtension.class)
@WebAppConfiguration
@DirtiesContext
@ContextHierarchy({
        @ContextConfiguration(name = "root", locations = "classpath:spring/applicationContext.xml"),
        @ContextConfiguration(name = "mvc", locations = "classpath:spring/spring-mvc.xml")})
public abstract class WebTestSupport {

    protected static final String URL = System.getProperty("alrivex002.jdbc.url",
            "jdbc:mariadb://127.0.0.1:3307/alrivex002");

    static {
        // the broker of each test context takes no outside connections (a running 002 may hold the port)
        if (System.getProperty("alrivex002.mq.connector") == null) {
            System.setProperty("alrivex002.mq.connector", "");
        }
    }

    @Autowired
    protected WebApplicationContext wac;

    protected MockMvc mvc;

    @BeforeEach
    void buildMockMvc() throws Exception {
        // SpringHelper keeps the last context set; other tests of the JVM may have set their own
        new SpringHelper().setApplicationContext(wac.getParent());
        LoginFilter loginFilter = new LoginFilter();
        loginFilter.init(new MockFilterConfig());
        mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(loginFilter).build();
    }

    /** POST to a *.action path; the servlet path is the whole path, as for the *.action mapping. */
    protected static MockHttpServletRequestBuilder action(String pathAndQuery) {
        String path = pathAndQuery.split("\\?")[0];
        return MockMvcRequestBuilders.post(pathAndQuery).servletPath(path).contentType(MediaType.APPLICATION_JSON);
    }

    /** A new session, announced to SessionListener on creation and invalidation as the container does. */
    protected MockHttpSession newSession() {
        SessionListener listener = new SessionListener();
        MockHttpSession session = new MockHttpSession(wac.getServletContext()) {
            @Override
            public void invalidate() {
                listener.sessionDestroyed(new HttpSessionEvent(this));
                super.invalidate();
            }
        };
        listener.sessionCreated(new HttpSessionEvent(session));
        return session;
    }

    /** Logs the user in with the body the login page posts and returns the session. */
    protected MockHttpSession login(String userId, String password) throws Exception {
        MockHttpSession session = newSession();
        mvc.perform(action("/login/login.action?frameControlSubmitFunction=login").session(session)
                .content("{\"userId\":\"" + userId + "\",\"password\":\"" + password + "\"}"));
        return session;
    }

    /** Opens a page and checks that it forwards to the JSP of the view name; returns the request for its model. */
    protected MockHttpServletRequest view(MockHttpSession session, String url, String viewName) throws Exception {
        MvcResult result = mvc.perform(action(url).session(session)).andReturn();
        assertEquals("/" + viewName + ".jsp", result.getResponse().getForwardedUrl());
        return result.getRequest();
    }

    /** Posts the JSON body in the session, as a page's script does, and parses the JSON answer. */
    protected JSONObject post(MockHttpSession session, String pathAndQuery, Object body) throws Exception {
        return JSONObject.parseObject(answer(session, pathAndQuery, body));
    }

    /** As post, for the actions that answer a JSON array. */
    protected JSONArray postForArray(MockHttpSession session, String pathAndQuery, Object body) throws Exception {
        return JSONArray.parseArray(answer(session, pathAndQuery, body));
    }

    private String answer(MockHttpSession session, String pathAndQuery, Object body) throws Exception {
        return mvc.perform(action(pathAndQuery).session(session).content(JSONObject.toJSONString(body)))
                .andReturn().getResponse().getContentAsString();
    }

    protected static int count(String sql, Object... params) throws SQLException {
        try (Connection c = DriverManager.getConnection(URL, "root", "");
             PreparedStatement ps = prepare(c, sql, params);
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    protected static void execute(String sql, Object... params) throws SQLException {
        try (Connection c = DriverManager.getConnection(URL, "root", "");
             PreparedStatement ps = prepare(c, sql, params)) {
            ps.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
