/*
 * Handles the portal page's requests under one URL base: two handlers return a view with an empty
 * model, and the rest take a JSON body, call the portal or schedule service, and send a form back
 * as JSON. The portal-block handlers copy the form into a new PortalDTO, let IPortalBS work on it,
 * and copy the result back. The calendar handler parses the form's time range and returns the
 * schedules the service finds. The handlers share only the two injected services and keep no state
 * between requests.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.schedule.data.ScheduleDO;
import com.alrivex.module.comp.portal.bs.IPortalBS;
import com.alrivex.module.comp.portal.dto.PortalDTO;
import com.alrivex.module.comp.portal.schedule.bs.IScheduleBS;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleDTO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleExpandDTO;
import com.alrivex.module.view.systemmanagement.portalmanagement.schedulemanagement.ScheduleModelForm;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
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
@RequestMapping(value = "/frame/systemmanagement/portalmanagement")
public class PortalController extends BaseController
{
    /**
     * Injected by bean name, so the bean registered as "PortalBS" is used; the portal-block
     * handlers delegate to it.
     */
    @Autowired
    @Qualifier(value = "PortalBS")
    private IPortalBS portalBS;
    
    /**
     * Used only by loadCalendar.
     */
    @Autowired
    @Qualifier(value = "ScheduleBS")
    private IScheduleBS scheduleBS;
    
    /**
     * Handlers on the "portal" path are told apart by the frameControlSubmitFunction request
     * parameter and accept GET or POST alike; this one returns the portal view with an empty
     * model.
     */
    @RequestMapping(value = "portal", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initPortal() throws BusinessException
    {
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/portalmanagement/portal", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "portal", params = "frameControlSubmitFunction=loadPortal", method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public PortalForm loadPortal(@RequestBody PortalForm portalForm)throws BusinessException{
        PortalDTO portalDTO = new PortalDTO();
        // The incoming form's properties go into a fresh DTO, and the service loads into that DTO.
        // The copy back then puts its results into the form that is returned as JSON.
        BeanHelper.copyProperties(portalDTO, portalForm);
        portalBS.loadPortal(portalDTO);
        BeanHelper.copyProperties(portalForm, portalDTO);
        return portalForm;
    }
    
    /**
     * 删除门户块
     * @param portalForm
     * @return
     * @throws BusinessException
     */
    @RequestMapping(value = "portal", params = "frameControlSubmitFunction=deleteBlock", method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public PortalForm deleteEmployee(@RequestBody PortalForm portalForm) throws BusinessException
    {
        PortalDTO portalDTO = new PortalDTO();
        BeanHelper.copyProperties(portalDTO, portalForm);
        // Reached through the deleteBlock submit function. The copy back lets values the service
        // sets on the DTO reach the response before the show-type success message is attached.
        portalBS.deletePortal(portalDTO);
        BeanHelper.copyProperties(portalForm, portalDTO);
        
        portalForm.setFrameControlBackMessage(PortalForm.MSG_TYPE_SHOW, "删除成功！");
        return portalForm;
    }
    

    @RequestMapping(value = "portal", params = "frameControlSubmitFunction=load", method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public ScheduleModelForm loadCalendar(@RequestBody ScheduleModelForm scheduleModelForm) throws Exception
    {
        // Both times must arrive as text in the pattern yyyy-MM-dd HH:mm:ss: a four-digit year,
        // two-digit month and day, then a 24-hour time with seconds. Text that does not match
        // makes parse throw ParseException, which leaves the method because it declares Exception.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ScheduleDTO scheduleDTO=new ScheduleDTO();
        scheduleDTO.setBeginTime(sdf.parse(scheduleModelForm.getBeginTime()));
        scheduleDTO.setEndTime(sdf.parse(scheduleModelForm.getEndTime()));
        scheduleDTO.setSchType(scheduleModelForm.getSchType());
        // Only the time range and the schedule type are passed to the service; the returned
        // wrapper's schedule list is placed on the same form that came in.
        ScheduleExpandDTO scheduleExpandDTO=scheduleBS.loadScheduleByTargetidAndTime(scheduleDTO);
        List<ScheduleDO>  schedules =scheduleExpandDTO.getScheduleDOList();
        scheduleModelForm.setScheduleDOs(schedules);
        return scheduleModelForm;
    }
    /**
     * 设置置顶
     * @param portalForm
     * @return
     * @throws BusinessException
     */
    @RequestMapping(value = "portal", params = "frameControlSubmitFunction=setTop", method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public PortalForm setTop(@RequestBody PortalForm portalForm) throws BusinessException
    {
        // Only the info id and type reach the service, and the form is echoed back unchanged.
        portalBS.setTop(portalForm.getInfoId(),portalForm.getInfoType());
        return portalForm;
    }
    
    //选择用户和机构
    @RequestMapping(value = "/organduserselect/organduserselect", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initUserAndOrgSelection() throws BusinessException{
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/portalmanagement/organduserselect/organduserselect", formMap);
        return modelAndView;
    }
    
}
