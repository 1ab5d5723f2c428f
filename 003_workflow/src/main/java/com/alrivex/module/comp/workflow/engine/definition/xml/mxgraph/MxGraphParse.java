/*
 * Parses a workflow diagram stored as mxGraph XML into a WorkflowProcess model, giving every
 * element a new random sn. The parse runs through toWorkflowProcess(Document), which stores the
 * document in a field that every load method queries with absolute XPath paths. Nodes are loaded
 * first, and each one records its mxGraph cell id and its workflowId in mxIdMap; transitions and
 * loops are loaded last, and they translate their edge endpoints through that map. Because the
 * document and the map are instance state, one instance should not run two parses at once.
 */
package com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.workflow.model.DataField;
import com.alrivex.module.comp.workflow.model.Duration;
import com.alrivex.module.comp.workflow.model.EventListener;
import com.alrivex.module.comp.workflow.model.FormTask;
import com.alrivex.module.comp.workflow.model.IWFElement;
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
import com.alrivex.util.string.StringHelper;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * <p/>
 * <p/>
 * 工作流解析，解析工作流xml
 * </p>
 * 
 */
public class MxGraphParse
{
    /**
     * Set at the start of each Document parse and read by every load method, so the load methods
     * only work after toWorkflowProcess(Document) has assigned it.
     */
    private Document document = null;
    
    /**
     * Maps an mxGraph cell id to the element's workflowId attribute. Edges refer to cells by
     * mxGraph id, and this map translates those ids back. Entries are cleared at the start of each
     * parse, so ids from an earlier parse on the same instance do not resolve.
     */
    private Map<String, String> mxIdMap = new HashMap<String, String>();
    
    /**
     * Records the element's mxGraph cell id against its workflowId attribute. A repeated id
     * overwrites the earlier entry, and an element without a workflowId is stored with a null
     * value. Each node loader must call this before loadTransitions and loadLoops run, or edges
     * that point at that node cannot be resolved.
     */
    private void addMxIdMap(Element element)
    {
        String id = element.attributeValue("id");
        String workflowId = element.attributeValue("workflowId");
        
        mxIdMap.put(id, workflowId);
    }
    
    /**
     * Uses containsKey rather than a null test on get, so an id that was registered with a null
     * workflowId returns null, while an id that was never registered throws a BusinessException
     * naming the id.
     */
    private String getWorkflowId(String id)
        throws BusinessException
    {
        if (mxIdMap.containsKey(id))
        {
            return mxIdMap.get(id);
        } else
        {
            throw new BusinessException("您所查找的id不存在，id：" + id);
        }
    }

    /**
     * 
     * 根据工作流xml转换出工作流定义对象
     * 
     * @param fileXML 工作流xml
     * @return 工作流定义对象
     */
    public WorkflowProcess toWorkflowProcess(String fileXML)
        throws BusinessException
    {

        // Any failure is rethrown as a BusinessException with the message "Error parsing
        // document." and the original exception as its cause. This covers XML syntax errors, a
        // BusinessException from an unresolved edge id, and runtime errors such as a missing
        // Workflow element.
        try
        {
            // DTDs and external entities are not needed for mxGraph models
            SAXReader reader = new SAXReader();
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = reader.read(new StringReader(fileXML));
            WorkflowProcess wp = toWorkflowProcess(document);
            
            return wp;
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new BusinessException("Error parsing document.", e);
        }
    }
    
