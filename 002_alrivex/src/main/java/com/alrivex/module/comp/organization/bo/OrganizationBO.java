/*
 * Reads and writes organization rows (SYS_ORGANIZATION_CFG) and user-to-organization link rows
 * (SYS_ORGANIZATION_LIST), and answers hierarchy questions over the SUPORGID parent column.
 * Single-row lookups and saves use the inherited get, saveOrUpdate and delete. Hierarchy queries
 * build SQL for the configured database: Oracle uses CONNECT BY, SQL Server a recursive WITH, and
 * MySQL hands the request to OrganizationCache. Caller-supplied ids go through sqlLiteral before
 * they are put inside quoted literals. User lookups, checkIncludeUser and checkIncludeOrg first
 * call loadSubOrganizations, and several methods fall back to loadAllOrganization when given no
 * ids.
 */
package com.alrivex.module.comp.organization.bo;

import com.alrivex.cache.orginazition.OrgItem;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.organization.SysOrganizationCfg;
import com.alrivex.datamodel.organization.SysOrganizationList;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.datamodel.organization.data.SysOrganizationListDO;
import com.alrivex.datamodel.user.SysUserService;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean named OrganizationBO. It declares no fields of its own,
 * so each call works only from its arguments, the database and the configured database type.
 */
@Repository("OrganizationBO")
public class OrganizationBO extends BaseBO implements IOrganizationBO {

    /**
     * 获取根据机构ID获取机构
     *
     * @param orgId 机构ID
     * @return 机构实体，没有对应记录时返回空的机构实体
     * @throws BusinessException 查询报错
     */
    @Override
    public OrganizationDTO loadOrgById(String orgId) throws BusinessException{
        // Looks the row up by primary key. A missing row gives a fresh, empty OrganizationDTO
        // rather than null, so callers must inspect its fields to detect "not found".
        // copyProperties takes the target first and the source second, as in every call in this
        // class.
        SysOrganizationCfg sysOrganizationCfg =
                this.get(SysOrganizationCfg.class, orgId);
        OrganizationDTO organizationDTO = new OrganizationDTO();
        if(sysOrganizationCfg != null) {
            BeanHelper.copyProperties(organizationDTO, sysOrganizationCfg);
        }
        return organizationDTO;
    }

    /**
     * 获取根据机构ID获取机构
     *
     * @param orgId 机构ID
     * @return 机构节点，没有对应记录时节点中为空的机构实体
     * @throws BusinessException 查询报错
     */
    @Override
    public OrgItem loadOrganizationById(String orgId) throws BusinessException{
        // Same lookup as loadOrgById, but the DTO is wrapped in a new OrgItem whose subOrgItems is
        // left as created, so no children are loaded. A missing row gives an OrgItem that holds an
        // empty DTO.
        SysOrganizationCfg sysOrganizationCfg =
                this.get(SysOrganizationCfg.class, orgId);
        OrganizationDTO organizationDTO = new OrganizationDTO();
        if(sysOrganizationCfg != null) {
            BeanHelper.copyProperties(organizationDTO, sysOrganizationCfg);
        }
        OrgItem orgItem = new OrgItem();
        orgItem.sysOrganizationCfgDO = organizationDTO;
        return orgItem;
    }

    /**
     * 保存机构对象 orgId 不可为空，记录存在则修改 否则 新增
     *
     * @param organizationDTO 机构对象
     * @return 返回保存后的机构
     * @throws BusinessException orgId 为空
     */
    @Override
    public OrganizationDTO saveOrganization(OrganizationDTO organizationDTO) throws BusinessException {
        // The id decides between insert and update: an existing row is loaded and overwritten,
        // otherwise a new entity is filled from the DTO, including its id. A null DTO fails here
        // at getOrgId.
        if (StringHelper.isNotEmpty(organizationDTO.getOrgId())) {
            SysOrganizationCfg sysOrganizationCfg = this.get(SysOrganizationCfg.class, organizationDTO.getOrgId());
            if (sysOrganizationCfg == null) {
                sysOrganizationCfg = new SysOrganizationCfg();
            }
            BeanHelper.copyProperties(sysOrganizationCfg, organizationDTO);
            saveOrUpdate(sysOrganizationCfg);
            // flush forces the write before the copy back, so the DTO reflects the entity as it
            // stands after the write. The same DTO instance that was passed in is modified and
            // returned.
            flush();
            BeanHelper.copyProperties(organizationDTO, sysOrganizationCfg);
            return organizationDTO;
        } else {
            throw new BusinessException("saveOrganization 入参 OrgId 不可为空！");
        }
    }



    /**
     * 设置人员组织机构关系是否为主机构，isMainOrg 为空时按 "1" 处理，非 "1" 时按 "0" 处理
     */
    @Override
    public void updateMainOrg(String orgListId, String isMainOrg) throws BusinessException {
        if (StringHelper.isEmpty(orgListId)) {
            throw new BusinessException("SysOrganizationList 入参 OrgListId 不可为空！");
        }
        // Normalisation example: null or empty becomes "1", "1" stays "1", and any other value
        // such as "Y" or "0" becomes "0". Only these two values can reach the SQL below.
        if (StringHelper.isEmpty(isMainOrg)) {
            isMainOrg = "1";
        }
        if(!isMainOrg.equals("1")){
            isMainOrg = "0";
        }

        // Only orgListId is escaped, because isMainOrg is already limited to the two values above.
        // An orgListId that names no row simply matches nothing.
        String sql = "UPDATE SYS_ORGANIZATION_LIST SET ISMAINORG='"+ isMainOrg +"' where ORGLISTID = '" + sqlLiteral(orgListId) + "'";
        this.execute(sql);

    }

