/*
 * Declares the menu service contract: looking up menus by id, by number within a program or for a
 * whole program, saving and deleting menus, paired assign and cancel operations for menus and
 * context menus, and per-user menu and context queries. Every method may throw BusinessException
 * to its caller.
 */
package com.alrivex.module.comp.menu.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.module.comp.menu.dto.MenuDTO;

import java.util.List;

public interface IMenuBS {

	public MenuDTO loadMenuById(String strMenuId) throws BusinessException;

	/**
	 * Overloaded with the next method: the menu number plus program number select one menu, while
	 * the program number alone selects a list.
	 */
	public MenuDTO loadMenu(String menuNo, String programNo) throws BusinessException;

	public List<MenuDTO> loadMenu(String programNo) throws BusinessException;

	public void saveMenu(MenuDTO menuDTO) throws BusinessException;

	public void deleteMenu(MenuDTO menuDTO) throws BusinessException;

	/**
	 * Each assign method has a cancel counterpart with the same argument type, here MenuDTO and
	 * below MenuContextDTO.
	 */
	public void assignMenuBySql(MenuDTO menuDTO) throws BusinessException;

	public void cancelAssignMenuBySql(MenuDTO menuDTO) throws BusinessException;

	public void assignContextMenuBySql(MenuContextDTO menuContextDTO) throws BusinessException;

	public void cancelAssignContextMenuBySql(MenuContextDTO menuContextDTO) throws BusinessException;

	/**
	 * 当前用户有权限的二级菜单
	 */
	public List<MenuDTO> loadUserMenu(String userNo, String programNo, Boolean isDelegateFlag) throws BusinessException;

	public List<MenuContextDTO> loadUserMenuContext(String userNo) throws BusinessException;

	public void saveUserMenuContext(MenuContextDTO menuContextDTO) throws BusinessException;

	public void deleteUserMenuContext(MenuContextDTO menuContextDTO) throws BusinessException;

	public List<MenuContextDTO> loadUserAndUserGroupMenuContext(String userNo) throws BusinessException;

	public List<MenuDTO> loadUserTopMenu(String userNo, String programNo, Boolean isDelegateFlag)
			throws BusinessException;

}
