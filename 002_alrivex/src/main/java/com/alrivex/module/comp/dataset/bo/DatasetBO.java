/*
 * Persists and resolves datasets, each made of a configuration row, list rows keyed by dataset and
 * axis, and detail rows that hold literal values for one list. Saves follow one pattern: fetch the
 * entity by id or create it, copy the DTO in, saveOrUpdate, flush, then copy the entity back into
 * the DTO. Deletes mostly build native SQL selects and pass them to deleteDatasetDetailBySql or
 * deleteDatasetListBySql, which wrap them in delete-by-id subqueries; removing details can go on
 * to remove the emptied list row. getScopeMapByDatasetId turns a dataset into lists of ids per
 * axis name by running each list's SQL or reading its detail values.
 */
package com.alrivex.module.comp.dataset.bo;

import com.alrivex.cache.user.UserCache;
import com.alrivex.core.db.dbquery.DBQueryHelper;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.dataset.SysDatasetCfg;
import com.alrivex.datamodel.dataset.SysDatasetDetail;
import com.alrivex.datamodel.dataset.SysDatasetList;
import com.alrivex.datamodel.dataset.data.SysDatasetDetailDO;
import com.alrivex.datamodel.dataset.data.SysDatasetListDO;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.dataset.dto.DatasetCfgDTO;
import com.alrivex.module.comp.dataset.dto.DatasetListDTO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("DatasetBO")
public class DatasetBO extends BaseBO implements IDatasetBO {

    @Override
    public DatasetCfgDTO loadDatasetCfgByDatasetId(String datasetId) throws BusinessException {

        // Unlike the saves, which use get and test for null, this uses load and does no null check
        // of its own.
        SysDatasetCfg sysDatasetCfg = load(SysDatasetCfg.class, datasetId);

        DatasetCfgDTO datasetCfgDTO = new DatasetCfgDTO();
        BeanHelper.copyProperties(datasetCfgDTO, sysDatasetCfg);

        return datasetCfgDTO;
    }

    @Override
    public void saveDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException {

        SysDatasetCfg sysDatasetCfg = null;

        // An empty or null id means insert, and a non-empty id that matches no row also falls
        // through to a new entity.
        if (!StringHelper.isEmpty(datasetCfgDTO.getDatasetId())) {

            sysDatasetCfg = get(SysDatasetCfg.class, datasetCfgDTO.getDatasetId());
        }

        if (sysDatasetCfg == null) {

            sysDatasetCfg = new SysDatasetCfg();
        }

        BeanHelper.copyProperties(sysDatasetCfg, datasetCfgDTO);
        saveOrUpdate(sysDatasetCfg);
        flush();
        // Copying back after flush returns the stored state to the caller's DTO, including any id
        // the save assigns.
        BeanHelper.copyProperties(datasetCfgDTO, sysDatasetCfg);
    }

    @Override
    public void deleteDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException {

        String datasetId = datasetCfgDTO.getDatasetId();
        SysDatasetCfg sysDatasetCfg = get(SysDatasetCfg.class, datasetId);

        // The reference check runs before the null test and throws while any list, role-auth or
        // data-auth row still names this dataset, so the list delete below only proceeds once no
        // list rows remain.
        checkDatasetScope(datasetId);

        if (sysDatasetCfg == null) {
            throw new BusinessException("数据集不存在，无法删除。【datasetId:" + datasetId + "】");
        }
        delete(sysDatasetCfg);

        //删除明细信息
        String datasetList = "select * from sys_dataset_list where datasetId = '" + datasetId + "'";
        // Both selects return whole rows, which gives the wrappers the datasetListId, DATASETID,
        // AXISID and datasetDetailId columns they subquery on.
        deleteDatasetListBySql(datasetList);

        String datasetDetail = "select * from sys_dataset_detail where datasetId = '" + datasetId + "'";
        deleteDatasetDetailBySql(datasetDetail);
    }


