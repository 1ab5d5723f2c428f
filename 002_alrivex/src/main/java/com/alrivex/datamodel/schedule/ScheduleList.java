/*
 * JPA entity on table PT_SCHEDULELIST. It gets its columns and accessors from ScheduleListDO and
 * is queried by the entity name PT_SCHEDULELIST.
 */
package com.alrivex.datamodel.schedule;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.schedule.data.ScheduleListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "PT_SCHEDULELIST")
@Table(name = "PT_SCHEDULELIST", schema = "", catalog = "")
public class ScheduleList extends ScheduleListDO implements IPO, Serializable {


    /**
     * Nothing is validated here, so every mode is accepted without throwing.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }

}
