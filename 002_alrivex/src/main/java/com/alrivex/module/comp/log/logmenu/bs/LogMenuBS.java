/*
 * Exposes the menu log operations as a transactional Spring service that delegates to the
 * LogMenuBO bean. loadMenuList and saveMenuList pass the DTO straight through, so validation and
 * date defaulting happen in the BO. log reads fields out of a JSON object, builds a LogMenuDTO
 * only when logType is cfg, and hands it to the same BO save. Any other logType does nothing.
 */
package com.alrivex.module.comp.log.logmenu.bs;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.log.logmenu.bo.ILogMenuBO;
import com.alrivex.module.comp.log.logmenu.dto.LogMenuDTO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * With REQUIRED propagation on the class, each public method joins the caller's transaction if one
 * exists, or else starts its own.
 */
@Service("LogMenuBS")
@Transactional(propagation = Propagation.REQUIRED)
public class LogMenuBS extends BaseBS implements ILogMenuBS {
    @Autowired
    @Qualifier("LogMenuBO")
    private ILogMenuBO logMenuBO;

    /**
     * 查询菜单日志
     * @method loadMenuList 菜单日志查询
     * @see com.alrivex.module.comp.log.logmenu.bs.ILogMenuBS 实现接口
     *
     * @param logMenuDTO 菜单日志信息LogMenuDTO
     * @return 菜单日志对象<LogMenuDTO> 菜单日志DTO集合
     * @throws BusinessException
     */
    @Override
    public List<LogMenuDTO> loadMenuList(LogMenuDTO logMenuDTO) throws BusinessException {
        return logMenuBO.loadMenuList(logMenuDTO);
    }

    /**
     * 保存菜单日志
     * @method saveMenuList 菜单日志保存
     * @see com.alrivex.module.comp.log.logmenu.bs.ILogMenuBS 实现接口
     *
     * @param logMenuDTO 菜单日志信息LogMenuDTO
     * @throws BusinessException BusinessException
     */
    @Override
    public void saveMenuList(LogMenuDTO logMenuDTO) throws BusinessException {
        logMenuBO.saveMenuList(logMenuDTO);
    }

    /**
     * 记录日志，logType为cfg时保存菜单日志
     * @method log 记录日志
     * @see com.alrivex.module.comp.log.logmenu.bs.ILogMenuBS 实现接口
     *
     * @param jo 传入jo（JSONObject）
     * @throws BusinessException
     */
    @Override
    public void log(JSONObject jo) throws BusinessException {
        // fastjson's getString returns null for a missing key, so an absent logType falls through
        // and nothing is logged.
        String logType = jo.getString("logType");
        if("cfg".equals(logType)){
            LogMenuDTO logMenuDTO = new LogMenuDTO();
            String menuLogId = jo.getString("menuLogId");
            String programNo = jo.getString("programNo");
            String menuNo = jo.getString("menuNo");
            String menuName = jo.getString("menuName");
            String menuUrl = jo.getString("menuUrl");
            String operatorNo = jo.getString("operatorNo");
            String operatorName = jo.getString("operatorName");
            // A missing date stays null here; the BO save then fills it with the current moment.
            Date operateDate = jo.getDate("operateDate");
            Date operateTime = jo.getDate("operateTime");
            String remark = jo.getString("remark");

            logMenuDTO.setMenuLogId(menuLogId);
            logMenuDTO.setProgramNo(programNo);
            logMenuDTO.setMenuNo(menuNo);
            logMenuDTO.setMenuName(menuName);
            logMenuDTO.setMenuUrl(menuUrl);
            logMenuDTO.setOperatorNo(operatorNo);
            logMenuDTO.setOperatorName(operatorName);
            logMenuDTO.setOperateDate(operateDate);
            logMenuDTO.setOperateTime(operateTime);
            logMenuDTO.setRemark(remark);

            // Calls the BO directly rather than this class's saveMenuList; both reach the same
            // validation and save.
            logMenuBO.saveMenuList(logMenuDTO);
        }

    }
}
