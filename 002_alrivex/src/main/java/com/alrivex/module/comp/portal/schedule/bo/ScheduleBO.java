/*
 * Reads and writes calendar schedules in PT_SCHEDULE and the PT_SCHEDULELIST rows that tie each
 * schedule to a target user id. Queries are built as SQL text for the configured database type
 * (oracle, sqlserver or mysql), and the time-window and all-schedules queries reject any other
 * type with a BusinessException. The current user id comes from LoginThreadLocal. saveSchedule
 * inserts or updates a schedule and derives its reminder time from the begin time; on insert it
 * also adds a type 1 list row for the logged-in user. delSchedule only clears the valid flag, so
 * queries that filter on valid stop returning the row. The two getToBePushed methods return
 * reminding, valid, non-overdue schedules page by page, and the type 1 list rows of one schedule.
 */
package com.alrivex.module.comp.portal.schedule.bo;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.schedule.Schedule;
import com.alrivex.datamodel.schedule.ScheduleList;
import com.alrivex.datamodel.schedule.data.ScheduleDO;
import com.alrivex.datamodel.schedule.data.ScheduleListDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleDTO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleExpandDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("ScheduleBO")
public class ScheduleBO extends BaseBO implements IScheduleBO {

	// 转义拼接进SQL字符串字面量的值，mysql 下反斜杠同样需要转义
	private static String escapeSql(String value, String dbType) {
		if (value == null) {
			return null;
		}
		String escaped = value.replace("'", "''");
		return "mysql".equals(dbType) ? escaped.replace("\\", "\\\\") : escaped;
	}

	// 根据时间和用户，加载一段时间日程信息
		@Override
		public ScheduleExpandDTO loadScheduleByTargetidAndTime(ScheduleDTO scheduleDTO) throws BusinessException {

			// 转换时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 获取开始时间
				Date beginTime = scheduleDTO.getBeginTime();
			// 获取结束时间
				Date endTime = scheduleDTO.getEndTime();
			
			// Both bounds are required because each is formatted and put into the SQL below; the
			// check runs before the login lookup and the config read.
			if (beginTime ==null || endTime==null) {
				throw new BusinessException("起始时间和结束时间不能为空！");
			}
			// 目标id
			String targetid = LoginThreadLocal.getLoginInfo().getLoginUserId();
			//转成字符串时间
			String beginTime1 = sdf.format(beginTime);
			// SimpleDateFormat uses the JVM default time zone, so a begin time of 09:30 local time
			// is written as yyyy-MM-dd 09:30:00 and compared with the stored column in that zone.
			String endTime1 = sdf.format(endTime);
			//日程类型
			String schType = scheduleDTO.getSchType();
			
			String dbType = DBLinkConfig.getConfigXML().getDbType();
			String sql = "";
			// Each branch matches only schedules that lie wholly inside the window: begintime >=
			// start and endtime <= end. A schedule that starts before the window or ends after it
			// is left out. The schType variant adds one equality filter and keeps everything else
			// the same.
			if ("oracle".equals(dbType)) {
				
				sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' ) and valid =1 and begintime >= to_date('"+beginTime1+"','yyyy-mm-dd,hh24:mi:ss')  and endtime <= to_date('"+endTime1+"','yyyy-mm-dd,hh24:mi:ss')  ";
				
				if (StringHelper.isNotEmpty(schType)) {
					
					 sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' ) and valid =1 and schtype='"+escapeSql(schType, dbType)+"' and begintime >= to_date('"+beginTime1+"','yyyy-mm-dd,hh24:mi:ss')  and endtime <= to_date('"+endTime1+"','yyyy-mm-dd,hh24:mi:ss') ";
				}
				
			} else if ("sqlserver".equals(dbType)) {

				sql = "select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' ) and valid =1 and begintime >= '"+beginTime1+"' and endtime <= '"+endTime1+"' ";
				
				if (StringHelper.isNotEmpty(schType)) {
					
					sql = "select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' ) and valid =1 and schtype='"+escapeSql(schType, dbType)+"' and begintime >= '"+beginTime1+"' and endtime<= '"+endTime1+"' ";
				}
				
			}else if("mysql".equals(dbType)){
				
				// str_to_date with %Y-%m-%d %H:%i:%s parses the same text that the yyyy-MM-dd
				// HH:mm:ss pattern produced above.
				sql = "select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' ) and valid =1 and begintime >= str_to_date('"+beginTime1+"','%Y-%m-%d %H:%i:%s')  and endtime <= str_to_date('"+endTime1+"','%Y-%m-%d %H:%i:%s')  ";
				
				if (StringHelper.isNotEmpty(schType)) {
					 sql = "select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' ) and valid =1 and schtype='"+escapeSql(schType, dbType)+"' and begintime >= str_to_date('"+beginTime1+"','%Y-%m-%d %H:%i:%s')  and endtime <= str_to_date('"+endTime1+"','%Y-%m-%d %H:%i:%s') ";
				}
			}
			else {
				throw new BusinessException("loadScheduleByTargetidAndTime 不支持的数据库类型【" + dbType
						+ "】,目前支持：oracle,sqlserver,mysql");
			}

			ScheduleExpandDTO scheduleExpandDTO = new ScheduleExpandDTO();
			// Rows are mapped straight into ScheduleDO here, unlike the other loaders, which map
			// to Schedule first and then copy each row.
			List<ScheduleDO> scheduleDOs = this.findSimpleObjectsBySql(sql, ScheduleDO.class);
			scheduleExpandDTO.setScheduleDOList(scheduleDOs);

			return scheduleExpandDTO;
		}
		
