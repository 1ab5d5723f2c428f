/*
 * Checked exception for the workflow kernel that can carry the failing process instance and model
 * element as plain strings. The three-argument constructor copies the instance's id, process id,
 * name and display name, and the element's id, name and display name, each group only when its
 * argument is not null. The other two constructors leave all these fields null, and the setters
 * fill them in afterwards.
 */
package com.alrivex.module.comp.workflow.kernel;

import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.model.IWFElement;

/**
 * 工作流内核异常，记下出错的流程实例、流程和流程元素。
 */
public class KernelException extends Exception {

    private String processInstanceId;

    private String processId;

    private String processName;

    private String processDisplayName;

    private String workflowElementId;

    private String workflowElementName;

    private String workflowElementDisplayName;

    /**
     * @param processInstance 出错的流程实例，可为 null
     * @param workflowElement 出错的流程元素，可为 null
     * @param errMsg 错误信息
     */
    public KernelException(IProcessInstance processInstance, IWFElement workflowElement, String errMsg) {
        // The message is kept whether or not the instance and element are given.
        super(errMsg);
        if (processInstance != null) {
            // Values are read once at construction, so later changes to the instance are not
            // reflected here.
            this.processInstanceId = processInstance.getId();
            this.processId = processInstance.getProcessId();
            this.processName = processInstance.getName();
            this.processDisplayName = processInstance.getDisplayName();
        }
        if (workflowElement != null) {
            // getId on an AbstractWFElement builds the dotted path through its parents, so this
            // stores the full path, not just the name.
            this.workflowElementId = workflowElement.getId();
            this.workflowElementName = workflowElement.getName();
            this.workflowElementDisplayName = workflowElement.getDisplayName();
        }
    }

    /**
     * Throwable sets the message to the cause's toString, and all context fields stay null until
     * set.
     */
    public KernelException(Exception e) {
        super(e);
    }

    public KernelException(String errMsg) {
        super(errMsg);
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessDisplayName(String processDisplayName) {
        this.processDisplayName = processDisplayName;
    }

    public void setWorkflowElementId(String workflowElementId) {
        this.workflowElementId = workflowElementId;
    }

    public void setWorkflowElementName(String workflowElementName) {
        this.workflowElementName = workflowElementName;
    }

    public void setWorkflowElementDisplayName(String workflowElementDisplayName) {
        this.workflowElementDisplayName = workflowElementDisplayName;
    }
}
