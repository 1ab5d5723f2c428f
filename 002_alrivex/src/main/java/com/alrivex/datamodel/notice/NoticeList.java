/*
 * Maps PT_NOTICELIST as a JPA entity whose columns all come from NoticeListDO; each row pairs one
 * notice id with one receiving organization id, and JPQL refers to it as PT_NOTICELIST.
 */
package com.alrivex.datamodel.notice;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.notice.data.NoticeListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @What 公告组织关系表
 */
@Entity(name = "PT_NOTICELIST")
@Table(name = "PT_NOTICELIST", schema = "", catalog = "")
public class NoticeList extends NoticeListDO implements IPO, Serializable {
    @Override
    public void validatePO(int mode) throws BusinessException {

    }
}
