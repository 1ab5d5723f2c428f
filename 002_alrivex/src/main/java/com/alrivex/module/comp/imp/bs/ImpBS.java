/*
 * Spring service that exposes the import-record and import-detail operations by handing each call
 * unchanged to the injected IImpBO, adding only transaction boundaries. Results and
 * BusinessExceptions from the BO pass straight back to the caller.
 */
package com.alrivex.module.comp.imp.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.imp.bo.IImpBO;
import com.alrivex.module.comp.imp.dto.ImpDTO;
import com.alrivex.module.comp.imp.dto.ImpExtendDTO;
import com.alrivex.module.comp.imp.dto.ImpListDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the name ImpBS; REQUIRED propagation at class level makes every public method
 * join the caller's transaction or start one, so the reads, saves and deletes issued by the BO for
 * one call share a transaction.
 */
@Service("ImpBS")
@Transactional(propagation = Propagation.REQUIRED)
public class ImpBS extends BaseBS implements IImpBS {

    /**
     * The qualifier picks the bean named ImpBO, so injection still resolves if several IImpBO
     * beans exist.
     */
    @Autowired
    @Qualifier("ImpBO")
    private IImpBO impBO;

    @Override
    public void saveImpInfo(ImpDTO impDTO) throws BusinessException {
        impBO.saveImpInfo(impDTO);
    }

    @Override
    public ImpDTO loadImpInfoById(String impId) throws BusinessException {
        return impBO.loadImpInfoById(impId);
    }

    @Override
    public ImpExtendDTO loadImpInfo(String impNo) throws BusinessException {
        return impBO.loadImpInfo(impNo);
    }

    @Override
    public void delImpInfo(ImpDTO impDTO) throws BusinessException {
        impBO.delImpInfo(impDTO);
    }

    @Override
    public void saveImpListInfo(ImpListDTO impListDTO) throws BusinessException {
        impBO.saveImpListInfo(impListDTO);
    }

    @Override
    public ImpListDTO loadImpListInfoById(String impListId) throws BusinessException {
        return impBO.loadImpListInfoById(impListId);
    }

    @Override
    public void delImpListInfo(ImpListDTO impListDTO) throws BusinessException {
        impBO.delImpListInfo(impListDTO);
    }
}
