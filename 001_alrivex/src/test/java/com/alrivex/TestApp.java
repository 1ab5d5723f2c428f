/*
 * Shared fixture for every integration test. base() starts the application once per test JVM and
 * caches its URL, sql() runs statements against the rebuilt database, account() inserts accounts
 * that can log in, and Client acts as a browser with its own cookies. Startup rebuilds the
 * database from the schema and seed scripts, deletes Redis keys under the shiro- prefix and copies
 * the webapp into a scratch directory. It then launches Main in a child JVM and waits for the port
 * that Main prints. Because sql() and Client call base() first, a test can use either one without
 * any setup of its own.
 */
package com.alrivex;

import com.alrivex.kit.CryptographyKit;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.webapp.WebAppContext;

import redis.clients.jedis.Jedis;

/**
 * 测试用：在内嵌 Jetty 中按 WEB-INF/web.xml 启动整个程序（Shiro、EConfig 及其配置），连接
 * 127.0.0.1:3306 的 alrivex001 和 127.0.0.1:6379 的 Redis。每次测试运行只启动一次，启动前用
 * db/schema.sql、db/seed.sql 重建数据库并清除 Shiro 的 Redis 缓存。
 */
public final class TestApp {

	/**
	 * sql() connects here. start() drops and recreates this schema before the application starts,
	 * so rows from earlier runs never survive.
	 */
	public static final String DB = "jdbc:mariadb://127.0.0.1:3306/alrivex001";
	/** 应用的 web 根目录（src/main/webapp 的副本，上传的文件也在这里） */
	public static final File WEB_ROOT = new File("target/test-webapp").getAbsoluteFile();

	/**
	 * Holds the application root URL. It stays null until start() succeeds and is only read and
	 * written under the lock of base().
	 */
	private static String base;

	private TestApp() {
	}

