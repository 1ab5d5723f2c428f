-- 002 schema: the workflow tables that are not @Entity classes of com.alrivex.datamodel
-- (MariaDB, utf8mb4, lower_case_table_names=1). SW_DF_WORKFLOWDEF, SW_APPLY_HIS and SW_SWITCHBILL_HIS
-- follow the entity mappings of com.alrivex.module.comp.workflow.engine.definition (hbm2ddl validate
-- passes on them). SW_DF_WORKFLOWGRP/LIST/CONDITION are entity tables and live in schema.sql.

-- 流程定义：流程内容（流程设计器的 mxGraph xml）存在 CONTENT 中；STATE 0 未发布，1 已发布
create table SW_DF_WORKFLOWDEF (
    ID varchar(32) not null,
    PROCESS_ID varchar(128) not null,
    VERSION integer not null,
    DISPLAY_NAME varchar(128),
    DESCRIPTION varchar(1024),
    STATE integer,
    SHOWFLAG integer,
    DEFINITION_TYPE varchar(32),
    UPLOAD_USER varchar(32),
    UPLOAD_TIME datetime(6),
    TYPE_ID varchar(32),
    DIRNO varchar(32),
    CONTENT longtext,
    primary key (ID),
    key IDX_SW_DF_WORKFLOWDEF_PROC (PROCESS_ID, VERSION)
) engine=InnoDB default charset=utf8mb4;

-- 发起审批的记录
create table SW_APPLY_HIS (
    APPLY_ID varchar(64) not null,
    START_PROCESSINSTANCE_ID varchar(64) not null,
    APPLY_TIME datetime(6) not null,
    primary key (APPLY_ID)
) engine=InnoDB default charset=utf8mb4;

-- 改单后重新发起时前后流程实例的对应
create table SW_SWITCHBILL_HIS (
    SWH_ID varchar(64) not null,
    PROCESSINSTANCE_ID varchar(64) not null,
    PRE_PROCESSINSTANCE_ID varchar(64),
    SWHEXPLAIN varchar(512),
    REMARK varchar(512),
    primary key (SWH_ID)
) engine=InnoDB default charset=utf8mb4;

