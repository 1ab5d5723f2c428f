-- 002 schema: the tables of the @Entity classes of com.alrivex.datamodel (MariaDB 10.11, utf8mb4,
-- lower_case_table_names=1). Generated from the entity mappings by Hibernate 5.6 (MariaDB103Dialect),
-- so hbm2ddl validate passes on it. Tables used only in SQL strings and the workflow tables live in
-- the schema-*.sql files beside this one.

create table EXP_CATEGOPRYS (
    CATSID varchar(32) not null,
    CATSNAME varchar(32),
    CREATETIME varchar(32),
    PARENTID varchar(32),
    primary key (CATSID)
) engine=InnoDB default charset=utf8mb4;

create table EXP_GOODS (
    GOODSID varchar(32) not null,
    primary key (GOODSID)
) engine=InnoDB default charset=utf8mb4;

create table GIS_LATLNG (
    GLID varchar(64) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ADDRESSFLAG varchar(1),
    GLALE varchar(64),
    GLCLICK varchar(64),
    GLCOLOR varchar(64),
    GLFONTCOLOR varchar(64),
    GLIMG varchar(64),
    GLLAT varchar(64) not null,
    GLLEVEL varchar(10),
    GLLNG varchar(64) not null,
    GLNAME varchar(64),
    GLORDER bigint,
    GLPID varchar(64),
    GLTITLE varchar(64),
    GLTYPE varchar(1) not null,
    primary key (GLID)
) engine=InnoDB default charset=utf8mb4;

create table GIS_POLYGON (
    GPGID varchar(64) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ADDRESSFLAG varchar(1),
    GPGCLICK varchar(64),
    GPGFILLCOLOR varchar(30),
    GPGLEVEL varchar(10),
    GPGNAME varchar(64),
    GPGOPACITY varchar(10),
    GPGORDER bigint,
    GPGPOINTS varchar(1024),
    GPGSTROKECOLOR varchar(30),
    GPGSTROKEWEIGHT varchar(10),
    GPGTITLE varchar(64),
    primary key (GPGID)
) engine=InnoDB default charset=utf8mb4;

create table GIS_POLYGONLIST (
    GPGCFGID varchar(64) not null,
    ADDRESSFLAG varchar(1),
    GLID varchar(64) not null,
    GPGDRAWORDER bigint not null,
    GPGID varchar(64) not null,
    primary key (GPGCFGID)
) engine=InnoDB default charset=utf8mb4;

create table GIS_POLYLINE (
    GPLID varchar(64) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ADDRESSFLAG varchar(1),
    GPLCLICK varchar(64),
    GPLLEVEL varchar(10),
    GPLNAME varchar(64),
    GPLOPACITY varchar(10),
    GPLORDER bigint,
    GPLPOINTS varchar(1024),
    GPLSTROKECOLOR varchar(30),
    GPLSTROKEWEIGHT varchar(10),
    GPLTITLE varchar(64),
    primary key (GPLID)
) engine=InnoDB default charset=utf8mb4;

create table GIS_POLYLINELIST (
    GPLCFGID varchar(64) not null,
    ADDRESSFLAG varchar(1),
    GLID varchar(64) not null,
    GPLDRAWORDER bigint not null,
    GPLID varchar(64) not null,
    primary key (GPLCFGID)
) engine=InnoDB default charset=utf8mb4;

create table LOG_MENU (
    MENULOGID varchar(32) not null,
    MENUNAME varchar(64),
    MENUNO varchar(32),
    MENUURL varchar(512),
    OPERATEDATE date,
    OPERATETIME datetime(6),
    OPERATORNAME varchar(64),
    OPERATORNO varchar(32),
    PROGRAMNO varchar(32),
    REMARK varchar(512),
    primary key (MENULOGID)
) engine=InnoDB default charset=utf8mb4;

create table LOG_QUERY (
    QUERYLOGID varchar(32) not null,
    MENUNAME varchar(64),
    MENUNO varchar(32),
    OPERATEDATE date,
    OPERATETIME datetime(6),
    OPERATORNAME varchar(64),
    OPERATORNO varchar(32),
    PROGRAMNO varchar(32),
    QUERYNAME varchar(64),
    QUERYNO varchar(32),
    QUERYSQL longtext,
    QUERYTYPE varchar(32),
    REMARK varchar(512),
    SERVICENAME varchar(128),
    SERVICENO varchar(32),
    TARGETID varchar(64),
    TARGETNAME varchar(128),
    TARGETTYPE varchar(32),
    primary key (QUERYLOGID)
) engine=InnoDB default charset=utf8mb4;

