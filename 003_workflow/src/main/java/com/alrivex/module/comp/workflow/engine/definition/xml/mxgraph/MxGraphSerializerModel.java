/*
 * Converts a WorkflowProcess model into an mxGraph XML string built with dom4j. toMxGraph creates
 * one document whose root holds a fixed Workflow cell ("0") and Layer cell ("1"), then appends one
 * element per data field, node, task, activity, transition and loop, each with an mxCell child
 * whose geometry comes from the element's extended attributes. Every written item gets a
 * sequential numeric id from nextId, which also records it in mxIdMap under its model id;
 * transitions and loops resolve their endpoints through findId, so all nodes must be written
 * before any edge. Compound values such as performers, forms and durations are packed into single
 * attributes with "|~~|" after each part.
 */
package com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph;

import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.workflow.model.DataField;
import com.alrivex.module.comp.workflow.model.Duration;
import com.alrivex.module.comp.workflow.model.EventListener;
import com.alrivex.module.comp.workflow.model.FormTask;
import com.alrivex.module.comp.workflow.model.SubflowTask;
import com.alrivex.module.comp.workflow.model.Task;
import com.alrivex.module.comp.workflow.model.TaskRef;
import com.alrivex.module.comp.workflow.model.ToolTask;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;
import com.alrivex.module.comp.workflow.model.net.Activity;
import com.alrivex.module.comp.workflow.model.net.EndNode;
import com.alrivex.module.comp.workflow.model.net.Loop;
import com.alrivex.module.comp.workflow.model.net.StartNode;
import com.alrivex.module.comp.workflow.model.net.Synchronizer;
import com.alrivex.module.comp.workflow.model.net.Transition;
import com.alrivex.module.comp.workflow.model.resource.Application;
import com.alrivex.module.comp.workflow.model.resource.Form;
import com.alrivex.module.comp.workflow.model.resource.Participant;
import com.alrivex.module.comp.workflow.model.resource.SubWorkflowProcess;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

// 序列化工作流到XML
public class MxGraphSerializerModel {
    /**
     * Starts at 2 because nextId pre-increments, so the first generated id is "3"; "0" and "1" are
     * taken by the hard-coded Workflow and Layer cells.
     */
    private int mxId = 2;
    /**
     * Maps each model id to the mxGraph id string assigned by nextId; a repeated model id
     * overwrites its entry, so findId then returns the most recent one. Neither this map nor mxId
     * is cleared by toMxGraph, so numbering continues across calls on one instance.
     */
    private Map<String, String> mxIdMap = new HashMap<String, String>();

    /**
     * Both fields are set only by toMxGraph; every write method appends to rootElement, so those
     * methods rely on toMxGraph having created it first.
     */
    private Document document;
    private Element rootElement;
    private final String XMLEncod = "UTF-8";

    /**
     * Builds the whole document, then returns it as text; the encoding set here only goes into the
     * XML declaration of the returned string.
     */
    public String toMxGraphXML(WorkflowProcess workflowProcess) throws BusinessException {
        toMxGraph(workflowProcess);
        document.setXMLEncoding(XMLEncod);
        return document.asXML();
    }

    // 获取下一个新的mxGraph Id
    private String nextId(String workflowId) {
        // Pre-increment, then record: on a fresh instance the first call stores and returns "3",
        // the second "4", and so on.
        mxId++;
        mxIdMap.put(workflowId, String.valueOf(mxId));
        return String.valueOf(mxId);
    }

    // 查找已分配的mxGraph Id
    private String findId(String workflowId) throws BusinessException {
        // Resolves an id for an item already written; an id never passed to nextId raises a
        // BusinessException that carries the requested model id.
        if (mxIdMap.containsKey(workflowId)) {
            return mxIdMap.get(workflowId);
        } else {
            throw new BusinessException("您所查找的workflowId不存在，workflowId：" + workflowId);
        }
    }

    /**
     * Holds the name of the process being serialized, set at the start of toMxGraph.
     */
    private String processId = "";

