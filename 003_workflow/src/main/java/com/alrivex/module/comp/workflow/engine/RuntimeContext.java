package com.alrivex.module.comp.workflow.engine;

import com.alrivex.module.comp.workflow.engine.auth.IProcessAuthService;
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

    private IPersistenceService persistenceService = null;

    private IProcessAuthService processAuthService = null;

    private KernelManager kernelManager = new KernelManager();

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
}
