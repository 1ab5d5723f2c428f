/*
 * Builds a throwaway database that holds only the token table, taken from the project schema. It
 * then builds a SessionFactory over that one entity and puts it into a WeixinBO by reflection. One
 * test fetches an access token from a local stub server and checks that later reads return the
 * same token. The other stores a JS API ticket and checks that it is served only while it is
 * younger than the configured timeout. Both tests share the static factory and BO.
 */
package com.alrivex.module.comp.weixin.bo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alrivex.core.config.weixinconfig.WeixinConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.datamodel.weixin.SysWeixinToken;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.weixin.dto.WeixinTokenDTO;
import com.alrivex.stubs.weixin.WeixinApiServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 微信access_token的取得与缓存：替身服务在 127.0.0.1:18080（weixin.properties），
 * 令牌表建在 127.0.0.1:3307 的 MariaDB 的一个临时库中（按 db/schema.sql 的 SYS_WEIXIN_TOKEN）。
 */
class WeixinBOTest {

	/**
	 * Connects to the server without a database, so the test database can be dropped and created
	 * by name.
	 */
	private static final String SERVER = "jdbc:mariadb://127.0.0.1:3307/";
	private static final String DB = "alrivex002_wxtest";

	private static SessionFactory sessionFactory;
	private static WeixinBO weixinBO;

	@BeforeAll
	static void createTable() throws Exception {
		String ddl;
		try (InputStream in = WeixinBOTest.class.getResourceAsStream("/db/schema.sql")) {
			ddl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (Connection conn = DriverManager.getConnection(SERVER, "root", "");
				Statement st = conn.createStatement()) {
			// Dropping first lets a database left by a failed run be replaced, not break the
			// create.
			st.execute("drop database if exists " + DB);
			st.execute("create database " + DB + " default character set utf8mb4");
			st.execute("use " + DB);
			// The schema is split on ';' and only the SYS_WEIXIN_TOKEN statement is run. The space
			// after the name stops a longer table name that starts the same way from matching too.
			for (String sql : ddl.split(";")) {
				if (sql.contains("create table SYS_WEIXIN_TOKEN ")) {
					st.execute(sql);
				}
			}
		}
		// The thread session context makes getCurrentSession return a session bound to the calling
		// thread, which is why each call into the BO is wrapped in a transaction opened on it.
		// Validate checks the created table against the entity.
		sessionFactory = new Configuration()
				.addAnnotatedClass(SysWeixinToken.class)
				.setProperty("hibernate.connection.url", SERVER + DB)
				.setProperty("hibernate.connection.username", "root")
				.setProperty("hibernate.connection.password", "")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.MariaDB103Dialect")
				.setProperty("hibernate.current_session_context_class", "thread")
				.setProperty("hibernate.hbm2ddl.auto", "validate")
				.buildSessionFactory();
		weixinBO = new WeixinBO();
		// The field is declared on BaseBO, not WeixinBO, so it is looked up there and made
		// accessible before it is set.
		Field field = BaseBO.class.getDeclaredField("sessionFactory");
		field.setAccessible(true);
		field.set(weixinBO, sessionFactory);
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		// The factory is null here when setup failed before it was built.
		if (sessionFactory != null) {
			sessionFactory.close();
		}
		try (Connection conn = DriverManager.getConnection(SERVER, "root", "");
				Statement st = conn.createStatement()) {
			st.execute("drop database if exists " + DB);
		}
	}

	/**
	 * saveWeixinAccessToken fills the token into the DTO, which the tests read afterwards. The
	 * commit makes the stored row visible to the next call's new transaction.
	 */
	private static WeixinTokenDTO accessToken() throws Exception {
		WeixinTokenDTO dto = new WeixinTokenDTO();
		dto.setAppId(WeixinConfig.getWeixinAppId());
		dto.setTokenType(WeixinBO.TOKEN_TYPE_ACCESS_TOKEN);
		Transaction tx = sessionFactory.getCurrentSession().beginTransaction();
		weixinBO.saveWeixinAccessToken(dto);
		tx.commit();
		return dto;
	}

	@Test
	void accessTokenIsFetchedOnceAndReusedWithinTheTimeout() throws Exception {
		WeixinApiServer server = new WeixinApiServer(18080);
		server.start();
		try {
			String first = accessToken().getToken();
			assertNotNull(first);
			// The second call must come back with the same token as the first.
			assertEquals(first, accessToken().getToken());

			Transaction tx = sessionFactory.getCurrentSession().beginTransaction();
			assertEquals(first, weixinBO.loadCurrentAccessToken(WeixinConfig.getWeixinAppId(),
					WeixinConfig.getWeixinTokenTimeOut()).getToken());
			tx.commit();
		} finally {
			// The stub stops in finally, so its port is freed even when an assertion fails.
			server.stop();
		}
	}

	@Test
	void jsApiTicketIsServedOnlyWithinTheTimeout() throws Exception {
		long timeOut = WeixinConfig.getWeixinTokenTimeOut();
		WeixinTokenDTO ticket = new WeixinTokenDTO();
		ticket.setAppId(WeixinConfig.getWeixinAppId());
		ticket.setTokenType(WeixinBO.TOKEN_TYPE_JS_API_TICKET);
		ticket.setToken("ticket-1");
		Transaction tx = sessionFactory.getCurrentSession().beginTransaction();
		// The ticket is stamped with the current database time in milliseconds, inside the open
		// transaction.
		ticket.setAccessTokenTime(DBQueryExecution.getDbTimestamp("").getTime());
		weixinBO.saveWeixinToken(ticket);
		assertEquals("ticket-1", weixinBO.loadCurrentJsApiTicket(ticket.getAppId(), timeOut).getToken());

		// Moves the stamp back by the timeout plus one second. With a timeout of T ms the ticket
		// is then T + 1000 ms old, so the load must return null.
		ticket.setAccessTokenTime(ticket.getAccessTokenTime() - timeOut - 1000);
		weixinBO.saveWeixinToken(ticket);
		assertNull(weixinBO.loadCurrentJsApiTicket(ticket.getAppId(), timeOut));
		// Rolling back leaves the table without the ticket rows.
		tx.rollback();
	}
}
