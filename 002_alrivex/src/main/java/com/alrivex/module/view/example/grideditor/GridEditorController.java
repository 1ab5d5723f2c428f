/*
 * Drives a grid editor demo that runs each action through the IAuthBS authority service, with the
 * application fixed to SYSP and the module to M001 on every request. Each handler first overwrites
 * those two form fields, then loads the scope, looks up users for an action, or checks scope and
 * writes the Boolean result to check. The check handlers copy the form into an AuthParamDTO before
 * calling the service and copy it back afterwards, so the returned form carries both inputs and
 * result. The approve handler builds its comparison list in code, while modify and save use the
 * flag-and-type overload with fixed arguments.
 */
package com.alrivex.module.view.example.grideditor;

import com.alrivex.module.comp.authority.bs.IAuthBS;
import com.alrivex.module.comp.authority.dto.AuthParamDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeDTO;
import com.alrivex.module.comp.authority.dto.CompareItem;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 权限控制
 */
@Controller
@RequestMapping(value = "/web_frame/frame/grideditor")
public class GridEditorController {
	
	@Autowired
	IAuthBS iAuthBS;

	@RequestMapping(value = "grideditorexample", params = "frameControlSubmitFunction=load", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	GridEditorForm loadUser(@RequestBody GridEditorForm gridEditorForm) throws Exception {
		// These are set before the copy into the DTO, so the service queries SYSP/M001 whatever
		// the client sent.
		gridEditorForm.setAppNo("SYSP");
		gridEditorForm.setModuleNo("M001");
		System.out.println("loadUser->ActionNo:"+gridEditorForm.getActionNo());
		AuthParamDTO authParamDTO = new AuthParamDTO();
		BeanHelper.copyProperties(authParamDTO, gridEditorForm);
		AuthScopeDTO authScopeDTO = new AuthScopeDTO();
		authScopeDTO = iAuthBS.loadAuthScope(authParamDTO);
		BeanHelper.copyProperties(gridEditorForm, authScopeDTO);
		// Prints the whole form as JSON to standard output once the loaded scope has been merged
		// in.
		System.out.println("gridEditorForm="+JSONHelper.toJSONString(gridEditorForm));
		return gridEditorForm;
	}

	@RequestMapping(value = "grideditorexample", params = "frameControlSubmitFunction=find", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	GridEditorForm findUser(@RequestBody GridEditorForm gridEditorForm) throws Exception {
		gridEditorForm.setAppNo("SYSP");
		gridEditorForm.setModuleNo("M001");
		// Role is fixed to R_TEST_001 instead of coming from the form, which has no role field.
		List<String> findUser = iAuthBS.findUser(gridEditorForm.getModuleNo(),
				gridEditorForm.getActionNo(), "R_TEST_001",
				gridEditorForm.getAuthScopeMap());
		gridEditorForm.setFindActionScope(findUser);
		return gridEditorForm;
	}

	@RequestMapping(value = "grideditorexample", params = "frameControlSubmitFunction=approve", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	GridEditorForm doApprove(@RequestBody GridEditorForm gridEditorForm) throws Exception {
		gridEditorForm.setAppNo("SYSP");
		gridEditorForm.setModuleNo("M001");
		AuthParamDTO authDataListDTO = new AuthParamDTO();
		BeanHelper.copyProperties(authDataListDTO, gridEditorForm);
		System.out.println("gridEditorForm:"+gridEditorForm.getAuthScopeMap());
		// Comma-separated comparison types: OU, U and O are shorthands expanded below, and any
		// other entry is passed through as its own type.
		String compareType = "OU,测试轴001,测试轴002";
		String containFlag = "1";
		List<String> compareTypeList = new ArrayList<String>();
		// A string with no comma is kept as a single entry rather than split.
		if (compareType.indexOf(",") >= 0) {
		   compareTypeList = StringHelper.splitString(compareType, ",");
		} else {
		   compareTypeList.add(compareType);
		}
		List<CompareItem> compareItems = new ArrayList<CompareItem>();
		// With the list split into OU and the two axis names, this yields four items in order: ORG
		// and USER from OU, then one for each axis name, all with contain flag 1.
		for (String compareTypeStr : compareTypeList) {
			if ("OU".equals(compareTypeStr)) {
				CompareItem compareItem1 = new CompareItem("ORG", containFlag);
				CompareItem compareItem2 = new CompareItem("USER", containFlag);
				compareItems.add(compareItem1);
				compareItems.add(compareItem2);
			} else if ("U".equals(compareTypeStr)) {
				CompareItem compareItem1 = new CompareItem("USER", containFlag);
				compareItems.add(compareItem1);
			} else if ("O".equals(compareTypeStr)) {
				CompareItem compareItem1 = new CompareItem("ORG", containFlag);
				compareItems.add(compareItem1);
			} else {
				CompareItem compareItem1 = new CompareItem(compareTypeStr, containFlag);
				compareItems.add(compareItem1);
			}
		}
		gridEditorForm.setCheck(iAuthBS.checkAuthScope(authDataListDTO, compareItems));
		System.out.println("UserID="+gridEditorForm.getUserId()+";approveCheck="+gridEditorForm.getCheck());
		BeanHelper.copyProperties(gridEditorForm, authDataListDTO);
		return gridEditorForm;
	}
	
	@RequestMapping(value = "grideditorexample", params = "frameControlSubmitFunction=modify", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	GridEditorForm doModify(@RequestBody GridEditorForm gridEditorForm) throws Exception {
		gridEditorForm.setAppNo("SYSP");
		gridEditorForm.setModuleNo("M001");
		AuthParamDTO authDataListDTO = new AuthParamDTO();
		BeanHelper.copyProperties(authDataListDTO, gridEditorForm);
		// Uses the flag-and-type overload instead of a CompareItem list.
		Boolean check = iAuthBS.checkAuthScope(authDataListDTO, "1", "");
		gridEditorForm.setCheck(check);
		System.out.println("UserID="+gridEditorForm.getUserId()+"；modifyCheck="+check);
		BeanHelper.copyProperties(gridEditorForm, authDataListDTO);
		return gridEditorForm;
	}
	
	
	@RequestMapping(value = "grideditorexample", params = "frameControlSubmitFunction=save", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	GridEditorForm doSave(@RequestBody GridEditorForm gridEditorForm) throws Exception {
		gridEditorForm.setAppNo("SYSP");
		gridEditorForm.setModuleNo("M001");
		AuthParamDTO authDataListDTO = new AuthParamDTO();
		BeanHelper.copyProperties(authDataListDTO, gridEditorForm);
		// Identical to doModify apart from the compare type OU and the log label.
		Boolean check = iAuthBS.checkAuthScope(authDataListDTO, "1", "OU");
		gridEditorForm.setCheck(check);
		System.out.println("UserID="+gridEditorForm.getUserId()+";saveCheck="+check);
		BeanHelper.copyProperties(gridEditorForm, authDataListDTO);
		return gridEditorForm;
	}
}
