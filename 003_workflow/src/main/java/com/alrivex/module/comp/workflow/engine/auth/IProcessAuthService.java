package com.alrivex.module.comp.workflow.engine.auth;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;

import java.util.List;
import java.util.Map;

/**
 *  检查是否可以启动流程以及流程参数的接口
 */
public interface IProcessAuthService {
    /**
     * 功能 检查是否可以启动流程以及流程参数
     * 
     * @param processInstanceId 单据号
     * @param businessId 业务号
     * @param businessMap 业务字段键值对
     * @param modelNo 归属
     * @param userId 发起人user_id
     * @param orgId 组织id
     * @param cellId 岗位id
     * @return ProcessAuthParam 返回流程参数信息
     * @throws BusinessException 业务异常
     */
    public ProcessAuthParam checkStartProcessAuth(String processInstanceId,
                                                  String businessId,
                                                  Map<String, String> businessMap,
                                                  String modelNo,
                                                  String userId,
                                                  String orgId,
                                                  String cellId) throws BusinessException;
    
    /**
     * 功能 检查任务节点处理权限
     * 
     * @param taskId 任务节点id
     * @param roleId 角色id
     * @param pointId 操作ID
     * @param authMap 额外条件
     * @param actorList 返回可处理用户信息
     * @throws BusinessException 业务异常
     */
    public void checkWorkItemAuth(String taskId,
                                  String roleId,
                                  String pointId,
                                  Map<String, List<String>> authMap,
                                  List<Actor> actorList) throws BusinessException;
}
