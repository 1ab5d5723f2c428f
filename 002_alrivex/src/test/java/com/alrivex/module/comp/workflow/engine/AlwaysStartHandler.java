/*
 * A process-initialization handler for tests: startUp ignores every argument and returns true, so
 * no start is ever refused.
 */
package com.alrivex.module.comp.workflow.engine;

import java.util.Map;

/**
 * 测试用的流程启动监听：总是允许启动。
 */
public class AlwaysStartHandler implements IProcessInitializationHandler {

    public boolean startUp(String processInstanceId, String starterId, String starterName, String startDep,
            Map<String, String> variables) {
        return true;
    }
}