    @Override
    public DatasetListDTO loadDatasetListByDatasetIdAndAxisId(String datasetId, String axisId) throws BusinessException {
        DatasetListDTO datasetListDTO = new DatasetListDTO();
        // Both ids must be non-empty and exactly one list row must match; otherwise, for example
        // with two matching rows, an empty DTO is returned rather than null or an error.
        if (!StringHelper.isEmpty(datasetId) && !StringHelper.isEmpty(axisId)) {
            String sql = "select  * from SYS_DATASET_LIST t where datasetId = '" + escapeSql(datasetId) + "' and axisId = '" + escapeSql(axisId) + "'";
            List<SysDatasetListDO> sysDatasetList = findSimpleObjectsBySql(sql, SysDatasetListDO.class);
            if (sysDatasetList == null || sysDatasetList.size() != 1) {
                return datasetListDTO;
            }
            BeanHelper.copyProperties(datasetListDTO, sysDatasetList.get(0));
        }

        return datasetListDTO;
    }

    @Override
    public void saveDatasetList(DatasetListDTO datasetListDTO) throws BusinessException {
        SysDatasetList sysDatasetList = null;

        if (!StringHelper.isEmpty(datasetListDTO.getDatasetListId())) {

            sysDatasetList = get(SysDatasetList.class, datasetListDTO.getDatasetListId());
        }

        // An id that matches no row is cleared, so the copy below does not give it to the new
        // entity.
        if (sysDatasetList == null) {
            datasetListDTO.setDatasetListId(null);
            sysDatasetList = new SysDatasetList();
        }

        // DATATYPE 1 lists take their values from detail rows, so their SQL is blanked; DATATYPE 0
        // lists are SQL-backed, so their old detail rows are deleted first, and
        // deleteDatasetDetailBySql may then also delete this list row once no details remain.
        if ("1".equals(datasetListDTO.getDataType())) {
            datasetListDTO.setDataSql("");
        } else if ("0".equals(datasetListDTO.getDataType())) {

            String datasetDetail = "select * from sys_dataset_detail where datasetId = '" + datasetListDTO.getDatasetId() + "' and axisId = '" + datasetListDTO.getAxisId() + "'";
            deleteDatasetDetailBySql(datasetDetail);
        }

        BeanHelper.copyProperties(sysDatasetList, datasetListDTO);
        saveOrUpdate(sysDatasetList);

        // Details are saved one by one after the list row; a value already stored for the same
        // dataset and axis is skipped inside saveDatasetDetail.
        List<SysDatasetDetailDO> datasetDetailList = datasetListDTO.getDatasetDetailList();


        if (datasetDetailList != null && !datasetDetailList.isEmpty()) {
            for (SysDatasetDetailDO sysDatasetDetailDO : datasetDetailList) {

                saveDatasetDetail(sysDatasetDetailDO);
            }
        }

        flush();
        BeanHelper.copyProperties(datasetListDTO, sysDatasetList);

        // Selects list ids where the row is type 0 with empty DATASQL, or where it is type 1 with
        // no detail rows for this dataset and axis and the id is this list's; the result goes to
        // deleteDatasetListBySql.
        String removeSql = "SELECT t.DATASETLISTID FROM sys_dataset_LIST t,(SELECT COUNT(*)detailCount FROM sys_dataset_detail WHERE datasetid = '" + datasetListDTO.getDatasetId() + "' and axisId = '" + datasetListDTO.getAxisId() + "')t1" +
                " WHERE (DATATYPE = '0' AND DATASQL ='') or (DATATYPE = '1' AND t1.detailCount = 0) and t.DATASETLISTID = '" + datasetListDTO.getDatasetListId() + "'";

        deleteDatasetListBySql(removeSql);

    }

