package com.alrivex.module.comp.workflow.engine.calendar;

import com.alrivex.module.comp.workflow.engine.IRuntimeContextAware;
import com.alrivex.module.comp.workflow.model.Duration;

import java.util.Date;

/**
 * <p>
 * 描述：工作日历服务接口。
 * <p>
 */
public interface ICalendarService extends IRuntimeContextAware{


	/**
	 * 计算指定期限之后的日期。
	 * @param now 当前日期
	 * @param duration 期限
	 * @return 如果duration是业务日期，返回下一个期限的业务日期；否则返回下一个期限的自然日期。
	 */
	public Date dateAfter(Date now,Duration duration);

	/**
	 * 是否是业务日期。
	 * @param now 当前日期
	 * @return 如果是业务日期返回true，否则返回false
	 */
	public boolean isBusinessDay(Date now);
	
	/**
	 * 获取系统日期(当前时间)
	 */
	Date getSysDate();
}
