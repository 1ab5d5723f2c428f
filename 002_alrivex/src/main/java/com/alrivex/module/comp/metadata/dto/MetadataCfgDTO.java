/*
 * Adds nothing to SysMetadataCfgDO; it only marks it as an IDTO.
 */
package com.alrivex.module.comp.metadata.dto;

import com.alrivex.datamodel.metadata.data.SysMetadataCfgDO;
import com.alrivex.module.comp.base.IDTO;

public class MetadataCfgDTO extends SysMetadataCfgDO implements IDTO {

}
