-- 001 的数据表（MariaDB / MySQL）：每张表都有 id、uuid 与创建/修改人信息等公共字段
SET NAMES utf8mb4;

DROP TABLE IF EXISTS `sys_account`;
CREATE TABLE `sys_account` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `usern` varchar(64) DEFAULT NULL COMMENT '用户名',
  `password` varchar(64) DEFAULT NULL COMMENT 'md5(密码, 用户名或手机号)',
  `name` varchar(64) DEFAULT NULL,
  `nick_name` varchar(64) DEFAULT NULL,
  `mobile` varchar(32) DEFAULT NULL,
  `email` varchar(128) DEFAULT NULL,
  `sex` int DEFAULT NULL,
  `state` int DEFAULT 1 COMMENT '0 锁定',
  `status` int DEFAULT NULL COMMENT '0 审核中 1 通过 2 未通过',
  `login_back` int DEFAULT 0 COMMENT '1 可登录后台',
  `login_count` int DEFAULT 0,
  `last_login_time` datetime DEFAULT NULL,
  `last_login_ip` varchar(64) DEFAULT NULL,
  `province_id` int DEFAULT NULL,
  `city_id` int DEFAULT NULL,
  `area_id` int DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`),
  UNIQUE KEY `uk_sys_account_usern` (`usern`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='账号';

DROP TABLE IF EXISTS `sys_account_tag`;
CREATE TABLE `sys_account_tag` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='账号标签';

DROP TABLE IF EXISTS `sys_button`;
CREATE TABLE `sys_button` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='按钮';

DROP TABLE IF EXISTS `sys_dept`;
CREATE TABLE `sys_dept` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='部门';

DROP TABLE IF EXISTS `sys_dict`;
CREATE TABLE `sys_dict` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='字典';

DROP TABLE IF EXISTS `sys_dict_detail`;
CREATE TABLE `sys_dict_detail` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `dict_no` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='字典明细';

DROP TABLE IF EXISTS `sys_log`;
CREATE TABLE `sys_log` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `operator_user_id` int DEFAULT NULL,
  `operator_user_name` varchar(64) DEFAULT NULL,
  `operator_time` datetime DEFAULT NULL,
  `operator_ip` varchar(64) DEFAULT NULL,
  `operator_menu_id` int DEFAULT NULL,
  `operator_url` varchar(255) DEFAULT NULL,
  `operator_method` varchar(64) DEFAULT NULL,
  `param` text DEFAULT NULL,
  `module` varchar(64) DEFAULT NULL,
  `operator` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='操作日志';

DROP TABLE IF EXISTS `sys_menu`;
CREATE TABLE `sys_menu` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `name` varchar(64) DEFAULT NULL,
  `pid` int DEFAULT NULL COMMENT '父菜单，根菜单为空',
  `path` varchar(255) DEFAULT NULL COMMENT '从根到本菜单的 id，逗号分隔',
  `module_no` int DEFAULT NULL,
  `sort` int DEFAULT 0,
  `is_show` int DEFAULT 1,
  `param` varchar(255) DEFAULT NULL,
  `menu_item_id` int DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='菜单';

DROP TABLE IF EXISTS `sys_menu_item`;
CREATE TABLE `sys_menu_item` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='菜单分组';

DROP TABLE IF EXISTS `sys_module`;
CREATE TABLE `sys_module` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `module_no` int DEFAULT NULL,
  `url` varchar(255) NOT NULL COMMENT '以 / 结尾时含 page/add/edit/save 等子地址',
  `depend` varchar(500) DEFAULT NULL COMMENT '附带的权限，逗号分隔',
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='模块（权限地址）';

DROP TABLE IF EXISTS `sys_module_button`;
CREATE TABLE `sys_module_button` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='模块按钮';

DROP TABLE IF EXISTS `sys_position`;
CREATE TABLE `sys_position` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='职位';

DROP TABLE IF EXISTS `sys_region`;
CREATE TABLE `sys_region` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `area_name` varchar(64) DEFAULT NULL,
  `level_id` int DEFAULT NULL COMMENT '1 省 2 市 3 区县',
  `parent_area_id` int DEFAULT NULL,
  `orderno` int DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='地区';

DROP TABLE IF EXISTS `sys_role`;
CREATE TABLE `sys_role` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `name` varchar(64) DEFAULT NULL,
  `remark` varchar(255) DEFAULT NULL,
  `menu_item_id` int DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='角色';

DROP TABLE IF EXISTS `sys_role_account`;
CREATE TABLE `sys_role_account` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `role_id` int DEFAULT NULL,
  `account_id` int DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='角色-账号';

DROP TABLE IF EXISTS `sys_role_menu`;
CREATE TABLE `sys_role_menu` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `role_id` int DEFAULT NULL,
  `menu_id` int DEFAULT NULL,
  `buttons` varchar(255) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='角色-菜单';

DROP TABLE IF EXISTS `sys_tag`;
CREATE TABLE `sys_tag` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `name` varchar(64) DEFAULT NULL,
  `expression` varchar(500) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='标签';

DROP TABLE IF EXISTS `sys_upload_files`;
CREATE TABLE `sys_upload_files` (
  `id` int NOT NULL AUTO_INCREMENT,
  `uuid` varchar(64) DEFAULT NULL,
  `original_name` varchar(255) DEFAULT NULL,
  `file_name` varchar(255) DEFAULT NULL,
  `path_name` varchar(500) DEFAULT NULL,
  `file_type` varchar(32) DEFAULT NULL,
  `file_size` double DEFAULT NULL,
  `remark` varchar(255) DEFAULT NULL,
  `create_user_id` int DEFAULT NULL,
  `create_user_name` varchar(64) DEFAULT NULL,
  `create_time` datetime DEFAULT NULL,
  `create_ip` varchar(64) DEFAULT NULL,
  `update_user_id` int DEFAULT NULL,
  `update_user_name` varchar(64) DEFAULT NULL,
  `update_time` datetime DEFAULT NULL,
  `update_ip` varchar(64) DEFAULT NULL,
  `version` int DEFAULT 0,
  `is_del` int DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='上传文件';
