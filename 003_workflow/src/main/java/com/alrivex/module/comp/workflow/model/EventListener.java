/*
 * Holds only a listener class name, which stays null until setClassName is called.
 */
package com.alrivex.module.comp.workflow.model;

/**
 * 事件监听器，只记监听器的类名。
 */
public class EventListener {

    private String className;

    public EventListener() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