    /**
     * The document must contain /mxGraphModel/root/Workflow, because its attributes are read right
     * away without a null check. The map is cleared before any loader runs so that ids from a
     * previous parse cannot resolve edges in this one.
     */
    protected WorkflowProcess toWorkflowProcess(Document document)
        throws BusinessException
    {
        this.document = document;
        mxIdMap.clear();
        Element workflowProcessElement =
            (Element)this.document.selectSingleNode("/mxGraphModel/root/Workflow");
        WorkflowProcess wp = new com.alrivex.module.comp.workflow.model.WorkflowProcess(workflowProcessElement.attributeValue("name"));

        // A fresh UUID is drawn on every parse, so parsing the same XML twice gives processes with
        // different sn values. The same holds for every element below.
        wp.setSn(UUID.randomUUID().toString());
        wp.setDescription(workflowProcessElement.attributeValue("description"));
        wp.setTaskInstanceCreator(workflowProcessElement.attributeValue("taskInstanceCreator"));
        wp.setFormTaskInstanceRunner(workflowProcessElement.attributeValue("formTaskInstanceRunner"));
        wp.setToolTaskInstanceRunner(workflowProcessElement.attributeValue("toolTaskInstanceRunner"));
        wp.setSubflowTaskInstanceRunner(workflowProcessElement.attributeValue("subflowTaskInstanceRunner"));
        wp.setFormTaskInstanceCompletionEvaluator(workflowProcessElement.attributeValue("formTaskInstanceCompletionEvaluator"));
        wp.setToolTaskInstanceCompletionEvaluator(workflowProcessElement.attributeValue("toolTaskInstanceCompletionEvaluator"));
        wp.setSubflowTaskInstanceCompletionEvaluator(workflowProcessElement.attributeValue("subflowTaskInstanceCompletionEvaluator"));
        wp.setWorkflowCompletionEvaluator(workflowProcessElement.attributeValue("workflowCompletionEvaluator"));
        wp.setWorkflowInitializationEvaluator(workflowProcessElement.attributeValue("workflowInitializationEvaluator"));
        wp.setWorkflowDefApproveWindow(workflowProcessElement.attributeValue("workflowDefApproveWindow"));
        wp.setDisplayName(workflowProcessElement.attributeValue("label"));
        wp.setResourceFile(workflowProcessElement.attributeValue("resourceFile"));
        wp.setResourceManager(workflowProcessElement.attributeValue("resourceManager"));
        wp.setName(workflowProcessElement.attributeValue("name"));
        
        // Only the first Symbol whose objectType is StartNode is used. If there is none, the
        // process has no start node, and any edge that starts there fails in getWorkflowId.
        Element startElement =
            (Element)this.document.selectSingleNode("/mxGraphModel/root/Symbol[@objectType='StartNode']");
        loadStartNode(wp, startElement);
        
        // The Layer cell's id is the mxGraph parent of the top-level tasks. Tasks nested in an
        // activity's swimlane have that swimlane as their parent instead, and loadActivities picks
        // those up.
        Element layerElement =
                (Element)this.document.selectSingleNode("/mxGraphModel/root/Layer");

        // All node kinds must be loaded, and so registered in mxIdMap, before the two edge loaders
        // below. Process-level tasks also come before activities, so the task references inside
        // activities can find them.
        loadDataFields(wp, wp.getDataFields());
        loadTasks(wp, wp.getTasks(),layerElement);
        loadActivities(wp, wp.getActivities());
        loadSynchronizers(wp, wp.getSynchronizers());
        loadEndNodes(wp, wp.getEndNodes());

        // Transitions go before loops. Both resolve their endpoints through mxIdMap and
        // findWFElementById, so they depend on every node being present already.
        loadTransitions(wp);
        loadLoops(wp);
        
        String eventListenersValue = workflowProcessElement.attributeValue("eventListeners");
        loadEventListeners(wp.getEventListeners(), eventListenersValue);
        
        String extendedAttributesValue = workflowProcessElement.attributeValue("extendedAttributes");
        loadExtendedAttributes(wp.getExtendedAttributes(), extendedAttributesValue);
        
        return wp;
    }
    
    /**
     * Replaces the contents of the given list with one DataField per DataField cell under the
     * root. Each field is registered in mxIdMap, although no edge loader here looks up data
     * fields.
     */
    protected void loadDataFields(WorkflowProcess wp, List dataFields)
        throws BusinessException
    {
        List dataFieldElms = this.document.selectNodes("/mxGraphModel/root/DataField");
        dataFields.clear();
        Iterator iter = dataFieldElms.iterator();
        while (iter.hasNext())
        {
            Element elm = (Element)iter.next();
            com.alrivex.module.comp.workflow.model.DataField dataField =
                new com.alrivex.module.comp.workflow.model.DataField(wp,
                    elm.attributeValue("name"),
                    elm.attributeValue("dataType"));
            
            addMxIdMap(elm);

            dataField.setSn((UUID.randomUUID()).toString());
            dataField.setDisplayName(elm.attributeValue("label"));
            dataField.setDescription(elm.attributeValue("description"));
            dataField.setInitialValue(elm.attributeValue("initialValue"));
            
            // Extended attributes are loaded before setBounds. loadExtendedAttributes clears the
            // map when the attribute is non-blank, and running it after setBounds would wipe the
            // bounds keys.
            String extendedAttributesValue = elm.attributeValue("extendedAttributes");
            loadExtendedAttributes(dataField.getExtendedAttributes(), extendedAttributesValue);
            
            Map extendedAttributes = dataField.getExtendedAttributes();
            setBounds(extendedAttributes, elm);
            
            dataFields.add(dataField);
        }
    }
    
