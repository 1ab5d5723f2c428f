package com.alrivex.module.comp.dictionary.dto;

import com.alrivex.datamodel.dictionary.data.DictionaryCfgDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * @see 数据字典配置Data Transmission Object
 */
public class DictionaryCfgDTO extends DictionaryCfgDO implements IDTO {

}
