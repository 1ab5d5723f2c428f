/*
 * Assigns the new task to the process creator and claims it for the same user at once, records the
 * claimed work item's id in the session's process info, then flushes persistence.
 */
package com.alrivex.module.comp.workflow.engine.taskinstance;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.kernel.KernelException;

/**
 * 流程创建者自动认领自己创建的流程
 *
 */
public class CurrentUserAssignmentHandler implements IAssignmentHandler
{
    public CurrentUserAssignmentHandler()
    {
    }

    public void assign(IWorkflowSession currentSession,IProcessInstance processInstance, 
    		IAssignable asignable, String performerName)throws EngineException, KernelException
    {
    	// asignToActor returns the work item it created, which is the handle claim needs, so
    	// assignment must come before the claim.
    	IWorkItem wi=asignable.asignToActor(processInstance.getCreatorId(),processInstance.getCreatorName());
    	wi.claim(processInstance.getCreatorId(),processInstance.getCreatorName());

    	//记下流程创建者认领的工作项id
    	currentSession.getProcessExtInfo().startWorkItemId=wi.getId();
        //将与认领有关的信息立刻写入数据库
        currentSession.getRuntimeContext().getPersistenceService().flush();
    }
}
