package com.alrivex.module.comp.portal.schedule.dto;

import com.alrivex.datamodel.schedule.data.ScheduleListDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 日程接收人DTO 实体
 */
public class ScheduleListDTO extends ScheduleListDO implements IDTO {
}
