/*
 * Spring MVC controller for coordinate systems and their axes. Init requests render list, edit and
 * selection views. Load requests fetch one record by key and render it in edit mode. Save and
 * delete take a JSON body and return JSON. Each save, load and delete follows the same path: the
 * form is copied into a DTO, the coordinate service is called, then the DTO is copied back into
 * the form, so values the service puts on the DTO reach the client. The request parameter
 * frameControlSubmitFunction selects the handler among requests sharing a path.
 */
package com.alrivex.module.view.systemmanagement.coordinatemanagement;

import com.alrivex.module.comp.coordinate.bs.ICoordinateBS;
import com.alrivex.module.comp.coordinate.dto.CoordinateCfgDTO;
import com.alrivex.module.comp.coordinate.dto.CoordinateListDTO;
import com.alrivex.util.bean.BeanHelper;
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

@Controller
@RequestMapping("/frame/systemmanagement/coordinatemanagement")
public class CoordinateManagementController extends BaseController {
    /**
     * Resolved by the bean name "CoordinateBS".
     */
    @Autowired
    @Qualifier("CoordinateBS")
    private ICoordinateBS coordinateBS;

    /**
     * 初始化坐标体系设定一览
     */
    @RequestMapping(value = "coordinatelist", params = {
            "frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initCoordinateList() throws Exception {
        // The coordinate list page starts with an empty model, so nothing from the request is
        // passed on to it.
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/coordinatemanagement/coordinatelist", formMap);
        return modelAndView;
    }

    /**
     * 初始化坐标体系设定页面
     */
    @RequestMapping(value = "coordinatemanagement", params = {
            "frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initCoordinate() throws Exception {
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/coordinatemanagement/coordinatemanagement", formMap);
        return modelAndView;
    }

    /**
     * 保存坐标体系
     */
    @RequestMapping(value = "coordinatemanagement", params = {
            "frameControlSubmitFunction=saveCoordinateManagement"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public CoordinateForm saveCoordinate(@RequestBody CoordinateForm coordinateForm) throws Exception {
        CoordinateCfgDTO coordinateCfgDTO = new CoordinateCfgDTO();
        // The first argument receives the copy: here the form fills the DTO, and the call after
        // the service call reverses the direction.
        BeanHelper.copyProperties(coordinateCfgDTO, coordinateForm);
        coordinateBS.saveCoordinate(coordinateCfgDTO);
        // Copying back returns to the client any property the service set on the DTO during the
        // save.
        BeanHelper.copyProperties(coordinateForm, coordinateCfgDTO);
        // Load also sets "edit", so a newly saved record comes back to the page in the same state
        // as one that was loaded.
        coordinateForm.setFrameControlOption("edit");
        coordinateForm.setFrameControlBackMessage(CoordinateForm.MSG_TYPE_SHOW, "保存成功！");
        return coordinateForm;
    }


    /**
     * 加载坐标体系信息
     */
    @RequestMapping(value = "coordinatemanagement", params = {
            "frameControlSubmitFunction=loadCoordinateManagement"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView loadCoordinate(CoordinateForm coordinateForm) throws Exception {
        CoordinateCfgDTO coordinateCfgDTO = new CoordinateCfgDTO();
        // The record is looked up by coordinateNo from the bound request parameters, and its
        // properties then overwrite those of the form.
        coordinateCfgDTO = coordinateBS.loadCoordinate(coordinateForm.getCoordinateNo());
        BeanHelper.copyProperties(coordinateForm, coordinateCfgDTO);
        coordinateForm.setFrameControlOption("edit");

        // Unlike the init handler, the view model here is built from the filled form, so the page
        // opens with the record's values.
        Map<String, Object> formMap = coordinateForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/coordinatemanagement/coordinatemanagement", formMap);
        return modelAndView;
    }

    /**
     * 删除坐标体系
     */
    @RequestMapping(value = "coordinatemanagement", params = {
            "frameControlSubmitFunction=delCoordinateManagement"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public CoordinateForm delCoordinate(@RequestBody CoordinateForm coordinateForm) throws Exception {
        CoordinateCfgDTO coordinateCfgDTO = new CoordinateCfgDTO();
        BeanHelper.copyProperties(coordinateCfgDTO, coordinateForm);
        coordinateBS.delCoordinate(coordinateCfgDTO);
        // The response carries a delete message but, unlike save, does not set the frame control
        // option.
        BeanHelper.copyProperties(coordinateForm, coordinateCfgDTO);
        coordinateForm.setFrameControlBackMessage(CoordinateForm.MSG_TYPE_SHOW, "删除成功！");
        return coordinateForm;
    }

    /**
     * 初始化坐标轴设定页面
     */
    @RequestMapping(value = "axismanagement", params = {
            "frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initCoordinateAxis(CoordinateListForm coordinateListForm) throws Exception {
        // The incoming form becomes the model, so parameters the caller supplies, such as
        // coordinateNo, are available to the axis page from the start.
        Map<String, Object> formMap = coordinateListForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/coordinatemanagement/axismanagement", formMap);
        return modelAndView;
    }

    /**
     * 保存坐标轴信息
     */
    @RequestMapping(value = "axismanagement", params = {
            "frameControlSubmitFunction=saveAxisManagement"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public CoordinateListForm saveCoordinateAxis(@RequestBody CoordinateListForm coordinateListForm) throws Exception {
        CoordinateListDTO coordinateListDTO = new CoordinateListDTO();
        // Same path as saving a coordinate: form into DTO, service call, DTO back into form. The
        // frame control option is not set here.
        BeanHelper.copyProperties(coordinateListDTO, coordinateListForm);
        coordinateBS.saveCoordinateAxis(coordinateListDTO);
        BeanHelper.copyProperties(coordinateListForm, coordinateListDTO);
        coordinateListForm.setFrameControlBackMessage(CoordinateListForm.MSG_TYPE_SHOW, "保存成功！");
        return coordinateListForm;
    }

    /**
     * 加载坐标轴信息
     */
    @RequestMapping(value = "axismanagement", params = {
            "frameControlSubmitFunction=loadAxisManagement"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView loadCoordinateAxis(CoordinateListForm coordinateListForm) throws Exception {
        CoordinateListDTO coordinateListDTO = new CoordinateListDTO();
        // The axis is found by axisId alone, and its properties overwrite the bound form before
        // the page is rendered in edit mode.
        coordinateListDTO = coordinateBS.loadCoordinateAxis(coordinateListForm.getAxisId());
        BeanHelper.copyProperties(coordinateListForm, coordinateListDTO);
        coordinateListForm.setFrameControlOption("edit");

        Map<String, Object> formMap = coordinateListForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/coordinatemanagement/axismanagement", formMap);
        return modelAndView;
    }

    /**
     * 删除坐标轴信息
     */
    @RequestMapping(value = "axismanagement", params = {
            "frameControlSubmitFunction=delAxisManagement"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public CoordinateListForm delCoordinateAxis(@RequestBody CoordinateListForm coordinateListForm) throws Exception {
        CoordinateListDTO coordinateListDTO = new CoordinateListDTO();
        BeanHelper.copyProperties(coordinateListDTO, coordinateListForm);
        coordinateBS.delCoordinateAxis(coordinateListDTO);
        // Copying back after deletion returns whatever the service left on the DTO, together with
        // a delete message.
        BeanHelper.copyProperties(coordinateListForm, coordinateListDTO);
        coordinateListForm.setFrameControlBackMessage(CoordinateListForm.MSG_TYPE_SHOW, "删除成功！");
        return coordinateListForm;
    }

    /**
     * 初始化单选坐标体系页面
     */
    @RequestMapping(value = "/coordinateselect/coordinatesingleselection", params = {
            "frameControlSubmitFunction=initCoordinateSingleSelect"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initCoordinateSingleSelection() throws Exception {
        // The handler matches only when frameControlSubmitFunction is exactly
        // "initCoordinateSingleSelect".
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/coordinatemanagement/coordinateselect/coordinatesingleselection", formMap);
        return modelAndView;
    }

    /**
     * 初始化多选坐标体系页面
     */
    @RequestMapping(value = "/coordinateselect/coordinatemultiselection", params = {
            "frameControlSubmitFunction=initCoordinateMultiSelection"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initCoordinateMultiSelect() throws Exception {
        // The parameter value here is "initCoordinateMultiSelection", which differs in form from
        // the single-selection value, so clients must send it exactly.
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/coordinatemanagement/coordinateselect/coordinatemultiselection", formMap);
        return modelAndView;
    }

}
