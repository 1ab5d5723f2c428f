/*
 * Lets an object hold and return a RuntimeContext.
 */
package com.alrivex.module.comp.workflow.engine;

public interface IRuntimeContextAware {
    public void setRuntimeContext(RuntimeContext ctx);

    public RuntimeContext getRuntimeContext();

}
