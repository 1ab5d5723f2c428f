/*
 * Spring MVC controller for kit management that routes each request by the
 * frameControlSubmitFunction parameter to a handler working through the injected kit business
 * object. Page handlers render views from form maps, and load, save and delete copy between
 * KitForm and KitDTO. The assignment handlers pass a key and a query to the business object to add
 * or remove a user's kits. Export writes a timestamped Excel or XML file and returns its name,
 * which the client then sends to the download handler; import reads an uploaded sheet into kit
 * records before passing them on.
 */
package com.alrivex.module.view.systemmanagement.kitmanagement;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.queryconfig.QueryConfigXML;
import com.alrivex.datamodel.kit.data.SysKitServiceDO;
import com.alrivex.module.comp.kit.bs.IKitBS;
import com.alrivex.module.comp.kit.dto.KitContextDTO;
import com.alrivex.module.comp.kit.dto.KitDTO;
import com.alrivex.module.comp.kit.dto.KitImportDTO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.poi.PoiHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/frame/systemmanagement/kitmanagement")

public class KitManagementController extends BaseController {

    /**
     * Bean named KitBS; every kit operation in this controller goes through it.
     */
    @Autowired
    @Qualifier("KitBS")
    private IKitBS iKitBS;

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModelAndView initKit(KitForm kitForm) throws Exception {
        // Init always opens the page in new mode, whatever option was posted.
        kitForm.setFrameControlOption("new");
        Map<String, Object> stringObjectMap = kitForm.toMap();
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/kitmanagement/kitmanagement", stringObjectMap);
        return modelAndView;
    }

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=initUserKit", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public ModelAndView loadUserKit(String userId) throws Exception {
        // With no userId parameter, the page opens for the logged-in user from the thread-local
        // login info; keyType is always "1" in this model.
        if(StringHelper.isEmpty(userId)){
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            userId = loginInfo.getLoginUserId();
        }
        Map<String,Object> formMap = new HashMap<String,Object>();
        formMap.put("userId",userId);
        formMap.put("keyType", "1");
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/kitmanagement/kitassign/kitassign", formMap);
        return modelAndView;
    }

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=loadKit", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public KitForm loadKit(@RequestBody KitForm kitForm) throws BusinessException {
        //查看套件详情
        String kitId = kitForm.getKitId();
        // The stored kit overwrites the matching fields of the posted form, which is then switched
        // to edit mode.
        KitDTO kitDTO = iKitBS.loadKitById(kitId);
        BeanHelper.copyProperties(kitForm, kitDTO);
        kitForm.setFrameControlOption("edit");
        return kitForm;
    }

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=deleteKit", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public KitForm deleteKit(@RequestBody KitForm kitForm) throws Exception {
        //删除套件
        KitDTO kitDTO = new KitDTO();
        BeanHelper.copyProperties(kitDTO, kitForm);
        iKitBS.deleteKit(kitDTO);
        // After the delete the caller gets a new form instead of the posted one, preset with
        // orderBy "0", kitType "3" and new mode, so the page is blank for the next kit.
        kitForm = new KitForm();
        kitForm.setOrderBy("0");
        kitForm.setKitType("3");
        kitForm.setFrameControlOption("new");
        kitForm.setFrameControlBackMessage(KitForm.MSG_TYPE_SHOW, "删除成功！");
        return kitForm;
    }

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=saveKit", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public KitForm saveKit(@RequestBody KitForm kitForm) throws Exception {
        /** 保存套件 */
        KitDTO kitDTO = new KitDTO();
        BeanHelper.copyProperties(kitDTO, kitForm);

        // The DTO is copied back after the save so that values set by the business object are
        // shown on the page, which then switches to edit mode.
        iKitBS.saveKit(kitDTO);

        BeanHelper.copyProperties(kitForm, kitDTO);
        kitForm.setFrameControlOption("edit");
        kitForm.setFrameControlBackMessage(KitForm.MSG_TYPE_SHOW, "保存成功！");
        return kitForm;
    }

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=addMyKit", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public KitAssignForm addMyKit(@RequestBody KitAssignForm kitAssignForm, HttpServletRequest request) throws Exception {
        // Only the key fields, the query and the userId are copied by hand; the posted form is
        // returned unchanged.
        KitDTO kitDTO = new KitDTO();
        kitDTO.setKeyName(kitAssignForm.getKeyName());
        kitDTO.setKeyType(kitAssignForm.getKeyType());
        kitDTO.setKeyNo(kitAssignForm.getKeyNo());
        kitDTO.setSql(kitAssignForm.getSql());
        kitDTO.setUserId(kitAssignForm.getUserId());

        iKitBS.assignKitBySql(kitDTO);

        return kitAssignForm;
    }

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=deleteMyKit", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public KitAssignForm deleteMyKit(@RequestBody KitAssignForm kitAssignForm) throws Exception {
        // Same fields as addMyKit, sent to the cancel operation instead.
        KitDTO kitDTO = new KitDTO();
        kitDTO.setKeyName(kitAssignForm.getKeyName());
        kitDTO.setKeyType(kitAssignForm.getKeyType());
        kitDTO.setKeyNo(kitAssignForm.getKeyNo());
        kitDTO.setSql(kitAssignForm.getSql());
        kitDTO.setUserId(kitAssignForm.getUserId());

        iKitBS.cancelAssignKitBySql(kitDTO);

        return kitAssignForm;
    }

    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=loadMyKit", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public List<KitContextForm> loadMyKit(HttpServletRequest request) throws Exception {
        // The user comes from the thread-local login info, not from the request; the DTO list is
        // converted into a list of KitContextForm objects for the response.
        LoginInfo loginInfo = LoginThreadLocal.getLoginInfo(); // 获取登录对象，和用户信息
        String userid = loginInfo.getLoginUserId();
        List<KitContextDTO> kitContextDTOList = iKitBS.loadUserKitAssign(userid);
        return BeanHelper.copyAs(kitContextDTOList, KitContextForm.class);
    }

    /**
     * 导出套件数据到Excel文件,按数据库类型组装两条查询SQL
     */
    @RequestMapping(value = "expkit", params = "frameControlSubmitFunction=expExcel", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public KitExpForm expExcel(@RequestBody KitExpForm kitExpForm, HttpServletRequest request) throws Exception {

        // 1、创建下载文件
        Date date = new Date();
        // The name is "query", a 14-digit timestamp from year down to second, then "file.xls"; two
        // exports in the same second get the same name.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String expFile = "query" + simpleFormat.format(date) + "file.xls";
        File file = creatDownloadFile(request, expFile);

        // 2、组装查询SQL
        String sql1 ="select t.*,t.KITID as pagequerykey from SYS_KIT_SERViCE t where kitId in(select SELFID as kitId from (" + kitExpForm.getExpSql() + ")t1)";
        // sql1 keys rows by KITID. sql2 keys them by kitNo and kitName joined with an underscore,
        // using || on Oracle and + on SQL Server, while the MySQL version selects no pagequerykey
        // column. Both take kits whose kitId appears in the SELFID column of the posted query, and
        // any other database type stops the export with a BusinessException.
        String dbType = DBLinkConfig.getConfigXML().getDbType();
        String sql2 = "";
        if ("oracle".equals(dbType)) {
            sql2 = "select t.*,(t.kitNo||'_'||t.kitName) as pagequerykey from SYS_KIT_SERViCE t where kitId in(select SELFID as kitId from (" + kitExpForm.getExpSql() + ")t1)";
        } else if ("sqlserver".equals(dbType)) {
            sql2 ="select t.*,(t.kitNo+'_'+t.kitName) as pagequerykey from SYS_KIT_SERViCE t where kitId in(select SELFID as kitId from (" + kitExpForm.getExpSql() + ")t1)";
        } else if ("mysql".equals(dbType)) {
            sql2 = "select t.* from SYS_KIT_SERViCE t where kitId in(select SELFID as kitId from (" + kitExpForm.getExpSql() + ")t1)";
        } else {
            throw new BusinessException("不支持的数据库类型：【" + dbType + "】");
        }

        // 3、执行导出Excel
        List<String> sqls = new ArrayList<String>();
        sqls.add(sql1);
        sqls.add(sql2);
        exportExcel(sqls, 1, file, 50);
        // Only the file name, not a path, goes back to the client, which passes it to the download
        // handler.
        kitExpForm.setExpFileName(expFile);
        return kitExpForm;
    }

    /**
     * 将套件导出成XML格式
     */
    @RequestMapping(value = "expkit", params = "frameControlSubmitFunction=expXml", method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public KitExpForm expXml(@RequestBody KitExpForm kitExpForm, HttpServletRequest request) throws BusinessException {
        // 创建下载文件
        Date date = new Date();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String expFile = "query" + simpleFormat.format(date) + "file.xml";
        File file = creatDownloadFile(request, expFile);

        // Each kit becomes one entry keyed by its KITID whose value is the JSON of the fully
        // loaded KitDTO, so the XML holds what loadKitById returns rather than raw table columns.
        QueryConfigXML queryConfigXML =  new QueryConfigXML();
        // 导出
        String sql = "select  t.KITID    from SYS_KIT_SERVICE t where kitId in (select kitId from ("+kitExpForm.getExpSql()+") t1)";
        List<Map<String, Object>> queryList = DBQueryExecution.executeQueryMap("", sql);
        for(Map<String, Object> queryItem : queryList){
           // The cast requires the KITID column to come back as a String; loadKitById is called
           // once per row.
           String KITID = (String) queryItem.get("KITID");
           KitDTO kitDTO = iKitBS.loadKitById(KITID);
           String json = JSONHelper.toJSONString(kitDTO);
            queryConfigXML.addQueryConfig(KITID, json);
        }

        // The file is written once, after every kit has been added.
        queryConfigXML.writeToFile( file);
        kitExpForm.setExpFileName(expFile);
        return kitExpForm;
    }

    /**
     * 从Excel文件导入套件
     */
    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=impExcel", method = {RequestMethod.POST, RequestMethod.GET})
    public KitImpForm impExcel(KitImpForm kitImpForm) throws Exception {
        KitImportDTO kitImportDTO  = new KitImportDTO() ;
        // A missing or empty upload skips parsing, and importKit is still called with a DTO whose
        // list was never set.
        if(kitImpForm.getFile() !=null && !kitImpForm.getFile().isEmpty() )
        {
            InputStream inputStream = null;
            try {
                inputStream = kitImpForm.getFile().getInputStream();
                // Sheet rows are mapped to SysKitServiceDO objects and placed on the import DTO.
                List<SysKitServiceDO> sysKitServiceDOList = PoiHelper.loadExcelToObject(inputStream,1,SysKitServiceDO.class);
                inputStream.close();
                kitImportDTO.setSysKitServiceDOList(sysKitServiceDOList);
            } catch (Exception e) {
                // BusinessExceptions pass through unchanged; any other failure, such as a read or
                // parse error, is wrapped in a BusinessException.
                if (e instanceof BusinessException) {
                    throw (BusinessException) e;
                } else {
                    throw new BusinessException(e);
                }
            } finally {
                // Closes the stream again if it was opened, covering the case where parsing threw
                // before the explicit close; errors from this second close are ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {

                    }
                }
            }
        }

        iKitBS.importKit(kitImportDTO);
        // Reached only when importKit returns without throwing.
        kitImpForm.setFrameControlBackMessage(KitImpForm.MSG_TYPE_SHOW, "导入成功！");
        return kitImpForm;
    }

    /**
     * 下载导出的文件
     * @param expFileName 导出文件名称
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping(value = "kitmanagement", params = "frameControlSubmitFunction=download", method = {RequestMethod.POST, RequestMethod.GET})
    public void download(@RequestParam("expFileName") String expFileName ,HttpServletRequest request, HttpServletResponse response) throws Exception {
        // expFileName, as returned by expExcel or expXml, is passed as both name arguments to the
        // inherited downloadFile.
        downloadFile(request, response, expFileName,expFileName);
    }

}
