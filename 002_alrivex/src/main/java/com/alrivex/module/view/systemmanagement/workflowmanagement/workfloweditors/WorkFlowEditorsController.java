/*
 * Serves the workflow editor screens and their Ajax calls. The init handlers each build a model
 * holding the configured programNo, or the bound form's own map, and return a fixed view name for
 * the definition list, a node editor page or a select page. The Ajax handlers bind the JSON body
 * into a form, copy it into a DTO, call the injected IWorkFlowBS, copy the DTO back into the same
 * form and return it with a status message. Several handlers share the path "workfloweditor" and
 * are told apart only by the frameControlSubmitFunction request parameter. The business service is
 * the only state the handlers share; they keep nothing between requests.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workfloweditors;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.workflow.bs.IWorkFlowBS;
import com.alrivex.module.comp.workflow.dto.WorkFlowDEFDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowInfoDTO;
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
 * 类描述：流程控制类
 */
@Controller
@RequestMapping(value = "/frame/systemmanagement/workflowmanagement/workfloweditors")
public class WorkFlowEditorsController extends BaseController {
	
	// -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------	
	@Autowired
	@Qualifier("WorkFlowBS")
	private IWorkFlowBS workFlowBS;
	
    // -------------------------------------------------------------------------
    // Logic
    // -------------------------------------------------------------------------
	
	@RequestMapping(value = "workflowdeflist", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowDefList() throws Exception {
		// Each init handler builds a new map per request, and programNo is read from SystemConfig
		// at call time, so a change in that configuration shows up on the next page load.
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		// The string is a view name resolved by Spring's view resolver, and the map becomes the
		// view's model; both GET and POST reach this handler.
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/workflowmanagement/workfloweditors/workflowdeflist", formMap);

		return modelAndView;
		
	}
	
	/**
	 * The node editor handlers from here on share one shape and differ only in the mapped path
	 * segment and the view name under frame/component/workflow/editors/nodeeditors. A new node
	 * type needs its own mapping with the same frameControlSubmitFunction=init parameter.
	 */
	@RequestMapping(value = "activity", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowActivityList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/activity", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "formtask", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowFormtaskList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/formtask", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "tooltask", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowTooltaskList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/tooltask", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "subflowtask", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowSubflowList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/subflowtask", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "synchronizer", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowSynchronizerList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/synchronizer", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "endnode", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowEndNodeList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/endnode", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "startnode", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowStratNodeList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/startnode", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "datafield", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowDataFieldList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/datafield", formMap);

		return modelAndView;
		
	}
	
	/**
	 * Transitions get their own editor page in the same way as nodes, with the same programNo-only
	 * model.
	 */
	@RequestMapping(value = "transition", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowTransitionList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/transition", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "loop", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowLoopList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/loop", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "process", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowProcessList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/component/workflow/editors/nodeeditors/process", formMap);

		return modelAndView;
		
	}
	
