/*
 * Reads and writes data dictionaries: a definition row (DictionaryCfg) keyed by dicId and item
 * rows (DictionaryList) keyed by dicId plus code. Single rows go through the inherited get, load,
 * save, update, saveOrUpdate, delete and flush. Removing all of a dictionary's items uses raw SQL
 * built by string concatenation, with escapeSql applied to dicId. Loading can take its item SQL
 * from a query definition fetched through queryBO instead of the default table select. Import
 * replaces each listed dictionary's definition and items, and deleting a dictionary removes its
 * items before the definition.
 */
package com.alrivex.module.comp.dictionary.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.dictionary.DictionaryCfg;
import com.alrivex.datamodel.dictionary.DictionaryList;
import com.alrivex.datamodel.dictionary.data.DictionaryCfgDO;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.datamodel.dictionary.data.DictionaryListPk;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.dictionary.dto.DictionaryCfgDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryImportDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryListDTO;
import com.alrivex.module.comp.query.bo.IQueryBO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

/**
 * 数据字典数据访问层
 */
@Repository("DictionaryBO")
public class DictionaryBO extends BaseBO implements IDictionaryBO {

    /**
     * 查询数据访问层
     */
    @Autowired
    @Qualifier("QueryBO")
    private IQueryBO queryBO;

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside a quoted SQL literal; e.g. O'Neil
        // becomes O''Neil. Null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 查询数据字典
     *
     * @param dicId 数据字典ID
     * @return 数据字典DTO
     * @throws BusinessException
     */
    @Override
    public DictionaryDTO loadDictionary(String dicId) throws BusinessException {
        if (StringHelper.isEmpty(dicId)) {
            throw new BusinessException("数据字典【dicId】不可为空");
        }
        //查询数据字典定义
        DictionaryCfg dictionaryCfg = this.get(DictionaryCfg.class, dicId);
        if (dictionaryCfg == null) {
            throw new BusinessException("数据字典不存在!【dicId:" + dicId + "】");
        }
        String sql = null;
        List<DictionaryListDO> dictionaryList = null;
        //查询数据明细SQL
        String queryNo = dictionaryCfg.getQueryNo();
        // A non-empty queryNo makes the configured query's SQL run as it is stored, with no dicId
        // filter added here. Its rows are mapped to DictionaryListDO. Otherwise the default select
        // reads this dictionary's rows from SYS_DICTIONARY_LIST.
        if (StringHelper.isNotEmpty(queryNo)) {
            sql = queryBO.loadQuery(queryNo).getQueryCfg().getQuerySql();
            dictionaryList = findSimpleObjectsBySql(sql, DictionaryListDO.class);
        } else {
            sql = "select * from SYS_DICTIONARY_LIST t where t.DICID = '" + escapeSql(dicId) + "'";
            dictionaryList = findSimpleObjectsBySql(sql, DictionaryListDO.class);
        }
        DictionaryDTO dictionaryDTO = new DictionaryDTO();
        // The DTO holds a DictionaryCfgDO copy, not the entity instance returned by get.
        dictionaryDTO.dictionaryCfg = BeanHelper.copyAs(dictionaryCfg, DictionaryCfgDO.class);

        // With no rows the item list is not assigned, so it keeps whatever DictionaryDTO starts
        // with; callers should expect that instead of an empty list.
        if (dictionaryList != null && !dictionaryList.isEmpty()) {
            dictionaryDTO.dictionaryList = BeanHelper.copyAs(dictionaryList, DictionaryListDO.class);
        }
        return dictionaryDTO;
    }


    /**
     * 查询数据字典定义
     *
     * @param dicId 数据字典ID
     * @return 数据字典定义DTO
     * @throws BusinessException
     */
    @Override
    public DictionaryCfgDTO loadDictionaryCfg(String dicId) throws BusinessException {
        if (StringHelper.isEmpty(dicId)) {
            throw new BusinessException("数据字典【dicId】不可为空");
        }
        //查询数据字典定义
        DictionaryCfg sysDictionaryCfg = this.get(DictionaryCfg.class, dicId);
        if (sysDictionaryCfg == null) {
            throw new BusinessException("数据字典不存在，无法删除。【dicId:" + dicId + "】");
        }
        return BeanHelper.copyAs(sysDictionaryCfg, DictionaryCfgDTO.class);
    }

    @Override
    public DictionaryListDTO loadDictionaryList(String dicId, String code) throws BusinessException {
        // The composite key dicId plus code names one item; neither part is checked for emptiness
        // here.
        DictionaryListPk pk = new DictionaryListPk(dicId, code);
        DictionaryList dictionaryList = this.load(DictionaryList.class, pk);
        return BeanHelper.copyAs(dictionaryList, DictionaryListDTO.class);
    }

