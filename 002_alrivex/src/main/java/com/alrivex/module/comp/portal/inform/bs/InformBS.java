/*
 * Service layer over the notice BO. Loading, saving, deleting, marking as read and schedule
 * cleanup pass straight to InformBO, while loadInformDocumentList fetches a notice's attachments
 * through DocumentBO. The class-level REQUIRED transaction wraps each call, and InformBO, also
 * REQUIRED, joins that same transaction. A save's deletes and inserts therefore commit or roll
 * back together.
 */
package com.alrivex.module.comp.portal.inform.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.inform.data.InformListDO;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.document.bo.IDocumentBO;
import com.alrivex.module.comp.document.dto.DocumentListDTO;
import com.alrivex.module.comp.portal.inform.bo.IInformBO;
import com.alrivex.module.comp.portal.inform.dto.InformDTO;
import com.alrivex.module.comp.user.bo.IUserBO;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("InformBS")
@Transactional(propagation = Propagation.REQUIRED)
public class InformBS extends BaseBS implements IInformBS {

	@Autowired
    @Qualifier("InformBO")
    private IInformBO informBO;
	@Autowired
    @Qualifier("DocumentBO")
    private IDocumentBO documentBO;
	
	@Autowired
    @Qualifier("UserBO")
    private IUserBO userBO;
	
	@Override
	public InformDTO loadInformById(String informId) throws BusinessException{
		return informBO.loadInformById(informId);
		
	}

	@Override
	public void saveInform(InformDTO informDTO)throws BusinessException {
		InformListDO extInformListDO = null;
		new ArrayList<>();
		new ArrayList<>();
		
		informBO.saveInform(informDTO);
	}


	@Override
	public void deleteInform(InformDTO informDTO)throws BusinessException {
		informBO.deleteInform(informDTO);
		
	}



	@Override
	public void loadInformDocumentList(InformDTO informDTO) throws BusinessException {
		// Attachments are looked up with the notice id as key number and key type "01", defaulting
		// to page 1 of size 100 when paging is unset. loadDocumentList fills documentListDTO in
		// place, and its list is then set on informDTO, so the caller reads the attachments from
		// the DTO it passed in.
		DocumentListDTO documentListDTO = new DocumentListDTO();
		documentListDTO.setKeyNo(informDTO.getInformId());
		documentListDTO.setKeyType("01");
		if(StringHelper.isEmpty(documentListDTO.getPageIndex()) || StringHelper.isEmpty(documentListDTO.getPageSize())){
			documentListDTO.setPageIndex("1");
			documentListDTO.setPageSize("100");
		}
		documentBO.loadDocumentList(documentListDTO);
		if(documentListDTO != null ){
			informDTO.setDocumentList(documentListDTO.getDocumentList());
		}
	}
	
	@Override
	public void setInfoAlready(String infoListId) throws BusinessException {
		informBO.setInfoAlready(infoListId);
	}

	@Override
	public void befPushSchedule(String scheduleId) throws BusinessException {
		informBO.befPushSchedule(scheduleId);
	}

}