    /**
     * Writes the Workflow and Layer cells, then the process parts in a fixed order; nodes, tasks
     * and activities come before transitions and loops because edges look up their source and
     * target ids through findId.
     */
    protected void toMxGraph(WorkflowProcess workflowProcess)
            throws BusinessException {
        processId = workflowProcess.getName();
        document = DocumentHelper.createDocument();
        Element mxGraphModel = document.addElement("mxGraphModel");
        // The empty text keeps dom4j from writing the element in its self-closing form while it is
        // still empty.
        rootElement = mxGraphModel.addElement("root").addText("");
        Element workflowElement = rootElement.addElement("Workflow").addText(
                "");
        workflowElement.addAttribute("label",
                workflowProcess.getDisplayName());
        workflowElement.addAttribute("description",
                workflowProcess.getDescription());
        workflowElement.addAttribute("name", workflowProcess.getName());
        workflowElement.addAttribute("href", "");
        workflowElement.addAttribute("workflowId", workflowProcess
                .getId());
        // Fixed id "0" marks the top cell; the Layer below takes "1" with parent "0", and every
        // vertex and edge written later uses "1" or a swimlane id as its parent.
        workflowElement.addAttribute("id", "0");
        workflowElement.addAttribute("resourceFile",
                workflowProcess.getResourceFile());
        workflowElement.addAttribute("resourceManager",
                workflowProcess.getResourceManager());
        // Each optional process attribute is written only when it is non-null and not blank after
        // trimming; a whitespace-only value is left out, while a non-blank value is written
        // untrimmed.
        if (workflowProcess.getTaskInstanceCreator() != null
                && !workflowProcess.getTaskInstanceCreator().trim()
                .equals(""))
            workflowElement.addAttribute("taskInstanceCreator",
                    workflowProcess.getTaskInstanceCreator());

        if (workflowProcess.getFormTaskInstanceRunner() != null
                && !workflowProcess.getFormTaskInstanceRunner().trim()
                .equals(""))
            workflowElement.addAttribute("formTaskInstanceRunner",
                    workflowProcess.getFormTaskInstanceRunner());

        if (workflowProcess.getToolTaskInstanceRunner() != null
                && !workflowProcess.getToolTaskInstanceRunner().trim()
                .equals(""))
            workflowElement.addAttribute("toolTaskInstanceRunner",
                    workflowProcess.getToolTaskInstanceRunner());

        if (workflowProcess.getSubflowTaskInstanceRunner() != null
                && !workflowProcess.getSubflowTaskInstanceRunner().trim()
                .equals(""))
            workflowElement.addAttribute("subflowTaskInstanceRunner",
                    workflowProcess.getSubflowTaskInstanceRunner());

        if (workflowProcess.getFormTaskInstanceCompletionEvaluator() != null
                && !workflowProcess
                .getFormTaskInstanceCompletionEvaluator().trim().equals(
                        ""))
            workflowElement.addAttribute(
                    "formTaskInstanceCompletionEvaluator", workflowProcess
                            .getFormTaskInstanceCompletionEvaluator());

        if (workflowProcess.getToolTaskInstanceCompletionEvaluator() != null
                && !workflowProcess
                .getToolTaskInstanceCompletionEvaluator().trim()
                .equals(""))
            workflowElement.addAttribute(
                    "toolTaskInstanceCompletionEvaluator", workflowProcess
                            .getToolTaskInstanceCompletionEvaluator());

        if (workflowProcess.getSubflowTaskInstanceCompletionEvaluator() != null
                && !workflowProcess
                .getSubflowTaskInstanceCompletionEvaluator().trim()
                .equals(""))
            workflowElement.addAttribute(
                    "subflowTaskInstanceCompletionEvaluator",
                    workflowProcess
                            .getSubflowTaskInstanceCompletionEvaluator());

        if (workflowProcess.getWorkflowCompletionEvaluator() != null
                && !workflowProcess.getWorkflowCompletionEvaluator().trim()
                .equals(""))
            workflowElement.addAttribute("workflowCompletionEvaluator",
                    workflowProcess.getWorkflowCompletionEvaluator());

        if (workflowProcess.getWorkflowInitializationEvaluator() != null
                && !workflowProcess.getWorkflowInitializationEvaluator()
                .trim().equals(""))
            workflowElement.addAttribute("workflowInitializationEvaluator",
                    workflowProcess.getWorkflowInitializationEvaluator());

        if (workflowProcess.getWorkflowDefApproveWindow() != null
                && !workflowProcess.getWorkflowDefApproveWindow().trim()
                .equals(""))
            workflowElement.addAttribute("workflowDefApproveWindow",
                    workflowProcess.getWorkflowDefApproveWindow());

        // The Workflow cell gets an mxCell child with no parent attribute, unlike every other
        // cell.
        workflowElement.addElement("mxCell").addText("");

        // Layer element that every top-level vertex and edge names as its parent through id "1".
        Element LayerElement = rootElement.addElement("Layer").addText("");
        LayerElement.addAttribute("label", "Layer");
        LayerElement.addAttribute("id", "1");
        LayerElement.addAttribute("workflowId", workflowProcess.getId());
        Element mxCellElement = LayerElement.addElement("mxCell").addText("");
        mxCellElement.addAttribute("parent", "0");

        // Data fields are written first, so their ids are the lowest generated numbers.
        writeDataFields(workflowProcess.getDataFields());

        writeStartNode(workflowProcess.getStartNode());

        // Process-level tasks start at count 0 with base width "10", are hidden (rootFlag true)
        // and hang off the layer "1"; writeTask turns the width into "11".
        writeTasks(workflowProcess.getTasks(), "10", 0, true, "1");

        // Activities are written after the root tasks; each one writes its own inline tasks and
        // task refs beneath its swimlane.
        writeActivities(workflowProcess.getActivities());

        writeSynchronizers(workflowProcess.getSynchronizers());

        writeEndNodes(workflowProcess.getEndNodes());

        // Transitions and loops must follow all node writers, since findId throws for any endpoint
        // not yet registered.
        writeTransitions(workflowProcess.getTransitions());

        writeLoops(workflowProcess.getLoops());

        // Listeners and extended attributes are set as attributes on the Workflow element, so
        // calling them last does not change its position in the document.
        writeEventListeners(workflowProcess.getEventListeners(),
                workflowElement);

        writeExtendedAttributes(workflowProcess.getExtendedAttributes(),
                workflowElement);
    }

    /**
     * Returns at once on a null or empty list; null entries inside the list are skipped by
     * writeDataField.
     */
    protected void writeDataFields(List dataFields) throws BusinessException {
        if (dataFields == null || dataFields.size() == 0)
            return;

        String dataFieldsValue = "";
        Iterator iter = dataFields.iterator();
        while (iter.hasNext()) {
            DataField dataField = (DataField) iter.next();
            writeDataField(dataField);
        }
    }

