/*
 * Converts an in-memory workflow process model into mxGraph model XML built with dom4j, and
 * toMxGraphXML returns it as a string. toMxGraph creates the document and adds the fixed Workflow
 * cell (id 0) and Layer cell (id 1). The write methods then append one child of root for each data
 * field, node, swimlane, task, task reference, transition and loop. Each written model object gets
 * a numeric cell id from nextId, which is recorded against its workflow id in mxIdMap. The edge
 * writers look up source and target through findId, so every node must be written before any edge
 * that names it. Nested values such as performers, forms, durations, listeners and extended
 * attributes are flattened into "|~~|"-delimited attribute strings.
 */
package com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph;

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

public class MxGraphSerializer {

    /**
     * Last numeric cell id handed out. It starts at 2, so the first nextId call yields 3, leaving
     * 0 and 1 for the Workflow and Layer cells written in toMxGraph. It is never reset, so a
     * second conversion on the same instance keeps counting from where the first stopped.
     */
    private int mxId = 2;
    /**
     * Maps a model object's workflow id to its cell id. nextId fills it and findId reads it when
     * edges are written. Entries persist across conversions on the same instance.
     */
    private Map<String,String> mxIdMap=new HashMap<String, String>();
    /**
     * Set fresh by each toMxGraph call; toMxGraphXML and toString only serialize it.
     */
    private Document document;
    /**
     * Every written cell is appended directly to this element, including tasks drawn inside a
     * swimlane; nesting is expressed only through each mxCell's parent attribute.
     */
    private Element rootElement;

    /**
     * Encoding declared in the XML header by both toMxGraphXML and toString.
     */
    private final String XMLEncod = "UTF-8";

    /**
     * 返回流程对象的mxgraph的xml
     */
   public String toMxGraphXML(WorkflowProcess workflowProcess) throws BusinessException {
       // Builds the whole document into the instance fields first; serializing afterwards only
       // reads document, so the returned XML holds exactly this call's elements, though cell ids
       // continue from any earlier call on the instance.
       toMxGraph(workflowProcess);
       document.setXMLEncoding(XMLEncod);
       return document.asXML();
   }

   /**
    * Increments before use and records the mapping, so successive calls on a fresh instance return
    * "3", "4", "5". If the same workflow id is passed twice, the map keeps the later cell id and
    * findId returns that one.
    */
   private String nextId(String workflowId){
       mxId++;
       mxIdMap.put(workflowId, String.valueOf(mxId));
       return String.valueOf(mxId);
   }

  /**
   * Throws BusinessException instead of returning null. A transition or loop whose endpoint was
   * never written therefore stops the whole conversion rather than producing an edge without a
   * source or target.
   */
  private String  findId(String workflowId) throws BusinessException{
      if(mxIdMap.containsKey(workflowId)){
          return mxIdMap.get(workflowId);
      }else{
          throw new BusinessException("您所查找的workflowId不存在，workflowId："+workflowId);
      }
   }

