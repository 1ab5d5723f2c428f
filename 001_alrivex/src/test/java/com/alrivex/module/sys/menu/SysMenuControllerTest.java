/*
 * Exercises the menu admin pages end to end through an admin client, then checks the results in
 * the sys_menu table with direct SQL. Each menu row stores a path: the comma-joined ids of its
 * ancestors followed by its own id. The first test builds a three-level chain, moves its middle
 * node, and checks that the descendants' paths follow. It then checks tree paging, the parent
 * picker, search, and deletion. The second test checks that a list request with no name filter
 * counts every row, including a menu saved with an empty name.
 */
package com.alrivex.module.sys.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.TestApp;
import com.alrivex.TestApp.Client;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 菜单管理
 */
class SysMenuControllerTest {

	/**
	 * Looks up a menu id by name; if no row matches, the cast null makes intValue throw
	 * NullPointerException, so call it only after the save.
	 */
	private static int id(String name) {
		return ((Number) TestApp.sql("select id from sys_menu where name=?", name)).intValue();
	}

	/**
	 * Returns null when no menu has that name.
	 */
	private static String path(String name) {
		return (String) TestApp.sql("select path from sys_menu where name=?", name);
	}

	/**
	 * Collects the "name" of each row object in order, so tests can compare positions with
	 * indexOf.
	 */
	private static List<String> names(JSONArray rows) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.size(); i++) {
			names.add(rows.getJSONObject(i).getString("name"));
		}
		return names;
	}

	@Test
	void menusAreAddedMovedListedAndDeleted() {
		Client admin = new Client().admin();
		assertTrue(admin.get("/sys/menu").body().contains("菜单管理"));
		// obj.pid=2 preselects the built-in 系统管理 menu as the parent on the add form.
		assertTrue(admin.get("/sys/menu/add?obj.pid=2").body().contains("系统管理"), "add shows the parent");

		admin.post("/sys/menu/save", "obj.name", "m_root", "obj.sort", "9");
		admin.post("/sys/menu/save", "obj.name", "m_child", "obj.pid", String.valueOf(id("m_root")));
		admin.post("/sys/menu/save", "obj.name", "m_leaf", "obj.pid", String.valueOf(id("m_child")));
		// Ids are read back after each save because the child's pid must be the parent's generated
		// id. With ids 10, 11 and 12, m_leaf's path is "10,11,12".
		assertEquals(id("m_root") + "," + id("m_child") + "," + id("m_leaf"), path("m_leaf"));

		// m_child 移到 系统管理(2) 之下，其下级的 path 跟着变
		String uuid = (String) TestApp.sql("select uuid from sys_menu where name='m_child'");
		assertTrue(admin.get("/sys/menu/edit?uuid=" + uuid).body().contains("m_root"), "edit shows the parent");
		// Saving with an existing obj.id updates the row instead of inserting one. With ids 11 and
		// 12 after the move, the paths become "2,11" for m_child and "2,11,12" for m_leaf, so the
		// descendant is rewritten too.
		assertEquals("{\"rs\":\"ok\"}", admin.post("/sys/menu/save", "obj.id", String.valueOf(id("m_child")), "obj.name", "m_child",
				"obj.pid", "2").body());
		assertEquals("2," + id("m_child"), path("m_child"));
		assertEquals("2," + id("m_child") + "," + id("m_leaf"), path("m_leaf"));

		// rows=50 is large enough that the whole tree fits on one page, so the indexOf ordering
		// below can be checked on a single page.
		JSONObject tree = JSON.parseObject(admin.get("/sys/menu/treePage?rows=50").body());
		List<String> treeNames = names(tree.getJSONArray("rows"));
		assertTrue(treeNames.indexOf("系统管理") < treeNames.indexOf("m_leaf"), treeNames.toString());
		// total counts only the root menus, not every node in the tree.
		assertEquals(3, tree.getIntValue("total"), "roots are paged: 首页, 系统管理, m_root");

		// The parent choices for m_child must exclude m_child itself and its subtree, since
		// picking one of them would create a cycle.
		List<String> parents = names(JSON.parseObject(admin.get("/sys/menu/paranData?rows=50&data_id=" + id("m_child")).body())
				.getJSONArray("rows"));
		assertTrue(parents.contains("系统管理"));
		assertFalse(parents.contains("m_child") || parents.contains("m_leaf"), "a menu and its subtree cannot be its parent");

		// like_name=m_ matches the three menus created above.
		JSONObject page = JSON.parseObject(admin.get("/sys/menu/page?like_name=m_").body());
		assertEquals(3, page.getIntValue("total"));
		assertEquals(200, admin.get("/sys/menu/list").statusCode());
		assertEquals(200, admin.get("/sys/menu/parent?data_id=" + id("m_child")).statusCode());

		assertEquals("{\"rs\":\"ok\"}", admin.post("/sys/menu/del", "ids", String.valueOf(id("m_leaf"))).body());
		// After del, the row is gone, so the lookup returns null.
		assertNull(TestApp.sql("select id from sys_menu where name='m_leaf'"));
	}

	@Test
	void listPageSendsOnlyFilledInFieldsSoMenusWithoutNameAreListed() {
		Client admin = new Client().admin();
		// The rendered list page must contain the script filter that drops empty form fields, so
		// an empty name is never sent as a filter.
		assertTrue(admin.get("/sys/menu/list").body().contains(".filter(function (p) { return p[1] !== ''; })"), "empty fields are not sent");
		// Inserts a menu with an empty name under 系统管理, the row an empty-name filter would wrongly
		// keep or drop.
		admin.post("/sys/menu/save", "obj.id", "", "obj.name", "", "obj.pid", "2");

		// 打开列表页时发送的请求：名称没有填
		JSONObject page = JSON.parseObject(admin.get("/sys/menu/page?rows=20&page=1").body());
		// Without a name filter, total must equal the full row count, which includes the nameless
		// menu.
		assertEquals(((Number) TestApp.sql("select count(*) from sys_menu")).intValue(), page.getIntValue("total"));
	}

}
