/*
 * Implements the program persistence contract on top of BaseBO's entity and SQL helpers. The
 * entity methods load or save SysProgram and SysProgramUpdate and use BeanHelper to copy fields
 * between entities and DTOs. The assignment methods build SQL text around a caller's query and
 * then either insert SysProgramAssign rows or delete the rows that match. Assignment rows carry
 * keytype '1' when keyno is a user id and '2' when it is a group number, and loadProgramByUserId
 * reads both kinds back.
 */
package com.alrivex.module.comp.program.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.program.SysProgram;
import com.alrivex.datamodel.program.SysProgramAssign;
import com.alrivex.datamodel.program.SysProgramUpdate;
import com.alrivex.datamodel.program.data.SysProgramAssignDO;
import com.alrivex.datamodel.program.data.SysProgramDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.program.dto.ProgramDTO;
import com.alrivex.module.comp.program.dto.ProgramUpdateDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The bean name "ProgramBO" is what ProgramBS injects by qualifier.
 */
@Repository("ProgramBO")
public class ProgramBO  extends BaseBO implements IProgramBO {
	
	@Override
	public ProgramDTO loadProgram(String programNo) throws BusinessException {
		// The entity's matching properties are copied into a fresh DTO, so the caller receives the
		// DTO and not the entity itself.
		SysProgram sysProgram = load(SysProgram.class, programNo);
		ProgramDTO programDTO = new ProgramDTO();
		BeanHelper.copyProperties(programDTO, sysProgram);
		
		return programDTO;
	}

	@Override
	public ProgramUpdateDTO loadProgramUpdate(String updateId) throws BusinessException {
		SysProgramUpdate sysProgramUpdate = load(SysProgramUpdate.class,updateId);
		ProgramUpdateDTO programUpdateDTO = new ProgramUpdateDTO();
		BeanHelper.copyProperties(programUpdateDTO, sysProgramUpdate);
		return programUpdateDTO;
	}

	@Override
	public void saveProgram(ProgramDTO programDTO) throws BusinessException {
		SysProgram sysProgram = null;
		// A blank programNo means a new program; a number with no stored row also leads to a new
		// entity, which then takes that number from the DTO copy.
		if (!StringHelper.isEmpty(programDTO.getProgramNo())){
			sysProgram = get(SysProgram.class, programDTO.getProgramNo());
		}
		if (sysProgram == null){
			sysProgram = new SysProgram();
		}
		BeanHelper.copyProperties(sysProgram, programDTO);
		saveOrUpdate(sysProgram);
		// Flushing writes the row now, and the copy back on the next line passes any values set
		// while saving into the caller's DTO.
		flush();
		BeanHelper.copyProperties(programDTO, sysProgram);
	}
	
	public void deleteProgram(ProgramDTO programDTO) throws BusinessException {
		String programNo = programDTO.getProgramNo();
		SysProgram sysProgram = get(SysProgram.class, programNo);
		// Unlike saveProgram, a missing row is an error here, reported as a BusinessException that
		// names the programNo.
		if (sysProgram == null){
			throw new BusinessException("系统不存在，无法删除。【programNo:" + programNo + "】");
		}
		delete(sysProgram);
	}

	public void addProgramToUserBySql(String userId, String userName, String sql) throws BusinessException {
		
		// Wraps the caller's query, which must return PROGRAMNO, and stamps each row with the user
		// id as keyno, keytype '1', the user name as keyname and an empty remark. ASSIGNID is
		// selected as null for every row. Programs already assigned to this user are excluded, so
		// repeating a call for the same programs inserts nothing.
		String addSql = new StringBuilder().append("  select null as ASSIGNID,PROGRAMNO,KEYNO,KEYTYPE,KEYNAME,REMARK   ")
			.append("   from (   select t.PROGRAMNO ,'").append(escapeSql(userId)).append("' as keyno, '").append("1")
			.append("' as keytype ,'").append(escapeSql(userName)).append("' as keyname,'' as  remark from ( ").append(sql).append(" ) t  ) t    ")
			.append("where t.PROGRAMNO not in     ( select PROGRAMNO as groupNo from ").append("")
			.append("sys_program_assign where keyno = '").append(escapeSql(userId))
			.append("'and keytype = '").append("1").append("') ")
			.toString();

		List<SysProgramAssignDO> sysRoleAssignDOList = this.findSimpleObjectsBySql(addSql, SysProgramAssignDO.class);

		// Each returned row is copied into a new SysProgramAssign entity and saved.
		for(SysProgramAssignDO sysProgramAssignDO : sysRoleAssignDOList){
			SysProgramAssign sysProgramAssign = new SysProgramAssign();
			BeanHelper.copyProperties(sysProgramAssign, sysProgramAssignDO);
			this.saveOrUpdate(sysProgramAssign);
		}
	}

