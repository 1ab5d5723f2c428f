/*
 * Kernel extension that does nothing by itself. The two names it returns attach it to the
 * node-instance event listener point of the synchronizer instance class, and its event callback
 * has an empty body that subclasses override.
 */
package com.alrivex.module.comp.workflow.engine.kernelextensions;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.kernel.KernelException;
import com.alrivex.module.comp.workflow.kernel.event.NodeInstanceEvent;
import com.alrivex.module.comp.workflow.kernel.plugin.IKernelExtension;

/**
 * 同步器实例的内核扩展：挂在 SynchronizerInstance 的 NodeInstanceEventListener 扩展点上，
 * 收到节点实例事件时调用 onNodeInstanceEventFired。本类不做处理，子类（如开始节点的扩展）按需覆盖。
 */
public class SynchronizerInstanceExtension implements IKernelExtension {

	public SynchronizerInstanceExtension() {
	}

	public String getExtentionPointName() {
		return "NodeInstanceEventListener";
	}

	public String getExtentionTargetName() {
		// The compiler does not check this literal, so it has to be kept in step with that class's
		// package and name by hand.
		return "com.alrivex.module.comp.workflow.kernel.SynchronizerInstance";
	}

	/**
	 * Empty on purpose here. The declared exceptions let an override throw both kernel and engine
	 * errors.
	 */
	public void onNodeInstanceEventFired(NodeInstanceEvent e) throws KernelException, EngineException {
	}
}