    /**
     * Upserts one detail row: a known id is updated in place, while a missing or unknown id is
     * inserted only if no row with the same dataset, axis and dataValue exists. Example: saving
     * value A twice for one dataset and axis inserts one row and leaves the second DO unchanged.
     */
    private void saveDatasetDetail(SysDatasetDetailDO sysDatasetDetailDO) throws BusinessException {

        SysDatasetDetail sysDatasetDetail = null;
        if (!StringHelper.isEmpty(sysDatasetDetailDO.getDatasetDetailId())) {

            sysDatasetDetail = get(SysDatasetDetail.class, sysDatasetDetailDO.getDatasetDetailId());
        }
        if (sysDatasetDetail == null) {

            sysDatasetDetail = new SysDatasetDetail();

            // Only dataValue goes through escapeSql, which doubles any quote so the value stays
            // one SQL string literal.
            String selectSql = "select * from sys_dataset_Detail where datasetid = '" + sysDatasetDetailDO.getDatasetId() + "' and axisId = '" + sysDatasetDetailDO.getAxisId() + "' and dataValue = '" + escapeSql(sysDatasetDetailDO.getDataValue()) + "'";

            List<SysDatasetDetailDO> sysDatasetDetailList = findSimpleObjectsBySql(selectSql, SysDatasetDetailDO.class);
            if (sysDatasetDetailList == null || sysDatasetDetailList.isEmpty()) {

                BeanHelper.copyProperties(sysDatasetDetail, sysDatasetDetailDO);
                saveOrUpdate(sysDatasetDetail);
                flush();
                BeanHelper.copyProperties(sysDatasetDetailDO, sysDatasetDetail);
            }
        } else {
            BeanHelper.copyProperties(sysDatasetDetail, sysDatasetDetailDO);
            saveOrUpdate(sysDatasetDetail);
            flush();
            BeanHelper.copyProperties(sysDatasetDetailDO, sysDatasetDetail);
        }

    }

    @Override
    public void deleteDatasetDetailBySql(String sql) throws BusinessException {
        // The caller's sql must return detail rows with DATASETID, AXISID and datasetDetailId;
        // this query maps them to their owning list ids through the dataset and axis pair, grouped
        // so each list appears once.
        String datasetListSql = "SELECT t1.DATASETLISTID FROM (" + sql + ")t," + "sys_dataset_LIST t1 where t.DATASETID = t1.DATASETID and t.AXISID = t1.AXISID group by t1.DATASETLISTID";

        Map datasetMap = findObjBySql(datasetListSql);
        // A null map means nothing is deleted; otherwise only the list id in the returned row is
        // checked for emptiness after the delete.
        if (datasetMap != null) {

            String datasetListId = String.valueOf(datasetMap.get("DATASETLISTID"));


            String removeSql = "delete from sys_dataset_detail where datasetDetailId in ( " +
                    " select t.datasetDetailId from ( " + sql + " ) t " +
                    ") ";
            execute(removeSql);

            // The LEFT JOIN with DATASETDETAILID IS NULL matches the list row only when no detail
            // row for its dataset and axis is left, so a list stays while any detail remains.
            String removeDatasetListSql = "SELECT t1.DATASETLISTID  FROM SYS_DATASET_LIST t1  LEFT JOIN SYS_DATASET_DETAIL t ON t.axisId = t1.axisId and t.datasetId = t1.datasetId" +
                    "  where t.DATASETDETAILID IS NULL and t1.DATASETLISTID = '" + datasetListId + "'";

            deleteDatasetListBySql(removeDatasetListSql);

        }
    }

    /**
     * Doubles each single quote for use inside a quoted SQL literal, for example O'Brien becomes
     * O''Brien; null stays null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void deleteDatasetListBySql(String sql) throws BusinessException {
        // The sql must yield a datasetListId column; every list row whose id appears there is
        // deleted, and an empty result deletes nothing.
        String removeSql = "delete from sys_dataset_list where datasetListId in ( " +
                " select t.datasetListId from ( " + sql + " ) t " +
                ") ";
        execute(removeSql);
    }


    /**
     * 检查数据集的引用情况，存在引用时无法删除
     * 1.数据集明细
     * 2.角色权限
     * 3.数据权限
     */
    private void checkDatasetScope(String datasetId) throws BusinessException {
        // The three counts are correlated subqueries on the one config row; when the result map is
        // null the check passes without error.
        String sql = "SELECT t.DATASETID, " +
                "       (SELECT COUNT(*) FROM SYS_DATASET_LIST t1 WHERE t1.DATASETID = t.DATASETID)LISTCOUNT, " +
                "       (SELECT COUNT(*) FROM SYS_ROLE_AUTH t3 WHERE t3.DATASETID = t.DATASETID)ROLEAUTHCOUNT, " +
                "       (SELECT COUNT(*) FROM SYS_AUTH_DATA_CFG t4 WHERE t4.DATASETID = t.DATASETID)AUTHDATACOUNT" +
                " FROM SYS_DATASET_CFG t WHERE DATASETID = '" + datasetId + "'";

        Map datasetMap = findObjBySql(sql);

        if (datasetMap != null) {

            // Each nonzero count appends its own reason before a single exception is thrown; for
            // example, two list rows and one role-auth row produce a message with both reasons.
            String msg = "无法删除！";
            boolean isError = false;
            if (Integer.parseInt(String.valueOf(datasetMap.get("LISTCOUNT"))) != 0) {

                isError = true;
                msg += "请清空数据集明细!";
            }

            if (Integer.parseInt(String.valueOf(datasetMap.get("ROLEAUTHCOUNT"))) != 0) {
                isError = true;
                msg += "存在角色权限引用！";
            }

            if (Integer.parseInt(String.valueOf(datasetMap.get("AUTHDATACOUNT"))) != 0) {
                isError = true;
                msg += "存在数据权限引用！";
            }

            if (isError) {
                throw new BusinessException(msg);
            }
        }

    }

