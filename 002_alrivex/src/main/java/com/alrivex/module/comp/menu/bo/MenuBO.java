/*
 * Reads and writes menu entries, menu assignments to users or groups, and per-user shortcut
 * (context) menus by building SQL text and running it through the data-access helpers inherited
 * from BaseBO. Rows come back as datamodel entities or DO objects and are copied to and from
 * MenuDTO and MenuContextDTO with BeanHelper, so callers work only with DTOs. String values placed
 * inside SQL literals are usually passed through quoteLiteral first. Several queries branch on the
 * database type from DBLinkConfig because Oracle, SQL Server and MySQL differ in date functions
 * and string concatenation. The "BySql" methods embed a caller-supplied query as a subquery, so
 * that query must expose the column names each method expects.
 */
package com.alrivex.module.comp.menu.bo;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.menu.SysMenuAssign;
import com.alrivex.datamodel.menu.SysMenuContext;
import com.alrivex.datamodel.menu.SysMenuService;
import com.alrivex.datamodel.menu.data.SysMenuAssignDO;
import com.alrivex.datamodel.menu.data.SysMenuContextDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.module.comp.menu.dto.MenuDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean under the name "MenuBO".
 */
@Repository("MenuBO")
public class MenuBO extends BaseBO implements IMenuBO {
    /**
     * Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. ab'c
     * becomes ab''c; null passes through unchanged.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Fetches the menu by primary key through BaseBO.load and copies every matching property onto
     * a fresh DTO; the argument order of copyProperties is (target, source).
     */
    @Override
    public MenuDTO loadMenuById(String strMenuId) throws BusinessException {
        SysMenuService sysMenuService = load(SysMenuService.class, strMenuId);
        MenuDTO menuDTO = new MenuDTO();
        BeanHelper.copyProperties(menuDTO, sysMenuService);
        return menuDTO;
    }

    /**
     * Looks a menu up by its program number and menu number pair and throws BusinessException when
     * no row matches.
     */
    @Override
    public MenuDTO loadMenu(String menuNo, String programNo) throws BusinessException {
        List<SysMenuService> sysMenuServiceList = this.findBySql("select * from SYS_MENU_SERVICE t where t.PROGRAMNO = '" + quoteLiteral(programNo) + "'  and   t.MENUNO = '" + quoteLiteral(menuNo) + "'   ", SysMenuService.class);
        if (sysMenuServiceList == null || sysMenuServiceList.isEmpty()) {
            throw new BusinessException("菜单不存在[ PROGRAMNO : '" + programNo + "', MENUNO : '" + menuNo + "' ]");
        }
        // The whole result list is copied, then index 0 is returned; with several matches the pick
        // depends on database row order, since the query has no ORDER BY.
        List<MenuDTO> menuDTOList = BeanHelper.copyAs(sysMenuServiceList, MenuDTO.class);
        return menuDTOList.get(0);
    }

    /**
     * Returns every menu of one program, unordered; the result is whatever copyAs yields for the
     * query's list.
     */
    @Override
    public List<MenuDTO> loadMenu(String programNo) throws BusinessException {
        List<SysMenuService> sysMenuServiceList = this.findBySql("select * from SYS_MENU_SERVICE t where t.PROGRAMNO = '" + quoteLiteral(programNo) + "' ", SysMenuService.class);
        return BeanHelper.copyAs(sysMenuServiceList, MenuDTO.class);
    }

    /**
     * Upsert: a blank menuId, or an id with no stored row, leads to a new entity; otherwise the
     * stored row is updated in place.
     */
    @Override
    public void saveMenu(MenuDTO menuDTO) throws BusinessException {
        SysMenuService sysMenuService = null;
        if (!StringHelper.isEmpty(menuDTO.getMenuId())) {
            sysMenuService = this.get(SysMenuService.class, menuDTO.getMenuId());
        }
        if (sysMenuService == null) {
            sysMenuService = new SysMenuService();
        }
        BeanHelper.copyProperties(sysMenuService, menuDTO);
        this.saveOrUpdate(sysMenuService);
        // Flushing before the copy-back at the next line pushes the insert or update to the
        // database first, so the caller's DTO receives whatever the save filled in.
        this.flush();
        BeanHelper.copyProperties(menuDTO, sysMenuService);
    }