    /**
     * 删除组织机构
     *
     * @param organizationDTO 组织机构对象
     * @throws BusinessException 组织机构不存在
     */
    @Override
    public void deleteOrganization(OrganizationDTO organizationDTO) throws BusinessException {
        String orgid = organizationDTO.getOrgId();
        // The row must exist: a missing organization throws, with the id in the message, before
        // anything is deleted.
        SysOrganizationCfg sysOrganizationCfg = this.get(SysOrganizationCfg.class, organizationDTO.getOrgId());
        if (sysOrganizationCfg == null) {
            throw new BusinessException("组织机构不存在，无法删除。【orgid:" + orgid + "】");
        } else {
            this.delete(sysOrganizationCfg);
        }
        // Every user link of the organization is then removed by SQL. Child organizations are not
        // touched, so their SUPORGID names a missing row; loadAllOrganization and loadRootOrg
        // report such a parent as '-1', which makes those children roots.
        String removeSql = "delete from SYS_ORGANIZATION_LIST where ORGID = '" + sqlLiteral(organizationDTO.getOrgId()) + "' ";
        execute(removeSql);
    }

    /**
     * 注意 此SQL返回的结果是 空的ORGLISTID+ORGID+USERID
     * 已在该机构中的人员不重复插入到SYS_ORGANIZATION_LIST
     *
     * @param orgId 机构ID
     * @param sql   select userid from sys_user_service
     * @throws BusinessException
     */
    @Override
    public void addUserToOrgBySql(String orgId, String sql) throws BusinessException {
        // The caller's query must return a column named userid. It is wrapped as derived table t,
        // and the org id is emitted as a constant column.
        String orgIdLiteral = sqlLiteral(orgId);
        // Users already linked to orgId are filtered out with NOT IN, so running the same query
        // twice adds no duplicates. A userid that the caller's query itself returns twice is not
        // collapsed and yields two rows.
        String sql1 = "select null as orglistid, '" + orgIdLiteral + "'as orgId,userid from (" + sql + ") t where userid not in ( select userid from  "
                + "SYS_ORGANIZATION_LIST where orgid = '" + orgIdLiteral + "')";
        List<SysOrganizationList> sysOrganizationLists = findSimpleObjectsBySql(sql1, SysOrganizationList.class);
        // Each mapped row carries a null orglistid plus the orgId and userid, and the whole list
        // is passed to saveOrUpdate in a single call.
        saveOrUpdate(sysOrganizationLists);
    }

    /**
     * 机构中删除人员根据Sql
     *
     * @param orgId 机构ID
     * @param sql   删除人员条件，需返回 orgListId
     * @throws BusinessException
     */
    @Override
    public void removeUserFromOrgBySql(String orgId, String sql) throws BusinessException {
        // The caller's query must return an orgListId column. The extra orgId condition keeps link
        // rows of other organizations from being deleted, even if the query returns their ids.
        String removeSql = "delete from SYS_ORGANIZATION_LIST where orgId = '" + sqlLiteral(orgId) +
                "' and orgListId in (  select t.orgListId  from ( " + sql + " ) t ) ";
        this.execute(removeSql);
    }

    /**
     * 获取所有机构 根据SysOrganizationCfg表 从无父ID开始构建树形结构
     *
     * @return 以机构ID为键、带树形结构的Map<String, OrgItem>
     * @throws BusinessException
     */
    @Override
    public Map<String, OrgItem> loadAllOrganization() throws BusinessException {
        // For each row, SUPORGID is replaced by '-1' when no organization with that id exists,
        // which covers a null parent as well as a dangling one. Example: a row with SUPORGID 'X',
        // where no row has ORGID 'X', comes back with '-1'. This puts every top-level node under
        // the placeholder key set up below.
        String sql = "SELECT ORGID\n" +
                "      ,CREATETIME\n" +
                "      ,CREATEUSERID\n" +
                "      ,CREATEUSERNAME\n" +
                "      ,UPDATETIME\n" +
                "      ,UPDATEUSERID\n" +
                "      ,UPDATEUSERNAME\n" +
                "      ,VALID\n" +
                "      ,ADDRESS\n" +
                "      ,CA\n" +
                "      ,DEPARTMENT\n" +
                "      ,FAX\n" +
                "      ,MAILADDRESS\n" +
                "      ,ORGNAME\n" +
                "      ,ORGNO\n" +
                "      ,PIN\n" +
                "      ,POSTMARK\n" +
                "      ,(case when exists (select t2.orgid from (select * from sys_organization_cfg) t2\n" +
                " where t1.suporgid = t2.orgid) then t1.suporgid else '-1' end) as SUPORGID\n" +
                "      ,TEL\n" +
                "      ,TEL1\n" +
                "      ,TEL2\n" +
                "      ,TEL3\n" +
                "      ,USERORDER\n" +
                "  FROM SYS_ORGANIZATION_CFG t1";

        List<SysOrganizationCfg> organizationCfgList =
                findSimpleObjectsBySql(sql, SysOrganizationCfg.class);
        List<SysOrganizationCfgDO> organizationDTOList =
            BeanHelper.copyAs(organizationCfgList, SysOrganizationCfgDO.class);

        Map<String, OrgItem> orgMap = new HashMap<>();
        List<OrgItem> orgItemList = new ArrayList<>();
        OrgItem orgItem;

        // 用来存储机构ID 对应的 组织机构节点
        for(int i=0;i<organizationDTOList.size();i++){
            orgItem = new OrgItem();
            orgItem.sysOrganizationCfgDO = organizationDTOList.get(i);
            // The map is keyed by org id. A duplicate id would replace the earlier map entry,
            // while both items stay in orgItemList.
            orgMap.put(organizationDTOList.get(i).getOrgId(), orgItem);
            orgItemList.add(orgItem);
        }

        OrgItem rootOrgItem = new OrgItem();
        // The placeholder node is registered under '-1', so the rewritten parent id of top-level
        // rows resolves to it while genOrgItemList links the tree.
        orgMap.put("-1",rootOrgItem);

        // 初始化组织机构层级结构
        rootOrgItem.subOrgItems = rootOrgItem.genOrgItemList(orgItemList, "-1", orgMap);
        // The placeholder is removed once genOrgItemList has run, so the returned map holds only
        // real organizations keyed by their ids.
        orgMap.remove("-1");
        return orgMap;
    }

