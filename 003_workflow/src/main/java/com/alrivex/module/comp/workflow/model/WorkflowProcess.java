/*
 * Root of a process definition. It owns live lists of data fields, process-level tasks and every
 * net element, plus the default configuration strings for task runners and evaluators.
 * findWFElementById searches these collections in a fixed order and returns the first element
 * whose id matches. validate checks the net's shape and returns a message for the first broken
 * rule, or null. The getters return the lists themselves, so a builder fills the process by adding
 * to them directly. Neither method changes any state.
 */
package com.alrivex.module.comp.workflow.model;

import com.alrivex.module.comp.workflow.model.net.Activity;
import com.alrivex.module.comp.workflow.model.net.EndNode;
import com.alrivex.module.comp.workflow.model.net.Loop;
import com.alrivex.module.comp.workflow.model.net.StartNode;
import com.alrivex.module.comp.workflow.model.net.Synchronizer;
import com.alrivex.module.comp.workflow.model.net.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程定义：一个开始节点、环节、同步器、结束节点、转移、循环、流程级任务和数据项。
 * 流程的 id 就是流程名。
 */
public class WorkflowProcess extends AbstractWFElement {

    /**
     * Every list starts empty rather than null, so the search and validation loops iterate without
     * null checks.
     */
    private List<DataField> dataFields = new ArrayList<DataField>();

    private List<Task> tasks = new ArrayList<Task>();

    private List<Activity> activities = new ArrayList<Activity>();

    private List<Synchronizer> synchronizers = new ArrayList<Synchronizer>();

    private List<EndNode> endNodes = new ArrayList<EndNode>();

    private List<Transition> transitions = new ArrayList<Transition>();

    private List<Loop> loops = new ArrayList<Loop>();

    /**
     * The start node is a single field that stays null until set. validate reports its absence
     * before anything else.
     */
    private StartNode startNode = null;

    private String resourceFile;

    private String resourceManager;

    private String taskInstanceCreator;

    /**
     * Runner and completion-evaluator strings are kept separately for each of the three task
     * types: form, tool and subflow.
     */
    private String formTaskInstanceRunner;

    private String toolTaskInstanceRunner;

    private String subflowTaskInstanceRunner;

    private String formTaskInstanceCompletionEvaluator;

    private String toolTaskInstanceCompletionEvaluator;

    private String subflowTaskInstanceCompletionEvaluator;

    private String workflowCompletionEvaluator;

    private String workflowInitializationEvaluator;

    /** 启动流程时弹出的审批窗口 */
    private String workflowDefApproveWindow;

    public WorkflowProcess(String name) {
        // A process has no parent element, which is why its id is simply its name.
        super(null, name);
    }

    /**
     * 按 id 查找流程中的元素：流程本身、数据项、开始节点、流程级任务、环节及其任务和任务引用、
     * 同步器、结束节点、转移和循环。
     *
     * @param id 元素 id
     * @return 找到的元素，找不到返回 null
     */
    public IWFElement findWFElementById(String id) {
        // A null id returns at once. Otherwise findIn would call equals on null and throw.
        if (id == null) {
            return null;
        }
        if (id.equals(this.getId())) {
            return this;
        }
        // The search order decides which element wins if two share an id: data fields, then the
        // start node, process tasks, activities with their contents, synchronizers, end nodes,
        // transitions, and finally loops.
        IWFElement element = findIn(dataFields, id);
        if (element != null) {
            return element;
        }
        if (startNode != null && id.equals(startNode.getId())) {
            return startNode;
        }
        element = findIn(tasks, id);
        if (element != null) {
            return element;
        }
        // Each activity is checked in full before the next one. For example, with id "P.A1.T1",
        // activity "P.A1" fails to match, so A1's inline tasks are scanned next, then A1's task
        // references, and only then activity A2.
        for (Activity activity : activities) {
            if (id.equals(activity.getId())) {
                return activity;
            }
            // Inline tasks and task references live inside activities, not in the process tasks
            // list, so the search must go into each activity to reach them.
            element = findIn(activity.getInlineTasks(), id);
            if (element != null) {
                return element;
            }
            element = findIn(activity.getTaskRefs(), id);
            if (element != null) {
                return element;
            }
        }
        // Each later list is searched only while nothing has matched yet, so the search stops at
        // the first hit.
        element = findIn(synchronizers, id);
        if (element == null) {
            element = findIn(endNodes, id);
        }
        if (element == null) {
            element = findIn(transitions, id);
        }
        if (element == null) {
            element = findIn(loops, id);
        }
        return element;
    }

    /**
     * A linear scan that returns the first element whose id equals the search id. An element whose
     * getId is null never matches, because equals is called on the search id.
     */
    private static IWFElement findIn(List<? extends IWFElement> elements, String id) {
        for (IWFElement element : elements) {
            if (id.equals(element.getId())) {
                return element;
            }
        }
        return null;
    }

