package com.alrivex.module.comp.workflow.model;

/**
 * 环节中对一个流程级任务的引用。名称和显示名取自被引用的任务，
 * 所以 id 是"环节 id + "." + 被引用任务的名称"。
 */
public class TaskRef extends AbstractWFElement {

    private Task referencedTask;

    public TaskRef(IWFElement parent, Task referencedTask) {
        // A null name is passed up because getName and getDisplayName below read from the
        // referenced task instead.
        super(parent, null);
        this.referencedTask = referencedTask;
    }

    public Task getReferencedTask() {
        return referencedTask;
    }

    @Override
    public String getName() {
        // The name is read from the referenced task on each call, so renaming that task renames
        // this reference too. A null referencedTask makes this throw NullPointerException.
        return referencedTask.getName();
    }

    @Override
    public String getDisplayName() {
        return referencedTask.getDisplayName();
    }
}