    @Override
    public void deleteDictionary(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException {
        String dicId = dictionaryCfgDTO.getDicId();

        if (StringHelper.isEmpty(dicId)) {
            throw new BusinessException("数据字典【dicId】不可为空");
        }

        //查询数据字典定义
        DictionaryCfg dictionaryCfg = this.get(DictionaryCfg.class, dicId);
        if (dictionaryCfg == null) {
            throw new BusinessException("数据字典不存在，无法删除。【dicId:" + dicId + "】");
        }
        // Items go first, through one SQL delete over every row with this dicId, and only then is
        // the definition entity deleted.
        this.execute("delete from SYS_DICTIONARY_LIST where dicId='" + escapeSql(dicId) + "' ");
        this.delete(dictionaryCfg);
    }

    @Override
    public void deleteDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException {
        String dicId = dictionaryListDTO.getDicId();
        String code = dictionaryListDTO.getCode();

        DictionaryListPk pk = new DictionaryListPk(dicId, code);

        DictionaryList dictionaryList = this.load(DictionaryList.class, pk);
        if (dictionaryList == null) {
            throw new BusinessException("数据字典明细不存在，无法删除。【dicId:" + dicId + " code:" + code + "】");
        }
        delete(dictionaryList);
    }

    @Override
    public void saveDictionaryCfg(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException {
        // A fresh entity is filled from the DTO and passed to saveOrUpdate without reading the
        // stored row first, so the DTO's fields alone make up what is written.
        DictionaryCfg dictionaryCfg = new DictionaryCfg();
        BeanHelper.copyProperties(dictionaryCfg, dictionaryCfgDTO);
        this.saveOrUpdate(dictionaryCfg);
    }

    @Override
    public void saveDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException {
        DictionaryList dictionaryList = null;
        // The lookup runs only when both key parts are non-empty; otherwise dictionaryList stays
        // null and the insert branch is taken.
        if (dictionaryListDTO != null
                && !StringHelper.isEmpty(dictionaryListDTO.getDicId())
                && !StringHelper.isEmpty(dictionaryListDTO.getCode())) {
            dictionaryList = this.get(DictionaryList.class,
                    new DictionaryListPk(dictionaryListDTO.getDicId(),
                            dictionaryListDTO.getCode()));
        }
        // Insert-only: an existing item with the same dicId and code raises a BusinessException
        // instead of being overwritten. updateDictionaryList is the counterpart for items that
        // already exist.
        if (dictionaryList == null) {
            dictionaryList = new DictionaryList();
            BeanHelper.copyProperties(dictionaryList, dictionaryListDTO);
            this.save(dictionaryList);
            this.flush();
        } else {
            throw new BusinessException("在字典【" + dictionaryListDTO.getDicId()
                    + "】中的字典项【" + dictionaryListDTO.getCode() + "】已存在");
        }
    }

    @Override
    public void updateDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException {
        DictionaryList dictionaryList = null;
        if (dictionaryListDTO != null
                && !StringHelper.isEmpty(dictionaryListDTO.getDicId())
                && !StringHelper.isEmpty(dictionaryListDTO.getCode())) {
            dictionaryList = this.get(DictionaryList.class,
                    new DictionaryListPk(dictionaryListDTO.getDicId(),
                            dictionaryListDTO.getCode()));
        }
        // The DTO's properties are copied onto the loaded entity before update. A missing item
        // raises a BusinessException instead of being created.
        if (dictionaryList != null) {
            BeanHelper.copyProperties(dictionaryList, dictionaryListDTO);
            this.update(dictionaryList);
            this.flush();
        } else {
            throw new BusinessException("在字典【" + dictionaryListDTO.getDicId()
                    + "】中的字典项【" + dictionaryListDTO.getCode() + "】不存在");
        }
    }

    @Override
    public void importDictionary(DictionaryImportDTO dictionaryImportDTO) throws BusinessException {
        List<DictionaryCfgDO> dictionaryCfgList = dictionaryImportDTO.getDictionaryCfgDOList();
        List<DictionaryListDO> dictionaryListDOList = dictionaryImportDTO.getDictionaryListDOList();
        // With a null or empty definition list nothing is written, even when item rows are
        // supplied.
        if (dictionaryCfgList != null && !dictionaryCfgList.isEmpty()) {
            for (DictionaryCfgDO dictionaryCfgDO : dictionaryCfgList) {
                String dicId = dictionaryCfgDO.getDicId();
                DictionaryCfg dictionaryCfg = this.get(DictionaryCfg.class, dicId);
                if (dictionaryCfg == null) {
                    dictionaryCfg = new DictionaryCfg();
                }
                // Each definition is upserted and flushed, and then all of its existing items are
                // deleted by SQL. This happens before any imported item is inserted.
                BeanHelper.copyProperties(dictionaryCfg, dictionaryCfgDO);
                this.saveOrUpdate(dictionaryCfg);
                this.flush();
                this.execute("delete from SYS_DICTIONARY_LIST  where dicId='" + escapeSql(dicId) + "' ");
            }

            // Items are inserted with save only after every listed dictionary has been cleared,
            // and each DO is saved as given, with no check against the definitions. E.g. importing
            // definition A with items A/1 and A/2 deletes A's old items and then inserts A/1 and
            // A/2.
            if (dictionaryListDOList != null) {
                for (DictionaryListDO dictionaryListDO : dictionaryListDOList) {
                    DictionaryList dictionaryList = new DictionaryList();
                    BeanHelper.copyProperties(dictionaryList, dictionaryListDO);
                    this.save(dictionaryList);
                    this.flush();
                }
            }
        } else {
            return;
        }

    }

}