create table LOG_SERVICE_CFG (
    BUSINESSID varchar(32) not null,
    BUSINESSNAME varchar(128),
    BUSINESSNO varchar(32),
    ERRORFLAG varchar(2),
    ERRORMESSAGE varchar(2048),
    METHOD varchar(64),
    MSGTYPE varchar(32),
    OPERATETYPE varchar(32),
    OPERATEUSERID varchar(32),
    OPERATEUSERNAME varchar(64),
    PROGRAMNO varchar(32),
    REMARK varchar(512),
    REQUESTMSG longtext,
    REQUESTTIME datetime(6),
    RESPONSEMSG longtext,
    RESPONSETIME datetime(6),
    SERVICETYPE varchar(32),
    TARGETID varchar(64),
    TARGETNAME varchar(128),
    TARGETURL varchar(512),
    TIMEWAITEDSECS bigint not null,
    USERID varchar(32),
    primary key (BUSINESSID)
) engine=InnoDB default charset=utf8mb4;

create table LOG_SERVICE_LIST (
    BUSINESSID varchar(32) not null,
    STEP integer not null,
    ERRORFLAG varchar(2),
    ERRORMESSAGE varchar(2048),
    MSGTYPE varchar(32),
    OPERATETYPE varchar(32),
    OPERATEUSERID varchar(32),
    OPERATEUSERNAME varchar(64),
    REMARK varchar(512),
    REQUESTMSG longtext,
    REQUESTTIME datetime(6),
    RESPONSEMSG longtext,
    RESPONSETIME datetime(6),
    STEPNAME varchar(128),
    TARGETID varchar(64),
    TARGETNAME varchar(128),
    TARGETURL varchar(512),
    TIMEWAITEDSECS bigint not null,
    USERID varchar(32),
    primary key (BUSINESSID, STEP)
) engine=InnoDB default charset=utf8mb4;

create table PT_INFORM (
    INFORMID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    COLOR varchar(64),
    DCONTENT varchar(2048) not null,
    ORDERBY varchar(2),
    PROGRAMNO varchar(64) not null,
    SOURCEID varchar(32) not null,
    STICKFLAG varchar(2),
    TITLE varchar(64) not null,
    TYPE varchar(2) not null,
    URL varchar(64),
    primary key (INFORMID)
) engine=InnoDB default charset=utf8mb4;

create table PT_INFORMLIST (
    INFORMLISTID varchar(32) not null,
    INFORMID varchar(32) not null,
    READFLAG varchar(2),
    READTIME datetime(6),
    USERID varchar(32),
    primary key (INFORMLISTID)
) engine=InnoDB default charset=utf8mb4;

create table PT_NOTICE (
    NOTICEID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    DCONTENT varchar(2048),
    ORDERBY varchar(2),
    PROGRAMNO varchar(64) not null,
    STICKFLAG varchar(2),
    TITLE varchar(64),
    primary key (NOTICEID)
) engine=InnoDB default charset=utf8mb4;

create table PT_NOTICELIST (
    NOTICELISTID varchar(32) not null,
    NOTICEID varchar(32) not null,
    ORGID varchar(64),
    primary key (NOTICELISTID)
) engine=InnoDB default charset=utf8mb4;

create table PT_SCHEDULE (
    SCHEDULEID varchar(32) not null,
    ALLDAY varchar(8),
    BACKGROUNDCOLOR varchar(32),
    BEGINTIME datetime(6),
    DCONTENT varchar(2048),
    ENDTIME datetime(6),
    OVERDUE varchar(2),
    REMIND varchar(2),
    REMINDNUM varchar(2),
    REMINDTIME datetime(6),
    REMINDTYPE varchar(32),
    SCHTYPE varchar(32),
    TEXTCOLOR varchar(32),
    TITLE varchar(64),
    VALID varchar(2),
    primary key (SCHEDULEID)
) engine=InnoDB default charset=utf8mb4;

create table PT_SCHEDULELIST (
    SCHEDULELISTID varchar(32) not null,
    CONFIRMFLAG varchar(2),
    SCHEDULEID varchar(32) not null,
    TARGETID varchar(32),
    TYPE varchar(2),
    primary key (SCHEDULELISTID)
) engine=InnoDB default charset=utf8mb4;