    protected void writeDataField(DataField dataField)
            throws BusinessException {
        if (dataField == null)
            return;
        // Data fields become hidden DataField vertices directly under the root element.
        Element activityElement = rootElement.addElement("DataField");
        String displayName = dataField.getDisplayName();
        // A null or blank display name falls back to the field name for the label.
        if (displayName == null || "".equals(displayName.trim()))
            displayName = dataField.getName();
        activityElement.addAttribute("label", displayName);
        activityElement.addAttribute("description", dataField
                .getDescription());
        activityElement.addAttribute("href", "");

        // nextId also registers the field's model id in mxIdMap.
        activityElement.addAttribute("id", nextId(dataField.getId()));
        activityElement.addAttribute("workflowId", dataField.getId());
        activityElement.addAttribute("name", dataField.getName());
        activityElement.addAttribute("objectType", "DataField");
        activityElement.addAttribute("dataType", dataField.getDataType());
        activityElement.addAttribute("initialValue", dataField
                .getInitialValue());

        // Non-layout extended attributes go into one packed attribute; the bounds keys are skipped
        // there because they are written as geometry below.
        writeExtendedAttributes(dataField.getExtendedAttributes(),
                activityElement);

        Element mxCellElement = activityElement.addElement("mxCell").addText(
                "");
        // A hidden vertex (visible "0") placed on the layer.
        mxCellElement.addAttribute("style", "fillColor=#E6F2FF");
        mxCellElement.addAttribute("vertex", "5");
        mxCellElement.addAttribute("visible", "0");
        mxCellElement.addAttribute("parent", "1");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        // getExtendedAttributes is called without a null check, so every data field needs a
        // non-null map here; bounds are copied as stored strings, without parsing.
        String height = dataField.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.height");
        String width = dataField.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.width");

        String y = dataField.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.y");
        String x = dataField.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.x");

        mxGeometryElement.addAttribute("x", x);
        mxGeometryElement.addAttribute("y", y);
        mxGeometryElement.addAttribute("width", width);
        mxGeometryElement.addAttribute("height", height);
        mxGeometryElement.addAttribute("as", "geometry");
    }

    /**
     * Start nodes become Symbol vertices with an empty label and the event image style; a null
     * node writes nothing.
     */
    protected void writeStartNode(StartNode startNode)
            throws BusinessException {
        if (startNode == null)
            return;
        Element startElement = rootElement.addElement("Symbol");
        String displayName = startNode.getDisplayName();
        if (displayName == null || "".equals(displayName.trim()))
            displayName = startNode.getName();
        startElement.addAttribute("label", "");
        startElement.addAttribute("description", startNode.getDescription());
        startElement.addAttribute("href", "");
        // Registers the start node so transitions can later find it as a source or target.
        startElement.addAttribute("id", nextId(startNode.getId()));
        startElement.addAttribute("workflowId", startNode.getId());
        startElement.addAttribute("name", startNode.getName());
        startElement.addAttribute("objectType", "StartNode");
        // Non-layout extended attributes are packed into one attribute on the Symbol element.
        writeExtendedAttributes(startNode.getExtendedAttributes(),
                startElement);

        Element mxCellElement = startElement.addElement("mxCell").addText("");
        // The image path in the style picks the start-event icon for this symbol.
        mxCellElement.addAttribute("style",
                "symbol;image=images/symbols/event.png");
        mxCellElement.addAttribute("vertex", "2");
        mxCellElement.addAttribute("parent", "1");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        // Geometry comes straight from the bounds entries of the extended attributes map, which
        // must be non-null.
        String height = startNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.height");
        String width = startNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.width");

        String y = startNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.y");
        String x = startNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.x");
        mxGeometryElement.addAttribute("x", x);
        mxGeometryElement.addAttribute("y", y);
        mxGeometryElement.addAttribute("width", width);
        mxGeometryElement.addAttribute("height", height);
        mxGeometryElement.addAttribute("as", "geometry");

        // Alternate bounds repeat the stored width and height, so the symbol keeps the same size
        // in both states.
        Element mxRectangleElement = mxGeometryElement.addElement(
                "mxRectangle").addText("");
        mxRectangleElement.addAttribute("width", width);
        mxRectangleElement.addAttribute("height", height);
        mxRectangleElement.addAttribute("as", "alternateBounds");
    }

    /**
     * Same layout as writeStartNode, with objectType "EndNode" and the end-event image.
     */
    protected void writeEndNode(EndNode endNode) throws BusinessException {
        if (endNode == null)
            return;
        String displayName = endNode.getDisplayName();
        if (displayName == null || "".equals(displayName.trim()))
            displayName = endNode.getName();
        Element endElement = rootElement.addElement("Symbol");
        endElement.addAttribute("label", "");
        endElement.addAttribute("description", endNode.getDescription());
        endElement.addAttribute("href", "");
        // Registers the end node's id so transitions into it can be resolved.
        endElement.addAttribute("id", nextId(endNode.getId()));
        endElement.addAttribute("workflowId", endNode.getId());
        endElement.addAttribute("name", endNode.getName());
        endElement.addAttribute("objectType", "EndNode");
        writeExtendedAttributes(endNode.getExtendedAttributes(), endElement);

        Element mxCellElement = endElement.addElement("mxCell").addText("");
        // End-event icon chosen through the image path in the style.
        mxCellElement.addAttribute("style",
                "symbol;image=images/symbols/event_end.png");
        mxCellElement.addAttribute("vertex", "2");
        mxCellElement.addAttribute("parent", "1");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        // Bounds are read as strings from the node's extended attributes; the map must be
        // non-null.
        String height = endNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.height");
        String width = endNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.width");

        String y = endNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.y");
        String x = endNode.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.x");
        mxGeometryElement.addAttribute("x", x);
        mxGeometryElement.addAttribute("y", y);
        mxGeometryElement.addAttribute("width", width);
        mxGeometryElement.addAttribute("height", height);
        mxGeometryElement.addAttribute("as", "geometry");

        // Alternate bounds repeat the stored width and height.
        Element mxRectangleElement = mxGeometryElement.addElement(
                "mxRectangle").addText("");
        mxRectangleElement.addAttribute("width", width);
        mxRectangleElement.addAttribute("height", height);
        mxRectangleElement.addAttribute("as", "alternateBounds");
    }

