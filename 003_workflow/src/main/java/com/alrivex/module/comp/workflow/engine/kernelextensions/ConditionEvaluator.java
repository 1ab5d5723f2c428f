/*
 * Declares a kernel extension that also takes a runtime context, through the IKernelExtension and
 * IRuntimeContextAware interfaces. It keeps no fields, and its no-argument constructor does
 * nothing, so creating one has no side effects and needs no prior setup.
 */
package com.alrivex.module.comp.workflow.engine.kernelextensions;

import com.alrivex.module.comp.workflow.engine.IRuntimeContextAware;
import com.alrivex.module.comp.workflow.engine.RuntimeContext;
import com.alrivex.module.comp.workflow.kernel.plugin.IKernelExtension;

public class ConditionEvaluator implements IKernelExtension,IRuntimeContextAware
{
    public ConditionEvaluator()
    {
        
    }

    public String getExtentionTargetName()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getExtentionPointName()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setRuntimeContext(RuntimeContext ctx)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public RuntimeContext getRuntimeContext()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
