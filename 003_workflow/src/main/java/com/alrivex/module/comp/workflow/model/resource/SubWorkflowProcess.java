/*
 * A resource that SubflowTask points at. Its workflowProcessId is separate from the resource name
 * and stays null until set, so callers must set both.
 */
package com.alrivex.module.comp.workflow.model.resource;

/**
 * 子流程：子流程任务启动的流程。
 */
public class SubWorkflowProcess extends AbstractResource {

    /** 子流程的流程 id */
    private String workflowProcessId;

    public SubWorkflowProcess(String name) {
        super(name);
    }

    public String getWorkflowProcessId() {
        return workflowProcessId;
    }

    public void setWorkflowProcessId(String workflowProcessId) {
        this.workflowProcessId = workflowProcessId;
    }
}
