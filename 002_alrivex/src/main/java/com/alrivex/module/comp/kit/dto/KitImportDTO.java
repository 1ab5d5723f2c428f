/*
 * Holds a list of SysKitServiceDO records behind one getter and setter, so the list can be passed
 * between layers as an IDTO.
 */
package com.alrivex.module.comp.kit.dto;

import com.alrivex.datamodel.kit.data.SysKitServiceDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class KitImportDTO implements IDTO {
     private List<SysKitServiceDO> sysKitServiceDOList;
     public List<SysKitServiceDO> getSysKitServiceDOList() {
          return sysKitServiceDOList;
     }
     public void setSysKitServiceDOList(List<SysKitServiceDO> sysKitServiceDOList) {
          this.sysKitServiceDOList = sysKitServiceDOList;
     }
}
