/*
 * A start node is a Synchronizer built with a null name. It can carry several leaving transitions,
 * and validate requires at least one of them.
 */
package com.alrivex.module.comp.workflow.model.net;

import com.alrivex.module.comp.workflow.model.WorkflowProcess;

/**
 * 开始节点。构造时不带名称，名称随后用 setName 设置。
 */
public class StartNode extends Synchronizer {

    public StartNode(WorkflowProcess workflowProcess) {
        super(workflowProcess, null);
    }
}
