/*
 * Supplies a leave-request process as designer XML and turns a parsed WorkflowProcess into text
 * with one line per element. In the XML, a cell's parent id places tasks inside a swimlane, and an
 * edge's source and target ids join nodes. The describe method walks the model in a fixed order:
 * process, start node, each activity with its tasks and task refs, then end nodes, then
 * transitions. This fixed order keeps the output stable for the same model.
 */
package com.alrivex.module.comp.workflow;

import com.alrivex.module.comp.workflow.model.AbstractWFElement;
import com.alrivex.module.comp.workflow.model.FormTask;
import com.alrivex.module.comp.workflow.model.Task;
import com.alrivex.module.comp.workflow.model.TaskRef;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;
import com.alrivex.module.comp.workflow.model.net.Activity;
import com.alrivex.module.comp.workflow.model.net.EndNode;
import com.alrivex.module.comp.workflow.model.net.Transition;

/**
 * 测试用流程：开始节点 → 申请 → (条件 days &gt; 3) → 审批 → 结束节点，每个环节一个表单任务，
 * 以及把流程模型写成一段可比较的文本。
 */
public final class WorkflowTestData {

    /**
     * The private constructor blocks instances; every member is static.
     */
    private WorkflowTestData() {
    }

    /** 流程设计器的 mxGraph xml；withEndNode 为 false 时去掉结束节点和连向它的转移 */
    public static String leaveProcessXml(boolean withEndNode) {
        // The performer fields are separated by |~~| and end with one: name, display name,
        // description and handler class. These four are the values describe prints for each form
        // task.
        String performer = "applicant|~~|申请人|~~|填写申请的人|~~|"
                + "com.alrivex.module.comp.workflow.engine.taskinstance.CurrentUserAssignmentHandler|~~|";
        StringBuilder xml = new StringBuilder();
        // Cell 0 is the process and cell 1 is the layer under it. Every later cell names 1 or a
        // swimlane as its parent.
        xml.append("<mxGraphModel><root>");
        xml.append("<Workflow label=\"请假\" description=\"请假审批\" name=\"leave\" href=\"\" workflowId=\"leave\" id=\"0\"><mxCell/></Workflow>");
        xml.append("<Layer label=\"Layer\" id=\"1\" workflowId=\"leave\"><mxCell parent=\"0\"/></Layer>");
        xml.append("<Symbol label=\"\" href=\"\" id=\"2\" workflowId=\"leave.start\" name=\"start\" objectType=\"StartNode\">"
                + "<mxCell vertex=\"2\" parent=\"1\"><mxGeometry x=\"20\" y=\"100\" width=\"32\" height=\"32\" as=\"geometry\"/></mxCell></Symbol>");
        // Swimlane 3 is the apply activity, and Task 4 belongs to it because its parent is 3. The
        // activity completes on ALL while its task completes on ANY.
        xml.append("<Swimlane label=\"申请\" href=\"\" id=\"3\" workflowId=\"leave.apply\" name=\"apply\" objectType=\"Activity\" completionStrategy=\"ALL\">"
                + "<mxCell vertex=\"3\" parent=\"1\"><mxGeometry x=\"100\" y=\"80\" width=\"160\" height=\"80\" as=\"geometry\"/></mxCell></Swimlane>");
        xml.append("<Task id=\"4\" workflowId=\"leave.apply.fill\" label=\"填写申请\" href=\"\" name=\"fill\" objectType=\"FormTask\" completionStrategy=\"ANY\""
                + " performer=\"" + performer + "\" priority=\"1\">"
                + "<mxCell vertex=\"1\" parent=\"3\"><mxGeometry y=\"30\" width=\"161\" height=\"20\" as=\"geometry\"/></mxCell></Task>");
        // This swimlane is the only cell that sets extendedAttributes, with one color entry.
        xml.append("<Swimlane label=\"审批\" href=\"\" id=\"5\" workflowId=\"leave.approve\" name=\"approve\" objectType=\"Activity\" completionStrategy=\"ALL\""
                + " extendedAttributes=\"color|~~|red|~~||~~~~|\">"
                + "<mxCell vertex=\"3\" parent=\"1\"><mxGeometry x=\"320\" y=\"80\" width=\"160\" height=\"80\" as=\"geometry\"/></mxCell></Swimlane>");
        xml.append("<Task id=\"6\" workflowId=\"leave.approve.check\" label=\"审批\" href=\"\" name=\"check\" objectType=\"FormTask\" completionStrategy=\"ALL\""
                + " performer=\"manager|~~|经理|~~|部门经理|~~|com.alrivex.module.comp.workflow.engine.taskinstance.BasicSelectAssignmentHandler|~~|\""
                + " duration=\"3|~~|DAY|~~|true|~~|\" priority=\"2\">"
                + "<mxCell vertex=\"1\" parent=\"5\"><mxGeometry y=\"30\" width=\"161\" height=\"20\" as=\"geometry\"/></mxCell></Task>");
        if (withEndNode) {
            xml.append("<Symbol label=\"\" href=\"\" id=\"7\" workflowId=\"leave.end\" name=\"end\" objectType=\"EndNode\">"
                    + "<mxCell vertex=\"2\" parent=\"1\"><mxGeometry x=\"540\" y=\"100\" width=\"32\" height=\"32\" as=\"geometry\"/></mxCell></Symbol>");
        }
        // t1 joins the start symbol 2 to the apply swimlane 3.
        xml.append("<Edge id=\"8\" workflowId=\"leave.t1\" label=\"\" href=\"\" name=\"t1\" objectType=\"Transition\">"
                + "<mxCell edge=\"1\" parent=\"1\" source=\"2\" target=\"3\"><mxGeometry relative=\"1\" as=\"geometry\"/></mxCell></Edge>");
        // The condition is XML-escaped, so the parser hands the model "days > 3". The waypoint
        // only shapes the drawn edge.
        xml.append("<Edge id=\"9\" workflowId=\"leave.t2\" label=\"超过三天\" href=\"\" name=\"t2\" objectType=\"Transition\" condition=\"days &gt; 3\">"
                + "<mxCell edge=\"1\" parent=\"1\" source=\"3\" target=\"5\"><mxGeometry relative=\"1\" as=\"geometry\">"
                + "<Array as=\"points\"><mxPoint x=\"290\" y=\"60\"/></Array></mxGeometry></mxCell></Edge>");
        // t3 runs from approve 5 to end 7. It is left out together with the end node, so no edge
        // points at a missing cell.
        if (withEndNode) {
            xml.append("<Edge id=\"10\" workflowId=\"leave.t3\" label=\"\" href=\"\" name=\"t3\" objectType=\"Transition\">"
                    + "<mxCell edge=\"1\" parent=\"1\" source=\"5\" target=\"7\"><mxGeometry relative=\"1\" as=\"geometry\"/></mxCell></Edge>");
        }
        xml.append("</root></mxGraphModel>");
        return xml.toString();
    }

