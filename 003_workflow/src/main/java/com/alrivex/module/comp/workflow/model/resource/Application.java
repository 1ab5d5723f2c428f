/*
 * A resource that adds a handler string, null until set. A ToolTask holds one Application through
 * its application field.
 */
package com.alrivex.module.comp.workflow.model.resource;

/**
 * 应用程序：工具任务调用的处理类。
 */
public class Application extends AbstractResource {

    private String handler;

    public Application(String name) {
        super(name);
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }
}