    /**
     * A null element is accepted and leaves the process without a start node. The node's bounds go
     * into its extended attributes, which are otherwise not read for the start node.
     */
    protected void loadStartNode(WorkflowProcess wp, Element element)
        throws BusinessException
    {
        if (element == null)
            return;
        com.alrivex.module.comp.workflow.model.net.StartNode startNode =
            new com.alrivex.module.comp.workflow.model.net.StartNode(wp);
        startNode.setSn((UUID.randomUUID()).toString());
        startNode.setName(element.attributeValue("name"));
        
        addMxIdMap(element);
        
        startNode.setDescription(element.attributeValue("description"));
        startNode.setDisplayName(element.attributeValue("label"));
        
        Map extendedAttributes = startNode.getExtendedAttributes();
        setBounds(extendedAttributes, element);
        
        wp.setStartNode(startNode);
    }
    
    /**
     * A null container returns before the list is cleared, so an existing list stays as it was.
     * Otherwise the XPath finds each Task cell whose mxCell child has a parent attribute equal to
     * the container's id, then steps back up with parent::* to the Task element. For example,
     * container id "5" selects the tasks drawn inside cell 5. Tasks get no bounds.
     */
    protected void loadTasks(IWFElement parent, List tasks,Element tasksElement)
        throws BusinessException
    {
        if(tasksElement== null){
            return;
        }
        String id = tasksElement.attributeValue("id");
        // The id is spliced into the XPath between single quotes, so it must not contain a quote
        // character.
        List tasksElms =
            this.document.selectNodes("/mxGraphModel/root/Task[@objectType='FormTask' or @objectType='ToolTask' or @objectType='SubflowTask']/mxCell[@parent='"+id+"']/parent::*");
        tasks.clear();
        Iterator iter = tasksElms.iterator();
        while (iter.hasNext())
        {
            Element elm = (Element)iter.next();
            Task task = createTask(parent, elm);
            if (task != null)
            {
                tasks.add(task);
            }
        }
    }
    
    /**
     * Builds a FormTask, ToolTask or SubflowTask according to objectType, registers it in mxIdMap,
     * and then fills the fields that all three share. Any other objectType returns null before the
     * element is registered, and callers skip a null result.
     */
    protected Task createTask(IWFElement parent, Element taskElement)
        throws BusinessException
    {
        Task task = null;
        String type = taskElement.attributeValue("objectType");
        if ("FormTask".equals(type))
        {

            task = new com.alrivex.module.comp.workflow.model.FormTask(parent, taskElement.attributeValue("name"));
            
            // The FormTask's assignment strategy is read from the completionStrategy attribute,
            // not from an attribute of the same name.
            addMxIdMap(taskElement);
            
            ((FormTask)task).setAssignmentStrategy(taskElement.attributeValue("completionStrategy"));
            
            ((FormTask)task).setDefaultView(taskElement.attributeValue("defaultView"));
            
            // performer and the three form attributes are packed strings. An absent or empty value
            // gives null instead of an object.
            String performerValue = taskElement.attributeValue("performer");
            ((FormTask)task).setPerformer(createPerformer(performerValue));
            
            String editFormValue = taskElement.attributeValue("editForm");
            ((FormTask)task).setEditForm(createForm(editFormValue));
            
            String viewFormValue = taskElement.attributeValue("viewForm");
            ((FormTask)task).setViewForm(createForm(viewFormValue));
            
            String listFormValue = taskElement.attributeValue("listForm");
            ((FormTask)task).setListForm(createForm(listFormValue));
            
            String editformExClass=taskElement.attributeValue("editformExClass");
            ((FormTask)task).setEditformExClass(editformExClass);
        } else if ("ToolTask".equals(type))
        {
            task = new com.alrivex.module.comp.workflow.model.ToolTask(parent, taskElement.attributeValue("name"));
            
            addMxIdMap(taskElement);
            
            String applicationValue = taskElement.attributeValue("application");
            ((ToolTask)task).setApplication(createApplication(applicationValue));
        } else if ("SubflowTask".equals(type))
        {
            task = new SubflowTask(parent, taskElement.attributeValue("name"));
            
            addMxIdMap(taskElement);
            
            String subWorkflowProcessValue = taskElement.attributeValue("subWorkflowProcess");
            ((SubflowTask)task).setSubWorkflowProcess(createSubWorkflowProcess(subWorkflowProcessValue));
        } else
        {
            return null;
        }
        
        task.setSn((UUID.randomUUID()).toString());
        task.setDisplayName(taskElement.attributeValue("label"));
        String description = taskElement.attributeValue("description");
        task.setDescription(description);
        
        // A missing or non-numeric priority leaves the default of 0 and raises no error. For
        // example, "3" gives 3, and "high" gives 0.
        String sPriority = taskElement.attributeValue("priority");
        int priority = 0;
        if (sPriority != null)
        {
            try
            {
                priority = Integer.parseInt(sPriority);
            } catch (Exception e)
            {
            }
        }
        task.setPriority(priority);
        
        // An absent duration attribute leaves the task with a null duration; createDuration also
        // returns null for an unparsable number.
        String durationValue = taskElement.attributeValue("duration");
        task.setDuration(createDuration(durationValue));
        task.setTaskInstanceCreator(taskElement.attributeValue("taskInstanceCreator"));
        task.setTaskInstanceRunner(taskElement.attributeValue("taskInstanceRunner"));
        task.setTaskInstanceCompletionEvaluator(taskElement.attributeValue("taskInstanceCompletionEvaluator"));
        task.setLoopStrategy(taskElement.attributeValue("loopStrategy"));
        task.setMobileFlag(taskElement.attributeValue("mobileFlag"));
        
        // Listeners and extended attributes use the same packed formats as the process and
        // activities.
        String eventListenersValue = taskElement.attributeValue("eventListeners");
        loadEventListeners(task.getEventListeners(), eventListenersValue);
        
        String extendedAttributesValue = taskElement.attributeValue("extendedAttributes");
        loadExtendedAttributes(task.getExtendedAttributes(), extendedAttributesValue);
        
        return task;
    }
    
