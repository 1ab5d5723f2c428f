/*
 * Mutable carrier pairing the process instance that raised an event with an integer event type
 * code. Listeners read both through the getters.
 */
package com.alrivex.module.comp.workflow.engine.event;

import com.alrivex.module.comp.workflow.engine.IProcessInstance;

/**
 * <p>类说明：流程实例事件</p>
 */
public class ProcessInstanceEvent {

	public static final int BEFORE_PROCESS_INSTANCE_RUN = 0x2;
	public static final int AFTER_PROCESS_INSTANCE_COMPLETE = 0x7;

	/**
	 * 当前流转事件的源对象，常用于回调中使用
	 */
	IProcessInstance source = null;
	/**
	 * -1 means not set yet and matches neither BEFORE_PROCESS_INSTANCE_RUN nor
	 * AFTER_PROCESS_INSTANCE_COMPLETE.
	 */
	int eventType = -1;

	public IProcessInstance getSource() {
		return source;
	}

	public void setSource(IProcessInstance source) {
		this.source = source;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
}
