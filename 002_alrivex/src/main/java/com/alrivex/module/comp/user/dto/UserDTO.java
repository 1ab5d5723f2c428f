/*
 * Holds a user record from SysUserServiceDO plus two extra fields: a string map that the
 * constructor creates empty, so getUserMoreInfo is non-null unless a setter replaces it, and an
 * organization list.
 */
package com.alrivex.module.comp.user.dto;

import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.base.IDTO;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户表的DTO
 */
public class UserDTO extends SysUserServiceDO implements IDTO{

	private Map<String,String> userMoreInfo;
	/**
	 * Starts null; unlike userMoreInfo, the constructor gives it no default.
	 */
	private List<OrganizationDTO> sysOrganizationCfgs;

	public List<OrganizationDTO> getSysOrganizationCfgs() {
		return sysOrganizationCfgs;
	}
	public void setSysOrganizationCfgs(List<OrganizationDTO> sysOrganizationCfgs) {
		this.sysOrganizationCfgs = sysOrganizationCfgs;
	}
	
	public UserDTO(){
		userMoreInfo = new HashMap<String,String>();
	}
	public Map<String, String> getUserMoreInfo() {
		return userMoreInfo;
	}
	public void setUserMoreInfo(Map<String, String> userMoreInfo) {
		this.userMoreInfo = userMoreInfo;
	}
    
}
