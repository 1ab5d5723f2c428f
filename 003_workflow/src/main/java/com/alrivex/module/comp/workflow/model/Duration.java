/*
 * A task time limit: a whole-number value in a unit given as text, plus a business-time flag that
 * is true until set otherwise.
 */
package com.alrivex.module.comp.workflow.model;

/**
 * 任务期限：数值、单位，以及是否按工作日计算。
 */
public class Duration {

    private int value;

    private String unit;

    private boolean businessTime = true;

    public Duration(int value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(boolean businessTime) {
        this.businessTime = businessTime;
    }
}
