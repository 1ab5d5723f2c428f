/*
 * Callback for task lifecycle events. initTask returns a TaskInitInfo giving the work item URL and
 * its view mode.
 */
package com.alrivex.module.comp.workflow.engine;

import com.alrivex.core.exception.exception.BusinessException;

public interface ITaskCompletionHandler {

    /**
     * 任务初始化
     * @param processInstance
     * @param fromElementId
     * @param taskInstance
     * @return
     * @throws BusinessException
     */
    TaskInitInfo initTask(IProcessInstance processInstance,
                          String fromElementId, ITaskInstance taskInstance)
            throws BusinessException;

    /**
     * Hooks before and after a task action, receiving the process instance, the source element id
     * and an int action code.
     */
    void beforeAction(IProcessInstance processInstance, String fromElementId,
                      int action) throws BusinessException;

    void afterAction(IProcessInstance processInstance, String fromElementId,
                     int action) throws BusinessException;
}