    /**
     * Null or empty list writes nothing; each entry must be an EndNode or the cast fails.
     */
    protected void writeEndNodes(List endNodes) throws BusinessException {
        if (endNodes == null || endNodes.size() == 0)
            return;
        Iterator iter = endNodes.iterator();
        while (iter.hasNext())
            writeEndNode((EndNode) iter.next());
    }

    /**
     * Synchronizers are written as Symbol vertices like start and end nodes, with the
     * intermediate-event image and objectType "Synchronizer".
     */
    protected void writeSynchronizer(Synchronizer synchronizer)
            throws BusinessException {
        if (synchronizer == null)
            return;
        String displayName = synchronizer.getDisplayName();
        if (displayName == null || "".equals(displayName.trim()))
            displayName = synchronizer.getName();

        Element symbolElement = rootElement.addElement("Symbol");
        symbolElement.addAttribute("label", "");
        symbolElement.addAttribute("description", synchronizer
                .getDescription());
        symbolElement.addAttribute("href", "");
        // Registers the synchronizer's id, since transitions commonly start or end here.
        symbolElement.addAttribute("id", nextId(synchronizer.getId()));
        symbolElement.addAttribute("workflowId", synchronizer.getId());
        symbolElement.addAttribute("name", synchronizer.getName());
        symbolElement.addAttribute("objectType", "Synchronizer");
        writeExtendedAttributes(synchronizer.getExtendedAttributes(),
                symbolElement);

        Element mxCellElement = symbolElement.addElement("mxCell").addText("");
        // Intermediate-event icon chosen through the image path in the style.
        mxCellElement.addAttribute("style",
                "symbol;image=images/symbols/event_intermediate.png");
        mxCellElement.addAttribute("vertex", "2");
        mxCellElement.addAttribute("parent", "1");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        // Bounds are copied as stored strings from the extended attributes map.
        String height = synchronizer.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.height");
        String width = synchronizer.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.width");

        String y = synchronizer.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.y");
        String x = synchronizer.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.x");
        mxGeometryElement.addAttribute("x", x);
        mxGeometryElement.addAttribute("y", y);
        mxGeometryElement.addAttribute("width", width);
        mxGeometryElement.addAttribute("height", height);
        mxGeometryElement.addAttribute("as", "geometry");

        // Alternate bounds reuse the stored width and height.
        Element mxRectangleElement = mxGeometryElement.addElement(
                "mxRectangle").addText("");
        mxRectangleElement.addAttribute("width", width);
        mxRectangleElement.addAttribute("height", height);
        mxRectangleElement.addAttribute("as", "alternateBounds");

    }

    /**
     * Null or empty list writes nothing; entries are cast to Synchronizer.
     */
    protected void writeSynchronizers(List synchronizers)
            throws BusinessException {
        if (synchronizers == null || synchronizers.size() == 0)
            return;
        Iterator iter = synchronizers.iterator();
        while (iter.hasNext())
            writeSynchronizer((Synchronizer) iter.next());
    }

    /**
     * Activities become Swimlane vertices; their inline tasks and task refs are written as
     * separate Task elements whose parent is this swimlane's id.
     */
    protected void writeActivity(Activity activity) throws BusinessException {
        if (activity == null)
            return;
        Element activityElement = rootElement.addElement("Swimlane");
        String displayName = activity.getDisplayName();
        if (displayName == null || "".equals(displayName.trim()))
            displayName = activity.getName();
        activityElement.addAttribute("label", displayName);
        activityElement
                .addAttribute("description", activity.getDescription());
        activityElement.addAttribute("href", "");

        // Kept in myId because it is both this element's id and the parent id passed to the tasks
        // written at the end.
        String myId = nextId(activity.getId());
        activityElement.addAttribute("id", myId);
        activityElement.addAttribute("workflowId", activity.getId());
        activityElement.addAttribute("name", activity.getName());
        activityElement.addAttribute("objectType", "Activity");

        // Completion strategy is copied as-is from the activity.
        activityElement.addAttribute("completionStrategy", activity
                .getCompletionStrategy());

        // Activity listeners are packed into one attribute by writeEventListeners.
        writeEventListeners(activity.getEventListeners(), activityElement);

        writeExtendedAttributes(activity.getExtendedAttributes(),
                activityElement);

        Element mxCellElement = activityElement.addElement("mxCell").addText("");
        // Swimlane cell on the layer, styled with the gray swimlane style.
        mxCellElement.addAttribute("style", "swimlaneGray");
        mxCellElement.addAttribute("vertex", "3");
        mxCellElement.addAttribute("parent", "1");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        // Width is read as a string and passed on to writeTask, which parses it as an int, so a
        // stored width must be a plain integer.
        String height = activity.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.height");
        String width = activity.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.width");
        String y = activity.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.y");
        String x = activity.getExtendedAttributes().get(
                "FIRE_FLOW.bounds.x");
        mxGeometryElement.addAttribute("x", x);
        mxGeometryElement.addAttribute("y", y);
        mxGeometryElement.addAttribute("width", width);
        mxGeometryElement.addAttribute("height", height);
        mxGeometryElement.addAttribute("as", "geometry");

        // Alternate bounds keep the stored width but use a fixed height of 24 rather than the
        // stored height.
        Element mxRectangleElement = mxGeometryElement.addElement(
                "mxRectangle").addText("");
        mxRectangleElement.addAttribute("width", width);
        mxRectangleElement.addAttribute("height", "24");
        mxRectangleElement.addAttribute("as", "alternateBounds");

        // Position counter shared by inline tasks and task refs so they stack in one column.
        int count = 0;

        // Inline tasks take slots 1..n and are visible under the swimlane; the returned count is
        // where the refs continue.
        count = writeTasks(activity.getInlineTasks(), width, count, false,
                myId);

        // Refs pick up after the inline tasks: with two inline tasks at y 30 and 51, the first ref
        // gets slot 3, so y = 30 + 21 * 2 = 72.
        count = writeTaskRefs(activity.getTaskRefs(), width, count, myId);
    }

