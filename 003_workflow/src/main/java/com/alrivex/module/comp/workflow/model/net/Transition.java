/*
 * A named edge from one node to another with an optional condition string. Both ends are fixed at
 * construction and may be null, and validate reports such a transition. The constructor does not
 * add the edge to either node's lists or slots, so that wiring is up to the caller.
 */
package com.alrivex.module.comp.workflow.model.net;

import com.alrivex.module.comp.workflow.model.AbstractWFElement;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

/**
 * 转移：从一个节点到另一个节点的连线，可带条件。
 */
public class Transition extends AbstractWFElement {

    private Node fromNode;

    private Node toNode;

    private String condition;

    public Transition(WorkflowProcess workflowProcess, String name, Node fromNode, Node toNode) {
        super(workflowProcess, name);
        this.fromNode = fromNode;
        this.toNode = toNode;
    }

    public Node getFromNode() {
        return fromNode;
    }

    public Node getToNode() {
        return toNode;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
