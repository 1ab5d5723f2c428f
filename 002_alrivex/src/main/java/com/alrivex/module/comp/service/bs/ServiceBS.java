/*
 * Spring service bean that exposes the service-configuration operations inside a transaction and
 * hands storage work to the injected IServiceBO. Class-level REQUIRED propagation makes each
 * public method join the caller's transaction or open one, so the BO calls made by one method
 * commit or roll back together. Every method but one passes its arguments straight to the BO.
 * checkServiceAssign alone adds logic: it validates its arguments and combines two BO checks.
 */
package com.alrivex.module.comp.service.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.service.bo.IServiceBO;
import com.alrivex.module.comp.service.dto.ServiceDTO;
import com.alrivex.module.comp.service.dto.ServiceMethodDTO;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("ServiceBS")
@Transactional(propagation=Propagation.REQUIRED)
public class ServiceBS extends BaseBS
  implements IServiceBS
{

  /**
   * Injected by the bean name ServiceBO, and every method here calls it, so the bean only works
   * once injection is done.
   */
  @Autowired
  @Qualifier("ServiceBO")
  private IServiceBO iServiceBO;

  @Override
public ServiceDTO loadServiceById(String businessCfgId)
    throws BusinessException
  {
    return this.iServiceBO.loadServiceById(businessCfgId);
  }

  @Override
public List<ServiceDTO> loadServiceByProgramNo(String programNo)
    throws BusinessException
  {
    return this.iServiceBO.loadServiceByProgramNo(programNo);
  }

  @Override
public void saveService(ServiceDTO serviceDTO)
    throws BusinessException
  {
    this.iServiceBO.saveService(serviceDTO);
  }

  @Override
public ServiceDTO loadService(String businessNo, String programNo)
    throws BusinessException
  {
    return this.iServiceBO.loadService(businessNo, programNo);
  }

  @Override
public void deleteService(ServiceDTO serviceDTO)
    throws BusinessException
  {
    this.iServiceBO.deleteService(serviceDTO);
  }

  @Override
public ServiceMethodDTO loadServiceMethod(String businessListId)
    throws BusinessException
  {
    return this.iServiceBO.loadServiceMethod(businessListId);
  }

  @Override
public void saveInterfacemethod(ServiceMethodDTO serviceMethodDTO)
    throws BusinessException
  {
    this.iServiceBO.saveInterfacemethod(serviceMethodDTO);
  }

  @Override
public void deleteInterfacemethod(ServiceMethodDTO serviceMethodDTO)
    throws BusinessException
  {
    this.iServiceBO.deleteInterfacemethod(serviceMethodDTO);
  }

  @Override
public void assignServiceBySql(ServiceDTO serviceDTO)
    throws BusinessException
  {
    this.iServiceBO.assignServiceBySql(serviceDTO);
  }

  @Override
public void cancelAssignServiceBySql(ServiceDTO serviceDTO)
    throws BusinessException
  {
    this.iServiceBO.cancelAssignServiceBySql(serviceDTO);
  }

  /**
   * Decides access in two stages. First it checks whether the user holds the business number,
   * passing "1" as the type. Only when a method name is given does it confirm that the method
   * belongs to that business and then check the user against the method, passing "2". Example:
   * user u1 with business B1 and an empty method returns the first check alone. With method m1
   * outside B1 it throws instead of returning false.
   */
  @Override
public Boolean checkServiceAssign(String userId, String businessNo, String method) throws BusinessException {
    if (StringHelper.isEmpty(userId)) {
      throw new BusinessException("用户Id不能为空!");
    }
    if (StringHelper.isEmpty(businessNo)) {
      throw new BusinessException("接口编号不能为空!");
    }
    Boolean serviceFlag = this.iServiceBO.checkServiceAssignByType(userId, businessNo, "1");

    // A user without the business is refused at once, whatever method was passed.
    if (serviceFlag.booleanValue()) {
      if (StringHelper.isNotEmpty(method)) {
        if (this.iServiceBO.checkMethodInBusiness(businessNo, method)) {
          return this.iServiceBO.checkServiceAssignByType(userId, method, "2");
        }
        // A method that is not listed under the business counts as a caller error, so it raises an
        // exception rather than answering false.
        throw new BusinessException("传入的方法不在此接口下！");
      }
      // No method was named, so holding the business alone grants access.
      return Boolean.valueOf(true);
    }

    return Boolean.valueOf(false);
  }
}
