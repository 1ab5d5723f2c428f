/*
 * A resource that adds a single uri string to the shared name, display name and description. The
 * uri stays null until set.
 */
package com.alrivex.module.comp.workflow.model.resource;

/**
 * 表单：表单任务的编辑、查看或列表页面。
 */
public class Form extends AbstractResource {

    private String uri;

    public Form(String name) {
        super(name);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
