/*
 * Persists notices in pt_inform and their per-user delivery rows in pt_informlist, mixing BaseBO's
 * ORM calls with raw SQL strings. saveInform replaces both the main row and every detail row for a
 * notice id. It then writes one detail row per listed user through saveInformList, and
 * saveExtUserInform adds further rows for users defined by a stored query. deleteInform,
 * setInfoAlready and befPushSchedule remove or update those rows, with quoted ids passed through
 * escapeSql. The REQUIRED transaction makes the deletes and inserts of one save commit together.
 */
package com.alrivex.module.comp.portal.inform.bo;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.inform.Inform;
import com.alrivex.datamodel.inform.InformList;
import com.alrivex.datamodel.inform.data.InformListDO;
import com.alrivex.datamodel.user.SysUserService;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.portal.inform.dto.InformDTO;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository("InformBO")
@Transactional(propagation = Propagation.REQUIRED)
public class InformBO extends BaseBO implements IInformBO {

	@Override
	public InformDTO loadInformById(String informId)throws BusinessException {
		
		// The loaded entity's properties are copied onto a fresh DTO, and the entity itself is not
		// returned.
		Inform inform=load(Inform.class,informId);
		InformDTO informDTO=new InformDTO();
		BeanHelper.copyProperties(informDTO, inform);
		return informDTO;
	}
	
	@Override
	public void saveInform(InformDTO informDTO) throws BusinessException {
		if(informDTO == null){
			throw new BusinessException("通知主表参数错误！！");
		}
		String programNo=SystemConfig.getConfigXML().getProgramNo();
		String informId=informDTO.getInformId(); 
		Inform inform=new Inform(); 
		// A notice with no source points at itself: its type becomes "0" and its sourceId takes
		// its own id. befPushSchedule selects only type "1" rows, so it never touches such a
		// notice.
		if(StringHelper.isEmpty(informDTO.getSourceId()) ){
			informDTO.setType("0");
			informDTO.setSourceId(informId);
		}
		 
		// Saving is delete-then-insert: an existing main row with this id is removed by SQL before
		// the entity is saved. The count comes back under the PROGRAMCOUNT alias and is parsed
		// from its string form, so any numeric type the driver returns is accepted.
		String sql2="select count(*) as PROGRAMCOUNT from pt_inform where informid = '"+escapeSql(informId)+"'";
		Map moduleActionMap1= findObjBySql(sql2);
		if(moduleActionMap1!=null){
			int count = Integer.parseInt(String.valueOf(moduleActionMap1.get("PROGRAMCOUNT")));
			if(count != 0){
				String sql="delete  from   pt_inform   where informid = '"+escapeSql(informId)+"'";
				execute(sql);	
			}
		}
		BeanHelper.copyProperties(inform, informDTO);
		inform.setProgramNo(programNo);
		save(inform);
		flush();
		
		// All earlier detail rows for the notice are dropped, so the DTO's list fully replaces the
		// previous recipients.
		String sql1="select count(*) as PROGRAMCOUNT from pt_informlist where informid = '"+escapeSql(informId)+"'";
		Map moduleActionMap= findObjBySql(sql1);
		if(moduleActionMap!=null){
			int count = Integer.parseInt(String.valueOf(moduleActionMap.get("PROGRAMCOUNT")));
			if(count > 0){
				String sql="delete  from   pt_informlist   where informid = '"+escapeSql(informId)+"'";
				execute(sql);				
			}
		}
		// This needs a login on the current thread. For login user u1 and recipients [u1, u2],
		// u1's row gets readFlag 1 and u2's row gets 0.
		String loginUserId=LoginThreadLocal.getLoginInfo().getLoginUserId();
		if(informDTO.getInformList() != null && !informDTO.getInformList().isEmpty()){
			for(int i=0;i<informDTO.getInformList().size();i++){
				InformListDO informListDO = new InformListDO();
				informListDO.setInformId(inform.getInformId());
				informListDO.setUserId(informDTO.getInformList().get(i).getUserId());
				if(loginUserId.equals(informDTO.getInformList().get(i).getUserId())){
					//发送人默认为已读
					informListDO.setReadFlag("1");
				}else{
					informListDO.setReadFlag("0");
				}
				saveInformList(informListDO);
				
				//是否来自外部用户表
				saveExtUserInform(informListDO);
			}
		}
		
		// Copies the saved entity back so the caller's DTO carries the values the entity holds
		// after saving.
		BeanHelper.copyProperties(informDTO, inform);
	}
	
