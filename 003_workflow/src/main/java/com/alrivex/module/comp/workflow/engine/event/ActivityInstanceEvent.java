package com.alrivex.module.comp.workflow.engine.event;

/**
 * <p>类说明：活动实例事件</p>
 */
public class ActivityInstanceEvent {
}
