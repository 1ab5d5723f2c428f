package com.alrivex.module.comp.workflow.kernel.event;

/**
 * <p>类说明：节点实例事件</p>
 */
public class NodeInstanceEvent {
}
