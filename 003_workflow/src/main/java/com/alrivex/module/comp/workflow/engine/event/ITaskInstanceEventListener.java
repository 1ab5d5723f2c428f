/*
 * Callback contract for task instance events. Handlers report problems through EngineException.
 */
package com.alrivex.module.comp.workflow.engine.event;

import com.alrivex.module.comp.workflow.engine.EngineException;

/**
 * 任务实例事件监听器接口
 *
 */
public interface ITaskInstanceEventListener {

	
	public void onTaskInstanceEventFired(TaskInstanceEvent event)
			throws EngineException;
}