   private String processId = "";
	/**
	 * Write order is a requirement. Every vertex writer runs before writeTransitions and
	 * writeLoops because those resolve endpoint ids through findId. Workflow-level event listeners
	 * and extended attributes come last and are added as attributes of the Workflow element, not
	 * as cells.
	 */
	protected void toMxGraph(WorkflowProcess workflowProcess) throws BusinessException {
		processId = workflowProcess.getName();

		document =  DocumentHelper.createDocument();
		Element mxGraphModel = document.addElement("mxGraphModel");
		rootElement = mxGraphModel.addElement("root").addText("");
		Element workflowElement = rootElement.addElement("Workflow").addText("");

		workflowElement.addAttribute("label", workflowProcess.getDisplayName());
		workflowElement.addAttribute("description", workflowProcess.getDescription());

		workflowElement.addAttribute("name", workflowProcess.getName());

		workflowElement.addAttribute("href","");

		workflowElement.addAttribute("workflowId", workflowProcess.getId());

		// The workflow cell takes the fixed id 0 and the layer takes id 1. The layer's mxCell
		// names "0" as its parent, and every top-level cell written later names "1".
		workflowElement.addAttribute("id", "0");

		workflowElement.addAttribute("resourceFile", workflowProcess.getResourceFile());
		workflowElement.addAttribute("resourceManager", workflowProcess.getResourceManager());

		// Each optional creator, runner or evaluator class name below is written only when it is
		// non-null and not blank after trimming. An absent or whitespace-only value leaves the
		// attribute out entirely instead of writing an empty one.
		if(workflowProcess.getTaskInstanceCreator()!=null&&!workflowProcess.getTaskInstanceCreator().trim().equals("")){
			workflowElement.addAttribute("taskInstanceCreator", workflowProcess.getTaskInstanceCreator());
		}

		if(workflowProcess.getFormTaskInstanceRunner()!=null&&!workflowProcess.getFormTaskInstanceRunner().trim().equals("")){
			workflowElement.addAttribute("formTaskInstanceRunner", workflowProcess.getFormTaskInstanceRunner());
		}

		if(workflowProcess.getToolTaskInstanceRunner()!=null&&!workflowProcess.getToolTaskInstanceRunner().trim().equals("")){
			workflowElement.addAttribute("toolTaskInstanceRunner", workflowProcess.getToolTaskInstanceRunner());
		}

		if(workflowProcess.getSubflowTaskInstanceRunner()!=null&&!workflowProcess.getSubflowTaskInstanceRunner().trim().equals("")){
			workflowElement.addAttribute("subflowTaskInstanceRunner", workflowProcess.getSubflowTaskInstanceRunner());
		}

		if(workflowProcess.getFormTaskInstanceCompletionEvaluator()!=null&&!workflowProcess.getFormTaskInstanceCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("formTaskInstanceCompletionEvaluator", workflowProcess.getFormTaskInstanceCompletionEvaluator());
		}

		if(workflowProcess.getToolTaskInstanceCompletionEvaluator()!=null&&!workflowProcess.getToolTaskInstanceCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("toolTaskInstanceCompletionEvaluator", workflowProcess.getToolTaskInstanceCompletionEvaluator());
		}

		if(workflowProcess.getSubflowTaskInstanceCompletionEvaluator()!=null&&!workflowProcess.getSubflowTaskInstanceCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("subflowTaskInstanceCompletionEvaluator", workflowProcess.getSubflowTaskInstanceCompletionEvaluator());
		}

		if(workflowProcess.getWorkflowCompletionEvaluator()!=null&&!workflowProcess.getWorkflowCompletionEvaluator().trim().equals("")){
			workflowElement.addAttribute("workflowCompletionEvaluator", workflowProcess.getWorkflowCompletionEvaluator());
		}

		if(workflowProcess.getWorkflowInitializationEvaluator()!=null&&!workflowProcess.getWorkflowInitializationEvaluator().trim().equals("")){
			workflowElement.addAttribute("workflowInitializationEvaluator", workflowProcess.getWorkflowInitializationEvaluator());
		}

		// 启动任务时，弹出框属性保存
		if(workflowProcess.getWorkflowDefApproveWindow()!=null&&!workflowProcess.getWorkflowDefApproveWindow().trim().equals("")){
			workflowElement.addAttribute("workflowDefApproveWindow", workflowProcess.getWorkflowDefApproveWindow());
		}

		// The Workflow element's mxCell carries no attributes; the geometry-bearing cells are the
		// ones written by the methods below.
		workflowElement.addElement("mxCell").addText("");

		Element LayerElement = rootElement.addElement("Layer").addText("");
		LayerElement.addAttribute("label", "Layer");
		LayerElement.addAttribute("id", "1");
		LayerElement.addAttribute("workflowId", workflowProcess.getId());

		// Parenting this cell to cell 0 makes the layer the container that every top-level cell
		// below refers to with parent "1".
		Element mxCellElement = LayerElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("parent", "0");

		writeDataFields(workflowProcess.getDataFields());

		writeStartNode(workflowProcess.getStartNode());

		// Root-level tasks use a base width of "10", so the written width is "11". Row numbering
		// starts from 0. Their cells are hidden (rootFlag true) and hang off the layer cell "1",
		// and the returned count is ignored.
		writeTasks(workflowProcess.getTasks(),"10",0,true,"1");//以"1"为父节点的root中的task，默认不显示

		writeActivities(workflowProcess.getActivities());

		writeSynchronizers(workflowProcess.getSynchronizers());

		writeEndNodes(workflowProcess.getEndNodes());

		writeTransitions(workflowProcess.getTransitions());

		writeLoops(workflowProcess.getLoops());

		writeEventListeners(workflowProcess.getEventListeners(), workflowElement);

		writeExtendedAttributes(workflowProcess.getExtendedAttributes(), workflowElement);
	}

	/**
	 * Writes each data field in list order. An empty or null list writes nothing and consumes no
	 * cell ids.
	 */
	protected void writeDataFields(List dataFields) throws BusinessException {
		if (dataFields == null || dataFields.size() == 0) {
			return;
		}
		String dataFieldsValue = "";
		DataField dataField = null;
		Iterator iter = dataFields.iterator();
		while (iter.hasNext()) {
			dataField = (DataField) iter.next();

			writeDataField(dataField);
		}
	}

