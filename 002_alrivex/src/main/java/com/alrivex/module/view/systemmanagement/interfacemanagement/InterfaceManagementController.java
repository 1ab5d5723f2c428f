/*
 * Spring MVC controller for the interface management pages, with one path for interfaces and one
 * for interface methods, each routed to a handler by the value of the frameControlSubmitFunction
 * request parameter. Save and delete handlers copy the posted form onto a new DTO, pass it to the
 * injected service business object, copy the DTO back onto the same form and return it as the
 * response body with a message. Load handlers fetch a DTO by id onto the form, and the init
 * handlers render a view whose model is the form turned into a map.
 */
package com.alrivex.module.view.systemmanagement.interfacemanagement;

import com.alrivex.module.comp.service.bs.IServiceBS;
import com.alrivex.module.comp.service.dto.ServiceDTO;
import com.alrivex.module.comp.service.dto.ServiceMethodDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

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
@RequestMapping(value = "/frame/systemmanagement/interfacemanagement")
public class InterfaceManagementController extends BaseController {

    /**
     * Injected by the bean name ServiceBS; every handler below goes through it for reads and
     * writes.
     */
    @Autowired
    @Qualifier("ServiceBS")
    private IServiceBS serviceBS;


    /**
     * Here the form is bound from request parameters, not a JSON body, so the page opens with
     * whatever values were passed in, including any frame control option.
     */
    @RequestMapping(value = "interfacemanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModelAndView initKit(InterfaceForm interfaceForm) throws Exception {
        Map<String, Object> stringObjectMap = interfaceForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/interfacemanagement/interfacemanagement", stringObjectMap);
        return modelAndView;
    }

    @RequestMapping(value = "interfacemanagement", params = "frameControlSubmitFunction=saveInterface", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public InterfaceForm saveModule(@RequestBody InterfaceForm interfaceForm) throws Exception {

        //保存接口
        ServiceDTO serviceDTO = new ServiceDTO();
        // The copy runs form to DTO (target first, source second), so the service receives the
        // posted values; with the arguments swapped it would get an empty DTO.
        BeanHelper.copyProperties(serviceDTO, interfaceForm);
        serviceBS.saveService(serviceDTO);
        //返回页面
        BeanHelper.copyProperties(interfaceForm,serviceDTO);
        // The form was refreshed from the DTO just before this, so values the service set during
        // the save reach the page; the page is then switched to edit mode.
        interfaceForm.setFrameControlOption("edit");
        interfaceForm.setFrameControlBackMessage(InterfaceForm.MSG_TYPE_SHOW, "保存成功！");
        return interfaceForm;
    }

    @RequestMapping(value = "interfacemanagement", params = "frameControlSubmitFunction=deleteInterface", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public InterfaceForm deleteInterface(@RequestBody InterfaceForm interfaceForm) throws Exception {
        //删除接口
        ServiceDTO serviceDTO = new ServiceDTO();
        BeanHelper.copyProperties(serviceDTO, interfaceForm); // 把参数转换成DTO
        // Same round trip as a save, but the frame control option is left as it was posted.
        serviceBS.deleteService( serviceDTO);
        BeanHelper.copyProperties(interfaceForm,serviceDTO);
        interfaceForm.setFrameControlBackMessage(InterfaceForm.MSG_TYPE_SHOW, "删除成功！");
        return interfaceForm;
    }

    @RequestMapping(value = "interfacemanagement", params = "frameControlSubmitFunction=loadInterface", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public InterfaceForm loadModule(@RequestBody InterfaceForm interfaceForm) throws Exception {
        String businessCfgId = interfaceForm.getBusinessCfgId();
        // Looks up by the businessCfgId from the posted body; the result overwrites the matching
        // form fields.
        ServiceDTO serviceDTO = serviceBS.loadServiceById(businessCfgId);
        BeanHelper.copyProperties(interfaceForm, serviceDTO); // 查找接口，并且把普通类型属性 返回到页面
        interfaceForm.setFrameControlOption("edit");
        return interfaceForm;
    }

    @RequestMapping(value = "interfacemethodmanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initModuleActionManagement(InterfaceMethodFrom interfaceMethodFrom) throws Exception {
        //查看接口方法详情

        String businessListId = interfaceMethodFrom.getBusinessListId();
        // An empty businessListId means a new method, so the form keeps its request values and its
        // option; otherwise the stored method is loaded and the page opens in edit mode.
        if(!StringHelper.isEmpty(businessListId)){//判断是否为接口方法查看、修改
            ServiceMethodDTO serviceMethodDTO = serviceBS.loadServiceMethod(businessListId);
            BeanHelper.copyProperties(interfaceMethodFrom, serviceMethodDTO);
            interfaceMethodFrom.setFrameControlOption("edit");
        }
        // Built after the optional load, so a loaded method's fields appear in the view model.
        Map<String, Object> formMap = interfaceMethodFrom.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/interfacemanagement/interfacemethodmanagement", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "interfacemethodmanagement", params = "frameControlSubmitFunction=saveInterfacemethod", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public InterfaceMethodFrom saveModuleAction(@RequestBody InterfaceMethodFrom interfaceMethodFrom) throws Exception {
        /** 保存接口方法 */
        ServiceMethodDTO serviceMethodDTO = new ServiceMethodDTO();
        BeanHelper.copyProperties(serviceMethodDTO, interfaceMethodFrom);

        // Same sequence as saveModule: form to DTO, save, DTO back to form, then edit mode and a
        // success message.
        serviceBS.saveInterfacemethod(serviceMethodDTO);


        BeanHelper.copyProperties(interfaceMethodFrom,serviceMethodDTO);
        interfaceMethodFrom.setFrameControlOption("edit");
        interfaceMethodFrom.setFrameControlBackMessage(InterfaceMethodFrom.MSG_TYPE_SHOW, "保存成功！");
        return interfaceMethodFrom;
    }

    @RequestMapping(value = "interfacemethodmanagement", params = "frameControlSubmitFunction=deleteInterfacemethod", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public InterfaceMethodFrom deleteModuleAction(@RequestBody InterfaceMethodFrom interfaceMethodFrom) throws Exception {
        //删除接口方法
        ServiceMethodDTO serviceMethodDTO = new ServiceMethodDTO();
        BeanHelper.copyProperties(serviceMethodDTO,interfaceMethodFrom);

        // Like deleteInterface, the form comes back with the DTO's values and a message, and its
        // option is not changed.
        serviceBS.deleteInterfacemethod( serviceMethodDTO);
        BeanHelper.copyProperties(interfaceMethodFrom,serviceMethodDTO);
        interfaceMethodFrom.setFrameControlBackMessage(InterfaceMethodFrom.MSG_TYPE_SHOW, "删除成功！");
        return interfaceMethodFrom;
    }
}
