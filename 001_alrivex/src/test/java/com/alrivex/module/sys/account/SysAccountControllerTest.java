/*
 * Exercises account management on the running application as the seeded admin: create, edit, list,
 * page and delete, the duplicate checks, and the query forms that /sys/account/page accepts. Those
 * forms are like_ and eq_ parameters, a JSON __group, JSON filterRules, and sorting. Results are
 * checked both in the JSON replies and directly in sys_account through TestApp.sql.
 */
package com.alrivex.module.sys.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.TestApp;
import com.alrivex.TestApp.Client;
import com.alrivex.kit.CryptographyKit;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * 用户管理
 */
class SysAccountControllerTest {

	/**
	 * Query values such as Chinese names and JSON text must be URL-encoded before they go into the
	 * query string.
	 */
	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	@Test
	void accountsAreAddedEditedListedAndDeleted() {
		Client admin = new Client().admin();
		assertTrue(admin.get("/sys/account").body().contains("用户管理"));
		assertTrue(admin.get("/sys/account/add").body().contains("name=\"obj.usern\""));

		// An empty obj.id makes the save an insert. The new account gets the default password the
		// assertion hashes with its user name, and login_back is 1.
		assertEquals("{\"rs\":\"ok\"}", admin.post("/sys/account/save", "obj.id", "", "obj.usern", "acc1", "obj.name", "账号一",
				"obj.mobile", "13911110001", "obj.status", "1", "obj.province_id", "1").body());
		assertEquals(CryptographyKit.md5("123456", "acc1"), TestApp.sql("select password from sys_account where usern='acc1'"));
		assertEquals(1, ((Number) TestApp.sql("select login_back from sys_account where usern='acc1'")).intValue());

		Object id = TestApp.sql("select id from sys_account where usern='acc1'");
		String uuid = (String) TestApp.sql("select uuid from sys_account where usern='acc1'");
		// The edit page is opened by uuid, not by id.
		assertTrue(admin.get("/sys/account/edit?uuid=" + uuid).body().contains("value=\"账号一\""));
		admin.post("/sys/account/save", "obj.id", id.toString(), "obj.usern", "acc1", "obj.name", "账号一改", "obj.mobile", "13911110001");
		assertEquals("账号一改", TestApp.sql("select name from sys_account where id=?", id));

		// like_name matches part of the name. Province id 1 comes back as the joined
		// province_name.
		JSONObject page = JSON.parseObject(admin.get("/sys/account/page?rows=5&like_name=" + enc("账号一")).body());
		assertEquals(1, page.getIntValue("total"));
		JSONObject row = page.getJSONArray("rows").getJSONObject(0);
		assertEquals("acc1", row.getString("usern"));
		assertEquals("北京市", row.getString("province_name"));

		// list returns a plain JSON array, not a paged object.
		JSONArray list = JSON.parseArray(admin.get("/sys/account/list?eq_usern=acc1").body());
		assertEquals(1, list.size());

		// Accounts to delete are given as the ids form parameter.
		assertEquals("{\"rs\":\"ok\"}", admin.post("/sys/account/del", "ids", id.toString()).body());
		assertNull(TestApp.sql("select id from sys_account where id=?", id));
	}

	@Test
	void listPageSendsOnlyFilledInFieldsSoAccountsWithoutNameAreListed() {
		Client admin = new Client().admin();
		// The page's script drops parameters whose value is empty before sending them.
		assertTrue(admin.get("/sys/account").body().contains(".filter(function (p) { return p[1] !== ''; })"), "empty fields are not sent");
		// An empty name is stored as NULL.
		admin.post("/sys/account/save", "obj.id", "", "obj.usern", "bare1", "obj.name", "", "obj.mobile", "", "obj.status", "1");
		assertNull(TestApp.sql("select name from sys_account where usern='bare1'"));

		// 打开列表页时发送的请求：查询条件都没有填
		JSONObject page = JSON.parseObject(admin.get("/sys/account/page?order=asc&page=1&rows=20").body());
		// With no conditions, total must equal the full table count, so rows with a NULL name are
		// not filtered out.
		assertEquals(((Number) TestApp.sql("select count(*) from sys_account")).intValue(), page.getIntValue("total"));
	}

	@Test
	void duplicateMobileIsRefused() {
		Client admin = new Client().admin();
		// Without obj.id both saves are inserts; the second reuses the mobile number.
		admin.post("/sys/account/save", "obj.usern", "acc2", "obj.mobile", "13911110002");
		assertTrue(admin.post("/sys/account/save", "obj.usern", "acc3", "obj.mobile", "13911110002").body().contains("手机号已存在"));
	}

	@Test
	void duplicateUserNameIsRefused() {
		Client admin = new Client().admin();
		admin.post("/sys/account/save", "obj.usern", "acc4");
		assertTrue(admin.post("/sys/account/save", "obj.usern", "acc4").body().contains("用户名重复"));
	}

	@Test
	void pageTakesGroupAndFilterRulesAndSorting() {
		// These accounts are inserted directly, with no role.
		TestApp.account("rule_a", "x", 1, 1, null);
		TestApp.account("rule_b", "x", 1, 1, null);
		TestApp.account("rule_c", "x", 1, 1, null);
		Client admin = new Client().admin();

		String group = "{\"op\":\"or\",\"rules\":[{\"field\":\"usern\",\"op\":\"eq\",\"value\":\"rule_a\",\"type\":\"string\"},"
				+ "{\"field\":\"usern\",\"op\":\"eq\",\"value\":\"rule_c\",\"type\":\"string\"}]}";
		// The or-group matches rule_a and rule_c, and sorting usern descending puts rule_c first.
		JSONArray rows = JSON.parseObject(admin.get("/sys/account/page?sort=usern&order=desc&__group=" + enc(group)).body())
				.getJSONArray("rows");
		assertEquals("rule_c", rows.getJSONObject(0).getString("usern"));
		assertEquals("rule_a", rows.getJSONObject(1).getString("usern"));
		assertEquals(2, rows.size());

		String rules = "[{\"field\":\"usern\",\"op\":\"like\",\"value\":\"rule_\"},{\"field\":\"usern\",\"op\":\"neq\",\"value\":\"rule_a\"}]";
		// like rule_ matches the three accounts and neq drops rule_a, leaving two; ascending order
		// puts rule_b first.
		JSONObject page = JSON.parseObject(admin.get("/sys/account/page?sort=usern&order=asc&filterRules=" + enc(rules)).body());
		assertEquals(2, page.getIntValue("total"));
		assertEquals("rule_b", page.getJSONArray("rows").getJSONObject(0).getString("usern"));
	}

	@Test
	void nameWithAnApostropheIsFound() {
		TestApp.account("o'neil", "x", 1, 1, null);
		// The apostrophe must not break the generated query, and exactly one account matches.
		JSONObject page = JSON.parseObject(new Client().admin().get("/sys/account/page?like_usern=" + enc("o'neil")).body());
		assertEquals(1, page.getIntValue("total"));
	}

}
