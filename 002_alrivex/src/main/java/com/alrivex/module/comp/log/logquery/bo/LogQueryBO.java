/*
 * Loads and saves query log records. loadLogQuery rejects an empty id, fetches the LogQuery entity
 * by that id through BaseBO, fails if none exists, and returns a copy as a LogQueryDTO.
 * saveLogQueryDO requires queryType and programNo and cuts the operate date to whole days and the
 * time to whole seconds, defaulting both to now. It then saves a LogQuery entity built from the
 * DTO and copies it back into the DTO.
 */
package com.alrivex.module.comp.log.logquery.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.log.logquery.LogQuery;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository("LogQueryBO")
public class LogQueryBO extends BaseBO implements ILogQueryBO {
    /**
     * 查询信息查询
     *
     * @method loadLogQuery 查询日志查询
     * @see com.alrivex.module.comp.log.logquery.bo.ILogQueryBO 实现接口
     *
     * @param queryLogId 查询日志信息ID
     * @return 查询日志对象LogQueryDTO
     *
     * @throws BusinessException  如果queryLogId为空或日志不存在，抛出异常
     */
    @Override
    public LogQueryDTO loadLogQuery(String queryLogId) throws BusinessException{
        //queryLogId为空
        if(StringHelper.isEmpty(queryLogId)) {
            throw new BusinessException("查询查询日志错误，传入的日志ID：queryLogId为空！"+"【queryLogId:"+queryLogId+"】");
        }

        // Lookup is by the given id; a null result becomes a BusinessException rather than a null
        // return.
        LogQuery logQuery= this.get(LogQuery.class,queryLogId);
        if(logQuery==null){
            throw new BusinessException("查询日志【日志ID："+queryLogId+"】查询为空");
        }

        // The caller gets a new DTO copied from the entity, not the entity itself.
        LogQueryDTO logOpQueryDTO = BeanHelper.copyAs(logQuery, LogQueryDTO.class);

        return logOpQueryDTO;
    }

    /**
     * 保存查询日志
     *
     * @method saveLogQueryDO 查询日志保存
     * @see com.alrivex.module.comp.log.logquery.bo.ILogQueryBO 实现接口
     *
     * @param logQueryDTO 查询日志信息logQueryDTO对象
     * @throws BusinessException  查询类别, 系统号[必填栏位]为空时，抛出异常
     */
    @Override
    public void saveLogQueryDO(LogQueryDTO logQueryDTO) throws BusinessException {
        logQueryDTO.getOperatorNo();
        logQueryDTO.getOperatorName();
        String queryType = logQueryDTO.getQueryType();
        String programNo = logQueryDTO.getProgramNo();
        Date operateDate = logQueryDTO.getOperateDate();
        Date operateTime = logQueryDTO.getOperateTime();

        // queryType, programNo为空
        if(StringHelper.isEmpty(queryType)){
            throw new BusinessException("保存菜单日志错误，传入的查询类别:queryType不可为空！");
        }
        if(StringHelper.isEmpty(programNo)){
            throw new BusinessException("保存菜单日志错误，传入的系统号:programNo不可为空！");
        }

        // 确定日期格式，日期为空取当前日期
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString;
        String timeString;
        ParsePosition pp;
        // Formatting and then parsing with yyyy-MM-dd turns any instant into midnight of its day
        // in the default time zone, and the result is written back into the caller's DTO.
        if(operateDate == null) {
            dateString = dateFormat.format(now);
            pp = new ParsePosition(0);
            logQueryDTO.setOperateDate(dateFormat.parse(dateString, pp));
        } else {
            dateString = dateFormat.format(operateDate);
            pp = new ParsePosition(0);
            logQueryDTO.setOperateDate(dateFormat.parse(dateString, pp));
        }

        // The round trip at seconds precision drops milliseconds, so 09:30:00.400 becomes
        // 09:30:00.
        if(operateTime == null){
            timeString = timeFormat.format(now);
            pp = new ParsePosition(0);
            logQueryDTO.setOperateTime(timeFormat.parse(timeString, pp));
        } else {
            timeString = timeFormat.format(operateTime);
            pp = new ParsePosition(0);
            logQueryDTO.setOperateTime(timeFormat.parse(timeString, pp));
        }

        // Copying back after save and flush leaves the caller's DTO holding the persisted entity's
        // state.
        LogQuery logQuery = new LogQuery();
        BeanHelper.copyProperties(logQuery, logQueryDTO);
        this.save(logQuery);
        this.flush();
        BeanHelper.copyProperties(logQueryDTO, logQuery);
    }
}
