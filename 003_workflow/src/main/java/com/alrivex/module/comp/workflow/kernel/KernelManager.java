package com.alrivex.module.comp.workflow.kernel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内核管理器：缓存由流程定义构建出的运行时流程网实例，键为流程 id 和版本号。
 * 流程定义保存后须调用 clearAllNetInstance，使之后的运行按新定义重新构建。
 */
public class KernelManager {

    /** 流程网实例缓存，由内核在首次运行某个流程版本时放入 */
    private final Map<String, Object> netInstanceMap = new ConcurrentHashMap<String, Object>();

    /**
     * 清空所有缓存的流程网实例。
     */
    public void clearAllNetInstance() {
        netInstanceMap.clear();
    }
}
