/*
 * JPA entity for table PT_SCHEDULE, built on the fields of ScheduleDO. PT_SCHEDULE is also its
 * entity name in JPQL.
 */
package com.alrivex.datamodel.schedule;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.schedule.data.ScheduleDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "PT_SCHEDULE")
@Table(name = "PT_SCHEDULE", schema = "", catalog = "")
public class Schedule extends ScheduleDO implements IPO, Serializable {


    /**
     * The body is empty, so any mode passes without a BusinessException.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }
}
