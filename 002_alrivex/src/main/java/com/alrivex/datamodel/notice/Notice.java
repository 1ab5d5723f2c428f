/*
 * Maps the PT_NOTICE table as a JPA entity whose columns and accessors all come from NoticeDO, and
 * JPQL queries must name the entity PT_NOTICE, not Notice.
 */
package com.alrivex.datamodel.notice;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.notice.data.NoticeDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @What 公告表
 */
@Entity(name = "PT_NOTICE")
@Table(name = "PT_NOTICE", schema = "", catalog = "")
public class Notice extends NoticeDO implements IPO, Serializable {

    @Override
    public void validatePO(int mode) throws BusinessException {

    }
}