    /**
     * 删除一个菜单
     */
    @Override
    public void deleteMenu(MenuDTO menuDTO) throws BusinessException {
        String menuId = menuDTO.getMenuId();
        SysMenuService sysMenuService = this.get(SysMenuService.class, menuId);
        if (sysMenuService == null) {
            throw new BusinessException("菜单不存在，无法删除。【menuId:" + menuId + "】");
        }

        //检查下级菜单
        List<SysMenuService> sysMenuServiceLists = this.findBySql("select * from SYS_MENU_SERVICE t where t.SUPMENUNO = '" + sysMenuService.getMenuNo() + "' and t.PROGRAMNO = '" + sysMenuService.getProgramNo() + "'  ", SysMenuService.class);
        // Any menu whose SUPMENUNO equals this menu's MENUNO in the same program blocks the
        // delete, so only leaf menus can be removed and nothing cascades.
        if (sysMenuServiceLists != null && !sysMenuServiceLists.isEmpty()) {
            throw new BusinessException("存在下级菜单，无法删除。【menuId:" + menuId + "】");
        }
        this.delete(sysMenuService);
    }

    /**
     * Assigns a set of menus to one key (keyNo with keyType); the caller's query must return the
     * menu ids in a column named selectedKey.
     */
    @Override
    public void assignMenuBySql(MenuDTO menuDTO) throws BusinessException {
        String sql = menuDTO.sql;
        //选出尚未分配给该 keyNo/keyType 的菜单，KEYNAME 统一置为 null
        String addSql = " select null as ASSIGNID,MENUID,KEYNO,KEYTYPE,KEYNAME,REMARK from ( select selectedKey as MENUID,'" + quoteLiteral(menuDTO.keyNo) + "' as KEYNO, '" + quoteLiteral(menuDTO.keyType) + "' as KEYTYPE, null as KEYNAME,'' as remark from (" + sql + ")t)t where t.MENUID not in  (select menuid from " + "" + "sys_menu_assign where keytype = '" + quoteLiteral(menuDTO.keyType) + "' and keyno = '" + quoteLiteral(menuDTO.keyNo) + "')";
        // The column aliases ASSIGNID to REMARK are what map onto SysMenuAssignDO; ASSIGNID is
        // selected as null, so every copied entity starts without an id.
        List<SysMenuAssignDO> sysMenuAssignDOList = this.findSimpleObjectsBySql(addSql, SysMenuAssignDO.class);
        // Each row is saved individually; an empty result means no writes at all.
        for (SysMenuAssignDO sysMenuAssignDO : sysMenuAssignDOList) {
            SysMenuAssign sysMenuAssign = new SysMenuAssign();
            BeanHelper.copyProperties(sysMenuAssign, sysMenuAssignDO);
            this.saveOrUpdate(sysMenuAssign);
        }
    }

    /**
     * Removes, in one DELETE statement, the assignments of this keyNo and keyType for every menu
     * id the caller's query returns in a column named menuid.
     */
    @Override
    public void cancelAssignMenuBySql(MenuDTO menuDTO) throws BusinessException {
        String sql = menuDTO.sql;
        String removeSql = " delete from " + "" + "sys_menu_assign where menuid in ( select menuid from (" + sql + ")t) and KEYNO = '" + quoteLiteral(menuDTO.keyNo) + "' and KEYTYPE = '" + quoteLiteral(menuDTO.keyType) + "'";
        this.execute(removeSql);
    }

