package com.alrivex.module.comp.workflow.model;

/**
 * 流程定义元素：流程、节点、任务、转移、循环、数据项等。
 * <p>
 * id 由名称推出：流程的 id 就是流程名，其余元素的 id 是"上级元素的 id + "." + 名称"。
 */
public interface IWFElement {

    public String getId();

    public String getName();

    public String getDisplayName();
}
