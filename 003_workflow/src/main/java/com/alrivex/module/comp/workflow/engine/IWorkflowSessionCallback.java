/*
 * A unit of work run against a RuntimeContext that returns any result object.
 */
package com.alrivex.module.comp.workflow.engine;

import com.alrivex.module.comp.workflow.kernel.KernelException;

public interface IWorkflowSessionCallback {
	Object doInWorkflowSession(RuntimeContext ctx) throws EngineException,
			KernelException;
}