    /**
     * Adds shortcut menus for the logged-in user; the caller's query must expose selectedKey (the
     * menu id) and ORDERBY, and SELFID when parents are excluded.
     */
    @Override
    public void assignContextMenuBySql(MenuContextDTO menuContextDTO) throws BusinessException {
        if (menuContextDTO == null) {
            throw new BusinessException("快捷菜单DTO参数错误！！");
        }
        String sql = menuContextDTO.getSql();
        String loginUserId = null;
        // Shortcut entries are stored with display flag "1" unless the DTO supplies a non-empty
        // one.
        String displayFlag = "1";
        // With no login info in the current thread, loginUserId stays null and the insert step
        // further down is skipped, so nothing is written.
        LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
        if (loginInfo != null) {
            loginUserId = loginInfo.getLoginUserId();
        }
        if (StringHelper.isNotEmpty(menuContextDTO.getDisplayFlag())) {
            displayFlag = menuContextDTO.getDisplayFlag();
        }
        // When exceptParent is "0", a NOT IN condition is appended to the caller's SQL, which must
        // therefore already end inside a WHERE clause so that "and ..." can follow it.
        if (menuContextDTO.getExceptParent() != null && menuContextDTO.getExceptParent().equals("0")) {
            //按数据库类型拼接排除父级菜单的条件
            String dbType = DBLinkConfig.getConfigXML().getDbType();
            if ("oracle".equals(dbType)) {
                // A menu's parent key is PROGRAMNO alone when SUPMENUNO is empty or null,
                // otherwise PROGRAMNO_SUPMENUNO; for a menu in program P1 under 100 that gives
                // P1_100, so a row whose SELFID is P1_100, its parent, is filtered out. The three
                // branches differ only in the concatenation syntax: ||, + and concat().
                sql += "and SELFID NOT IN(\n" +
                        "select ( case   when SUPMENUNO=''  then t.PROGRAMNO\n" +
                        "\t\t\t\t when SUPMENUNO IS NULL  then t.PROGRAMNO\n" +
                        "\t\t\t\t else t.PROGRAMNO||'_'||SUPMENUNO end ) as SELFID  from SYS_MENU_SERVICE t,SYS_PROGRAM t1 where t.PROGRAMNO=t1.PROGRAMNO )";
            } else if ("sqlserver".equals(dbType)) {
                sql += "and SELFID NOT IN(\n" +
                        "select ( case   when SUPMENUNO=''  then t.PROGRAMNO\n" +
                        "\t\t\t\t when SUPMENUNO IS NULL  then t.PROGRAMNO\n" +
                        "\t\t\t\t else (t.PROGRAMNO+'_'+SUPMENUNO) end ) as SELFID  from dbo.SYS_MENU_SERVICE t,SYS_PROGRAM t1 where t.PROGRAMNO=t1.PROGRAMNO )";
            } else if ("mysql".equals(dbType)) {
                sql += "and SELFID NOT IN(\n" +
                        "select ( case   when SUPMENUNO=''  then t.PROGRAMNO\n" +
                        "\t\t\t\t when SUPMENUNO IS NULL  then t.PROGRAMNO\n" +
                        "\t\t\t\t else concat(t.PROGRAMNO,'_',SUPMENUNO) end ) as SELFID  from SYS_MENU_SERVICE t,SYS_PROGRAM t1 where t.PROGRAMNO=t1.PROGRAMNO )";
            } else {
                // An unknown database type fails here, but only when parent exclusion is
                // requested; otherwise no type check runs.
                throw new BusinessException("不支持的数据库类型：" + dbType + "！");
            }
        }
        if (StringHelper.isNotEmpty(loginUserId)) {
            // The outer filter skips menus already in this user's shortcut list, so each menu is
            // added once per user; CONTEXTID is selected as null, so each entity starts without an
            // id.
            String addSql = " select null as CONTEXTID,USERID,MENUID,DISPLAYFLAG,ORDERBY from ( select selectedKey as MENUID,'" + quoteLiteral(loginUserId) + "' as USERID, '" + quoteLiteral(displayFlag) + "' as DISPLAYFLAG, " + "ORDERBY as ORDERBY  from (" + sql + ")t)t where t.MENUID not in  (select menuid from " + "" + "sys_menu_context where userId = '" + quoteLiteral(loginUserId) + "' )";

            List<SysMenuContextDO> sysMenuContextDOList = this.findSimpleObjectsBySql(addSql, SysMenuContextDO.class);
            for (SysMenuContextDO sysMenuContextDO : sysMenuContextDOList) {
                SysMenuContext sysMenuContext = new SysMenuContext();
                BeanHelper.copyProperties(sysMenuContext, sysMenuContextDO);
                this.saveOrUpdate(sysMenuContext);
            }
        }
    }

