/*
 * Handles subsystem maintenance. Page-init handlers return the edit page, the list page and two
 * selection pages. JSON handlers load, save and delete one subsystem, and add or remove its
 * assignments to users or user groups. Data handlers copy between ProgramForm and ProgramDTO
 * around a call to the injected programBS, then return the form with a status message or the
 * "edit" option. The edit page preloads a record when it is opened with a subsystem number, and
 * starts a blank record without one.
 */
package com.alrivex.module.view.systemmanagement.programmanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.program.bs.IProgramBS;
import com.alrivex.module.comp.program.dto.ProgramDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**   
* 子系统管理界面处理类
*/
@Controller
@RequestMapping(value = "/frame/systemmanagement/programmanagement")
public class ProgramManagementController extends BaseController {
	
	/**
	 * Service picked by the "ProgramBS" qualifier; all loading, saving, deleting and assignment
	 * work goes through it.
	 */
	@Autowired
    @Qualifier("ProgramBS")
    private IProgramBS programBS;
	
	
	/**
	 * 
	 * 根据子系统编码查询子系统信息
	 * @param programForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping( value = "programmanagement", params = "frameControlSubmitFunction=loadProgram", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ProgramForm loadProgram(@RequestBody ProgramForm programForm) throws Exception {
		// Only programNo from the request is used for the lookup. The loaded DTO then overwrites
		// the form's matching properties, and the form is returned with the "edit" option.
		String	programNo =programForm.getProgramNo();

		ProgramDTO programDTO =programBS.loadProgram(programNo);
		
		BeanHelper.copyProperties(programForm, programDTO);
		programForm.setFrameControlOption("edit");
		return programForm;
	}
	
	
	/**
	 * 
	 * 保存子系统基础信息
	 * @param programForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping( value = "programmanagement", params = "frameControlSubmitFunction=saveProgram", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ProgramForm saveProgram(@RequestBody ProgramForm programForm) throws Exception {
		
		// The save path copies the form into a new DTO, saves it and copies the DTO back, so any
		// values saveProgram set on the DTO are returned to the page. The success message is
		// attached only when saveProgram returns without throwing.
		ProgramDTO programDTO =new ProgramDTO();
		BeanHelper.copyProperties(programDTO, programForm);
		
		programBS.saveProgram(programDTO);
		
		BeanHelper.copyProperties(programForm, programDTO);
		programForm.setFrameControlOption("edit");
		programForm.setFrameControlBackMessage(ProgramForm.MSG_TYPE_SHOW, "保存成功！");

		return programForm;
	}
	
	/**
	 * 
	 * 删除子系统信息
	 * @param programForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping( value = "programmanagement", params = "frameControlSubmitFunction=deleteProgram", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ProgramForm deleteProgram(@RequestBody ProgramForm programForm) throws Exception {
		
		// Deletion passes the whole DTO rather than just the number and copies it back into the
		// form afterwards; if deleteProgram throws, no success message is set.
		ProgramDTO programDTO =new ProgramDTO();
		BeanHelper.copyProperties(programDTO, programForm);
		
		programBS.deleteProgram(programDTO);
		
		BeanHelper.copyProperties(programForm, programDTO);
		programForm.setFrameControlBackMessage(ProgramForm.MSG_TYPE_SHOW, "删除成功！");

		return programForm;
	}
	
	
	/**
	 * 初始化WEB子系统管理界面信息
	 * 
	 * @param programForm
	 *            子系统管理Form
	 * @return
	 * @throws Exception
	 */
	@RequestMapping( value = "programmanagement", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initProgramManagement(ProgramForm programForm) throws Exception {
		String	programNo =programForm.getProgramNo();
		// An empty number means a new subsystem: the form starts with cancel set to "0" and no
		// "edit" option. Otherwise the stored record fills the form and the page opens with the
		// "edit" option.
		if (StringHelper.isEmpty(programNo)) {
			programForm.setCancel("0");
		}else{

			ProgramDTO programDTO =programBS.loadProgram(programNo);

			BeanHelper.copyProperties(programForm, programDTO);
			programForm.setFrameControlOption("edit");
		}
		
		// All form properties, including programNo, become the view model; this is how the target
		// page receives the subsystem number.
		Map<String,Object> formMap =programForm.toMap();

		// 设定跳转目标界面，并且把（子系统No）传给目标界面
		ModelAndView modelAndView =new ModelAndView("frame/systemmanagement/programmanagement/programmanagement",formMap);

		return modelAndView;
	}
	
	
	
	/**
	 * 初始化WEB子系统全部列表
	 * 
	 * @return
	 * @throws Exception
	 */
	@RequestMapping( value = "programlist", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initProgramList() throws Exception {

		// The list page starts with an empty model; no query runs here.
		Map<String,Object> formMap =new HashMap<String,Object>();

		ModelAndView modelAndView =new ModelAndView("frame/systemmanagement/programmanagement/programlist",formMap);

		return modelAndView;
	}
	
	
	/**
	 * 
	 * 子系统查询界面sql编辑初始化
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/programselect/programselectsql", params="frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initRoleSelectSql() throws Exception {
		// Returns the view with no model data.
		ModelAndView modelAndView =new ModelAndView("frame/systemmanagement/programmanagement/programselect/programselectsql");

		return modelAndView;
	}
	
	/**
	 * 
	 * 子系统选择界面初始化
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/programselect/programselect", params="frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initProgramSelect() throws Exception {
		
		ModelAndView modelAndView =new ModelAndView("frame/systemmanagement/programmanagement/programselect/programselect");

		return modelAndView;
	}
	
	/**
	 * 更新子系统的所属关系
	 * @param programAssignForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping( value = "programmanagement", params = "frameControlSubmitFunction=addProgramToMember", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ProgramAssignForm addProgramToMember(@RequestBody ProgramAssignForm programAssignForm) throws Exception {
		
		// keyType picks the target: "1" calls addProgramToUserBySql and "2" calls
		// addProgramToUserGroupBySql, each with keyNo, keyName and the request's sql text. Any
		// other value, including null, throws BusinessException carrying the received keyType, and
		// no success message is set.
		if ("1".equals(programAssignForm.getKeyType())) {
			programBS.addProgramToUserBySql(programAssignForm.getKeyNo(), programAssignForm.getKeyName(), programAssignForm.getSql());
		
		} else if ("2".equals(programAssignForm.getKeyType())) {
			programBS.addProgramToUserGroupBySql(programAssignForm.getKeyNo(), programAssignForm.getKeyName(), programAssignForm.getSql());
		} else {
			throw new BusinessException("ProgramManagementConstroller.addProgramToMember错误，keyType不在规定范围内，无法分配系统。[keyType:"+programAssignForm.getKeyType()+"]");
		}
		
		programAssignForm.setFrameControlBackMessage(ProgramAssignForm.MSG_TYPE_SHOW, "设置成功！");
		
		return programAssignForm;
	}
	
	
	/**
	 * 删除子系统的分配关系
	 * @param programAssignForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping( value = "programmanagement", params = "frameControlSubmitFunction=removeProgramAssign", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ProgramAssignForm removeProgramAssign(@RequestBody ProgramAssignForm programAssignForm) throws Exception {
		
		// Removal depends only on the request's sql text; keyType and the key fields are not read.
		programBS.removeProgramAssignBySql(programAssignForm.getSql());
		
		programAssignForm.setFrameControlBackMessage(ProgramAssignForm.MSG_TYPE_SHOW, "删除成功！");
		
		return programAssignForm;
	}
	
	
	

}