    @Override
    public void delDatasetList(DatasetListDTO datasetListDTO) throws BusinessException {

        String datasetListId = datasetListDTO.getDatasetListId();
        SysDatasetList sysDatasetList = get(SysDatasetList.class, datasetListId);

        if (sysDatasetList == null) {
            throw new BusinessException("数据集List不存在，无法删除。【datasetListId:" + datasetListId + "】");
        }

        // The axis and dataset ids are read before the delete and then used to remove every detail
        // row of that pair with plain SQL; no list cleanup step is needed because the list row
        // itself is gone.
        String axisId = sysDatasetList.getAxisId();

        String datasetId = sysDatasetList.getDatasetId();
        delete(sysDatasetList);
        String removeSql = "delete from sys_dataset_detail where axisId = '" + axisId + "' and datasetId = '" + datasetId + "'";
        execute(removeSql);

    }


    @Override
    public Map<String, List<String>> getScopeMapByDatasetId(String datasetId, String userId) throws BusinessException {

        // The dataset number chooses one of three ways to build the map, whose keys are USER, ORG
        // or axis names, each mapped to a list of id strings.
        DatasetCfgDTO datasetCfgDTO = loadDatasetCfgByDatasetId(datasetId);

        Map<String, List<String>> map = new HashMap<>();
        // DS_OCU_001 uses the user and organizations of the login on the current thread and
        // ignores the userId argument.
        if ("DS_OCU_001".equals(datasetCfgDTO.getDatasetNo())) {
            //当前登录的所有机构
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            String loginUserId = loginInfo.getLoginUserId();
            List<OrganizationDTO> orgDOS = loginInfo.sysOrganizationCfgList;
            List<String> orgIdList = new ArrayList<>();
            for (SysOrganizationCfgDO sysOrganizationCfgDO : orgDOS) {
                orgIdList.add(sysOrganizationCfgDO.getOrgId());
            }
            List<String> userIdList = new ArrayList<>();
            userIdList.add(loginUserId);
            map.put("USER", userIdList);
            map.put("ORG", orgIdList);
        } else if ("DS_OCU_000".equals(datasetCfgDTO.getDatasetNo())) {
            //默认的用户机构
            List<String> userIdList = new ArrayList<>();
            // DS_OCU_000 uses the userId argument and that user's organizations from the user
            // cache.
            userIdList.add(userId);
            map.put("USER", userIdList);

            List<SysOrganizationCfgDO> orgDOS = UserCache.getUserCache().loadOrgByUserId(userId);
            List<String> orgIdList = new ArrayList<>();
            for (SysOrganizationCfgDO sysOrganizationCfgDO : orgDOS) {
                orgIdList.add(sysOrganizationCfgDO.getOrgId());
            }
            map.put("ORG", orgIdList);
        } else {
            // Otherwise each list row of the dataset, joined to its coordinate axis, contributes
            // under its axis name, and a later row with the same name replaces an earlier one.
            String datasetListSql = "select t1.DATASQL,t1.DATATYPE,t1.AXISID,t2.AXISNAME from sys_dataset_list t1,sys_coordinate_list t2 where t1.datasetid = '" + datasetId + "' and t1.axisid = t2.axisid";
            List<Map> mapList = findBySql(datasetListSql);

            for (int i = 0; i < mapList.size(); i++) {
                String key = mapList.get(i).get("AXISNAME").toString();
                Object dataSql = mapList.get(i).get("DATASQL");
                String value = dataSql == null ? "" : dataSql.toString();
                // Type 1 rows ignore DATASQL and read their values from the detail table for this
                // dataset and axis.
                if ("1".equals(String.valueOf(mapList.get(i).get("DATATYPE")))) {
                    value = "select DATAVALUE from sys_dataset_detail where datasetId = '" + datasetId + "' and axisId = '" + mapList.get(i).get("AXISID") + "'";
                }

                if ("ORG".equals(key)) {
                    Map<String, String> stringMap = new HashMap<>();
                    List<SysOrganizationCfgDO> userOrg = UserCache.getUserCache().loadOrgByUserId(userId);
                    // Builds a quoted, comma-separated id list for SYS_ORG and SYS_LOGIN_ORG, for
                    // example orgs A and B give 'A','B'; a null list gives '' and an empty list
                    // gives an empty string.
                    String userOrgSql = "";
                    if (userOrg != null) {
                        for (int j = 0; j < userOrg.size(); j++) {
                            if (j < userOrg.size() - 1) {
                                userOrgSql += "'" + userOrg.get(j).getOrgId() + "',";
                            } else {
                                userOrgSql += "'" + userOrg.get(j).getOrgId() + "'";
                            }
                        }
                    } else {
                        userOrgSql = "''";
                    }
                    stringMap.put("SYS_ORG", userOrgSql);
                    stringMap.put("SYS_LOGIN_ORG", userOrgSql);
                    value = DBQueryHelper.buildQuery(value, stringMap);
                    value = StringHelper.replaceString(value, "DATAVALUE", "DATAVALUE", false);
                    value = StringHelper.replaceString(value, "DATANAME", "DATANAME", false);
                    List<Map> dataSqlMap = findBySql(value);
                    List<String> orgIdList = new ArrayList<>();
                    for (int j = 0; j < dataSqlMap.size(); j++) {

                        // Every result row needs a non-null DATAVALUE column, because it is read
                        // with toString.
                        String datavalue = dataSqlMap.get(j).get("DATAVALUE").toString();

                        orgIdList.add(datavalue);
                    }
                    // ORG is set only when the query returned ids, so an empty result leaves ORG
                    // unset.
                    if (orgIdList.size() > 0) {
                        map.put("ORG", orgIdList);
                    }

                } else if ("USER".equals(key)) {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("SYS_LOGIN_USER", "'" + userId + "'");
                    stringMap.put("SYS_USER", "'" + userId + "'");

                    List<String> userIdList = new ArrayList<>();
                    // With no SQL the list holds just the given user; USER is set in both cases,
                    // even to an empty list when the query returns no rows.
                    if (StringHelper.isNotEmpty(value)) {
                        value = DBQueryHelper.buildQuery(value, stringMap);
                        value = StringHelper.replaceString(value, "DATAVALUE", "DATAVALUE", false);
                        value = StringHelper.replaceString(value, "DATANAME", "DATANAME", false);
                        List<Map> dataSqlMap = findBySql(value);
                        for (int j = 0; j < dataSqlMap.size(); j++) {

                            String datavalue = dataSqlMap.get(j).get("DATAVALUE").toString();

                            userIdList.add(datavalue);
                        }
                    } else {

                        userIdList.add(userId);
                    }

                    map.put("USER", userIdList);
                } else {
                    Map<String, String> stringMap = new HashMap<>();
                    // Any other axis name gets an empty parameter map, and its list is stored even
                    // when it is empty.
                    value = DBQueryHelper.buildQuery(value, stringMap);
                    value = StringHelper.replaceString(value, "DATAVALUE", "DATAVALUE", false);
                    value = StringHelper.replaceString(value, "DATANAME", "DATANAME", false);
                    List<Map> dataSqlMap = findBySql(value);
                    List<String> datasetList = new ArrayList<>();
                    for (int j = 0; j < dataSqlMap.size(); j++) {

                        String datavalue = dataSqlMap.get(j).get("DATAVALUE").toString();
                        datasetList.add(datavalue);
                    }
                    map.put(key, datasetList);
                }
            }
        }

        return map;
    }


}
