/*
 * Manages stored query definitions: one configuration row per query holding a SQL statement for
 * each database dialect, plus field rows per query window that describe how each selected column
 * is shown. Reads convert entities to DTO or DO types through BeanHelper. saveQueryCfg checks
 * every non-empty statement and requires their select lists to match. It then stores the
 * configuration and brings the field rows of every window into line with the select list, deleting
 * rows for dropped columns and adding default rows for new ones. Other methods delete, copy,
 * upsert or bulk-import these rows, and hand-built SQL embeds keys through escapeSql.
 */
package com.alrivex.module.comp.query.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.SysQueryCfg;
import com.alrivex.datamodel.query.SysQueryList;
import com.alrivex.datamodel.query.data.SysQueryCfgDO;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.datamodel.query.data.SysQueryListPk;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.query.dto.QueryCfgDTO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.module.comp.query.dto.QueryImportDTO;
import com.alrivex.module.comp.query.dto.QueryListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under the name QueryBO; each public method joins the caller's transaction
 * or starts one, so the deletes and inserts made in one call belong to the same transaction.
 */
@Repository("QueryBO")
@Transactional(propagation = Propagation.REQUIRED)
public class QueryBO extends BaseBO implements IQueryBO {

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: it's becomes it''s, so the quote no longer ends the literal; null passes
        // through as null.
        return value == null ? null : value.replace("'", "''");
    }

    // where the select list of the trimmed statement ends: FROM may follow any whitespace, each
    // whitespace character read as one space so the index still fits the statement
    private static int fromIndex(String sql) {
        // Example: for "select a, b from t" the lowercased copy has " from " at index 11, so
        // callers take substring(6, 11) of the trimmed statement, giving " a, b". A FROM preceded
        // by a tab or newline is found too. With no match the result is -1, and the callers'
        // substring throws StringIndexOutOfBoundsException.
        return sql.trim().toLowerCase().replaceAll("\\s", " ").indexOf(" from ");
    }

    @Override
    public QueryDTO loadQuery(String queryNo) throws BusinessException {
        // A null or empty key is rejected before any database access.
        if (StringHelper.isEmpty(queryNo)) {
            throw new BusinessException("查询号【queryNo】不可为空");
        }
        SysQueryCfg sysQueryCfg = this.get(SysQueryCfg.class, queryNo);
        // A missing configuration becomes a business error naming the queryNo.
        if (sysQueryCfg == null) {
            throw new BusinessException("查询配置不存在。【queryNo:" + queryNo + "】");
        }
        // Loads the field rows of every window for this query; an empty list is accepted, and only
        // a null result is an error.
        List<SysQueryList> sysQueryList = this.findBySql(
                "select * from SYS_QUERY_LIST t where t.QUERYNO = '" + escapeSql(queryNo) + "'   ",
                SysQueryList.class);
        QueryDTO queryDTO = new QueryDTO();
        // queryCfg
        queryDTO.queryCfg = BeanHelper.copyAs(sysQueryCfg, SysQueryCfgDO.class);
        // queryList
        if (sysQueryList == null) {
            throw new BusinessException("查询列表不存在。【queryNo:" + queryNo + "】");
        }
        // Both parts are converted to DO types with BeanHelper.copyAs before being returned.
        queryDTO.queryList = BeanHelper.copyAs(sysQueryList, SysQueryListDO.class);
        return queryDTO;
    }

    @Override
    public QueryCfgDTO loadQueryCfg(String queryNo) throws BusinessException {
        // Looks the configuration up with load, without the empty-key and null checks that
        // loadQuery applies.
        SysQueryCfg sysQueryCfg = this.load(SysQueryCfg.class, queryNo);
        return BeanHelper.copyAs(sysQueryCfg, QueryCfgDTO.class);
    }

    @Override
    public QueryListDTO loadQueryList(String queryNo, String fldName, String queryWindow)
            throws BusinessException {
        // The row key combines queryNo, field name and window, so each window holds its own row
        // for every field.
        SysQueryListPk pk = new SysQueryListPk(queryNo, fldName, queryWindow);
        SysQueryList sysQueryList = this.load(SysQueryList.class, pk);
        return BeanHelper.copyAs(sysQueryList, QueryListDTO.class);
    }

    // -----------------------------------
    // 综合管理
    // -----------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public void saveQueryCfg(QueryCfgDTO queryCfgDTO) throws BusinessException {
        // selectFields keeps the raw select list of the first non-empty statement and later drives
        // the field rows; checkString keeps the normalized list that every later statement must
        // equal.
        String selectFields;
        String defaultFields;
        String oracleFields;
        String sqlServer2000Fields;
        String sqlServer2005Fields;
        String db2Fields;
        String mySqlFields;
        String checkString;
        String queryNo = queryCfgDTO.getQueryNo();
        String queryWindow = queryCfgDTO.getQueryWindow();
        String querySql = queryCfgDTO.getQuerySql();
        String sqlOracle = queryCfgDTO.getSqlOracle();
        String sqlSqlServer2000 = queryCfgDTO.getSqlSqlServer2000();
        String sqlSqlServer2005 = queryCfgDTO.getSqlSqlServer2005();
        String sqlDb2 = queryCfgDTO.getSqlDb2();
        String sqlMySql = queryCfgDTO.getSqlMySql();
        // An existing configuration is updated in place; otherwise a new entity is filled and
        // saved below.
        SysQueryCfg sysQueryCfg = this.get(SysQueryCfg.class, queryNo);
        if (sysQueryCfg == null) {
            sysQueryCfg = new SysQueryCfg();
        }
        // At least one of the six statements must be non-empty; null and "" both count as empty,
        // while text of only whitespace passes this check.
        if ((querySql == null || "".equals(querySql))
                && (sqlOracle == null || "".equals(sqlOracle))
                && (sqlSqlServer2000 == null || "".equals(sqlSqlServer2000))
                && (sqlSqlServer2005 == null || "".equals(sqlSqlServer2005))
                && (sqlDb2 == null || "".equals(sqlDb2))
                && (sqlMySql == null || "".equals(sqlMySql))) {
            throw new BusinessException("所有SQL语句不能同时为空。");
        }
        selectFields = "";
        defaultFields = "";
        oracleFields = "";
        sqlServer2000Fields = "";
        sqlServer2005Fields = "";
        db2Fields = "";
        mySqlFields = "";
        checkString = "";
        // Statements are checked in a fixed order: default, Oracle, SQL Server 2000, SQL Server
        // 2005, DB2, MySQL. The first non-empty one sets selectFields and checkString.
        if (querySql != null && !"".equals(querySql)) {
            // check head
            int nHead = StringHelper.countString(querySql, "[head]", false);
            int nLowerHead = StringHelper.countString(querySql, "[head]", true);
            // The two counts of "[head]" must agree and be 0 or 2; for example counts 2 and 2
            // pass, 1 and 1 fail, and 2 and 1 fail.
            if ((nHead != 0 && nHead != 2) || (nHead != nLowerHead)) {
                throw new BusinessException("查询语句(默认)结构错误,[head]标签必须小写，且必须成对出现！(" + querySql
                        + ")");
            }
            // check select <> from
            defaultFields = querySql.trim().substring(6,
                    fromIndex(querySql));
            if ("".equals(defaultFields.trim())) {
                throw new BusinessException("查询语句(默认)结构错误！(" + querySql + ")");
            }
            // Normalization drops spaces and case, so " A, b" becomes "a,b"; tabs or line breaks
            // inside the select list are kept.
            defaultFields = defaultFields.trim().replaceAll(" +", "").toLowerCase();
            if ("".equals(defaultFields.trim())) {
                throw new BusinessException("查询语句(默认)结构错误！无任何查询字段(" + querySql + ")");
            }
            // check fields
            if (!"".equals(checkString)) {
                if (!checkString.equals(defaultFields)) {
                    throw new BusinessException("所录入的SQL语句所对应的字段不完全一致(字段个数与顺序必须完全一致),请校验。");
                }
            } else {
                // Unlike defaultFields, selectFields keeps the original spacing and case, because
                // its names are later stored as field names and titles.
                selectFields = querySql.trim().substring(6,
                        fromIndex(querySql));
                checkString = defaultFields;
            }
        }
        // ----------------------------------------------------------------------
        if (sqlOracle != null && !"".equals(sqlOracle)) {
            // check 0 or 2
            int nHead = StringHelper.countString(sqlOracle, "[head]", false);
            int nLowerHead = StringHelper.countString(sqlOracle, "[head]", true);
            if ((nHead != 0 && nHead != 2) || (nHead != nLowerHead)) {
                throw new BusinessException("查询语句(默认)结构错误,[head]标签必须小写，且必须成对出现！(" + sqlOracle
                        + ")");
            }
            // check select <> from
            oracleFields = sqlOracle.trim().substring(6,
                    fromIndex(sqlOracle));
            if ("".equals(oracleFields.trim())) {
                throw new BusinessException("查询语句(Oracle)结构错误！(" + sqlOracle + ")");
            }
            oracleFields = oracleFields.trim().replaceAll(" +", "").toLowerCase();
            if ("".equals(oracleFields.trim())) {
                throw new BusinessException("查询语句(Oracle)结构错误！无任何查询字段(" + sqlOracle + ")");
            }
            // check fields
            if (!"".equals(checkString)) {
                // Example: default "a,b" and Oracle "a, B" both normalize to "a,b" and pass, while
                // Oracle "b,a" fails.
                if (!checkString.equals(oracleFields)) {
                    throw new BusinessException("所录入的SQL语句所对应的字段不完全一致(字段个数与顺序必须完全一致),请校验。");
                }
            } else {
                selectFields = sqlOracle.trim().substring(6,
                        fromIndex(sqlOracle));
                checkString = oracleFields;
            }
        }
        // --------------------------------------------------------------------
        if (sqlSqlServer2000 != null && !"".equals(sqlSqlServer2000)) {
            // check 0 or 2
            int nHead = StringHelper.countString(sqlSqlServer2000, "[head]", false);
            int nLowerHead = StringHelper.countString(sqlSqlServer2000, "[head]", true);
            if ((nHead != 0 && nHead != 2) || (nHead != nLowerHead)) {
                throw new BusinessException("查询语句(默认)结构错误,[head]标签必须小写，且必须成对出现！("
                        + sqlSqlServer2000 + ")");
            }
            // check select <> from
            sqlServer2000Fields = sqlSqlServer2000.trim().substring(6,
                    fromIndex(sqlSqlServer2000));
            if ("".equals(sqlServer2000Fields.trim())) {
                throw new BusinessException("查询语句(Sql Server 2000)结构错误！(" + sqlSqlServer2000
                        + ")");
            }
            sqlServer2000Fields = sqlServer2000Fields.trim().replaceAll(" +", "").toLowerCase();
            if ("".equals(sqlServer2000Fields.trim())) {
                throw new BusinessException("查询语句(Sql Server 2000)结构错误！无任何查询字段("
                        + sqlSqlServer2000 + ")");
            }
            // check fields
            if (!"".equals(checkString)) {
                if (!checkString.equals(sqlServer2000Fields)) {
                    throw new BusinessException("所录入的SQL语句所对应的字段不完全一致(字段个数与顺序必须完全一致),请校验。");
                }
            } else {
                // Reached only when the default and Oracle statements are both empty; this
                // statement then supplies selectFields.
                selectFields = sqlSqlServer2000.trim().substring(6,
                        fromIndex(sqlSqlServer2000));
                checkString = sqlServer2000Fields;
            }
        }
        // -----------------------------------------------------------------------------
        if (sqlSqlServer2005 != null && !"".equals(sqlSqlServer2005)) {
            // check 0 or 2
            int nHead = StringHelper.countString(sqlSqlServer2005, "[head]", false);
            int nLowerHead = StringHelper.countString(sqlSqlServer2005, "[head]", true);
            if ((nHead != 0 && nHead != 2) || (nHead != nLowerHead)) {
                throw new BusinessException("查询语句(默认)结构错误,[head]标签必须小写，且必须成对出现！("
                        + sqlSqlServer2005 + ")");
            }
            // check select <> from
            sqlServer2005Fields = sqlSqlServer2005.trim().substring(6,
                    fromIndex(sqlSqlServer2005));
            if ("".equals(sqlServer2005Fields.trim())) {
                throw new BusinessException("查询语句(Sql Server 2005)结构错误！(" + sqlSqlServer2005
                        + ")");
            }
            sqlServer2005Fields = sqlServer2005Fields.trim().replaceAll(" +", "").toLowerCase();
            if ("".equals(sqlServer2005Fields.trim())) {
                throw new BusinessException("查询语句(Sql Server 2005)结构错误！无任何查询字段("
                        + sqlSqlServer2005 + ")");
            }
            // check fields
            if (!"".equals(checkString)) {
                if (!checkString.equals(sqlServer2005Fields)) {
                    throw new BusinessException("所录入的SQL语句所对应的字段不完全一致(字段个数与顺序必须完全一致),请校验。");
                }
            } else {
                selectFields = sqlSqlServer2005.trim().substring(6,
                        fromIndex(sqlSqlServer2005));
                checkString = sqlServer2005Fields;
            }
        }
        // -------------------------------------------------------------------------------
        if (sqlDb2 != null && !"".equals(sqlDb2)) {
            // check 0 or 2
            int nHead = StringHelper.countString(sqlDb2, "[head]", false);
            int nLowerHead = StringHelper.countString(sqlDb2, "[head]", true);
            if ((nHead != 0 && nHead != 2) || (nHead != nLowerHead)) {
                throw new BusinessException("查询语句(默认)结构错误,[head]标签必须小写，且必须成对出现！(" + sqlDb2
                        + ")");
            }
            // check select <> from
            db2Fields = sqlDb2.trim().substring(6, fromIndex(sqlDb2));
            if ("".equals(db2Fields.trim())) {
                throw new BusinessException("查询语句(Db2)结构错误！(" + sqlDb2 + ")");
            }
            db2Fields = db2Fields.trim().replaceAll(" +", "").toLowerCase();
            if ("".equals(db2Fields.trim())) {
                throw new BusinessException("查询语句(Db2)结构错误！无任何查询字段(" + sqlDb2 + ")");
            }
            // check fields
            if (!"".equals(checkString)) {
                if (!checkString.equals(db2Fields)) {
                    throw new BusinessException("所录入的SQL语句所对应的字段不完全一致(字段个数与顺序必须完全一致),请校验。");
                }
            } else {
                selectFields = sqlDb2.trim().substring(6,
                        fromIndex(sqlDb2));
                checkString = db2Fields;
            }
        }
        // --------------------------------------------------------------------------------
        if (sqlMySql != null && !"".equals(sqlMySql)) {
            // check 0 or 2
            int nHead = StringHelper.countString(sqlMySql, "[head]", false);
            int nLowerHead = StringHelper.countString(sqlMySql, "[head]", true);
            if ((nHead != 0 && nHead != 2) || (nHead != nLowerHead)) {
                throw new BusinessException("查询语句(默认)结构错误,[head]标签必须小写，且必须成对出现！(" + sqlMySql
                        + ")");
            }
            // check select <> from
            mySqlFields = sqlMySql.trim().substring(6,
                    fromIndex(sqlMySql));
            if ("".equals(mySqlFields.trim())) {
                throw new BusinessException("查询语句(My Sql)结构错误！(" + sqlMySql + ")");
            }
            mySqlFields = mySqlFields.trim().replaceAll(" +", "").toLowerCase();
            if ("".equals(mySqlFields.trim())) {
                throw new BusinessException("查询语句(My Sql)结构错误！无任何查询字段(" + sqlMySql + ")");
            }
            // check fields
            if (!"".equals(checkString)) {
                if (!checkString.equals(mySqlFields)) {
                    throw new BusinessException("所录入的SQL语句所对应的字段不完全一致(字段个数与顺序必须完全一致),请校验。");
                }
            } else {
                // Reached only when all five earlier statements are empty.
                selectFields = sqlMySql.trim().substring(6,
                        fromIndex(sqlMySql));
                checkString = mySqlFields;
            }
        }
        // Nulls become empty strings so that the trim and length calls below cannot fail; an
        // absent dialect is stored as "".
        if (querySql == null) {
            querySql = "";
        }
        if (sqlOracle == null) {
            sqlOracle = "";
        }
        if (sqlSqlServer2000 == null) {
            sqlSqlServer2000 = "";
        }
        if (sqlSqlServer2005 == null) {
            sqlSqlServer2005 = "";
        }
        if (sqlDb2 == null) {
            sqlDb2 = "";
        }
        if (sqlMySql == null) {
            sqlMySql = "";
        }
        querySql = querySql.trim();
        sqlOracle = sqlOracle.trim();
        sqlSqlServer2000 = sqlSqlServer2000.trim();
        sqlSqlServer2005 = sqlSqlServer2005.trim();
        sqlDb2 = sqlDb2.trim();
        sqlMySql = sqlMySql.trim();

        // Copies every DTO property onto the entity first. The setters below then overwrite the
        // six SQL columns with the trimmed, possibly padded text, so this copy must stay before
        // them.
        BeanHelper.copyProperties(sysQueryCfg, queryCfgDTO);

        // Only statements of 1000 to 2000 characters inclusive go through fillRight with width
        // 2008 and a space; statements of 999 or 2001 characters are stored unchanged.
        if (querySql.length() >= 1000 && querySql.length() <= 2000) {
            querySql = StringHelper.fillRight(querySql, 2008, " ");
        }
        sysQueryCfg.setQuerySql(querySql);
        if (sqlOracle.length() >= 1000 && sqlOracle.length() <= 2000) {
            sqlOracle = StringHelper.fillRight(sqlOracle, 2008, " ");
        }
        sysQueryCfg.setSqlOracle(sqlOracle);
        if (sqlSqlServer2000.length() >= 1000 && sqlSqlServer2000.length() <= 2000) {
            sqlSqlServer2000 = StringHelper.fillRight(sqlSqlServer2000, 2008, " ");
        }
        sysQueryCfg.setSqlSqlServer2000(sqlSqlServer2000);
        if (sqlSqlServer2005.length() >= 1000 && sqlSqlServer2005.length() <= 2000) {
            sqlSqlServer2005 = StringHelper.fillRight(sqlSqlServer2005, 2008, " ");
        }
        sysQueryCfg.setSqlSqlServer2005(sqlSqlServer2005);
        if (sqlDb2.length() >= 1000 && sqlDb2.length() <= 2000) {
            sqlDb2 = StringHelper.fillRight(sqlDb2, 2008, " ");
        }
        sysQueryCfg.setSqlDb2(sqlDb2);
        if (sqlMySql.length() >= 1000 && sqlMySql.length() <= 2000) {
            sqlMySql = StringHelper.fillRight(sqlMySql, 2008, " ");
        }
        sysQueryCfg.setSqlMySql(sqlMySql);
        // 同步写入数据库
        // 得到所有查询窗口
        List<SysQueryList> sysQueryLists = this.findBySql(
                "select * from SYS_QUERY_LIST t where t.QUERYNO = '" + escapeSql(queryNo) + "' ",
                SysQueryList.class);
        // Split on commas only; "a, b" yields "a" and " b", and each name is trimmed where it is
        // used.
        String[] filds = selectFields.split(",");
        boolean bWindowFlag = false;
        List<String> lWindow = new ArrayList<String>();
        // lWindow gathers every window already defined for this query, plus the DTO's window when
        // it is new, so that newly added columns reach all windows.
        List<Map> queryMapList = this
                .findBySql("select distinct QUERYWINDOW from SYS_QUERY_LIST t  where t.QUERYNO = '"
                        + escapeSql(queryNo) + "'");
        if (queryMapList != null) {
            for (int i = 0; i < queryMapList.size(); i++) {
                String queryWindowName = (String) queryMapList.get(i).get("QUERYWINDOW");
                // queryWindow must not be null here, because equals is called on it.
                if (queryWindow.equals(queryWindowName)) {
                    bWindowFlag = true;
                }
                lWindow.add(queryWindowName);
            }
        }
        if (!bWindowFlag) {
            lWindow.add(queryWindow);
        }
        // 处理多余的filds和fileds Liststr
        for (Iterator<SysQueryList> iterator = sysQueryLists.iterator(); iterator.hasNext();) {
            SysQueryList sysQueryList = iterator.next();
            String fldName = sysQueryList.getFldName();
            boolean hasFld = false;
            for (int i = 0; i < filds.length; i++) {
                if (fldName.trim().toLowerCase().equals(filds[i].trim().toLowerCase())) {
                    hasFld = true;
                }
            }
            if (!hasFld) {
                iterator.remove();
                this.delete(sysQueryList);
            }
        }
        // The configuration row is saved after pruning and before any new field rows are added.
        this.saveOrUpdate(sysQueryCfg);
        // 更新filds和fileds Liststr
        for (int i = 0; i < filds.length; i++) {
            // otherQueryWindow lists the windows that already have field i, framed like
            // "~~1~~2~~". The ~~ on both sides keeps window "1" from matching inside "11".
            String otherQueryWindow = "~~";
            for (Iterator<SysQueryList> iterator = sysQueryLists.iterator(); iterator.hasNext();) {
                SysQueryList sysQueryList = iterator.next();
                String fldName = sysQueryList.getFldName();
                if (fldName.trim().toLowerCase().equals(filds[i].trim().toLowerCase())) {
                    otherQueryWindow = otherQueryWindow + sysQueryList.getQueryWindow() + "~~";
                }
            }
            // Example: with fields a and b, windows 1 and 2, and one remaining row (b, window 1),
            // field a gets new rows in windows 1 and 2, and field b gets one only in window 2.
            for (int k = 0; k < lWindow.size(); k++) {
                String windowName = lWindow.get(k);
                if (otherQueryWindow.indexOf("~~" + windowName + "~~") < 0) {
                    SysQueryList sysQueryList = new SysQueryList();
                    // New rows get fixed display defaults, and the trimmed field name also serves
                    // as the display title.
                    sysQueryList.setFldName(filds[i].trim());
                    sysQueryList.setDispTitle(filds[i].trim());
                    sysQueryList.setQueryNo(queryNo);
                    sysQueryList.setQueryWindow(windowName);
                    sysQueryList.setIsDisp("1");
                    sysQueryList.setIsMetadataStyle("1");
                    sysQueryList.setIsSort("0");
                    sysQueryList.setDispState("txt");
                    sysQueryList.setDispAlign("1");
                    sysQueryList.setIsCondition("0");
                    sysQueryList.setDispWidth(new Long(5));
                    sysQueryList.setIsExp("0");
                    // Order values step by 5 with the field's position; for example, the third
                    // field gets 10 for sort, display and export order.
                    sysQueryList.setOrderBy(Long.valueOf(i * 5));
                    sysQueryList.setDispOrder(Long.valueOf(i * 5));
                    sysQueryList.setExpOrder(Long.valueOf(i * 5));
                    sysQueryList.setIsCheck("0");
                    sysQueryList.setFldSorting("str");
                    sysQueryList.setFldType("ro");
                    sysQueryList.setNullAble("0");
                    this.saveOrUpdate(sysQueryList);
                }
            }
        }
    }

    @Override
    public void deleteQuery(QueryCfgDTO queryCfgDTO) throws BusinessException {
        String queryNo = queryCfgDTO.getQueryNo();
        // The configuration must exist; otherwise nothing is deleted.
        SysQueryCfg sysQueryCfg = this.get(SysQueryCfg.class, queryNo);
        if (sysQueryCfg == null) {
            throw new BusinessException("查询配置不存在，无法删除。【queryNo:" + queryNo + "】");
        }
        // A direct SQL delete removes the field rows of every window first, then the configuration
        // entity itself is deleted.
        execute("delete from SYS_QUERY_LIST  where queryNo='" + escapeSql(queryNo) + "' ");
        delete(sysQueryCfg);
    }

    @Override
    public void deleteQueryWindow(QueryCfgDTO queryCfgDTO) throws BusinessException {
        String queryNo = queryCfgDTO.getQueryNo();
        String queryWindow = queryCfgDTO.getQueryWindow();
        // Removes only the field rows of one window, leaving the configuration and other windows
        // in place. There is no existence check, so an unknown key deletes nothing.
        this.execute("delete  from SYS_QUERY_LIST  where queryNo='" + escapeSql(queryNo)
                + "' and queryWindow='" + escapeSql(queryWindow) + "' ");
    }

    @Override
    public void copyQueryWindow(QueryCfgDTO queryCfgDTO) throws BusinessException {
        String queryNo = queryCfgDTO.getQueryNo();
        // The source window is fixed to "1"; the DTO's window is used only as the target.
        String fromQueryWindow = "1";
        String toQueryWindow = queryCfgDTO.getQueryWindow();
        List<SysQueryList> sysQueryLists = this.findBySql("select * from SYS_QUERY_LIST t where t.QUERYNO = '"
                + escapeSql(queryNo) + "' and t.QUERYWINDOW = '" + escapeSql(fromQueryWindow) + "'  ",
                SysQueryList.class);
        List<SysQueryList> nSysQueryLists = new ArrayList<SysQueryList>();
        // Each source row is copied into a new entity that gets the target window, so the source
        // rows keep their own window; an empty source window leaves nothing to copy.
        for (SysQueryList sysQueryList : sysQueryLists) {
            SysQueryList nSysQueryList = new SysQueryList();
            BeanHelper.copyProperties(nSysQueryList, sysQueryList);
            nSysQueryList.setQueryWindow(toQueryWindow);
            nSysQueryLists.add(nSysQueryList);
        }
        this.saveOrUpdate(nSysQueryLists);
    }

    @Override
    public void saveQueryList(QueryListDTO queryListDTO) throws BusinessException {
        SysQueryList sysQueryList = null;
        // Looks up the existing row only when all three key parts are non-empty; otherwise a new
        // entity is created and filled from the DTO.
        if (queryListDTO != null
                && !StringHelper.isEmpty(queryListDTO.getQueryNo())
                && !StringHelper.isEmpty(queryListDTO.getFldName())
                && !StringHelper.isEmpty(queryListDTO.getQueryWindow())) {
            sysQueryList = this.get(
                    SysQueryList.class,
                    new SysQueryListPk(queryListDTO.getQueryNo(), queryListDTO.getFldName(),
                            queryListDTO.getQueryWindow()));
        }
        if (sysQueryList == null) {
            sysQueryList = new SysQueryList();
        }
        // DTO values overwrite the properties of the loaded row, which is then inserted or
        // updated.
        BeanHelper.copyProperties(sysQueryList, queryListDTO);
        this.saveOrUpdate(sysQueryList);
    }
    
    @Override
    public void importQuery(QueryImportDTO queryImportDTO) throws BusinessException {
        List<SysQueryCfgDO> sysQueryCfgDOList = queryImportDTO.getSysQueryCfgDOList();
        List<SysQueryListDO> sysQueryListDOList = queryImportDTO.getSysQueryListDOList();
        // With no configurations the method returns at once, and any supplied field rows are
        // ignored too.
        if(sysQueryCfgDOList == null || sysQueryCfgDOList.isEmpty()){return;}
        for (SysQueryCfgDO sysQueryCfgDO : sysQueryCfgDOList) {
            String queryNo = sysQueryCfgDO.getQueryNo();
            SysQueryCfg sysQueryCfg = this.get(SysQueryCfg.class, queryNo);
            if(sysQueryCfg==null){
                sysQueryCfg = new SysQueryCfg();
            }
            // Each imported configuration overwrites an existing one with the same queryNo, or is
            // created if none exists.
            BeanHelper.copyProperties(sysQueryCfg, sysQueryCfgDO);
            saveOrUpdate(sysQueryCfg);
            // Clears all field rows of each imported query before any row is inserted, so the
            // imported rows replace the old ones instead of mixing with them.
            this.execute("delete from SYS_QUERY_LIST  where queryNo='" + escapeSql(queryNo)+"' ");
        }
        // Rows are inserted with save only after all deletes are done; rows whose queryNo has no
        // imported configuration are added without any prior delete.
        if (sysQueryListDOList != null) {
            for (SysQueryListDO sysQueryListDO : sysQueryListDOList) {
                SysQueryList sysQueryList = new SysQueryList();
                BeanHelper.copyProperties(sysQueryList, sysQueryListDO);
                this.save(sysQueryList);
            }
        }
        
    }

}
