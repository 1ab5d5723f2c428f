/*
 * Checks two things the application writes on its own: sys_log rows saved by a background thread
 * after requests that carry a menu id in _id, and the creator and updater columns filled in when
 * an account is saved. The log is written asynchronously, so its rows are polled with waitFor. The
 * account columns are read right after the save response returns.
 */
package com.alrivex.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.TestApp;
import com.alrivex.TestApp.Client;

import org.junit.jupiter.api.Test;

/**
 * 操作日志（后台线程保存）与保存时自动填写的创建/修改人信息
 */
class ActionLogInterceptorTest {

	/**
	 * Polls up to 50 times, 100 ms apart (about five seconds). It returns the first non-null
	 * value, or null if the row never appears, so callers can fail with their own message.
	 */
	private static Object waitFor(String sql, Object... paras) throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			Object v = TestApp.sql(sql, paras);
			if (v != null) {
				return v;
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	void loggedActionLeavesASysLogRow() throws Exception {
		new Client().admin().get("/sys/menu/treePage?_id=4");
		// The row is matched by the request URL and by the _id value 4, which must be stored as
		// operator_menu_id.
		Object id = waitFor("select id from sys_log where operator_url='/sys/menu/treePage' and operator_menu_id=4");
		assertNotNull(id, "sys_log row written by the log thread");
		assertEquals("菜单管理", TestApp.sql("select module from sys_log where id=?", id));
		assertEquals("树形查询", TestApp.sql("select operator from sys_log where id=?", id));
		assertEquals("treePage", TestApp.sql("select operator_method from sys_log where id=?", id));
		assertEquals("admin", TestApp.sql("select operator_user_name from sys_log where id=?", id));
		// 后台线程中保存，没有请求：创建 IP 为 127.0.0.1
		assertEquals("127.0.0.1", TestApp.sql("select create_ip from sys_log where id=?", id));
		assertNotNull(TestApp.sql("select create_time from sys_log where id=?", id));
	}

	@Test
	void menuLinkAndTheRequestsOfItsPageCarryTheMenuId() throws Exception {
		Client admin = new Client().admin();
		// The home page's script builds each menu link with _id set to that menu's id.
		assertTrue(admin.get("/").body().contains("'_id=' + m.id"), "menu links carry the menu id");
		// The menu id is looked up by name so the test does not depend on seed id numbering.
		int menuId = ((Number) TestApp.sql("select id from sys_menu where name='用户管理'")).intValue();
		// 菜单链接打开的页面，及其按 menuParam 带上 _id 的请求
		String page = admin.get("/sys/account?_id=" + menuId).body();
		// The page's script appends menuParam to its data and delete URLs, so those requests carry
		// the same _id.
		assertTrue(page.contains("'/sys/account/page?' + menuParam") && page.contains("'/sys/account/del?' + menuParam"), page);
		admin.get("/sys/account/page?_id=" + menuId + "&order=asc&page=1&rows=20");
		// Both opening the page and the data request it makes must be logged with the same menu
		// id.
		assertNotNull(waitFor("select id from sys_log where operator_url='/sys/account' and operator_menu_id=?", menuId));
		assertNotNull(waitFor("select id from sys_log where operator_url='/sys/account/page' and operator_menu_id=?", menuId));
	}

	@Test
	void savesFillCreateAndUpdateFields() {
		Client admin = new Client().admin();
		// Without obj.id the save inserts a new row.
		admin.post("/sys/account/save", "obj.usern", "audit1");
		Object id = TestApp.sql("select id from sys_account where usern='audit1'");
		// The seeded admin has id 1, and the request comes from loopback.
		assertEquals(1, ((Number) TestApp.sql("select create_user_id from sys_account where id=?", id)).intValue());
		assertEquals("admin", TestApp.sql("select create_user_name from sys_account where id=?", id));
		assertEquals("127.0.0.1", TestApp.sql("select create_ip from sys_account where id=?", id));
		assertNotNull(TestApp.sql("select uuid from sys_account where id=?", id));
		assertNotNull(TestApp.sql("select create_time from sys_account where id=?", id));

		// With obj.id the same row is updated, which fills the update columns.
		admin.post("/sys/account/save", "obj.id", id.toString(), "obj.name", "审计");
		assertEquals("admin", TestApp.sql("select update_user_name from sys_account where id=?", id));
		assertNotNull(TestApp.sql("select update_time from sys_account where id=?", id));
	}

}