    /**
     * Null or empty input gives null. Otherwise the "|~~|" separated value is read by position as
     * name, display name, description and uri, so the split must give at least four parts, and any
     * further parts are ignored. For example, "f1|~~|Form|~~|d|~~|/edit" gives the form f1 with
     * uri /edit.
     */
    protected Form createForm(String formValue)
        throws BusinessException
    {
        if (formValue == null || "".equals(formValue))
        {
            return null;
        } else
        {
            List<String> list = StringHelper.splitString(formValue, "|~~|");
            
            String name = list.get(0);
            String displayName = list.get(1);
            String description = list.get(2);
            String uri = list.get(3);
            
            com.alrivex.module.comp.workflow.model.resource.Form form = new com.alrivex.module.comp.workflow.model.resource.Form(name);
            form.setDisplayName(displayName);
            form.setDescription(description);
            form.setUri(uri);
            
            return form;
        }
    }
    
    /**
     * Same four-part "|~~|" layout as createForm, with the fourth part used as the participant's
     * assignment handler. Null or empty input gives null.
     */
    protected Participant createPerformer(String performerValue)
        throws BusinessException
    {
        if (performerValue == null || "".equals(performerValue))
        {
            return null;
        } else
        {
            List<String> list = StringHelper.splitString(performerValue, "|~~|");
            
            String name = list.get(0);
            String displayName = list.get(1);
            String description = list.get(2);
            String assignmentHandler = list.get(3);
            
            Participant part = new Participant(name);
            part.setDisplayName(displayName);
            part.setDescription(description);
            part.setAssignmentHandler(assignmentHandler);
            
            return part;
        }
    }
    
    /**
     * Same four-part "|~~|" layout, with the fourth part used as the id of the workflow process to
     * run as the sub-flow. Null or empty input gives null.
     */
    protected SubWorkflowProcess createSubWorkflowProcess(String subWorkflowProcessValue)
        throws BusinessException
    {
        if (subWorkflowProcessValue == null || "".equals(subWorkflowProcessValue))
        {
            return null;
        } else
        {
            List<String> list = StringHelper.splitString(subWorkflowProcessValue, "|~~|");
            
            String name = list.get(0);
            String displayName = list.get(1);
            String description = list.get(2);
            String workflowProcessId = list.get(3);
            
            com.alrivex.module.comp.workflow.model.resource.SubWorkflowProcess subFlow = new com.alrivex.module.comp.workflow.model.resource.SubWorkflowProcess(name);
            subFlow.setDisplayName(displayName);
            subFlow.setDescription(description);
            subFlow.setWorkflowProcessId(workflowProcessId);
            
            return subFlow;
        }
    }
    
    /**
     * Same four-part "|~~|" layout, with the fourth part used as the application's handler. Null
     * or empty input gives null.
     */
    protected Application createApplication(String applicationValue)
        throws BusinessException
    {
        if (applicationValue == null || "".equals(applicationValue))
        {
            return null;
        } else
        {
            List<String> list = StringHelper.splitString(applicationValue, "|~~|");
            
            String name = list.get(0);
            String displayName = list.get(1);
            String description = list.get(2);
            String handler = list.get(3);
            
            com.alrivex.module.comp.workflow.model.resource.Application app = new com.alrivex.module.comp.workflow.model.resource.Application(name);
            app.setDisplayName(displayName);
            app.setDescription(description);
            app.setHandler(handler);
            
            return app;
        }
    }
    
