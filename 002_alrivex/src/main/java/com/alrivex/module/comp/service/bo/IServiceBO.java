/*
 * Declares persistence for service configurations, their methods and assignments of services to a
 * key number and key type, plus checks of whether a user holds a service or a service contains a
 * method.
 */
package com.alrivex.module.comp.service.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.service.dto.ServiceDTO;
import com.alrivex.module.comp.service.dto.ServiceMethodDTO;

import java.io.Serializable;
import java.util.List;

public interface IServiceBO extends Serializable {
    ServiceDTO loadServiceById(String businessCfgId) throws BusinessException;

    List<ServiceDTO> loadServiceByProgramNo(String programNo) throws BusinessException;

    void saveService(ServiceDTO serviceDTO) throws BusinessException;

    ServiceDTO loadService(String businessNo,String programNo) throws BusinessException;

    void deleteService(ServiceDTO serviceDTO) throws BusinessException;

    ServiceMethodDTO loadServiceMethod(String businessListId) throws BusinessException;

    void saveInterfacemethod(ServiceMethodDTO serviceMethodDTO) throws BusinessException;

    void deleteInterfacemethod(ServiceMethodDTO serviceMethodDTO) throws BusinessException;

    /**
     * ServiceBO reads the caller's query from the DTO's sql field and the target key from keyNo
     * and keyType.
     */
    void assignServiceBySql(ServiceDTO serviceDTO) throws BusinessException;

    void cancelAssignServiceBySql(ServiceDTO serviceDTO) throws BusinessException;

    /**
     * In ServiceBO, type 1 treats serviceId as a business number, type 2 as a method name, and an
     * empty type counts as 1.
     */
    Boolean checkServiceAssignByType(String userId,String serviceId,String type) throws BusinessException;

    Boolean checkMethodInBusiness(String businessNo,String method) throws BusinessException;
}
