/*
 * A resource whose only addition is the assignment handler string. The constructor sets just the
 * name, so the handler stays null until setAssignmentHandler is called.
 */
package com.alrivex.module.comp.workflow.model.resource;

/**
 * 参与者：表单任务的处理人，由分配处理器（IAssignmentHandler 的类名）决定具体人员。
 */
public class Participant extends AbstractResource {

    private String assignmentHandler;

    public Participant(String name) {
        super(name);
    }

    public String getAssignmentHandler() {
        return assignmentHandler;
    }

    public void setAssignmentHandler(String assignmentHandler) {
        this.assignmentHandler = assignmentHandler;
    }
}
