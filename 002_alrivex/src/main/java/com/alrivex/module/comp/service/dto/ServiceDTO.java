/*
 * Service configuration record, extended with SQL and key fields that travel between layers with
 * the stored columns.
 */
package com.alrivex.module.comp.service.dto;

import com.alrivex.datamodel.service.data.SysServiceCfgDO;
import com.alrivex.module.comp.base.IDTO;

public class ServiceDTO extends SysServiceCfgDO
  implements IDTO
{
  public String sql;
  public String keyType;
  public String keyNo;
  public String keyName;
}
