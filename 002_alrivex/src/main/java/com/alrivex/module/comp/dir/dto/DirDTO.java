/*
 * Transfer object that inherits the SysDirDO directory fields unchanged.
 */
package com.alrivex.module.comp.dir.dto;

import com.alrivex.datamodel.dir.data.SysDirDO;
import com.alrivex.module.comp.base.IDTO;

public class DirDTO extends SysDirDO implements IDTO {
}
