/*
 * Spring service that exposes dictionary reads, saves, updates, deletes and bulk imports by
 * handing each call unchanged to the injected business object and returning its result. The
 * class-level @Transactional with REQUIRED propagation makes every public method join the caller's
 * transaction or start a new one. As a result, all the writes caused by one call share a single
 * transaction.
 */
package com.alrivex.module.comp.dictionary.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.dictionary.bo.IDictionaryBO;
import com.alrivex.module.comp.dictionary.dto.DictionaryCfgDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryImportDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryListDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据字典 Business Service
 */
@Service("DictionaryBS")
@Transactional(propagation = Propagation.REQUIRED)
public class DictionaryBS extends BaseBS implements IDictionaryBS {

    /**
     * Injected by the bean name DictionaryBO. Every method below forwards to it, and the class
     * holds no other state of its own.
     */
    @Autowired
    @Qualifier("DictionaryBO")
    private IDictionaryBO dictionaryBO;

	/**
	 * Returns the business object's result as is, including null, and lets its BusinessException
	 * reach the caller.
	 */
	@Override
    public DictionaryDTO loadDictionary(String dicId) throws BusinessException {
    	return dictionaryBO.loadDictionary(dicId);
    }
	
	@Override
	public DictionaryCfgDTO loadDictionaryCfg(String dicId) throws BusinessException {
		return dictionaryBO.loadDictionaryCfg(dicId);
	}
	
	@Override
	public DictionaryListDTO loadDictionaryList(String dicId,String code) throws BusinessException {
		return dictionaryBO.loadDictionaryList(dicId, code);
	}

	/**
	 * The save, delete, update and import methods below pass their DTO through without checking it
	 * here, so any validation lives below this layer.
	 */
	@Override
    public void saveDictionaryCfg(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException {
		dictionaryBO.saveDictionaryCfg(dictionaryCfgDTO);
    }

	@Override
    public void deleteDictionary(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException {
		dictionaryBO.deleteDictionary(dictionaryCfgDTO);
    }

	@Override
    public void deleteDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException {
		dictionaryBO.deleteDictionaryList(dictionaryListDTO);
    }

	@Override
    public void saveDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException {
		dictionaryBO.saveDictionaryList(dictionaryListDTO);
    }

	@Override
	public void updateDictionaryList(DictionaryListDTO dictionaryListDTO)throws BusinessException {
		dictionaryBO.updateDictionaryList(dictionaryListDTO);
	}

	@Override
	public void importDictionary(DictionaryImportDTO dictionaryImportDTO) throws BusinessException {
		dictionaryBO.importDictionary(dictionaryImportDTO);
	}
}
