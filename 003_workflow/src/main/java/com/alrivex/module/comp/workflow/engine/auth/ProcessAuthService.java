/*
 * Decides which workflow definition a business document starts under, and which users may handle a
 * task step. The start check reads every process definition in the requested group and their start
 * conditions, and orders the conditions by precedence. For the first condition that covers the
 * starter, it asks each candidate definition's initialization handler whether it accepts the
 * document; handlers are created by class name through getBean, and exactly one acceptance is
 * required. The task check resolves a module action and a role to codes, asks the authority
 * service for the bound users, and turns each approver and agent pair into an Actor. Collaborators
 * are fetched from the Spring context on each call, and the class has no fields.
 */
package com.alrivex.module.comp.workflow.engine.auth;

import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.module.SysModule;
import com.alrivex.datamodel.module.SysModuleAction;
import com.alrivex.datamodel.role.SysRole;
import com.alrivex.datamodel.user.SysUserService;
import com.alrivex.datamodel.workflow.SysWorkFlowCondition;
import com.alrivex.datamodel.workflow.SysWorkFlowGRP;
import com.alrivex.datamodel.workflow.SysWorkFlowList;
import com.alrivex.module.comp.authority.bs.IAuthBS;
import com.alrivex.module.comp.module.bs.IModuleBS;
import com.alrivex.module.comp.module.dto.ModuleActionDTO;
import com.alrivex.module.comp.module.dto.ModuleDTO;
import com.alrivex.module.comp.organization.bs.IOrganizationBS;
import com.alrivex.module.comp.role.bs.IRoleBS;
import com.alrivex.module.comp.role.dto.RoleDTO;
import com.alrivex.module.comp.user.bs.IUserBS;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.module.comp.workflow.bs.IWorkFlowBS;
import com.alrivex.module.comp.workflow.dto.WorkFlowGRPDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowListDTO;
import com.alrivex.module.comp.workflow.engine.IProcessInitializationHandler;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 检查是否可以启动流程以及流程参数的实现
 */
public class ProcessAuthService implements IProcessAuthService {

