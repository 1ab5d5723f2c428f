/*
 * Callback contract for process instance events. Implementations signal failure by throwing
 * EngineException.
 */
package com.alrivex.module.comp.workflow.engine.event;

import com.alrivex.module.comp.workflow.engine.EngineException;

/**
 * <p>类说明：IProcessInstanceEventListener接口</p>
 */
public interface IProcessInstanceEventListener {

	public void onProcessInstanceEventFired(ProcessInstanceEvent event) throws EngineException;
}
