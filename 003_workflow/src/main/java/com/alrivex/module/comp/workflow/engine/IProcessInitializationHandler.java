package com.alrivex.module.comp.workflow.engine;

import com.alrivex.core.exception.exception.BusinessException;

import java.util.Map;

/**
 * Start-up listener. Variables here map strings to strings, while instance variables hold Object
 * values.
 */
public interface IProcessInitializationHandler {
    /**
     * 流程启动时的监听方法
     * @param processInstanceId
     * @param starterId
     * @param starterName
     * @param startDep
     * @param variables
     * @return
     * @throws BusinessException
     */
    boolean startUp(String processInstanceId, String starterId,
                    String starterName, String startDep, Map<String, String> variables)
            throws BusinessException;
}