create table SW_DF_WORKFLOWCONDITION (
    WORKFLOWCONDITION_ID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    EXTENSION varchar(32),
    EXTENSION1 varchar(32),
    EXTENSION2 varchar(32),
    EXTENSION3 varchar(32),
    ORGID varchar(32),
    USERID varchar(32),
    WORKFLOWLIST_ID varchar(32) not null,
    primary key (WORKFLOWCONDITION_ID)
) engine=InnoDB default charset=utf8mb4;

create table SW_DF_WORKFLOWGRP (
    GROUP_ID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ACTIONID varchar(32) not null,
    ANN_PROCESS_END_HANDLER varchar(128),
    BACKFILL_TABLE varchar(64) not null,
    BACKFILL_TABLE_KRY_COL varchar(64) not null,
    BACKFILL_TABLE_PK_COL varchar(64) not null,
    BACKFILL_TABLE_STATE_COL varchar(64) not null,
    DEFAULT_URL varchar(512),
    DIRNO varchar(32),
    DONE_URL varchar(512),
    GROUP_DISPLAYNAME varchar(128),
    GROUP_NAME varchar(128),
    GROUP_NO varchar(32),
    REMARK varchar(1024),
    SHOWFLAG varchar(2),
    TODO_URL varchar(512),
    primary key (GROUP_ID)
) engine=InnoDB default charset=utf8mb4;