    /**
     * Deletes every shortcut row whose id the caller's query returns in a column named contextid,
     * whichever user owns it.
     */
    @Override
    public void cancelAssignContextMenuBySql(MenuContextDTO menuContextDTO) throws BusinessException {
        String sql = menuContextDTO.getSql();
        String removeSql = " delete from " + "" + "sys_menu_context where contextid in (select contextid from (" + sql + ")t)";
        this.execute(removeSql);
    }

    /**
     * @param userId:     用户ID
     * @param programNo:菜单分类
     * @param isDelegateFlag: 是否有委托的菜单
     * @return 获取指定用户id的菜单，注意用户本身可以拥有菜单，用户组也可以拥有菜单，另外委托的菜单同样也处理
     * @throws BusinessException
     * @see com.alrivex.module.comp.menu.bo.IMenuBO#loadUserMenu(java.lang.String, java.lang.String, java.lang.Boolean)
     */
    @Override
    public List<MenuDTO> loadUserMenu(String userId, String programNo, Boolean isDelegateFlag) throws BusinessException {
        // Both parameters are quoted once here and then spliced directly into every literal below.
        userId = quoteLiteral(userId);
        programNo = quoteLiteral(programNo);
        // groupSql selects the groups the user belongs to whose validity window covers the current
        // time; null bounds are replaced by fixed default dates so open-ended memberships still
        // count. The Oracle and SQL Server branches use strict comparisons, while MySQL uses
        // BETWEEN, which includes both ends.
        String dbType = DBLinkConfig.getConfigXML().getDbType();
        String groupSql = "";
        if ("oracle".equals(dbType)) {
            //处理用户组有效期（生效、失效时间），为空时取默认值
            groupSql = "select GROUPNO\n" +
                    "  from (select GROUPNO,\n" +
                    "               nvl(vaildDateStart, TO_DATE('2021-12-31 00:00:00','YYYY-MM-DD HH24:MI:SS')) as vaildDateStart,\n" +
                    "               nvl(vaildDateEnd, TO_DATE('2089-01-01 00:00:00','YYYY-MM-DD HH24:MI:SS')) as vaildDateEnd\n" +
                    "          from SYS_USER_GROUP_LIST where  USERID = '" + userId + "') t\n" +
                    " where  sysdate> vaildDateStart\n" +
                    "   and  sysdate< vaildDateEnd";

        } else if ("sqlserver".equals(dbType)) {
            //处理用户组有效期（生效、失效时间），为空时取默认值
            groupSql = " select GROUPNO\n" +
                    "  from (select GROUPNO,\n" +
                    "               Isnull(vaildDateStart, '2021-01-01 00:00:00') as vaildDateStart,\n" +
                    "               Isnull(vaildDateEnd, '2089-01-01 00:00:00') as vaildDateEnd\n" +
                    "          from SYS_USER_GROUP_LIST where  USERID = '" + userId + "') t\n" +
                    " where DATEDIFF([second], getDate(), t.vaildDateStart) < 0\n" +
                    "   and DATEDIFF([second], getDate(), t.vaildDateEnd) > 0";

        }else if ("mysql".equals(dbType)) {
            //处理用户组有效期（生效、失效时间），为空时取默认值
            groupSql ="select GROUPNO\n" +
                    "  from (select GROUPNO,\n" +
                    "             IFNULL(vaildDateStart,DATE_FORMAT('2021-01-01 00:00:00', '%Y-%m-%d %H:%i:%s'))   AS vaildDateStart,\n" +
                    "             IFNULL(vaildDateEnd,DATE_FORMAT('2089-01-01 00:00:00', '%Y-%m-%d %H:%i:%s'))   AS vaildDateEnd\n" +
                    "          from SYS_USER_GROUP_LIST where  USERID = '" + userId + "' ) t\n" +
                    " where  sysdate() BETWEEN vaildDateStart and vaildDateEnd";
        }else {
            // For any other database type every group of the user counts, with no validity check.
            groupSql = "select GROUPNO from  SYS_USER_GROUP_LIST t  where  t.USERID = '" + userId + "' " ;
        }
        // Union of menus assigned directly to the user (KEYTYPE '1', KEYNO = userId) and menus
        // assigned to one of the user's valid groups (KEYTYPE '2'), both limited to the program;
        // UNION drops duplicate rows, so a menu assigned both ways appears once.
        String sql = "select t1.*\n" +
                " from    " + "" + "SYS_MENU_SERVICE t1 , " + "" + "SYS_MENU_ASSIGN t2\n" +
                " where t1.MENUID = t2.MENUID and\n" +
                "  t2.KEYTYPE = '1' and\n" +
                "  t2.KEYNO = '" + userId + "' and \n" +
                "  t1.PROGRAMNO = '" + programNo + "'\n" +
                "union\n" +
                "select t1.*\n" +
                " from    " + "" + "SYS_MENU_SERVICE t1 , " + "" + "SYS_MENU_ASSIGN t2\n" +
                " where t1.MENUID = t2.MENUID and\n" +
                "   t2.KEYTYPE = '2' and\n" +
                "   t1.PROGRAMNO = '" + programNo + "' and \n" +
                "   t2.KEYNO  in (  " + groupSql + ")";
        // isDelegateFlag is unboxed here, so it must be non-null. The extra branch adds menus
        // whose moduleId belongs to an action delegated to this user under a delegation that is
        // active strictly between startTime and endTime; for an unknown database type nothing is
        // appended.
        if (isDelegateFlag) {
            //按数据库类型追加委托的菜单
            dbType = DBLinkConfig.getConfigXML().getDbType();
            if ("oracle".equals(dbType)) {
                // The appended text begins with "union" right after the closing parenthesis of the
                // previous query, so no separating space is needed.
                sql += "union\n" +
                        "select t1.*\n" +
                        " from SYS_MENU_SERVICE t1\n" +
                        " where t1.moduleId in (select moduleId  from SYS_MODULE_ACTION t2,SYS_AUTH_DELEGATE_LIST t3,SYS_AUTH_DELEGATE_CFG t4  where t2.actionId = t3.actionId and t3.authDelegateCfgId = t4.authDelegateCfgId and t4.authorizee = '" + userId + "' and sysdate > startTime and sysdate<endTime) and t1.PROGRAMNO = '" + programNo + "'";
            } else if ("sqlserver".equals(dbType)) {
                sql += "union\n" +
                        "select t1.*\n" +
                        " from SYS_MENU_SERVICE t1\n" +
                        " where t1.moduleId in (select moduleId  from SYS_MODULE_ACTION t2,SYS_AUTH_DELEGATE_LIST t3,SYS_AUTH_DELEGATE_CFG t4  where t2.actionId = t3.actionId and t3.authDelegateCfgId = t4.authDelegateCfgId and t4.authorizee = '" + userId + "' and getDate() > startTime and getDate()<endTime) and t1.PROGRAMNO = '" + programNo + "'";
            } else if ("mysql".equals(dbType)) {
                sql += "union\n" +
                        "select t1.*\n" +
                        " from SYS_MENU_SERVICE t1\n" +
                        " where t1.moduleId in (select moduleId  from SYS_MODULE_ACTION t2,SYS_AUTH_DELEGATE_LIST t3,SYS_AUTH_DELEGATE_CFG t4  where t2.actionId = t3.actionId and t3.authDelegateCfgId = t4.authDelegateCfgId and t4.authorizee = '" + userId + "' and NOW() > startTime and NOW()<endTime) and t1.PROGRAMNO = '" + programNo + "'";
            }

        }

        // Wrapping the union in an outer SELECT lets ORDER BY ORDERBY sort the whole combined
        // result rather than only its last branch.
        if (sql != null && sql != "") {
            sql = "SELECT T6.* FROM ( " + sql + " ) T6 ORDER BY ORDERBY";
        }

        // Rows are mapped onto SysMenuService entities and then copied into DTOs.
        @SuppressWarnings("unchecked") List<SysMenuService> sysMenuServiceList = this.findBySql(sql, SysMenuService.class);
        return BeanHelper.copyAs(sysMenuServiceList, MenuDTO.class);
    }

