/*
 * Listens for node-instance events on start node instances and is built on the synchronizer
 * extension. The getters return fixed strings naming the extension point and the target kernel
 * class, and the event handler's body is empty, so a start-node event reaching it changes nothing
 * here.
 */
package com.alrivex.module.comp.workflow.engine.kernelextensions;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.kernel.KernelException;
import com.alrivex.module.comp.workflow.kernel.event.NodeInstanceEvent;

public class StartNodeInstanceExtension extends SynchronizerInstanceExtension
{
    public StartNodeInstanceExtension()
    {
    }
    
    @Override
    public String getExtentionPointName()
    {
        return "NodeInstanceEventListener";
    }
    
    @Override
    public String getExtentionTargetName()
    {
        return "com.alrivex.module.comp.workflow.kernel.StartNodeInstance";
    }
    
	@Override
    public void onNodeInstanceEventFired(NodeInstanceEvent e)
        throws KernelException, EngineException
    {
    }
}