		// 根据日程id，加载日程信息
			@Override
			public ScheduleDTO loadScheduleByTargetid(String scheduleId) throws BusinessException {
				ScheduleDTO scheduleDTO= new ScheduleDTO();
				// BeanHelper.copyProperties takes the target first and the source second, here
				// filling the new DTO from the loaded entity.
				Schedule schedule=this.get(Schedule.class, scheduleId);	
				BeanHelper.copyProperties(scheduleDTO, schedule);
				return scheduleDTO;	
			}
			
			// 增加/修改 日程信息
			@Override
			public void saveSchedule(ScheduleDTO scheduleDTO) throws BusinessException {
				
				Schedule schedule = null;
				// An empty scheduleId means insert. Otherwise the stored row is loaded and
				// overwritten with the DTO's properties.
				if (StringHelper.isEmpty(scheduleDTO.getScheduleId())) {
					
					schedule = new Schedule();
					BeanHelper.copyProperties(schedule, scheduleDTO);
					// Both branches force valid to 1, so saving a schedule that delSchedule marked
					// 0 makes it visible again.
					schedule.setValid("1");
					
					//设置提醒时间
					if (!"1".equals(schedule.getRemind())) {
						// Reminder time and count are cleared whenever remind is anything but the
						// text 1, including null.
						schedule.setRemindTime(null);//去掉提醒日期
						schedule.setRemindNum(null);//去掉提醒次数
					}else{
						
						// The reminder is counted back from beginTime. If remindType matches none
						// of the three values, remindTime keeps whatever the DTO copied in.
						Calendar c = Calendar.getInstance();
						c.setTime(schedule.getBeginTime());
		
						if ("threeDay".equals(schedule.getRemindType())) {
							//提前三天
							c.add(Calendar.DAY_OF_WEEK, -3);//日期减3
							schedule.setRemindTime(c.getTime());
						}
						if ("oneDay".equals(schedule.getRemindType())) {
							//提前一天
							c.add(Calendar.DAY_OF_WEEK, -1);//日期减1
							schedule.setRemindTime(c.getTime());
						}
						if ("twelveHours".equals(schedule.getRemindType())) {
							//提前12小时
							c.add(Calendar.HOUR, -12);//小时减12
							schedule.setRemindTime(c.getTime());
						}
					}
					
					//根据不同日程类型，设置不同背景颜色
					if("busTravel".equals(schedule.getSchType())){
						// Background colour is set only on insert and only for these three types;
						// any other schType leaves the value copied from the DTO.
						schedule.setBackgroundColor("#fac5a5");
					}
					if("meeting".equals(schedule.getSchType())){
						schedule.setBackgroundColor("#c8e2b3");
					}
					if("routine".equals(schedule.getSchType())){
						schedule.setBackgroundColor("#b6d1ec");
					}
					
					//设置字体颜色
					schedule.setTextColor("#101010");
					
					// The schedule is saved before the list row is built, and its id is read only
					// after this call, so the link row gets the id as it stands once the save has
					// run.
					this.saveOrUpdate(schedule);
					
					ScheduleList scheduleList = new ScheduleList();
					scheduleList.setScheduleId(schedule.getScheduleId());
					scheduleList.setTargetId(LoginThreadLocal.getLoginInfo().getLoginUserId());
					
					// Type 1 is the value that getToBePushedScheduleListInfo filters on, so rows
					// created here are the ones returned there.
					scheduleList.setType("1");
					this.saveOrUpdate(scheduleList);
					
					this.flush();
				} else {

			        // On update, no list row is added and the colours are not recomputed; they
			        // stay as stored unless the DTO carries new values.
			        schedule = this.get(Schedule.class, scheduleDTO.getScheduleId());
					BeanHelper.copyProperties(schedule, scheduleDTO);
					schedule.setValid("1");
					
					//设置提醒时间
					if (!"1".equals(schedule.getRemind())) {
						schedule.setRemindTime(null);//去掉提醒日期
						schedule.setRemindNum(null);//去掉提醒次数
					}else{
						
						Calendar c = Calendar.getInstance();
						c.setTime(schedule.getBeginTime());
						
						if ("threeDay".equals(schedule.getRemindType())) {
							//提前三天
							c.add(Calendar.DAY_OF_WEEK, -3);//日期减3
							schedule.setRemindTime(c.getTime());
						}
						if ("oneDay".equals(schedule.getRemindType())) {
							//提前一天
							c.add(Calendar.DAY_OF_WEEK, -1);//日期减1
							schedule.setRemindTime(c.getTime());
						}
						if ("twelveHours".equals(schedule.getRemindType())) {
							//提前12小时
							c.add(Calendar.HOUR, -12);//小时减12
							schedule.setRemindTime(c.getTime());
						}
					}
					
					this.saveOrUpdate(schedule);

					this.flush();
				}

				// Copies the saved entity back into the caller's DTO, so the caller sees the id,
				// valid flag and reminder fields as written.
				BeanHelper.copyProperties(scheduleDTO, schedule);
			}
			
