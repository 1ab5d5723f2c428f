/*
 * A process variable: a named child of a workflow process whose data type is fixed at construction
 * and whose optional initial value is kept as text.
 */
package com.alrivex.module.comp.workflow.model;

/**
 * 流程变量（数据项）。
 */
public class DataField extends AbstractWFElement {

    private String dataType;

    private String initialValue;

    /**
     * The parent is the process, so the variable's id is the process id, a dot, then the name.
     */
    public DataField(WorkflowProcess workflowProcess, String name, String dataType) {
        super(workflowProcess, name);
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }
}
