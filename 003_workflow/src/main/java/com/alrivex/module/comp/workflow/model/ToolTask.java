/*
 * A task whose type is fixed to TOOL. It adds an Application resource to invoke and an execution
 * string. Both start null and are set only through setters after construction.
 */
package com.alrivex.module.comp.workflow.model;

import com.alrivex.module.comp.workflow.model.resource.Application;

/**
 * 工具任务：调用一个应用程序自动完成。
 */
public class ToolTask extends Task {

    private Application application;

    /** 执行方式 */
    private String execution;

    public ToolTask(IWFElement parent, String name) {
        super(parent, name, TOOL);
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }
}
