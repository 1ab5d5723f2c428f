/*
 * Abstract hook for saving one imported row, given as a map from string keys to PersistCellData.
 */
package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;

import java.util.Map;

/**
 *  数据保存抽象类，可以继承该类，实现CRUD等用户自定义的操作
 */
public abstract class AUserSavePersist {

    public abstract void saveRow(Map<String,PersistCellData> rowData) throws BusinessException;

}
