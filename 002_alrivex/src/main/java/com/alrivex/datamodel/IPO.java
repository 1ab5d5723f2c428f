package com.alrivex.datamodel;

import com.alrivex.core.exception.exception.BusinessException;

import java.io.Serializable;

/**
 * Description: PO接口<br>
 */
public interface IPO extends Serializable {
    /**
     * PO业务逻辑类型：新增
     */
    int TYPE_INSERT = 1;
    /**
     * PO业务逻辑类型：修改
     */
    int TYPE_UPDATE = 2;
    /**
     * PO业务逻辑类型：删除
     */
    int TYPE_DELETE = 3;
    /**
     * 验证PO数值逻辑<br>
     * @param operation
     *          业务逻辑类型：TYPE_INSERT,TYPE_UPDATE,TYPE_DELETE
     *
     * @throws BusinessException
     *          新增、修改或删除时的校验出现逻辑错误
     *          或者传入的业务逻辑类型不正确
     */
    void validatePO(int operation) throws BusinessException;

}
