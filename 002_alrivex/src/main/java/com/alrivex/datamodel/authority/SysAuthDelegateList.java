/*
 * Maps the SYS_AUTH_DELEGATE_LIST table as a JPA entity whose columns and accessors all come from
 * SysAuthDelegateListDO; this class adds only the IPO contract, so it can go wherever IPO is
 * expected.
 */
package com.alrivex.datamodel.authority;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.authority.data.SysAuthDelegateListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 授权委托列表<br>
 */
@Entity(name = "SYS_AUTH_DELEGATE_LIST")
@Table(name = "SYS_AUTH_DELEGATE_LIST", schema = "", catalog = "")
public class SysAuthDelegateList extends SysAuthDelegateListDO implements IPO,Serializable {


    @Override
    public void validatePO(int operation) throws BusinessException {

    }
}
