/*
 * Carries the configuration records and list records that importQuery receives as one batch. Both
 * lists are reachable as public fields and through getters and setters. No link between the two
 * lists is kept here.
 */
package com.alrivex.module.comp.query.dto;

import com.alrivex.datamodel.query.data.SysQueryCfgDO;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class QueryImportDTO implements IDTO{
	public List<SysQueryCfgDO> sysQueryCfgDOList;
	public List<SysQueryListDO> sysQueryListDOList;

	public List<SysQueryCfgDO> getSysQueryCfgDOList() {
		return sysQueryCfgDOList;
	}
	public void setSysQueryCfgDOList(List<SysQueryCfgDO> sysQueryCfgDOList) {
		this.sysQueryCfgDOList = sysQueryCfgDOList;
	}
	public List<SysQueryListDO> getSysQueryListDOList() {
		return sysQueryListDOList;
	}
	public void setSysQueryListDOList(List<SysQueryListDO> sysQueryListDOList) {
		this.sysQueryListDOList = sysQueryListDOList;
	}
}
