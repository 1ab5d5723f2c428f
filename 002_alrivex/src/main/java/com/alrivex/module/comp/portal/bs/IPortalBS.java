package com.alrivex.module.comp.portal.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.dto.PortalDTO;

import java.io.Serializable;

/**
 * Service contract for portal content: loading a content list, batch deleting content along with
 * its assignments, and setting whether an item is pinned to the top.
 */
public interface IPortalBS extends Serializable{

	/**
     * <p>加載内容列表。</p>
     *
     * @param portalDTO PortalDTO
     * @throws BusinessException BusinessException
     */
	public void loadPortal(PortalDTO portalDTO) throws BusinessException;

	/**
     * <p>批量删除内容和内容分配关系。</p>
     *
     * @param portalDTO PortalDTO
     * @throws BusinessException BusinessException
     */
	public void deletePortal(PortalDTO portalDTO) throws BusinessException;
	
	/**
	 * 设置内容是否置顶
	 * @param informId
	 * @param topFlag
	 * @throws BusinessException
	 */
	public void setTop(String informId, String topFlag) throws BusinessException;
}