    /**
     * Only null returns null at this point; unlike the other create methods, an empty string is
     * passed on to the split. The value is read as number, unit and business-time flag, so the
     * split needs at least three parts.
     */
    protected Duration createDuration(String durationValue)
        throws BusinessException
    {
        if (durationValue == null)
        {
            return null;
        }
        
        List<String> list = StringHelper.splitString(durationValue, "|~~|");
        
        String sValue = list.get(0);
        String sUnit = list.get(1);
        String sIsBusinessTime = list.get(2);
        
        // These defaults, a value of 1 and business time on, are used only when the first part is
        // null. Otherwise both are replaced by the parsed values.
        boolean isBusinessTime = true;
        int value = 1;
        if (sValue != null)
        {
            try
            {
                
                // A non-numeric value makes the whole duration null. Boolean.parseBoolean never
                // throws and yields true only for "true" in any case, so parts of "5", a unit and
                // "yes" give value 5 with business time off.
                value = Integer.parseInt(sValue);
                
                isBusinessTime = Boolean.parseBoolean(sIsBusinessTime);
            } catch (Exception ex)
            {
                return null;
            }
        }

        Duration duration = new Duration(value, sUnit);
        duration.setBusinessTime(isBusinessTime);
        
        return duration;
    }
    
    /**
     * The list is always cleared first, even for null or blank input, so an element without the
     * attribute ends up with no listeners. Each "|~~|" token becomes one listener holding that
     * text as its class name, and duplicate tokens produce duplicate listeners.
     */
    protected void loadEventListeners(List listeners, String eventListenersValue)
        throws BusinessException
    {
        listeners.clear();
        
        if (eventListenersValue == null)
        {
            return;
        }
        
        if ("".equals(eventListenersValue.trim()))
        {
            return;
        }
        
        List<String> listenerElms = StringHelper.splitString(eventListenersValue, "|~~|");
        
        Iterator<String> iter = listenerElms.iterator();
        while (iter.hasNext())
        {
            String className = iter.next();
            com.alrivex.module.comp.workflow.model.EventListener listener = new com.alrivex.module.comp.workflow.model.EventListener();
            listener.setClassName(className);
            listeners.add(listener);
        }
    }
    
    /**
     * Unlike loadEventListeners, null or blank input returns before clearing, so existing entries
     * are kept. Entries are split on "|~~~~|" and then each entry on "|~~|" into a name and a
     * value. For example, "a|~~|1|~~~~|b|~~|2" gives {a=1, b=2}, and a repeated name keeps the
     * later value.
     */
    protected void loadExtendedAttributes(Map extendedAttributes, String extendedAttributesValue)
        throws BusinessException
    {
        if (extendedAttributesValue == null)
        {
            return;
        }
        
        if ("".equals(extendedAttributesValue.trim()))
        {
            return;
        }
        
        extendedAttributes.clear();
        
        List<String> extendAttributeElementsList =
            StringHelper.splitString(extendedAttributesValue, "|~~~~|");
        
        Iterator<String> iter = extendAttributeElementsList.iterator();
        while (iter.hasNext())
        {
            String extAttrElement = iter.next();
            
            // Blank pieces, such as one left by a trailing "|~~~~|", are skipped before the inner
            // split, which needs two parts.
            if (extAttrElement == null)
            {
                continue;
            }
            
            if ("".equals(extAttrElement.trim()))
            {
                continue;
            }
            
            List<String> extAttrElementList = StringHelper.splitString(extAttrElement, "|~~|");
            
            String name = extAttrElementList.get(0);
            String value = extAttrElementList.get(1);
            
            extendedAttributes.put(name, value);
        }
    }
    
