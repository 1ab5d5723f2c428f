/*
 * Holds the settings that every task kind shares: a type string, a priority, a duration, and
 * configuration strings that name the instance creator, runner, completion evaluator and loop
 * strategy. Subclasses such as ToolTask and SubflowTask pass one of the type constants to the
 * protected constructor and add their own resource reference. All other fields are set after
 * construction through plain setters, with no checks. WorkflowProcess carries same-named runner
 * and evaluator strings kept per task type.
 */
package com.alrivex.module.comp.workflow.model;

/**
 * 任务，挂在流程（流程级任务）或环节（环节内任务）下。
 */
public abstract class Task extends AbstractWFElement {

    /** 表单任务 */
    public static final String FORM = "FORM";

    /** 工具任务 */
    public static final String TOOL = "TOOL";

    /** 子流程任务 */
    public static final String SUBFLOW = "SUBFLOW";

    /**
     * The type has no setter, so it stays whatever the subclass constructor passed.
     */
    private String type;

    /**
     * Priority defaults to 0 when never set. The duration and every string field start as null.
     */
    private int priority = 0;

    private Duration duration;

    private String taskInstanceCreator;

    private String taskInstanceRunner;

    private String taskInstanceCompletionEvaluator;

    private String loopStrategy;

    /** 移动端标志 */
    private String mobileFlag;

    protected Task(IWFElement parent, String name, String type) {
        super(parent, name);
        this.type = type;
    }

    /**
     * @return FORM、TOOL 或 SUBFLOW
     */
    public String getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public String getTaskInstanceCreator() {
        return taskInstanceCreator;
    }

    public void setTaskInstanceCreator(String taskInstanceCreator) {
        this.taskInstanceCreator = taskInstanceCreator;
    }

    public String getTaskInstanceRunner() {
        return taskInstanceRunner;
    }

    public void setTaskInstanceRunner(String taskInstanceRunner) {
        this.taskInstanceRunner = taskInstanceRunner;
    }

    public String getTaskInstanceCompletionEvaluator() {
        return taskInstanceCompletionEvaluator;
    }

    public void setTaskInstanceCompletionEvaluator(String taskInstanceCompletionEvaluator) {
        this.taskInstanceCompletionEvaluator = taskInstanceCompletionEvaluator;
    }

    public String getLoopStrategy() {
        return loopStrategy;
    }

    public void setLoopStrategy(String loopStrategy) {
        this.loopStrategy = loopStrategy;
    }

    public String getMobileFlag() {
        return mobileFlag;
    }

    public void setMobileFlag(String mobileFlag) {
        this.mobileFlag = mobileFlag;
    }
}