    protected void writeActivities(List activities) throws BusinessException {
        if (activities == null || activities.size() == 0)
            return;
        Iterator iter = activities.iterator();
        while (iter.hasNext())
            writeActivity((Activity) iter.next());
    }

    /**
     * Writes one task as a Task vertex; x is its 1-based slot in the column, width the parent's
     * width as an integer string, rootFlag hides it, and parentId names its container cell.
     */
    protected void writeTask(Task task, String width, int x, boolean rootFlag,
                             String parentId) throws BusinessException {
        if (task == null)
            return;
        // Integer.parseInt requires a plain integer string; null or "120.5" throws
        // NumberFormatException. Example: "120" becomes "121".
        width = String.valueOf(Integer.parseInt(width) + 1);
        Element taskElement = rootElement.addElement("Task");
        // Registers the task id in mxIdMap as well.
        taskElement.addAttribute("id", nextId(task.getId()));
        taskElement.addAttribute("workflowId", task.getId());
        String displayName = task.getDisplayName();
        // Blank display names fall back to the task name before the type prefix below is added.
        if (displayName == null || "".equals(displayName.trim()))
            displayName = task.getName();
        taskElement.addAttribute("description",task.getDescription());
        taskElement.addAttribute("href", "");
        taskElement.addAttribute("name", task.getName());
        taskElement.addAttribute("state", "-1");

        task.getType();
        // Only FormTask, ToolTask and SubflowTask get an objectType and a type-specific icon
        // prefix; any other Task subtype is written without objectType and with an unprefixed
        // label.
        if (task instanceof FormTask) {
            // Performer and the three forms are each packed into one "|~~|"-joined attribute; a
            // null value writes nothing for that part.
            this.writePerformer(((FormTask) task).getPerformer(), taskElement);
            taskElement.addAttribute("completionStrategy",
                    ((FormTask) task).getAssignmentStrategy());
            taskElement.addAttribute("defaultView",
                    ((FormTask) task).getDefaultView());
            this.writeForm("editForm", ((FormTask) task).getEditForm(),
                    taskElement);
            this.writeForm("viewForm", ((FormTask) task).getViewForm(),
                    taskElement);
            this.writeForm("listForm", ((FormTask) task).getListForm(),
                    taskElement);
            taskElement.addAttribute("objectType", "FormTask");
            taskElement.addAttribute("editformExClass",
                    ((FormTask) task).getEditformExClass());

            // The label carries an HTML image tag before the name, so the stored label is markup,
            // not plain text.
            displayName = "<img src='images/overlays/ANALYSE_INTERFACE.png'  width='12' height='12' />&nbsp;&nbsp;"
                    + displayName;
        } else if (task instanceof ToolTask) {
            // Application fields are packed into the "application" attribute.
            this.writeApplication(((ToolTask) task).getApplication(),
                    taskElement);
            taskElement.addAttribute("execution", ((ToolTask) task)
                    .getExecution());

            taskElement.addAttribute("objectType", "ToolTask");

            displayName = "<img src='images/overlays/ANALYSE_MODULE.png'  width='12' height='12' />&nbsp;&nbsp;"
                    + displayName;
        } else if (task instanceof SubflowTask) {
            // Also runs a database lookup that can add a processId attribute.
            this.writeSubWorkflowProcess(((SubflowTask) task)
                    .getSubWorkflowProcess(), taskElement);

            taskElement.addAttribute("objectType", "SubflowTask");

            displayName = "<img src='images/overlays/chart_organisation_add.png'  width='12' height='12' />&nbsp;&nbsp;"
                    + displayName;
        }
        // Set after the branches so the label includes any type prefix.
        taskElement.addAttribute("label", displayName);
        taskElement.addAttribute("priority", Integer.toString(task
                .getPriority()));
        // Duration, if present, becomes one packed attribute.
        this.writeDuration(task.getDuration(), taskElement);

        // Same rule as for the process: each optional setting is written only when non-null and
        // not blank after trimming.
        if (task.getTaskInstanceCreator() != null
                && !task.getTaskInstanceCreator().trim().equals(""))
            taskElement.addAttribute("taskInstanceCreator", task
                    .getTaskInstanceCreator());

        if (task.getTaskInstanceRunner() != null
                && !task.getTaskInstanceRunner().trim().equals(""))
            taskElement.addAttribute("taskInstanceRunner", task
                    .getTaskInstanceRunner());

        if (task.getTaskInstanceCompletionEvaluator() != null
                && !task.getTaskInstanceCompletionEvaluator().trim().equals(
                        ""))
            taskElement.addAttribute("taskInstanceCompletionEvaluator",
                    task.getTaskInstanceCompletionEvaluator());

        if (task.getLoopStrategy() != null
                && !task.getLoopStrategy().trim().equals(""))
            taskElement
                    .addAttribute("loopStrategy", task.getLoopStrategy());

        if (task.getMobileFlag() != null
                && !task.getMobileFlag().trim().equals(""))
            taskElement
                    .addAttribute("mobileFlag", task.getMobileFlag());

        // Listeners and non-layout extended attributes are packed after the fixed attributes.
        writeEventListeners(task.getEventListeners(), taskElement);

        writeExtendedAttributes(task.getExtendedAttributes(), taskElement);

        Element mxCellElement = taskElement.addElement("mxCell").addText("");
        mxCellElement.addAttribute("style", "taskGray");
        mxCellElement.addAttribute("vertex", "1");
        // parentId is "1" for process-level tasks and the swimlane id for tasks inside an
        // activity.
        mxCellElement.addAttribute("parent", parentId);

        // Process-level tasks (rootFlag true) are stored hidden; tasks inside a swimlane are
        // visible.
        if (rootFlag)
            mxCellElement.addAttribute("visible", "0");
        else
            mxCellElement.addAttribute("visible", "1");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        // Rows are 21 apart starting at 30, matching the fixed height of 20 plus one unit of gap:
        // slot 1 gives 30, slot 2 gives 51, slot 3 gives 72. No x coordinate is written.
        String y = String.valueOf(30 + 21 * (x - 1));
        mxGeometryElement.addAttribute("y", y);
        mxGeometryElement.addAttribute("width", width);
        mxGeometryElement.addAttribute("height", "20");
        mxGeometryElement.addAttribute("as", "geometry");
    }

