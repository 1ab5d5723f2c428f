/*
 * Keeps an in-memory copy of the organization tree and of which users belong to which
 * organization, and answers hierarchy and membership questions from it. loadOrganizationCache
 * pulls organizations, membership rows and users from the OrganizationBO and UserBO Spring beans,
 * links them into a tree and publishes two static maps that every lookup reads. The lookup methods
 * walk that tree. The loadSql methods return SQL text for oracle, sqlserver or mysql, and inline
 * cached ids wherever no recursive query is built. The gen methods wrap these results as fastjson
 * arrays.
 */
package com.alrivex.cache.orginazition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.organization.data.SysOrganizationListDO;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.organization.bo.IOrganizationBO;
import com.alrivex.module.comp.organization.bo.OrganizationBO;
import com.alrivex.module.comp.user.bo.IUserBO;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @ClassName:OrganizationCache
 * @Description:组织结构缓存
 */
public class OrganizationCache implements IOrganizationLoadHelper {
    // 单例模式(静态内部实例)
    private OrganizationCache() {
        // Runs the first load during class initialization. A BusinessException is only printed, so
        // the instance still exists and both maps stay null until a later loadOrganizationCache
        // succeeds.
        try {
            loadOrganizationCache();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取组织结构缓存实例
     * 
     * @return
     */
    public static OrganizationCache getOrganizationCache() {
        // The instance comes from a static initializer that the JVM runs once, so every caller
        // gets the same object. Static initializers run in textual order, and orgMap and
        // orgUserMap are declared after instance with no initializer. Adding one such as = null
        // would overwrite what the constructor has just loaded.
        return instance;
    }

    // 单例模式(静态内部实例)
    private static final OrganizationCache instance = new OrganizationCache();
    /**
     * 组织机构集合
     */
    private static volatile Map<String, OrgItem> orgMap;
    /**
     * 根组织机构节点
     */
    private OrgItem rootOrgItem = null;
    /**
     * 组织与用户的对应关系
     */
    private static volatile Map<String, List<SysUserServiceDO>> orgUserMap;

    /**
     * clear:(清空缓存). 
     */
    public void clear() {
        // Empties the current maps in place before dropping them. A map obtained earlier through
        // loadAllOrganization therefore becomes empty too, whereas a reload leaves old maps
        // intact. Lookups dereference orgMap and orgUserMap directly, so they need
        // loadOrganizationCache to run again after this.
        if (rootOrgItem != null) {
            rootOrgItem = null;
        }
        if (orgMap != null) {
            orgMap.clear();
            orgMap = null;
        }
        if (orgUserMap != null) {
            orgUserMap.clear();
            orgUserMap = null;
        }
    }

    /**
     * 加载组织结构缓存
     * 
     * @Title loadOrganizationCache
     * @throws BusinessException
     */
    public synchronized void loadOrganizationCache() throws BusinessException {
        // 判断组织机构缓存
        String dbType = DBLinkConfig.getConfigXML().getDbType();
        // Loading is skipped only when the cache flag is off and the database is neither mysql nor
        // sqlserver. Those two always load, and their cascading SQL builders read ids from this
        // cache. Example: oracle with the flag off returns here, while mysql with the flag off
        // still loads.
        if (!SystemConfig.getConfigXML().getOrgCacheFlag() && !"mysql".equals(dbType) && !"sqlserver".equals(dbType)) {
            // An early return leaves the previously published maps untouched, so at startup they
            // remain null.
            return;
        }
        // The new maps are built in locals and published at the end, so readers keep using the
        // previous maps while a reload runs. Callers still holding the old map keep its old content.
        rootOrgItem = new OrgItem();
        // 获取全部组织机构信息
        Map<String, OrgItem> orgMap = new HashMap<>();
        // These locals shadow the static fields of the same names. Every write below goes to the
        // new maps until the two assignments at the end of the method.
        Map<String, List<SysUserServiceDO>> orgUserMap = new HashMap<>();
        IOrganizationLoadHelper organizationLoadHelper = (IOrganizationBO) SpringHelper.getBean("OrganizationBO");
        // The loader's entries are copied key by key into the new orgMap. The OrgItem objects
        // themselves are reused as tree nodes rather than copied.
        Map<String, OrgItem> orgDOMap = organizationLoadHelper.loadAllOrganization();
        List<OrgItem> orgItemList = new ArrayList<>();
        Iterator iterator = orgDOMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            OrgItem orgItem = orgDOMap.get(key);
            orgMap.put(key, orgItem);
            // 生成组织树
            orgItemList.add(orgItem);
        }
        // The empty root item sits under key -1 only while genOrgItemList runs, so it is present
        // in the map that genOrgItemList receives along with -1 as the starting id. Removing the
        // key afterwards keeps the root out of orgMap, so lookups, loadOrgByNo and
        // genOrgCacheStore never see it.
        orgMap.put("-1", rootOrgItem);
        rootOrgItem.subOrgItems = rootOrgItem.genOrgItemList(orgItemList, "-1", orgMap);
        orgMap.remove("-1");
        // 生成人与组织之间的关系表
        IOrganizationBO organizationBO = (IOrganizationBO) SpringHelper.getBean("OrganizationBO");
        // Membership rows and users come from separate calls, so a row may name a user that the
        // user query did not return; the loop below filters those rows out.
        List<SysOrganizationListDO> sysOrganizationListDOS = organizationBO.loadAllSysOrganizationList();
        IUserBO userBO = (IUserBO) SpringHelper.getBean("UserBO");
        List<SysUserServiceDO> sysUserServiceDOList = userBO.loadUsersByOrgUserRelation();
        Map<String, SysUserServiceDO> userMap = new HashMap<>();
        // Indexes users by id so that each membership row resolves to one shared object. If two
        // users share an id, the later one wins.
        for (int i = 0; i < sysUserServiceDOList.size(); i++) {
            userMap.put(sysUserServiceDOList.get(i).getUserId(), sysUserServiceDOList.get(i));
        }
        // Builds the orgId to users table from the membership rows. A row whose user id is missing
        // from userMap is skipped. The contains() check keeps one entry per user per
        // org when membership rows repeat.
        for (int i = 0; i < sysOrganizationListDOS.size(); i++) {
            // Example: rows (A,u1), (A,u1) and (B,u9), with u9 absent from userMap, give A -> [u1]
            // and no entry at all for B.
            if (userMap.get(sysOrganizationListDOS.get(i).getUserId()) == null) {
                continue;
            }
            if (!orgUserMap.containsKey(sysOrganizationListDOS.get(i).getOrgId())) {
                List<SysUserServiceDO> orgUsers = new ArrayList<>();
                orgUsers.add(userMap.get(sysOrganizationListDOS.get(i).getUserId()));
                orgUserMap.put(sysOrganizationListDOS.get(i).getOrgId(), orgUsers);
            } else {
                if (!orgUserMap.get(sysOrganizationListDOS.get(i).getOrgId())
                        .contains(userMap.get(sysOrganizationListDOS.get(i).getUserId()))) {
                    orgUserMap.get(sysOrganizationListDOS.get(i).getOrgId())
                            .add(userMap.get(sysOrganizationListDOS.get(i).getUserId()));
                }
            }
        }
        // Two volatile writes publish fully built maps, so a reader sees either the old or the new
        // orgMap, never a half-filled one. The fields are swapped one after the other, so for a
        // moment a reader can pair the new orgMap with the old orgUserMap.
        OrganizationCache.orgMap = orgMap;
        OrganizationCache.orgUserMap = orgUserMap;
    }

    @Override
    public OrgItem loadOrganizationById(String orgId) throws BusinessException {
        // Reads the currently published map and returns null for an unknown id.
        return orgMap.get(orgId);
    }

    @Override
    public Map<String, OrgItem> loadAllOrganization() throws BusinessException {
        // Returns the published map object itself, not a copy, so a later clear() empties what the
        // caller holds.
        return orgMap;
    }

    public OrgItem loadOrgByNo(String orgNo) throws BusinessException {
        // An empty orgNo is rejected before any scanning.
        if (StringHelper.isEmpty(orgNo)) {
            throw new BusinessException("传过来的参数为空！");
        }
        OrgItem orgItem = null;
        // Scans every organization without stopping at a match. If several share an orgNo, the one
        // visited last in HashMap order wins, and that order is not defined. No match gives null.
        Iterator iterator = orgMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            if (orgMap.get(key).sysOrganizationCfgDO.getOrgNo().equals(orgNo)) {
                orgItem = orgMap.get(key);
            }
        }
        return orgItem;
    }