    /**
     * Returns the group and process settings of the single definition whose start condition covers
     * the starter and whose initialization handler accepts the document. Throws BusinessException
     * when an input is missing, when the group has no definitions, when no definition accepts, or
     * when more than one candidate of one condition accepts.
     */
    @Override
    public ProcessAuthParam checkStartProcessAuth(String processInstanceId, String businessId, Map<String, String> businessMap,String modelNo, String userId,
                                                  String orgId, String cellId) throws BusinessException{

        // Organization cache used for the user and organization containment checks in the scope
        // matching below.
        IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
        SysWorkFlowList outSw003 = null;
        SysWorkFlowGRP outSw001 = new SysWorkFlowGRP();
        IOrganizationBS orgImpl = (IOrganizationBS) SpringHelper.getBean("OrganizationBS");
        IUserBS userImpl = (IUserBS) SpringHelper.getBean("UserBS");
        // Starter kind, built from which of userId, cellId and orgId are non-empty; for example,
        // userId and orgId given with cellId empty gives USER AND ORG.
        String strInitType = "";
        
        if (StringHelper.isEmpty(processInstanceId))
        {
            throw new BusinessException("processInstanceId不可为空。");
        }
        if (StringHelper.isEmpty(businessId))
        {
            throw new BusinessException("businessId不可为空。");
        }
        if (StringHelper.isEmpty(modelNo))
        {
            throw new BusinessException("modelNo不可为空。");
        }
        // At least one identity is needed to decide the starter kind below.
        if (StringHelper.isEmpty(userId) && StringHelper.isEmpty(orgId) && StringHelper.isEmpty(cellId))
        {
            throw new BusinessException("userId,orgId,cellId不可全为空。");
        }
        
        // Each non-empty combination gets its own kind, but only USER, ORG and USER AND ORG are
        // matched against conditions later. A kind involving a cell therefore never finds a
        // definition and ends in the no-applicable-process exception.
        if (!StringHelper.isEmpty(userId) && StringHelper.isEmpty(cellId) && StringHelper.isEmpty(orgId))
        {
            strInitType = "USER";
        }
        else if (StringHelper.isEmpty(userId) && !StringHelper.isEmpty(cellId) && StringHelper.isEmpty(orgId))
        {
            strInitType = "CELL";
        }
        else if (StringHelper.isEmpty(userId) && StringHelper.isEmpty(cellId) && !StringHelper.isEmpty(orgId))
        {
            strInitType = "ORG";
        }
        else if (StringHelper.isEmpty(userId) && !StringHelper.isEmpty(cellId) && !StringHelper.isEmpty(orgId))
        {
            strInitType = "CELL AND ORG";
        }
        else if (!StringHelper.isEmpty(userId) && !StringHelper.isEmpty(cellId) && StringHelper.isEmpty(orgId))
        {
            strInitType = "USER AND CELL";
        }
        else if (!StringHelper.isEmpty(userId) && StringHelper.isEmpty(cellId) && !StringHelper.isEmpty(orgId))
        {
            strInitType = "USER AND ORG";
        }
        else if (!StringHelper.isEmpty(userId) && !StringHelper.isEmpty(cellId) && !StringHelper.isEmpty(orgId))
        {
            strInitType = "USER AND CELL AND ORG";
        }
        else
        {
            throw new BusinessException("传入参数OCU_ID错误.");
        }
        
        // Loads every process definition of the group whose GROUP_NO equals modelNo; single quotes
        // are doubled so the value stays one SQL string literal.
        String Sql = "  select t.* "
                + "    from  SW_DF_WORKFLOWLIST t ,SW_DF_WORKFLOWGRP t1 where t1.GROUP_NO = '" + modelNo.replace("'", "''") + "' and t1.GROUP_ID = t.GROUP_ID ";
       
        List<SysWorkFlowList> sysWorkFlowLists = null;
        //execute
        sysWorkFlowLists = DBQueryExecution.executeQuery(Sql, SysWorkFlowList.class);
        
        if (sysWorkFlowLists != null && !sysWorkFlowLists.isEmpty())
        {
            String workflowlistIdPkg = "";
            // Builds a quoted, comma-separated id list for the IN clause; for example, ids A and B
            // give 'A','B', once the trailing comma is cut two steps below.
            for(SysWorkFlowList sysWorkFlowList1:sysWorkFlowLists)
            {
                workflowlistIdPkg = workflowlistIdPkg +"'"+ sysWorkFlowList1.getWorkFlowList_Id()+"'"+","; 
            }
            if (StringHelper.isEmpty(workflowlistIdPkg))
            {
                throw new BusinessException("流程组没有对应的具体流程");
            }
            workflowlistIdPkg = workflowlistIdPkg.substring(0,workflowlistIdPkg.length()-1);
            // Fetches the start conditions of all these definitions in one query; each condition
            // row names a user, an organization or both, plus the definition it opens.
            Sql = "  select t.* "
                    + "    from  SW_DF_WORKFLOWCONDITION t where WORKFLOWLIST_ID in ( " 
                    + workflowlistIdPkg + ")";
            List<SysWorkFlowCondition> sysWorkFlowConditions1 = new ArrayList<SysWorkFlowCondition>();
            //execute
            sysWorkFlowConditions1 = DBQueryExecution.executeQuery(Sql, SysWorkFlowCondition.class);

            List<SysWorkFlowCondition> sw004UCOList = new ArrayList<SysWorkFlowCondition>();
            List<SysWorkFlowCondition> sw004UCList = new ArrayList<SysWorkFlowCondition>();
            List<SysWorkFlowCondition> sw004UOList = new ArrayList<SysWorkFlowCondition>();
            List<SysWorkFlowCondition> sw004COList = new ArrayList<SysWorkFlowCondition>();
            List<SysWorkFlowCondition> sw004UserList = new ArrayList<SysWorkFlowCondition>();
            List<SysWorkFlowCondition> sw004CellList = new ArrayList<SysWorkFlowCondition>();
            List<SysWorkFlowCondition> sw004OrgList = new ArrayList<SysWorkFlowCondition>();
            List<SysWorkFlowCondition> sortedSw004OrgList = new ArrayList<SysWorkFlowCondition>();
            
            
            //由于无法确定数据库是否会回传相应的字段，且该字段在pojo中为string，为防止在操作NULL值时报错，添加非空判断。
            for (SysWorkFlowCondition i : sysWorkFlowConditions1)
            {
                // Rows with both a user and an organization go to the combined list, and user-only
                // and organization-only rows go to their own lists. A row with neither is put in
                // no list and so never takes part in matching.
                if (!StringHelper.isEmpty(i.getUserId()) && !StringHelper.isEmpty(i.getOrgId()))
                {
                    sw004UOList.add(i);
                }
                else if (!StringHelper.isEmpty(i.getUserId())) // user
                {
                    sw004UserList.add(i);
                }
                else if (!StringHelper.isEmpty(i.getOrgId())) // org
                {
                    sw004OrgList.add(i);
                }
            }
            
            /* 按照level进行排序，按照各个条件进行添加 */
            List<String> orgIdList =  new ArrayList<String>();
            List<String> sortedOrgIdList = new ArrayList<String>();
            
            // Collects each organization id once, so the sort below compares distinct
            // organizations.
            for (SysWorkFlowCondition i : sw004OrgList)
            {
                if (!orgIdList.contains(i.getOrgId()))
                {
                    orgIdList.add(i.getOrgId());
                }
            }
            // Sorts organizations by their level in the organization cache, higher level first;
            // for example, levels 3 and 1 put the level-3 organization ahead. Levels are looked up
            // again on every comparison.
            Collections.sort(orgIdList,new Comparator<String>(){
                @Override
                public int compare(String strOrgId1,String strOrgId2) 
                {
                    
                    IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
                    
                    try
                    {
                        if (organizationLoadHelper.loadOrganizationById(strOrgId1).getLevel() > organizationLoadHelper.loadOrganizationById(strOrgId2).getLevel()) 
                        {
                            return -1;
                        }
                        else if (organizationLoadHelper.loadOrganizationById(strOrgId1).getLevel()==organizationLoadHelper.loadOrganizationById(strOrgId2).getLevel())
                        {
                            return 0;
                        }
                        else
                        {
                            return 1;
                        }
                    }
                    catch (BusinessException e)
                    {
                        return -2;
                    }
                }
            });
            sortedOrgIdList = orgIdList;
            // Regroups the organization condition rows in the sorted organization order, keeping
            // the rows of one organization together in their query order.
            for (String strOrgId : sortedOrgIdList)
            {
                for (SysWorkFlowCondition i : sw004OrgList)
                {
                    if(i.getOrgId().equals(strOrgId) )
                    {
                        sortedSw004OrgList.add(i);
                    }
                }
            }
            /* 排序结束 */
            
            sysWorkFlowConditions1.clear();
            
            // Rebuilds the condition list in precedence order. Only the combined, user and sorted
            // organization lists are filled above, so the scan tries user-and-organization rows
            // first, then user rows, then organization rows by level.
            sysWorkFlowConditions1.addAll(sw004UCOList);
            sysWorkFlowConditions1.addAll(sw004UCList);
            sysWorkFlowConditions1.addAll(sw004UOList);
            sysWorkFlowConditions1.addAll(sw004COList);
            sysWorkFlowConditions1.addAll(sw004UserList);
            sysWorkFlowConditions1.addAll(sw004CellList);
            sysWorkFlowConditions1.addAll(sortedSw004OrgList);
            
            // Number of accepting definitions for the current in-scope condition. The outer loop
            // stops at the first condition with exactly one, and the value left after the loop
            // decides success.
            int count = 0; //用于当符合sw004范围时，剩余sw004范围不满足的场景
            //sw004为单位进行循环
            for(SysWorkFlowCondition i: sysWorkFlowConditions1)
            {
                String strUserId = i.getUserId();
                String strOrgId = i.getOrgId();
                
                //判断sw004的各参数情况
                String sw004Type = "";
                // Condition kind, taken from the condition's own fields; the combined kind needs
                // both ids.
                if (!StringHelper.isEmpty(strUserId) && StringHelper.isEmpty(strOrgId))
                {
                    sw004Type = "USER";
                }
                else if (StringHelper.isEmpty(strUserId) && !StringHelper.isEmpty(strOrgId))
                {
                    sw004Type = "ORG";
                }
                else if (!StringHelper.isEmpty(strUserId) && !StringHelper.isEmpty(strOrgId))
                {
                    sw004Type = "USER AND ORG";
                }
                else
                {
                    throw new BusinessException("SW004参数定义错误.");
                }
                
                //根据sw004的各参数情况及传递在内的各参数情况, 确定是否设置在sw004的启动范围内
                Boolean isParamInScope = false;
                // Starter by user only: a user condition must name that same user, and an
                // organization condition must contain the user according to the cache. Combined
                // conditions are not considered for this kind.
                if ("USER".equals(strInitType))
                {
                    if ("USER".equals(sw004Type))
                    {
                        if (userId.equals(strUserId))
                        {
                            isParamInScope = true;
                        }
                    }
                    else if ("ORG".equals(sw004Type))
                    {
                        List<String> strOrgList = new ArrayList<String>();
                        strOrgList.add(strOrgId);
                        if (organizationLoadHelper.checkIncludeUser(strOrgList, userId))
                        {
                            isParamInScope = true;
                        }
                    }
                }
                
                // Starter by organization only: only organization conditions apply, matched when
                // checkIncludeOrg accepts the starter's orgId for the condition's organization.
                if ("ORG".equals(strInitType))
                {
                    if ("ORG".equals(sw004Type))
                    {
                        List<String> strOrgList = new ArrayList<String>();
                        strOrgList.add(strOrgId);
                        if (organizationLoadHelper.checkIncludeOrg(strOrgList, orgId))
                        {
                            isParamInScope = true;
                        }
                    }
                }
                // Starter by user and organization: a combined condition needs both ids equal, a
                // user condition needs the same user, and an organization condition uses the
                // checkIncludeOrg result.
                if ("USER AND ORG".equals(strInitType))
                {
                    if ("USER AND ORG".equals(sw004Type))
                    {
                        if (strOrgId.equals(orgId) && strUserId.equals(userId))
                        {
                            isParamInScope = true;
                        }
                    }
                    else if ("USER".equals(sw004Type))
                    {
                        if (strUserId.equals(userId))
                        {
                            isParamInScope = true;
                        }
                    }
                    else if ("ORG".equals(sw004Type))
                    {
                        List<String> strOrgList = new ArrayList<String>();
                        strOrgList.add(strOrgId);
                        if (organizationLoadHelper.checkIncludeOrg(strOrgList, orgId))
                        {
                            isParamInScope = true;
                        }
                    }
                }
                
                // Conditions outside the starter's scope are skipped.
                if (isParamInScope == false)
                {
                    continue;
                }
                /* sw004范围满足，下文为sw003的检索 */
                count = 0;
                String flowProcessId = "";
                sysWorkFlowLists = new ArrayList<SysWorkFlowList>();

                //确定sw004范围满足，启动检查，获得可以启动的sw003
                for(SysWorkFlowCondition j: sysWorkFlowConditions1)
                {
                    flowProcessId = "";
                    String strUserId1 = j.getUserId();
                    String strOrgId1 = j.getOrgId();
                    
                    //判断sw004的各参数情况
                    String tempSw004Type = "";
                    if (!StringHelper.isEmpty(strUserId1) && StringHelper.isEmpty(strOrgId1))
                    {
                        tempSw004Type = "USER";
                    }
                    else if (StringHelper.isEmpty(strUserId1) && !StringHelper.isEmpty(strOrgId1))
                    {
                        tempSw004Type = "ORG";
                    }
                    else if (!StringHelper.isEmpty(strUserId1) && !StringHelper.isEmpty(strOrgId1))
                    {
                        tempSw004Type = "USER AND ORG";
                    }
                    else
                    {
                        throw new BusinessException("SW004参数定义错误.");
                    }
                    
                    //各具体启动条件是否匹配
                    if(tempSw004Type.equals(sw004Type))
                    {
                        // Matching compares against the current condition's values, not the
                        // starter's, so all conditions repeating the same scope are grouped into
                        // one candidate set.
                        if ("USER AND ORG".equals(sw004Type))
                        {
                            if (strUserId.equals(j.getUserId()) && strOrgId.equals(j.getOrgId()))
                            {
                                flowProcessId = j.getWorkFlowList_Id();
                            }
                        }
                        else if ("USER".equals(sw004Type))
                        {
                            if (strUserId.equals(j.getUserId()))
                            {
                                flowProcessId = j.getWorkFlowList_Id();
                            }
                        }
                        else if ("ORG".equals(sw004Type))
                        {
                            if (strOrgId.equals(j.getOrgId()))
                            {
                                flowProcessId = j.getWorkFlowList_Id();
                            }
                        }
                    }
                    
                    //判断是否添加在匹配流程组中
                    if (!StringHelper.isEmpty(flowProcessId)) 
                    {
                        // Loads the definition through the workflow service and copies it into a
                        // SysWorkFlowList, so its handler and process fields can be read below.
                        SysWorkFlowList sysWorkFlowList1 = new SysWorkFlowList();
                        IWorkFlowBS workFlowBS = (IWorkFlowBS) SpringHelper.getBean("WorkFlowBS");
                        WorkFlowListDTO workFlowListDTO = workFlowBS.loadWorkFlowListById(flowProcessId);
                        BeanHelper.copyProperties(sysWorkFlowList1,workFlowListDTO); 
                        sysWorkFlowLists.add(sysWorkFlowList1);
                    }
                }
                
                //对能匹配上的sw003进行业务逻辑检查
                for (SysWorkFlowList sysWorkFlowList1: sysWorkFlowLists)
                {
                    // The definition's initialization handler is a class name, instantiated anew
                    // through getBean. Its startUp answer decides whether this definition accepts
                    // the document, and the last accepting one is kept in outSw003.
                    String classStr = sysWorkFlowList1.getAnn_Process_Initializa_Handler();
    
                    IProcessInitializationHandler processInitializationHandler = (IProcessInitializationHandler) getBean(classStr);
                    boolean flag = processInitializationHandler.startUp(modelNo, sysWorkFlowList1.getProcess_Id(), processInstanceId, businessId, businessMap);
                    if (flag) {
                        count++;
                        outSw003 = sysWorkFlowList1;
                    }
                }
                
                //判断检查结束后的结果
                if(count>0)
                {
                    // Exactly one acceptance ends the condition scan; two or more make the choice
                    // ambiguous and abort; none moves on to the next condition.
                    if(count==1)
                    {
                        break;    //sw004循环
                    }
                    else
                    {
                        throw new BusinessException("同时找到多个sw003");   //sw003含有多个满足条件的处理方法，即该sw003无法单独确定
                    }
                }
            }
            // After the scan, count is 1 only when a break happened. The chosen definition's group
            // is then loaded and copied into outSw001 for the group-level settings.
            if(count==1)
            {
            	String strFlowModuleId = outSw003.getGroup_Id();
                IWorkFlowBS workFlowBS = (IWorkFlowBS) SpringHelper.getBean("WorkFlowBS");
                WorkFlowGRPDTO workFlowGRPDTO = workFlowBS.loadWorkFlowGRPById(strFlowModuleId);
                BeanHelper.copyProperties(outSw001,workFlowGRPDTO);
            }
            else
            {
                throw new BusinessException("没有找到适用的审批流程");
            }
        }
        else
        {
            throw new BusinessException("流程组没有对应的具体流程");
        }
           
        // Group fields give the module id, the backfill table and columns, the approval window and
        // the authorization point; the chosen definition gives the process id and the remark.
        ProcessAuthParam processAuthParam = new ProcessAuthParam();
        processAuthParam.processModuleId = outSw001.getGroup_Id();      
        processAuthParam.backfillTable = outSw001.getBackFill_Table();
        processAuthParam.backfillTablePkCol = outSw001.getBackFill_Table_PK_COL();
        processAuthParam.backfillTableKeyCol = outSw001.getBackFill_Table_Key_COL();
        processAuthParam.backfillTableStateCol = outSw001.getBackFill_Table_State_COL();
        processAuthParam.workflowDefApproveWindow = outSw001.getDefault_Url();
        processAuthParam.authPointId = outSw001.getActionId();
        processAuthParam.processId = outSw003.getProcess_Id();
        // The process completion handler comes from the group's end handler, and the task
        // completion handler from the chosen definition's end handler.
        processAuthParam.annProcessCompletionHandler = outSw001.getAnn_Process_End_Handler();
        processAuthParam.annTaskCompletionHandler = outSw003.getAnn_Process_End_Handler();
        processAuthParam.content = outSw003.getRemark();
        
        return processAuthParam;
    }
    
