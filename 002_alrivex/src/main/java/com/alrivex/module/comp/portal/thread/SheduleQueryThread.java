package com.alrivex.module.comp.portal.thread;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.selfexcited.ISelfExcitedBusiness;
import com.alrivex.datamodel.inform.data.InformDO;
import com.alrivex.datamodel.inform.data.InformListDO;
import com.alrivex.datamodel.schedule.data.ScheduleDO;
import com.alrivex.datamodel.schedule.data.ScheduleListDO;
import com.alrivex.module.comp.portal.inform.bs.IInformBS;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.portal.inform.dto.InformDTO;
import com.alrivex.module.comp.portal.schedule.bs.IScheduleBS;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleDTO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleExpandDTO;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Polls pending schedules page by page. When a reminder falls due, it pushes a notice to the first
 * recipient and stores the next reminder. threeDay and oneDay each have three steps; twelveHours
 * has one.
 */
public class SheduleQueryThread implements ISelfExcitedBusiness {

	/**
	 * xact must be active on entry, because each page ends in commit. Every page is committed or
	 * rolled back on its own, and a new transaction is then begun. The final empty page leaves that
	 * transaction open, and the caller commits it.
	 */
	@Override
	public void doBusiness(UserTransaction xact) throws BusinessException {
		System.out.println("测试11111111111111111111111111111111111111111111是否通过！！！！！");
		// 通知的创建人为日程提醒，接收人的通知明细为未读
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.sysUserServiceDO = new UserDTO();
		loginInfo.sysUserServiceDO.setUserId("SheduleQueryThread");
		loginInfo.sysUserServiceDO.setUserName("日程提醒");
		LoginThreadLocal.setLoginInfo(loginInfo);
		int page = 0;
		// Schedules already handled in this poll, so a page fetched again is not pushed twice.
		Set<Object> seen = new HashSet<Object>();
		// 分页查询数据，直到没有待推送的日程
		while (true) {
			boolean fetched = false;
			try {
				// Incremented before the query, so pages start at 1. A page that fails while being
				// processed is skipped, not retried; a failed query ends the poll.
				page++;

				// 通知信息接口
				IInformBS informBS = (IInformBS) SpringHelper
						.getBean("InformBS");
				// 日程表信息接口
				IScheduleBS scheduleBS = (IScheduleBS) SpringHelper
						.getBean("ScheduleBS");

				// 分页获得待推送的日程信息
				ScheduleExpandDTO scheduleExpandDTO = scheduleBS
						.getToBePushedScheduleInfo(String.valueOf(page),"50");
				fetched = true;
				// 获得日程数据
				List<ScheduleDO> scheduleDOS = scheduleExpandDTO
						.getScheduleDOList();
				// The normal exit from the loop.
				if (scheduleDOS == null || scheduleDOS.isEmpty()) {
					return;
				}

				boolean changed = false;
				for (ScheduleDO item : scheduleDOS) {
					if (!seen.add(item.getScheduleId())) {
						continue;
					}
					Date beginTime = item.getBeginTime();
					Date remindTime = item.getRemindTime();
					String remindNum = item.getRemindNum();
					String reminType = item.getRemindType();
					Date date = new Date();
					if (date.getTime() >= beginTime.getTime()) {
						// 时间一直取的服务器的时间
						// 如果当前时间已到日程开始时间，则删除日程信息
						scheduleBS.delSchedule(item.getScheduleId());
						changed = true;
						continue;
					}
					
					// remindNum was read before any push, so a push in this pass does not change
					// which branch matches.
					if ("threeDay".equals(reminType)) {// 日程三天前
						if ("3".equals(remindNum)) {// 日程的第三次提醒
							// 如果提醒时间在当前时间前后30小时
							boolean fag = isCondition(remindTime);
							// 执行推送操作。
							if (fag)
								pushScheduleByThree(informBS, scheduleBS, item,beginTime,"2");
						} 
						if ("2".equals(remindNum)) {// 日程的第二次提醒
							// 如果提醒时间在当前时间前后30小时
							boolean fag = isCondition(remindTime);
							// 执行推送操作。
							if (fag)
								pushScheduleByThree(informBS, scheduleBS, item,beginTime,"1");
						}
						// Unlike the other steps, this one pushes without the 30-hour window
						// check.
						if ("1".equals(remindNum)) {// 日程的第一次提醒
							// 推送日程信息、接收人信息、日程表。
							pushScheduleByThree(informBS, scheduleBS, item,beginTime,"0");
						}
					}
					if ("oneDay".equals(reminType)) {//日程一天前
						if ("3".equals(remindNum)) {// 日程的第三次提醒
							// 如果提醒时间在当前时间前后30小时
							boolean fag = isCondition(remindTime);
							// 执行推送操作。
							if (fag)
								pushScheduleByOne(informBS, scheduleBS, item,beginTime,"2");
						} 
						if ("2".equals(remindNum)) {// 日程的第二次提醒
							// 如果提醒时间在当前时间前后30小时
							boolean fag = isCondition(remindTime);
							// 执行推送操作。
							if (fag)
								pushScheduleByOne(informBS, scheduleBS, item,beginTime,"1");
						}
						if ("1".equals(remindNum)) {// 日程的第一次提醒
							// 如果提醒时间在当前时间前后30小时
							boolean fag = isCondition(remindTime);
							// 执行推送操作。
							if (fag)
								pushScheduleByOne(informBS, scheduleBS, item,beginTime,"0");
						}
					}
					if ("twelveHours".equals(reminType)) {//日程12小时前
						boolean fag = isCondition(remindTime);
						// 执行推送操作。
						if (fag)
							pushScheduleByHours(informBS, scheduleBS, item,beginTime);
					}
					if (!Objects.equals(remindNum, item.getRemindNum())
							|| !Objects.equals(reminType, item.getRemindType())) {
						changed = true;
					}

				}
				
				// Reached only if every item on the page succeeded. Any exception rolls back the
				// page's deletes, notices and schedule updates together.
				xact.commit();
				// Changed rows may leave the pending set and move later rows onto this page, so it
				// is fetched again.
				if (changed)
					page--;

			} catch (Exception e) {
				try {
					xact.rollback();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (!fetched)
					return;
			} finally {
				try {
					// After a commit or rollback; on the empty page the open transaction is left as it is.
					if (xact.getStatus() == Status.STATUS_NO_TRANSACTION)
						xact.begin();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void pushScheduleByThree(IInformBS informBS, IScheduleBS scheduleBS,
			ScheduleDO item,Date beginTime,String remindNum) throws BusinessException{
		String programNo = SystemConfig.getConfigXML()
				.getProgramNo();
		// 组装日程相关表信息
		informBS.befPushSchedule(item.getScheduleId());
		InformDO informDO = new InformDO();
		informDO.setdContent(item.getdContent());
		informDO.setOrderBy("1");
		informDO.setProgramNo(programNo);
		informDO.setSourceId(item.getScheduleId());
		informDO.setType("1");// 日程类型
		informDO.setStickFlag("1");// 1，其余为普通
		informDO.setTitle(item.getTitle());
		informDO.setInformId(StringHelper.getUUID());
		InformDTO informDTO = new InformDTO();
		BeanHelper.copyProperties(informDTO, informDO);
		ScheduleExpandDTO scheduleExpandDTO2 = scheduleBS
				.getToBePushedScheduleListInfo(item.getScheduleId());
		List<ScheduleListDO> scheduleListDOS = scheduleExpandDTO2
				.getScheduleListDOList();
		InformListDO informListDO = new InformListDO();
		informListDO.setReadFlag("0");
		informListDO.setInformId(informDO.getInformId());
		// Only the first recipient gets the notice. An empty recipient list throws, and the page
		// is rolled back.
		informListDO.setUserId(scheduleListDOS.get(0).getTargetId());
		informDTO.setInformList(Collections.singletonList(informListDO));
		// 保存日程推送信息
		informBS.saveInform(informDTO);

		// 更新日程表信息
		// 主要用来触发最终通知、中间通知
		// 三个提醒
		Date remindTime = null;
		// threeDay steps: after step 3, one day before begin; after step 2, twelve hours before;
		// after step 1, at begin. Example: begin on the 10th at 09:00 gives the 9th at 09:00, then
		// the 9th at 21:00.
		if("2".equals(remindNum)){
			remindTime = getTimeByDay(beginTime, -1);
		}
		if("1".equals(remindNum)){
			remindTime = getTimeByHours(beginTime, -12);
		}
		if("0".equals(remindNum)){
			remindTime =beginTime;
		}
		// This is the same object as item, so the caller's item changes too.
		ScheduleDO scheduleDO = item;
		// Last step: the reminder fields are cleared, remind becomes "0", and remindTime becomes
		// beginTime.
		if("0".equals(remindNum)){
			scheduleDO.setRemindNum(null);
			scheduleDO.setRemind("0");
			scheduleDO.setRemindType(null);
		}else{
			scheduleDO.setRemindNum(remindNum);
		}
		scheduleDO.setRemindTime(remindTime);
		ScheduleDTO scheduleDTO = new ScheduleDTO();
		BeanHelper.copyProperties(scheduleDTO, scheduleDO);
		scheduleBS.saveSchedule(scheduleDTO);
	}
	
	private void pushScheduleByOne(IInformBS informBS, IScheduleBS scheduleBS,
			ScheduleDO item,Date beginTime,String remindNum) throws BusinessException{
		String programNo = SystemConfig.getConfigXML()
				.getProgramNo();
		// 组装日程相关表信息
		informBS.befPushSchedule(item.getScheduleId());
		InformDO informDO = new InformDO();
		informDO.setdContent(item.getdContent());
		informDO.setOrderBy("1");
		informDO.setProgramNo(programNo);
		informDO.setSourceId(item.getScheduleId());
		informDO.setType("1");// 日程类型
		informDO.setStickFlag("1");// 1，其余为普通
		informDO.setTitle(item.getTitle());
		informDO.setInformId(StringHelper.getUUID());
		InformDTO informDTO = new InformDTO();
		BeanHelper.copyProperties(informDTO, informDO);
		ScheduleExpandDTO scheduleExpandDTO2 = scheduleBS
				.getToBePushedScheduleListInfo(item.getScheduleId());
		List<ScheduleListDO> scheduleListDOS = scheduleExpandDTO2
				.getScheduleListDOList();
		InformListDO informListDO = new InformListDO();
		informListDO.setReadFlag("0");
		informListDO.setInformId(informDO.getInformId());
		informListDO.setUserId(scheduleListDOS.get(0).getTargetId());
		informDTO.setInformList(Collections.singletonList(informListDO));
		// 保存日程推送信息
		informBS.saveInform(informDTO);

		// 更新日程表信息
		// 主要用来触发最终通知、中间通知
		// 三个提醒
		Date remindTime = null;
		// oneDay steps: 12 hours before begin, then 6 hours before, then begin. Example: begin on
		// the 10th at 09:00 gives the 9th at 21:00, then the 10th at 03:00.
		if("2".equals(remindNum)){
			remindTime = getTimeByHours(beginTime, -12);
		}
		if("1".equals(remindNum)){
			remindTime = getTimeByHours(beginTime, -6);
		}
		if("0".equals(remindNum)){
			remindTime =beginTime;
		}
		ScheduleDO scheduleDO = item;
		if("0".equals(remindNum)){
			scheduleDO.setRemindNum(null);
			scheduleDO.setRemind("0");
			scheduleDO.setRemindType(null);
		}else{
			scheduleDO.setRemindNum(remindNum);
		}
		scheduleDO.setRemindTime(remindTime);
		ScheduleDTO scheduleDTO = new ScheduleDTO();
		BeanHelper.copyProperties(scheduleDTO, scheduleDO);
		scheduleBS.saveSchedule(scheduleDTO);
	}
	
	private void befPushSchedule(IInformBS informBS,ScheduleDO item) throws BusinessException{
	}
	
	private void pushScheduleByHours(IInformBS informBS,IScheduleBS scheduleBS, ScheduleDO item,Date beginTime)
			throws BusinessException {
		//处理之前，先将数据中的信息删除掉。
		informBS.befPushSchedule(item.getScheduleId());
		// 组装日程相关表信息
		String programNo = SystemConfig.getConfigXML()
				.getProgramNo();
		InformDO informDO = new InformDO();
		informDO.setdContent(item.getdContent());
		informDO.setOrderBy("1");
		informDO.setProgramNo(programNo);
		informDO.setSourceId(item.getScheduleId());
		informDO.setType("1");// 日程类型
		informDO.setStickFlag("1");// 1，其余为普通
		informDO.setTitle(item.getTitle());
		informDO.setInformId(StringHelper.getUUID());
		InformDTO informDTO = new InformDTO();
		BeanHelper.copyProperties(informDTO, informDO);
		ScheduleExpandDTO scheduleExpandDTO2 = scheduleBS
				.getToBePushedScheduleListInfo(item.getScheduleId());
		List<ScheduleListDO> scheduleListDOS = scheduleExpandDTO2
				.getScheduleListDOList();
		InformListDO informListDO = new InformListDO();
		informListDO.setReadFlag("0");
		informListDO.setInformId(informDO.getInformId());
		informListDO.setUserId(scheduleListDOS.get(0).getTargetId());
		informDTO.setInformList(Collections.singletonList(informListDO));
		// 保存日程推送信息
		informBS.saveInform(informDTO);

		// twelveHours has a single step, so the schedule is closed out at once, the same way as
		// the last step of the other types.
		ScheduleDO scheduleDO = item;
		scheduleDO.setRemindNum(null);
		scheduleDO.setRemind("0");
		scheduleDO.setRemindType(null);
		scheduleDO.setRemindTime(beginTime);
		ScheduleDTO scheduleDTO = new ScheduleDTO();
		BeanHelper.copyProperties(scheduleDTO, scheduleDO);
		scheduleBS.saveSchedule(scheduleDTO);
		
	}

	// 获得beginTime偏移num天后的时间。
	private Date getTimeByDay(Date beginTime,int num) throws BusinessException {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(beginTime);
		// Adding to DAY_OF_WEEK shifts the date by whole days, so -1 gives the same clock time one
		// day earlier.
		calendar.add(Calendar.DAY_OF_WEEK, num);
		return calendar.getTime();
	}

	// 获得beginTime偏移num小时后的时间。
	private Date getTimeByHours(Date beginTime,int num) throws BusinessException {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(beginTime);
		// -12 from 09:00 gives 21:00 on the previous day.
		calendar.add(Calendar.HOUR, num);
		return calendar.getTime();
	}

	/**
	 * 判断remindTime是否在当前时间前后30小时内
	 * 
	 * @param remindTime
	 * @return
	 * @throws BusinessException
	 */
	private boolean isCondition(Date remindTime) throws BusinessException {
		// The window is (now − 30 h, now + 30 h), with both ends exclusive. A null remindTime
		// returns false. Example: at 12:00 on the 10th, anything strictly between 06:00 on the 9th
		// and 18:00 on the 11th passes.
		Calendar calendar = new GregorianCalendar();
		calendar.add(Calendar.HOUR, 30);
		Date date = calendar.getTime();

		Calendar c = new GregorianCalendar();
		c.add(Calendar.HOUR, -30);
		Date date2 = c.getTime();

		boolean fag = false;
		if (remindTime != null && remindTime.getTime() < date.getTime()
				&& remindTime.getTime() > date2.getTime()) {
			fag = true;
		}
		return fag;
	}
}
