package com.alrivex.shiro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.kit.CryptographyKit;
import com.alrivex.model._MappingKit;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.redis.Cache;
import com.jfinal.plugin.redis.IKeyNamingPolicy;
import com.jfinal.plugin.redis.Redis;
import com.jfinal.plugin.redis.serializer.FstSerializer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.Subject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mariadb.jdbc.MariaDbDataSource;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * 登录令牌经 ShiroDbRealm 认证；数据库为 127.0.0.1:3306 上的 alrivex001_test（按 db/schema.sql 建表），
 * Redis 用第 15 号库。
 */
class CaptchaFormAuthenticationInterceptorTest {

	private static final String SERVER = "jdbc:mariadb://127.0.0.1:3306/";
	private static final String DB = "alrivex001_test";
	/**
	 * Opened once in start and closed in stop, so every test shares the same database and Redis
	 * connection.
	 */
	private static ActiveRecordPlugin arp;
	private static JedisPool pool;

	@BeforeAll
	static void start() throws Exception {
		String schema;
		// The whole schema script is read as UTF-8 text and executed in a single statement below.
		try (InputStream in = CaptchaFormAuthenticationInterceptorTest.class.getResourceAsStream("/db/schema.sql")) {
			schema = new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
		}
		// Recreates the test database from scratch, so each run starts from an empty schema.
		try (Connection conn = DriverManager.getConnection(SERVER, "root", ""); Statement st = conn.createStatement()) {
			st.execute("drop database if exists " + DB);
			st.execute("create database " + DB + " default character set utf8mb4");
		}
		// allowMultiQueries=true lets the MariaDB driver run the multi-statement schema script
		// through one execute call.
		try (Connection conn = DriverManager.getConnection(SERVER + DB + "?allowMultiQueries=true", "root", "");
				Statement st = conn.createStatement()) {
			st.execute(schema);
			// The stored password is the MD5 of the test password salted with the usern "admin",
			// so the realm must hash with that usern even when the login uses the mobile number.
			st.execute("insert into sys_account (usern, password, mobile, state) values ('admin', '"
					+ CryptographyKit.md5("s3cret", "admin") + "', '13800138000', 1)");
		}
		// ActiveRecord models mapped by _MappingKit use this data source under the config name
		// "main", which the realm's account lookups go through.
		MariaDbDataSource ds = new MariaDbDataSource(SERVER + DB + "?user=root&password=");
		arp = new ActiveRecordPlugin("main", ds);
		_MappingKit.mapping(arp);
		arp.start();
		// 2000 is the Jedis connection timeout in milliseconds; the cache is registered so
		// Redis-backed code called during login can find it.
		pool = new JedisPool(new JedisPoolConfig(), "127.0.0.1", 6379, 2000, null, 15);
		Redis.addCache(new Cache("test", pool, FstSerializer.me, IKeyNamingPolicy.defaultKeyNamingPolicy));
	}

	@AfterAll
	static void stop() throws Exception {
		// Clears Redis before the pool is closed, since a resource can only be taken from an open
		// pool.
		try (Jedis jedis = pool.getResource()) {
			jedis.flushDB();
		}
		Redis.removeCache("test");
		pool.close();
		arp.stop();
		try (Connection conn = DriverManager.getConnection(SERVER, "root", ""); Statement st = conn.createStatement()) {
			st.execute("drop database if exists " + DB);
		}
	}

	@Test
	void tokenForUsernLogsIn() throws Exception {
		// Logs in by usern: the principal is the name that was typed.
		Subject subject = login("admin", "s3cret");
		assertTrue(subject.isAuthenticated());
		assertEquals("admin", subject.getPrincipal());
	}

	@Test
	void tokenForMobileIsHashedWithTheAccountsUsern() throws Exception {
		// Logs in by mobile number: the principal stays the mobile number, and the password still
		// matches because it is hashed with the account's usern.
		Subject subject = login("13800138000", "s3cret");
		assertTrue(subject.isAuthenticated());
		assertEquals("13800138000", subject.getPrincipal());
	}

	/** Runs the interceptor on a login form and logs the token it leaves in "shiroToken" in. */
	private static Subject login(String usern, String pwd) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("usern", usern);
		params.put("pwd", pwd);
		Map<String, Object> attrs = new HashMap<>();
		// Dynamic proxy for the request: parameters come from params, attributes are read and
		// written in attrs, the remote address is loopback, and any other method returns null.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, m, args) -> {
					switch (m.getName()) {
					case "getParameter": return params.get(args[0]);
					case "getAttribute": return attrs.get(args[0]);
					case "setAttribute": return attrs.put((String) args[0], args[1]);
					case "getRemoteAddr": return "127.0.0.1";
					default: return null;
					}
				});
		// An empty anonymous subclass, since only the controller's request binding is needed.
		Controller controller = new Controller() {
		};
		// init is not public, so it is called through reflection; the response and URL parameter
		// stay null because the interceptor only reads the request.
		Method init = Controller.class.getDeclaredMethod("init", HttpServletRequest.class, HttpServletResponse.class, String.class);
		init.setAccessible(true);
		init.invoke(controller, request, null, null);
		// One-element array so the anonymous Invocation can record that the action ran.
		boolean[] invoked = { false };
		new CaptchaFormAuthenticationInterceptor().intercept(new Invocation() {
			public Controller getController() {
				return controller;
			}
			public void invoke() {
				invoked[0] = true;
			}
		});
		// No captcha parameter is sent, yet the interceptor is expected to pass control on to
		// invoke.
		assertTrue(invoked[0]);

		Subject subject = new Subject.Builder(new DefaultSecurityManager(new ShiroDbRealm())).buildSubject();
		subject.login((CaptchaUsernamePasswordToken) attrs.get("shiroToken"));
		return subject;
	}
}
