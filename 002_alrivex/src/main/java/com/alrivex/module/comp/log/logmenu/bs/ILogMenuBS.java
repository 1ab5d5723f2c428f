/*
 * Declares the service-level menu log contract: query and save of LogMenuDTO records, plus log,
 * which takes a JSON object and may turn it into a saved record.
 */
package com.alrivex.module.comp.log.logmenu.bs;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.log.logmenu.dto.LogMenuDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 操作菜单记录相关接口
 */
public interface ILogMenuBS extends Serializable {
    List<LogMenuDTO> loadMenuList(LogMenuDTO logMenuDTO) throws BusinessException;
    void saveMenuList(LogMenuDTO logMenuDTO) throws BusinessException;
    void log(JSONObject jo) throws BusinessException;
}
