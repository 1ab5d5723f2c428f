/*
 * Service-layer facade for program records, assignments and updates: each method passes its
 * arguments unchanged to the ProgramBO bean and returns that bean's result. The class-level
 * @Transactional with REQUIRED propagation makes each public method join a running transaction or
 * start one. A multi-row operation such as granting programs to a user therefore runs with all its
 * saves inside a single transaction.
 */
package com.alrivex.module.comp.program.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.program.data.SysProgramDO;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.program.bo.IProgramBO;
import com.alrivex.module.comp.program.dto.ProgramDTO;
import com.alrivex.module.comp.program.dto.ProgramUpdateDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("ProgramBS")
@Transactional(propagation = Propagation.REQUIRED)
public class ProgramBS extends BaseBS implements IProgramBS {

	@Autowired
	@Qualifier("ProgramBO")
	private IProgramBO programBO;
	
	@Override
	public ProgramDTO loadProgram(String programNo) throws BusinessException {
		
		return programBO.loadProgram(programNo);
	}

	@Override
	public ProgramUpdateDTO loadProgramUpdate(String updateId) throws BusinessException {
		return programBO.loadProgramUpdate(updateId);
	}



	@Override
	public void saveProgram(ProgramDTO programDTO) throws BusinessException {
		// The delegate flushes and copies saved values back into this same DTO, so the caller sees
		// them after the call returns.
		programBO.saveProgram(programDTO);
	}
	@Override
	public void deleteProgram(ProgramDTO programDTO) throws BusinessException {
		programBO.deleteProgram(programDTO);
	}

	@Override
	public void addProgramToUserBySql(String userId, String userName, String sql) throws BusinessException {
		// Every assignment row the delegate inserts belongs to this method's transaction.
		programBO.addProgramToUserBySql(userId, userName, sql);
	}

	@Override
	public void addProgramToUserGroupBySql(String groupNo, String groupName, String sql) throws BusinessException {
		programBO.addProgramToUserGroupBySql(groupNo, groupName, sql);
	}

	@Override
	public void removeProgramAssignBySql(String sql) throws BusinessException {
		programBO.removeProgramAssignBySql(sql);
	}

	@Override
	public List<SysProgramDO> loadProgramByUserId(String userId) throws BusinessException {
		return programBO.loadProgramByUserId(userId);
	}

	@Override
	public String findProgramUpdate(ProgramUpdateDTO programUpdateDTO) throws BusinessException {
		return programBO.findProgramUpdate(programUpdateDTO);
	}
}
