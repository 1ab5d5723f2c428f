/*
 * Caches one net instance per process version, built from that version's definition on first
 * request. The cache is keyed by the text of process id and version joined with '#', and
 * clearAllNetInstance empties it so later requests rebuild from the stored definitions. A
 * ConcurrentHashMap holds the entries, so lookups and inserts from several threads do not corrupt
 * the map.
 */
package com.alrivex.module.comp.workflow.kernel;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.impl.NetInstance;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;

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

    /**
     * 取流程版本的流程网实例，第一次取用时按流程定义构建并缓存。
     */
    public NetInstance getNetInstance(IPersistenceService persistenceService, String processId, Integer version)
            throws EngineException {
        // Example: process "leave" version 3 gives the key "leave#3"; a null version becomes
        // "leave#null".
        String key = processId + "#" + version;
        NetInstance netInstance = (NetInstance) netInstanceMap.get(key);
        if (netInstance == null) {
            // Loads the exact version whether or not it is released, so a cached version can be
            // one that was later withdrawn.
            WorkflowDefinition workflowDefinition = persistenceService
                    .findWorkflowDefinitionByProcessIdAndVersionNumber(processId, version);
            if (workflowDefinition == null) {
                throw new EngineException("流程定义不存在。【processId:" + processId + " version:" + version + "】");
            }
            netInstance = new NetInstance(workflowDefinition.getWorkflowProcess());
            // Only a successful build is cached; a missing definition throws and caches nothing.
            netInstanceMap.put(key, netInstance);
        }
        return netInstance;
    }
}