	@RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=saveAjax", method = {RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody WorkFlowInfoForm initWorkFlowSaveList(@RequestBody WorkFlowInfoForm workFlowInfoForm) throws Exception {
		WorkFlowInfoDTO workFlowInfoDTO = new WorkFlowInfoDTO();
		// Throughout this class copyProperties takes the target first and the source second.
		// Swapping the arguments would overwrite the incoming request data with the empty DTO.
		BeanHelper.copyProperties(workFlowInfoDTO,workFlowInfoForm);
		workFlowBS.addWorkFlowSaveList(workFlowInfoDTO);
		// Copying back after the service call sends whatever state the service left on the DTO to
		// the client in the response.
		BeanHelper.copyProperties(workFlowInfoForm, workFlowInfoDTO);
		// The message is set after the copy-back so that the copy cannot overwrite it. If the
		// service throws, no message is set and the exception leaves the handler.
		workFlowInfoForm.setFrameControlBackMessage("保存成功");
		return workFlowInfoForm;	
	}
	
	@RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=loadAjax", method = {RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody WorkFlowInfoForm initWorkFlowLoadList(@RequestBody WorkFlowInfoForm workFlowInfoForm) throws Exception {
		WorkFlowInfoDTO workFlowInfoDTO = new WorkFlowInfoDTO();
		// Only the id from the request is used; the DTO built here is replaced by the one the
		// service returns.
		BeanHelper.copyProperties(workFlowInfoDTO,workFlowInfoForm);
		workFlowInfoDTO = workFlowBS.loadWorkFlowList(workFlowInfoDTO.getId());
		BeanHelper.copyProperties(workFlowInfoForm, workFlowInfoDTO);
		return workFlowInfoForm;	
	}

    /**
     * loadModelAjax under "workfloweditor" runs the same steps as loadAjax, so both parameter
     * values give the same response for the same id.
     */
    @RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=loadModelAjax", method = {RequestMethod.POST, RequestMethod.GET })
    public @ResponseBody WorkFlowInfoForm initWorkFlowLoadModelList(@RequestBody WorkFlowInfoForm workFlowInfoForm) throws Exception {
        WorkFlowInfoDTO workFlowInfoDTO = new WorkFlowInfoDTO();
        BeanHelper.copyProperties(workFlowInfoDTO,workFlowInfoForm);
        workFlowInfoDTO = workFlowBS.loadWorkFlowList(workFlowInfoDTO.getId());
        BeanHelper.copyProperties(workFlowInfoForm, workFlowInfoDTO);
        return workFlowInfoForm;
    }

    @RequestMapping(value = "workflowmodel", params = "frameControlSubmitFunction=loadModelAjax", method = {RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initWorkFlowLoadModel(WorkFlowInfoForm workFlowInfoForm) throws Exception {
        //判断获得是否进行修改
        String id = workFlowInfoForm.getId();
        // An empty id means a new definition: the bound form goes to the view as it is and no edit
        // option is set. With an id such as "42", the stored definition is loaded, copied over the
        // form and marked "edit".
        if(!StringHelper.isEmpty(id)){
            WorkFlowInfoDTO workFlowInfoDTO = new WorkFlowInfoDTO();
            BeanHelper.copyProperties(workFlowInfoDTO,workFlowInfoForm);
            workFlowInfoDTO = workFlowBS.loadWorkFlowList(workFlowInfoDTO.getId());
            BeanHelper.copyProperties(workFlowInfoForm, workFlowInfoDTO);
            workFlowInfoForm.setFrameControlOption("edit");
        }
        // Unlike the init handlers, this model is taken only from the form's toMap, and programNo
        // is not added.
        Map<String, Object> formMap = workFlowInfoForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/workflowmanagement/workfloweditors/workflowdeflistmanagement", formMap);

        return modelAndView;

    }

	@RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=deleteAjax", method = {RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody WorkFlowInfoForm initWorkFlowDeleteList(@RequestBody WorkFlowInfoForm workFlowInfoForm) throws Exception {
		// Deletion uses only the id from the request body and calls deleteWorkFlowDEFList
		// directly, with no DTO copied from the form first.
		workFlowBS.deleteWorkFlowDEFList(workFlowInfoForm.getId());
		WorkFlowInfoDTO workFlowInfoDTO = new WorkFlowInfoDTO();
		BeanHelper.copyProperties(workFlowInfoForm, workFlowInfoDTO);
		workFlowInfoForm.setFrameControlBackMessage("删除成功");
		return workFlowInfoForm;	
	}

	@RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=validateAjax", method = {RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody WorkFlowInfoForm initWorkFlowValidateList (@RequestBody WorkFlowInfoForm workFlowInfoForm) throws Exception {
		WorkFlowInfoDTO workFlowInfoDTO = new WorkFlowInfoDTO();
		BeanHelper.copyProperties(workFlowInfoDTO, workFlowInfoForm);
		// The "validation passed" message below is set only when this call returns normally. An
		// exception from the service propagates out of the handler instead.
		workFlowBS.validateWorkFlowDEFList(workFlowInfoDTO);
		BeanHelper.copyProperties(workFlowInfoForm,workFlowInfoDTO);
		workFlowInfoForm.setFrameControlBackMessage("校验通过");
		return workFlowInfoForm;
	}

	/**
	 * The select pages bind WorkFlowSelectForm from request parameters, so fields such as
	 * whereCondition reach the model through toMap, with programNo added on top. The leading slash
	 * in the path makes no difference, because Spring joins it with the class-level mapping either
	 * way.
	 */
	@RequestMapping(value = "/workfloweditorselect/workflowdeflistselectsql", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgSelectSql(WorkFlowSelectForm workFlowSelectForm) throws Exception {
		Map<String, Object> formMap = workFlowSelectForm.toMap();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/workflowmanagement/workfloweditors/workfloweditorselect/workflowdeflistselectsql", formMap);
		return modelAndView;
	}

	@RequestMapping(value = "/workfloweditorselect/workflowdeflistselect", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgSelect(WorkFlowSelectForm workFlowSelectForm) throws Exception {
		Map<String, Object> formMap = workFlowSelectForm.toMap();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/workflowmanagement/workfloweditors/workfloweditorselect/workflowdeflistselect", formMap);
		return modelAndView;
	}
	
	/**
	 * The multi-select page gets the same model as the single select pages and differs only in its
	 * view name.
	 */
	@RequestMapping(value = "/workfloweditorselect/workflowdeflistselectmutli", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgSelectMutli(WorkFlowSelectForm workFlowSelectForm) throws Exception {
		Map<String, Object> formMap = workFlowSelectForm.toMap();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/workflowmanagement/workfloweditors/workfloweditorselect/workflowdeflistselectmutli", formMap);
		return modelAndView;
	}	
	
	/**
	 * Release, cancel and deleteWorkFlow work on the definition form and DTO
	 * (WorkFlowDEFForm/WorkFlowDEFDTO), not on WorkFlowInfoForm. They use the two-argument message
	 * setter with MSG_TYPE_SHOW as the message type.
	 */
	@RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=releaseWorkFlow", method = {RequestMethod.POST, RequestMethod.GET })
    public @ResponseBody WorkFlowDEFForm releaseWorkFlow(@RequestBody WorkFlowDEFForm workFlowDEFForm) throws Exception {
		WorkFlowDEFDTO workFlowDEFDTO = new WorkFlowDEFDTO();
		BeanHelper.copyProperties(workFlowDEFDTO, workFlowDEFForm);
		workFlowBS.releaseWorkFlow(workFlowDEFDTO);
        BeanHelper.copyProperties(workFlowDEFForm, workFlowDEFDTO);
        // The message is set after the copy-back so that copying the DTO cannot clear it.
        workFlowDEFForm.setFrameControlBackMessage(WorkFlowDEFForm.MSG_TYPE_SHOW,"发布成功！");
        return workFlowDEFForm;
	}
	
	/**
	 * Mirrors releaseWorkFlow, with the same copy order, and calls cancelWorkFlow on the service.
	 */
	@RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=cancelWorkFlow", method = {RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody WorkFlowDEFForm cancelWorkFlow(@RequestBody WorkFlowDEFForm workFlowDEFForm) throws Exception {
		WorkFlowDEFDTO workFlowDEFDTO = new WorkFlowDEFDTO();
		BeanHelper.copyProperties(workFlowDEFDTO, workFlowDEFForm);
		workFlowBS.cancelWorkFlow(workFlowDEFDTO);
        BeanHelper.copyProperties(workFlowDEFForm, workFlowDEFDTO);
        workFlowDEFForm.setFrameControlBackMessage(WorkFlowDEFForm.MSG_TYPE_SHOW,"取消发布成功！");
        return workFlowDEFForm;
	}

    /**
     * This differs from the deleteAjax handler: here the whole definition DTO goes to
     * deleteWorkFlow, whereas deleteAjax passes only the id to deleteWorkFlowDEFList.
     */
    @RequestMapping(value = "workfloweditor", params = "frameControlSubmitFunction=deleteWorkFlow", method = {RequestMethod.POST, RequestMethod.GET })
    public @ResponseBody WorkFlowDEFForm deleteWorkFlow(@RequestBody WorkFlowDEFForm workFlowDEFForm) throws Exception {
        WorkFlowDEFDTO workFlowDEFDTO = new WorkFlowDEFDTO();
        BeanHelper.copyProperties(workFlowDEFDTO, workFlowDEFForm);
        workFlowBS.deleteWorkFlow(workFlowDEFDTO);
        BeanHelper.copyProperties(workFlowDEFForm, workFlowDEFDTO);
        workFlowDEFForm.setFrameControlBackMessage(WorkFlowDEFForm.MSG_TYPE_SHOW,"删除成功！");
        return workFlowDEFForm;
    }
	
}
