/*
 * Serves the portal calendar screens. Two page-init handlers return views, and JSON handlers load
 * events in a time range, open one event in a popup, save, delete and list events. Each data
 * handler copies between request forms and ScheduleDTO, calls the injected scheduleBS, and maps
 * the returned DTO or ScheduleDO list back into forms. Popup init for an existing id and save both
 * set the frame control option to "edit" on the form they return. No state is kept between
 * requests apart from the injected service.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.schedulemanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.schedule.data.ScheduleDO;
import com.alrivex.module.comp.portal.schedule.bs.IScheduleBS;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleDTO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleExpandDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * 日历信息管理处理类
 *
 */
@Controller
@RequestMapping(value = "/frame/systemmanagement/portalmanagement/schedulemanagement")
public class ScheduleManagementController extends BaseController {

	/**
	 * Service bean picked by the "ScheduleBS" qualifier; every data handler below routes through
	 * it, and it is the only shared field.
	 */
	@Autowired
    @Qualifier("ScheduleBS")
    private IScheduleBS scheduleBS;

	/**
	 *
	 * 初始化日历管理界面
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping(value = "schedulemanagement", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initCalendar() throws BusinessException {
		// The main calendar page starts with an empty model; no query runs here.
		Map<String,Object> formMap =new HashMap<String,Object>();
		ModelAndView modelAndView =new ModelAndView("frame/systemmanagement/portalmanagement/schedulemanagement/schedulemanagement",formMap);

		return modelAndView;
	}


	/**
	 *
	 * 加载指定时间段内的日历信息
	 * @param scheduleModelForm
	 * @return
	 * @throws Exception
	 */
    @RequestMapping( value = "schedulemanagement", params = "frameControlSubmitFunction=load", method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public ScheduleModelForm loadCalendar(@RequestBody ScheduleModelForm scheduleModelForm) throws Exception {
	    // Begin and end must be text in exactly this pattern; a missing value or another format
	    // makes parse throw and the request fails. A new formatter is made per call because
	    // SimpleDateFormat holds mutable state and must not be shared across threads.
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ScheduleDTO scheduleDTO = new ScheduleDTO();
        scheduleDTO.setBeginTime(sdf.parse(scheduleModelForm.getBeginTime()));
        scheduleDTO.setEndTime(sdf.parse(scheduleModelForm.getEndTime()));
        // Only the range and schType go into the query; any other form fields are ignored.
        scheduleDTO.setSchType(scheduleModelForm.getSchType());
        ScheduleExpandDTO scheduleExpandDTO = scheduleBS.loadScheduleByTargetidAndTime(scheduleDTO);
        List<ScheduleDO> scheduleDOs = scheduleExpandDTO.getScheduleDOList();
        // The incoming form is reused as the response, so the client gets its own range and type
        // echoed back with the matching events.
        scheduleModelForm.setScheduleDOs(scheduleDOs);
        return scheduleModelForm;
    }

    /**
	 *
	 * 初始化日历弹出窗口
	 * @param scheduleFrom
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value ="/schedulepop/schedulepop", params = "frameControlSubmitFunction=init", method =
			{ RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initCalendar(ScheduleFrom scheduleFrom) throws Exception {
		// A non-empty schedule id means an existing event is being opened; otherwise the popup is
		// for a new one, possibly with begin and end times supplied by the request.
		String	scheduleId =scheduleFrom.getScheduleId();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringHelper.isNotEmpty(scheduleId)){
			ScheduleDTO scheduleDTO = scheduleBS.loadScheduleByTargetid(scheduleFrom.getScheduleId());
			// Fills the form from the stored event and marks it "edit" for the popup page.
			BeanHelper.copyProperties(scheduleFrom, scheduleDTO);
			scheduleFrom.setFrameControlOption("edit");
		}else {
			// Skips both the literal text "undefined" and empty values, leaving those times as
			// they came in. Parsing and reformatting with the same pattern normalizes the text: a
			// single-digit hour, for example, comes back zero-padded. Text that does not match
			// throws ParseException out of the handler.
			if (!"undefined".equals(scheduleFrom.getBeginTime())&&StringHelper.isNotEmpty(scheduleFrom.getBeginTime())){
				Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(scheduleFrom.getBeginTime());
				scheduleFrom.setBeginTime(sdf.format(d1));
			}
			if (!"undefined".equals(scheduleFrom.getEndTime())&&StringHelper.isNotEmpty(scheduleFrom.getEndTime())){
				Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(scheduleFrom.getEndTime());
				scheduleFrom.setEndTime(sdf.format(d2));
			}
		}

		// The form's properties become the view model, so the popup page sees the id, times and
		// edit option set above.
		Map<String,Object> formMap =scheduleFrom.toMap();
		ModelAndView modelAndView =new ModelAndView("frame/systemmanagement/portalmanagement/schedulemanagement/schedulepop/schedulepop",formMap);
		return modelAndView;
	}

	/**
	 *
	 * 保存日历信息
	 * @param scheduleFrom
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping( value = "/schedulepop/schedulepop", params = "frameControlSubmitFunction=save", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ScheduleFrom saveCalendar(@RequestBody ScheduleFrom scheduleFrom) throws BusinessException {

		// Copies matching form properties into a fresh DTO and saves it. It then copies the DTO
		// back, so any values saveSchedule set on it reach the client along with the "edit"
		// option.
		ScheduleDTO scheduleDTO=new ScheduleDTO();
		BeanHelper.copyProperties(scheduleDTO, scheduleFrom);
		scheduleBS.saveSchedule(scheduleDTO);

		BeanHelper.copyProperties(scheduleFrom, scheduleDTO);
		scheduleFrom.setFrameControlOption("edit");
		return scheduleFrom;
	}

	/**
	 *
	 * 删除日历
	 * @param scheduleFrom
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping( value = "/schedulepop/schedulepop", params = "frameControlSubmitFunction=del", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ScheduleFrom delCalendar(@RequestBody ScheduleFrom scheduleFrom) throws BusinessException {
        // Deletion uses only the id; the request form is returned unchanged as the reply.
        String scheduleId = scheduleFrom.getScheduleId();
        scheduleBS.delSchedule(scheduleId);
		return scheduleFrom;
	}

	/**
	 *
	 * 加载日历list
	 * @param scheduleFrom
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping(value = "schedulelist", params = "frameControlSubmitFunction=loadScheduleList", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public List<ScheduleFrom> loadScheduleList(@RequestBody ScheduleFrom scheduleFrom) throws BusinessException {
		// The form's fields become the query DTO for loadScheduleInfoByBeginTime. Each returned
		// ScheduleDO is copied into a new ScheduleFrom, so the JSON reply has the form's shape. An
		// empty result gives an empty array, and the loop needs the service to return a non-null
		// list.
		ScheduleDTO scheduleDTO=new ScheduleDTO();
		BeanHelper.copyProperties(scheduleDTO, scheduleFrom);
		ScheduleExpandDTO scheduleInfoByBeginTime = scheduleBS.loadScheduleInfoByBeginTime(scheduleDTO);
		List<ScheduleFrom> list=new ArrayList<ScheduleFrom>();
		for (ScheduleDO s: scheduleInfoByBeginTime.getScheduleDOList()) {
			ScheduleFrom scheduleFrom1=new ScheduleFrom();
			BeanHelper.copyProperties(scheduleFrom1,s);
			list.add(scheduleFrom1);
		}


		return list;
	}

	/**
	 *
	 * 初始化日历list
	 * @param scheduleFrom
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "schedulelist", params = "frameControlSubmitFunction=initScheduleList", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initScheduleList(ScheduleFrom scheduleFrom) throws Exception {
		// Request parameters bound to the form go straight into the list page's model, with no
		// service call.
		Map<String,Object> formMap =scheduleFrom.toMap();
		ModelAndView modelAndView =new ModelAndView("frame/systemmanagement/portalmanagement/schedulemanagement/schedulelist/schedulelist",formMap);
		return modelAndView;
	}

	/**
	 *
	 * 加载全部日历数据
	 * @param scheduleFrom
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping(value = "schedulelist", params = "frameControlSubmitFunction=loadAllScheduleInfo", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public List<ScheduleFrom> loadAllScheduleInfo(@RequestBody ScheduleFrom scheduleFrom) throws BusinessException {
		// Same conversion as loadScheduleList, but the data comes from loadAllScheduleInfo; the
		// two handlers differ only in which service query the DTO feeds.
		ScheduleDTO scheduleDTO=new ScheduleDTO();
		BeanHelper.copyProperties(scheduleDTO, scheduleFrom);
		ScheduleExpandDTO scheduleInfoByBeginTime = scheduleBS.loadAllScheduleInfo(scheduleDTO);
		List<ScheduleFrom> list=new ArrayList<ScheduleFrom>();
		for (ScheduleDO s: scheduleInfoByBeginTime.getScheduleDOList()) {
			ScheduleFrom scheduleFrom1=new ScheduleFrom();
			BeanHelper.copyProperties(scheduleFrom1,s);
			list.add(scheduleFrom1);
		}

		return list;
	}
}
