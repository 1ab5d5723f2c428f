/*
 * Maps the SYS_AUTH_DATA_LIST table as a JPA entity: all columns and accessors come from
 * SysAuthDataListDO, and this class adds only the IPO contract so it can go wherever IPO is
 * expected.
 */
package com.alrivex.datamodel.authority;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.authority.data.SysAuthDataListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 数据授权列表<br>
 */
@Entity(name = "SYS_AUTH_DATA_LIST")
@Table(name = "SYS_AUTH_DATA_LIST", schema = "", catalog = "")
public class SysAuthDataList extends SysAuthDataListDO implements IPO,Serializable {
    @Override
    public void validatePO(int operation) throws BusinessException {

    }
}
