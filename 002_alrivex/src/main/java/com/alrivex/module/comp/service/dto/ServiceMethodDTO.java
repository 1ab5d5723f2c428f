/*
 * Service method record, used unchanged as a transfer object and marked by IDTO.
 */
package com.alrivex.module.comp.service.dto;

import com.alrivex.datamodel.service.data.SysServiceListDO;
import com.alrivex.module.comp.base.IDTO;

public class ServiceMethodDTO extends SysServiceListDO
  implements IDTO
{
}
