/*
 * Serves the notice list and edit pages and their JSON actions, in the same way the inform
 * controller does but without recipients. saveNotice and loadDocumentList copy the NoticeForm into
 * a new NoticeDTO, call INoticeBS and copy the result back. The two init handlers bind request
 * parameters to the form and pass its map to a view; the edit handler loads the stored notice when
 * an id is given.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.noticemanagement;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.portal.notice.bs.INoticeBS;
import com.alrivex.module.comp.portal.notice.dto.NoticeDTO;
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
@RequestMapping(value = "/frame/systemmanagement/portalmanagement/noticemanagement")
public class NoticeController extends BaseController
{
    @Autowired
    @Qualifier(value = "NoticeBS")
    private INoticeBS noticeBS;
    
    /**
     * Handlers on the noticemgt or noticeedit path are selected by the frameControlSubmitFunction
     * parameter, on GET or POST alike.
     */
    @RequestMapping(value = "noticemgt", params = "frameControlSubmitFunction=saveNotice",
            method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public NoticeForm saveNotice(@RequestBody NoticeForm noticeForm) throws Exception
    {
        NoticeDTO noticeDTO = new NoticeDTO();
        // The form is copied into a fresh DTO for the service, and the DTO back into the form, so
        // values the service sets reach the client.
        BeanHelper.copyProperties(noticeDTO, noticeForm);
        noticeBS.saveNotice(noticeDTO);
        BeanHelper.copyProperties(noticeForm, noticeDTO);
        
        noticeForm.setFrameControlOption("edit"); // 保存后切换为编辑状态
        noticeForm.setFrameControlBackMessage(NoticeForm.MSG_TYPE_SHOW, "保存成功！");
        return noticeForm;
    }
    
    @RequestMapping(value = "noticemgt", params = "frameControlSubmitFunction=init",
            method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initNoticeMgt(NoticeForm noticeForm) throws Exception
    {
        // A blank id gets a new UUID, so the list page always works with a notice id.
        if (StringHelper.isEmpty(noticeForm.getNoticeId()))
        {
            noticeForm.setNoticeId(StringHelper.getUUID());
        }
        Map<String, Object> formMap = noticeForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/portalmanagement/noticemanagement/noticemgt", formMap);
        return modelAndView;
    }
    
    @RequestMapping(value = "noticeedit", params = "frameControlSubmitFunction=init",
            method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initNoticeEdit(NoticeForm noticeForm) throws Exception
    {
        String noticeId = noticeForm.getNoticeId();
        // 新建
        
        if (StringHelper.isEmpty(noticeId))
        {
            SystemConfig.getConfigXML().getProgramNo();
            noticeForm.setFrameControlOption("new");
        }
        else // 编辑时
        {
            NoticeDTO noticeDTO = noticeBS.loadNoticeById(noticeId);

            BeanHelper.copyProperties(noticeForm, noticeDTO);
            // The key number comes from the request id rather than the loaded data, and the key
            // name comes from the title just copied in. The key type is "02" here and "01" for
            // informs. Unlike the inform editor, viewing a notice marks nothing read.
            noticeForm.setKeyNo(noticeId);
            noticeForm.setKeyName(noticeForm.getTitle());
            noticeForm.setKeyType("02");
            noticeForm.setFrameControlOption("edit");
        }
        Map<String, Object> formMap = noticeForm.toMap();
        ModelAndView modelAndView = new ModelAndView("/frame/systemmanagement/portalmanagement/noticemanagement/noticeedit", formMap);
        return modelAndView;
    }
    
    /**
     * 基本信息-上传文档列表
     * 
     * @param noticeForm
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "noticemgt", params = "frameControlSubmitFunction=loadDocumentList",
            method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public NoticeForm loadDocumentList(@RequestBody NoticeForm noticeForm) throws Exception
    {
        NoticeDTO noticeDTO = new NoticeDTO();
        // The service fills the notice's document list on the DTO, and the copy back moves it into
        // the returned form.
        BeanHelper.copyProperties(noticeDTO, noticeForm);
        noticeBS.loadNoticeDocumentList(noticeDTO);
        BeanHelper.copyProperties(noticeForm, noticeDTO);
        return noticeForm;
    }
    
}
