package com.alrivex.module.comp.portal.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.dto.PortalDTO;

import java.io.Serializable;

public interface IPortalBO extends Serializable {

    /**
     * 根据登录人加载自己的门户信息
     * @param portalDTO 门户的dto
     * @throws BusinessException
     */
    public void loadPortal(final PortalDTO portalDTO) throws BusinessException;
    
    /**
     * 删除门户的具体信息
     * @param portalDTO 门户的dto
     * @throws BusinessException
     */
    void deletePortal(final PortalDTO portalDTO)throws BusinessException;
    
    /**
     * 信息置顶
     * @param id 信息ID
     * @param type 信息类型 ：公告、通知
     * @throws BusinessException
     */
    public void setTop(final String id,final String type)throws BusinessException;

    
}
