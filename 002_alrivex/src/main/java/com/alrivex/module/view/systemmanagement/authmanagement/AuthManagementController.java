/*
 * Answers one authority-scope query as JSON. The posted AuthScopeForm is copied field by field
 * into an AuthParamDTO, and the injected AuthBS service turns it into an AuthScopeDTO. Its results
 * are written back onto the same form, which is then serialized, so one object carries both the
 * request and the answer.
 */
package com.alrivex.module.view.systemmanagement.authmanagement;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.bs.IAuthBS;
import com.alrivex.module.comp.authority.dto.AuthParamDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeDTO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.web.mvc.controller.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/frame/systemmanagement/authmanagement")
public class AuthManagementController extends BaseController
{
	@Autowired
	@Qualifier(value = "AuthBS")
	private IAuthBS authBS;

	/**
	 * Only requests whose frameControlSubmitFunction parameter equals loadAuthScope reach this
	 * method, for either POST or GET.
	 */
	@RequestMapping(value = "authscopemanagement",params="frameControlSubmitFunction=loadAuthScope",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public JSONObject loadAuthScope(@RequestBody final  AuthScopeForm authScopeForm) throws Exception {

		//form to dto
		AuthParamDTO authParamDTO = new AuthParamDTO();
		authParamDTO.setUserId(authScopeForm.getUserId());
		// The form's programNo becomes the DTO's appNo, so the name differs between the two
		// layers.
		authParamDTO.setAppNo(authScopeForm.getProgramNo());
		authParamDTO.setModuleNo(authScopeForm.getModuleNo());
		authParamDTO.setActionNo(authScopeForm.getActionNo());

		AuthScopeDTO  authScopeDTO = authBS.loadAuthScope(authParamDTO);

		//dto to form
		authScopeForm.setAuthScopeMap(authScopeDTO.getAuthScopeMap());
		authScopeForm.setMetaDatList(authScopeDTO.getMetaDatList());
		authScopeForm.setHasAuth(authScopeDTO.getHasAuth());
		authScopeForm.setFullScope(authScopeDTO.getFullScope());



		// The whole form is serialized, so userId, programNo, moduleNo and actionNo are echoed
		// back beside the scope data.
		JSONObject jsonObject = JSONHelper.toJSONObject(authScopeForm);
		return jsonObject;
	}


}