	/**
	 * Synchronized so that tests running in parallel start only one child process. If start()
	 * throws, base stays null and the error is rethrown unchecked, so the next call runs start()
	 * again from scratch.
	 */
	public static synchronized String base() {
		if (base == null) {
			try {
				base = start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return base;
	}

	private static String start() throws Exception {
		// allowMultiQueries lets one execute run the whole drop/create/use chain and each complete
		// script file. The URL names no database because that database is about to be dropped.
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/?allowMultiQueries=true", "root", "");
				Statement st = c.createStatement()) {
			// The trailing use makes the script statements that follow on this same Statement
			// apply to the new database.
			st.execute("drop database if exists alrivex001; create database alrivex001 default character set utf8mb4; use alrivex001");
			for (String f : new String[] { "schema.sql", "seed.sql" }) {
				// The schema script runs before the seed script so that the seed inserts find
				// their tables.
				st.execute(Files.readString(new File("src/main/resources/db/" + f).toPath()));
			}
		}
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			// Only keys with the shiro- prefix are deleted, so entries cached by earlier runs
			// cannot outlive the database they were built from.
			for (String key : jedis.keys("shiro-*")) {
				jedis.del(key);
			}
		}
		// Deleting before copying removes files uploaded by earlier runs, which tests would
		// otherwise find when they read uploads back from WEB_ROOT.
		FileUtils.deleteDirectory(WEB_ROOT);
		FileUtils.copyDirectory(new File("src/main/webapp"), WEB_ROOT);

		// 与 jetty:run 一样，程序的类和依赖由 web 应用的类加载器加载，不在系统类路径上
		// （cglib 会从系统类路径读取被代理类的字节码，读不了 Java 17 的类文件）
		List<String> server = new ArrayList<String>();
		List<String> app = new ArrayList<String>();
		// Surefire passes the test classpath in this property; outside Surefire the JVM's own
		// classpath is used instead.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// Splits the classpath in two. Container jars (Jetty, Jasper, the JDT compiler, the
		// servlet API, annotations, ASM) and test-classes, which holds Main, go on the child's
		// system classpath. Every other entry except the JSP API, JUnit and Maven jars goes to the
		// webapp class loader. Backslashes are turned into slashes first so the patterns also
		// match Windows paths.
		for (String entry : cp.split(File.pathSeparator)) {
			String e = entry.replace('\\', '/');
			if (e.matches(".*/(org/eclipse/jetty|org/mortbay/jasper|org/eclipse/jdt|javax/servlet/javax\\.servlet-api|javax/annotation|org/ow2/asm)/.*")
					|| e.endsWith("target/test-classes")) {
				server.add(entry);
			} else if (!e.matches(".*/(javax/servlet/jsp/jsp-api|org/junit|org/opentest4j|org/apiguardian|org/apache/maven)/.*")) {
				app.add(entry);
			}
		}
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		// Only --add-opens flags given to this JVM are copied to the child so it gets the same
		// module access; other JVM arguments are not passed on.
		for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
			if (arg.startsWith("--add-opens")) {
				cmd.add(arg);
			}
		}
		// Main receives the web root as args[0] and the application classpath, joined with commas,
		// as args[1].
		cmd.addAll(Arrays.asList("-cp", String.join(File.pathSeparator, server), Main.class.getName(), WEB_ROOT.getPath(),
				String.join(",", app)));
		File log = new File("target/test-app.log");
		// stdout and stderr both go to the log file, which keeps the child's diagnostics and also
		// carries the started-port line.
		final Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
		// Nothing else stops the child JVM, so this hook destroys it when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 600 && process.isAlive(); i++) {
			for (String line : Files.readAllLines(log.toPath())) {
				if (line.startsWith(Main.STARTED)) {
					return "http://127.0.0.1:" + line.substring(Main.STARTED.length()).trim();
				}
			}
			Thread.sleep(100);
		}
		// Reached when the wait times out or the child exits early; the log file holds the reason.
		throw new IllegalStateException("the application did not start, see " + log.getAbsolutePath());
	}

	/** 在另一个 JVM 中运行：内嵌 Jetty 按 web.xml 启动 web 应用，端口随机 */
	public static class Main {
		/**
		 * start() looks for log lines that begin with this marker and reads everything after it as
		 * the port; the trailing space separates the marker from the number.
		 */
		static final String STARTED = "TEST-APP-STARTED ";

		public static void main(String[] args) throws Exception {
			Server server = new Server();
			// No port is set, so the connector binds a free port chosen by the system. The host is
			// limited to loopback, and the port is read back with getLocalPort after start.
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			server.addConnector(connector);
			WebAppContext context = new WebAppContext(args[0], "/");
			// Adds the comma-separated application classpath to the web application's class loader
			// only.
			context.setExtraClasspath(args[1]);
			// Registered under the InstanceManager class name, the attribute Jasper looks up on
			// the context.
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			// Added as a managed bean so its doStart runs inside the context's own startup.
			context.addBean(new JspStarter(context), true);
			// A failure while starting the web application then makes server.start() throw. The
			// child exits, and start() stops waiting instead of reporting an application that
			// started broken.
			context.setThrowUnavailableOnStartupException(true);
			server.setHandler(context);
			server.start();
			// Printed only after start() returns without error; this is the line the parent
			// process waits for.
			System.out.println(STARTED + connector.getLocalPort());
			// Blocks the main thread so the child JVM keeps serving until the parent destroys it.
			server.join();
		}

		/** 在 web 应用启动时初始化 JSP 引擎 */
		static class JspStarter extends AbstractLifeCycle implements ServletContextHandler.ServletContainerInitializerCaller {
			private final WebAppContext context;

			JspStarter(WebAppContext context) {
				this.context = context;
			}

			@Override
			protected void doStart() throws Exception {
				// Calls the Jasper initializer directly, with a null class set, on this context's
				// servlet context.
				new JettyJasperInitializer().onStartup(null, context.getServletContext());
			}
		}
	}

	/** 执行 SQL，返回第一行第一列（没有结果集时返回 null）；库先按 seed 建好 */
	public static Object sql(String sql, Object... paras) {
		// Ensures the database has been rebuilt and the application is running before any query.
		base();
		// Opens a new connection for each call. JDBC autocommit is on by default, so each
		// statement is committed at once and the application sees it.
		try (Connection c = DriverManager.getConnection(DB, "root", ""); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < paras.length; i++) {
				// JDBC parameter indexes start at 1.
				ps.setObject(i + 1, paras[i]);
			}
			// execute returns false for inserts, updates and deletes, which all yield null.
			if (!ps.execute()) {
				return null;
			}
			try (ResultSet rs = ps.getResultSet()) {
				// Only the first column of the first row is returned. An empty result also gives
				// null, so callers cannot tell "no row" from a NULL value.
				return rs.next() ? rs.getObject(1) : null;
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 新建账号，密码按登录的规则加密（md5(密码, 用户名)）；roleId 不为空时加入该角色
	 */
	public static int account(String usern, String pwd, Integer state, Integer status, Integer roleId) {
		// The password is hashed with the user name as the second argument, following the login
		// rule, so the new account can log in. login_back is always 1.
		sql("insert into sys_account (uuid, usern, password, state, status, login_back) values (?,?,?,?,?,1)",
				UUID.randomUUID().toString(), usern, CryptographyKit.md5(pwd, usern), state, status);
		// The id is read back by user name, so this relies on usern being unique in the table.
		int id = ((Number) sql("select id from sys_account where usern=?", usern)).intValue();
		if (roleId != null) {
			sql("insert into sys_role_account (role_id, account_id) values (?,?)", roleId, id);
		}
		return id;
	}

	/** 一个浏览器：有自己的 cookie（会话），不自动跟随重定向 */
	public static class Client {
		/**
		 * Each Client has its own CookieManager, so sessions are never shared between instances.
		 * Redirects are not followed, so tests can check 302 responses and their Location header.
		 */
		private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NEVER).build();

		public HttpResponse<String> get(String path) {
			// path is appended directly to base(), so it must start with a slash.
			return send(HttpRequest.newBuilder(URI.create(base() + path)).GET().build());
		}

		public HttpResponse<byte[]> getBytes(String path) {
			try {
				// Returns the body as bytes for binary responses such as images.
				return http.send(HttpRequest.newBuilder(URI.create(base() + path)).GET().build(), HttpResponse.BodyHandlers.ofByteArray());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		/** 表单提交，参数为 名, 值, 名, 值… */
		public HttpResponse<String> post(String path, String... nameValues) {
			// nameValues must hold name/value pairs; an odd count throws
			// ArrayIndexOutOfBoundsException. For example, ("a", "b c", "x", "1") gives a=b+c&x=1.
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < nameValues.length; i += 2) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
			}
			return send(HttpRequest.newBuilder(URI.create(base() + path))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build());
		}

		public HttpResponse<String> send(HttpRequest request) {
			try {
				// Checked IO and interrupt exceptions are wrapped unchecked so tests need no
				// throws clauses.
				return http.send(request, HttpResponse.BodyHandlers.ofString());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		public HttpResponse<String> login(String usern, String pwd) {
			get("/login");
			// Returns the raw response: a 302 redirect on success, otherwise the login page with
			// its message.
			return post("/dologin", "usern", usern, "pwd", pwd);
		}

		/** 以种子数据中的管理员登录 */
		public Client admin() {
			HttpResponse<String> rs = login("admin", "123456");
			// A successful login answers with a redirect; any other status is treated as failure,
			// and the body holds the reason.
			if (rs.statusCode() != 302) {
				throw new IllegalStateException("admin login failed: " + rs.body());
			}
			// Returns this, so a test can write new Client().admin() in one expression.
			return this;
		}
	}

}
