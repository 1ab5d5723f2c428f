/*
 * Mutable holder pairing a source task instance with an event-type code; both fields are
 * package-visible, so classes in this package can set them directly.
 */
package com.alrivex.module.comp.workflow.engine.event;

import com.alrivex.module.comp.workflow.engine.ITaskInstance;

/**
 * <p>类说明：任务实例事件</p>
 */
public class TaskInstanceEvent {

	/**
	 * 当前事件的源任务实例
	 */
	ITaskInstance source = null;

	/**
	 * -1 表示尚未设置事件类型
	 */
	int eventType = -1;

	public ITaskInstance getSource() {
		return source;
	}

	public void setSource(ITaskInstance source) {
		this.source = source;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
}
