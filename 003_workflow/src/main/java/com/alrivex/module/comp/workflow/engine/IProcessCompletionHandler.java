package com.alrivex.module.comp.workflow.engine;

import com.alrivex.core.exception.exception.BusinessException;

/**
 * Hooks around process instance actions. The action code says which transition is under way.
 */
public interface IProcessCompletionHandler {
    /**
     * @param processInstance
     * @param action          ITaskInstance.* 任意一个: COMPLETED 正常完成, REVOKED 撤销, SUSPENDED
     *                        暂停, RESTORED 恢复, CANCELED 取消, RESUMED 继续，
     *                        RESUMED_FOR_REASSIGN,REVOKED_FOR_REASSIGN 为重新指派的继续和撤销
     *                        IProcessInstance.* 任意一个：COMPLETED 正常完成, REVOKED
     *                        撤销的实例, SUSPENDED 暂停的实例, RESTORED 正常的实例, CANCELED
     *                        取消，后三种为注册的一些通用事件进行扩展 其中COMPLETED,REVOKED两种是判断一个processInstance是否完成的充要条件
     * @throws BusinessException
     */
    void beforeAction(IProcessInstance processInstance, int action)
            throws BusinessException;

    /**
     * Takes the same action codes as beforeAction. Runs once the action has been applied.
     */
    void afterAction(IProcessInstance processInstance, int action)
            throws BusinessException;
}