create table SW_DF_WORKFLOWLIST (
    WORKFLOWLIST_ID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ANN_PROCESS_END_HANDLER varchar(128),
    ANN_PROCESS_INITIALIZA_HANDLER varchar(128),
    GROUP_ID varchar(32) not null,
    PROCESS_ID varchar(32) not null,
    REMARK varchar(1024),
    primary key (WORKFLOWLIST_ID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_AUTH_DATA_CFG (
    AUTHDATACFGID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ASSIGNID varchar(32),
    COORDINATENO varchar(32),
    DATASETID varchar(32),
    REMARK varchar(256),
    ROLEAUTHID varchar(32),
    primary key (AUTHDATACFGID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_AUTH_DATA_LIST (
    AUTHDATALISTID varchar(32) not null,
    AUTHDATACFGID varchar(32) not null,
    AXISID varchar(32),
    DATANAME varchar(128),
    DATAVALUE varchar(128),
    REMARK varchar(256),
    primary key (AUTHDATALISTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_AUTH_DELEGATE_CFG (
    AUTHDELEGATECFGID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    AGREEFLAG varchar(1),
    APPROVEFLAG varchar(1),
    AUTHDELEGATETYPE varchar(32),
    AUTHORIZEE varchar(32),
    AUTHORIZER varchar(32),
    DELEGATEFLAG varchar(1),
    ENDTIME datetime(6),
    RECYCLEFLAG varchar(1),
    REMARK varchar(256),
    STARTTIME datetime(6),
    primary key (AUTHDELEGATECFGID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_AUTH_DELEGATE_LIST (
    AUTHDELEGATELISTID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ACTIONID varchar(32) not null,
    AUTHDELEGATECFGID varchar(32) not null,
    REMARK varchar(256),
    primary key (AUTHDELEGATELISTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_AUTH_METADATA (
    AUTHMETADATAID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ASSIGNID varchar(32),
    DEFAULTAUTH varchar(2),
    METADATANO varchar(32) not null,
    REMARK varchar(256),
    ROLEAUTHID varchar(32),
    primary key (AUTHMETADATAID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_COMMENT (
    COMMENTID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    COMMENTCONTENT varchar(2048),
    COMMENTSCORE varchar(8),
    KEYNAME varchar(128),
    KEYNO varchar(64),
    KEYTYPE varchar(32),
    REPLYID varchar(32),
    primary key (COMMENTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_COORDINATE_CFG (
    COORDINATENO varchar(32) not null,
    COORDINATENAME varchar(64),
    PROGRAMNO varchar(32),
    REMARK varchar(512),
    primary key (COORDINATENO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_COORDINATE_LIST (
    AXISID varchar(32) not null,
    AXISNAME varchar(64),
    AXISSETFUNCTION varchar(128),
    AXISSETURL varchar(512),
    COORDINATENO varchar(32) not null,
    DEFAULTVALUE varchar(128),
    EXPVALUE varchar(512),
    ISINHERITANCE varchar(1),
    METADATANO varchar(32),
    REMARK varchar(512),
    primary key (AXISID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_DATASET_CFG (
    DATASETID varchar(32) not null,
    COORDINATENO varchar(32) not null,
    DATASETNAME varchar(64) not null,
    DATASETNO varchar(32) not null,
    DATASETOWNER varchar(32),
    DATASETTYPE varchar(2),
    DIRNO varchar(32),
    ISPRIVATEDATASET varchar(2),
    PROGRAMNO varchar(32),
    RELATIONSHIP varchar(512),
    REMARK varchar(512),
    primary key (DATASETID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_DATASET_DETAIL (
    DATASETDETAILID varchar(32) not null,
    AXISID varchar(32) not null,
    DATANAME varchar(128) not null,
    DATAVALUE varchar(128) not null,
    DATASETID varchar(32) not null,
    primary key (DATASETDETAILID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_DATASET_LIST (
    DATASETLISTID varchar(32) not null,
    AXISID varchar(32) not null,
    DATABOUND varchar(1),
    DATASQL varchar(2048),
    DATATYPE varchar(1) not null,
    DATASETID varchar(32) not null,
    ISUSERDEFINED varchar(1),
    REMARK varchar(512),
    primary key (DATASETLISTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_DICTIONARY_CFG (
    DICID varchar(32) not null,
    DICNAME varchar(128) not null,
    DICTYPE varchar(2) not null,
    DIRNO varchar(32),
    LOADTYPE varchar(2) not null,
    QUERYNO varchar(32),
    REMARK varchar(256),
    primary key (DICID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_DICTIONARY_LIST (
    CODE varchar(32) not null,
    DICID varchar(32) not null,
    DICLISTGROUP varchar(256),
    IMGNAME varchar(64),
    NAME varchar(128),
    NAME1 varchar(128),
    NAME2 varchar(128),
    NAME3 varchar(128),
    NAME4 varchar(128),
    ORDERBY integer,
    primary key (CODE, DICID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_DIR (
    DIRID varchar(32) not null,
    DIRNO varchar(32) not null,
    DIRTYPE varchar(32) not null,
    primary key (DIRID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_DOCUMENT (
    DOCUMENTID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    CHECKFLAG varchar(1),
    COMMENTID varchar(32),
    DIRNO varchar(32),
    DOCCONTENT longblob,
    DOCUMENTTYPE varchar(32),
    EXTENSION varchar(32),
    KEYNO varchar(64),
    KEYTYPE varchar(32),
    ORDERBY integer,
    PATH varchar(512),
    SAVETYPE varchar(1),
    primary key (DOCUMENTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_IMP (
    IMPNO varchar(32) not null,
    DIRNO varchar(64),
    IMPEXTENSION1 varchar(128),
    IMPEXTENSION2 varchar(128),
    IMPKEYS varchar(256),
    IMPNAME varchar(64) not null,
    IMPSCHEMA varchar(32),
    IMPTABLE varchar(64),
    IMPTYPE varchar(2),
    REMARK varchar(256),
    primary key (IMPNO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_IMPLIST (
    IMPLISTID varchar(32) not null,
    COLUMNNAME varchar(32) not null,
    DATEFORMAT varchar(32),
    DECIMALSIZE varchar(5),
    DICID varchar(32),
    DICIMPTYPE varchar(32),
    DISPNAME varchar(64) not null,
    FLDSORTING varchar(32),
    IDFORMAT varchar(2),
    IMPNO varchar(32) not null,
    INTSIZE varchar(5),
    ISCHECK varchar(1),
    MAXSIZE varchar(5),
    METADATANO varchar(32),
    MINSIZE varchar(5),
    NULLABLE varchar(1),
    ORDERBY integer,
    primary key (IMPLISTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_KIT_ASSIGN (
    ASSIGNID varchar(32) not null,
    KEYNAME varchar(128),
    KEYNO varchar(32),
    KEYTYPE varchar(2),
    KITID varchar(32) not null,
    REMARK varchar(512),
    primary key (ASSIGNID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_KIT_SERVICE (
    KITID varchar(32) not null,
    HREF varchar(512),
    IMG varchar(32),
    IMGBIG varchar(32),
    IMGDIS varchar(32),
    JSHREF varchar(512),
    KITNAME varchar(64) not null,
    KITNAME1 varchar(64),
    KITNAME2 varchar(64),
    KITNAME3 varchar(64),
    KITNAME4 varchar(64),
    KITNO varchar(32) not null,
    KITTYPE varchar(32),
    NAMESHOW varchar(64),
    ORDERBY varchar(8),
    PROGRAMNO varchar(32) not null,
    REMARK varchar(512),
    primary key (KITID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_MENU_ASSIGN (
    ASSIGNID varchar(32) not null,
    KEYNAME varchar(128),
    KEYNO varchar(32),
    KEYTYPE varchar(2),
    MENUID varchar(32) not null,
    REMARK varchar(512),
    primary key (ASSIGNID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_MENU_CONTEXT (
    CONTEXTID varchar(32) not null,
    DISPLAYFLAG varchar(2),
    MENUID varchar(32) not null,
    ORDERBY integer,
    USERID varchar(32) not null,
    primary key (CONTEXTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_MENU_SERVICE (
    MENUID varchar(32) not null,
    BGCOLOR varchar(64),
    HOTKEY varchar(32),
    HREF varchar(512),
    HREFIFRAMEFLAG varchar(2),
    HREFPAD varchar(512),
    HREFPHONE varchar(512),
    HREFPROGRAMNO varchar(32),
    IMG varchar(32),
    IMGBIG varchar(32),
    IMGDIS varchar(32),
    INDEXPATH varchar(512),
    INDEXURL varchar(512),
    LEFTMENUFLAG varchar(2),
    MENUNO varchar(32) not null,
    MENUTYPE varchar(32),
    MODULEID varchar(32),
    MODULENAME varchar(256),
    NAME varchar(64) not null,
    NAME1 varchar(64),
    NAME2 varchar(64),
    NAME3 varchar(64),
    NAME4 varchar(64),
    NAMESHOW varchar(64),
    ORDERBY integer,
    PROGRAMNO varchar(32) not null,
    REMARK varchar(512),
    SERVICENO varchar(32),
    SUPMENUNO varchar(32),
    TOPMENUFLAG varchar(2),
    primary key (MENUID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_METADATA_ASSIGN (
    ASSIGNID varchar(32) not null,
    BOUNDTYPE varchar(2) not null,
    BOUNDTYPENAME varchar(32) not null,
    KEYNAME varchar(128),
    KEYNO varchar(32),
    KEYTYPE varchar(2),
    METADATANO varchar(32) not null,
    PROGRAMNO varchar(32),
    primary key (ASSIGNID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_METADATA_CFG (
    METADATANO varchar(32) not null,
    DATEFORMAT varchar(32),
    DECIMALSIZE bigint,
    DEFAULTVALUE varchar(128),
    DICTIONARYID varchar(32),
    DICTIONARYQUERYNO varchar(32),
    DICTIONARYTYPE varchar(2),
    DICTIONARYURL varchar(128),
    DIRNO varchar(32),
    FLDSORTING varchar(32),
    IDFORMAT bigint,
    INTSIZE bigint,
    ISCHECK varchar(1),
    ISDEFAULT varchar(1) not null,
    ISDICTIONARY varchar(1) not null,
    ISUPDATE varchar(1),
    MAXSIZE bigint,
    METADATACODE varchar(32) not null,
    METADATANAME varchar(64) not null,
    MINSIZE bigint,
    NULLABLE varchar(2),
    PROGRAMNO varchar(32),
    RANDOMFLAG varchar(32),
    REMARK varchar(512),
    primary key (METADATANO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_MODULE (
    MODULEID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    MODULENAME varchar(256) not null,
    MODULENO varchar(32) not null,
    ORDERBY integer,
    PROGRAMNO varchar(32) not null,
    REMARK varchar(512),
    SUPMODULENO varchar(32),
    primary key (MODULEID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_MODULE_ACTION (
    ACTIONID varchar(32) not null,
    ACTIONNAME varchar(256),
    ACTIONNO varchar(32) not null,
    MODULEID varchar(32) not null,
    primary key (ACTIONID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_ORGANIZATION_CFG (
    ORGID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ADDRESS varchar(64),
    CA varchar(2048),
    DEPARTMENT varchar(32),
    FAX varchar(32),
    MAILADDRESS varchar(64),
    ORGNAME varchar(64),
    ORGNO varchar(32) not null,
    PIN varchar(512),
    POSTMARK varchar(12),
    SUPORGID varchar(32),
    TEL varchar(32),
    TEL1 varchar(32),
    TEL2 varchar(32),
    TEL3 varchar(32),
    USERORDER integer,
    primary key (ORGID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_ORGANIZATION_LIST (
    ORGLISTID varchar(32) not null,
    ISMAINORG varchar(1),
    ORGID varchar(32) not null,
    USERID varchar(32) not null,
    primary key (ORGLISTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_PROGRAM (
    PROGRAMNO varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ACCOUNT varchar(1),
    DOMAININFO varchar(128),
    FRAMEURL varchar(128),
    INNERIP varchar(32),
    ISCLUSTER varchar(1),
    ISEFRAME varchar(1),
    ISPLATFORMSHOW varchar(1),
    ISPOP varchar(1),
    JNDIPORT varchar(32),
    LOGINPARAM varchar(128),
    LOGINURL varchar(128),
    ORDERBY integer,
    OUTERIP varchar(32),
    PROGRAMNAME varchar(256) not null,
    REMARK varchar(256),
    SERVERTYPE varchar(2),
    SYSURL varchar(128),
    VUEDOMAIN varchar(128),
    VUEINNERIP varchar(32),
    VUEOUTERIP varchar(32),
    VUEPORT varchar(32),
    VUEROOT varchar(128),
    WEBPORT varchar(32),
    WEBROOT varchar(128),
    primary key (PROGRAMNO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_PROGRAM_ASSIGN (
    ASSIGNID varchar(32) not null,
    KEYNAME varchar(128),
    KEYNO varchar(32),
    KEYTYPE varchar(2),
    PROGRAMNO varchar(32) not null,
    REMARK varchar(512),
    primary key (ASSIGNID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_PROGRAM_UPDATE (
    UPDATEID varchar(32) not null,
    PROGRAMNO varchar(32) not null,
    PUBLISHFLAG varchar(1),
    UPDATEFILE longblob,
    UPDATEFILENAME varchar(256),
    VERSION varchar(32),
    primary key (UPDATEID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_QUERY_CFG (
    QUERYNO varchar(32) not null,
    ATTACHFOOTER varchar(512),
    ATTACHHEADER varchar(512),
    ATTACHSTAT varchar(64),
    COORDINATENO varchar(32),
    DIRNO varchar(32),
    EXTQUERYCLASS varchar(128),
    ISCOUNT varchar(1) not null,
    PROGRAMNO varchar(32) not null,
    QUERYNAME varchar(64) not null,
    QUERYSQL longtext,
    QUERYSQLREMARK varchar(512),
    QUERYTYPE varchar(2) not null,
    REMARK varchar(512),
    RESGRPNO varchar(64),
    SCRIPT longtext,
    SQLDB2 longtext,
    SQLMYSQL longtext,
    SQLORACLE longtext,
    SQLSQLSERVER2000 longtext,
    SQLSQLSERVER2005 longtext,
    primary key (QUERYNO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_QUERY_LIST (
    FLDNAME varchar(64) not null,
    QUERYNO varchar(32) not null,
    QUERYWINDOW varchar(64) not null,
    ATTACHCHECK varchar(64),
    ATTACHDOPOP varchar(64),
    ATTACHEDIT varchar(64),
    ATTACHSTAT varchar(64),
    COLUMNNAME varchar(32),
    CONDITIONORDER bigint,
    CONDITIONQUERY varchar(256),
    CONDITIONRELATION varchar(32),
    CONDITIONTYPE varchar(2),
    DCHECKMETHOD varchar(32),
    DATEFORMAT varchar(32),
    DECIMALSIZE varchar(5),
    DICGROUP varchar(32),
    DICID varchar(32),
    DISPALIGN varchar(1),
    DISPDATAEXP1 varchar(128),
    DISPDATAEXP2 varchar(128),
    DISPDATASTYLE varchar(64),
    DISPFORMAT varchar(64),
    DISPORDER bigint,
    DISPSTATE varchar(16),
    DISPTITLE varchar(32),
    DISPTITLE1 varchar(32),
    DISPTITLE2 varchar(32),
    DISPTITLE3 varchar(32),
    DISPTITLE4 varchar(32),
    DISPTITLEEXP1 varchar(128),
    DISPTITLEEXP2 varchar(128),
    DISPTYPE varchar(2),
    DISPWIDTH bigint,
    DISPWIDTHEXT varchar(32),
    EDITRENDERER varchar(32),
    EXPORDER bigint,
    EXPTITLE varchar(32),
    FLDSORTING varchar(32),
    FLDTYPE varchar(32),
    FORMULA varchar(256),
    HYPERLINKTYPE varchar(1),
    IDFORMAT varchar(2),
    IMPQUERY varchar(32),
    INTSIZE varchar(5),
    ISAPOSTROPHE varchar(1),
    ISAUTOSTAT varchar(1),
    ISCHECK varchar(1),
    ISCHECKER varchar(1),
    ISCONDITION varchar(1) not null,
    ISDISP varchar(1) not null,
    ISEXP varchar(1) not null,
    ISHIDDEN varchar(1),
    ISHYPERLINK varchar(1),
    ISINPUT varchar(1),
    ISMETADATASTYLE varchar(1),
    ISPAGEGROUP varchar(1),
    ISSORT varchar(1) not null,
    ISSPLIT varchar(1),
    ISSTAT varchar(1),
    MAXSIZE varchar(5),
    METADATANO varchar(32),
    MINSIZE varchar(5),
    NULLABLE varchar(1),
    ONBLUR varchar(32),
    ONCHANGE varchar(32),
    ONCLICK varchar(64),
    ONDBLCLICK varchar(32),
    ONFOUSE varchar(32),
    ONKEYDOWN varchar(32),
    ONKEYPRESS varchar(32),
    ONMOUSEOVER varchar(32),
    ONMOUSEUP varchar(32),
    ONSELECT varchar(32),
    ORDERBY bigint not null,
    PAGEFILTER varchar(32),
    PROMPT varchar(128),
    RENDERER varchar(32),
    SORTORDER bigint,
    SORTTYPE varchar(2),
    STATMETHOD varchar(32),
    STATREMARK varchar(32),
    STATTYPE varchar(1),
    TCHECKMETHOD varchar(32),
    primary key (FLDNAME, QUERYNO, QUERYWINDOW)
) engine=InnoDB default charset=utf8mb4;

create table SYS_ROLE (
    ROLENO varchar(32) not null,
    VALID varchar(2),
    primary key (ROLENO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_ROLE_ASSIGN (
    ASSIGNID varchar(32) not null,
    KEYNAME varchar(128),
    KEYNO varchar(32),
    KEYTYPE varchar(2),
    REMARK varchar(512),
    ROLENO varchar(32) not null,
    primary key (ASSIGNID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_ROLE_AUTH (
    ROLEAUTHID varchar(32) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    ACTIONID varchar(32) not null,
    COORDINATENO varchar(32),
    DATASETID varchar(32),
    DEFAULTBOUND varchar(2),
    REMARK varchar(256),
    ROLENO varchar(32) not null,
    primary key (ROLEAUTHID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_SERVICE_ASSIGN (
    SERVICEASSIGNID varchar(32) not null,
    BUSINESSCFGID varchar(32) not null,
    KEYNAME varchar(128),
    KEYNO varchar(32),
    KEYTYPE varchar(2),
    REMARK varchar(512),
    primary key (SERVICEASSIGNID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_SERVICE_CFG (
    BUSINESSCFGID varchar(32) not null,
    BUSINESSNO varchar(32),
    PROGRAMNO varchar(32),
    primary key (BUSINESSCFGID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_SERVICE_LIST (
    BUSINESSLISTID varchar(32) not null,
    BUSINESSCFGID varchar(32),
    METHOD varchar(64),
    primary key (BUSINESSLISTID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_USER_GROUP_CFG (
    GROUPNO varchar(32) not null,
    DIRNO varchar(32),
    GROUPNAME varchar(64) not null,
    PROGRAMNO varchar(32) not null,
    REMARK varchar(512),
    SUPGROUPNO varchar(32),
    primary key (GROUPNO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_USER_GROUP_LIST (
    GROUPNO varchar(32) not null,
    USERID varchar(32) not null,
    ADMINFLAG varchar(1),
    REMARK varchar(512),
    VAILDDATEEND datetime(6),
    VAILDDATESTART datetime(6),
    primary key (GROUPNO, USERID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_USER_LOG (
    LOGID varchar(64) not null,
    CREATETIME datetime(6),
    CREATEUSERID varchar(32),
    CREATEUSERNAME varchar(64),
    UPDATETIME datetime(6),
    UPDATEUSERID varchar(32),
    UPDATEUSERNAME varchar(64),
    VALID varchar(2),
    BUSINESSNO varchar(32),
    BUSINESSNAME varchar(128),
    BUSINESSTABLE varchar(128),
    BUSINESSTABLEKEY varchar(128),
    LOGIP varchar(32),
    LOGREMARK varchar(1024),
    LOGTYPE varchar(2) not null,
    LOGDATE varchar(10) not null,
    LOGINMETHOD varchar(2),
    primary key (LOGID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_USER_LOGIN_RULE (
    RULENO varchar(32) not null,
    BEGINIP varchar(16) not null,
    DOMAINNAME varchar(128),
    ENDIP varchar(16) not null,
    ISDOMAIN varchar(2) not null,
    PROGRAMNO varchar(32) not null,
    REMARK varchar(512),
    RULENAME varchar(128) not null,
    RULETYPE varchar(2) not null,
    primary key (RULENO)
) engine=InnoDB default charset=utf8mb4;

create table SYS_USER_SERVICE (
    USERID varchar(32) not null,
    ADDRESS varchar(64),
    BUSYPHOTO longblob,
    CA varchar(2048),
    CANCELDATE datetime(6),
    CHECKID varchar(32),
    CLASSID varchar(32),
    DEPARTMENT varchar(32),
    DEPARTMENTNAME varchar(64),
    FAX varchar(32),
    FONTSIZEPREFERENCE varchar(16),
    IPADDR varchar(32),
    ISADMIN varchar(2),
    ISCANCEL varchar(2),
    ISDEBUG varchar(2),
    ISIPBIND varchar(2),
    ISUSERSQL varchar(2),
    LANGUAGE varchar(32),
    MACADDR varchar(32),
    MAILADDRESS varchar(64),
    OFFLINEPHOTO longblob,
    PASSWORD varchar(1024),
    PHOTO longblob,
    PIN varchar(512),
    POST varchar(64),
    POSTMARK varchar(12),
    PROGRAMNO varchar(32) not null,
    SCROLLFLAG varchar(2),
    SCROLLORDER bigint,
    SUPUSERID varchar(32),
    TEL varchar(32),
    TEL1 varchar(32),
    TEL2 varchar(32),
    TEL3 varchar(32),
    UNIT varchar(32),
    UNITNAME varchar(64),
    USERID1 varchar(32),
    USERID2 varchar(32),
    USERID3 varchar(32),
    USERID4 varchar(32),
    USERID5 varchar(32),
    USERINFOS varchar(256),
    USERNAME varchar(64) not null,
    USERORDER integer,
    USERSQL longtext,
    primary key (USERID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_USER_SSO (
    SSOID varchar(64) not null,
    CREATETIME datetime(6),
    EXTUSERID varchar(256),
    EXTUSERINFO varchar(2048),
    ISEXTUSER varchar(32),
    LOGINTIME datetime(6),
    LOGINTYPE varchar(2),
    PARENTSSOID varchar(32),
    REFRESHTOKEN varchar(32),
    SSOFLAG varchar(64) not null,
    SSOREMARK varchar(1024),
    USERID varchar(32) not null,
    USERINFO varchar(2048),
    primary key (SSOID)
) engine=InnoDB default charset=utf8mb4;

create table SYS_WEIXIN_TOKEN (
    APPID varchar(64) not null,
    TOKENTYPE varchar(2) not null,
    ACCESSTOKENTIME bigint not null,
    TOKEN varchar(512),
    primary key (APPID, TOKENTYPE)
) engine=InnoDB default charset=utf8mb4;

alter table SYS_DATASET_CFG add constraint UK_SYS_DATASET_CFG_DATASETNO unique (DATASETNO);
alter table SYS_DIR add constraint UK_SYS_DIR_DIRNO_DIRTYPE unique (DIRNO, DIRTYPE);
alter table SYS_KIT_SERVICE add constraint UK_SYS_KIT_SERVICE_KITNO_PROGRAMNO unique (KITNO, PROGRAMNO);
alter table SYS_MENU_SERVICE add constraint UK_SYS_MENU_SERVICE_MENUNO_PROGRAMNO unique (MENUNO, PROGRAMNO);
alter table SYS_ORGANIZATION_CFG add constraint UK_SYS_ORGANIZATION_CFG_ORGNO unique (ORGNO);