	/**
	 * <p>按用户定义的SQL为外部用户新增通知明细。</p>
	 *
	 * @param informListDO InformListDO
	 * @throws BusinessException
	 */
	private void saveExtUserInform(InformListDO informListDO) throws BusinessException {

		// Unlike saveInformList, this also rejects a missing user id, because that id keys the
		// user lookup below.
		if (informListDO == null || StringHelper.isEmpty(informListDO.getInformId()) || StringHelper.isEmpty(informListDO.getUserId())) {
			throw new BusinessException("通知明细参数错误！！");
		}
		//转换为DTO
		SysUserService sysUserService = get(SysUserService.class, informListDO.getUserId());
		UserDTO userDTO = new UserDTO();
		if (sysUserService != null) {
			BeanHelper.copyProperties(userDTO, sysUserService);
		}
		
		//第三方系统人员只有一个定义，没有明细，要单独处理。
		
		if("1".equals(userDTO.getIsUserSql())){
			//插入sql语句
			String dbType=DBLinkConfig.getConfigXML().getDbType();
			// Builds one INSERT ... SELECT that adds an unread detail row, with no read time, for
			// each USERID the user's stored query returns. The query is wrapped as derived table T
			// and must expose a USERID column. Only the key generator differs by database:
			// SYS_GUID() on Oracle, and NEWID() or UUID() with hyphens stripped on SQL Server and
			// MySQL.
			String insertSql=" INSERT pt_informlist  ";
			if("oracle".equals(dbType)){
				insertSql+="(INFORMLISTID,INFORMID,READFLAG,READTIME,USERID)"
						+" SELECT SYS_GUID(),'"
						+escapeSql(informListDO.getInformId())
						+"','"
						+"0"
						+"',NULL,USERID FROM("
						+userDTO.getUserSql()
						+")T";
				
			}else if("sqlserver".equals(dbType)){
				insertSql+="(INFORMLISTID,INFORMID,READFLAG,READTIME,USERID)"
						+" SELECT REPLACE(NEWID(), '-', ''),'"
						+escapeSql(informListDO.getInformId())
						+"','"
						+"0"
						+"',NULL,USERID FROM("
						+userDTO.getUserSql()
						+")T";
			}else if("mysql".equals(dbType)){
				insertSql+="(INFORMLISTID,INFORMID,READFLAG,READTIME,USERID)"
						+" SELECT REPLACE(UUID(),'-',''),'"
						+escapeSql(informListDO.getInformId())
						+"','"
						+"0"
						+"',NULL,USERID FROM("
						+userDTO.getUserSql()
						+")T";
			}
			execute(insertSql);
		}

	}
	
