/*
 * A form task node: a Task subclass created with the FORM type constant. It adds an assignment
 * strategy, a default view, an edit-form extension class, a performer, and separate forms for
 * editing, viewing and listing. Every one of these starts null and is filled only through its
 * setter, so readers must allow for any of them being absent.
 */
package com.alrivex.module.comp.workflow.model;

import com.alrivex.module.comp.workflow.model.resource.Form;
import com.alrivex.module.comp.workflow.model.resource.Participant;

/**
 * 表单任务：由参与者（performer）处理的人工任务。
 */
public class FormTask extends Task {

    /** 分配策略，如 ANY（任一人完成即可）、ALL（会签） */
    private String assignmentStrategy;

    private String defaultView;

    /** 编辑表单的扩展处理类 */
    private String editformExClass;

    /**
     * The participant whose assignment handler class names the IAssignmentHandler that assigns
     * actors when the flow reaches this task.
     */
    private Participant performer;

    private Form editForm;

    private Form viewForm;

    private Form listForm;

    /**
     * The task type is always FORM and there is no way to pass another.
     */
    public FormTask(IWFElement parent, String name) {
        super(parent, name, FORM);
    }

    public String getAssignmentStrategy() {
        return assignmentStrategy;
    }

    public void setAssignmentStrategy(String assignmentStrategy) {
        this.assignmentStrategy = assignmentStrategy;
    }

    public String getDefaultView() {
        return defaultView;
    }

    public void setDefaultView(String defaultView) {
        this.defaultView = defaultView;
    }

    public String getEditformExClass() {
        return editformExClass;
    }

    public void setEditformExClass(String editformExClass) {
        this.editformExClass = editformExClass;
    }

    public Participant getPerformer() {
        return performer;
    }

    public void setPerformer(Participant performer) {
        this.performer = performer;
    }

    public Form getEditForm() {
        return editForm;
    }

    public void setEditForm(Form editForm) {
        this.editForm = editForm;
    }

    public Form getViewForm() {
        return viewForm;
    }

    public void setViewForm(Form viewForm) {
        this.viewForm = viewForm;
    }

    public Form getListForm() {
        return listForm;
    }

    public void setListForm(Form listForm) {
        this.listForm = listForm;
    }
}
