/*
 * A named edge between two synchronizers, which may be start or end nodes, carrying an optional
 * condition string. Both ends are fixed at construction and have no setters. The constructor only
 * stores the ends, so adding the loop to each end's leaving and entering loop lists is left to the
 * caller.
 */
package com.alrivex.module.comp.workflow.model.net;

import com.alrivex.module.comp.workflow.model.AbstractWFElement;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

/**
 * 循环：两个同步器之间的回退连线，可带条件。
 */
public class Loop extends AbstractWFElement {

    private Synchronizer fromNode;

    private Synchronizer toNode;

    /**
     * The condition stays null until set.
     */
    private String condition;

    public Loop(WorkflowProcess workflowProcess, String name, Synchronizer fromNode, Synchronizer toNode) {
        super(workflowProcess, name);
        this.fromNode = fromNode;
        this.toNode = toNode;
    }

    public Synchronizer getFromNode() {
        return fromNode;
    }

    public Synchronizer getToNode() {
        return toNode;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
