/*
 * Common base type for activities and synchronizers, so that a Transition can join any two of
 * them. It adds nothing beyond passing the owning process and name up.
 */
package com.alrivex.module.comp.workflow.model.net;

import com.alrivex.module.comp.workflow.model.AbstractWFElement;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

/**
 * 流程网中的节点：环节或同步器（含开始、结束节点），转移连接两个节点。
 */
public abstract class Node extends AbstractWFElement {

    protected Node(WorkflowProcess workflowProcess, String name) {
        super(workflowProcess, name);
    }
}