    /** 流程模型的文本形式：各元素的 id、名称、显示名、描述、扩展属性，任务的内容，转移的两端和条件 */
    public static String describe(WorkflowProcess wp) {
        StringBuilder sb = new StringBuilder();
        element(sb, wp);
        element(sb, wp.getStartNode());
        for (Activity activity : wp.getActivities()) {
            element(sb, activity);
            // Every activity here has an entering transition. A missing leaving transition is
            // printed as null; without the end node, the approve activity prints out=null.
            sb.append(" completion=").append(activity.getCompletionStrategy())
                    .append(" in=").append(activity.getEnteringTransition().getId())
                    .append(" out=").append(activity.getLeavingTransition() == null ? null : activity.getLeavingTransition().getId());
            for (Task task : activity.getInlineTasks()) {
                element(sb, task);
                sb.append(" type=").append(task.getType()).append(" priority=").append(task.getPriority());
                if (task.getDuration() != null) {
                    sb.append(" duration=").append(task.getDuration().getValue()).append(task.getDuration().getUnit())
                            .append(task.getDuration().isBusinessTime());
                }
                // Every inline task here is a FormTask; any other task type would make this cast
                // throw ClassCastException.
                FormTask formTask = (FormTask) task;
                sb.append(" strategy=").append(formTask.getAssignmentStrategy())
                        .append(" performer=").append(formTask.getPerformer().getName())
                        .append('/').append(formTask.getPerformer().getDisplayName())
                        .append('/').append(formTask.getPerformer().getDescription())
                        .append('/').append(formTask.getPerformer().getAssignmentHandler());
            }
            for (TaskRef taskRef : activity.getTaskRefs()) {
                element(sb, taskRef);
            }
        }
        for (EndNode endNode : wp.getEndNodes()) {
            element(sb, endNode);
        }
        for (Transition transition : wp.getTransitions()) {
            element(sb, transition);
            // Each transition is written with the ids of both its ends and its condition text,
            // which is null when unset.
            sb.append(" from=").append(transition.getFromNode().getId())
                    .append(" to=").append(transition.getToNode().getId())
                    .append(" condition=").append(transition.getCondition());
        }
        return sb.toString();
    }

    /**
     * Each element starts on a new line, and a null field appears as the text null, so two models
     * compare field by field as strings.
     */
    private static void element(StringBuilder sb, AbstractWFElement element) {
        sb.append('\n').append(element.getClass().getSimpleName())
                .append(" id=").append(element.getId())
                .append(" name=").append(element.getName())
                .append(" displayName=").append(element.getDisplayName())
                .append(" description=").append(element.getDescription())
                .append(" ext=").append(element.getExtendedAttributes());
    }
}
