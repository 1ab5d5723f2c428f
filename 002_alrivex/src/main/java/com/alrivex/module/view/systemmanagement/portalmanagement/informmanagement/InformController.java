/*
 * Serves the inform list and edit pages and their JSON actions. The two init handlers bind request
 * parameters to an InformForm and hand its map form to a view. The edit handler loads the stored
 * inform through IInformBS and, for a viewer other than its creator, marks that viewer's recipient
 * row read. saveInform turns the selected users and organizations into unread recipient rows
 * before saving, and loadDocumentList fills the form's document data through a DTO round trip.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.informmanagement;

import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.datamodel.inform.data.InformListDO;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.portal.inform.bs.IInformBS;
import com.alrivex.module.comp.portal.inform.dto.InformDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.ArrayList;
import java.util.HashSet;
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
@RequestMapping(value = "/frame/systemmanagement/portalmanagement/informmanagement")
public class InformController  extends BaseController
{
    @Autowired
    @Qualifier(value = "InformBS")
    private IInformBS informBS;
    
    // 通知列表页面初始化方法
    @RequestMapping(value = "informmgt", params = "frameControlSubmitFunction=init",
            method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initInformMgt(InformForm informForm) throws Exception
    {
        // A blank id is replaced by a fresh UUID, so the list page always receives an id.
        if (StringHelper.isEmpty(informForm.getInformId()))
        {
            informForm.setInformId(StringHelper.getUUID());
        }
        Map<String, Object> formMap = informForm.toMap();
    	
        ModelAndView modelAndView = new ModelAndView(
                "/frame/systemmanagement/portalmanagement/informmanagement/informmgt",
                formMap);
        return modelAndView;
    }
    
    // 通知编辑页面初始化
    @RequestMapping(value = "informedit", params = "frameControlSubmitFunction=init",
            method = { RequestMethod.POST, RequestMethod.GET })
    public ModelAndView initInformEdit(InformForm informForm) throws Exception
    {
        String informId = informForm.getInformId();
        String infoListId = informForm.getInfoListId();
        // Read from the current thread's login info, so this handler needs a logged-in request; it
        // is compared with the inform's creator below.
        String loginUserId = LoginThreadLocal.getLoginInfo().getLoginUserId();
        // 新建
        if (StringHelper.isEmpty(informId))
        {
            SystemConfig.getConfigXML().getProgramNo();
                informForm.setFrameControlOption("new");
        }
        else // 编辑时
        {
            InformDTO informDTO = informBS.loadInformById(informId);
            // Opening an inform you created does not mark it read. For anyone else, the recipient
            // row named by infoListId is set read before the form is filled.
            if(!loginUserId.equals(informDTO.getCreateUserId())){
                //站内信状态设置为已读
                informBS.setInfoAlready(infoListId);
            }
            BeanHelper.copyProperties(informForm, informDTO);
            
            // The key fields are set from values just copied in, so they must follow
            // copyProperties; the notice editor sets key type "02" in the same place.
            informForm.setKeyNo(informForm.getInformId());
            informForm.setKeyName(informForm.getTitle());
            informForm.setKeyType("01");
            informForm.setFrameControlOption("edit");
        }
        Map<String, Object> formMap = informForm.toMap();
        ModelAndView modelAndView = new ModelAndView(
                "/frame/systemmanagement/portalmanagement/informmanagement/informedit",
                formMap);
        return modelAndView;
    }
    
    @RequestMapping(value = "informmgt", params = "frameControlSubmitFunction=saveInform",
            method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public InformForm saveInform(@RequestBody InformForm informForm) throws Exception
    {
        InformDTO informDTO = new InformDTO();
        List<InfoTypeSelectionForm> infoTypeSelectionForms = informForm.getInfoTypeSelectionForms();
        List<InformListForm> informListFormList = new ArrayList<InformListForm>();
        IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
        // Each selection becomes recipient rows by its type. A "user" adds one row for its id, an
        // "org" adds one row per user the organization cache returns, and any other type adds
        // nothing. Every row starts unread with flag "0". A null selection list throws
        // NullPointerException at size().
        for(int i = 0; i < infoTypeSelectionForms.size(); i++){
            if("user".equals(infoTypeSelectionForms.get(i).getType())){
                InformListForm informListForm = new InformListForm();
                informListForm.setUserId(infoTypeSelectionForms.get(i).getId());
                informListForm.setReadFlag("0");
                informListFormList.add(informListForm);
            }
            if("org".equals(infoTypeSelectionForms.get(i).getType())){
                List<SysUserServiceDO> sysUserServiceDOs = organizationLoadHelper.loadUsersByOrgId(infoTypeSelectionForms.get(i).getId(), true, true);
                for(int j = 0; j < sysUserServiceDOs.size(); j++){
                    InformListForm informListForm = new InformListForm();
                    informListForm.setUserId(sysUserServiceDOs.get(j).getUserId());
                    informListForm.setReadFlag("0");
                    informListFormList.add(informListForm);
                }
            }
        }
        // The HashSet drops rows that InformListForm's equals and hashCode treat as equal, and it
        // loses list order. For example, selecting user A and an organization holding A and B
        // gives rows A, A, B, which collapse to two only under such equality.
        HashSet h1 =new HashSet(informListFormList);
        List<InformListForm> informListFormList2 = new ArrayList<InformListForm>();
        informListFormList2.addAll(h1);
        List<InformListDO> informListDOs = new ArrayList<InformListDO>();
        for(int i = 0; i < informListFormList2.size(); i++){
            InformListDO informListDO = new InformListDO();
            BeanHelper.copyProperties(informListDO, informListFormList2.get(i));
            informListDOs.add(informListDO);
        }
        // The recipient DOs are set on the form before the form is copied into the DTO, so they
        // travel to saveInform with it.
        informForm.setInformList(informListDOs);
        BeanHelper.copyProperties(informDTO, informForm);
        informBS.saveInform(informDTO);
        // Copying back returns any values the service set on the DTO to the client, along with the
        // message below.
        BeanHelper.copyProperties(informForm, informDTO);
        informForm.setFrameControlOption("edit"); // 保存后切换为编辑状态
        informForm.setFrameControlBackMessage(InformForm.MSG_TYPE_SHOW, "保存成功！");
        return informForm;
    }
    
    /**
     * 基本信息-上传文档列表
     * 
     * @param informForm
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "informmgt", params = "frameControlSubmitFunction=loadDocumentList",
            method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public InformForm loadDocumentList(@RequestBody InformForm informForm) throws Exception
    { 
        InformDTO informDTO = new InformDTO();
        // The form goes into a new DTO, and the service loads the document list into it. The copy
        // back returns that list in the form.
        BeanHelper.copyProperties(informDTO, informForm);
        informBS.loadInformDocumentList(informDTO);
        BeanHelper.copyProperties(informForm, informDTO);
        return informForm;
    }
}
