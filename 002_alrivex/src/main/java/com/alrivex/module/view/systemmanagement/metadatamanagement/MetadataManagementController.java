/*
 * Serves the metadata configuration pages under one base path, choosing the handler from the
 * sub-path and the frameControlSubmitFunction parameter. The init handler binds MetadataCfgForm
 * from request parameters. When a metadata number is present it fills the form from IMetadataBS,
 * marks it new or edit, and renders the form map. Save and delete take the form as the request
 * body, copy it into a fresh MetadataCfgDTO, call the service, copy the DTO back, and return the
 * same form with a message. The list and selection init handlers only open their views with an
 * empty model.
 */
package com.alrivex.module.view.systemmanagement.metadatamanagement;

import com.alrivex.module.comp.metadata.bs.IMetadataBS;
import com.alrivex.module.comp.metadata.dto.MetadataCfgDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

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
 *
 *<p>
 *<b>参见：</b>
 *   {@link com.alrivex.module.comp.metadata.dto.MetadataCfgDTO}
 *   {@link IMetadataBS}
 *</p>
 */
@Controller
@RequestMapping(value = "/frame/systemmanagement/metadatamanagement")
public class MetadataManagementController {
    /**
     * 读取元数据操作类
     * @see IMetadataBS
     */
    @Autowired
    @Qualifier("MetadataBS")
    private IMetadataBS metadataBS;

    /**
     * 初始化元数据列表
     *
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="metadatalist", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initMetadataList() throws Exception {
        // The model map is empty, so this handler supplies no values to the list view.
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/metadatamanagement/metadatalist", formMap);
        return modelAndView;
    }


    /**
     * 初始化元数据管理
     *
     * @param metadataCfgForm 元数据配置表单
     * @return 模型视图
     * @throws Exception 异常
     * @see com.alrivex.module.comp.metadata.dto.MetadataCfgDTO
     * @see MetadataCfgForm
     */
    @RequestMapping(value="metadatamanagement", params = {"frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initRoleManagement(MetadataCfgForm metadataCfgForm) throws Exception {
        String metadataNo = metadataCfgForm.getMetadataNo();
        // This test chooses between creating and editing. A number that StringHelper.isEmpty
        // treats as empty marks the page as new and never calls the service.
        if(StringHelper.isEmpty(metadataNo)){
            metadataCfgForm.setFrameControlOption("new");
        }else{
            // Loads the stored configuration. BeanHelper then copies the DTO into the bound form,
            // so request values for the copied fields are replaced by the stored ones.
            MetadataCfgDTO metadataCfgDTO  = metadataBS.loadMetadataCfgByMetadataNo(metadataNo);
            BeanHelper.copyProperties(metadataCfgForm, metadataCfgDTO);
            metadataCfgForm.setFrameControlOption("edit");
        }
        // toMap runs after the mode is set, so the view receives both the field values and the new
        // or edit option.
        Map<String, Object> formMap = metadataCfgForm.toMap();

        // 构建模型视图：视图的路径与 formMap
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/metadatamanagement/metadatamanagement", formMap);
        return modelAndView;
    }

    /**
     * 删除元数据
     *
     * @param metadataCfgForm 元数据配置表单
     * @return MetadataCfgForm
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.metadatamanagement.MetadataCfgForm
     */
    @RequestMapping(value="metadatamanagement", params = {"frameControlSubmitFunction=deleteMetadata"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public MetadataCfgForm deleteMetadata(@RequestBody MetadataCfgForm metadataCfgForm) throws Exception {
        // Delete copies the whole posted form into a fresh DTO and hands that to the service. It
        // then copies the DTO back, so any values the service changed on it are returned. An
        // exception from the service propagates, and the success message is not set.
        MetadataCfgDTO metadataCfgDTO = new MetadataCfgDTO();
        BeanHelper.copyProperties(metadataCfgDTO, metadataCfgForm);
        metadataBS.deleteMetadataCfg(metadataCfgDTO);
        BeanHelper.copyProperties(metadataCfgForm, metadataCfgDTO);
        metadataCfgForm.setFrameControlBackMessage(MetadataCfgForm.MSG_TYPE_SHOW, "删除成功！");
        return metadataCfgForm;
    }

    /**
     * 保存元数据
     *
     * @param metadataCfgForm 元数据配置表单
     * @return com.alrivex.module.view.systemmanagement.metadatamanagement.MetadataCfgForm
     * @throws Exception 异常
     * @see com.alrivex.module.view.systemmanagement.metadatamanagement.MetadataCfgForm
     */
    @RequestMapping(value="metadatamanagement", params = {"frameControlSubmitFunction=saveMetadata"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public MetadataCfgForm saveRole(@RequestBody MetadataCfgForm metadataCfgForm) throws Exception {
        // Save follows the same copy-in, call, copy-back order. Afterwards the form is switched to
        // edit mode, so the page treats the saved record as existing.
        MetadataCfgDTO metadataCfgDTO = new MetadataCfgDTO();
        BeanHelper.copyProperties(metadataCfgDTO, metadataCfgForm);
        metadataBS.saveMetadataCfg(metadataCfgDTO);
        BeanHelper.copyProperties(metadataCfgForm, metadataCfgDTO);
        metadataCfgForm.setFrameControlOption("edit");
        metadataCfgForm.setFrameControlBackMessage(MetadataCfgForm.MSG_TYPE_SHOW, "保存成功！");
        return metadataCfgForm;
    }

    /**
     * 初始化元数据单选
     *
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="/metadataselect/metadatasingleselection", params = {"frameControlSubmitFunction=initSingleSelection"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initDataSetSingleSelection() throws Exception {
        // Like the list page, the single-selection and multi-selection pages open with an empty
        // model.
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/metadatamanagement/metadataselect/metadatasingleselection", formMap);
        return modelAndView;
    }

    /**
     * 初始化元数据多选
     *
     * @return 模型视图
     * @throws Exception 异常
     */
    @RequestMapping(value="/metadataselect/metadatamultiselection", params = {"frameControlSubmitFunction=initMultiSelection"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initDataSetMultiSelection() throws Exception {
        Map<String, Object> formMap = new HashMap<String, Object>();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/metadatamanagement/metadataselect/metadatamultiselection", formMap);
        return modelAndView;
    }
}
