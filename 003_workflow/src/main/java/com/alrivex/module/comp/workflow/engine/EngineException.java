/*
 * Carries workflow engine failures on top of KernelException, recording which process instance,
 * process definition and model element were involved. Callers can pass the live objects, pass ids
 * plus the process definition, wrap another exception, or give just a message.
 */
package com.alrivex.module.comp.workflow.engine;

import com.alrivex.module.comp.workflow.kernel.KernelException;
import com.alrivex.module.comp.workflow.model.IWFElement;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

public class EngineException extends KernelException {



    public EngineException(IProcessInstance processInstance,
                           IWFElement workflowElement, String errMsg) {
        super(processInstance, workflowElement, errMsg);
    }

    public EngineException(String processInstanceId,
                           WorkflowProcess process, String workflowElementId,
                           String errMsg) {
        // With ids only, null objects go to the parent and the context fields are filled
        // afterwards through its setters.
        super(null, null, errMsg);
        setProcessInstanceId(processInstanceId);
        // A null process leaves only the instance id set; element fields are filled only when
        // findWFElementById finds workflowElementId.
        if (process != null) {
            setProcessId(process.getId());
            setProcessName(process.getName());
            setProcessDisplayName(process.getDisplayName());
            IWFElement workflowElement = process
                    .findWFElementById(workflowElementId);
            if (workflowElement != null) {
                setWorkflowElementId(workflowElement.getId());
                setWorkflowElementName(workflowElement.getName());
                setWorkflowElementDisplayName(workflowElement
                        .getDisplayName());
            }
        }
    }

    public EngineException(Exception e) {
        super(e);
    }

    public EngineException(String errMsg) {
        super(errMsg);
    }

}
