/*
 * Holds what the start check picks: the group backfill table and its columns, the approval window,
 * the authorization point, the process id, two completion handler names and the remark text.
 */
package com.alrivex.module.comp.workflow.engine.auth;

public class ProcessAuthParam {
    public String processModuleId;
    public String annProcessCompletionHandler;
    public String backfillTable;
    public String backfillTablePkCol;
    public String backfillTableKeyCol;
    public String backfillTableStateCol;
    public String authPointId;
    public String workflowDefApproveWindow;
    public String processId;
    public String annTaskCompletionHandler;
    public String content;
}
