package com.alrivex.module.comp.user.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.module.comp.user.bo.IUserBO;
import com.alrivex.module.comp.user.dto.UserDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * @Title: UserBS
 * @Description: 用户信息业务逻辑类
 */
@Service("UserBS")
@Transactional(propagation = Propagation.REQUIRED)
public class UserBS extends BaseBS implements IUserBS {
	/**
	 * Every method below only forwards to this bean. Under the class-level REQUIRED transaction,
	 * each call joins the caller's transaction or opens its own, so several BO writes in one call
	 * commit or roll back together.
	 */
	@Autowired
	@Qualifier("UserBO")
	private IUserBO userBO;

	/**
	 * 根据用户ID获取用户信息
	 * @param strUserId 用户ID
	 * @return UserDTO 用户信息
	 * @throws BusinessException
	 */
	@Override
	public UserDTO loadUserById(String strUserId) throws BusinessException {
		return userBO.loadUserById(strUserId);
	}

	/**
	 * 保存用户信息
	 * @param userDto 用户信息
	 * @throws BusinessException
	 */
	@Override
	public void saveUser(UserDTO userDto) throws BusinessException {
		userBO.saveUser(userDto);
	}

	/**
	 * 保存用户字体信息
	 * @param userId 用户ID
	 * @param fontsize 字体内容
	 * @throws BusinessException
	 */
	@Override
	public void saveUserFont(String userId, String fontsize) throws BusinessException {
		userBO.saveUserFont(userId, fontsize);
	}

	/**
	 * 删除用户信息
	 * @param userDto 用户信息
	 * @throws BusinessException
	 */
	@Override
	public void deleteUser(UserDTO userDto) throws BusinessException {
		userBO.deleteUser(userDto);
	}

	/**
	 * 用户分配组织
	 * @param userId 用户ID
	 * @param sysOrganizationCfgs 组织
	 * @throws BusinessException
	 */
	@Override
	public void addOrgToUser(String userId, List<OrganizationDTO> sysOrganizationCfgs) throws BusinessException {
		// The whole list is handled in this one call's transaction.
		userBO.addOrgToUser(userId, sysOrganizationCfgs);
	}

	/**
	 * 用户删除组织
	 * @param userId 用户ID
	 * @param orgId 组织ID
	 * @throws BusinessException
	 */
	@Override
	public void deleteOrgToUser(String userId, String orgId) throws BusinessException {
		userBO.deleteOrgToUser(userId, orgId);
	}

	/**
	 * 根据用户ID获取组织信息
	 * @param userId 用户ID
	 * @return List<OrganizationDTO> 组织信息列表
	 * @throws BusinessException
	 */
	@Override
	public List<OrganizationDTO> loadOrgByUserId(String userId) throws BusinessException {
		return userBO.loadOrgByUserId(userId);
	}

	/**
	 * 保存密码
	 * @param userDto 用户信息
	 * @throws BusinessException
	 */
	@Override
	public void savePassword(UserDTO userDto) throws BusinessException {
		// Password handling, including any encoding, happens in the BO, not here.
		userBO.savePassword(userDto);
	}
}