    /**
     * @param orgId       参数1：机构ID为空查询所有机构，非空查询该机构下所有的下级机构
     * @param includeSelf 参数2 ：(true,false),查询是否包含自己。
     * @param isCascade   参数3：是否级联查询 true false
     * @return 返回当前Id 组织机构 所有下级组织机构 orgId: 下的 所有的下级机构
     *          includeself: 返回当前机构，isCascade: 子机构的所有组织机构
     * @throws BusinessException 【isCascade 、includeSelf】传 (true ,true) 返回机构ID+所有下级组织机构ID
     *           【isCascade 、includeSelf】传 (true ,false) 返回下级组织机构ID
     */
    @Override
    public List<OrgItem> loadSubOrganizations(String orgId, Boolean includeSelf, Boolean isCascade) throws BusinessException {

        // A null or empty orgId skips the query and returns every organization from
        // loadAllOrganization, ignoring includeSelf and isCascade. The order then follows HashMap
        // iteration.
        if(orgId != null && !"".equals(orgId)) {
            // The database type is read from configuration on each call and picks the SQL dialect.
            // includeSelf and isCascade are unboxed, so a null value for either raises
            // NullPointerException where it is tested.
            String dbType = DBLinkConfig.getConfigXML().getDbType();
            String sql = "";
            String orgIdLiteral = sqlLiteral(orgId);
            if ("oracle".equals(dbType)) {
                if (isCascade) {
                    // Oracle: START WITH the given org and CONNECT BY PRIOR orgid = suporgid walk
                    // downward. Example with A parent of B parent of C, and orgId A: includeSelf
                    // true gives A, B and C; false appends a filter and gives B and C.
                    sql = "select A.*\n" +
                        "  from sys_organization_cfg A,\n" +
                        "       (select *\n" +
                        "          from sys_organization_cfg\n" +
                        "         start with orgid = '" + orgIdLiteral + "'\n" +
                        "        connect by prior orgid = suporgid) B\n" +
                        " where A.ORGID = B.ORGID";
                    if (!includeSelf) {
                        sql = sql + " AND A.ORGID<>'" + orgIdLiteral + "'";
                    }
                } else {

                    //非级联情况下的连接包含自己
                    if (includeSelf) {
                        // Non-cascade returns direct children only, plus the org itself when
                        // includeSelf is true. With the tree A, B, C and orgId A, this gives A and
                        // B.
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid = '" + orgIdLiteral + "'" +
                                "  or  A.ORGID  = '" + orgIdLiteral + "'  ";
                        //非级联情况下的连接不含自己
                    } else {
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid  = '" + orgIdLiteral + "'   ";

                    }
                }
            } else if ("sqlserver".equals(dbType)) {

                if (isCascade) {
                    // SQL Server: the recursive WITH starts from the given row and keeps adding
                    // rows whose SUPORGID is an id already in Tree. This gives the same set as the
                    // Oracle walk, and the exclusion filter applies to the final SELECT.
                    sql = "WITH Tree\n" +
                            "AS\n" +
                            "(\n" +
                            "    SELECT * FROM SYS_ORGANIZATION_CFG P WHERE P.ORGID = '" + orgIdLiteral + "' \n" +
                            "    UNION ALL\n" +
                            "    SELECT C.* FROM SYS_ORGANIZATION_CFG C\n" +
                            "    INNER JOIN Tree T ON C.SUPORGID = T.ORGID\n" +
                            ")\n" +
                            "SELECT * FROM Tree";
                    if (!includeSelf) {
                        sql = sql + " WHERE ORGID<>'" + orgIdLiteral + "'";
                    }

                } else {

                    //非级联情况下的连接包含自己
                    if (includeSelf) {
                        // Same non-cascade SQL as the Oracle branch, since it uses no
                        // dialect-specific syntax.
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid = '" + orgIdLiteral + "'" +
                                "  or  A.ORGID  = '" + orgIdLiteral + "'  ";
                        //非级联情况下的连接不含自己
                    } else {
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid  = '" + orgIdLiteral + "'   ";

                    }
                }
            } else if("mysql".equals(dbType)){
                // MySQL returns the cache's answer directly, so neither the query nor the tree
                // linking below runs.
                List<OrgItem> suborgItemList =
                        OrganizationCache.getOrganizationCache().loadSubOrganizations(orgId,includeSelf,isCascade);
                return suborgItemList;
            } else {

                // Any other configured type ends the call with an exception.
                throw new BusinessException("loadSubOrganizations 不支持的数据库类型【" + dbType + "】,目前支持：oracle,sqlserver,mysql");
            }
            List<SysOrganizationCfg> organizationCfgList = this.findSimpleObjectsBySql(sql, SysOrganizationCfg.class);
            List<SysOrganizationCfgDO> organizationDTOList =
                    BeanHelper.copyAs(organizationCfgList, SysOrganizationCfgDO.class);
            List<OrgItem> orgItems = new ArrayList<>();
            Map<String,OrgItem> orgMap = new HashMap<>();
            for(int i=0;i<organizationDTOList.size();i++){
                OrgItem orgItem = new OrgItem();
                orgItem.sysOrganizationCfgDO = organizationDTOList.get(i);
                orgItems.add(orgItem);
                orgMap.put(organizationDTOList.get(i).getOrgId(),orgItem);
            }

            // A placeholder is registered under orgId and passed to genOrgItemList with orgId as
            // the start id. It replaces the start org's own map entry when includeSelf added one.
            OrgItem rootOrgItem = new OrgItem();
            orgMap.put(orgId,rootOrgItem);

            // 初始化组织机构层级结构
            rootOrgItem.subOrgItems = rootOrgItem.genOrgItemList(orgItems, orgId, orgMap);
            // After linking, the placeholder is removed. The method returns the flat orgItems list
            // in query order, not the placeholder or the map.
            orgMap.remove(orgId);
        return orgItems;
        }
        else
        {
            return new ArrayList<OrgItem>(loadAllOrganization().values());
        }
    }