    /**
     * Appends to the caller's actorList the approvers bound to the role for the operation point,
     * each with an agent; actorList is an output argument and its entries are not replaced. Throws
     * BusinessException on empty ids, on a malformed binding entry, or when no user is bound.
     */
    @SuppressWarnings("unused")
    @Override
    public void checkWorkItemAuth(String taskId, String roleId, String pointId, Map<String, List<String>> authMap, List<Actor> actorList) throws BusinessException {
        if (StringHelper.isEmpty(taskId))
        {
            throw new BusinessException("taskId不可为空。");
        }
        if (StringHelper.isEmpty(roleId))
        {
            throw new BusinessException("roleId不可为空。");
        }
        if (StringHelper.isEmpty(pointId))
        {
            throw new BusinessException("pointId不可为空。");
        }
        
        String moduleCode = "";
        String pointCode = "";
        String roleCode = "";
        IUserBS userImpl = (IUserBS) SpringHelper.getBean("UserBS");
        SysModuleAction sysModuleAction = new SysModuleAction();
        SysModule sysModule = new SysModule();
        
        IModuleBS moduleBS = (IModuleBS) SpringHelper.getBean("ModuleBS");
        // Resolves the operation point to its module action, then to that action's module, to get
        // the module number and action number the authority service expects.
        ModuleActionDTO moduleActionDTO = moduleBS.loadModuleAction(pointId);
        BeanHelper.copyProperties(sysModuleAction,moduleActionDTO); 
        String moduleId = sysModuleAction.getModuleId();
        
        ModuleDTO moduleDTO = moduleBS.loadModule(moduleId);
        BeanHelper.copyProperties(sysModule,moduleDTO);
        moduleCode = sysModule.getModuleNo();
        pointCode = sysModuleAction.getActionNo();
        
        SysRole sysRole = new SysRole();
        IRoleBS roleBS = (IRoleBS) SpringHelper.getBean("RoleBS");
        // roleId is looked up as a role number, and the role number of the loaded role is what
        // gets passed on.
        RoleDTO roleDTO = roleBS.loadRoleByRoleNo(roleId);
        BeanHelper.copyProperties(sysRole,roleDTO);
        roleCode = sysRole.getRoleNo();
        
        IAuthBS authBS = (IAuthBS) SpringHelper.getBean("AuthBS");
        // Asks for the users bound to this module, action and role under the extra conditions in
        // authMap; each entry is read as an approver id and an agent id joined by a semicolon.
        List<String> bindingUserList = authBS.findUser(moduleCode, pointCode, roleCode, authMap);
        
        if (bindingUserList.size() > 0)
        {
            for(String bindingUserId : bindingUserList)
            {
                // An entry must split into exactly two parts, as in u1;u2. Anything else aborts,
                // and actors appended from earlier entries stay in actorList.
                List<String> bindingUser1 = StringHelper.splitString(bindingUserId,";");
                if(bindingUser1.size() != 2)
                {
                    throw new BusinessException("审批人信息异常");
                }
                else
                {
                   String spUserId = bindingUser1.get(0);
                   String agentUserId = bindingUser1.get(1);
                   SysUserService spUser = new SysUserService();
                   // Both ids are loaded as users only to get their display names.
                   UserDTO userDTO =userImpl.loadUserById(spUserId);
                   BeanHelper.copyProperties(spUser,userDTO); 
                   SysUserService agentUser = new SysUserService();
                   UserDTO userDTO1 =userImpl.loadUserById(agentUserId);
                   BeanHelper.copyProperties(agentUser,userDTO1); 
                   String spUserName = spUser.getUserName();
                   String agentUserName = agentUser.getUserName();
                   // agencyFlag is 1 when the agent differs from the approver, as in u1;u2, and 0
                   // when both are the same, as in u1;u1.
                   String isAgency = "0";
                   if (!spUserId.equals(agentUserId))
                   {
                       isAgency = "1";
                   }
                   Actor actor = new Actor();
                   actor.actorId = spUserId;
                   actor.actorName = spUserName;
                   actor.agencyActorId = agentUserId;
                   actor.agencyActorName = agentUserName;
                   actor.agencyFlag = isAgency;
                   actorList.add(actor);
                }
            }
        }
        else
        {
            // An empty binding result is an error that names the role id.
            throw new BusinessException("没有找到角色" + roleId +"对应的审批人");
        }
    }
    
    /**
     * Creates a new instance of the named class through its public no-argument constructor on
     * every call. Any failure, such as an unknown class or a missing constructor, is rethrown
     * wrapped in RuntimeException rather than BusinessException.
     */
    private static final Object getBean(String beanName) 
    {

        Object bean = null;
        try 
        {
            Class<?> c = Class.forName(beanName);

            Class<?>[] pTypes = new Class[]{};
            Constructor<?> ctor = c.getConstructor(pTypes);
            Object[] arg = new Object[]{};
            bean = ctor.newInstance(arg);
            return bean;
        } 
        catch (Exception e) 
        {
            throw new RuntimeException(e);
        }
    }
}
