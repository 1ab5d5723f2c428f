/*
 * Maps dictionary header records onto SYS_DICTIONARY_CFG, with all columns inherited from
 * DictionaryCfgDO and the IPO validation hook added.
 */
package com.alrivex.datamodel.dictionary;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.dictionary.data.DictionaryCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <pre>
 * 类描述：字典header信息实体
 * </pre>
 */
@Entity(name = "SYS_DICTIONARY_CFG")
@Table(name = "SYS_DICTIONARY_CFG", schema = "", catalog = "")
public class DictionaryCfg extends DictionaryCfgDO implements IPO, Serializable {

	/**
	 * The body is empty, so no mode raises BusinessException.
	 */
	@Override
	public void validatePO(int mode) throws BusinessException {

	}

}
