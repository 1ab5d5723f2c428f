-- 002 schema: the runtime tables of the workflow engine (MariaDB, utf8mb4, lower_case_table_names=1).
-- They follow the entity mappings of com.alrivex.module.comp.workflow.engine.impl; the columns the
-- engine does not write (SUSPENDED, TARGET_ACTIVITY_ID, CAN_BE_WITHDRAWN of SW_RT_TASKINSTANCE) are
-- read by the history graph's SQL. STATE columns are integers (the graph casts them to Integer).

-- 流程实例：STATE 0 初始化，1 运行中，7 完成，9 取消，10 退回，11 撤销；SWITCHBILLFLAG 'S' 已改单
create table SW_RT_PROCESSINSTANCE (
    ID varchar(64) not null,
    PROCESS_ID varchar(128) not null,
    VERSION integer not null,
    NAME varchar(128),
    DISPLAY_NAME varchar(128),
    STATE integer,
    SUSPENDED bit(1),
    CREATOR_ID varchar(32),
    CREATOR_NAME varchar(64),
    CREATED_TIME datetime(6),
    STARTED_TIME datetime(6),
    END_TIME datetime(6),
    EXPIRED_TIME datetime(6),
    PARENT_PROCESSINSTANCE_ID varchar(64),
    PARENT_TASKINSTANCE_ID varchar(64),
    PROCESS_MODULE_ID varchar(64),
    AUTH_POINT_ID varchar(64),
    AUTH_MAP varchar(4000),
    START_PROCESS_AC_UNIT varchar(256),
    START_PROCESS_DEP varchar(256),
    AGENT_ID varchar(32),
    AGENT_NAME varchar(64),
    ABORT_ID varchar(32),
    ABORT_NAME varchar(64),
    LAST_DISPLAY_NAME_TASK varchar(128),
    LAST_COMMENTS_TASK varchar(1024),
    BACKFILL_TABLE varchar(64),
    BACKFILL_TABLE_PK_COL varchar(64),
    BACKFILL_TABLE_PK varchar(64),
    BACKFILL_TABLE_KEY_COL varchar(64),
    BACKFILL_TABLE_STATE_COL varchar(64),
    WORKFLOW_DEF_APPROVE_WINDOW varchar(512),
    SWITCHBILLFLAG varchar(2),
    SWITCHBILLEXPLAIN varchar(512),
    CONTENT varchar(4000),
    RES_GRP_NO varchar(64),
    ANN_TASK_COMPLETION_HANDLER varchar(256),
    ANN_PROCESS_COMPLETION_HANDLER varchar(256),
    AMOUNT_INFO varchar(256),
    primary key (ID),
    key IDX_SW_RT_PROCESSINSTANCE_PROC (PROCESS_ID, VERSION)
) engine=InnoDB default charset=utf8mb4;

-- 任务实例：STATE 1 运行中，7 完成，9 撤销；STEP_NUMBER 为进入环节的步骤号
create table SW_RT_TASKINSTANCE (
    ID varchar(32) not null,
    TASK_ID varchar(256) not null,
    ACTIVITY_ID varchar(256) not null,
    NAME varchar(128),
    DISPLAY_NAME varchar(128),
    STATE integer not null,
    SUSPENDED integer default 0,
    TASK_TYPE varchar(16),
    ASSIGNMENT_STRATEGY varchar(16),
    PROCESSINSTANCE_ID varchar(64) not null,
    PROCESS_ID varchar(128),
    VERSION integer,
    TARGET_ACTIVITY_ID varchar(256),
    FROM_ACTIVITY_ID varchar(256),
    STEP_NUMBER integer not null,
    CAN_BE_WITHDRAWN integer default 0,
    CREATED_TIME datetime(6),
    END_TIME datetime(6),
    primary key (ID),
    key IDX_SW_RT_TASKINSTANCE_PI (PROCESSINSTANCE_ID)
) engine=InnoDB default charset=utf8mb4;

-- 工作项：STATE 0 待签收，1 已签收，7 已完成，9 已撤销
create table SW_RT_WORKITEM (
    ID varchar(32) not null,
    TASKINSTANCE_ID varchar(32) not null,
    PROCESSINSTANCE_ID varchar(64) not null,
    STATE integer not null,
    ACTOR_ID varchar(32),
    ACTOR_NAME varchar(64),
    CLAIMED_ACTOR_ID varchar(32),
    CLAIMED_ACTOR_NAME varchar(64),
    CREATED_TIME datetime(6),
    CLAIMED_TIME datetime(6),
    END_TIME datetime(6),
    COMMENTS varchar(1024),
    EXT_COMMENTS varchar(1024),
    DISPLAY_NAME_TASK varchar(128),
    WORKVIEW varchar(32),
    WORKURL varchar(512),
    primary key (ID),
    key IDX_SW_RT_WORKITEM_TI (TASKINSTANCE_ID),
    key IDX_SW_RT_WORKITEM_ACTOR (ACTOR_ID, STATE)
) engine=InnoDB default charset=utf8mb4;

-- 令牌：停在运行中的环节上，或在同步器上等待其他输入转移的令牌（ALIVE 0 为不满足条件分支上的死令牌）
create table SW_RT_TOKEN (
    ID varchar(32) not null,
    PROCESSINSTANCE_ID varchar(64) not null,
    NODE_ID varchar(256) not null,
    ALIVE bit(1) not null,
    STEP_NUMBER integer not null,
    FROM_ACTIVITY_ID varchar(256),
    primary key (ID),
    key IDX_SW_RT_TOKEN_PI (PROCESSINSTANCE_ID)
) engine=InnoDB default charset=utf8mb4;

-- 流程变量：VALUE 为文本，VALUE_TYPE 为读回时的类型
create table SW_RT_PROCINST_VAR (
    ID varchar(32) not null,
    PROCESSINSTANCE_ID varchar(64) not null,
    NAME varchar(128) not null,
    VALUE varchar(4000),
    VALUE_TYPE varchar(32),
    primary key (ID),
    key IDX_SW_RT_PROCINST_VAR_PI (PROCESSINSTANCE_ID)
) engine=InnoDB default charset=utf8mb4;

-- 流程走向：TYPE Transition、Loop 或 Reject；转移的 MINOR_NUMBER 从同步器出发为 1，到达同步器为 2，环节之间为 0
create table SW_HIST_TRACE (
    ID varchar(32) not null,
    PROCESSINSTANCE_ID varchar(64) not null,
    STEP_NUMBER integer not null,
    MINOR_NUMBER integer not null,
    TYPE varchar(16) not null,
    EDGE_ID varchar(256),
    FROM_NODE_ID varchar(256),
    TO_NODE_ID varchar(256),
    primary key (ID),
    key IDX_SW_HIST_TRACE_PI (PROCESSINSTANCE_ID)
) engine=InnoDB default charset=utf8mb4;
