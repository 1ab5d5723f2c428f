/*
 * Serves as a placeholder assignment handler: assign rejects every call with an EngineException,
 * so no work item is ever assigned through it.
 */
package com.alrivex.module.comp.workflow.engine.taskinstance;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.kernel.KernelException;

/**
 * 基础环节占位用，目前不实现任何功能
 *
 */
public class BasicAssignmentHandler implements IAssignmentHandler
{
    public BasicAssignmentHandler()
    {
    }

    public void assign(IWorkflowSession currentSession,IProcessInstance processInstance, 
    		IAssignable asignable, String performerName)throws EngineException, KernelException
    {
    	throw new EngineException("BasicAssignmentHandler目前不使用！");
    }
}