    /**
     * Increments count before each write, so with count 0 the first task gets slot 1; a null entry
     * still uses up a slot because writeTask returns after count has moved. Returns the updated
     * count, or the input count for a null or empty list.
     */
    protected int writeTasks(List tasks, String width, int count,
                             boolean rootFlag, String parentId) throws BusinessException {
        if (tasks == null || tasks.size() == 0)
            return count;
        for (int x = 0; x < tasks.size(); x++) {
            count++;
            writeTask((Task) tasks.get(x), width, count, rootFlag, parentId);
        }
        return count;
    }

    /**
     * Writes a reference to a task defined elsewhere as a visible Task vertex; getReferencedTask
     * must return non-null, since its fields are read without a check.
     */
    protected void writeTaskRef(TaskRef taskRef, String width, int x,
                                String parentId) throws BusinessException {
        if (taskRef == null)
            return;
        // Same width rule as writeTask: the parent's integer width plus one.
        width = String.valueOf(Integer.parseInt(width) + 1);
        Task task = taskRef.getReferencedTask();
        Element taskElement = rootElement.addElement("Task");
        // The ref's own id is registered, not the referenced task's, so edges must point at the
        // ref id.
        taskElement.addAttribute("id", nextId(taskRef.getId()));
        taskElement.addAttribute("workflowId", taskRef.getId());
        // Label and description come from the referenced task, while name comes from the ref
        // itself.
        String displayName = task.getDisplayName();
        if (displayName == null || "".equals(displayName.trim()))
            displayName = task.getName();
        taskElement.addAttribute("label", displayName);
        taskElement.addAttribute("state", "-1");
        taskElement.addAttribute("description",task.getDescription());
        taskElement.addAttribute("href", "");
        taskElement.addAttribute("name", taskRef.getName());
        // Links the ref to its target through the referenced task's model id.
        taskElement.addAttribute("reference", task.getId());
        taskElement.addAttribute("objectType", "RefTask");
        writeEventListeners(taskRef.getEventListeners(), taskElement);
        writeExtendedAttributes(taskRef.getExtendedAttributes(), taskElement);

        Element mxCellElement = taskElement.addElement("mxCell").addText("");
        // Light blue fill distinguishes refs from ordinary tasks, which use taskGray.
        mxCellElement.addAttribute("style", "fillColor=#E6F2FF");
        mxCellElement.addAttribute("vertex", "1");
        mxCellElement.addAttribute("parent", parentId);
        mxCellElement.addAttribute("visible", "1");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        // Same row layout as writeTask: y = 30 + 21 * (slot - 1).
        String y = String.valueOf(30 + 21 * (x - 1));
        mxGeometryElement.addAttribute("y", y);
        mxGeometryElement.addAttribute("width", width);
        mxGeometryElement.addAttribute("height", "20");
        mxGeometryElement.addAttribute("as", "geometry");
    }

    /**
     * Packs name, display name, description and assignment handler into the "performer" attribute,
     * each followed by "|~~|" with null parts as empty; for name "a", display name "A" and the
     * others null the value is "a|~~|A|~~||~~||~~|".
     */
    protected void writePerformer(Participant participant, Element parent)
            throws BusinessException {
        if (participant == null)
            return;

        String name = participant.getName();
        if (name == null)
            name = "";
        String displayName = participant.getDisplayName();
        if (displayName == null)
            displayName = "";
        String description = participant.getDescription();
        if (description == null)
            description = "";
        String assignmentHandler = participant.getAssignmentHandler();
        if (assignmentHandler == null)
            assignmentHandler = "";
        String performer = ""
                + name
                + "|~~|"
                + displayName
                + "|~~|"
                + description
                + "|~~|"
                + assignmentHandler + "|~~|";
        parent.addAttribute("performer", performer);
    }

    /**
     * formName selects the attribute (editForm, viewForm or listForm); the value packs name,
     * display name, description and uri with a trailing "|~~|" after each, nulls written as empty.
     */
    protected void writeForm(String formName, Form form, Element parent)
            throws BusinessException {
        if (form == null)
            return;

        String name = form.getName();
        if (name == null)
            name = "";
        String displayName = form.getDisplayName();
        if (displayName == null)
            displayName = "";
        String description = form.getDescription();
        if (description == null)
            description = "";
        String uri = form.getUri();
        if (uri == null)
            uri = "";

        String formValue = "" + name + "|~~|" + displayName + "|~~|"
                + description + "|~~|" + uri + "|~~|";

        parent.addAttribute(formName, formValue);
    }

    /**
     * Packs name, display name, description and handler into the "application" attribute with the
     * same "|~~|" layout.
     */
    protected void writeApplication(Application application, Element parent)
            throws BusinessException {
        if (application == null)
            return;

        String name = application.getName();
        if (name == null)
            name = "";
        String displayName = application.getDisplayName();
        if (displayName == null)
            displayName = "";
        String description = application.getDescription();
        if (description == null)
            description = "";
        String handler = application.getHandler();
        if (handler == null)
            handler = "";

        String applicationValue = "" + name + "|~~|" + displayName
                + "|~~|" + description + "|~~|" + handler + "|~~|";
        parent.addAttribute("application", applicationValue);
    }

