/*
 * Fixed default value: getValue returns what setValue last stored, or the initial value if never
 * set, and never throws.
 */
package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;

/**
 * 初始字段值。如果数据导入时没有从excel中获取到，需要程序自动赋值的字段可以在这里进行配置
 */
public class DefaultValue implements IDefaultValue {
    String value = "";

    @Override
    public String getValue() throws BusinessException {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
