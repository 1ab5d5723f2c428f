/*
 * An activity node holds its own inline tasks, references to process-level tasks and a completion
 * strategy string. It has exactly one entering and one leaving transition slot. The slots start
 * null and are filled by whoever wires the net. WorkflowProcess.validate rejects an activity whose
 * slots are still null, or whose inline-task list and task-reference list are both empty.
 */
package com.alrivex.module.comp.workflow.model.net;

import com.alrivex.module.comp.workflow.model.Task;
import com.alrivex.module.comp.workflow.model.TaskRef;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 环节：包含任务和任务引用，只有一条输入转移和一条输出转移。
 */
public class Activity extends Node {

    /** 完成策略，如 ALL（全部任务完成）、ANY（任一任务完成） */
    private String completionStrategy;

    /**
     * Both task lists are returned live, and callers add to them directly. findWFElementById
     * searches inline tasks before task references.
     */
    private List<Task> inlineTasks = new ArrayList<Task>();

    private List<TaskRef> taskRefs = new ArrayList<TaskRef>();

    /**
     * Unlike Synchronizer, which keeps lists, this holds a single transition in each direction. A
     * second set call replaces the first transition rather than adding to it.
     */
    private Transition enteringTransition = null;

    private Transition leavingTransition = null;

    public Activity(WorkflowProcess workflowProcess, String name) {
        super(workflowProcess, name);
    }

    public String getCompletionStrategy() {
        return completionStrategy;
    }

    public void setCompletionStrategy(String completionStrategy) {
        this.completionStrategy = completionStrategy;
    }

    public List<Task> getInlineTasks() {
        return inlineTasks;
    }

    public List<TaskRef> getTaskRefs() {
        return taskRefs;
    }

    public Transition getEnteringTransition() {
        return enteringTransition;
    }

    public void setEnteringTransition(Transition enteringTransition) {
        this.enteringTransition = enteringTransition;
    }

    public Transition getLeavingTransition() {
        return leavingTransition;
    }

    public void setLeavingTransition(Transition leavingTransition) {
        this.leavingTransition = leavingTransition;
    }
}