    /**
     * Copies the geometry of the element's mxCell/mxGeometry child into extended attributes under
     * the FIRE_FLOW.bounds keys. That child must exist, because its attributes are read without a
     * null check. An empty or missing coordinate writes no key, so an older value under that key
     * stays.
     */
    protected void setBounds(Map extendedAttributes, Element element)
        throws BusinessException
    {
        Element mxGeometryElement = (Element) element.selectSingleNode("child::mxCell/mxGeometry");
        
        String x = mxGeometryElement.attributeValue("x");
        String y = mxGeometryElement.attributeValue("y");
        String width = mxGeometryElement.attributeValue("width");
        String height = mxGeometryElement.attributeValue("height");
        
        String ex = "";
        String ey = "";
        
        // Only the first waypoint of an edge is read. ex and ey start empty, so
        // FIRE_FLOW.edgePointList is written only when that point has both x and y; x=10 and y=20
        // give "(10,20)".
        Node node = element.selectSingleNode("child::mxCell/mxGeometry/Array[@as='points']/mxPoint");
        if(node!=null){
            Element mxPointElement=(Element)node;
            
            ex = mxPointElement.attributeValue("x");
            ey = mxPointElement.attributeValue("y");
        }
        
        if (x != null && !"".equals(x))
        {
            extendedAttributes.put("FIRE_FLOW.bounds.x", x);
        }
        if (y != null && !"".equals(y))
        {
            extendedAttributes.put("FIRE_FLOW.bounds.y", y);
        }
        if (width != null && !"".equals(width))
        {
            extendedAttributes.put("FIRE_FLOW.bounds.width", width);
        }
        if (height != null && !"".equals(height))
        {
            extendedAttributes.put("FIRE_FLOW.bounds.height", height);
        }
        if (ex != null && !"".equals(ex) && ey != null && !"".equals(ey))
        {
            extendedAttributes.put("FIRE_FLOW.edgePointList", "(" + ex + "," + ey + ")");
        }
    }
    
    /**
     * Each Swimlane cell with objectType Activity becomes an Activity. The swimlane's id is then
     * used as the container for both its inline tasks and its task references.
     */
    protected void loadActivities(WorkflowProcess wp, List activities)
        throws BusinessException
    {
        List activitElements =
            this.document.selectNodes("/mxGraphModel/root/Swimlane[@objectType='Activity']");
        activities.clear();
        Iterator iter = activitElements.iterator();
        while (iter.hasNext())
        {
            Element activityElement = (Element)iter.next();
            com.alrivex.module.comp.workflow.model.net.Activity activity =
                new com.alrivex.module.comp.workflow.model.net.Activity(wp, activityElement.attributeValue("name"));
            
            addMxIdMap(activityElement);
            
            activity.setSn((UUID.randomUUID()).toString());
            activity.setDisplayName(activityElement.attributeValue("label"));
            activity.setDescription(activityElement.attributeValue("description"));
            activity.setCompletionStrategy(activityElement.attributeValue("completionStrategy"));
            
            String eventListenersValue = activityElement.attributeValue("eventListeners");
            loadEventListeners(activity.getEventListeners(), eventListenersValue);
            
            String extendedAttributesValue = activityElement.attributeValue("extendedAttributes");
            loadExtendedAttributes(activity.getExtendedAttributes(), extendedAttributesValue);
            
            Map extendedAttributes = activity.getExtendedAttributes();
            setBounds(extendedAttributes, activityElement);
            
            loadTasks(activity, activity.getInlineTasks(),activityElement);
            // Task references are resolved after this activity's inline tasks are loaded, and
            // after all process-level tasks, so both are already in the process when
            // findWFElementById runs.
            loadTaskRefs((WorkflowProcess)activity.getParent(), activity, activity.getTaskRefs(),activityElement);
            activities.add(activity);
        }
    }

    /**
     * The list is cleared before the null check, unlike loadTasks. Each RefTask cell inside the
     * container points at a task through its reference attribute. That value is passed straight to
     * findWFElementById without going through mxIdMap, and any reference that does not resolve is
     * dropped without error.
     */
    protected void loadTaskRefs(WorkflowProcess workflowProcess,
                                IWFElement parent, List taskRefs, Element taskRefsElement)
        throws BusinessException
    {
        taskRefs.clear();
        if(taskRefsElement==null){
            return;
        }
        
        String id= taskRefsElement.attributeValue("id");
        
        List taskRefElems = this.document.selectNodes("/mxGraphModel/root/Task[@objectType='RefTask']/mxCell[@parent='"+id+"']/parent::*");
        Iterator iter = taskRefElems.iterator();
        while (iter.hasNext())
        {
            Element elm = (Element)iter.next();
            String taskId = elm.attributeValue("reference");
            
            Task task = (Task)workflowProcess.findWFElementById(taskId);
            if (task != null)
            {
                com.alrivex.module.comp.workflow.model.TaskRef taskRef =
                    new com.alrivex.module.comp.workflow.model.TaskRef(parent, task);
                taskRef.setSn((UUID.randomUUID()).toString());
                taskRefs.add(taskRef);
            }
        }
        
    }
    
