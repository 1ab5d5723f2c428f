/*
 * Carries a batch of dictionary configurations and entries for a bulk import as two independent
 * lists.
 */
package com.alrivex.module.comp.dictionary.dto;

import com.alrivex.datamodel.dictionary.data.DictionaryCfgDO;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class DictionaryImportDTO implements IDTO {

	/**
	 * Both lists are public fields with plain accessors; nothing here links an entry to its
	 * configuration or guards against null.
	 */
	public List<DictionaryCfgDO> dictionaryCfgDOList;
	
	public List<DictionaryListDO> dictionaryListDOList;

	public List<DictionaryCfgDO> getDictionaryCfgDOList() {
		return dictionaryCfgDOList;
	}

	public void setDictionaryCfgDOList(List<DictionaryCfgDO> dictionaryCfgDOList) {
		this.dictionaryCfgDOList = dictionaryCfgDOList;
	}

	public List<DictionaryListDO> getDictionaryListDOList() {
		return dictionaryListDOList;
	}

	public void setDictionaryListDOList(List<DictionaryListDO> dictionaryListDOList) {
		this.dictionaryListDOList = dictionaryListDOList;
	}
}