    /**
     * Packs the subflow reference like the other resources, then looks up a stored definition id
     * for the referenced process.
     */
    protected void writeSubWorkflowProcess(
            SubWorkflowProcess subWorkflowProcess, Element parent)
            throws BusinessException {
        if (subWorkflowProcess == null)
            return;

        String name = subWorkflowProcess.getName();
        if (name == null)
            name = "";
        String displayName = subWorkflowProcess.getDisplayName();
        if (displayName == null)
            displayName = "";
        String description = subWorkflowProcess.getDescription();
        if (description == null)
            description = "";
        String workflowProcessId = subWorkflowProcess.getWorkflowProcessId();
        if (workflowProcessId == null)
            workflowProcessId = "";

        String subWorkflowProcessValue = "" + name + "|~~|" + displayName
                + "|~~|" + description + "|~~|" + workflowProcessId + "|~~|";
        parent.addAttribute("subWorkflowProcess", subWorkflowProcessValue);

        // 转义单引号，防止SQL注入
        String safeProcessId = workflowProcessId.replace("'", "''");
        // Selects the ID of the row whose process_id matches and whose version equals the highest
        // version among that process's rows with state '1'.
        String sql = "select t1.ID as ID from sw_df_workflowdef t1,(  select max(t.version) as version from sw_df_workflowdef t where t.process_id='"
                + safeProcessId
                + "' and state='1' ) t2 where t1.version=t2.version and t1.process_id='"
                + safeProcessId + "'";
        List<Map<String, Object>> rowsetList = DBQueryExecution
                .executeQueryMap("", sql);
        // With no match no processId attribute is written; with several rows only the first is
        // used, and its ID value must be a String for the cast.
        if (!rowsetList.isEmpty()) {
            Map<String, Object> valueMap = rowsetList.get(0);
            String id = (String) valueMap.get("ID");
            parent.addAttribute("processId", id);
        }
    }

    /**
     * Packs value, unit and business-time flag; for value 3, unit "u" and business time true the
     * attribute is "3|~~|u|~~|true|~~|".
     */
    protected void writeDuration(Duration duration, Element parent)
            throws BusinessException {
        if (duration == null)
            return;

        String value = Integer.toString(duration.getValue());
        if (value == null)
            value = "";
        String unit = duration.getUnit();
        if (unit == null)
            unit = "";
        String isBusinessTime = Boolean.toString(duration.isBusinessTime());
        if (isBusinessTime == null)
            isBusinessTime = "";
        String durationValue = "" + value + "|~~|" + unit + "|~~|"
                + isBusinessTime + "|~~|";

        parent.addAttribute("duration", durationValue);
    }

    /**
     * Writes one attribute holding each listener's class name followed by "|~~|", in list order:
     * listeners "A" and "B" give "A|~~|B|~~|". Null or empty lists write nothing.
     */
    protected void writeEventListeners(List eventListeners, Element parent)
            throws BusinessException {
        if (eventListeners == null || eventListeners.size() == 0)
            return;

        String eventListenersValue = "";
        for (int i = 0; i < eventListeners.size(); i++) {
            EventListener listener = (EventListener) eventListeners.get(i);
            eventListenersValue = eventListenersValue + listener.getClassName()
                    + "|~~|";
        }
        parent.addAttribute("eventListeners", eventListenersValue);
    }

    /**
     * Packs a map into one attribute, each entry as "key|~~|value|~~||~~~~|" in the map's
     * iteration order; a null value becomes empty, so {"k": null} gives "k|~~||~~||~~~~|".
     */
    protected void writeExtendedAttributes(Map extendedAttributes,
                                           Element parent) throws BusinessException {
        if (extendedAttributes == null || extendedAttributes.size() == 0)
            return;

        String extendedAttributesValue = "";
        Iterator keys = extendedAttributes.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            Object value = extendedAttributes.get(key);
            String keyValue = key.toString();
            String valueValue = "";
            if (value != null)
                valueValue = value.toString();

            // Layout keys are skipped because they are written as geometry or edge points
            // elsewhere; if a map holds only these keys the attribute is still set, with an empty
            // value.
            if ("FIRE_FLOW.bounds.x".equals(key)
                    || "FIRE_FLOW.bounds.y".equals(key)
                    || "FIRE_FLOW.bounds.width".equals(key)
                    || "FIRE_FLOW.bounds.height".equals(key)
                    || "FIRE_FLOW.edgePointList".equals(key))
                continue;

            extendedAttributesValue = extendedAttributesValue
                    + keyValue
                    + "|~~|"
                    + valueValue
                    + "|~~||~~~~|";

        }

