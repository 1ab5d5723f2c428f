/*
 * Maps dictionary entries onto SYS_DICTIONARY_LIST, taking columns from DictionaryListDO. Through
 * @IdClass, each row is identified by the DICID plus CODE pair held in DictionaryListPk.
 */
package com.alrivex.datamodel.dictionary;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.datamodel.dictionary.data.DictionaryListPk;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;

/**
 * <pre>
 * 类描述：字典list表信息实体
 * </pre>
 */
@Entity(name = "SYS_DICTIONARY_LIST")
@Table(name = "SYS_DICTIONARY_LIST", schema = "", catalog = "")
@IdClass(DictionaryListPk.class)
public class DictionaryList extends DictionaryListDO implements IPO, Serializable {

	/**
	 * The body is empty, so validation for any mode returns normally.
	 */
	@Override
	public void validatePO(int mode) throws BusinessException {

	}
}
