package com.alrivex.module.comp.portal.schedule.dto;

import com.alrivex.datamodel.schedule.data.ScheduleDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 日程实体信息
 */
public class ScheduleDTO extends ScheduleDO implements IDTO {

}
