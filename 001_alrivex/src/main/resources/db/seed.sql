-- 001 的初始数据：管理员 admin / 123456（密码为 md5(密码, 用户名)），一个角色及其菜单与模块
SET NAMES utf8mb4;

INSERT INTO `sys_region` (`id`, `uuid`, `area_name`, `level_id`, `parent_area_id`, `orderno`) VALUES
  (1, 'region-1', '北京市', 1, NULL, 1),
  (2, 'region-2', '市辖区', 2, 1, 1),
  (3, 'region-3', '东城区', 3, 2, 1);

INSERT INTO `sys_account` (`id`, `uuid`, `usern`, `password`, `name`, `nick_name`, `mobile`, `state`, `status`, `login_back`, `login_count`, `province_id`, `city_id`, `area_id`, `create_user_id`, `create_user_name`, `create_time`, `create_ip`) VALUES
  (1, 'account-admin', 'admin', 'a66abb5684c45962d887564f08346e8d', '管理员', '管理员', '13800000000', 1, 1, 1, 0, 1, 2, 3, 0, 'sys', NOW(), '127.0.0.1');

INSERT INTO `sys_role` (`id`, `uuid`, `name`, `remark`, `menu_item_id`) VALUES
  (1, 'role-admin', '管理员', '后台全部菜单', 1);

INSERT INTO `sys_role_account` (`id`, `uuid`, `role_id`, `account_id`) VALUES
  (1, 'role-account-1', 1, 1);

INSERT INTO `sys_menu_item` (`id`, `uuid`) VALUES
  (1, 'menu-item-1');

-- 模块：url 不以 / 结尾时只有该地址（需 <module_no>:list）；以 / 结尾时含列表、page、add、edit、save 等子地址。
-- 首页模块附带欢迎页、菜单数据与修改密码的权限。
INSERT INTO `sys_module` (`id`, `uuid`, `module_no`, `url`, `depend`) VALUES
  (1, 'module-1', 1, '/', '2:list,3:list,4:list,5:list'),
  (2, 'module-2', 2, '/welcome', NULL),
  (3, 'module-3', 3, '/menu', NULL),
  (4, 'module-4', 4, '/updatePass', NULL),
  (5, 'module-5', 5, '/savePassw', NULL),
  (6, 'module-10', 10, '/sys/account/', NULL),
  (7, 'module-11', 11, '/sys/menu/', NULL);

-- 菜单：path 为从根到本菜单的 id
INSERT INTO `sys_menu` (`id`, `uuid`, `name`, `pid`, `path`, `module_no`, `sort`, `is_show`, `param`, `menu_item_id`) VALUES
  (1, 'menu-1', '首页', NULL, '1', 1, 1, 1, NULL, 1),
  (2, 'menu-2', '系统管理', NULL, '2', NULL, 2, 1, NULL, 1),
  (3, 'menu-3', '用户管理', 2, '2,3', 10, 1, 1, NULL, 1),
  (4, 'menu-4', '菜单管理', 2, '2,4', 11, 2, 1, NULL, 1);

INSERT INTO `sys_role_menu` (`id`, `uuid`, `role_id`, `menu_id`) VALUES
  (1, 'role-menu-1', 1, 1),
  (2, 'role-menu-2', 1, 2),
  (3, 'role-menu-3', 1, 3),
  (4, 'role-menu-4', 1, 4);