    /**
     * 获取指定用户的快捷菜单
     *
     * @param userId
     * @return 快捷菜单列表
     * @throws BusinessException
     * @see com.alrivex.module.comp.menu.bo.IMenuBO#loadUserMenuContext(java.lang.String)
     */
    @Override
    public List<MenuContextDTO> loadUserMenuContext(String userId) throws BusinessException {
        userId = quoteLiteral(userId);
        //只显示叶子节点的快捷菜单，存在子菜单的菜单不显示
        String sql = "select t1.*,t2.*,t3.* from SYS_MENU_CONTEXT t1,SYS_MENU_SERVICE t2,SYS_PROGRAM t3 where t1.userId = '" + userId + "' and t1.menuid = t2.menuid and t2.programno = t3.programno " +
                "and not exists(select t4.* from " + "" + "SYS_MENU_SERVICE t4 where t4.supmenuno = t2.menuno)";

        // The combined columns of context, menu and program rows are mapped straight onto
        // MenuContextDTO without an entity step.
        List<MenuContextDTO> sysMenuContextList = this.findSimpleObjectsBySql(sql, MenuContextDTO.class);
        return sysMenuContextList;
    }

    /**
     *保存用户快捷菜单
     * @throws BusinessException
     */
    @Override
    public void saveUserMenuContext(MenuContextDTO menuContextDTO) throws BusinessException {
        SysMenuContext sysMenuContext = null;

        if (!StringHelper.isEmpty(menuContextDTO.getContextId())) {
            sysMenuContext = this.get(SysMenuContext.class, menuContextDTO.getContextId());
        }
        if (sysMenuContext == null) {
            sysMenuContext = new SysMenuContext();
        }
        BeanHelper.copyProperties(sysMenuContext, menuContextDTO);
        this.saveOrUpdate(sysMenuContext);
        this.flush();
        BeanHelper.copyProperties(menuContextDTO, sysMenuContext);
    }

