/*
 * Service contract for program records, user and group assignments, and published updates. It
 * mirrors the persistence contract and offers every operation there except loadProgramList, and
 * each method declares BusinessException.
 */
package com.alrivex.module.comp.program.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.program.data.SysProgramDO;
import com.alrivex.module.comp.program.dto.ProgramDTO;
import com.alrivex.module.comp.program.dto.ProgramUpdateDTO;

import java.util.List;

public interface IProgramBS {
	
	public ProgramDTO loadProgram(String programNo) throws BusinessException ;
	
	public void saveProgram(ProgramDTO programDTO) throws BusinessException ;
	
	public void deleteProgram(ProgramDTO programDTO) throws BusinessException ;
	
	public void addProgramToUserBySql(String userId, String userName, String sql) throws BusinessException ;
	
	public void addProgramToUserGroupBySql(String groupNo, String groupName, String sql) throws BusinessException ;
	
	/**
	 * sql must return an ASSIGNID column naming the assignments to delete.
	 */
	public void removeProgramAssignBySql(String sql) throws BusinessException ;
	
	public List<SysProgramDO> loadProgramByUserId(String userId) throws BusinessException ;

	public ProgramUpdateDTO loadProgramUpdate(String updateId) throws BusinessException;
	
	String findProgramUpdate(ProgramUpdateDTO programUpdateDTO) throws BusinessException;
}
