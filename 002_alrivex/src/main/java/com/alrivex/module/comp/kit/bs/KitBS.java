/*
 * Exposes kit operations as a Spring service named KitBS, passing every call unchanged to the
 * KitBO repository bean. The class-level @Transactional with REQUIRED propagation means each
 * method joins the caller's transaction or starts one, so all the persistence KitBO performs in
 * one call, such as the loop of inserts in assignKitBySql, shares a single transaction.
 */
package com.alrivex.module.comp.kit.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.kit.bo.IKitBO;
import com.alrivex.module.comp.kit.dto.KitContextDTO;
import com.alrivex.module.comp.kit.dto.KitDTO;
import com.alrivex.module.comp.kit.dto.KitImportDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("KitBS")
@Transactional(propagation = Propagation.REQUIRED)
public class KitBS extends BaseBS implements IKitBS {

    @Autowired
    @Qualifier("KitBO")
    private IKitBO iKitBO;

	@Override
	public KitDTO loadKitById(String kitId) throws BusinessException {
		return iKitBO.loadKitById(kitId);
	}

	@Override
	public List<KitDTO> loadKitByProgramNo(String programNo) throws BusinessException {
		return iKitBO.loadKitByProgramNo(programNo);
	}

	@Override
	public void saveKit(KitDTO kitDTO) throws BusinessException {
		 // KitBO updates the DTO passed in, so callers read the generated kitId from the same
		 // object after this returns.
		 iKitBO.saveKit(kitDTO);
	}

	@Override
	public KitDTO loadKit(String kitNo, String programNo)
			throws BusinessException {
		return iKitBO.loadKit(kitNo,programNo);
	}

	@Override
	public void deleteKit(KitDTO kitDTO) throws BusinessException {
		iKitBO.deleteKit(kitDTO);
	}

	@Override
	public void assignKitBySql(KitDTO kitDTO) throws BusinessException {
		iKitBO.assignKitBySql(kitDTO);
	}

	@Override
	public void cancelAssignKitBySql(KitDTO kitDTO) throws BusinessException {
		iKitBO.cancelAssignKitBySql(kitDTO);
	}

	@Override
	public List<KitContextDTO> loadUserKitAssign(String userId)
			throws BusinessException {
		return iKitBO.loadUserKitAssign(userId);
	}

	@Override
	public void importKit(KitImportDTO kitImportDTO) throws BusinessException {
		iKitBO.importKit(kitImportDTO);
	}

}