    /**
     * Throws when no shortcut exists for the given contextId; otherwise deletes that single entry.
     */
    @Override
    public void deleteUserMenuContext(MenuContextDTO menuContextDTO) throws BusinessException {
        String contextId = menuContextDTO.getContextId();
        SysMenuContext sysMenuContext = this.get(SysMenuContext.class, contextId);
        if (sysMenuContext == null) {
            throw new BusinessException("快捷菜单不存在，无法删除。【contextId:" + contextId + "】");
        }
        this.delete(sysMenuContext);
    }

    /**
     * 根据登录用户id及所属组id获取快捷菜单
     * @param userId  用户id
     * @return List<MenuContextDTO>
     * @throws BusinessException
     */
    @Override
    public List<MenuContextDTO> loadUserAndUserGroupMenuContext(String userId) throws BusinessException {
        userId = quoteLiteral(userId);
        String sql = " select  t1.*,t2.*,t3.* from SYS_MENU_CONTEXT t1,SYS_MENU_SERVICE t2,(\n" +
                "\t\t\t\t\t\t\tselect t2.*\n" +
                "\t\t\t\t\t\t\t from    " + "" + "SYS_PROGRAM_ASSIGN t1," + "" + "SYS_PROGRAM t2 \n" +
                "\t\t\t\t\t\t\t where  t1.PROGRAMNO=t2.PROGRAMNO and\n" +
                "\t\t\t\t\t\t\t\t\tt1.KEYTYPE = '1' and\n" +
                "\t\t\t\t\t\t\t\t\tt1.KEYNO = '" + userId + "'  \n" +
                "\t\t\t\t\t\t\tunion\n" +
                "\t\t\t\t\t\t\tselect t2.*\n" +
                "\t\t\t\t\t\t\t from    " + "" + "SYS_PROGRAM_ASSIGN t1," + "" + "SYS_PROGRAM t2\n" +
                "\t\t\t\t\t\t\t where  t1.PROGRAMNO=t2.PROGRAMNO and\n" +
                "\t\t\t\t\t\t\t\t\tt1.KEYTYPE = '2' and\n" +
                "\t\t\t\t\t\t\t\t   t1.KEYNO  in (  select GROUPNO from  " + "" + "SYS_USER_GROUP_LIST t  where  t.USERID = '" + userId + "' )\n" +
                "\t\t\t\t\t\t\t) t3 \n" +
                "\t\t\t\t\t\twhere t1.menuid = t2.menuid and t2.programno = t3.programno and (t1.userId = '" + userId + "' or t1.userId in(  select GROUPNO from  " + "" + "SYS_USER_GROUP_LIST t  where  t.USERID = '" + userId + "' )) order by t2.orderby";
        List<MenuContextDTO> sysMenuContextList = this.findSimpleObjectsBySql(sql, MenuContextDTO.class);
        return sysMenuContextList;
    }

