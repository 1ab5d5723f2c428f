/*
 * Builds the logged-in user's portal view and handles deleting and pinning portal messages.
 * loadPortal collects the user's organizations plus the organizations the cache's
 * loadSuperOrganizations returns for each of them. It then builds one SQL text that unions
 * informs, notices and pending workflow items, stores per-category counts in the DTO, and fetches
 * one sorted page of the merged rows. deletePortal removes an inform, notice or schedule by id,
 * and setTop flips the sticky state of an inform or notice. All three use inherited BaseBO helpers
 * (get, delete, execute, findObjBySql, saveOrUpdate, flush), and loadPortal reads the current user
 * from LoginThreadLocal.
 */
package com.alrivex.module.comp.portal.bo;

import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.cache.orginazition.OrgItem;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.inform.Inform;
import com.alrivex.datamodel.notice.Notice;
import com.alrivex.datamodel.schedule.Schedule;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.module.comp.portal.dto.PortalDTO;
import com.alrivex.module.view.systemmanagement.portalmanagement.InfoItem;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "PortalBO", so lookups by that name resolve to this class.
 */
@Repository("PortalBO")
public class PortalBO extends BaseBO implements IPortalBO {

    /**
     * Fills the given DTO in place with counts and one page of InfoItem rows; the DTO's infoType,
     * pageIndex and pageSize steer the page query.
     */
    @Override
    public void loadPortal(PortalDTO portalDTO) throws BusinessException {
        // A null DTO is rejected before any database work, because every result is written into
        // it.
        if (portalDTO == null) {
            throw new BusinessException("请传入portalDTO");
        }
        // Login info is bound to the current thread; when it is null the organization work below
        // runs on an empty list and the method then ends with the exception in the else branch.
        LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
        //登录人所属的机构
        List<OrganizationDTO> sysOrganizationCfgs = loginInfo != null ? loginInfo.sysOrganizationCfgList : new ArrayList<OrganizationDTO>();
        // For each of the user's organizations, the ids of every organization the cache returns
        // for it are collected, so notices addressed to those organizations also reach the user.
        IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
        List<String> stringList = new ArrayList<String>();
        for (OrganizationDTO item : sysOrganizationCfgs) {
            List<OrgItem> orgItems = new ArrayList<OrgItem>();
            orgItems = organizationLoadHelper.
            		loadSuperOrganizations(item.getOrgId(), false, true);
            for (OrgItem item2 : orgItems) {
                stringList.add(item2.sysOrganizationCfgDO.getOrgId());
            }
        }
        // The user's own organization ids are added as well, so the list holds both the user's
        // organizations and those returned by the cache.
        for (OrganizationDTO item3 : sysOrganizationCfgs) {
            stringList.add(item3.getOrgId());
        }

        // The HashSet drops ids that occur more than once, for example an organization shared by
        // two of the user's departments; the resulting order is not fixed, which does not matter
        // inside an IN list.
        HashSet orgIdItem = new HashSet(stringList);
        List<String> stringOrgIdList = new ArrayList<String>();
        stringOrgIdList.addAll(orgIdItem);
        String strOrgId = " ";
        // Builds a quoted, comma-separated list; for ids A and B it grows from " " to " 'A' ,'B'
        // ," and the substring below cuts the final comma.
        for (int i = 0; i < stringOrgIdList.size(); i++) {
            strOrgId = strOrgId + "'" + stringOrgIdList.get(i) + "' ,";
        }
        // With no organizations the string is a single space, so the substring yields an empty
        // string, which the check below turns into null; the notice filter then reads "in (null)"
        // and matches no organization rows.
        strOrgId = strOrgId.substring(0, strOrgId.length() - 1);
        if (StringHelper.isEmpty(strOrgId)) {
            strOrgId = null;
        }

        String loginUserId = "";
        String loginOrgSql = "";
        // Every inform and notice query is limited to this program number, so a missing value
        // stops the method before any SQL is built.
        String programNo = SystemConfig.getConfigXML().getProgramNo();
        if(StringHelper.isEmpty(programNo)){
        	throw new BusinessException("当前系统编号不存在！");
        }
        // Inside this branch, sqlInfo unions informs sent to the user by other people (read state
        // from PT_INFORMLIST shown as a label) with informs the user created, which are always
        // labelled read and have no list id.
        if (loginInfo != null) {
            SysUserServiceDO sysUserServiceDO = loginInfo.sysUserServiceDO;
            //登录人ID
            loginUserId = loginInfo.getLoginUserId();
            //加载哪些通知
            String sqlInfo = " select 'inform' as infoType, "
                +"      t.informListId as infoListId, "
            	+"      t1.informId as infoId, "
            	+"      t1.title, "
            	+"      t1.dContent, "
            	+"      t1.color, "
            	+"      t1.sourceId, "
                +"      t1.type, "
                +"      t1.url, "
                +"      t1.orderBy, "
                +"      t1.stickFlag, "
                +"      (case t.readFlag when '1' then '已读' when '0' then '未读' else null end)readFlag, "
                +"      t.readTime, "
                +"      t1.createUserId, "
                +"      t1.createUserName, "
                +"      t1.createTime, "
                +"      t1.updateUserId, "
                +"      t1.updateUserName, "
                +"      t1.updateTime, "
                +"      t.informListId as pageQueryKey, "+
                "      '' as id, "
            	+"      '' as workurl, "
                +"      '' as backfill_table_pk, "
            	+"      '' as backfill_table_pk_col, "
                +"      '' as processinstance_id "+
                "      from PT_INFORMLIST t, PT_INFORM t1 "
                + "      where t.informId = t1.informId "
                + " and t.USERID='"+ loginUserId+"'" 
            	+ "and t1.programNo='"+programNo+"' and t1.createUserId not in ('"+ loginUserId+"')        union " 
            	+ "        select 'inform' as infoType, "
                +"      '' as infoListId, "
                +"      t1.informId as infoId, "
            	+"      t1.title, "
            	+"      t1.dContent, "
            	+"      t1.color, "
            	+"      t1.sourceId, "
                +"      t1.type, "
                +"      t1.url, "
                +"      t1.orderBy, "
                +"      t1.stickFlag, "
                +"      '已读' as readFlag, "
                +"      null  as readTime, "
                +"      t1.createUserId, "
                +"      t1.createUserName, "
                +"      t1.createTime, "
                +"      t1.updateUserId, "
                +"      t1.updateUserName, "
                +"      t1.updateTime, "
                +"      '' as pageQueryKey, "+ 
                "      '' as id, "
            	+"      '' as workurl, "
                +"      '' as backfill_table_pk, "
            	+"      '' as backfill_table_pk_col, "
                +"      '' as processinstance_id "
                + "      from "+""+"PT_INFORM t1 "
                + "      where t1.createUserId='"
                + loginUserId + "' and t1.programNo='"+programNo+"'  "
            	
                ;

            // Notice rows come from two branches: notices listed for any organization in strOrgId,
            // and notices the user created that have at least one PT_NOTICELIST row; because both
            // branches yield identical columns, the union keeps one row per notice.
            String sqlNotice = " select 'notice' as infoType, "
                +"      '' as infoListId, "
                +"      t1.noticeId as infoId, "
            	+"      t1.title, "
            	+"      t1.dContent, "
            	+"      null as color, "
            	+"      null as sourceId, "
                +"      null as type, "
                +"      null as url, "
                +"      t1.orderBy, "
                +"      t1.stickFlag, "
                +"      '' as readFlag, "
                +"      null as readTime, "
                +"      t1.createUserId, "
                +"      t1.createUserName, "
                +"      t1.createTime, "
                +"      t1.updateUserId, "
                +"      t1.updateUserName, "
                +"      t1.updateTime, "
                +"      '' as pageQueryKey, "+
                "      '' as id, "
            	+"      '' as workurl, "
                +"      '' as backfill_table_pk, "
            	+"      '' as backfill_table_pk_col, "
                +"      '' as processinstance_id "+
                "      from PT_NOTICELIST t, PT_NOTICE t1 "
                + "      where t.noticeId = t1.noticeId "
                + " and t.orgid in ("+strOrgId+")" 
                +" and t1.programNo='"+programNo+"'"
            	+"       union " 
            	+ "        select 'notice' as infoType, "
                +"      '' as infoListId, "
                +"      t1.noticeId as infoId, "
            	+"      t1.title, "
            	+"      t1.dContent, "
            	+"      null as color, "
            	+"      null as sourceId, "
                +"      null as type, "
                +"      null as url, "
                +"      t1.orderBy, "
                +"      t1.stickFlag, "
                +"      '' as readFlag, "
                +"      null as readTime, "
                +"      t1.createUserId, "
                +"      t1.createUserName, "
                +"      t1.createTime, "
                +"      t1.updateUserId, "
                +"      t1.updateUserName, "
                +"      t1.updateTime, "
                +"      '' as pageQueryKey, "+
                "      '' as id, "
            	+"      '' as workurl, "
                +"      '' as backfill_table_pk, "
            	+"      '' as backfill_table_pk_col, "
                +"      '' as processinstance_id "
            	+"      from "+""+"PT_NOTICELIST t, "+""+"PT_NOTICE t1 "
                + "      where t.noticeId = t1.noticeId "
                + " and t1.createUserId='"
                + loginUserId + "' and t1.programNo='"+programNo+"' "
                ;
            //工作流待提起的任务
           String sqlWorkItem = " select 'approval' as infoType, "
               +"      '' as infoListId, "
               +"      t.id as infoId, "
            	+"      t.display_name  title, "
            	+"      t.content, "
            	+"      null as color, "
            	+"      null as sourceId, "
                +"      null as type, "
                +"      null as url, "
                +"      '' as orderBy, "
                +"      '' as stickFlag, "
                +"      '待办' as readFlag, "
                +"      null as readTime, "
                +"      t.creator_id as createUserId, "
                +"      t.creator_name as createUserName, "
                +"      t.CREATED_TIME as createTime, "
                +"      '' as updateUserId, "
                +"      '' as updateUserName, "
                +"      null as updateTime, "
                +"      '' as pageQueryKey, "+ //工作流的pageQueryKey可能重复
                "      t1.id, "
            	+"      t1.workurl, "
                +"      t.BACKFILL_TABLE_PK as backfill_table_pk, "
            	+"      t.BACKFILL_TABLE_PK_COL as backfill_table_pk_col, "
                +"      t1.processinstance_id "+
                "      from SW_RT_WORKITEM t1 ,SW_RT_PROCESSINSTANCE t "
                + "      where t1.processinstance_id = t.id and t1.state in ('0','1') and t1.ACTOR_ID='"+ loginUserId+"'  "
                ;
            // All three branches (inform, notice, and workflow items in state '0' or '1' assigned
            // to the user) must return the same 25 columns in the same order, because UNION
            // matches columns by position and takes names from the first branch; that is why the
            // workflow "content" column surfaces as dContent. The trailing space after the alias
            // lets where and order by be appended directly.
            String sql = "SELECT "
            	+"infoType, "
            	+"      infoListId, "
            	+"      infoId, "
            	+"      title, "
            	+" "
            	+"      dContent, "
            	+"      color, "
            	+"      sourceId, "
                +"      type, "
                +"      url, "
                +"      orderBy, "
                +"      stickFlag, "
                +"      readFlag, "
                +"      readTime, "
                +"      createUserId, "
                +"      createUserName, "
                + "      createTime, "
                +"      updateUserId, "
                +"      updateUserName, "
                +"      updateTime, "
                +"      pageQueryKey, "+ 
                "      id, "
            	+"      workurl, "
                +"      backfill_table_pk, "
            	+"      backfill_table_pk_col, "
                +"      processinstance_id "+
                "from  "
                + " (" + sqlInfo
                +"       union " + sqlNotice + "       union"+ sqlWorkItem+")t ";
            
            //加载每类消息的总条数
            
            String sqlInfoCount = "select count(*) as PROGRAMCOUNT from ("+sqlInfo+") t";
            // Handled informs are those the user has read (readflag '1') plus those the user
            // created; the union of informIds counts each inform once.
            String sqlInfoAlreadyCount = "select count(*) as PROGRAMCOUNT from "
            		+ "( select t.informid from PT_INFORMLIST t ,PT_INFORM t1 where t.informId = t1.informId "
            		+ "and t.readflag='1' and t.USERID='"+ loginUserId+"' and t1.programNo='"+programNo+"' "
            		+ "and t1.createUserId not in ('"+ loginUserId+"')"
            		+ " union "
            		+ " select t1.informid from "+""+"PT_INFORM t1 where t1.createUserId='"
            		+ loginUserId + "' and t1.programNo='"+programNo+"')t";
            // Counts exactly the rows the notice part of the page query can return, so the total
            // matches the notice list.
            String sqlNoticeCount = "select count(*) as PROGRAMCOUNT from ("+sqlNotice+")t";
            // Schedules count when they are valid (valid = 1) and have a PT_SCHEDULELIST row
            // targeting the user.
            String sqlSheduleCount = "select count(*) as PROGRAMCOUNT from PT_SCHEDULE "
            		+ "where scheduleid in( select scheduleid  from PT_SCHEDULELIST t  where "
            		+ "t.TARGETID='"+loginUserId+"' ) and valid =1";
            // Counts the pending workflow items using the same query as the approval branch of the
            // list.
            String approvalCount = "select count(*) as PROGRAMCOUNT from ("+sqlWorkItem+")t";
            // Same schedule set as the total above, narrowed to rows with overdue = 1.
            String sqlSheduleAlreadyCount = "select count(*) as PROGRAMCOUNT from PT_SCHEDULE where scheduleid "
            		+ "in( select scheduleid  from PT_SCHEDULELIST t  where t.TARGETID='"
            		+ loginUserId+"' ) and valid =1 and overdue=1 ";

            // Each count query returns one row; findObjBySql exposes it as a map keyed by the
            // PROGRAMCOUNT alias.
            Map moduleActionMap = this.findObjBySql(sqlInfoCount);
            if(moduleActionMap!=null){
            	portalDTO.setSumInfoCount(moduleActionMap.get("PROGRAMCOUNT").toString());
            }
//     通知总数-信息已处理数量=未处理数量
            Map moduleActionMap2 = this.findObjBySql(sqlInfoAlreadyCount);
            if(moduleActionMap2!=null){
           	 portalDTO.setInfoAlrHandledCount(moduleActionMap2.get("PROGRAMCOUNT").toString());
           	 
           	 // Unhandled informs are the total minus the handled ones; with 10 informs and 4
           	 // handled the DTO gets "6". The counts go through String.valueOf so any numeric type
           	 // the driver returns can be parsed.
           	 int infoNotHandledCount = Integer.parseInt(String.valueOf(moduleActionMap.get("PROGRAMCOUNT")))-Integer.parseInt(String.valueOf(moduleActionMap2.get("PROGRAMCOUNT")));
           	 portalDTO.setInfoNotHandledCount(String.valueOf(infoNotHandledCount));
            }
            Map moduleActionMap3 = this.findObjBySql(sqlNoticeCount);
            if(moduleActionMap3!=null){
            	portalDTO.setSumNoticeCount(moduleActionMap3.get("PROGRAMCOUNT").toString());
            }
//            日程总数量
            Map moduleActionMap4 = this.findObjBySql(sqlSheduleCount);
            if(moduleActionMap4!=null){
            	portalDTO.setSumSheduleCount(moduleActionMap4.get("PROGRAMCOUNT").toString());
            }
//     日程总数-日程超过时间数量=未过期
            Map moduleActionMap5 = this.findObjBySql(sqlSheduleAlreadyCount);
            if(moduleActionMap5!=null){
            	portalDTO.setSheduleOverdueCount(moduleActionMap5.get("PROGRAMCOUNT").toString());
            	// Unexpired schedules are the total minus the overdue ones; with 8 valid schedules
            	// and 3 overdue the DTO gets "5".
            	int sheduleUnOverdueCount = Integer.parseInt(String.valueOf(moduleActionMap4.get("PROGRAMCOUNT")))-Integer.parseInt(String.valueOf(moduleActionMap5.get("PROGRAMCOUNT")));
            	portalDTO.setSheduleUnOverdueCount(String.valueOf(sheduleUnOverdueCount));
            }
//            待办事项数量
            Map moduleActionMap6 = this.findObjBySql(approvalCount);
            if(moduleActionMap6!=null){
            	portalDTO.setApprovalCount(moduleActionMap6.get("PROGRAMCOUNT").toString());
            }

            // The infoType filter is applied to the outer query, so it can select "inform",
            // "notice" or "approval", the three values the branches produce.
            if (StringHelper.isNotEmpty(portalDTO.getInfoType())) {
                // 单引号转义，防止SQL注入
                sql = sql + "where infoType = '" + portalDTO.getInfoType().replace("'", "''") + "'";
            }
            // setTop writes orderBy "1" for pinned items, so sorting orderBy descending puts them
            // first; ties fall back to newest createTime, then updateTime.
            sql = sql + "order by  orderBy desc,createTime desc,updateTime desc";
            // Runs the merged query as a paged query using the DTO's page index and size and maps
            // each row onto InfoItem by column name.
            List<InfoItem> infoList =  DBPageQueryExecution.executePageQuery("",portalDTO.getPageIndex(),portalDTO.getPageSize(), sql, InfoItem.class);
            portalDTO.setInfoList(infoList);
        } else {
            // Raised when no login info is bound to the thread, after the organization ids have
            // already been computed.
            throw new BusinessException("当前登录人ID不存在，请重新登录！");
        }
    }

