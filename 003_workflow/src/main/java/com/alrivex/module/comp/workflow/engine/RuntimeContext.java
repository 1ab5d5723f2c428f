/*
 * Holds the engine's shared services and gives each thread its own workflow session. The
 * persistence and start-permission services begin null and come in through setters. The condition
 * resolver and bean factory have defaults that setters can replace, while the kernel manager is
 * fixed. getWorkflowSession lazily creates a WorkflowSession bound to this context and stores it
 * in the static ThreadLocal. closeWorkflowSession clears that slot; a pooled thread that never
 * calls it gets the same session back on its next use.
 */
package com.alrivex.module.comp.workflow.engine;

import com.alrivex.module.comp.workflow.engine.auth.IProcessAuthService;
import com.alrivex.module.comp.workflow.engine.beanfactory.IBeanFactory;
import com.alrivex.module.comp.workflow.engine.beanfactory.SimpleBeanFactory;
import com.alrivex.module.comp.workflow.engine.condition.ConditionResolver;
import com.alrivex.module.comp.workflow.engine.condition.IConditionResolver;
import com.alrivex.module.comp.workflow.engine.impl.WorkflowSession;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;
import com.alrivex.module.comp.workflow.kernel.KernelManager;

/**
 * 工作流运行时上下文（Spring bean "swRuntimeContext"）：持有持久化服务、流程启动权限服务和内核管理器，
 * 并为每个线程保管一个工作流会话。
 */
public class RuntimeContext {

    /**
     * 当前线程的工作流会话。会话在本线程第一次取用时创建并放在这里，
     * closeWorkflowSession 丢弃它，之后的取用再建一个新的。
     */
    private static final ThreadLocal<Object> currentWorkflowSession = new ThreadLocal<Object>();

    /**
     * Null until injected; ProcessInstance reaches it through the session on every save and
     * lookup, so nothing can be saved before it is set.
     */
    private IPersistenceService persistenceService = null;

    private IProcessAuthService processAuthService = null;

    private KernelManager kernelManager = new KernelManager();

    /** 转移和循环条件的解析器 */
    private IConditionResolver conditionResolver = new ConditionResolver();

    /** 按名称取分配处理器、完成处理器等（默认把名称当类名创建实例） */
    private IBeanFactory beanFactory = new SimpleBeanFactory();

    /**
     * 丢弃当前线程的工作流会话。
     */
    public static void closeWorkflowSession() {
        currentWorkflowSession.remove();
    }

    public IPersistenceService getPersistenceService() {
        return persistenceService;
    }

    public void setPersistenceService(IPersistenceService persistenceService) {
        this.persistenceService = persistenceService;
    }

    public IProcessAuthService getProcessAuthService() {
        return processAuthService;
    }

    public void setProcessAuthService(IProcessAuthService processAuthService) {
        this.processAuthService = processAuthService;
    }

    public KernelManager getKernelManager() {
        return kernelManager;
    }

    /**
     * 当前线程的工作流会话，没有时创建一个。
     */
    public IWorkflowSession getWorkflowSession() {
        // The ThreadLocal is static, so a thread that already used one RuntimeContext gets that
        // context's session back even when it asks another context.
        IWorkflowSession workflowSession = (IWorkflowSession) currentWorkflowSession.get();
        if (workflowSession == null) {
            workflowSession = new WorkflowSession(this);
            currentWorkflowSession.set(workflowSession);
        }
        return workflowSession;
    }

    public IConditionResolver getConditionResolver() {
        return conditionResolver;
    }

    public void setConditionResolver(IConditionResolver conditionResolver) {
        this.conditionResolver = conditionResolver;
    }

    public IBeanFactory getBeanFactory() {
        return beanFactory;
    }

    public void setBeanFactory(IBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }
}
