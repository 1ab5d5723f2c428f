/*
 * Assigns a task either to the actors a caller placed in the session beforehand or, when none were
 * placed, to the catch-all actor "all", and then clears the selection from the session.
 */
package com.alrivex.module.comp.workflow.engine.taskinstance;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.util.List;

/**
 * 按会话中选定的操作员分配，未选定时分配给所有操作员
 *
 */
public class BasicSelectAssignmentHandler implements IAssignmentHandler
{
    public BasicSelectAssignmentHandler()
    {
    }

    @SuppressWarnings("unchecked")
	public void assign(IWorkflowSession currentSession,IProcessInstance processInstance, 
    		IAssignable asignable, String performerName)throws EngineException, KernelException
    {
    	// The caller must store a List of Actor under this key before assign runs; a value of
    	// another type fails at the cast or when the list is used.
    	Object obj=currentSession.getAttribute("Basic_Select_Assignment");
    	if(obj!=null){
    		List<Actor> actorIds=(List<Actor>)obj;
    		asignable.asignToActors(actorIds);
    	}else{
    		asignable.asignToActor("all","所有操作员");
    	}
    	// Clearing the key makes a selection apply to one assignment only; the next assign in the
    	// same session falls back to "all" unless a new list is set.
    	currentSession.setAttribute("Basic_Select_Assignment", null);
    }
}
