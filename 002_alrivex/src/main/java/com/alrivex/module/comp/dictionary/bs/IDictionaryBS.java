/*
 * Contract for the dictionary business service. It covers reading a whole dictionary, its
 * configuration, or one entry by dictionary id and code. It also covers saving, updating, deleting
 * and bulk-importing configurations and entries. Every method declares BusinessException.
 */
package com.alrivex.module.comp.dictionary.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dictionary.dto.DictionaryCfgDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryImportDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryListDTO;

public interface IDictionaryBS {
	
	public DictionaryDTO loadDictionary(String dicId) throws BusinessException;
	
	public DictionaryCfgDTO loadDictionaryCfg(String dicId) throws BusinessException;
	
	/**
	 * Looks up a single entry identified by both the dictionary id and the entry code.
	 */
	public DictionaryListDTO loadDictionaryList(String dicId,String code) throws BusinessException;

	public void saveDictionaryCfg(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException;

	public void deleteDictionary(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException;

	public void deleteDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException;

	public void saveDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException;

	public void updateDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException ;
	
	public void importDictionary(DictionaryImportDTO dictionaryImportDTO) throws BusinessException;

}