	/**
	 * The label falls back to the name when the display name is blank. Geometry x, y, width and
	 * height come from the FIRE_FLOW.bounds.* extended attributes, which writeExtendedAttributes
	 * skips, so these values appear only in the geometry. The geometry reads call get on the
	 * extended-attribute map directly, so that map must be non-null here.
	 */
	protected void writeDataField(DataField dataField) throws BusinessException {
		if (dataField == null) {
			return;
		}

		Element activityElement = rootElement.addElement("DataField");

		String displayName = dataField.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = dataField.getName();
		}
		activityElement.addAttribute("label", displayName);
		activityElement.addAttribute("description", dataField.getDescription());
		activityElement.addAttribute("href", "");
		activityElement.addAttribute("id", this.nextId(dataField.getId()));
		activityElement.addAttribute("workflowId", dataField.getId());
		activityElement.addAttribute("name", dataField.getName());
		activityElement.addAttribute("objectType", "DataField");
		activityElement.addAttribute("dataType", dataField.getDataType());
		activityElement.addAttribute("initialValue", dataField.getInitialValue());
		writeExtendedAttributes(dataField.getExtendedAttributes(), activityElement);
		Element mxCellElement = activityElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("style", "fillColor=#E6F2FF");
		mxCellElement.addAttribute("vertex", "5");
		// Data field cells are always written hidden under the layer cell.
		mxCellElement.addAttribute("visible", "0");
		mxCellElement.addAttribute("parent", "1");
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		String height = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.width");
		String y = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = dataField.getExtendedAttributes().get("FIRE_FLOW.bounds.x");

		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as", "geometry");
	}

	/**
	 * The start node becomes a Symbol cell with an image style and an always-empty label. Besides
	 * the bounds geometry, it gets an alternateBounds rectangle of the same width and height, as
	 * end nodes and synchronizers do. Its cell id must be assigned before transitions are written,
	 * because transitions that leave it are resolved through findId.
	 */
	protected void writeStartNode(StartNode startNode) throws BusinessException {
		if (startNode == null) {
			return;
		}
		Element startElement = rootElement.addElement("Symbol");
		String displayName = startNode.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = startNode.getName();
		}
		startElement.addAttribute("label", "");
		startElement.addAttribute("description", startNode.getDescription());

		startElement.addAttribute("href", "");
		startElement.addAttribute("id", this.nextId(startNode.getId()));
		startElement.addAttribute("workflowId", startNode.getId());
		startElement.addAttribute("name", startNode.getName());
		startElement.addAttribute("objectType", "StartNode");

		writeExtendedAttributes(startNode.getExtendedAttributes(), startElement);

		Element mxCellElement = startElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("style", "symbol;image=images/symbols/event.png");
		mxCellElement.addAttribute("vertex", "2");
		mxCellElement.addAttribute("parent", "1");
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		String height = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.width");
		String y = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = startNode.getExtendedAttributes().get("FIRE_FLOW.bounds.x");

		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as", "geometry");

		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		mxRectangleElement.addAttribute("height", height);
		mxRectangleElement.addAttribute("as", "alternateBounds");

	}

	/**
	 * Uses the same layout as writeStartNode; only the end-event image and objectType EndNode
	 * differ.
	 */
	protected void writeEndNode(EndNode endNode) throws BusinessException {
		if (endNode == null) {
			return;
		}
		String displayName = endNode.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = endNode.getName();
		}
		Element endElement = rootElement.addElement("Symbol");
		endElement.addAttribute("label", "");
		endElement.addAttribute("description", endNode.getDescription());

		endElement.addAttribute("href", "");
		endElement.addAttribute("id", this.nextId(endNode.getId()));
		endElement.addAttribute("workflowId", endNode.getId());
		endElement.addAttribute("name", endNode.getName());
		endElement.addAttribute("objectType", "EndNode");

		writeExtendedAttributes(endNode.getExtendedAttributes(), endElement);

		Element mxCellElement = endElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("style", "symbol;image=images/symbols/event_end.png");
		mxCellElement.addAttribute("vertex", "2");
		mxCellElement.addAttribute("parent", "1");
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		String height = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.width");
		String y = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = endNode.getExtendedAttributes().get("FIRE_FLOW.bounds.x");

		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as", "geometry");

		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		mxRectangleElement.addAttribute("height", height);
		mxRectangleElement.addAttribute("as", "alternateBounds");
	}

	/**
	 * Casts each element to EndNode, so any element of another class fails with
	 * ClassCastException.
	 */
	protected void writeEndNodes(List endNodes) throws BusinessException {
		if (endNodes == null || endNodes.size() == 0) {
			return;
		}

		EndNode endNode = null;
		Iterator iter = endNodes.iterator();
		while (iter.hasNext()) {
			endNode = (EndNode) iter.next();
			writeEndNode(endNode);
		}
	}

	/**
	 * Uses the same Symbol layout as the start and end nodes, with the intermediate-event image
	 * and objectType Synchronizer.
	 */
	protected void writeSynchronizer(Synchronizer synchronizer) throws BusinessException {
		if (synchronizer == null) {
			return;
		}
		String displayName = synchronizer.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = synchronizer.getName();
		}
		Element symbolElement = rootElement.addElement("Symbol");
		symbolElement.addAttribute("label", "");
		symbolElement.addAttribute("description", synchronizer.getDescription());

		symbolElement.addAttribute("href", "");
		symbolElement.addAttribute("id", this.nextId(synchronizer.getId()));
		symbolElement.addAttribute("workflowId", synchronizer.getId());
		symbolElement.addAttribute("name", synchronizer.getName());
		symbolElement.addAttribute("objectType", "Synchronizer");

		writeExtendedAttributes(synchronizer.getExtendedAttributes(), symbolElement);

		Element mxCellElement = symbolElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("style", "symbol;image=images/symbols/event_intermediate.png");
		mxCellElement.addAttribute("vertex", "2");
		mxCellElement.addAttribute("parent", "1");
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		String height = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.width");
		String y = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = synchronizer.getExtendedAttributes().get("FIRE_FLOW.bounds.x");

		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as", "geometry");

		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		mxRectangleElement.addAttribute("height", height);
		mxRectangleElement.addAttribute("as", "alternateBounds");
	}

	protected void writeSynchronizers(List synchronizers) throws BusinessException {
		if (synchronizers == null || synchronizers.size() == 0) {
			return;
		}
		Synchronizer synchronizer = null;

		Iterator iter = synchronizers.iterator();
		while (iter.hasNext()) {
			synchronizer = (Synchronizer) iter.next();
			writeSynchronizer(synchronizer);
		}
	}

	/**
	 * The activity becomes a Swimlane cell whose geometry comes from its bounds attributes. Its
	 * inline tasks and task references are then written as separate Task elements whose mxCell
	 * parent is this swimlane's cell id. They are stacked top to bottom in one shared row
	 * sequence.
	 */
	protected void writeActivity(Activity activity) throws BusinessException {
		if (activity == null) {
			return;
		}
		Element activityElement = rootElement.addElement("Swimlane");

		String displayName = activity.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = activity.getName();
		}
		activityElement.addAttribute("label", displayName);
		activityElement.addAttribute("description", activity.getDescription());
		activityElement.addAttribute("href", "");

		// Kept because the child task and task-reference cells need it as their parent id.
		String myId=this.nextId(activity.getId());
		activityElement.addAttribute("id",myId );
		activityElement.addAttribute("workflowId",activity.getId() );
		activityElement.addAttribute("name", activity.getName());
		activityElement.addAttribute("objectType", "Activity");

		activityElement.addAttribute("completionStrategy", activity.getCompletionStrategy());

		writeEventListeners(activity.getEventListeners(), activityElement);

		writeExtendedAttributes(activity.getExtendedAttributes(), activityElement);


		Element mxCellElement = activityElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("style", "swimlane;fillColor=#0066CC;startSize=28");
		mxCellElement.addAttribute("vertex", "3");
		mxCellElement.addAttribute("parent", "1");
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		String height = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.height");
		String width = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.width");
		String y = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.y");
		String x = activity.getExtendedAttributes().get("FIRE_FLOW.bounds.x");

		mxGeometryElement.addAttribute("x", x);
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", height);
		mxGeometryElement.addAttribute("as", "geometry");

		// The collapsed alternate bounds keep the full width but use a fixed height of 24.
		Element mxRectangleElement = mxGeometryElement.addElement("mxRectangle").addText("");
		mxRectangleElement.addAttribute("width", width);
		mxRectangleElement.addAttribute("height", "24");
		mxRectangleElement.addAttribute("as", "alternateBounds");

		// count carries through both writers, so task references continue numbering after the
		// inline tasks. For example, two inline tasks and one reference get rows 1, 2 and 3, at y
		// values 30, 51 and 72.
		int count=0;

		// width is the swimlane's bounds width as a string. writeTask parses it as an integer, so
		// the activity's bounds width must be a plain integer string when it has any tasks or task
		// references.
		count=writeTasks(activity.getInlineTasks(),width,count,false,myId);

		count=writeTaskRefs(activity.getTaskRefs(),width,count,myId);
	}

	protected void writeActivities(List activities) throws BusinessException {
		if (activities == null || activities.size() == 0) {
			return;
		}
		Activity activity = null;
		Iterator iter = activities.iterator();
		while (iter.hasNext()) {
			activity = (Activity) iter.next();
			writeActivity(activity);
		}
	}

	/**
	 * x is the 1-based row number from writeTasks, not a coordinate. The cell gets y = 30 +
	 * 21*(x-1), a width one more than the given width and a height of 20, with no x attribute.
	 * rootFlag chooses a hidden cell (visible 0) or a visible one.
	 */
	protected void writeTask(Task task, String width,int x,boolean rootFlag,String parentId)
			throws BusinessException {
		if (task == null) {
			return;
		}
		// For example, an activity width of "200" gives a task width of "201", and the root-level
		// "10" gives "11".
		width=String.valueOf(Integer.parseInt(width)+1);

		Element taskElement = rootElement.addElement("Task");

		taskElement.addAttribute("id", this.nextId(task.getId()));
		taskElement.addAttribute("workflowId", task.getId());
		String displayName = task.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = task.getName();
		}

		taskElement.addAttribute("label", displayName);
		taskElement.addAttribute("description", task.getDescription());
		taskElement.addAttribute("href", "");
		taskElement.addAttribute("name", task.getName());


		task.getType();
		// Only FormTask, ToolTask and SubflowTask get type-specific attributes and an objectType.
		// A task of any other class is written without objectType.
		if (task instanceof FormTask) {
			writePerformer(((FormTask) task).getPerformer(),taskElement);
			// The form task's assignment strategy is stored under the attribute name
			// completionStrategy.
			taskElement.addAttribute("completionStrategy", ((FormTask) task).getAssignmentStrategy());
			taskElement.addAttribute("defaultView", ((FormTask) task).getDefaultView());
			// writeForm flattens each form into a delimited string under its own attribute name. A
			// null form adds no attribute.
			writeForm("editForm", ((FormTask) task).getEditForm(),taskElement);
			writeForm("viewForm", ((FormTask) task).getViewForm(),taskElement);
			writeForm("listForm", ((FormTask) task).getListForm(),taskElement);
			taskElement.addAttribute("objectType", "FormTask");
			String editformExClass = ((FormTask) task).getEditformExClass();
			taskElement.addAttribute("editformExClass", editformExClass);

		} else if (task instanceof ToolTask) {
			writeApplication(((ToolTask) task).getApplication(),taskElement);
			taskElement.addAttribute("execution", ((ToolTask) task).getExecution());
			taskElement.addAttribute("objectType", "ToolTask");
		} else if (task instanceof SubflowTask) {
			writeSubWorkflowProcess(((SubflowTask) task).getSubWorkflowProcess(),taskElement);

			taskElement.addAttribute("objectType", "SubflowTask");
		}

		// Priority is always written, as a decimal string.
		taskElement.addAttribute("priority", Integer.toString(task.getPriority()));

		writeDuration(task.getDuration(),taskElement);

		if(task.getTaskInstanceCreator()!=null&&!task.getTaskInstanceCreator().trim().equals("")){
			taskElement.addAttribute("taskInstanceCreator", task.getTaskInstanceCreator());
		}

		if(task.getTaskInstanceRunner()!=null&&!task.getTaskInstanceRunner().trim().equals("")){
			taskElement.addAttribute("taskInstanceRunner", task.getTaskInstanceRunner());
		}

		if(task.getTaskInstanceCompletionEvaluator()!=null&&!task.getTaskInstanceCompletionEvaluator().trim().equals("")){
			taskElement.addAttribute("taskInstanceCompletionEvaluator", task.getTaskInstanceCompletionEvaluator());
		}

		if(task.getLoopStrategy()!=null&&!task.getLoopStrategy().trim().equals("")){
			taskElement.addAttribute("loopStrategy", task.getLoopStrategy());
		}

		if(task.getMobileFlag()!=null&&!task.getMobileFlag().trim().equals("")){
			taskElement.addAttribute("mobileFlag", task.getMobileFlag());
		}

		writeEventListeners(task.getEventListeners(), taskElement);

		writeExtendedAttributes(task.getExtendedAttributes(), taskElement);

		// parentId is "1" for root-level tasks and the owning swimlane's cell id for inline tasks.
		Element mxCellElement = taskElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("style", "fillColor=#E6F2FF");
		mxCellElement.addAttribute("vertex", "1");
		mxCellElement.addAttribute("parent", parentId);
		if(rootFlag){
			mxCellElement.addAttribute("visible", "0");
		}else{
			mxCellElement.addAttribute("visible", "1");
		}
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		// A row spacing of 21 with a height of 20 leaves one pixel between stacked tasks. Row 1
		// starts at y 30, below the 28-pixel swimlane header that startSize sets in
		// writeActivity's style.
		String y=String.valueOf(30+21*(x-1));
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", "20");
		mxGeometryElement.addAttribute("as", "geometry");

	}

	/**
	 * count is incremented before each task, so rows are 1-based and continue from the count
	 * passed in. Returns the last row number used, or the unchanged count when the list is null or
	 * empty. A null entry still takes a row number, because writeTask returns early, which leaves
	 * an empty row.
	 */
	protected int writeTasks(List tasks,String width,int count,boolean rootFlag,String parentId) throws BusinessException {
		if (tasks == null || tasks.size() == 0) {
			return count;
		}
		for(int x=0;x< tasks.size();x++){
			count++;
			Task task=(Task)tasks.get(x);
			writeTask(task,width,count,rootFlag,parentId);
		}

		return count;
	}



	/**
	 * Cell id, workflowId and name come from the TaskRef, while label and description come from
	 * the referenced task, and reference holds the referenced task's id. The referenced task is
	 * read without a check, so it must be non-null. The cell is always visible and uses the same
	 * row geometry as writeTask.
	 */
	protected void writeTaskRef(TaskRef taskRef, String width,int x,String parentId)
			throws BusinessException {
		if (taskRef == null) {
			return;
		}
		width=String.valueOf(Integer.parseInt(width)+1);

		Task task = taskRef.getReferencedTask();

		// Uses the same Task element name as ordinary tasks; readers tell the two apart by
		// objectType RefTask and the reference attribute.
		Element taskElement = rootElement.addElement("Task");

		taskElement.addAttribute("id", this.nextId(taskRef.getId()));
		taskElement.addAttribute("workflowId", taskRef.getId());

		String displayName = task.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = task.getName();
		}
		taskElement.addAttribute("label", displayName);
		taskElement.addAttribute("description", task.getDescription());
		taskElement.addAttribute("href", "");

		taskElement.addAttribute("name", taskRef.getName());
		taskElement.addAttribute("reference", task.getId());
		taskElement.addAttribute("objectType", "RefTask");



		writeEventListeners(taskRef.getEventListeners(), taskElement);

		writeExtendedAttributes(taskRef.getExtendedAttributes(), taskElement);

		Element mxCellElement = taskElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("style", "fillColor=#E6F2FF");
		mxCellElement.addAttribute("vertex", "1");
		mxCellElement.addAttribute("parent", parentId);
		mxCellElement.addAttribute("visible", "1");
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		String y=String.valueOf(30+21*(x-1));
		mxGeometryElement.addAttribute("y", y);
		mxGeometryElement.addAttribute("width", width);
		mxGeometryElement.addAttribute("height", "20");
		mxGeometryElement.addAttribute("as", "geometry");

	}

	/**
	 * Flattens the participant into four fields, each followed by "|~~|", with a null field
	 * written as empty. For example, name "p", display name "P", a null description and handler
	 * "h" give "p|~~|P|~~||~~|h|~~|".
	 */
	protected void writePerformer(Participant participant,Element parent)
			throws BusinessException {
		if (participant == null) {
			return;
		}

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

		String performer = "" + name + "|~~|" + displayName + "|~~|"
				+ description + "|~~|"
				+ assignmentHandler + "|~~|";
		parent.addAttribute("performer", performer);
	}

	/**
	 * Uses the same four-field layout as writePerformer, with the uri last. formName chooses the
	 * attribute, so editForm, viewForm and listForm can coexist on one task.
	 */
	protected void writeForm(String formName, Form form,Element parent)throws BusinessException {
		if (form == null) {
			return;
		}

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
	 * Uses the four-field layout with the handler class in the last field, stored under the
	 * attribute application.
	 */
	protected void writeApplication(Application application,Element parent)
			throws BusinessException {
		if (application == null) {
			return;
		}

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

		String applicationValue = "" + name + "|~~|" + displayName + "|~~|"
				+ description + "|~~|"
				+ handler + "|~~|";
		parent.addAttribute("application", applicationValue);
	}

	/**
	 * Uses the four-field layout with the target process id in the last field, stored under
	 * subWorkflowProcess.
	 */
	protected void writeSubWorkflowProcess(SubWorkflowProcess subWorkflowProcess
			,Element parent) throws BusinessException {
		if (subWorkflowProcess == null) {
			return;
		}

		String name = subWorkflowProcess.getName();
		if (name == null)
			name = "";

		String displayName = subWorkflowProcess.getDisplayName();
		if (displayName == null)
			displayName = "";

		String description = subWorkflowProcess.getDescription();
		if (description == null)
			description = "";

		String workflowProcessId = subWorkflowProcess
				.getWorkflowProcessId();
		if (workflowProcessId == null)
			workflowProcessId = "";

		String subWorkflowProcessValue = "" + name + "|~~|" + displayName
				+ "|~~|" + description + "|~~|" + workflowProcessId + "|~~|";
		parent.addAttribute("subWorkflowProcess", subWorkflowProcessValue);
	}

	/**
	 * Writes three fields: the numeric value, the unit and the business-time flag. For example,
	 * value 3, unit u and business time true give "3|~~|u|~~|true|~~|".
	 */
	protected void writeDuration(Duration duration,Element parent)throws BusinessException {
		if (duration == null) {
			return;
		}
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
	 * Joins each listener's class name followed by "|~~|" in list order, so two listeners A and B
	 * give "A|~~|B|~~|". An empty or null list adds no attribute.
	 */
	protected void writeEventListeners(List eventListeners,Element parent)
			throws BusinessException {
		if (eventListeners == null || eventListeners.size() == 0) {
			return;
		}

		String eventListenersValue = "";
		for (int i = 0; i < eventListeners.size(); i++) {
			EventListener listener = (EventListener) eventListeners.get(i);

			String className = listener.getClassName();
			eventListenersValue = eventListenersValue + className + "|~~|";
		}
		parent.addAttribute("eventListeners", eventListenersValue);
	}

	/**
	 * Each entry that is kept becomes "key|~~|value|~~||~~~~|", with a null value written as an
	 * empty string, in the map's key iteration order. If every key is one of the skipped geometry
	 * keys, the attribute is still added, with an empty value.
	 */
	protected void writeExtendedAttributes(
			Map extendedAttributes,Element parent) throws BusinessException {
		if (extendedAttributes == null || extendedAttributes.size() == 0) {
			return;
		}

		String extendedAttributesValue = "";
		Iterator keys = extendedAttributes.keySet().iterator();
		Object key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = extendedAttributes.get(key);
			String keyValue = key.toString();
			String valueValue = "";
			if (value != null) {
				valueValue = value.toString();
			}

			// 坐标与连线拐点信息单独写入几何元素，不放入扩展属性串
			if("FIRE_FLOW.bounds.x".equals(key)||"FIRE_FLOW.bounds.y".equals(key)||
					"FIRE_FLOW.bounds.width".equals(key)||"FIRE_FLOW.bounds.height".equals(key)||
					"FIRE_FLOW.edgePointList".equals(key)){
				continue;
			}

			extendedAttributesValue = extendedAttributesValue + keyValue
					+ "|~~|" + valueValue + "|~~||~~~~|";
		}
		parent.addAttribute("extendedAttributes", extendedAttributesValue);

	}

	/**
	 * Counts rows like writeTasks, continuing from the given count so references follow the inline
	 * tasks in the same swimlane.
	 */
	protected int writeTaskRefs(List taskRefs,String width, int count,String parentId) throws BusinessException {
		if (taskRefs == null || taskRefs.size() == 0) {
			return count;
		}
		for(int x=0;x< taskRefs.size();x++){
			count++;
			TaskRef taskRef=(TaskRef)taskRefs.get(x);
			writeTaskRef(taskRef,width,count,parentId);
		}
		return count;
	}

	/**
	 * Unlike nodes, the edge label is left empty when the display name is blank instead of falling
	 * back to the name. Source and target come from findId, so both endpoint nodes must have been
	 * written earlier in this conversion.
	 */
	protected void writeTransition(Transition transition) throws BusinessException {
		if (transition == null) {
			return;
		}
		Element transitionElement = rootElement.addElement("Edge");
		String displayName = transition.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = "";
		}

		transitionElement.addAttribute("id", this.nextId(transition.getId()));
		transitionElement.addAttribute("workflowId", transition.getId());
		transitionElement.addAttribute("label", displayName);
		transitionElement.addAttribute("description", transition.getDescription());
		transitionElement.addAttribute("href", "");
		transitionElement.addAttribute("name", transition.getName());
		transitionElement.addAttribute("objectType", "Transition");

		transitionElement.addAttribute("condition", transition.getCondition());

		writeExtendedAttributes(transition.getExtendedAttributes(), transitionElement);

		Element mxCellElement = transitionElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("edge", "1");
		mxCellElement.addAttribute("parent", "1");
		mxCellElement.addAttribute("source", this.findId(transition.getFromNode().getId()));
		mxCellElement.addAttribute("target" , this.findId(transition.getToNode().getId()));
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		mxGeometryElement.addAttribute("relative", "1");
		mxGeometryElement.addAttribute("as" ,"geometry");

		String x="";
		String y="";
		// The stored text must have one leading character and contain ")". The text between index
		// 1 and the first ")" is split on commas, so "(120,45)(200,80)" yields "120" and "45", and
		// only the first bend point is kept. A value with no ")" makes substring throw. A pair
		// that does not split into exactly two parts adds no points.
		String edgePointList = transition.getExtendedAttributes().get("FIRE_FLOW.edgePointList");
		if(edgePointList!=null&&!"".equals(edgePointList)){
			edgePointList=edgePointList.substring(1,edgePointList.indexOf(")"));
			String[] values = edgePointList.split(",");
			if(values.length==2){
				x=values[0];
				y=values[1];
			}
		}

		// The points array is written only when both coordinates are non-empty; otherwise the edge
		// has no bend point.
		if(x!=null&&!"".equals(x)&&y!=null&&!"".equals(y)){
			Element arrayElement  = mxGeometryElement.addElement("Array").addText("");
			arrayElement.addAttribute("as","points");

			Element mxPointElement = arrayElement.addElement("mxPoint").addText("");
			mxPointElement.addAttribute("x",x);
			mxPointElement.addAttribute("y",y);
		}

	}

	protected void writeTransitions(List transitions) throws BusinessException{
		if (transitions == null || transitions.size() == 0) {
			return;
		}

		Transition transition = null;
		Iterator iter = transitions.iterator();
		while (iter.hasNext()) {

			transition = (Transition) iter.next();
			writeTransition(transition);
		}
	}

	/**
	 * Follows writeTransition step for step, except that objectType is Loop and the mxCell gets
	 * the loopEdge style.
	 */
	protected void writeLoop(Loop loop) throws BusinessException {
		if (loop == null) {
			return;
		}
		Element transitionElement = rootElement.addElement("Edge");
		String displayName = loop.getDisplayName();
		if(displayName == null || "".equals(displayName.trim())){
			displayName = "";
		}

		transitionElement.addAttribute("id", this.nextId(loop.getId()));
		transitionElement.addAttribute("workflowId", loop.getId());
		transitionElement.addAttribute("label", displayName);
		transitionElement.addAttribute("description", loop.getDescription());
		transitionElement.addAttribute("href", "");
		transitionElement.addAttribute("name", loop.getName());
		transitionElement.addAttribute("objectType", "Loop");

		transitionElement.addAttribute("condition", loop.getCondition());

		writeExtendedAttributes(loop.getExtendedAttributes(), transitionElement);

		Element mxCellElement = transitionElement.addElement("mxCell").addText("");
		mxCellElement.addAttribute("edge", "1");
		mxCellElement.addAttribute("parent", "1");
		mxCellElement.addAttribute("source", this.findId(loop.getFromNode().getId()));
		mxCellElement.addAttribute("target" , this.findId(loop.getToNode().getId()));
		mxCellElement.addAttribute("style" , "loopEdge");
		Element mxGeometryElement = mxCellElement.addElement("mxGeometry").addText("");
		mxGeometryElement.addAttribute("relative", "1");
		mxGeometryElement.addAttribute("as" ,"geometry");

		String x="";
		String y="";
		String edgePointList = loop.getExtendedAttributes().get("FIRE_FLOW.edgePointList");
		if(edgePointList!=null&&!"".equals(edgePointList)){
			edgePointList=edgePointList.substring(1,edgePointList.indexOf(")"));
			String[] values = edgePointList.split(",");
			if(values.length==2){
				x=values[0];
				y=values[1];
			}
		}


		if(x!=null&&!"".equals(x)&&y!=null&&!"".equals(y)){
			Element arrayElement  = mxGeometryElement.addElement("Array").addText("");
			arrayElement.addAttribute("as","points");

			Element mxPointElement = arrayElement.addElement("mxPoint").addText("");
			mxPointElement.addAttribute("x",x);
			mxPointElement.addAttribute("y",y);
		}

	}

	/**
	 * Runs after writeTransitions, so loop cell ids come after every transition id.
	 */
	protected void writeLoops(List loops) throws BusinessException{
		if (loops == null || loops.size() == 0) {
			return;
		}

		Loop loop = null;
		Iterator iter = loops.iterator();
		while (iter.hasNext()) {

			loop = (Loop) iter.next();
			writeLoop(loop);
		}
	}


	/**
	 * Needs a prior toMxGraph or toMxGraphXML call, because document is only set there. It
	 * re-serializes the last built document without rebuilding it.
	 */
	@Override
	public String toString() {
		document.setXMLEncoding(XMLEncod);
		return document.asXML();
	}

}
