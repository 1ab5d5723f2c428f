package com.alrivex.module.comp.workflow.engine;

import com.alrivex.module.comp.workflow.kernel.KernelException;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.util.Date;
import java.util.Map;

public interface IProcessInstance {
    /**
     * Interface fields are implicitly public static final. The state codes are not contiguous: 0,
     * 1, 7, 9, 10, 11.
     */
    public int INITIALIZED = 0;
    public int RUNNING = 1; // 正常的流程实例
    /**
     * Per IProcessCompletionHandler, COMPLETED or REVOKED is what marks an instance as finished.
     */
    public int COMPLETED = 7; // 完成的流程实例
    public int CANCELED = 9; // 取消的流程实例
    /**
     * Despite the name, the code's own comment marks this state as deleting data.
     */
    public int BACKED = 10; // 删除数据
    public int REVOKED = 11; // 撤销
    /**
     * A String flag, not an int state code. Compare it with equals.
     */
    public final String SWITCHBILL = "S"; // 转单

    /**
     * 流转程流程实例
     * @throws EngineException
     * @throws KernelException
     */
    public void run() throws EngineException, KernelException;

    /**
     * 流程实例ID
     * @return
     */
    public String getId();

    /**
     * 流程实例名称
     * @return
     */
    public String getName();

    /**
     * 流程实例显示名称
     * @return
     */
    public String getDisplayName();

    /**
     * Id of the process definition. getId() returns the instance id.
     */
    public String getProcessId();

    /**
     * 流程模块ID
     * @param processModuleId
     */
    public void setProcessModuleId(String processModuleId);

    /**
     * 流程模块ID
     * @return
     */
    public String getProcessModuleId();


    /**
     * 流程权限ID
     * @param authPointId
     */
    public void setAuthPointId(String authPointId);

    /**
     * 流程权限ID
     * @return
     */
    public String getAuthPointId();

    /**
     * Authorisation data is kept as one plain String. Its format is left to the callers.
     */
    public String getAuthMap();

    /**
     * Stored as given, with no parsing at this level.
     */
    public void setAuthMap(String authMap);

    /**
     * 流程实例状态
     * @return
     */
    public Integer getState();

    /**
     * 流程实例版本号
     * @return
     */
    public Integer getVersion();

    /**
     * 创建人
     * @return
     */
    public String getCreatorId();

    /**
     * 创建人姓名
     * @return
     */
    public String getCreatorName();

    /**
     * Paired with getStartProcessAcUnit. Named as stored, alongside the start department.
     */
    public void setStartProcessAcUnit(String startProcessAcUnit);

    public String getStartProcessAcUnit();

    /**
     * 流程的开始部门
     * @return
     */
    public String getStartProcessDep();

    /**
     * Pairs with getStartProcessDep, the department the process was started from.
     */
    public void setStartProcessDep(String startProcessDep);

    /**
     * 代理人编号
     * @param agentId
     */
    public void setAgentId(String agentId);

    /**
     * 代理人编号
     * @return
     */
    public String getAgentId();
    /**
     * 代理人姓名
     * @param agentName
     */
    public void setAgentName(String agentName);

    /**
     * 废弃人ID
     * @param abortId
     */
    public void setAbortId(String abortId);

    /**
     * 废弃人姓名
     * @param abortName
     */
    public void setAbortName(String abortName);

    /**
     * 上一个任务的DisplayName(多级指派任务名称)
     * @param displayName
     */
    public void setLastDisplayNameTask(String displayName);

    /**
     * 上一个任务的Comments(多级指派任务备注)
     * @param comments
     */
    public void setLastCommentsTask(String comments);

    /**
     * 创建时间
     * @return
     */
    public Date getCreatedTime();

    /**
     * 开始时间
     * @return
     */
    public Date getStartedTime();

    /**
     * 结束时间
     * @return
     */
    public Date getEndTime();

    /**
     * 流程实例到期时间
     * @return
     */
    public Date getExpiredTime();

    /**
     * 流程实例变量
     * @param variableName
     * @return
     */
    public Object getProcessInstanceVariable(String variableName);

