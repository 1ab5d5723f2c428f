/*
 * Declares the menu operation log contract: a query that returns matching LogMenuDTO rows, and a
 * save that persists one DTO.
 */
package com.alrivex.module.comp.log.logmenu.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.log.logmenu.dto.LogMenuDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 操作菜单记录相关接口
 */
public interface ILogMenuBO extends Serializable {
    List<LogMenuDTO> loadMenuList(LogMenuDTO logMenuDTO) throws BusinessException;
    void saveMenuList(LogMenuDTO logMenuDTO);
}
