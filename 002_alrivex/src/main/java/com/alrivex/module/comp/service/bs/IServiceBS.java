/*
 * Declares the contract for service configuration that ServiceBS implements. It covers loading,
 * saving and deleting service records and their method entries, granting or revoking a service
 * through a ServiceDTO that carries SQL, and checking whether a user may call a service or one of
 * its methods. Every operation reports failure through BusinessException. The interface extends
 * Serializable, so implementations can be kept in serializable state.
 */
package com.alrivex.module.comp.service.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.service.dto.ServiceDTO;
import com.alrivex.module.comp.service.dto.ServiceMethodDTO;

import java.io.Serializable;
import java.util.List;

public abstract interface IServiceBS extends Serializable
{
  public abstract ServiceDTO loadServiceById(String businessCfgId)
    throws BusinessException;

  public abstract List<ServiceDTO> loadServiceByProgramNo(String programNo)
    throws BusinessException;

  public abstract void saveService(ServiceDTO serviceDTO)
    throws BusinessException;

  public abstract ServiceDTO loadService(String businessNo, String programNo)
    throws BusinessException;

  public abstract void deleteService(ServiceDTO serviceDTO)
    throws BusinessException;

  public abstract ServiceMethodDTO loadServiceMethod(String businessListId)
    throws BusinessException;

  public abstract void saveInterfacemethod(ServiceMethodDTO serviceMethodDTO)
    throws BusinessException;

  public abstract void deleteInterfacemethod(ServiceMethodDTO serviceMethodDTO)
    throws BusinessException;

  public abstract void assignServiceBySql(ServiceDTO serviceDTO)
    throws BusinessException;

  public abstract void cancelAssignServiceBySql(ServiceDTO serviceDTO)
    throws BusinessException;

  public abstract Boolean checkServiceAssign(String userId, String businessNo, String method)
    throws BusinessException;
}