    /**
     * Only name, description, label and bounds are read; a synchronizer's extendedAttributes
     * attribute is not loaded. Registering each one in mxIdMap is what lets transitions and loops
     * point at it.
     */
    protected void loadSynchronizers(WorkflowProcess wp, List synchronizers)
        throws BusinessException
    {
        synchronizers.clear();
        List synchronizerElms =
            this.document.selectNodes("/mxGraphModel/root/Symbol[@objectType='Synchronizer']");
        Iterator iter = synchronizerElms.iterator();
        while (iter.hasNext())
        {
            Element elm = (Element)iter.next();
            com.alrivex.module.comp.workflow.model.net.Synchronizer synchronizer =
                new com.alrivex.module.comp.workflow.model.net.Synchronizer(wp,
                    elm.attributeValue("name"));
            
            addMxIdMap(elm);
            
            synchronizer.setSn((UUID.randomUUID()).toString());
            synchronizer.setDescription(elm.attributeValue("description"));
            synchronizer.setDisplayName(elm.attributeValue("label"));
            
            setBounds(synchronizer.getExtendedAttributes(), elm);
            
            synchronizers.add(synchronizer);
        }
    }
    
    /**
     * Like loadSynchronizers: only name, description, label and bounds are read, and each end node
     * is registered in mxIdMap so that incoming transitions resolve.
     */
    protected void loadEndNodes(WorkflowProcess wp, List endNodes)
        throws BusinessException
    {
        endNodes.clear();
        List endNodesElms =
            this.document.selectNodes("/mxGraphModel/root/Symbol[@objectType='EndNode']");
        Iterator iter = endNodesElms.iterator();
        while (iter.hasNext())
        {
            Element elm = (Element)iter.next();
            com.alrivex.module.comp.workflow.model.net.EndNode endNode =
                new com.alrivex.module.comp.workflow.model.net.EndNode(wp, elm.attributeValue("name"));
            
            addMxIdMap(elm);
            
            endNode.setSn((UUID.randomUUID()).toString());
            endNode.setDescription(elm.attributeValue("description"));
            endNode.setDisplayName(elm.attributeValue("label"));
            
            setBounds(endNode.getExtendedAttributes(), elm);
            
            endNodes.add(endNode);
        }
    }
    
    /**
     * Selects every Edge cell with objectType Transition and hands them to the overload, which
     * rebuilds the process's transition list from scratch.
     */
    protected void loadTransitions(WorkflowProcess wp)
        throws BusinessException
    {
        List transitionsElms =
            this.document.selectNodes("/mxGraphModel/root/Edge[@objectType='Transition']");
        loadTransitions(wp, transitionsElms);
    }
    
    
    /**
     * Besides collecting transitions, this links each one back into its endpoints. An activity
     * gets it as its single leaving or entering transition, and a synchronizer appends it to its
     * leaving or entering list. Endpoints of other kinds, or endpoints that did not resolve, get
     * no back link.
     */
    protected void loadTransitions(WorkflowProcess wp, List elements)
        throws BusinessException
    {
        List transitions = wp.getTransitions();
        
        transitions.clear();
        
        int i = 0;
        
        Iterator iter = elements.iterator();
        
        while (iter.hasNext())
        {
            Element transitionElement = (Element)iter.next();
            
            Transition transition = createTransition(wp, transitionElement);
            transitions.add(transition);
            
            com.alrivex.module.comp.workflow.model.net.Node fromNode = transition.getFromNode();
            com.alrivex.module.comp.workflow.model.net.Node toNode = transition.getToNode();
            
            i++;
            if ((fromNode != null) && (fromNode instanceof com.alrivex.module.comp.workflow.model.net.Activity))
            {
                ((com.alrivex.module.comp.workflow.model.net.Activity)fromNode).setLeavingTransition(transition);
            } else if ((fromNode != null)
                && (fromNode instanceof com.alrivex.module.comp.workflow.model.net.Synchronizer))
            {
                ((com.alrivex.module.comp.workflow.model.net.Synchronizer)fromNode).getLeavingTransitions()
                    .add(transition);
            }
            
            if ((toNode != null) && (toNode instanceof com.alrivex.module.comp.workflow.model.net.Activity))
            {
                ((com.alrivex.module.comp.workflow.model.net.Activity)toNode).setEnteringTransition(transition);
            } else if ((toNode != null)
                && (toNode instanceof com.alrivex.module.comp.workflow.model.net.Synchronizer))
            {
                ((com.alrivex.module.comp.workflow.model.net.Synchronizer)toNode).getEnteringTransitions()
                    .add(transition);
            }
        }
    }
    
