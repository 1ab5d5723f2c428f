package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 *  数据校验抽象类，可以继承该类，实现用户自定义的数据校验
 */
public abstract class AUserCheckPersist {

    /**
     * Receives the data of one row as a map of PersistCellData values before it is saved.
     * Throwing marks the row as failed with the exception's message; the row is then not saved.
     */
    public abstract void checkRow(Map<String,PersistCellData> rowData) throws BusinessException;

    /**
     * 校验整个页签
     */
    public abstract void checkSheet(HSSFSheet sheet) throws BusinessException;

}
