/*
 * Reads, writes, deletes, assigns and imports kit records for the service layer, using persistence
 * helpers inherited from BaseBO and copying fields between SysKitService entities and KitDTO
 * objects with BeanHelper. Lookups by program or kit number and all assignment work run as
 * hand-built SQL, with each DTO or argument value passed through escapeSql before it goes inside
 * quotes. Assignment rows in sys_kit_assign are keyed by KEYTYPE and KEYNO, and assign and cancel
 * fill in the same defaults, so a matching pair of calls addresses the same rows.
 */
package com.alrivex.module.comp.kit.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.kit.SysKitAssign;
import com.alrivex.datamodel.kit.SysKitService;
import com.alrivex.datamodel.kit.data.SysKitAssignDO;
import com.alrivex.datamodel.kit.data.SysKitServiceDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.kit.dto.KitContextDTO;
import com.alrivex.module.comp.kit.dto.KitDTO;
import com.alrivex.module.comp.kit.dto.KitImportDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 *   key是KEYTYPE和KEYNO;
 */
@Repository("KitBO")
public class KitBO extends BaseBO implements IKitBO {

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its SQL literal, so O'Brien becomes O''Brien;
		// null is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public KitDTO loadKitById(String kitId) throws BusinessException {
		SysKitService sysKit = load(SysKitService.class, kitId);
		KitDTO kitDTO = new KitDTO();
		BeanHelper.copyProperties(kitDTO, sysKit);
		return kitDTO;
	}

	@Override
	public List<KitDTO> loadKitByProgramNo(String programNo) throws BusinessException {
		List<SysKitService> sysKitServices = findBySql("select * from Sys_KIT_SERVICE where KITPROGRAMNO='"+escapeSql(programNo)+"' ", SysKitService.class);
		List<KitDTO> list = BeanHelper.copyAs(sysKitServices, KitDTO.class); 
		return list;
	}
	
	@Override
	public void saveKit(KitDTO kitDTO) throws BusinessException {
		SysKitService sysKitService = null;
		String id = null;
		// A blank kitId, or one with no stored row, makes this an insert with a new UUID;
		// otherwise the existing entity is updated in place.
		if (StringHelper.isNotEmpty(kitDTO.getKitId())) {
			sysKitService = get(SysKitService.class, kitDTO.getKitId());
		}
		if (sysKitService == null) {
			sysKitService = new SysKitService();
			id = StringHelper.getUUID();
		}
		// The id is set after the copy because copyProperties would otherwise overwrite it with
		// the DTO's kitId, which is empty or unmatched on the insert path.
		BeanHelper.copyProperties(sysKitService, kitDTO);
		if (StringHelper.isNotEmpty(id)) {
			sysKitService.setKitId(id);
		}
		saveOrUpdate(sysKitService);
		// Flushing pushes the write out within this call, and the copy-back hands the generated
		// kitId and stored values to the caller through the same DTO.
		flush();
		BeanHelper.copyProperties(kitDTO, sysKitService);
	}

	@Override
	public KitDTO loadKit(String kitNo, String programNo)
			throws BusinessException {
		List<SysKitService> list = findBySql("select * from Sys_KIT_SERVICE where KITPROGRAMNO='"+escapeSql(programNo)+"' and KITNO='" + escapeSql(kitNo) + "'", SysKitService.class);
		// When several rows share the kit and program numbers, only the first one returned is
		// used; no match becomes a BusinessException naming the kitNo.
		if (list != null && !list.isEmpty()) {
			List<KitDTO> kitDTOS = BeanHelper.copyAs(list, KitDTO.class);
			return kitDTOS.get(0);
		} else {
			throw new BusinessException("工具不存在!【kitNo:" + kitNo + "】");
		}
	}

	/**
	 * 根据kitId删除工具，物理删除。
	 */
	@Override
	public void deleteKit(KitDTO kitDTO) throws BusinessException {
		String kitId=kitDTO.getKitId();
		SysKitService sysKitService = get(SysKitService.class, kitId);
		// A missing id fails here, before delete is called, and the row is removed physically
		// rather than flagged.
		if (sysKitService == null) {
			throw new BusinessException("工具不存在！无法删除【KitId："+kitId+"】");
		}
		delete(sysKitService);
	}
	
	/**
	 * 采用SQL的方法，set1减set2
	 */
	@Override
	public void assignKitBySql(KitDTO kitDTO) throws BusinessException {
		String sql = kitDTO.getSql();
		// These defaults change the caller's DTO: an empty keyNo takes the userId and an empty
		// keyType becomes "1", the same defaults cancelAssignKitBySql applies.
		if(StringHelper.isEmpty(kitDTO.getKeyNo())){
			kitDTO.setKeyNo(kitDTO.getUserId());
		}
		if(StringHelper.isEmpty(kitDTO.getKeyType())){
			kitDTO.setKeyType("1");
		}
		// The caller's query must expose a selectedKey column of kit ids, and kits already
		// assigned to this KEYTYPE and KEYNO are filtered out, so repeating a call adds no
		// duplicates. For example, if the query yields kits A, B and C and the key already holds
		// B, only A and C come back.
		String addSql = new StringBuilder()
				.append(" select null as ASSIGNID,KITID,KEYNO,KEYTYPE,KEYNAME,REMARK from")
				.append(" ( select selectedKey as KITID,'" + escapeSql(kitDTO.getKeyNo()) + "' as KEYNO, '" + escapeSql(kitDTO.getKeyType()) + "' as KEYTYPE," +
						" null as KEYNAME,'" + escapeSql(kitDTO.getRemark()) +"' as remark from ")
				.append("(" +sql+ ")t)t where t.KITID not in  " +
						"(select KITID from ").append("sys_kit_assign")
				.append(" where keytype = '"+ escapeSql(kitDTO.getKeyType()) + "' and keyno = '"  + escapeSql(kitDTO.getKeyNo()) + "')")
				.toString();
		List<SysKitAssignDO> list = findSimpleObjectsBySql(addSql, SysKitAssignDO.class);
		for(SysKitAssignDO s: list){
			SysKitAssign syskitAssign = new SysKitAssign();
			BeanHelper.copyProperties(syskitAssign, s);
			saveOrUpdate(syskitAssign);
		}
	}
	@Override
	public void cancelAssignKitBySql(KitDTO kitDTO) throws BusinessException {
		String sql = kitDTO.getSql();
		if(StringHelper.isEmpty(kitDTO.getKeyType())){
			kitDTO.setKeyType("1");
		}
		if(StringHelper.isEmpty(kitDTO.getKeyNo())){
			kitDTO.setKeyNo(kitDTO.getUserId());
		}
		// Here the caller's query must expose a kitid column; only rows whose KEYNO and KEYTYPE
		// both match are deleted, so the same kits held by other users or groups stay assigned.
		String removeSql = " delete from sys_kit_assign" +
				" where kitid in ( select kitid from (" + sql + ")t) and KEYNO = '" + escapeSql(kitDTO.getKeyNo()) + "' " +
				" and KEYTYPE = '" + escapeSql(kitDTO.getKeyType()) + "'";
		execute(removeSql);
	}

	@Override
	public List<KitContextDTO> loadUserKitAssign(String userId)
			throws BusinessException {
		// The inner t3 unions programs the user reaches directly (KEYTYPE '1', KEYNO equal to
		// userId) and through any group listed for the user in SYS_USER_GROUP_LIST (KEYTYPE '2').
		// An assignment is returned only when its kit belongs to one of those programs and its
		// KEYNO is the user or one of those groups; each row carries assignment, kit and program
		// columns together.
		String sql = new StringBuilder()
			.append("select  t1.*,t2.*,t3.* from ")
			.append("SYS_KIT_ASSIGN")
			.append(" t1,")
			.append("SYS_KIT_SERVICE")
			.append(" t2,(\n" +
							"\t\t\t\t\t\t\tselect t2.*\n" +
							"\t\t\t\t\t\t\t from    ")
			.append("SYS_PROGRAM_ASSIGN")
			.append(" t1,")
			.append("SYS_PROGRAM")
			.append(" t2 \n" +
							"\t\t\t\t\t\t\t where  t1.PROGRAMNO=t2.PROGRAMNO and\n" +
							"\t\t\t\t\t\t\t\t\tt1.KEYTYPE = '1' and\n" +
							"\t\t\t\t\t\t\t\t\tt1.KEYNO = '")
			.append(escapeSql(userId))
			.append("'  \n" +
							"\t\t\t\t\t\t\tunion\n" +
							"\t\t\t\t\t\t\tselect t2.*\n" +
							"\t\t\t\t\t\t\t from    ")
			.append("SYS_PROGRAM_ASSIGN")
			.append(" t1,")
			.append("SYS_PROGRAM")
			.append(" t2\n" +
							"\t\t\t\t\t\t\t where  t1.PROGRAMNO=t2.PROGRAMNO and\n" +
							"\t\t\t\t\t\t\t\t\tt1.KEYTYPE = '2' and\n" +
							"\t\t\t\t\t\t\t\t   t1.KEYNO  in (  select GROUPNO from  ")
			.append("SYS_USER_GROUP_LIST")
			.append(" t  where  t.USERID = '")
			.append(escapeSql(userId))
			.append("' )\n" +
							"\t\t\t\t\t\t\t) t3 \n" +
							"\t\t\t\t\t\twhere t1.kitId = t2.kitId and t2.programNo = t3.programNo and (t1.keyNo = '")
			.append(escapeSql(userId))
			.append("' or t1.keyNo in(  select GROUPNO from  ")
			.append("SYS_USER_GROUP_LIST")
			.append(" t  where  t.USERID = '")
			.append(escapeSql(userId))
			.append("'))")
			.toString();
		List<KitContextDTO> kitContextDTOList = findSimpleObjectsBySql(sql, KitContextDTO.class);
		return kitContextDTOList;
	}

	/**
	 * 根据kitId是否存在，存在更新，不存在保存
	 */
	@Override
	public void importKit(KitImportDTO kitImportDTO) throws BusinessException {
    	List<SysKitServiceDO> sysKitServiceDOList = kitImportDTO.getSysKitServiceDOList();
    	// A null or empty list is a no-op.
    	if(sysKitServiceDOList==null||sysKitServiceDOList.isEmpty()){
    		return;
    	}
    	for(SysKitServiceDO sysKitServiceDO:sysKitServiceDOList){
    		String kitId = sysKitServiceDO.getKitId();
    		// Each entry is matched by its own kitId and the copy includes that id, so an existing
    		// row is overwritten and a new one keeps the imported id; unlike saveKit, no id is
    		// generated and no flush is made.
    		SysKitService  sysKitService = get(SysKitService.class, kitId);
    		if(sysKitService == null){
    			sysKitService = new SysKitService();
    		}
    		BeanHelper.copyProperties(sysKitService, sysKitServiceDO);
    		saveOrUpdate(sysKitService);
    	}
	}
}
