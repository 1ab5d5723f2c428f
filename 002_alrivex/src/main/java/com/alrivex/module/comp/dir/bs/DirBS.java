/*
 * Runs each directory call inside a Spring transaction, joining the caller's transaction or
 * starting one, and hands it unchanged to the DirBO bean. Loads, deletes and saves therefore
 * commit or roll back together with the rest of that transaction.
 */
package com.alrivex.module.comp.dir.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.dir.bo.IDirBO;
import com.alrivex.module.comp.dir.dto.DirDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("DirBS")
@Transactional(propagation = Propagation.REQUIRED)
public class DirBS extends BaseBS implements IDirBS {

	/**
	 * Injected by bean name, which selects the DirBO repository.
	 */
	@Autowired
	@Qualifier("DirBO")
	private IDirBO dirBO;
	
	@Override
	public DirDTO loadDir(String dirNo,String dirType)throws BusinessException {
		return dirBO.loadDir(dirNo,dirType);
		
	}

	@Override
	public void deleteDir(String dirId) throws BusinessException {
		dirBO.deleteDir(dirId);
	}

	@Override
	public void saveDir(DirDTO dirDTO) throws BusinessException {
		dirBO.saveDir(dirDTO);
		
	}



}