        parent.addAttribute("extendedAttributes", extendedAttributesValue);
    }

    /**
     * Same slot counting as writeTasks, continuing from the count the inline tasks returned.
     */
    protected int writeTaskRefs(List taskRefs, String width, int count,
                                String parentId) throws BusinessException {
        if (taskRefs == null || taskRefs.size() == 0)
            return count;
        for (int x = 0; x < taskRefs.size(); x++) {
            count++;
            writeTaskRef((TaskRef) taskRefs.get(x), width, count, parentId);
        }
        return count;
    }

    /**
     * Writes a transition as an Edge cell; both endpoints must already have ids, or findId throws
     * a BusinessException.
     */
    protected void writeTransition(Transition transition)
            throws BusinessException {
        if (transition == null)
            return;

        Element transitionElement = rootElement.addElement("Edge");
        String displayName = transition.getDisplayName();
        // A blank display name leaves the label empty; unlike vertices there is no fallback to the
        // name.
        if (displayName == null || "".equals(displayName.trim()))
            displayName = "";
        transitionElement.addAttribute("id", nextId(transition.getId()));
        transitionElement.addAttribute("workflowId", transition.getId());
        transitionElement.addAttribute("label", displayName);
        transitionElement
                .addAttribute("description", transition.getDescription());
        transitionElement.addAttribute("href", "");
        transitionElement.addAttribute("name", transition.getName());

        transitionElement.addAttribute("objectType", "Transition");
        transitionElement
                .addAttribute("condition", transition.getCondition());
        writeExtendedAttributes(transition.getExtendedAttributes(),
                transitionElement);

        Element mxCellElement = transitionElement.addElement("mxCell")
                .addText("");
        mxCellElement.addAttribute("edge", "1");
        mxCellElement.addAttribute("parent", "1");
        // getFromNode and getToNode must be non-null and point at written nodes; their mxGraph ids
        // become source and target.
        mxCellElement.addAttribute("source", findId(transition.getFromNode().getId()));
        mxCellElement.addAttribute("target", findId(transition.getToNode().getId()));
        mxCellElement.addAttribute("style", "edgeGray");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        mxGeometryElement.addAttribute("relative", "1");
        mxGeometryElement.addAttribute("as", "geometry");

        String x = "";
        String y = "";

        // Reads the edge point list, which must be non-null in a non-null extended attributes map
        // for this call.
        String edgePointList = transition.getExtendedAttributes()
                .get("FIRE_FLOW.edgePointList");

        // Takes the text between the first character and the first ")" and splits it on commas:
        // "(120,80)" gives x "120", y "80". With several points only the first is used, and a
        // value with no ")" makes substring throw.
        if (edgePointList != null && !"".equals(edgePointList)) {
            edgePointList = edgePointList.substring(1, edgePointList
                    .indexOf(")"));
            String[] values = edgePointList.split(",");
            if (values.length == 2) {
                x = values[0];
                y = values[1];
            }
        }

        // Without exactly one parsed x,y pair the edge keeps only its relative geometry and no
        // points array.
        if (x == null || "".equals(x) || y == null || "".equals(y))
            return;

        Element arrayElement = mxGeometryElement.addElement("Array")
                .addText("");
        arrayElement.addAttribute("as", "points");
        Element mxPointElement = arrayElement.addElement("mxPoint").addText("");
        mxPointElement.addAttribute("x", x);
        mxPointElement.addAttribute("y", y);
    }

    /**
     * Null or empty list writes nothing; entries are cast to Transition.
     */
    protected void writeTransitions(List transitions) throws BusinessException {
        if (transitions == null || transitions.size() == 0)
            return;
        Iterator iter = transitions.iterator();
        while (iter.hasNext())
            writeTransition((Transition) iter.next());
    }

    /**
     * Same Edge layout as writeTransition, with objectType "Loop" and the loopGray style.
     */
    protected void writeLoop(Loop loop)
            throws BusinessException {
        if (loop == null)
            return;

        Element transitionElement = rootElement.addElement("Edge");
        String displayName = loop.getDisplayName();
        if (displayName == null || "".equals(displayName.trim()))
            displayName = "";
        transitionElement.addAttribute("id", nextId(loop.getId()));
        transitionElement.addAttribute("workflowId", loop.getId());
        transitionElement.addAttribute("label", displayName);
        transitionElement
                .addAttribute("description", loop.getDescription());
        transitionElement.addAttribute("href", "");
        transitionElement.addAttribute("name", loop.getName());
        transitionElement.addAttribute("objectType", "Loop");
        transitionElement
                .addAttribute("condition", loop.getCondition());
        writeExtendedAttributes(loop.getExtendedAttributes(),
                transitionElement);

        Element mxCellElement = transitionElement.addElement("mxCell")
                .addText("");
        mxCellElement.addAttribute("edge", "1");
        mxCellElement.addAttribute("parent", "1");
        // Loop endpoints must already be registered, or findId throws.
        mxCellElement.addAttribute("source", findId(loop.getFromNode().getId()));
        mxCellElement.addAttribute("target", findId(loop.getToNode().getId()));
        mxCellElement.addAttribute("style", "loopGray");

        Element mxGeometryElement = mxCellElement
                .addElement("mxGeometry").addText("");
        mxGeometryElement.addAttribute("relative", "1");
        mxGeometryElement.addAttribute("as", "geometry");

        String x = "";
        String y = "";

        String edgePointList = loop.getExtendedAttributes()
                .get("FIRE_FLOW.edgePointList");

        // Parses the first point the same way: "(120,80)" gives x "120", y "80".
        if (edgePointList != null && !"".equals(edgePointList)) {
            edgePointList = edgePointList.substring(1, edgePointList
                    .indexOf(")"));
            String[] values = edgePointList.split(",");
            if (values.length == 2) {
                x = values[0];
                y = values[1];
            }
        }

        // Leaves the loop without a points array when no single x,y pair was found.
        if (x == null || "".equals(x) || y == null || "".equals(y))
            return;

        Element arrayElement = mxGeometryElement.addElement("Array")
                .addText("");
        arrayElement.addAttribute("as", "points");
        Element mxPointElement = arrayElement.addElement("mxPoint").addText("");
        mxPointElement.addAttribute("x", x);
        mxPointElement.addAttribute("y", y);
    }

    /**
     * Null or empty list writes nothing; entries are cast to Loop.
     */
    protected void writeLoops(List loops) throws BusinessException {
        if (loops == null || loops.size() == 0)
            return;
        Iterator iter = loops.iterator();
        while (iter.hasNext())
            writeLoop((Loop) iter.next());
    }

    /**
     * Re-serializes the document from the last toMxGraph call; document is set only there, so
     * toMxGraph must run first.
     */
    @Override
    public String toString() {

        document.setXMLEncoding(XMLEncod);
        return document.asXML();
    }

}
