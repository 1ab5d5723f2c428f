/*
 * Exposes the metadata configuration operations as a Spring service by passing each call unchanged
 * to the MetadataBO bean, adding only transaction handling around them.
 */
package com.alrivex.module.comp.metadata.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.metadata.bo.IMetadataBO;
import com.alrivex.module.comp.metadata.dto.MetadataCfgDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Propagation REQUIRED on the class makes each public method join the caller's transaction or
 * start one. The BO's saveOrUpdate, flush and delete therefore belong to that transaction.
 */
@Service("MetadataBS")
@Transactional(propagation = Propagation.REQUIRED)
public class MetadataBS extends BaseBS implements IMetadataBS {

	@Autowired
	@Qualifier("MetadataBO")
	private IMetadataBO metadataBO;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.metadata.bs.IMetadataBS#loadMetadataCfgByMetadataNo
	 * (java.lang.String)
	 */
	@Override
	public MetadataCfgDTO loadMetadataCfgByMetadataNo(String metadataNo) throws BusinessException {
		return metadataBO.loadMetadataCfgByMetadataNo(metadataNo);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.metadata.bs.IMetadataBS#saveMetadataCfg(com.
	 * alrivex.module.comp.metadata.dto.MetadataCfgDTO)
	 */
	@Override
	public void saveMetadataCfg(MetadataCfgDTO metadataCfgDTO) throws BusinessException {
		metadataBO.saveMetadataCfg(metadataCfgDTO);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.metadata.bs.IMetadataBS#deleteMetadataCfg(com
	 * .alrivex.module.comp.metadata.dto.MetadataCfgDTO)
	 */
	@Override
	public void deleteMetadataCfg(MetadataCfgDTO metadataCfgDTO) throws BusinessException {
		metadataBO.deleteMetadataCfg(metadataCfgDTO);
	}

}
