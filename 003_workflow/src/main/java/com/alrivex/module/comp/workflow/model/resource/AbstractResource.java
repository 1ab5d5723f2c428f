/*
 * Base for resources that tasks refer to, holding a name, a display name and a description. The
 * constructor takes only the name, so the display name and description start null. The name can
 * also be replaced later through setName.
 */
package com.alrivex.module.comp.workflow.model.resource;

/**
 * 资源的公共部分：名称、显示名和描述。
 */
public abstract class AbstractResource implements IResource {

    private String name;

    private String displayName;

    private String description;

    protected AbstractResource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
