/*
 * Implements IMenuBS as a Spring service bean named "MenuBS" by passing each call, with its
 * arguments unchanged, to the IMenuBO bean and returning that result as is. The class-level
 * @Transactional with REQUIRED propagation wraps each public method. A call joins the caller's
 * transaction when one is active and otherwise starts its own, so all BO work done inside one call
 * commits or rolls back together. No method keeps state beyond the injected BO.
 */
package com.alrivex.module.comp.menu.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.menu.bo.IMenuBO;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.module.comp.menu.dto.MenuDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("MenuBS")
@Transactional(propagation = Propagation.REQUIRED)
public class MenuBS extends BaseBS implements IMenuBS {

	@Autowired
	@Qualifier("MenuBO")
	private IMenuBO menuBO;

	@Override
	public MenuDTO loadMenuById(String strMenuId) throws BusinessException {
		return menuBO.loadMenuById(strMenuId);
	}

	@Override
	public MenuDTO loadMenu(String menuNo, String programNo) throws BusinessException {
		return menuBO.loadMenu(menuNo, programNo);
	}

	@Override
	public List<MenuDTO> loadMenu(String programNo) throws BusinessException {
		return menuBO.loadMenu(programNo);
	}

	/**
	 * Because of REQUIRED propagation, a save called from inside a caller's transaction is
	 * committed only when that outer transaction commits.
	 */
	@Override
	public void saveMenu(MenuDTO menuDTO) throws BusinessException {
		menuBO.saveMenu(menuDTO);
	}

	@Override
	public void deleteMenu(MenuDTO menuDTO) throws BusinessException {
		menuBO.deleteMenu(menuDTO);
	}

	@Override
	public void assignMenuBySql(MenuDTO menuDTO) throws BusinessException {
		menuBO.assignMenuBySql(menuDTO);
	}

	@Override
	public void cancelAssignMenuBySql(MenuDTO menuDTO) throws BusinessException {
		menuBO.cancelAssignMenuBySql(menuDTO);
	}

	/**
	 * The first argument and the delegate flag reach the BO as given; the flag is a Boolean object
	 * and may be null, and this layer does not test it.
	 */
	@Override
	public List<MenuDTO> loadUserMenu(String userId, String programNo, Boolean isDelegateFlag) throws BusinessException {
		return menuBO.loadUserMenu(userId, programNo, isDelegateFlag);
	}

	@Override
	public List<MenuContextDTO> loadUserMenuContext(String userId) throws BusinessException {
		return menuBO.loadUserMenuContext(userId);
	}

	@Override
	public void saveUserMenuContext(MenuContextDTO menuContextDTO) throws BusinessException {
		menuBO.saveUserMenuContext(menuContextDTO);
	}

	@Override
	public void deleteUserMenuContext(MenuContextDTO menuContextDTO) throws BusinessException {
		menuBO.deleteUserMenuContext(menuContextDTO);
	}

	@Override
	public List<MenuContextDTO> loadUserAndUserGroupMenuContext(String userId) throws BusinessException {
		return menuBO.loadUserAndUserGroupMenuContext(userId);
	}

	@Override
	public void assignContextMenuBySql(MenuContextDTO menuContextDTO) throws BusinessException {
		menuBO.assignContextMenuBySql(menuContextDTO);
	}

	@Override
	public void cancelAssignContextMenuBySql(MenuContextDTO menuContextDTO) throws BusinessException {
		menuBO.cancelAssignContextMenuBySql(menuContextDTO);
	}

	@Override
	public List<MenuDTO> loadUserTopMenu(String userNo, String programNo, Boolean isDelegateFlag)
			throws BusinessException {
		return menuBO.loadUserTopMenu(userNo, programNo, isDelegateFlag);
	}

}