			// 删除日程信息
				@Override
				public void delSchedule(String scheduleId) throws BusinessException {
					// A soft delete: the row and its list links stay, and only valid becomes 0.
					Schedule schedule=this.get(Schedule.class, scheduleId);
					schedule.setValid("0");//设置无效标识
					this.saveOrUpdate(schedule);
					this.flush();
				}
				//查询待推送日程信息
				@Override
				public ScheduleExpandDTO getToBePushedScheduleInfo(String pageIndex,String pageSize) throws BusinessException {
					//分页查询未过期、有效且需提醒的日程内容
					String sql="select title, dContent, beginTime, endTime, remind, overdue, remindType, remindTime, remindNum, schType, textColor, backgroundColor, allDay, scheduleId, scheduleId as pagequerykey"
							+ "  from pt_schedule t1"
							+ " where t1.overdue!='1' and t1.valid='1' and t1.remind='1'";
					
				 	
					ScheduleExpandDTO scheduleExpandDTO =new ScheduleExpandDTO();
					// Paging is driven by the caller's pageIndex and pageSize strings, and each
					// Schedule row is then copied into a ScheduleDO.
					List<Schedule> schedules =DBPageQueryExecution.executePageQuery("", pageIndex, pageSize, sql, Schedule.class);
					List<ScheduleDO> scheduleDOs = new ArrayList<>();
					for (Schedule item : schedules) {
						ScheduleDO scheduleDO = new ScheduleDO();
						BeanHelper.copyProperties(scheduleDO, item);
						scheduleDOs.add(scheduleDO);
					}
					scheduleExpandDTO.setScheduleDOList(scheduleDOs);
					
					return scheduleExpandDTO;
				}
				
