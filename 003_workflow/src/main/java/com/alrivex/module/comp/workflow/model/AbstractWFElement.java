/*
 * Common base of workflow model elements. It holds the parent link, naming fields, serial number,
 * ordered extended attributes and listener class entries, and derives each element's id from the
 * chain of parent names. The attribute map and listener list are created empty for every element
 * and handed out as live collections for callers to fill.
 */
package com.alrivex.module.comp.workflow.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程定义元素的公共部分：上级元素、名称、显示名、描述、序列号、扩展属性和事件监听器。
 * <p>
 * id 在每次调用 getId 时按上级元素的 id 和本元素名称现算，不在构造时保存，
 * 因为有的元素（如开始节点）先构造、后设名称。
 */
public abstract class AbstractWFElement implements IWFElement {

    private IWFElement parent = null;

    private String name = null;

    private String displayName = null;

    private String description = null;

    private String sn = null;

    /** 扩展属性（名称 → 值），保持放入顺序 */
    private Map<String, String> extendedAttributes = new LinkedHashMap<String, String>();

    private List<EventListener> eventListeners = new ArrayList<EventListener>();

    protected AbstractWFElement(IWFElement parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    /**
     * The id is computed fresh from the current names on every call. Example: process "leave" with
     * child "start" gives "leave.start", and renaming the process changes it to match.
     */
    public String getId() {
        if (parent == null) {
            // A root element's id is just its name, which is null until a name is set.
            return getName();
        }
        return parent.getId() + "." + getName();
    }

    public IWFElement getParent() {
        return parent;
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Map<String, String> getExtendedAttributes() {
        // The live map is returned, so callers add attributes to it directly; the insertion order
        // is kept.
        return extendedAttributes;
    }

    public List<EventListener> getEventListeners() {
        // Also live, so listeners are registered by adding to this list.
        return eventListeners;
    }
}