    /**
     * Expects a non-null DTO and dispatches on its infoType; any other type value, including null,
     * matches no branch, and the method returns without doing anything.
     */
    @Override
    public void deletePortal(PortalDTO portalDTO) throws BusinessException{
        String infoType = portalDTO.getInfoType();
        String infoId = portalDTO.getInfoId();
        
        // For informs, the entity is loaded first so a missing id fails with a message that
        // includes the id, and nothing is deleted in that case.
        if("inform".equals(infoType)){
            Inform inform;
            String informId = infoId;
            inform = get(Inform.class, informId);
            if(inform == null){
            	throw new BusinessException("信息不存在，无法删除。【infoId:"+informId+"】");
            }
            // The recipient rows in PT_INFORMLIST are removed with plain SQL before the inform
            // itself, so no list rows are left pointing at the deleted inform.
            execute("delete from PT_INFORMLIST   where informId='" + informId + "' ");
            this.delete(inform);
        }else if("notice".equals(infoType)){
            Notice notice;
            String noticeId = infoId;
            notice = get(Notice.class, noticeId);
            if(notice == null){
            	throw new BusinessException("信息不存在，无法删除。【infoId:"+noticeId+"】");
            }
            // Notices follow the same order: their organization rows in PT_NOTICELIST go first,
            // then the Notice entity.
            execute("delete from PT_NOTICELIST    where  noticeId='" + noticeId + "' ");
            delete(notice);
        }else if("schedule".equals(infoType)){ //删除日程
            Schedule schedule;
            String scheduleId = infoId;
            schedule = get(Schedule.class, scheduleId);
            if(schedule == null){
            	throw new BusinessException("信息不存在，无法删除。【infoId:"+scheduleId+"】");
            }
            this.delete(schedule);
        }
    }