	public void addProgramToUserGroupBySql(String groupNo, String groupName, String sql) throws BusinessException {
		// Built the same way as in addProgramToUserBySql, except that keyno is the group number,
		// keytype is '2', and the exclusion checks only this group's assignments. Example: if the
		// query returns programs A and B and the group already holds A, only B is inserted.
		String addSql = new StringBuilder().append("  select null as ASSIGNID,PROGRAMNO,KEYNO,KEYTYPE,KEYNAME,REMARK   ")
			.append(" from ( select t.PROGRAMNO ,'").append(escapeSql(groupNo)).append("' as keyno, '").append("2")
			.append("' as keytype ,'").append(escapeSql(groupName)).append("' as keyname,'' as  remark from ( ").append(sql).append(" ) t  ) t    ")
			.append("where t.PROGRAMNO not in     ( select PROGRAMNO as groupNo from ").append("")
			.append("sys_program_assign where keyno = '").append(escapeSql(groupNo))
			.append("'and keytype = '").append("2").append("') ").toString();

		List<SysProgramAssignDO> sysRoleAssignDOList = this.findSimpleObjectsBySql(addSql, SysProgramAssignDO.class);

		for(SysProgramAssignDO sysProgramAssignDO : sysRoleAssignDOList){
			SysProgramAssign sysProgramAssign = new SysProgramAssign();
			BeanHelper.copyProperties(sysProgramAssign, sysProgramAssignDO);
			this.saveOrUpdate(sysProgramAssign);
		}
	}

	public void removeProgramAssignBySql(String sql) throws BusinessException {
		// The caller's query must return an ASSIGNID column; every assignment row whose id it
		// returns is deleted in one statement.
		String removeSql = "delete from sys_program_assign where ASSIGNID in (  select t.ASSIGNID from ( " + sql + " ) t ) ";
		this.execute(removeSql);
	}

	public List<SysProgramDO> loadProgramByUserId(String userId) throws BusinessException {
		// Collects programs assigned directly to the user (keyType '1') or to any group listed for
		// the user in sys_user_group_list (keyType '2'), sorted by orderBy. Because the outer
		// query filters with IN, a program reached both ways appears once.
		String sql = new StringBuilder().append("select * from sys_program where programNo in (select programNo from sys_program_assign t1 where (t1.keyType = '").
		append("1").append("' and t1.keyNo = '").append(escapeSql(userId)).append("') or (t1.keyType = '").append("2").
		append("' and t1.keyNo in        (select groupNo as keyNo from ").append("").append("sys_user_group_list t3    where t3.userId = '").append(escapeSql(userId))
		.append("'))) order by orderBy").toString();

		List<SysProgramDO> sysProgramDOList = findSimpleObjectsBySql(sql, SysProgramDO.class);

		return sysProgramDOList;
	}

	public List<SysProgramDO> loadProgramList() throws BusinessException{
		// There is no ORDER BY, so rows come back in whatever order the database returns them.
		String sql = "select * from sys_program t ";
		List<SysProgramDO> sysProgramDOList = findSimpleObjectsBySql(sql, SysProgramDO.class);
		return sysProgramDOList;
	}
	@Override
	public String findProgramUpdate(ProgramUpdateDTO programUpdateDTO) throws BusinessException {
		// Only published rows (PUBLISHFLAG '1') of the given program with a VERSION above the
		// caller's qualify, newest first. Example: with version '1.2' and published rows '1.3' and
		// '1.5', the id of '1.5' is returned.
		String sql = "select t.UPDATEID from SYS_PROGRAM_UPDATE " +
				"t where t.PROGRAMNO='"+escapeSql(programUpdateDTO.getProgramNo())+"' and t.PUBLISHFLAG ='1' and t.VERSION > '" +escapeSql(programUpdateDTO.getVersion())+"' order by t.VERSION DESC";
		List<Map> dataSqlMap = findBySql(sql);
		// When no row qualifies, the result is an empty string, not null.
		if(dataSqlMap == null || dataSqlMap.size() == 0){
			return "";
		}
		String updateId = dataSqlMap.get(0).get("UPDATEID").toString();
		return updateId;
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal; null stays null.
	private static String escapeSql(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}
}