    /**
     * 流程实例变量
     * @param variableName
     * @param variableValue
     */
    public void setProcessInstanceVariable(String variableName,
                                           Object variableValue);

    /**
     * Raw Map, so keys and values are unchecked. Callers must cast what they read.
     */
    public Map getProcessInstanceVariables();

    /**
     * Replaces the whole variable set, not single entries. setProcessInstanceVariable handles one
     * name at a time.
     */
    public void setProcessInstanceVariables(Map processInstanceVariables);

    /**
     * 流程定义对象
     * @return
     * @throws EngineException
     */
    public WorkflowProcess getWorkflowProcess() throws EngineException;

    /**
     * 父流程实例编号
     * @return
     */
    public String getParentProcessInstanceId();

    /**
     * 父任务实例编号
     * @return
     */
    public String getParentTaskInstanceId();

    /**
     * 作废流程实例
     * @param processActionType
     * @throws EngineException
     */
    public void abort(int processActionType) throws EngineException;

    /**
     * 暂停流程实例
     * @throws EngineException
     */
    public void suspend() throws EngineException;

    /**
     * 流程是否暂停
     * @return
     */
    public Boolean ifSuspended();

    /**
     * 还原暂停的流程实例
     * @throws EngineException
     */
    public void restore() throws EngineException;

    /**
     * 回填表名称
     * @param backfillTable
     */
    public void setBackfillTable(String backfillTable);

    /**
     * 回填表名称
     * @return
     */
    public String getBackfillTable();

    /**
     * 回填表主键字段名称
     * @return
     */
    public String getBackfillTablePkCol();

    /**
     * 回填表主键字段名称
     * @param backfillTablePkCol
     */
    public void setBackfillTablePkCol(String backfillTablePkCol);

    /**
     * 回填表主键值
     * @return
     */
    public String getBackfillTablePk();

    /**
     * 回填表主键值
     * @param backfillTablePk
     */
    public void setBackfillTablePk(String backfillTablePk);

    /**
     * 回填表流水号字段名称
     * @return
     */
    public String getBackfillTableKeyCol();

    /**
     * 流水号字段名称
     * @param backfillTableKeyCol
     */
    public void setBackfillTableKeyCol(String backfillTableKeyCol);

    /**
     * 回填表状态字段名称
     * @return
     */
    public String getBackfillTableStateCol();

    /**
     * 回填表状态字段名称
     * @param backfillTableStateCol
     */
    public void setBackfillTableStateCol(String backfillTableStateCol);

    /**
     * 审批时应打开的地址
     * @return
     */
    public String getWorkflowDefApproveWindow();

    /**
     * 审批时应打开的地址
     * @param workflowDefApproveWindow
     */
    public void setWorkflowDefApproveWindow(String workflowDefApproveWindow);

    /**
     * 取转单属性字段是否有数据
     * @return
     */
    public String getSwitchBillFlag();

    /**
     * 取转单属性描述
     * @return
     */
    public String getSwitchBillExplain();

    /**
     * 流程内容
     * @param content
     */
    public void setContent(String content);

    /**
     * 流程内容
     * @return
     */
    public String getContent();

    /**
     * 群组编号
     * @param resGrpNo
     */
    public void setResGrpNo(String resGrpNo);

    /**
     * 群组编号
     * @return
     */
    public String getResGrpNo();

    /*
     * 任务完成处理事件
     */
    public String getAnnTaskCompletionHandler();

    /*
     * 任务完成处理事件
     */
    public void setAnnTaskCompletionHandler(String annTaskCompletionHandler);

    /*
     * 流程实例完成处理事件
     */
    public String getAnnProcessCompletionHandler();

    /*
     * 流程实例完成处理事件
     */
    public void setAnnProcessCompletionHandler(String annProcessCompletionHandler);

    /**
     * 金额信息
     * @return
     */
    public String getAmountInfo();

    /**
     * 金额信息
     * @param amountInfo
     */
    public void setAmountInfo(String amountInfo);
}
