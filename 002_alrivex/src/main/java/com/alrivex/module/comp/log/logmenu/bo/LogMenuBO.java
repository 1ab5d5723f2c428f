/*
 * Reads and writes menu operation log rows. loadMenuList checks the operator number and date, then
 * queries log_menu for that operator's rows on that calendar day, newest operation time first.
 * saveMenuList requires six text fields and cuts the date to whole days and the time to whole
 * seconds, defaulting both to now. It then saves a LogMenu entity built from the DTO and copies it
 * back into the DTO.
 */
package com.alrivex.module.comp.log.logmenu.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.log.logmenu.LogMenu;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.log.logmenu.dto.LogMenuDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("LogMenuBO")
public class LogMenuBO extends BaseBO implements ILogMenuBO {
    /**
     * 查询菜单日志
     *
     * @method loadMenuList 菜单日志查询
     * @see com.alrivex.module.comp.log.logmenu.bo.ILogMenuBO 实现接口
     *
     * @param logMenuDTO 菜单日志信息LogMenuDTO
     * @return 菜单日志对象<LogMenuDTO> 菜单日志DTO集合
     *
     * @throws BusinessException 如果userId, logDate为空，抛出异常
     */
    @Override
    public List<LogMenuDTO> loadMenuList(LogMenuDTO logMenuDTO) throws BusinessException {
        // The same yyyy-MM-dd formatter feeds the check and the SQL literal, so the day matched is
        // taken in the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if(StringHelper.isEmpty(logMenuDTO.getOperatorNo())) {
            throw new BusinessException("查询菜单日志错误，传入的操作员ID：userId为空！"+"【userId:"+logMenuDTO.getOperatorNo()+"】");
        }

        // A null date fails here, before format could throw on it.
        if(logMenuDTO.getOperateDate() == null || StringHelper.isEmpty(sdf.format(logMenuDTO.getOperateDate()))) {
            throw new BusinessException("查询菜单日志错误，传入的操作日期Date：logDate为空！"+"【logDate:"+logMenuDTO.getOperateDate()+"】");
        }

        // 单引号转义，防止SQL注入
        String sql = "select *\n" +
                     "  from log_menu t\n" +
                     " where t.operatorno = '"+logMenuDTO.getOperatorNo().replace("'", "''")+"'\n" +
                     "   and to_char(t.operatedate,'yyyy-MM-dd') = '"+ sdf.format(logMenuDTO.getOperateDate()) +"'\n" +
                     " order by t.operatetime desc\n";

        // Both sides of the date test are yyyy-MM-dd text, so every row on that day matches
        // whatever its time of day.
        List<LogMenuDTO> logOpMenuDTOS = this.findSimpleObjectsBySql(sql, LogMenuDTO.class);

        return logOpMenuDTOS;
    }

    /**
     * 保存菜单日志
     *
     * @method saveMenuList 菜单日志保存
     * @see com.alrivex.module.comp.log.logmenu.bo.ILogMenuBO 实现接口
     *
     * @param logMenuDTO 菜单日志信息LogMenuDTO
     *
     * @throws BusinessException 如果ProgramNo, 菜单编号, 菜单名称, MenuUrl, OperatorNo, 操作员姓名为空，抛出异常
     */
    @Override
    public void saveMenuList(LogMenuDTO logMenuDTO) {
        String programNo = logMenuDTO.getProgramNo();
        String menuNo = logMenuDTO.getMenuNo();
        String menuName = logMenuDTO.getMenuName();
        String menuUrl = logMenuDTO.getMenuUrl();
        String operatorNo = logMenuDTO.getOperatorNo();
        String operatorName = logMenuDTO.getOperatorName();
        Date operateDate = logMenuDTO.getOperateDate();
        Date operateTime = logMenuDTO.getOperateTime();

        // The first empty field stops the save with its own message; BusinessException is thrown
        // without a throws clause, so it must be an unchecked exception.
        if(StringHelper.isEmpty(programNo)) {
            throw new BusinessException("保存菜单日志错误，传入的系统号:programNo不可为空！");
        }
        if(StringHelper.isEmpty(menuNo)) {
            throw new BusinessException("保存菜单日志错误，传入的菜单编号:menuNo不可为空！");
        }
        if(StringHelper.isEmpty(menuName)) {
            throw new BusinessException("保存菜单日志错误，传入的菜单名称:menuName不可为空！");
        }
        if(StringHelper.isEmpty(menuUrl)) {
            throw new BusinessException("保存菜单日志错误，传入的菜单Url:menuUrl不可为空！");
        }
        if(StringHelper.isEmpty(operatorNo)) {
            throw new BusinessException("保存菜单日志错误，传入的操作员No:operatorNo不可为空！");
        }
        if(StringHelper.isEmpty(operatorName)) {
            throw new BusinessException("保存菜单日志错误，传入的操作员名称:operatorName不可为空！");
        }

        // One shared now lets a missing date and a missing time default to the same instant.
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString;
        String timeString;
        ParsePosition pp;
        // Formatting and then parsing with yyyy-MM-dd drops the time of day, so any instant
        // becomes midnight of its day, and the result replaces the value in the caller's DTO.
        if(operateDate == null) {
            dateString = dateFormat.format(now);
            pp = new ParsePosition(0);
            logMenuDTO.setOperateDate(dateFormat.parse(dateString, pp));
        } else {
            dateString = dateFormat.format(operateDate);
            pp = new ParsePosition(0);
            logMenuDTO.setOperateDate(dateFormat.parse(dateString, pp));
        }

        // The round trip at seconds precision drops milliseconds, turning 14:05:09.750 into
        // 14:05:09; each parse gets a fresh ParsePosition at 0 because parse advances the one it
        // is given.
        if(operateTime == null){
            timeString = timeFormat.format(now);
            pp = new ParsePosition(0);
            logMenuDTO.setOperateTime(timeFormat.parse(timeString, pp));
        } else {
            timeString = timeFormat.format(operateTime);
            pp = new ParsePosition(0);
            logMenuDTO.setOperateTime(timeFormat.parse(timeString, pp));
        }

        // The DTO is copied into a new entity, saved and flushed, then copied back, so the
        // caller's DTO holds the persisted object's state.
        LogMenu logMenuCfg = new LogMenu();
        BeanHelper.copyProperties(logMenuCfg, logMenuDTO);
        this.save(logMenuCfg);
        this.flush();
        BeanHelper.copyProperties(logMenuDTO,logMenuCfg);
    }
}
