package com.alrivex.module.comp.workflow.engine.event;

/**
 * <p>类说明：活动实例事件接口</p>
 */
public interface IActivityInstanceEvent {
}
