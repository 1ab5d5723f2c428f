package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;

/**
 * 初始字段值接口。如果数据导入时没有从excel中获取到，需要程序自动赋值的字段可以在这里进行配置
 */
public interface  IDefaultValue {
    /**
     * 获取默认值
     *
     * @return 默认值
     * @throws BusinessException
     */
    public String getValue() throws BusinessException;
}
