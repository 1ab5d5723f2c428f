package com.alrivex.module.comp.workflow.kernel.plugin;

/**
 * 内核扩展：挂在某个内核对象（目标类名）的某个扩展点上。
 */
public interface IKernelExtension {

    /**
     * @return 被扩展的内核对象的类名
     */
    public String getExtentionTargetName();

    /**
     * @return 扩展点名称
     */
    public String getExtentionPointName();
}
