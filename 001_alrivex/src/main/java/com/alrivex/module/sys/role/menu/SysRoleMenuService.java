/*
 * Reads and clears role-to-menu links: the buttons a set of roles has on a menu, the menus of a
 * role's menu item with the ones it holds marked, and removal by role. findRoleDetailBtns gathers
 * the comma-separated button ids stored on each role's row and resolves them through the button
 * service, keeping the stored id order.
 */
package com.alrivex.module.sys.role.menu;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysButton;
import com.alrivex.model.SysRoleMenu;
import com.alrivex.module.sys.button.SysButtonService;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.jfinal.aop.Duang;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 角色-菜单
 */
public class SysRoleMenuService extends EService<SysRoleMenu> {
	public static SysRoleMenuService service = Duang.duang(SysRoleMenuService.class);

	public SysRoleMenu getModel() {
		return SysRoleMenu.dao;
	}

	/**
	 * 查询菜单-明细
	 * @param menu_detail_id 菜单明细id
	 * @param roles  角色
	 * @return
	 */
	public List<SysButton> findRoleDetailBtns(Long menu_detail_id, List<Long> roles) {
		// One SELECT per role is built from this template and joined with union all, so menu 5
		// with roles [1,2] reads the buttons column for role_id=1 union all role_id=2.
		String template = new StringBuilder(" SELECT buttons from sys_role_menu where menu_id=")
				.append(menu_detail_id).append(" and role_id=%s ").toString();
		List<String> sqls = Lists.newArrayList();
		if (roles != null && roles.size() > 0) {
			sqls.add(String.format(template, roles.get(0)));
			if (roles.size() > 1) {
				for (int i = 1; i < roles.size(); i++) {
					sqls.add(String.format(template, roles.get(i)));
				}
			}
			// Rows holding "3,7" and "7" yield [3,7,7]: blank entries are dropped and repeats
			// across roles are kept.
			List<Record> rows = find(sqls.size() > 1 ? Joiner.on(" union all ").join(sqls) : sqls.get(0));
			List<String> buttons = Lists.newArrayList();
			for (Record row : rows) {
				Object value = row.get("buttons");
				if (value != null) {
					for (String id : String.valueOf(value).split(",")) {
						if (!id.trim().isEmpty()) {
							buttons.add(id.trim());
						}
					}
				}
			}

			// Guava's transform gives a lazy view, and NumberUtils.toLong turns an unparsable id
			// into 0.
			List<Long> LongBtns = Lists.transform(buttons, new Function<String, Long>() {
				@Override
				public Long apply(String input) {
					return NumberUtils.toLong(input);
				}
			});

			if (buttons != null && buttons.size() > 0) {
				List<SysButton> btns = SysButtonService.service.findByIds(LongBtns);
				btns = sort(btns, LongBtns);
				return btns;
			}
		}
		// Null, not an empty list, comes back when roles is null or empty or no button id was
		// found.
		return null;
	}

	/**
	 * Rebuilds the list in the order of ids, skipping ids with no matching button and repeating a
	 * button once per occurrence of its id, so ids [3,7,7] give button 3, then button 7 twice.
	 */
	private List<SysButton> sort(List<SysButton> btns, List<Long> ids) {
		List<SysButton> temp = Lists.newArrayList();
		for (Long id : ids) {
			for (SysButton cb : btns) {
				if (cb.getId().equals(id)) {
					temp.add(cb);
					break;
				}
			}
		}
		return temp;
	}

	/**
	 * 角色-菜单
	 * @param role_id
	 * @return
	 */
	public List<Record> roleMenu(int role_id){
		// Every menu of the role's menu item is returned; check_id is non-null only where the role
		// already has that menu, which lets callers mark the held entries.
		String sql = " SELECT menu.id,menu.name,menu.pid,menu.sort,rmenu.id check_id from sys_menu menu" +
					 " LEFT JOIN sys_role_menu rmenu on menu.id=rmenu.menu_id and rmenu.role_id=?" +
					 " where menu.menu_item_id=(SELECT menu_item_id from sys_role where id=?) ORDER BY menu.sort asc ";
		List<Record> list = find(sql,role_id,role_id);
		return list;
	}

	/**
	 * 删除角色-菜单
	 * @param role_id
	 */
	public void delByRole(int role_id) {
		getModel().deleteBy("role_id=?", role_id);
	}
}
