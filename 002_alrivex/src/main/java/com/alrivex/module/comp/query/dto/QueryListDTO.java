/*
 * Reuses the query list record unchanged, adding only the IDTO marker type.
 */
package com.alrivex.module.comp.query.dto;

import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.base.IDTO;

public class QueryListDTO extends SysQueryListDO implements IDTO{
}
