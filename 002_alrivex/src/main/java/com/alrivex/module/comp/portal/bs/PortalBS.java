/*
 * Service facade for portal content. Each of its three methods passes its arguments straight to
 * the injected PortalBO and adds nothing else. The class-level REQUIRED transaction makes every
 * call join the caller's transaction or open a new one, so the BO's work commits or rolls back as
 * one unit.
 */
package com.alrivex.module.comp.portal.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.portal.bo.IPortalBO;
import com.alrivex.module.comp.portal.dto.PortalDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("PortalBS")
@Transactional(propagation = Propagation.REQUIRED)
public class PortalBS extends BaseBS implements IPortalBS {

	@Autowired
    @Qualifier("PortalBO")
    private IPortalBO portalBO;
	
	@Override
	public void loadPortal(PortalDTO portalDTO) throws BusinessException {
		portalBO.loadPortal(portalDTO);
	}

	@Override
	public void deletePortal(PortalDTO portalDTO) throws BusinessException {
		portalBO.deletePortal(portalDTO);
	}
	
	@Override
	public void setTop(String informId, String topFlag) throws BusinessException {
		portalBO.setTop(informId, topFlag);
	}

}
