package com.alrivex.module.comp.dictionary.dto;

import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * @see 数据字典配置明细 Data Transmission Object
 */
public class DictionaryListDTO extends DictionaryListDO implements IDTO {

}
