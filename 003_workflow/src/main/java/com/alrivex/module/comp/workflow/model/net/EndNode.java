/*
 * An end node is a Synchronizer, so it keeps the same transition and loop lists. validate requires
 * that each end node has an entering transition.
 */
package com.alrivex.module.comp.workflow.model.net;

import com.alrivex.module.comp.workflow.model.WorkflowProcess;

/**
 * 结束节点。
 */
public class EndNode extends Synchronizer {

    public EndNode(WorkflowProcess workflowProcess, String name) {
        super(workflowProcess, name);
    }
}