    /**
     * @param orgIdList   机构ID
     * @param includeSelf 参数2 ：(true,false),查询是否包含自己。
     * @param isCascade   参数3：是否级联查询 true false
     * @return 查询当前组织机构下级组织机构的SQL
     * @throws BusinessException
     */
    @Override
    public String loadSqlSubOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade) throws BusinessException {
            // Delegates entirely to OrganizationCache for every database type; no SQL runs here.
            return OrganizationCache.getOrganizationCache().loadSqlSubOrganizations(orgIdList, includeSelf, isCascade);
    }

    /**
     * @param orgIdList   机构ID
     * @param includeSelf 参数2 ：(true,false),查询是否包含自己。
     * @param isCascade   参数3：是否级联查询 true false
     * @return 返回当前Id 组织机构 所有下级组织机构 orgId: 下的 所有的下级机构
     *          includeself: 返回当前机构，isCascade: 子机构的所有组织机构
     * @throws BusinessException 【isCascade 、includeSelf】传 (true ,true) 返回机构ID+所有下级组织机构ID
     *                           【isCascade 、includeSelf】传 (true ,false) 返回下级组织机构ID
     */
    @Override
    public List<OrgItem> loadSubOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade) throws BusinessException {

        // A null or empty list returns every organization via loadAllOrganization, ignoring both
        // flags.
        if (orgIdList != null && orgIdList.size() != 0) {
            String orgIds = "";
            // Builds a comma-separated list of escaped, quoted ids for the IN clauses below.
            // Example: ['A', 'B'] gives 'A','B'.
            for (int i = 0; i < orgIdList.size(); i++) {
                if (i == (orgIdList.size() - 1)) {
                    orgIds += "'" + sqlLiteral(orgIdList.get(i)) + "'";
                } else {
                    orgIds += "'" + sqlLiteral(orgIdList.get(i)) + "',";
                }
            }

            if(StringHelper.isEmpty(orgIds)) {
                orgIds = "'NOTFOUND'";
            }
            String dbType = DBLinkConfig.getConfigXML().getDbType();
            String sql = "";
            if ("oracle".equals(dbType)) {
                if (isCascade) {
                    // Oracle cascade starts from every listed id at once. When one listed id is a
                    // descendant of another, its subtree is reached from both starts, so its rows
                    // can appear more than once. With includeSelf false, all listed ids are
                    // removed from the result, including one that is also a descendant of another
                    // listed id.
                    sql = "select A.*\n" +
                            "  from sys_organization_cfg A,\n" +
                            "       (select *\n" +
                            "          from sys_organization_cfg\n" +
                            "         start with orgid  in(" + orgIds + ")\n" +
                            "        connect by prior orgid = suporgid) B\n" +
                            " where A.ORGID = B.ORGID";
                    if (!includeSelf) {
                        sql = sql + " AND A.ORGID not in (" + orgIds + ")";
                    }
                } else {

                    //非级联情况下的连接包含自己
                    if (includeSelf) {
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid in (" + orgIds + ")" +
                                "  or  A.ORGID in (" + orgIds + ")  ";
                        //非级联情况下的连接不含自己
                    } else {
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid in (" + orgIds + ") ";

                    }
                }
            } else if ("sqlserver".equals(dbType)) {
                if (isCascade) {
                    // SQL Server form of the same multi-start downward walk. The NOT IN filter
                    // applies to the final SELECT.
                    sql = "WITH Tree\n" +
                            "AS\n" +
                            "(\n" +
                            "    SELECT * FROM SYS_ORGANIZATION_CFG P WHERE P.ORGID in(" + orgIds + ") \n" +
                            "    UNION ALL\n" +
                            "    SELECT C.* FROM SYS_ORGANIZATION_CFG C\n" +
                            "    INNER JOIN Tree T ON C.SUPORGID = T.ORGID\n" +
                            ")\n" +
                            "SELECT * FROM Tree";
                    if (!includeSelf) {
                        sql = sql + " WHERE ORGID not in (" + orgIds + ")";
                    }
                } else {

                    //非级联情况下的连接包含自己
                    if (includeSelf) {
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid in (" + orgIds + ")" +
                                "  or  A.ORGID in (" + orgIds + ")  ";
                        //非级联情况下的连接不含自己
                    } else {
                        sql = "select A.*" +
                                "   from sys_organization_cfg A" +
                                "  where A.suporgid in (" + orgIds + ") ";

                    }
                }
            } else if("mysql".equals(dbType)){
                // MySQL again delegates to OrganizationCache and returns its list unchanged.
                List<OrgItem> suborgItemList =
                    OrganizationCache.getOrganizationCache().loadSubOrganizations(orgIdList,includeSelf,isCascade);
                return suborgItemList;
            } else {
                throw new BusinessException("loadSubOrganizations 不支持的数据库类型【" + dbType + "】,目前支持：oracle,sqlserver");
            }
            // Unlike the single-id overload, no tree is linked here. Each row becomes an OrgItem
            // with subOrgItems left as created, in query order.
            List<SysOrganizationCfg> organizationCfgList = this.findSimpleObjectsBySql(sql, SysOrganizationCfg.class);
            List<SysOrganizationCfgDO> organizationDTOList =
                    BeanHelper.copyAs(organizationCfgList, SysOrganizationCfgDO.class);
            List<OrgItem> orgItems = new ArrayList<>();
            for (int i = 0; i < organizationDTOList.size(); i++) {
                OrgItem orgItem = new OrgItem();
                orgItem.sysOrganizationCfgDO = organizationDTOList.get(i);
                orgItems.add(orgItem);
            }
            return orgItems;
        }
        else
        {
            return new ArrayList<OrgItem>(loadAllOrganization().values());
        }
    }

    /**
     * @param orgId       机构ID
     * @param includeSelf 是否包含自己。
     * @param isCascade   是否级联包括所有上级
     * @return 获取组织机构的上级组织机构 如 参数1：机构ID
     * 返回当前Id 组织机构的 上级组织机构 包含上级和上级的上级，没有结果时返回 null
     * @throws BusinessException orgId 为空
     */
    @Override
    public List<OrgItem> loadSuperOrganizations(String orgId, Boolean includeSelf, Boolean isCascade) throws BusinessException {
        // An empty orgId is rejected with an exception here, whereas loadSubOrganizations falls
        // back to all organizations.
        if (orgId != null && !"".equals(orgId)) {
            String sql = "";
            String dbType = DBLinkConfig.getConfigXML().getDbType();
            String orgIdLiteral = sqlLiteral(orgId);
            // The non-cascade SQL uses only a scalar subquery, so it runs directly for every
            // database type, MySQL included, without OrganizationCache. An org whose SUPORGID
            // matches no row adds no parent.
            if (!isCascade) {
                if (!includeSelf) {
                    sql = "select * from SYS_ORGANIZATION_CFG where orgid = (select suporgid from SYS_ORGANIZATION_CFG where orgid='" + orgIdLiteral + "')";
                } else {
                    sql = "select * from SYS_ORGANIZATION_CFG where orgid = '" + orgIdLiteral + "' OR orgid = (select suporgid from " +
                            "SYS_ORGANIZATION_CFG where orgid='" + orgIdLiteral + "')";
                }
            } else {

                if ("oracle".equals(dbType)) {

                    // Oracle cascade reverses the direction with CONNECT BY PRIOR suporgid =
                    // orgid, climbing one parent at a time. Example with A parent of B parent of
                    // C, and orgId C: includeSelf true gives the set C, B, A; false gives B, A.
                    sql = "select A.*\n" +
                            "  from sys_organization_cfg A,\n" +
                            "       (select *\n" +
                            "          from sys_organization_cfg\n" +
                            "         start with orgid  = '" + orgIdLiteral + "' \n" +
                            "        connect by prior suporgid = orgid) B\n" +
                            " where A.ORGID = B.ORGID";
                    if (!includeSelf) {
                        sql = sql + " AND A.ORGID<>'" + orgIdLiteral + "'";
                    }
                } else if ("sqlserver".equals(dbType)) {

                    // SQL Server climbs the same way, joining the parent row (C.ORGID =
                    // T.SUPORGID) of each row already in Tree.
                    sql = "WITH Tree\n" +
                            "AS\n" +
                            "(\n" +
                            "    SELECT * FROM SYS_ORGANIZATION_CFG P WHERE P.ORGID in('" + orgIdLiteral + "') \n" +
                            "    UNION ALL\n" +
                            "    SELECT C.* FROM SYS_ORGANIZATION_CFG C\n" +
                            "    INNER JOIN Tree T ON C.ORGID = T.SUPORGID\n" +
                            ")\n" +
                            "SELECT * FROM Tree";
                    if (!includeSelf) {
                        sql = sql + " WHERE ORGID<>'" + orgIdLiteral + "'";
                    }
                } else if("mysql".equals(dbType)){
                    // MySQL reaches the cache only in the cascade case; the non-cascade case above
                    // runs SQL directly.
                    List<OrgItem> suborgItemList =
                            OrganizationCache.getOrganizationCache().loadSuperOrganizations(orgId,includeSelf,isCascade);
                    return suborgItemList;
                } else {
                    throw new BusinessException("loadSuperOrganizations 不支持的数据库类型【" + dbType + "】,目前支持：oracle,sqlserver,mysql");
                }
            }
            List<SysOrganizationCfg> organizationCfgList = this.findSimpleObjectsBySql(sql, SysOrganizationCfg.class);
            List<SysOrganizationCfgDO> organizationDTOList =
                    BeanHelper.copyAs(organizationCfgList, SysOrganizationCfgDO.class);
            // An empty result returns null, not an empty list, so callers must null-check.
            if (organizationDTOList.size() == 0) return null;
            List<OrgItem> orgItems = new ArrayList<>();
            for (int i = 0; i < organizationDTOList.size(); i++) {
                OrgItem orgItem = new OrgItem();
                orgItem.sysOrganizationCfgDO = organizationDTOList.get(i);
                orgItems.add(orgItem);
            }
            return orgItems;
        } else {
            throw new BusinessException("根据组织机构Id获取上级组织机构方法，组织机构ID不能为空！");
        }
    }

    /**
     * @param orgIdList   机构ID的List
     * @param includeSelf 是否包含自己。
     * @param isCascade   是否级联包括所有上级
     * @return 获取组织机构的上级组织机构 如 参数1：机构ID
     * 返回当前Id 组织机构的 上级组织机构 包含上级和上级的上级，没有结果时返回 null
     * @throws BusinessException
     */
    @Override
    public List<OrgItem> loadSuperOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade) throws BusinessException {
        // Unlike the single-id overload, a null or empty list returns all organizations instead of
        // throwing.
        if (orgIdList != null && orgIdList.size() != 0) {
            String orgIds = "";
            for (int i = 0; i < orgIdList.size(); i++) {
                if (i == (orgIdList.size() - 1)) {
                    orgIds = orgIds + "'" + sqlLiteral(orgIdList.get(i)) + "'";
                } else {
                    orgIds = orgIds + "'" + sqlLiteral(orgIdList.get(i)) + "',";
                }

            }
            if(StringHelper.isEmpty(orgIds)){
                orgIds = "'NOTFOUND'";
            }
            String sql = "";
            String dbType = DBLinkConfig.getConfigXML().getDbType();
            if (!isCascade) {
                if (!includeSelf) {
                    // Non-cascade returns the parents of all listed orgs. A parent shared by
                    // several listed orgs is returned once, because the outer query filters
                    // SYS_ORGANIZATION_CFG rows by IN rather than joining.
                    sql = "select * from SYS_ORGANIZATION_CFG where orgid in (select suporgid from " +
                            "SYS_ORGANIZATION_CFG where orgid in (" + orgIds + ") )";
                } else {
                    sql = "select * from SYS_ORGANIZATION_CFG where orgid  in (" + orgIds + ") OR orgid in (select suporgid from " +
                            "SYS_ORGANIZATION_CFG where orgid in (" + orgIds + "))";
                }
            } else {

                if ("oracle".equals(dbType)) {

                    // Oracle cascade climbs from all listed ids. An ancestor shared by several
                    // starts, such as a common top-level org, is returned once per start.
                    sql = "select A.*\n" +
                            "  from sys_organization_cfg A,\n" +
                            "       (select *\n" +
                            "          from sys_organization_cfg\n" +
                            "         start with orgid  in ( " + orgIds + " ) \n" +
                            "        connect by prior suporgid = orgid) B\n" +
                            " where A.ORGID = B.ORGID";
                    if (!includeSelf) {
                        sql = sql + " AND A.ORGID not in (" + orgIds + ") ";
                    }
                } else if ("sqlserver".equals(dbType)) {

                    // SQL Server cascade: UNION ALL keeps duplicates too, so a shared ancestor
                    // appears once for each path that reaches it.
                    sql = "WITH Tree\n" +
                            "AS\n" +
                            "(\n" +
                            "    SELECT * FROM SYS_ORGANIZATION_CFG P WHERE P.ORGID in ( " + orgIds + " ) \n" +
                            "    UNION ALL\n" +
                            "    SELECT C.* FROM SYS_ORGANIZATION_CFG C\n" +
                            "    INNER JOIN Tree T ON C.ORGID = T.SUPORGID\n" +
                            ")\n" +
                            "SELECT * FROM Tree ";
                    if (!includeSelf) {
                        sql = sql + " WHERE ORGID not in (" + orgIds + ") ";
                    }
                } else if("mysql".equals(dbType)){
                    List<OrgItem> suborgItemList =
                            OrganizationCache.getOrganizationCache().loadSuperOrganizations(orgIdList,includeSelf,isCascade);
                    return suborgItemList;
                } else {
                    throw new BusinessException("loadSuperOrganizations 不支持的数据库类型【" + dbType + "】,目前支持：oracle,sqlserver,mysql");
                }
            }
            List<SysOrganizationCfg> organizationCfgList = this.findSimpleObjectsBySql(sql, SysOrganizationCfg.class);
            List<SysOrganizationCfgDO> organizationDTOList =
                    BeanHelper.copyAs(organizationCfgList, SysOrganizationCfgDO.class);
            // No rows gives null, as in the single-id overload.
            if (organizationDTOList.size() == 0) return null;
            List<OrgItem> orgItems = new ArrayList<>();
            for (int i = 0; i < organizationDTOList.size(); i++) {
                OrgItem orgItem = new OrgItem();
                orgItem.sysOrganizationCfgDO = organizationDTOList.get(i);
                orgItems.add(orgItem);
            }
            return orgItems;
        } else {
            return new ArrayList<OrgItem>(loadAllOrganization().values());
        }
    }

    /**
     * @param orgIdList   机构ID的List
     * @param includeSelf 是否包含自己。
     * @param isCascade   是否级联包括所有上级
     * @return 查询组织机构上级组织机构的SQL
     * @throws BusinessException
     */
    @Override
    public String loadSqlSuperOrganizations(List<String> orgIdList, Boolean includeSelf, Boolean isCascade) throws BusinessException {
            // Delegates to OrganizationCache; no SQL runs here.
            return OrganizationCache.getOrganizationCache().loadSqlSuperOrganizations(orgIdList,includeSelf,isCascade);
    }

    /**
     * 根据orgId 获取人员列表 注意 orgId => 组织机构ID OrgId
     *
     * @param orgId       组织机构 ID
     * @param includeSelf 是否包含自己。
     * @param isCascade   是否级联包括所有下级
     * @return 根据orgId 获取人员列表，非级联且不包含自己或没有机构时返回 null
     * @throws BusinessException orgId 不能为空
     *                           注意 关联的是SysUserServiceDO 实体表 若存在userId 不在这个表中不会存在列表中
     */
    @Override
    public List<SysUserServiceDO> loadUsersByOrgId(String orgId, Boolean includeSelf, Boolean isCascade)
            throws BusinessException {

        // A null or empty orgId falls through to the exception at the end of the method.
        if (orgId != null && !"".equals(orgId)) {

            String sql = "";
            if (!isCascade) {
                // 非级联情况下只查询本机构人员
                if (!includeSelf) {
                    // Non-cascade with includeSelf false leaves no organization to query, so null
                    // is returned without touching the database.
                    return null;
                } else {
                    // Members are found by joining link rows to SYS_USER_SERVICE on userId. A link
                    // whose user has no SYS_USER_SERVICE row is dropped by the join.
                    sql = "select t2.* from " +
                            "SYS_ORGANIZATION_List t1," +
                            "SYS_USER_SERVICE t2 " +
                            "where t1.orgid = '" + sqlLiteral(orgId) + "' and t1.userId = t2.userId";

                }
            } else {
                // The cascade case first resolves the org set with loadSubOrganizations. Its
                // includeSelf decides whether the start org's own members count, and under MySQL
                // the set comes from OrganizationCache.
                List<OrgItem> sysOrganizationCfgDOList =
                        this.loadSubOrganizations(orgId, includeSelf, isCascade);
                String orgIds = "";
                // An empty org set returns null before the IN list is built, since the list would
                // otherwise have nothing inside it.
                if (sysOrganizationCfgDOList.size() == 0) return null;
                for (int i = 0; i < sysOrganizationCfgDOList.size(); i++) {
                    if (i != (sysOrganizationCfgDOList.size() - 1)) {
                        orgIds = orgIds + "'" + sqlLiteral(sysOrganizationCfgDOList.get(i).sysOrganizationCfgDO.getOrgId()) + "',";
                    } else {
                        orgIds = orgIds + "'" + sqlLiteral(sysOrganizationCfgDOList.get(i).sysOrganizationCfgDO.getOrgId()) + "'";
                    }
                }
                // A user linked to two of the orgs in the set matches twice and appears twice in
                // the result.
                sql = "select t2.* from " +
                        "SYS_ORGANIZATION_List t1," +
                        "SYS_USER_SERVICE t2 " +
                        "where t1.orgid in (" + orgIds + ") and t1.userId = t2.userId";

            }


            List<SysUserService> sysUserServiceList =
                    this.findSimpleObjectsBySql(sql, SysUserService.class);
            List<SysUserServiceDO> sysUserServiceDOList =
                    BeanHelper.copyAs(sysUserServiceList, SysUserServiceDO.class);
            return sysUserServiceDOList;
        }
        throw new BusinessException("根据组织机构Id获取人员方法，组织机构ID不能为空！");
    }

    /**
     * 根据机构ID列表 获取查询人员的SQL
     *
     * @param orgIdList   机构ID的List
     * @param includeSelf 是否包含自己。
     * @param isCascade   是否级联包括所有下级
     * @return 查询人员的SQL
     * @throws BusinessException
     */
    @Override
    public String loadSqlUsersByOrgId(List<String> orgIdList, Boolean includeSelf, Boolean isCascade) throws BusinessException {
            // Delegates to OrganizationCache; only an SQL string comes back, and nothing is
            // queried here.
            return OrganizationCache.getOrganizationCache().loadSqlUsersByOrgId(orgIdList,includeSelf,isCascade);
    }

    /**
     * 获取所有人员组织机构关系列表
     *
     * @return 所有人员组织机构关系
     * @throws BusinessException
     */
    @Override
    public List<SysOrganizationListDO> loadAllSysOrganizationList() throws BusinessException {
        // Reads every link row without a filter and copies each into a SysOrganizationListDO.
        String sql = "select * from SYS_ORGANIZATION_List";
        List<SysOrganizationList> sysUserServiceList =
                this.findSimpleObjectsBySql(sql, SysOrganizationList.class);
        List<SysOrganizationListDO> sysUserServiceDOList =
                BeanHelper.copyAs(sysUserServiceList, SysOrganizationListDO.class);
        return sysUserServiceDOList;
    }

    /**
     * @return 存在人员组织机构关系的组织机构列表
     * @throws BusinessException
     */
    @Override
    public List<SysOrganizationCfgDO> loadOrgByOrgUserRelation() throws BusinessException {
        // Returns each organization that has at least one link row, once, however many users it
        // has.
        String sql = "select * from SYS_ORGANIZATION_CFG where orgid in (select orgid from sys_organization_list)";
        List<SysOrganizationCfg> sysUserServices =
                this.findSimpleObjectsBySql(sql, SysOrganizationCfg.class);
        List<SysOrganizationCfgDO> sysUserServiceDOList = BeanHelper.copyAs(sysUserServices, SysOrganizationCfgDO
                .class);
        return sysUserServiceDOList;
    }

    /**
     * 根据参数1：机构和参数2：用户ID，检查该用户ID是否在这些机构及其下级机构中
     *
     * @param orgIdList  机构ID列表
     * @param strUserId  需要检测的人员ID
     * @return true在机构 false 不在机构，没有机构时返回 null
     * @throws BusinessException orgIds 传空、userId传空
     */
    @Override
    public Boolean checkIncludeUser(List<String> orgIdList, String strUserId) throws BusinessException {
        // A null or empty list, or an empty user id, throws rather than returning a default.
        if(orgIdList == null || orgIdList.size() == 0 || StringHelper.isEmpty(strUserId)){
            throw new BusinessException("组织机构工具方法checkIncludeUser参数错误");
        }

        // The org set is every listed org plus all its descendants, taken from the list overload,
        // so under MySQL it comes from OrganizationCache. An org repeated by the cascade walk only
        // repeats a value in the IN list.
        List<OrgItem> sysOrganizationCfgDOList =
                this.loadSubOrganizations(orgIdList, true, true);
        String orgIds = "";
        // When no organizations are found, the result is null rather than false.
        if (sysOrganizationCfgDOList.size() == 0) return null;
        for (int i = 0; i < sysOrganizationCfgDOList.size(); i++) {
            if (i != (sysOrganizationCfgDOList.size() - 1)) {
                orgIds = orgIds + "'" + sqlLiteral(sysOrganizationCfgDOList.get(i).sysOrganizationCfgDO.getOrgId()) + "',";
            } else {
                orgIds = orgIds + "'" + sqlLiteral(sysOrganizationCfgDOList.get(i).sysOrganizationCfgDO.getOrgId()) + "'";
            }
        }
        if(StringHelper.isEmpty(orgIds)){
            orgIds = "'NOTFOUND'";
        }
        // The query is limited to the one user, so any returned row means membership. A user
        // without a SYS_USER_SERVICE row is never found.
        String sql = "select t2.* from " +
            "SYS_ORGANIZATION_List t1," +
            "SYS_USER_SERVICE t2 " +
            "where t1.orgid in (" + orgIds + ") and t1.userId = t2.userId  and t1.userId = '" + sqlLiteral(strUserId) + "' ";
        List<SysUserService> sysUserServiceList =
                this.findSimpleObjectsBySql(sql, SysUserService.class);

        // The loop re-checks each returned userId with exact, case-sensitive String.equals before
        // answering true.
        for(int i=0; i<sysUserServiceList.size();i++){
            if(strUserId.equals(sysUserServiceList.get(i).getUserId())){
                return true;
            }
        }

        return false;
    }

    /**
     * 根据参数1：机构和参数2：机构ID，检查该机构ID是否在这些机构及其下级机构中
     *
     * @param orgIdList  机构ID列表，为空时检查所有机构
     * @param strOrgId   需要检测的机构ID
     * @return true在机构 false 不在机构
     * @throws BusinessException
     */
    @Override
    public Boolean checkIncludeOrg(List<String> orgIdList, String strOrgId) throws BusinessException {
        // A null or empty orgIdList makes loadSubOrganizations return all organizations, so the
        // check then only asks whether strOrgId exists at all. Because includeSelf is true, a
        // listed id matches itself. A null strOrgId fails at equals as soon as any organization is
        // found.
        List<OrgItem> orgItems =
            this.loadSubOrganizations(orgIdList, true, true);
        for(int i=0; i<orgItems.size();i++){
            if(strOrgId.equals(orgItems.get(i).sysOrganizationCfgDO.getOrgId())){
                return true;
            }
        }
        return false;
    }

    /**
     * 加载根组织机构 即父组织不存在的组织
     *
     * @return 根组织机构列表
     * @throws BusinessException
     */
    @Override
    public List<OrgItem> loadRootOrg() throws BusinessException {
        // Same query as loadAllOrganization, so null, missing and dangling parents all come back
        // as '-1'.
        String sql = "SELECT ORGID\n" +
                "      ,CREATETIME\n" +
                "      ,CREATEUSERID\n" +
                "      ,CREATEUSERNAME\n" +
                "      ,UPDATETIME\n" +
                "      ,UPDATEUSERID\n" +
                "      ,UPDATEUSERNAME\n" +
                "      ,VALID\n" +
                "      ,ADDRESS\n" +
                "      ,CA\n" +
                "      ,DEPARTMENT\n" +
                "      ,FAX\n" +
                "      ,MAILADDRESS\n" +
                "      ,ORGNAME\n" +
                "      ,ORGNO\n" +
                "      ,PIN\n" +
                "      ,POSTMARK\n" +
                "      ,(case when exists (select t2.orgid from (select * from sys_organization_cfg) t2\n" +
                " where t1.suporgid = t2.orgid) then t1.suporgid else '-1' end) as SUPORGID\n" +
                "      ,TEL\n" +
                "      ,TEL1\n" +
                "      ,TEL2\n" +
                "      ,TEL3\n" +
                "      ,USERORDER\n" +
                "  FROM SYS_ORGANIZATION_CFG t1";
        List<SysOrganizationCfg> organizationCfgList =
                findSimpleObjectsBySql(sql, SysOrganizationCfg.class);
        List<SysOrganizationCfgDO> organizationDTOList =
                BeanHelper.copyAs(organizationCfgList, SysOrganizationCfgDO.class);

        List<OrgItem> orgItemList = new ArrayList<>();
        OrgItem orgItem;

        // 筛选上级机构为 -1 的根机构
        for(int i=0;i<organizationDTOList.size();i++){

            // Keeps only the '-1' rows. Example: an org whose SUPORGID names a deleted
            // organization is reported as a root. The items are flat, with subOrgItems left as
            // created.
            if("-1".equals(organizationDTOList.get(i).getSupOrgId())) {
                orgItem = new OrgItem();
                orgItem.sysOrganizationCfgDO = organizationDTOList.get(i);
                orgItemList.add(orgItem);
            }
        }
        return orgItemList;
    }

    /**
     * 转义字符串值，用于拼接到SQL的单引号字面量中
     */
    private static String sqlLiteral(String value) throws BusinessException {
        // String.valueOf turns null into the text null, so a null id becomes the literal 'null'
        // instead of failing. The database type is read from configuration on every call.
        String escaped = String.valueOf(value);
        if ("mysql".equals(DBLinkConfig.getConfigXML().getDbType())) {
            // MySQL treats a backslash inside a string literal as an escape character by default,
            // so each backslash is doubled there (one becomes two) to keep it literal.
            escaped = escaped.replace("\\", "\\\\");
        }
        // Single quotes are doubled for every database. Example: it's becomes it''s, which stays
        // one literal inside the surrounding quotes.
        return escaped.replace("'", "''");
    }

}