				//得到待推送日程归属列表
				@Override
				public ScheduleExpandDTO getToBePushedScheduleListInfo(String scheduleId) throws BusinessException {
					// Only the scheduleId is escaped, using the configured database type for the
					// backslash rule.
					String sql="select * from  pt_schedulelist t1  where  t1.type='1' and t1.scheduleid='"+escapeSql(scheduleId, DBLinkConfig.getConfigXML().getDbType())+"'";
					List<ScheduleList> scheduleLists =this.findSimpleObjectsBySql(sql, ScheduleList.class);
					ScheduleExpandDTO scheduleExpandDTO2 = new ScheduleExpandDTO();
					List<ScheduleListDO> scheduleListDOList = new ArrayList<ScheduleListDO>();
					
					for (ScheduleList item: scheduleLists) {
						ScheduleListDO scheduleListDO = new ScheduleListDO();
						BeanHelper.copyProperties(scheduleListDO, item);
						scheduleListDOList.add(scheduleListDO);
					}
					scheduleExpandDTO2.setScheduleListDOList(scheduleListDOList);
					
					return scheduleExpandDTO2;	
				}
		// 根据开始时间，加载日程信息
						@Override
						public ScheduleExpandDTO loadScheduleInfoByBeginTime(ScheduleDTO scheduleDTO) throws BusinessException {
							//转换时间
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							
							String dbType = DBLinkConfig.getConfigXML().getDbType();
							String sql = "";
							if ("oracle".equals(dbType)) {
								 // Matches on the calendar day only, by turning beginTime into
								 // yyyy-MM-dd on the database side in each dialect. The query has
								 // no user filter, so it returns valid schedules of every target
								 // for that day, newest begin time first.
								 sql= "select * from pt_schedule where to_char(beginTime,'yyyy-mm-dd')='"+sdf.format(scheduleDTO.getBeginTime())+"' and valid =1 order by begintime desc";
							} else if ("sqlserver".equals(dbType)) {
								 sql = "select * from pt_schedule where convert(varchar(10),beginTime,20)='"+sdf.format(scheduleDTO.getBeginTime())+"' and valid =1 order by begintime desc";
							}else if ("mysql".equals(dbType)) {
								 sql = "select * from pt_schedule where DATE_FORMAT(beginTime,'%Y-%m-%d')='"+sdf.format(scheduleDTO.getBeginTime())+"' and valid =1 order by begintime desc";
							}
							else {
								throw new BusinessException("loadScheduleByTargetidAndTime 不支持的数据库类型【" + dbType
										+ "】,目前支持：oracle,sqlserver,mysql");
							}
							
							//查询
							List<Schedule> scheduleLists= this.findSimpleObjectsBySql(sql, Schedule.class);
							
							ScheduleExpandDTO scheduleExpandDTO=new ScheduleExpandDTO();
							List<ScheduleDO> scheduleDOList = new ArrayList<>();
							for (Schedule s : scheduleLists) {
								ScheduleDO scheduleDO = new ScheduleDO();
								BeanHelper.copyProperties(scheduleDO, s);
								scheduleDOList.add(scheduleDO);
							}
							
							scheduleExpandDTO.setScheduleDOList(scheduleDOList);
							return scheduleExpandDTO;
						}
						
						//加载所有日程信息，分类别
						@Override
						public ScheduleExpandDTO loadAllScheduleInfo(ScheduleDTO scheduleDTO) throws BusinessException {
							
							// 目标id
							String targetid = LoginThreadLocal.getLoginInfo().getLoginUserId();
							//日程类型
							String schType = scheduleDTO.getSchType();
							
							String dbType = DBLinkConfig.getConfigXML().getDbType();
							String sql = "";
							if ("oracle".equals(dbType)) {
								
								 // These branches carry no time bounds, only the user link and an
								 // optional schType filter. The text is the same for all three
								 // types; the dbType check serves only to reject unsupported
								 // databases.
								 sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' )";
								if (StringHelper.isNotEmpty(schType)) {
									
									 sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' )and schtype='"+escapeSql(schType, dbType)+"'";
								}
								
							} else if ("sqlserver".equals(dbType)) {
								
								 sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' )";
									if (StringHelper.isNotEmpty(schType)) {
										
										 sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' )and schtype='"+escapeSql(schType, dbType)+"'";
									}
							}else if("mysql".equals(dbType)){
								
								 sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' )";
									if (StringHelper.isNotEmpty(schType)) {
										
										 sql="select * from PT_SCHEDULE where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where t.targetid='"+targetid+"' )and schtype='"+escapeSql(schType, dbType)+"'";
									}
							}
							else {
								throw new BusinessException("loadScheduleByTargetidAndTime 不支持的数据库类型【" + dbType
										+ "】,目前支持：oracle,sqlserver,mysql");
							}

							// The valid filter is added after the branch, which works because
							// every branch already ends inside a where clause.
							sql = sql + " and valid =1";
							ScheduleExpandDTO scheduleExpandDTO = new ScheduleExpandDTO();
							List<ScheduleDO> scheduleDOs = this.findSimpleObjectsBySql(sql, ScheduleDO.class);
							scheduleExpandDTO.setScheduleDOList(scheduleDOs);

							return scheduleExpandDTO;
						}
}