    @Override
    public List<OrgItem> loadSubOrganizations(String orgId, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        // Both Boolean flags are unboxed, so null flags throw NullPointerException.
        List<OrgItem> subOrganizations = new ArrayList<>();
        Map<String, OrgItem> orgItemMap = new HashMap<>();
        // An unknown id gives an empty list in both branches, whereas loadSuperOrganizations
        // returns null in that case.
        if (isCascade) {
            OrgItem orgItem = new OrgItem();
            // 获取传入OrgID信息
            if (orgMap.get(orgId) == null) {
                return subOrganizations;
            }
            // traverseOrgItem fills orgItemMap keyed by org id, and the removal of orgId below is
            // what drops the start org when includeSelf is false. The result order follows HashMap
            // iteration.
            orgItem.traverseOrgItem(orgMap.get(orgId), orgItemMap);
            // 判断是否包含自身
            if (!includeSelf) {
                orgItemMap.remove(orgId);
            }
            Iterator iterator = orgItemMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                subOrganizations.add(orgItemMap.get(key));
            }
        } else {
            if (orgMap.get(orgId) == null) {
                return subOrganizations;
            }
            // Without cascade only direct children are returned and includeSelf has no effect. The
            // children are copied into a new list, so callers can change the result without
            // touching the tree.
            subOrganizations.addAll(orgMap.get(orgId).subOrgItems);
        }
        return subOrganizations;
    }

    @Override
    public String loadSqlSubOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        // An empty list throws instead of producing SQL with an empty IN clause.
        if (orgIdList == null || orgIdList.size() == 0) {
            throw new BusinessException("传入的参数orgIdList为空！");
        }
        String orgIds = "";
        // Builds a comma list of quoted literals for the IN clauses below. Example: [a, b'c]
        // becomes 'a','b''c'.
        for (int i = 0; i < orgIdList.size(); i++) {
            if (i == (orgIdList.size() - 1)) {
                orgIds += quoteSqlLiteral(orgIdList.get(i));
            } else {
                orgIds += quoteSqlLiteral(orgIdList.get(i)) + ",";
            }
        }
        if (StringHelper.isEmpty(orgIds)) {
            orgIds = "'NOTFOUND'";
        }
        String dbType = DBLinkConfig.getConfigXML().getDbType();
        String sql = "";
        // Oracle walks the hierarchy in SQL: START WITH the given ids, then CONNECT BY prior orgid
        // = suporgid follows child rows downward. Excluding self removes every listed id, so a
        // listed id that is also a descendant of another listed id drops out as well.
        if ("oracle".equals(dbType)) {
            if (isCascade) {
                // 级联查询所有数据
                sql = "select A.ORGID   from sys_organization_cfg A,        (select *           from sys_organization_cfg          start with orgid  in("
                        + orgIds
                        + ")         connect by prior orgid = suporgid) B  where A.ORGID = B.ORGID";
                if (!includeSelf) {
                    sql += " AND A.ORGID not in (" + orgIds + ")";
                }
            } else {
                // The non-cascading form matches direct children by suporgid, and with includeSelf
                // also the listed orgs. Because it is one OR over a single table, each row appears
                // once even when an org is both.
                if (includeSelf) {
                    sql = "select A.ORGID "
                            + "  from sys_organization_cfg A "
                            + " where A.suporgid in ("
                            + orgIds
                            + ") "
                            + " or  A.ORGID in (" + orgIds + ")  ";
                } else {
                    sql = "select A.ORGID "
                            + "  from sys_organization_cfg A "
                            + " where A.suporgid in (" + orgIds + ")   ";
                }
            }
        } else if ("sqlserver".equals(dbType)) {
            // SQL Server gets no recursive query here. Ids come from the cached tree through the
            // list overload, so the SQL reflects the last cache load, not the current table rows.
            if (isCascade) {
                // 级联查询所有数据
                List<OrgItem> orgItemList = loadSubOrganizations(orgIdList, includeSelf, isCascade);
                if (orgItemList != null && !orgItemList.isEmpty()) {
                    StringBuffer sqlBuffer = new StringBuffer();
                    for (OrgItem orgItem : orgItemList) {
                        sqlBuffer
                                .append(" select " + quoteSqlLiteral(orgItem.sysOrganizationCfgDO.getOrgId()) + " as  ORGID   UNION ");
                    }
                    sql = sqlBuffer.toString();
                    // Cuts the trailing "UNION " (6 characters). Example: ids a and b give select
                    // 'a' as ORGID UNION select 'b' as ORGID, a two-row result.
                    sql = sql.substring(0, sql.length() - 6);
                } else {
                    // With no matching orgs, the query still has the ORGID column but returns zero
                    // rows, so callers can embed it like the others.
                    sql = " select t.ORGID from  sys_organization_cfg t where 1=2 ";
                }
            } else {
                if (includeSelf) {
                    sql = "select A.ORGID "
                            + "  from sys_organization_cfg A "
                            + " where A.suporgid in ("
                            + orgIds
                            + ") "
                            + " or  A.ORGID in (" + orgIds + ")  ";
                } else {
                    sql = "select A.ORGID "
                            + "  from sys_organization_cfg A "
                            + " where A.suporgid in (" + orgIds + ")    ";
                }
            }
        } else if ("mysql".equals(dbType)) {
            // Same cache-driven construction as the sqlserver branch, with the same trim and the
            // same empty fallback.
            if (isCascade) {
                // 级联查询所有数据
                List<OrgItem> orgItemList = loadSubOrganizations(orgIdList, includeSelf, isCascade);
                if (orgItemList != null && !orgItemList.isEmpty()) {
                    StringBuffer sqlBuffer = new StringBuffer();
                    for (OrgItem orgItem : orgItemList) {
                        sqlBuffer
                                .append(" select " + quoteSqlLiteral(orgItem.sysOrganizationCfgDO.getOrgId()) + " as  ORGID   UNION ");
                    }
                    sql = sqlBuffer.toString();
                    sql = sql.substring(0, sql.length() - 6);
                } else {
                    sql = " select t.ORGID from  sys_organization_cfg t where 1=2 ";
                }
            } else {
                if (includeSelf) {
                    sql = "select A.ORGID "
                            + "  from sys_organization_cfg A "
                            + " where A.suporgid in ("
                            + orgIds
                            + ") "
                            + " or  A.ORGID in (" + orgIds + ")  ";
                } else {
                    sql = "select A.ORGID "
                            + "  from sys_organization_cfg A "
                            + " where A.suporgid in (" + orgIds + ")   ";
                }
            }
        } else {
            // Any other database type throws instead of returning a statement.
            throw new BusinessException("loadSubOrganizations 不支持的数据库类型【" + dbType
                    + "】,目前支持：oracle,sqlserver,mysql");
        }
        return sql;
    }

    @Override
    public List<OrgItem> loadSubOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        List<OrgItem> subOrganizations = new ArrayList<>();
        // Concatenates per-id results without removing duplicates, so nested or repeated ids yield
        // repeated OrgItems.
        for (int i = 0; i < orgIdList.size(); i++) {
            subOrganizations.addAll(loadSubOrganizations(orgIdList.get(i), includeSelf, isCascade));
        }
        return subOrganizations;
    }

    @Override
    public List<OrgItem> loadSuperOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        List<OrgItem> superOrganizations = new ArrayList<>();
        for (int i = 0; i < orgIdList.size(); i++) {
            List<OrgItem> superItems = loadSuperOrganizations(orgIdList.get(i), includeSelf, isCascade);
            // For unknown ids the single-id overload returns null. Those results are skipped, so
            // this method returns an empty list rather than null when nothing is found.
            if (superItems != null) {
                superOrganizations.addAll(superItems);
            }
        }
        return superOrganizations;
    }

    @Override
    public List<OrgItem> loadSuperOrganizations(String orgId, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        List<OrgItem> orgItems = new ArrayList<>();
        Map<String, OrgItem> orgItemMap = new HashMap<>();
        // An absent id, or one mapped to null, returns null rather than an empty list, so callers
        // must check for it.
        if (!orgMap.keySet().contains(orgId) || orgMap.get(orgId) == null) {
            return null;
        }
        // Non-cascading: the org itself when includeSelf is set, then whatever its parentOrgItem
        // holds.
        if (!isCascade) {
            if (includeSelf) {
                orgItems.add(orgMap.get(orgId));
            }
            orgItems.add(orgMap.get(orgId).parentOrgItem);
        } else {
            // assembleOrgItem fills orgItemMap keyed by org id for the cascading case. Removing
            // orgId afterwards is what excludes the start org.
            new OrgItem().assembleOrgItem(orgMap.get(orgId), orgItemMap);
            // 判断是否包含自身
            if (!includeSelf) {
                orgItemMap.remove(orgId);
            }
            Iterator iterator = orgItemMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                orgItems.add(orgItemMap.get(key));
            }
        }
        return orgItems;
    }

    @Override
    public String loadSqlSuperOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        if (orgIdList == null || orgIdList.size() == 0) {
            throw new BusinessException("传入的参数orgIdList为空！");
        }
        String orgIds = "";
        for (int i = 0; i < orgIdList.size(); i++) {
            if (i == (orgIdList.size() - 1)) {
                orgIds += quoteSqlLiteral(orgIdList.get(i));
            } else {
                orgIds += quoteSqlLiteral(orgIdList.get(i)) + ",";
            }
        }
        if (StringHelper.isEmpty(orgIds)) {
            orgIds = "'NOTFOUND'";
        }
        String sql = "";
        String dbType = DBLinkConfig.getConfigXML().getDbType();
        // The non-cascading super lookup is one portable query: the parents of the listed orgs
        // through a subquery on suporgid, plus the orgs themselves when includeSelf is set.
        if (!isCascade) {
            if (!includeSelf) {
                sql = "select ORGID from " + "SYS_ORGANIZATION_CFG" + " where orgid in (select suporgid from "
                        + "SYS_ORGANIZATION_CFG" + " where orgid in(" + orgIds + "))";
            } else {
                sql = new StringBuilder().append("select ORGID from ").append("SYS_ORGANIZATION_CFG")
                        .append(" where ORGID in( ").append(orgIds).append(") OR ORGID in (select suporgid from ")
                        .append("").append("SYS_ORGANIZATION_CFG").append(" where ORGID in(").append(orgIds)
                        .append("))").toString();
            }
        } else {
            // Oracle reverses the walk with prior suporgid = orgid, climbing from each start id to
            // its ancestors.
            if ("oracle".equals(dbType)) {
                sql = "select A.ORGID   from sys_organization_cfg A,        (select *           from sys_organization_cfg          start with orgid  in("
                        + orgIds
                        + ")         connect by prior suporgid = orgid) B  where A.ORGID = B.ORGID";
                if (!includeSelf) {
                    sql += " AND A.ORGID NOT IN(" + orgIds + ")";
                }
            } else if ("sqlserver".equals(dbType)) {
                // 级联查询所有数据
                List<OrgItem> orgItemList = loadSuperOrganizations(orgIdList, includeSelf, isCascade);
                if (orgItemList != null && !orgItemList.isEmpty()) {
                    StringBuffer sqlBuffer = new StringBuffer();
                    for (OrgItem orgItem : orgItemList) {
                        sqlBuffer
                                .append(" select " + quoteSqlLiteral(orgItem.sysOrganizationCfgDO.getOrgId()) + " as  ORGID   UNION ");
                    }
                    sql = sqlBuffer.toString();
                    // Same trailing-UNION trim as in loadSqlSubOrganizations.
                    sql = sql.substring(0, sql.length() - 6);
                } else {
                    sql = " select t.ORGID from  sys_organization_cfg t where 1=2 ";
                }
            } else if ("mysql".equals(dbType)) {
                // 级联查询所有数据
                List<OrgItem> orgItemList = loadSuperOrganizations(orgIdList, includeSelf, isCascade);
                if (orgItemList != null && !orgItemList.isEmpty()) {
                    StringBuffer sqlBuffer = new StringBuffer();
                    for (OrgItem orgItem : orgItemList) {
                        sqlBuffer
                                .append(" select " + quoteSqlLiteral(orgItem.sysOrganizationCfgDO.getOrgId()) + " as  ORGID   UNION ");
                    }
                    sql = sqlBuffer.toString();
                    sql = sql.substring(0, sql.length() - 6);
                } else {
                    sql = " select t.ORGID from  sys_organization_cfg t where 1=2 ";
                }
            } else {
                throw new BusinessException("loadSqlSuperOrganization 不支持的数据库类型【" + dbType
                        + "】,目前支持：oracle,sqlserver,mysql");
            }
        }
        return sql;
    }

    @Override
    public List<SysUserServiceDO> loadUsersByOrgId(String orgId, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        // Return values differ by branch: non-cascading without self always gives null, and
        // non-cascading with self gives null for an org that has no members. The cascading branch
        // gives an empty list instead.
        List<SysUserServiceDO> sysUserServiceDOList = new ArrayList<>();
        if (!isCascade) {
            if (!includeSelf) {
                return null;
            }
            if (!orgUserMap.keySet().contains(orgId)) {
                return null;
            }
            // Copies the cached list, so deduplication and later changes by the caller do not
            // alter orgUserMap.
            sysUserServiceDOList.addAll(orgUserMap.get(orgId));
        } else {
            // With includeSelf, the org's own members are added here, and the subtree lookup below
            // also receives includeSelf, so they can be added twice. The HashSet step removes the
            // repeat.
            if (includeSelf) {
                if (orgUserMap.keySet().contains(orgId)) {
                    sysUserServiceDOList.addAll(orgUserMap.get(orgId));
                }
            }
            // Adds the users of the orgs that loadSubOrganizations returns; orgs without members
            // have no orgUserMap entry and are skipped.
            List<OrgItem> orgItems = loadSubOrganizations(orgId, includeSelf, isCascade);
            for (int i = 0; i < orgItems.size(); i++) {
                if (orgUserMap.keySet().contains(orgItems.get(i).sysOrganizationCfgDO.getOrgId())) {
                    sysUserServiceDOList.addAll(orgUserMap.get(orgItems.get(i).sysOrganizationCfgDO.getOrgId()));
                }
            }
        }
        // 去重
        HashSet userSet = new HashSet(sysUserServiceDOList);
        // Going through a HashSet loses insertion order. Repeats are the same objects, because
        // every list holds the single instance per user id built during the load.
        sysUserServiceDOList.clear();
        sysUserServiceDOList.addAll(userSet);
        return sysUserServiceDOList;
    }

    @Override
    public String loadSqlUsersByOrgId(List<String> orgIdList, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {
        // The returned SQL selects USERID. Users with ISUSERSQL '0' are matched through membership
        // rows. Users with ISUSERSQL '1' carry their own USERSQL statement, which is read at build
        // time and appended as " UNION select USERID from (<USERSQL>) t". The result therefore
        // depends on the table contents when the SQL is built.
        if (orgIdList == null || orgIdList.size() == 0) {
            throw new BusinessException("传入的参数orgIdList为空！");
        }
        String orgIds = "";
        for (int i = 0; i < orgIdList.size(); i++) {
            if (i == (orgIdList.size() - 1)) {
                orgIds += quoteSqlLiteral(orgIdList.get(i));
            } else {
                orgIds += quoteSqlLiteral(orgIdList.get(i)) + ",";
            }
        }
        if (StringHelper.isEmpty(orgIds)) {
            orgIds = "'NOTFOUND'";
        }
        String sql = "";
        // Without cascade and without self there is no org to draw users from. An always-empty
        // USERID query is returned, and the database is not queried.
        if (!isCascade) {
            if (!includeSelf) {
                sql = " select t.USERID from  SYS_USER_SERVICE t where 1=2 ";
            } else {
                // 普通用户
                sql = new StringBuilder().append("select t2.USERID from ").append("SYS_ORGANIZATION_List")
                        .append(" t1,").append("SYS_USER_SERVICE").append(" t2 where t1.ORGID in(").append(orgIds)
                        .append(") and t1.USERID = t2.USERID and t2.ISUSERSQL = '").append("0")
                        .append("'").toString();
                // 虚拟用户
                String virtualSql = new StringBuilder().append("select t2.USERSQL from ").append("SYS_ORGANIZATION_List")
                        .append(" t1,").append("SYS_USER_SERVICE").append(" t2 where t1.ORGID in(").append(orgIds)
                        .append(") and t1.USERID = t2.USERID and t2.ISUSERSQL = '").append("1")
                        .append("'").toString();
                // Runs the virtual-user query against the database while the SQL is being built.
                // Each USERSQL statement is wrapped as a derived table, so it must expose a USERID
                // column.
                List<Map<String, Object>> extUserList = DBQueryExecution.executeQueryMap("",
                        virtualSql);
                for (int i = 0; i < extUserList.size(); i++) {
                    String userSql = String.valueOf(extUserList.get(i).get("USERSQL"));
                    if (StringHelper.isNotEmpty(userSql)) {
                        sql += " UNION select USERID from (" + userSql + ") t";
                    }
                }
            }
        } else {
            String dbType = DBLinkConfig.getConfigXML().getDbType();
            String virtualSql = "";
            // Oracle cascades in SQL with CONNECT BY from the given ids downward. Excluding self
            // filters on B.ORGID, which drops the members of the listed orgs themselves.
            if ("oracle".equals(dbType)) {
                // 普通用户
                sql = new StringBuilder()
                        .append("select D.USERID   from sys_organization_cfg A,        (select *           from sys_organization_cfg          start with ORGID  in(")
                        .append(orgIds).append(")         connect by prior ORGID = SUPORGID) B,").append("").append("SYS_ORGANIZATION_LIST C,")
                        .append("").append("SYS_USER_SERVICE D where A.ORGID = B.ORGID and C.ORGID  = A.ORGID and C.USERID = D.USERID and D.ISUSERSQL = '")
                        .append("0").append("' ").toString();
                if (!includeSelf) {
                    sql += " AND B.ORGID NOT IN(" + orgIds + ")";
                }
                // 虚拟用户
                virtualSql = new StringBuilder()
                        .append("select D.USERSQL   from sys_organization_cfg A,        (select *           from sys_organization_cfg          start with ORGID  in(")
                        .append(orgIds).append(")         connect by prior ORGID = SUPORGID) B,").append("").append("SYS_ORGANIZATION_LIST C,")
                        .append("").append("SYS_USER_SERVICE D where A.ORGID = B.ORGID and C.ORGID  = A.ORGID and C.USERID = D.USERID and D.ISUSERSQL = '")
                        .append("1").append("' ").toString();
                if (!includeSelf) {
                    virtualSql += " AND B.ORGID NOT IN(" + orgIds + ")";
                }
            } else if ("sqlserver".equals(dbType)) {
                // The org ids come from the cache through loadSubOrganizations and are inlined
                // as derived table t3 of literal rows.
                String orgIdsSQL = "";
                // 级联查询所有数据
                List<OrgItem> orgItemList = loadSubOrganizations(orgIdList, includeSelf, isCascade);
                // includeSelf has already been applied by the cached lookup, so unlike the oracle
                // branch no NOT IN filter is added.
                if (orgItemList != null && !orgItemList.isEmpty()) {
                    StringBuffer sqlBuffer = new StringBuffer();
                    for (OrgItem orgItem : orgItemList) {
                        sqlBuffer
                                .append(" select " + quoteSqlLiteral(orgItem.sysOrganizationCfgDO.getOrgId()) + " as  ORGID   UNION ");
                    }
                    orgIdsSQL = sqlBuffer.toString();
                    orgIdsSQL = orgIdsSQL.substring(0, orgIdsSQL.length() - 6);
                } else {
                    orgIdsSQL = " select t.ORGID from  sys_organization_cfg t where 1=2 ";
                }
                // 普通用户
                sql = new StringBuilder().append("select t2.USERID from ").append("SYS_ORGANIZATION_List")
                        .append(" t1,").append("SYS_USER_SERVICE").append(" t2,(").append(orgIdsSQL)
                        .append(") t3 where t1.ORGID in (t3.ORGID) and t1.USERID = t2.USERID and t2.ISUSERSQL = '")
                        .append("0").append("' ").toString();
                // 虚拟用户
                virtualSql = new StringBuilder().append("select t2.USERSQL from ").append("SYS_ORGANIZATION_List")
                        .append(" t1,").append("SYS_USER_SERVICE").append(" t2,(").append(orgIdsSQL)
                        .append(") t3 where t1.ORGID in (t3.ORGID) and t1.USERID = t2.USERID and t2.ISUSERSQL = '")
                        .append("1").append("' ").toString();
            } else if ("mysql".equals(dbType)) {
                String orgIdsSQL = "";
                // 级联查询所有数据
                List<OrgItem> orgItemList = loadSubOrganizations(orgIdList, includeSelf, isCascade);
                if (orgItemList != null && !orgItemList.isEmpty()) {
                    StringBuffer sqlBuffer = new StringBuffer();
                    for (OrgItem orgItem : orgItemList) {
                        sqlBuffer
                                .append(" select " + quoteSqlLiteral(orgItem.sysOrganizationCfgDO.getOrgId()) + " as  ORGID   UNION ");
                    }
                    orgIdsSQL = sqlBuffer.toString();
                    orgIdsSQL = orgIdsSQL.substring(0, orgIdsSQL.length() - 6);
                } else {
                    orgIdsSQL = " select t.ORGID from  sys_organization_cfg t where 1=2 ";
                }
                // 普通用户
                sql = new StringBuilder().append("select t2.USERID from ").append("SYS_ORGANIZATION_List")
                        .append(" t1,").append("SYS_USER_SERVICE").append(" t2,(").append(orgIdsSQL)
                        .append(") t3 where t1.ORGID in (t3.ORGID) and t1.USERID = t2.USERID and t2.ISUSERSQL = '")
                        .append("0").append("' ").toString();
                // 虚拟用户
                virtualSql = new StringBuilder().append("select t2.USERSQL from ").append("SYS_ORGANIZATION_List")
                        .append(" t1,").append("SYS_USER_SERVICE").append(" t2,(").append(orgIdsSQL)
                        .append(") t3 where t1.ORGID in (t3.ORGID) and t1.USERID = t2.USERID and t2.ISUSERSQL = '")
                        .append("1").append("' ").toString();
            } else {
                throw new BusinessException("不支持的数据库类型：【" + dbType + "】");
            }
            // Shared by the three cascading branches: reads the USERSQL of virtual users in the
            // selected orgs and appends each as a UNION branch. An unsupported type has already
            // thrown, so no query runs for it.
            List<Map<String, Object>> extUserList = DBQueryExecution.executeQueryMap("",
                    virtualSql);
            for (int i = 0; i < extUserList.size(); i++) {
                String userSql = String.valueOf(extUserList.get(i).get("USERSQL"));
                if (StringHelper.isNotEmpty(userSql)) {
                    sql += " UNION select USERID from (" + userSql + ") t";
                }
            }
        }
        return sql;
    }

    @Override
    public Boolean checkIncludeUser(List<String> orgIdList, String strUserId) throws BusinessException {
        // A null or empty list, or an empty user id, throws instead of returning false.
        if (orgIdList == null || orgIdList.size() == 0 || StringHelper.isEmpty(strUserId)) {
            throw new BusinessException("组织机构缓存方法checkIncludeUser参数错误");
        }
        List<SysUserServiceDO> sysUserServiceDOList = new ArrayList<>();
        // Gathers the users of each listed org and all its descendants, the org's own members
        // included, then compares userId. The first match returns true.
        for (int i = 0; i < orgIdList.size(); i++) {
            List<SysUserServiceDO> sysUserServiceDOs = loadUsersByOrgId(orgIdList.get(i), true, true);
            if (sysUserServiceDOs != null) {
                sysUserServiceDOList.addAll(sysUserServiceDOs);
            }
        }
        for (int i = 0; i < sysUserServiceDOList.size(); i++) {
            if (strUserId.equals(sysUserServiceDOList.get(i).getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<OrgItem> loadRootOrg() throws BusinessException {
        // Not served from the cache: delegates to the OrganizationBO bean, cast to its concrete
        // class, so a bean of another type throws ClassCastException.
        OrganizationBO organizationBO = (OrganizationBO) SpringHelper.getBean("OrganizationBO");
        return organizationBO.loadRootOrg();
    }

    @Override
    public Boolean checkIncludeOrg(List<String> orgIdList, String strOrgId) throws BusinessException {
        if (orgIdList == null || orgIdList.size() == 0 || StringHelper.isEmpty(strOrgId)) {
            throw new BusinessException("组织机构缓存方法checkIncludeOrg参数错误");
        }
        // An org counts as included when it appears among the cascading, self-keeping
        // sub-organizations of any listed org.
        List<OrgItem> orgItems = loadSubOrganizations(orgIdList, true, true);
        for (int i = 0; i < orgItems.size(); i++) {
            if (strOrgId.equals(orgItems.get(i).sysOrganizationCfgDO.getOrgId())) {
                return true;
            }
        }
        return false;
    }

    public JSONArray genOrgCacheStore() throws BusinessException {
        JSONArray jsonArray = new JSONArray();
        JSONArray subJsonArray = new JSONArray();
        JSONArray supJsonArray = new JSONArray();
        JSONArray curUser = new JSONArray();
        JSONArray subUser = new JSONArray();
        // Returns null before any work when the cache was never loaded or has been cleared.
        if (orgMap == null) {
            return null;
        }
        try{
            Iterator iterator = orgMap.entrySet().iterator();
            String jsIndex = "";
            int i = 0;
            // One pass over orgMap fills five arrays, each getting exactly one entry per org in
            // the same order. The single index string built here therefore gives the position in
            // every array.
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                OrgItem orgItem = (OrgItem)entry.getValue();
                // 存储到StoreArr
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orgId", orgItem.sysOrganizationCfgDO.getOrgId());
                jsonObject.put("supOrgId", orgItem.sysOrganizationCfgDO.getSupOrgId());
                jsonObject.put("orgNo", orgItem.sysOrganizationCfgDO.getOrgNo());
                jsonObject.put("orgName", orgItem.sysOrganizationCfgDO.getOrgName());
                JSONArray subOrgArr = new JSONArray();
                // subOrg holds direct children only, whereas subOrgData below holds all
                // descendants without the org itself.
                for (OrgItem subItem : orgItem.subOrgItems) {
                    JSONObject subItemJson = new JSONObject();
                    subItemJson.put("orgId", subItem.sysOrganizationCfgDO.getOrgId());
                    subItemJson.put("supOrgId", subItem.sysOrganizationCfgDO.getSupOrgId());
                    subItemJson.put("orgNo", subItem.sysOrganizationCfgDO.getOrgNo());
                    subItemJson.put("orgName", subItem.sysOrganizationCfgDO.getOrgName());
                    subOrgArr.add(subItemJson);
                }
                jsonObject.put("subOrg", subOrgArr);
                jsonArray.add(jsonObject);
                // Records the key and the array position. With keys k1 and k2 the index becomes
                // org:k1~~0~~|~~|org:k2~~1~~|~~|.
                jsIndex += "org:" + entry.getKey().toString() + "~~" + i + "~~|~~|";
                i++;

                JSONObject subJSON = new JSONObject();
                String orgId = orgItem.sysOrganizationCfgDO.getOrgId();
                // Cascading lookup with the org itself excluded, so an org without descendants
                // gets an empty subOrg array.
                List<OrgItem> subOrgItem = loadSubOrganizations(orgId, false, true);
                JSONArray subJsonArr = new JSONArray();

                for (int j = 0; j < subOrgItem.size(); j++) {
                    JSONObject jso = new JSONObject();
                    jso.put("orgId", subOrgItem.get(j).sysOrganizationCfgDO.getOrgId());
                    jso.put("supOrgId", subOrgItem.get(j).sysOrganizationCfgDO.getSupOrgId());
                    jso.put("orgNo", subOrgItem.get(j).sysOrganizationCfgDO.getOrgNo());
                    jso.put("orgName", subOrgItem.get(j).sysOrganizationCfgDO.getOrgName());
                    subJsonArr.add(jso);
                }
                subJSON.put("orgId", orgId);
                subJSON.put("subOrg", subJsonArr);
                subJsonArray.add(subJSON);

                JSONObject supJSON = new JSONObject();
                // Ancestors with self excluded. The id was taken from orgMap, so this overload
                // does not return null here.
                List<OrgItem> supOrgItem = loadSuperOrganizations(orgId, false, true);
                JSONArray supJsonArr = new JSONArray();

                for (int j = 0; j < supOrgItem.size(); j++) {
                    JSONObject jso = new JSONObject();
                    jso.put("orgId", supOrgItem.get(j).sysOrganizationCfgDO.getOrgId());
                    jso.put("supOrgId", supOrgItem.get(j).sysOrganizationCfgDO.getSupOrgId());
                    jso.put("orgNo", supOrgItem.get(j).sysOrganizationCfgDO.getOrgNo());
                    jso.put("orgName", supOrgItem.get(j).sysOrganizationCfgDO.getOrgName());
                    supJsonArr.add(jso);
                }
                supJSON.put("orgId", orgId);
                supJSON.put("supOrg", supJsonArr);
                supJsonArray.add(supJSON);

                // Members of this org only. A null result, meaning no members, leaves curUser
                // empty for this org.
                List<SysUserServiceDO> curUserList = loadUsersByOrgId(orgId, true, false);
                JSONArray curOrgUser = new JSONArray();
                JSONObject curObj = new JSONObject();
                if (curUserList != null) {
                    for (SysUserServiceDO sysUserServiceDO : curUserList) {
                        JSONObject userObj = new JSONObject();
                        userObj.put("userId", sysUserServiceDO.getUserId());
                        userObj.put("userName", sysUserServiceDO.getUserName());
                        curOrgUser.add(userObj);
                    }
                }
                curObj.put("orgId", orgId);
                curObj.put("curUser", curOrgUser);
                curUser.add(curObj);

                // Cascading without self gives the members found in descendant orgs. A user who
                // belongs only to this org is not listed.
                List<SysUserServiceDO> subUserList = loadUsersByOrgId(orgId, false, true);
                JSONArray subOrgUser = new JSONArray();
                JSONObject subObj = new JSONObject();
                if (subUserList != null) {
                    for (SysUserServiceDO sysUserServiceDO : subUserList) {
                        JSONObject userObj = new JSONObject();
                        userObj.put("userId", sysUserServiceDO.getUserId());
                        userObj.put("userName", sysUserServiceDO.getUserName());
                        subOrgUser.add(userObj);
                    }
                }
                subObj.put("orgId", orgId);
                subObj.put("subUser", subOrgUser);
                subUser.add(subObj);
            }
            JSONArray jsArray = new JSONArray();
            JSONObject jsData = new JSONObject();
            // The same index string is stored under every Index key, because all five arrays share
            // one order.
            jsData.put("orgData", jsonArray);
            jsData.put("orgDataIndex", jsIndex);

            jsData.put("subOrgData", subJsonArray);
            jsData.put("subOrgDataIndex", jsIndex);

            jsData.put("supOrgData", supJsonArray);
            jsData.put("supOrgDataIndex", jsIndex);

            jsData.put("curUserData", curUser);
            jsData.put("curUserDataIndex", jsIndex);

            jsData.put("subUserData", subUser);
            jsData.put("subUserDataIndex", jsIndex);

            jsArray.add(jsData);
            return jsArray;
        } catch (Exception e) {
            // Any exception, including a BusinessException from the lookups, is printed and
            // becomes null, the same value returned for an unloaded cache.
            e.printStackTrace();
            return null;
        }
    }

    public JSONArray genSubOrgSqlCache(String orgId) throws BusinessException {
        // Wraps the cascading, self-including sub-organization SQL for one org as [{orgId, sql}].
        JSONArray subOrgSql = new JSONArray();

        List<String> orgIdList = new ArrayList();
        orgIdList.add(orgId);
        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("orgId", orgId);
        subOrgSqlObj.put("sql", loadSqlSubOrganizations(orgIdList, true, true));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    /**
     * List form: one SQL covering all the ids, in a single object that carries no orgId.
     */
    public JSONArray genSubOrgListSql(List<String> orgIdList) throws BusinessException {
        JSONArray subOrgSql = new JSONArray();

        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("sql", loadSqlSubOrganizations(orgIdList, true, true));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    /**
     * Super-organization counterpart, cascading and self-including, wrapped as [{orgId, sql}].
     */
    public JSONArray genSupOrgSqlCache(String orgId) throws BusinessException {
        JSONArray subOrgSql = new JSONArray();

        List<String> orgIdList = new ArrayList();
        orgIdList.add(orgId);
        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("orgId", orgId);
        subOrgSqlObj.put("sql", loadSqlSuperOrganizations(orgIdList, true, true));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    /**
     * List form of the cascading, self-including super-organization SQL, without orgId.
     */
    public JSONArray genSupOrgListSql(List<String> orgIdList) throws BusinessException {
        JSONArray subOrgSql = new JSONArray();

        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("sql", loadSqlSuperOrganizations(orgIdList, true, true));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    /**
     * Users of this org only: non-cascading with self, so building it already runs the
     * virtual-user query.
     */
    public JSONArray genCurOrgUserSql(String orgId) throws BusinessException {
        JSONArray subOrgSql = new JSONArray();

        List<String> orgIdList = new ArrayList();
        orgIdList.add(orgId);
        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("orgId", orgId);
        subOrgSqlObj.put("sql", loadSqlUsersByOrgId(orgIdList, true, false));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    /**
     * List form of the same-org user SQL, without orgId.
     */
    public JSONArray genCurOrgUserListSql(List<String> orgIdList) throws BusinessException {
        JSONArray subOrgSql = new JSONArray();

        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("sql", loadSqlUsersByOrgId(orgIdList, true, false));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    /**
     * Users of this org and all its descendants, cascading with self, including virtual users
     * resolved at build time.
     */
    public JSONArray genSubOrgUserSql(String orgId) throws BusinessException {
        JSONArray subOrgSql = new JSONArray();

        List<String> orgIdList = new ArrayList();
        orgIdList.add(orgId);
        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("orgId", orgId);
        subOrgSqlObj.put("sql", loadSqlUsersByOrgId(orgIdList, true, true));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    /**
     * List form of the cascading user SQL, without orgId.
     */
    public JSONArray genSubOrgUserListSql(List<String> orgIdList) throws BusinessException {
        JSONArray subOrgSql = new JSONArray();

        JSONObject subOrgSqlObj = new JSONObject();
        subOrgSqlObj.put("sql", loadSqlUsersByOrgId(orgIdList, true, true));
        subOrgSql.add(subOrgSqlObj);
        return subOrgSql;
    }

    private static String quoteSqlLiteral(String value) {
        // String.valueOf turns null into the text null, so a null id becomes the literal 'null'.
        String literal = String.valueOf(value);
        // MySQL treats backslash as an escape in string literals by default, so backslashes are
        // doubled there. The database type is read again on every call.
        if ("mysql".equals(DBLinkConfig.getConfigXML().getDbType())) {
            literal = literal.replace("\\", "\\\\");
        }
        // Single quotes are doubled as standard SQL requires. Example: O'Brien becomes 'O''Brien',
        // and on mysql a\b becomes 'a\\b'.
        return "'" + literal.replace("'", "''") + "'";
    }

}
