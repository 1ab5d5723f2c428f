/*
 * Binds each model class to its table name on the ActiveRecord plugin passed in. SysConfigPlugin
 * calls it before that plugin is added to the plugin list.
 */
package com.alrivex.model;

import com.jfinal.plugin.activerecord.ActiveRecordPlugin;

/**
 * 模型与数据表的映射，主键均为 id
 */
public class _MappingKit {

	/**
	 * A new model needs its own line here; without one its class has no table, and using its dao
	 * fails. Table names are the snake_case form of the class names minus the Sys prefix path,
	 * e.g. SysDictDetail to sys_dict_detail.
	 */
	public static void mapping(ActiveRecordPlugin arp) {
		arp.addMapping("sys_account", "id", SysAccount.class);
		arp.addMapping("sys_account_tag", "id", SysAccountTag.class);
		arp.addMapping("sys_button", "id", SysButton.class);
		arp.addMapping("sys_dept", "id", SysDept.class);
		arp.addMapping("sys_dict", "id", SysDict.class);
		arp.addMapping("sys_dict_detail", "id", SysDictDetail.class);
		arp.addMapping("sys_log", "id", SysLog.class);
		arp.addMapping("sys_menu", "id", SysMenu.class);
		arp.addMapping("sys_menu_item", "id", SysMenuItem.class);
		arp.addMapping("sys_module", "id", SysModule.class);
		arp.addMapping("sys_module_button", "id", SysModuleButton.class);
		arp.addMapping("sys_position", "id", SysPosition.class);
		arp.addMapping("sys_region", "id", SysRegion.class);
		arp.addMapping("sys_role", "id", SysRole.class);
		arp.addMapping("sys_role_account", "id", SysRoleAccount.class);
		arp.addMapping("sys_role_menu", "id", SysRoleMenu.class);
		arp.addMapping("sys_tag", "id", SysTag.class);
		arp.addMapping("sys_upload_files", "id", SysUploadFiles.class);
	}
}