    /**
     * The mxCell's source and target hold mxGraph cell ids. These are turned into workflowIds
     * through mxIdMap, and an unregistered id throws a BusinessException. A workflowId that
     * findWFElementById cannot find gives a null endpoint, which the caller tolerates.
     */
    protected Transition createTransition(WorkflowProcess wp, Element element)
        throws BusinessException
    {
        Element mxCellElement = (Element) element.selectSingleNode("child::mxCell");
        
        String fromNodeId = mxCellElement.attributeValue("source");
        String toNodeId = mxCellElement.attributeValue("target");
        
        fromNodeId = getWorkflowId(fromNodeId);
        toNodeId = getWorkflowId(toNodeId);
        
        com.alrivex.module.comp.workflow.model.net.Node fromNode =
            (com.alrivex.module.comp.workflow.model.net.Node)wp.findWFElementById(fromNodeId);
        com.alrivex.module.comp.workflow.model.net.Node toNode =
            (com.alrivex.module.comp.workflow.model.net.Node)wp.findWFElementById(toNodeId);
        
        Transition transition =
            new Transition(wp, element.attributeValue("name"), fromNode, toNode);
        transition.setSn((UUID.randomUUID()).toString());
        transition.setDisplayName(element.attributeValue("label"));
        transition.setDescription(element.attributeValue("description"));
        transition.setCondition(element.attributeValue("condition"));
        
        String extendedAttributesValue = element.attributeValue("extendedAttributes");
        loadExtendedAttributes(transition.getExtendedAttributes(), extendedAttributesValue);
        
        Map extendedAttributes = transition.getExtendedAttributes();
        // Bounds are written after the extended attributes, for the same reason as in
        // loadDataFields. On an edge they also record its first waypoint.
        setBounds(extendedAttributes, element);
        
        return transition;
    }

    /**
     * Rebuilds the process's loop list. Unlike loadTransitions, it adds each loop to both
     * endpoints without a null check, so both ends of every Loop edge must resolve to existing
     * synchronizers.
     */
    protected void loadLoops(WorkflowProcess wp)
        throws BusinessException
    {
        List loopElementList =
            this.document.selectNodes("/mxGraphModel/root/Edge[@objectType='Loop']");
        List loops = wp.getLoops();
        loops.clear();
        Iterator iter = loopElementList.iterator();
        while (iter.hasNext())
        {
            Element loopElement = (Element)iter.next();
            Loop loop = createLoop(wp, loopElement);
            loops.add(loop);
            
            com.alrivex.module.comp.workflow.model.net.Synchronizer fromNode =
                loop.getFromNode();
            com.alrivex.module.comp.workflow.model.net.Synchronizer toNode =
                loop.getToNode();
            
            fromNode.getLeavingLoops().add(loop);
            toNode.getEnteringLoops().add(loop);
        }
    }

    /**
     * The endpoints are resolved as in createTransition but cast to Synchronizer. An endpoint of
     * any other node type fails the cast, and the String entry point turns that failure into a
     * BusinessException.
     */
    protected Loop createLoop(WorkflowProcess wp, Element loopElement)
        throws BusinessException
    {
        Element mxCellElement = (Element) loopElement.selectSingleNode("child::mxCell");

        String fromNodeId = mxCellElement.attributeValue("source");
        String toNodeId = mxCellElement.attributeValue("target");
        
        fromNodeId = getWorkflowId(fromNodeId);
        toNodeId = getWorkflowId(toNodeId);
        
        com.alrivex.module.comp.workflow.model.net.Synchronizer fromNode =
            (com.alrivex.module.comp.workflow.model.net.Synchronizer)wp.findWFElementById(fromNodeId);
        com.alrivex.module.comp.workflow.model.net.Synchronizer toNode =
            (com.alrivex.module.comp.workflow.model.net.Synchronizer)wp.findWFElementById(toNodeId);
        
        Loop loop = new Loop(wp, loopElement.attributeValue("name"), fromNode, toNode);
        
        loop.setSn((UUID.randomUUID()).toString());
        loop.setDisplayName(loopElement.attributeValue("label"));
        loop.setDescription(loopElement.attributeValue("description"));
        loop.setCondition(loopElement.attributeValue("condition"));
        
        String extendedAttributesValue = loopElement.attributeValue("extendedAttributes");
        loadExtendedAttributes(loop.getExtendedAttributes(), extendedAttributesValue);
        
        Map extendedAttributes = loop.getExtendedAttributes();
        setBounds(extendedAttributes, loopElement);
        
        return loop;
    }
}