    /**
     * Same query as loadUserMenu, with the same group validity handling, delegation branch and
     * ordering, but every branch also requires TOPMENUFLAG='1', so only top-bar menus are
     * returned.
     */
    @Override
    public List<MenuDTO> loadUserTopMenu(String userId, String programNo, Boolean isDelegateFlag) throws BusinessException {

        userId = quoteLiteral(userId);
        programNo = quoteLiteral(programNo);
        String dbType = DBLinkConfig.getConfigXML().getDbType();
        String groupSql = "";
        if ("oracle".equals(dbType)) {
            //处理用户组有效期（生效、失效时间），为空时取默认值
            groupSql = "select GROUPNO\n" +
                    "  from (select GROUPNO,\n" +
                    "               nvl(vaildDateStart, TO_DATE('2021-12-31 00:00:00','YYYY-MM-DD HH24:MI:SS')) as vaildDateStart,\n" +
                    "               nvl(vaildDateEnd, TO_DATE('2089-01-01 00:00:00','YYYY-MM-DD HH24:MI:SS')) as vaildDateEnd\n" +
                    "          from SYS_USER_GROUP_LIST where  USERID = '" + userId + "') t\n" +
                    " where  sysdate> vaildDateStart\n" +
                    "   and  sysdate< vaildDateEnd";

        } else if ("sqlserver".equals(dbType)) {
            //处理用户组有效期（生效、失效时间），为空时取默认值
            groupSql = " select GROUPNO\n" +
                    "  from (select GROUPNO,\n" +
                    "               Isnull(vaildDateStart, '2021-01-01 00:00:00') as vaildDateStart,\n" +
                    "               Isnull(vaildDateEnd, '2089-01-01 00:00:00') as vaildDateEnd\n" +
                    "          from SYS_USER_GROUP_LIST where  USERID = '" + userId + "') t\n" +
                    " where DATEDIFF([second], getDate(), t.vaildDateStart) < 0\n" +
                    "   and DATEDIFF([second], getDate(), t.vaildDateEnd) > 0";

        }else if ("mysql".equals(dbType)) {
            //处理用户组有效期（生效、失效时间），为空时取默认值
            groupSql ="select GROUPNO\n" +
                    "  from (select GROUPNO,\n" +
                    "             IFNULL(vaildDateStart,DATE_FORMAT('2021-01-01 00:00:00', '%Y-%m-%d %H:%i:%s'))   AS vaildDateStart,\n" +
                    "             IFNULL(vaildDateEnd,DATE_FORMAT('2089-01-01 00:00:00', '%Y-%m-%d %H:%i:%s'))   AS vaildDateEnd\n" +
                    "          from SYS_USER_GROUP_LIST where  USERID = '" + userId + "' ) t\n" +
                    " where  sysdate() BETWEEN vaildDateStart and vaildDateEnd";
        }else {
            groupSql = "select GROUPNO from  SYS_USER_GROUP_LIST t  where  t.USERID = '" + userId + "' " ;
        }

        String sql = "select t1.*\n" +
                " from    " + "" + "SYS_MENU_SERVICE t1 , " + "" + "SYS_MENU_ASSIGN t2\n" +
                " where  t1.TOPMENUFLAG='1' and t1.MENUID = t2.MENUID and\n" +
                "  t2.KEYTYPE = '1' and\n" +
                "  t2.KEYNO = '" + userId + "' and \n" +
                "  t1.PROGRAMNO = '" + programNo + "'\n" +
                "union\n" +
                "select t1.*\n" +
                " from    " + "" + "SYS_MENU_SERVICE t1 , " + "" + "SYS_MENU_ASSIGN t2\n" +
                " where t1.TOPMENUFLAG='1' and t1.MENUID = t2.MENUID and\n" +
                "   t2.KEYTYPE = '2' and\n" +
                "   t1.PROGRAMNO = '" + programNo + "' and \n" +
                "   t2.KEYNO  in ( " + groupSql + " )";
        // isDelegateFlag must be non-null here as well; delegated menus must also carry
        // TOPMENUFLAG='1'.
        if (isDelegateFlag) {
            //按数据库类型追加委托的菜单
            dbType = DBLinkConfig.getConfigXML().getDbType();
            if ("oracle".equals(dbType)) {
                sql += "union\n" +
                        "select t1.*\n" +
                        " from SYS_MENU_SERVICE t1\n" +
                        " where t1.moduleId in (select moduleId  from SYS_MODULE_ACTION t2,SYS_AUTH_DELEGATE_LIST t3,SYS_AUTH_DELEGATE_CFG t4  where t2.actionId = t3.actionId and t3.authDelegateCfgId = t4.authDelegateCfgId and t4.authorizee = '" + userId + "' and sysdate > startTime and sysdate<endTime) and t1.TOPMENUFLAG='1' and t1.PROGRAMNO = '" + programNo + "'";
            } else if ("sqlserver".equals(dbType)) {
                sql += "union\n" +
                        "select t1.*\n" +
                        " from SYS_MENU_SERVICE t1\n" +
                        " where t1.moduleId in (select moduleId  from SYS_MODULE_ACTION t2,SYS_AUTH_DELEGATE_LIST t3,SYS_AUTH_DELEGATE_CFG t4  where t2.actionId = t3.actionId and t3.authDelegateCfgId = t4.authDelegateCfgId and t4.authorizee = '" + userId + "' and getDate() > startTime and getDate()<endTime) and t1.TOPMENUFLAG='1' and t1.PROGRAMNO = '" + programNo + "'";
            } else if ("mysql".equals(dbType)) {
                sql += "union\n" +
                        "select t1.*\n" +
                        " from SYS_MENU_SERVICE t1\n" +
                        " where t1.moduleId in (select moduleId  from SYS_MODULE_ACTION t2,SYS_AUTH_DELEGATE_LIST t3,SYS_AUTH_DELEGATE_CFG t4  where t2.actionId = t3.actionId and t3.authDelegateCfgId = t4.authDelegateCfgId and t4.authorizee = '" + userId + "' and NOW() > startTime and NOW()<endTime) and t1.TOPMENUFLAG='1' and t1.PROGRAMNO = '" + programNo + "'";
            }

        }

        // The outer SELECT again applies ORDER BY ORDERBY to the whole union.
        if (sql != null && sql != "") {
            sql = "SELECT T6.* FROM ( " + sql + " ) T6 ORDER BY ORDERBY";
        }

        // Rows are mapped onto SysMenuService entities and then copied into DTOs, as in
        // loadUserMenu.
        @SuppressWarnings("unchecked") List<SysMenuService> sysMenuServiceList = this.findBySql(sql, SysMenuService.class);
        return BeanHelper.copyAs(sysMenuServiceList, MenuDTO.class);
    }
}