    /**
     * Toggles pinning. A stickFlag of "1" becomes "0" with orderBy cleared to null; any other
     * value, null included, becomes "1" with orderBy "1", which is what the portal sort in
     * loadPortal ranks first.
     */
    @Override
    public void setTop(final String id,final String type)throws BusinessException{
        // Both arguments are required; an empty id or type is rejected before any lookup.
        if (StringHelper.isEmpty(id) || StringHelper.isEmpty(type)) {
            throw new BusinessException("消息ID和消息类型不能为空！");
        }
        if ("inform".equals(type)) {
            Inform inform = get(Inform.class,id);
            if (inform == null) {
                throw new BusinessException("通知信息不存在！informId:" + id);
            }
            if("1".equals(inform.getStickFlag())){
                inform.setStickFlag("0");
                inform.setOrderBy(null);
            }else{
                inform.setStickFlag("1");
                inform.setOrderBy("1");
            }
            // saveOrUpdate followed by flush pushes the change to the database within this call,
            // so a portal reload in the same transaction already sees the new order.
            saveOrUpdate(inform);
            flush();
        } else if ("notice".equals(type)) {
            Notice notice = get(Notice.class,id);
            if (notice == null) {
                throw new BusinessException("公告信息不存在！noticeId:" + id);
            }
            if("1".equals(notice.getStickFlag())){
                notice.setStickFlag("0");
                notice.setOrderBy(null);
            }else{
                notice.setStickFlag("1");
                notice.setOrderBy("1");
            }
            saveOrUpdate(notice);
            flush();
        } else {
            // Unlike deletePortal, an unknown type here is rejected with an exception instead of
            // being ignored.
            throw new BusinessException("消息类型 type:" + type + "不正确!");
        }
    }
}
