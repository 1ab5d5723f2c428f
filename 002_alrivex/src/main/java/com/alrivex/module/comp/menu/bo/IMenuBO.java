package com.alrivex.module.comp.menu.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.module.comp.menu.dto.MenuDTO;

import java.io.Serializable;
import java.util.List;

/**
 * menu接口
 * 
 */
public interface IMenuBO extends Serializable {

    /**
     * 查询模块信息
     * 
     * @param menuId
     *            模块标识
     * @return 模块DTO
     * @throws BusinessException
     *             业务异常
     */
    MenuDTO loadMenuById(String menuId) throws BusinessException;

    /**
     * 查询模块信息
     * 
     * @param menuId
     *            模块标识
     * @param menuAppId
     *            模块应用标识
     * @return 模块DTO
     * @throws BusinessException
     *             业务异常
     */
    MenuDTO loadMenu(String menuId, String menuAppId) throws BusinessException;

    /**
     * 查询模块列表
     * 
     * @param menuAppId
     *            模块应用标识
     * @return 模块DTO
     * @throws BusinessException
     *             业务异常
     */
    List<MenuDTO> loadMenu(String menuAppId) throws BusinessException;

    /**
     * 保存模块信息
     * 
     * @param menu
     *            模块DTO
     * @throws BusinessException
     *             业务异常
     */
    void saveMenu(MenuDTO menu) throws BusinessException;

    /**
     * 删除模块信息
     * 
     * @param menu
     *            模块
     * @throws BusinessException
     *             业务异常
     */
    void deleteMenu(MenuDTO menu) throws BusinessException;

    /**
     * 根据Sql分配模块
     * 
     * @param menu
     *            模块
     * @throws BusinessException
     */
    void assignMenuBySql(MenuDTO menu) throws BusinessException;

    /**
     * 根据Sql取消分配模块
     * 
     * @param menu
     *            模块
     * @throws BusinessException
     */
    void cancelAssignMenuBySql(MenuDTO menu) throws BusinessException;

    /**
     * 根据Sql分配上下文模块
     * 
     * @param menu
     *            菜单
     * @throws BusinessException
     */
    void assignContextMenuBySql(MenuContextDTO menu) throws BusinessException;

    /**
     * 根据Sql取消分配上下文模块
     * 
     * @param menu
     *            菜单
     * @throws BusinessException
     */
    void cancelAssignContextMenuBySql(MenuContextDTO menu) throws BusinessException;

    /**
     * 查询用户的模块列表
     * 
     * @param userId
     *            用户标识
     * @param menuAppId
     *            模块应用标识
     * @param startFlag
     *            启动标识
     * @return 用户模块列表
     * @throws BusinessException
     *             业务异常
     */
    List<MenuDTO> loadUserMenu(String userId, String menuAppId, Boolean startFlag) throws BusinessException;

    /**
     * 查询用户的上下文模块列表
     * 
     * @param userId
     *            用户标识
     * @return 用户上下文模块列表
     * @throws BusinessException
     *             业务异常
     */
    List<MenuContextDTO> loadUserMenuContext(String userId) throws BusinessException;

    /**
     * 保存用户的上下文模块信息
     * 
     * @param menuContext
     *            上下文模块
     * @throws BusinessException
     *             业务异常
     */
    void saveUserMenuContext(MenuContextDTO menuContext) throws BusinessException;

    /**
     * 删除用户的上下文模块信息
     * 
     * @param menuContext
     *            上下文模块
     * @throws BusinessException
     *             业务异常
     */
    void deleteUserMenuContext(MenuContextDTO menuContext) throws BusinessException;

    /**
     * 查询用户和用户组的上下文模块列表
     * 
     * @param userId
     *            用户标识
     * @return 用户和用户组上下文模块列表
     * @throws BusinessException
     */
    List<MenuContextDTO> loadUserAndUserGroupMenuContext(String userId) throws BusinessException;

    /**
     * 查询用户的顶级模块列表
     * 
     * @param userId
     *            用户标识
     * @param menuAppId
     *            模块应用标识
     * @param startFlag
     *            启动标识
     * @return 用户顶级模块列表
     * @throws BusinessException
     *             业务异常
     */
    List<MenuDTO> loadUserTopMenu(String userId, String menuAppId, Boolean startFlag) throws BusinessException;

}