    /**
     * 校验流程网的结构：须有开始节点和结束节点，每个节点都接上转移，每个环节至少有一个任务，
     * 每条转移都有起点和终点。
     *
     * @return 校验通过返回 null，否则返回第一处错误的说明
     */
    public String validate() {
        // The checks run in a fixed order and each one returns at its first failure. A message
        // names only one problem, and fixing it may reveal the next.
        if (startNode == null) {
            return "缺少开始节点。";
        }
        // Only leaving transitions are required of the start node. Its entering transitions are
        // not checked.
        if (startNode.getLeavingTransitions().isEmpty()) {
            return "开始节点没有输出转移。";
        }
        if (endNodes.isEmpty()) {
            return "缺少结束节点。";
        }
        // Every end node needs at least one entering transition. Leaving transitions and loops on
        // end nodes are not checked.
        for (EndNode endNode : endNodes) {
            if (endNode.getEnteringTransitions().isEmpty()) {
                return "结束节点【" + label(endNode) + "】没有输入转移。";
            }
        }
        // Each activity needs its single entering and leaving transition slots set, plus at least
        // one task.
        for (Activity activity : activities) {
            if (activity.getEnteringTransition() == null) {
                return "环节【" + label(activity) + "】没有输入转移。";
            }
            if (activity.getLeavingTransition() == null) {
                return "环节【" + label(activity) + "】没有输出转移。";
            }
            // Either list is enough: an activity that holds only task references passes.
            if (activity.getInlineTasks().isEmpty() && activity.getTaskRefs().isEmpty()) {
                return "环节【" + label(activity) + "】没有任务。";
            }
        }
        // Only the synchronizers list is checked here. Start and end nodes sit in their own fields
        // and lists. Loops count as well as transitions, so a synchronizer with just an entering
        // loop and one leaving transition passes.
        for (Synchronizer synchronizer : synchronizers) {
            if (synchronizer.getEnteringTransitions().isEmpty() && synchronizer.getEnteringLoops().isEmpty()) {
                return "同步器【" + label(synchronizer) + "】没有输入转移。";
            }
            if (synchronizer.getLeavingTransitions().isEmpty() && synchronizer.getLeavingLoops().isEmpty()) {
                return "同步器【" + label(synchronizer) + "】没有输出转移。";
            }
        }
        // Only transitions are checked for missing ends. Loop ends are not checked.
        for (Transition transition : transitions) {
            if (transition.getFromNode() == null || transition.getToNode() == null) {
                return "转移【" + label(transition) + "】缺少起点或终点。";
            }
        }
        // null means every check passed.
        return null;
    }

    /** 提示中用显示名，没有显示名时用名称 */
    private static String label(IWFElement element) {
        // A display name that is null or only whitespace falls back to the name, so a display name
        // of "  " yields the name. That name may itself be null, as for a start node built without
        // one.
        String displayName = element.getDisplayName();
        if (displayName == null || "".equals(displayName.trim())) {
            return element.getName();
        }
        return displayName;
    }

    public List<DataField> getDataFields() {
        return dataFields;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public List<Synchronizer> getSynchronizers() {
        return synchronizers;
    }

    public List<EndNode> getEndNodes() {
        return endNodes;
    }

    public List<Transition> getTransitions() {
        return transitions;
    }

    public List<Loop> getLoops() {
        return loops;
    }

    public StartNode getStartNode() {
        return startNode;
    }

    public void setStartNode(StartNode startNode) {
        this.startNode = startNode;
    }

    public String getResourceFile() {
        return resourceFile;
    }

    public void setResourceFile(String resourceFile) {
        this.resourceFile = resourceFile;
    }

    public String getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(String resourceManager) {
        this.resourceManager = resourceManager;
    }

    public String getTaskInstanceCreator() {
        return taskInstanceCreator;
    }

    public void setTaskInstanceCreator(String taskInstanceCreator) {
        this.taskInstanceCreator = taskInstanceCreator;
    }

    public String getFormTaskInstanceRunner() {
        return formTaskInstanceRunner;
    }

    public void setFormTaskInstanceRunner(String formTaskInstanceRunner) {
        this.formTaskInstanceRunner = formTaskInstanceRunner;
    }

    public String getToolTaskInstanceRunner() {
        return toolTaskInstanceRunner;
    }

    public void setToolTaskInstanceRunner(String toolTaskInstanceRunner) {
        this.toolTaskInstanceRunner = toolTaskInstanceRunner;
    }

    public String getSubflowTaskInstanceRunner() {
        return subflowTaskInstanceRunner;
    }

    public void setSubflowTaskInstanceRunner(String subflowTaskInstanceRunner) {
        this.subflowTaskInstanceRunner = subflowTaskInstanceRunner;
    }

    public String getFormTaskInstanceCompletionEvaluator() {
        return formTaskInstanceCompletionEvaluator;
    }

    public void setFormTaskInstanceCompletionEvaluator(String formTaskInstanceCompletionEvaluator) {
        this.formTaskInstanceCompletionEvaluator = formTaskInstanceCompletionEvaluator;
    }

    public String getToolTaskInstanceCompletionEvaluator() {
        return toolTaskInstanceCompletionEvaluator;
    }

    public void setToolTaskInstanceCompletionEvaluator(String toolTaskInstanceCompletionEvaluator) {
        this.toolTaskInstanceCompletionEvaluator = toolTaskInstanceCompletionEvaluator;
    }

    public String getSubflowTaskInstanceCompletionEvaluator() {
        return subflowTaskInstanceCompletionEvaluator;
    }

    public void setSubflowTaskInstanceCompletionEvaluator(String subflowTaskInstanceCompletionEvaluator) {
        this.subflowTaskInstanceCompletionEvaluator = subflowTaskInstanceCompletionEvaluator;
    }

    public String getWorkflowCompletionEvaluator() {
        return workflowCompletionEvaluator;
    }

    public void setWorkflowCompletionEvaluator(String workflowCompletionEvaluator) {
        this.workflowCompletionEvaluator = workflowCompletionEvaluator;
    }

    public String getWorkflowInitializationEvaluator() {
        return workflowInitializationEvaluator;
    }

    public void setWorkflowInitializationEvaluator(String workflowInitializationEvaluator) {
        this.workflowInitializationEvaluator = workflowInitializationEvaluator;
    }

    public String getWorkflowDefApproveWindow() {
        return workflowDefApproveWindow;
    }

    public void setWorkflowDefApproveWindow(String workflowDefApproveWindow) {
        this.workflowDefApproveWindow = workflowDefApproveWindow;
    }
}
