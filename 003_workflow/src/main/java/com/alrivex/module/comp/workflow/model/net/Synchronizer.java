/*
 * A synchronizer keeps four live lists: entering and leaving transitions, and entering and leaving
 * loops. Callers fill these lists when they wire the net. Start and end nodes reuse this class.
 * validate accepts a synchronizer that has any entering transition or loop and any leaving
 * transition or loop.
 */
package com.alrivex.module.comp.workflow.model.net;

import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步器：汇合和分出多条转移，也是循环的两端。
 */
public class Synchronizer extends Node {

    /**
     * Each list starts empty and is returned as is by its getter, so additions through the getter
     * change the node itself.
     */
    private List<Transition> enteringTransitions = new ArrayList<Transition>();

    private List<Transition> leavingTransitions = new ArrayList<Transition>();

    private List<Loop> enteringLoops = new ArrayList<Loop>();

    private List<Loop> leavingLoops = new ArrayList<Loop>();

    public Synchronizer(WorkflowProcess workflowProcess, String name) {
        super(workflowProcess, name);
    }

    public List<Transition> getEnteringTransitions() {
        return enteringTransitions;
    }

    public List<Transition> getLeavingTransitions() {
        return leavingTransitions;
    }

    public List<Loop> getEnteringLoops() {
        return enteringLoops;
    }

    public List<Loop> getLeavingLoops() {
        return leavingLoops;
    }
}
