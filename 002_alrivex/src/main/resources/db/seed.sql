-- 002 seed: the program of SystemConfig.xml PROGRAMNO (ALRIVEX), one organisation, the
-- administrator admin / admin123 in the group ADMIN, the program and the system-management menus and
-- modules assigned to that group. (The queries of the pages are in seed-views.sql; the dictionary YESNO
-- and the query SYS_USER_LIST come with the query extension, com/alrivex/core/config/*/*.xml.)
-- PASSWORD is the login's StringHelper.toMD5: Base64 of the MD5 digest of the UTF-8 password.

insert into SYS_PROGRAM (PROGRAMNO, PROGRAMNAME, ISPLATFORMSHOW, ISEFRAME, INNERIP, WEBPORT, WEBROOT, FRAMEURL, ORDERBY, VALID)
values ('ALRIVEX', 'alrivex平台', '1', '1', 'localhost', '8082', '', 'index.action', 1, '1');

insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME, SUPORGID, USERORDER, VALID)
values ('ORG001', '001', '总部', '', 1, '1');

insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, PROGRAMNO, ISADMIN, ISCANCEL, ISIPBIND, ISUSERSQL, DEPARTMENT, DEPARTMENTNAME, USERORDER)
values ('admin', '系统管理员', 'AZICOnu9cyUFFvBp3xi1AA==', 'ALRIVEX', '1', '0', '0', '0', 'ORG001', '总部', 1);

insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID, ISMAINORG) values ('OL_admin', 'ORG001', 'admin', '1');

insert into SYS_USER_GROUP_CFG (GROUPNO, GROUPNAME, PROGRAMNO, SUPGROUPNO) values ('ADMIN', '系统管理员组', 'ALRIVEX', '');
insert into SYS_USER_GROUP_LIST (GROUPNO, USERID, ADMINFLAG) values ('ADMIN', 'admin', '1');

insert into SYS_PROGRAM_ASSIGN (ASSIGNID, PROGRAMNO, KEYTYPE, KEYNO, KEYNAME) values ('PA_ADMIN', 'ALRIVEX', '2', 'ADMIN', '系统管理员组');

-- modules (one per management area) and the menus opening their screens; MENUTYPE 3 shows a menu on
-- the web page (HREF) and in the Vue shell (HREFPAD: the component)
insert into SYS_MODULE (MODULEID, MODULENO, MODULENAME, PROGRAMNO, SUPMODULENO, ORDERBY, VALID) values
('MD_SYS',      'SYS',      '系统管理',     'ALRIVEX', '',    1, '1'),
('MD_USER',     'USER',     '用户管理',     'ALRIVEX', 'SYS', 2, '1'),
('MD_ORG',      'ORG',      '组织机构管理', 'ALRIVEX', 'SYS', 3, '1'),
('MD_ROLE',     'ROLE',     '角色权限管理', 'ALRIVEX', 'SYS', 4, '1'),
('MD_PROGRAM',  'PROGRAM',  '程序管理',     'ALRIVEX', 'SYS', 5, '1'),
('MD_MODULE',   'MODULE',   '模块菜单管理', 'ALRIVEX', 'SYS', 6, '1'),
('MD_QUERY',    'QUERY',    '查询字典管理', 'ALRIVEX', 'SYS', 7, '1'),
('MD_LOG',      'LOG',      '日志管理',     'ALRIVEX', 'SYS', 8, '1'),
('MD_PORTAL',   'PORTAL',   '门户管理',     'ALRIVEX', 'SYS', 9, '1'),
('MD_WORKFLOW', 'WORKFLOW', '工作流管理',   'ALRIVEX', 'SYS', 10, '1');

insert into SYS_MENU_SERVICE (MENUID, MENUNO, NAME, NAMESHOW, SUPMENUNO, HREF, HREFPAD, MENUTYPE, MODULEID, MODULENAME, PROGRAMNO, ORDERBY, LEFTMENUFLAG, TOPMENUFLAG, HREFIFRAMEFLAG) values
('M_SYS',          'SYS',          '系统管理',     '系统管理',     '', '',    '', '3', 'MD_SYS', '系统管理', 'ALRIVEX', 1, '1', '1', '0'),
('M_USER',         'SYS_USER',     '用户管理',     '用户管理',     'SYS', 'frame/systemmanagement/usermanagement/user/userlist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/usermanagement/user/userlist', '3', 'MD_USER', '用户管理', 'ALRIVEX', 2, '1', '0', '0'),
('M_USERGROUP',    'SYS_USERGROUP','用户组管理',   '用户组管理',   'SYS', 'frame/systemmanagement/usermanagement/usergroup/usergrouplist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/usermanagement/usergroup/usergrouplist', '3', 'MD_USER', '用户管理', 'ALRIVEX', 3, '1', '0', '0'),
('M_ORG',          'SYS_ORG',      '组织机构管理', '组织机构管理', 'SYS', 'frame/systemmanagement/organizationmanagement/organizationlist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/organizationmanagement/organizationlist', '3', 'MD_ORG', '组织机构管理', 'ALRIVEX', 4, '1', '0', '0'),
('M_ROLE',         'SYS_ROLE',     '角色管理',     '角色管理',     'SYS', 'frame/systemmanagement/rolemanagement/rolelist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/rolemanagement/rolelist', '3', 'MD_ROLE', '角色权限管理', 'ALRIVEX', 5, '1', '0', '0'),
('M_PROGRAM',      'SYS_PROGRAM',  '程序管理',     '程序管理',     'SYS', 'frame/systemmanagement/programmanagement/programlist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/programmanagement/programlist', '3', 'MD_PROGRAM', '程序管理', 'ALRIVEX', 6, '1', '0', '0'),
('M_MODULE',       'SYS_MODULE',   '模块管理',     '模块管理',     'SYS', 'frame/systemmanagement/modulemanagement/modulemanagement.action?frameControlSubmitFunction=init', '', '3', 'MD_MODULE', '模块菜单管理', 'ALRIVEX', 7, '1', '0', '0'),
('M_MENU',         'SYS_MENU',     '菜单管理',     '菜单管理',     'SYS', 'frame/systemmanagement/menumanagement/menumanagement.action?frameControlSubmitFunction=init', '', '3', 'MD_MODULE', '模块菜单管理', 'ALRIVEX', 8, '1', '0', '0'),
('M_QUERY',        'SYS_QUERY',    '查询配置',     '查询配置',     'SYS', 'frame/systemmanagement/querymanagement/querylist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/querymanagement/querylist', '3', 'MD_QUERY', '查询字典管理', 'ALRIVEX', 9, '1', '0', '0'),
('M_DICTIONARY',   'SYS_DICTIONARY','字典管理',    '字典管理',     'SYS', 'frame/systemmanagement/dictionarymanagement/dictionarylist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/dictionarymanagement/dictionarylist', '3', 'MD_QUERY', '查询字典管理', 'ALRIVEX', 10, '1', '0', '0'),
('M_DIR',          'SYS_DIR',      '目录管理',     '目录管理',     'SYS', 'frame/systemmanagement/dirmanagement/dirmanagement.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/dirmanagement/dirmanagement', '3', 'MD_QUERY', '查询字典管理', 'ALRIVEX', 11, '1', '0', '0'),
('M_LOGMENU',      'SYS_LOGMENU',  '菜单日志',     '菜单日志',     'SYS', 'frame/systemmanagement/logmanagement/logmenu/logmenulist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/logmanagement/logmenu/logmenulist', '3', 'MD_LOG', '日志管理', 'ALRIVEX', 12, '1', '0', '0'),
('M_PORTAL',       'SYS_PORTAL',   '门户',         '门户',         'SYS', 'frame/systemmanagement/portalmanagement/portal.action?frameControlSubmitFunction=init', '', '3', 'MD_PORTAL', '门户管理', 'ALRIVEX', 13, '1', '0', '0'),
('M_WORKFLOW',     'SYS_WORKFLOW', '流程设计',     '流程设计',     'SYS', 'frame/systemmanagement/workflowmanagement/workfloweditors/workflowdeflist.action?frameControlSubmitFunction=init', 'page/frame/systemmanagement/workflowmanagement/workfloweditors/workflowdeflist', '3', 'MD_WORKFLOW', '工作流管理', 'ALRIVEX', 14, '1', '0', '0');

insert into SYS_MENU_ASSIGN (ASSIGNID, MENUID, KEYTYPE, KEYNO, KEYNAME)
select concat('MA_', MENUID), MENUID, '2', 'ADMIN', '系统管理员组' from SYS_MENU_SERVICE where PROGRAMNO = 'ALRIVEX';
