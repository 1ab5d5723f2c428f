package com.alrivex.module.comp.dataset.dto;

import com.alrivex.datamodel.dataset.data.SysDatasetDetailDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 数据集明细传输对象
 */
public class DatasetDetailDTO extends SysDatasetDetailDO implements IDTO {

}
