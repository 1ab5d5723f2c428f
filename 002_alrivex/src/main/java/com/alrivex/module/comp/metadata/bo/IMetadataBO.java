/*
 * Persistence contract for metadata configuration records keyed by metadataNo: load one, save as
 * insert or update, and delete, reporting failures as BusinessException.
 */
package com.alrivex.module.comp.metadata.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.metadata.dto.MetadataCfgDTO;

import java.io.Serializable;

public interface IMetadataBO extends Serializable {

	public MetadataCfgDTO loadMetadataCfgByMetadataNo(String metadataNo) throws BusinessException;

	public void saveMetadataCfg(MetadataCfgDTO metadataCfgDTO) throws BusinessException;

	public void deleteMetadataCfg(MetadataCfgDTO metadataCfgDTO) throws BusinessException;

}