	/**
	 * <p>新增、修改通知明细。</p>
	 *
	 * @param informListDO InformListDO
	 * @throws BusinessException
	 */
	private void saveInformList(InformListDO informListDO) throws BusinessException {
		
		// With no informListId a new entity is created; otherwise the stored one is loaded and
		// overwritten. saveInform never sets that id, so calls from there always insert. Copying
		// back after the flush hands the generated id to the caller's DO.
		if(informListDO == null || StringHelper.isEmpty(informListDO.getInformId()) ){
			throw new BusinessException("通知明细参数错误！！");
		}
		InformList informList;
		String informListId=informListDO.getInformListId();
		if(StringHelper.isEmpty(informListId)){
			informList=new InformList();
		}else{
			informList=get(InformList.class,informListId);
		}
		BeanHelper.copyProperties(informList, informListDO);
		saveOrUpdate(informList);
		flush();
		BeanHelper.copyProperties(informListDO, informList);
	}
	@SuppressWarnings("unused")
	private void saveInformForExtUsers(InformListDO informListDO) throws BusinessException {
		// Repeats saveInformList's get-or-create, save, flush and copy-back steps.
		if(informListDO == null || StringHelper.isEmpty(informListDO.getInformId()) ){
			throw new BusinessException("通知明细参数错误！！");
		}
		InformList informList;
		String informListId=informListDO.getInformListId();
		if(StringHelper.isEmpty(informListId)){
			informList=new InformList();
		}else{
			informList=get(InformList.class,informListId);
		}
		BeanHelper.copyProperties(informList, informListDO);
	
		saveOrUpdate(informList);
		flush();
		BeanHelper.copyProperties(informListDO, informList);
	
		
	}
	
	/**
	 * <p>批量删除通知和通知分配关系。</p>
	 *
	 * @param informDTO InformDTO
	 * @throws BusinessException
	 */
	@Override
	public void deleteInform(InformDTO informDTO)throws BusinessException {
		String informId = informDTO.getInformId();
		// Detail rows are deleted by SQL first, then the main entity through the session. A
		// missing notice aborts before anything is deleted.
		Inform inform=get(Inform.class,informId);
		if(inform == null){
			throw new BusinessException("通知不存在，无法删除。【informId:"+ informId+ "】");
		}
		String sql="delete  from  pt_informlist  where  informid='"+escapeSql(informId)+"' ";
		//通知明细表
		execute(sql);
		// 删除通知主表
		delete(inform);
	}
	
	
	/**
	 * <p>设置明细为已读状态.</p>
	 *
	 * @param informListId InformListId
	 * @throws BusinessException
	 */
	@Override
	public void setInfoAlready(String informListId) throws BusinessException {
		InformList informList=get(InformList.class,informListId);
		if(informList == null){
			throw new BusinessException("通知不存在。【informId:"+ informListId+ "】");
		}
		// The row is written only when its flag is not already 1, so marking a read row again
		// changes nothing.
		if(!"1".equals(informList.getReadFlag())){
			informList.setReadFlag("1");
			saveOrUpdate(informList);
			flush();
		}
	}

	/**
	 * <p>通知推送之前删除之前的通知数据.</p>
	 *
	 * @param scheduleId scheduleId
	 * @throws BusinessException
	 */
	@Override
	public void befPushSchedule(String scheduleId) throws BusinessException {
		String sql = "select * from  pt_inform where type='1' and sourceid='"+escapeSql(scheduleId)+"'";
		List<Inform> informList = this.findSimpleObjectsBySql(sql, Inform.class);
		// Builds a quoted id list: for ids A and B, id becomes " 'A' ,'B' ," and dropping the last
		// character gives " 'A' ,'B' ". With no matches the substring is empty, isEmpty turns it
		// into null, and the clause reads in (null), which matches no rows. Only detail rows are
		// removed; the pt_inform rows stay.
		String id = " ";
		for(int i = 0;i<informList.size();i++){
			id=id+"'"+ escapeSql(informList.get(i).getInformId())+"' ,";
		}
		id =id.substring(0, id.length()-1);
		if(StringHelper.isEmpty(id)){
			id=null;
		}
		String sql2="delete from pt_informlist where informid in ("+id+")";
		execute(sql2);
	}

	/**
	 * <p>转义SQL字符串字面量中的单引号。</p>
	 */
	private static String escapeSql(String value) {
		// Doubles single quotes so a value stays inside its literal, e.g. O'Hara becomes O''Hara.
		// Null stays null and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
