/*
 * A task whose type is fixed to SUBFLOW by its constructor. Its only extra state is the subprocess
 * resource it points at, which stays null until setSubWorkflowProcess is called.
 */
package com.alrivex.module.comp.workflow.model;

import com.alrivex.module.comp.workflow.model.resource.SubWorkflowProcess;

/**
 * 子流程任务：启动另一个流程。
 */
public class SubflowTask extends Task {

    private SubWorkflowProcess subWorkflowProcess;

    public SubflowTask(IWFElement parent, String name) {
        super(parent, name, SUBFLOW);
    }

    public SubWorkflowProcess getSubWorkflowProcess() {
        return subWorkflowProcess;
    }

    public void setSubWorkflowProcess(SubWorkflowProcess subWorkflowProcess) {
        this.subWorkflowProcess = subWorkflowProcess;
    }
}
