/*
 * Serves the dictionary management and dictionary list pages, choosing each endpoint by its path
 * segment plus the frameControlSubmitFunction request parameter. Write endpoints copy the incoming
 * form into a DTO, pass it to the IDictionaryBS service, copy the DTO back into the form, and then
 * refresh or remove that dictionary in DictionaryCache so cached items match the stored ones. Item
 * lookups read DictionaryCache directly, while config and list queries go through the service.
 * Exports write a timestamped .xls or .xml file from a client-supplied DICID subquery and return
 * only its name, which the client then passes to download; import parses an uploaded workbook into
 * config and list rows for the service.
 */
package com.alrivex.module.view.systemmanagement.dictionarymanagement;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.dictionaryconfig.DictionaryConfigXML;
import com.alrivex.datamodel.dictionary.data.DictionaryCfgDO;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.comp.dictionary.bs.IDictionaryBS;
import com.alrivex.module.comp.dictionary.dto.DicItem;
import com.alrivex.module.comp.dictionary.dto.DictionaryCfgDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryImportDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.poi.PoiHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.wechat.DicItemForm;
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

/**
 * 数据字典表管理
 */
@Controller
@RequestMapping("/frame/systemmanagement/dictionarymanagement")
public class DictionaryManagementController extends BaseController {
	
	// 数据字典表管理对象
	@Autowired
	@Qualifier("DictionaryBS")
	private IDictionaryBS dictionaryBS;
	
	/******************************** 1、数据字典表管理 *****************************/
	
	/**
	 * 1.1 查询数据字典列表
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=loadDictionaryList"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryListForm loadDictionaryList(@RequestBody DictionaryListForm dictionaryListForm) throws Exception {
		// dicId and code are handed straight to the service as the query filters, and the result
		// is copied onto the same form that came in, so the response carries the request values
		// plus what the DTO holds.
		String dicId = dictionaryListForm.getDicId();
		String code = dictionaryListForm.getCode();
		DictionaryListDTO dictionaryListDTO = dictionaryBS.loadDictionaryList(dicId, code);
		
		// copyProperties takes the target first and the source second throughout this class, so
		// here values flow from the loaded DTO into the returned form.
		BeanHelper.copyProperties(dictionaryListForm, dictionaryListDTO);
		// Puts the form in edit mode for the page, as initDictionaryManagement also does when an
		// existing dictionary is opened.
		dictionaryListForm.setFrameControlOption("edit");
		return dictionaryListForm;
	}

	/**
	 * 1.1 从缓存查询数据字典项
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=loadDicItem"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DicItemForm loadDicItem(@RequestBody DicItemForm dicItemForm) throws Exception {
		// Items come from DictionaryCache, not the service, so they reflect the last refresh; the
		// save, update and delete endpoints refresh the cache to keep these lookups in step with
		// the stored data.
		List<DicItem> dicItemList = DictionaryCache.loadDicItem(dicItemForm.getDicId(), dicItemForm.getDicListGroup(), dicItemForm.getLanguage(), null);
		dicItemForm.setDicItemList(dicItemList);
		return dicItemForm;
	}

	/**
	 * Same cache lookup as loadDicItem above, but under the dictionary path and answered as a bare
	 * JSON array instead of the form.
	 */
	@RequestMapping(value = "dictionary", params = { "frameControlSubmitFunction=loadDicItem" }, method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadSubUsersByOrgIdListSqlCache(@RequestBody com.alrivex.web.component.wechat.DicItemForm dicItemForm) throws Exception {
		List<DicItem> dicItemList = DictionaryCache.loadDicItem(dicItemForm.getDicId(), dicItemForm.getDicListGroup(),
				dicItemForm.getLanguage(), null);
		// The items are also set on the form, but only the array built below is returned.
		dicItemForm.setDicItemList(dicItemList);
		JSONArray jsonArray = JSONHelper.parseArray(dicItemList);
		// A null result from parseArray is replaced by an empty array, so this endpoint never
		// answers with null.
		if (jsonArray == null) {
			jsonArray = new JSONArray();
		}
		return jsonArray;
	}
	
	/**
	 * 1.2 新增数据
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=saveDictionaryList"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryListForm saveDictionaryList(@RequestBody DictionaryListForm dictionaryListForm) throws Exception {
		// 拷贝值
		DictionaryListDTO dictionaryListDTO = new DictionaryListDTO();
		// The form is copied into a new DTO because the service works on DTOs; the copy back on
		// the next line returns to the client any values the service set on the DTO.
		BeanHelper.copyProperties(dictionaryListDTO, dictionaryListForm);
		// If the service throws, the exception propagates and neither the cache refresh nor the
		// success message happens.
		dictionaryBS.saveDictionaryList(dictionaryListDTO);
		BeanHelper.copyProperties(dictionaryListForm, dictionaryListDTO);
		
		dictionaryListForm.setFrameControlOption("edit");
		// 刷新数据字典缓存
		DictionaryCache.refreshDictionary(dictionaryListForm.getDicId());
		// Reached only when both saveDictionaryList and the cache refresh returned without
		// throwing.
		dictionaryListForm.setFrameControlBackMessage(DictionaryListForm.MSG_TYPE_SHOW, "保存成功！");
		return dictionaryListForm;
	}
	
	/**
	 * 1.2 修改数据
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=updateDictionaryList"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryListForm updateDictionaryList(@RequestBody DictionaryListForm dictionaryListForm) throws Exception {
		// 拷贝值
		DictionaryListDTO dictionaryListDTO = new DictionaryListDTO();
		// Same copy, call, copy back and refresh flow as saveDictionaryList; only the service
		// method and the message differ.
		BeanHelper.copyProperties(dictionaryListDTO, dictionaryListForm);
		dictionaryBS.updateDictionaryList(dictionaryListDTO);
		BeanHelper.copyProperties(dictionaryListForm, dictionaryListDTO);
		
		dictionaryListForm.setFrameControlOption("edit");
		// 刷新数据字典缓存
		DictionaryCache.refreshDictionary(dictionaryListForm.getDicId());
		dictionaryListForm.setFrameControlBackMessage(DictionaryListForm.MSG_TYPE_SHOW, "更新成功！");
		return dictionaryListForm;
	}
	
	/**
	 * 1.3 查询配置信息
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=loadDictionaryCfg"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryCfgForm loadDictionaryCfg(@RequestBody DictionaryCfgForm dictionaryCfgForm) throws Exception {
		String dicId = dictionaryCfgForm.getDicId();
		// Config is read through the service by dicId, unlike loadDicItem, which reads the cache.
		DictionaryCfgDTO dictionaryCfgDTO = dictionaryBS.loadDictionaryCfg(dicId);
		
		// 拷贝值
		BeanHelper.copyProperties(dictionaryCfgForm, dictionaryCfgDTO);
		dictionaryCfgForm.setFrameControlOption("edit");
		return dictionaryCfgForm;
	}
	
	/**
	 * 1.3 保存数据
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=saveDictionaryCfg"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryCfgForm saveDictionaryCfg(@RequestBody DictionaryCfgForm dictionaryCfgForm) throws Exception {
		// 拷贝值
		DictionaryCfgDTO dictionaryCfgDTO = new DictionaryCfgDTO();
		BeanHelper.copyProperties(dictionaryCfgDTO, dictionaryCfgForm);
		dictionaryBS.saveDictionaryCfg(dictionaryCfgDTO);
		// The cache refresh below uses the form's dicId after this copy back, so a dicId the
		// service set on the DTO is the one refreshed.
		BeanHelper.copyProperties(dictionaryCfgForm, dictionaryCfgDTO);
		
		dictionaryCfgForm.setFrameControlOption("edit");
		// 刷新数据字典缓存
		DictionaryCache.refreshDictionary(dictionaryCfgForm.getDicId());
		dictionaryCfgForm.setFrameControlBackMessage(DictionaryCfgForm.MSG_TYPE_SHOW, "保存成功！");
		return dictionaryCfgForm;
	}
	
	// 刷新数据字典缓存
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=refreshDictionaryCache"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryCfgForm refreshDictionaryCache(@RequestBody DictionaryCfgForm dictionaryCfgForm) throws Exception {
		// 刷新数据字典缓存
		DictionaryCache.refreshDictionary(dictionaryCfgForm.getDicId());
		// Only reloads the cache for the given dicId; nothing is written through the service.
		dictionaryCfgForm.setFrameControlBackMessage(DictionaryCfgForm.MSG_TYPE_SHOW,  "加载成功！");
		return dictionaryCfgForm;
	}
	
	/**
	 * 1.3 删除数据字典（包含数据字典配置和列表）
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=deleteDictionary"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryCfgForm deleteDictionary(@RequestBody DictionaryCfgForm dictionaryCfgForm) throws Exception {
		// 拷贝值
		DictionaryCfgDTO dictionaryCfgDTO = new DictionaryCfgDTO();
		BeanHelper.copyProperties(dictionaryCfgDTO, dictionaryCfgForm);
		dictionaryBS.deleteDictionary(dictionaryCfgDTO);
		// After the delete, the cache entry for this dicId is removed rather than reloaded.
		BeanHelper.copyProperties(dictionaryCfgForm, dictionaryCfgDTO);
		// 从缓存中移除数据字典
		DictionaryCache.removeDictionary(dictionaryCfgForm.getDicId());
		dictionaryCfgForm.setFrameControlBackMessage(DictionaryCfgForm.MSG_TYPE_SHOW, "删除成功！");
		return dictionaryCfgForm;
	}
	
	/**
	 * 1.3 删除数据字典项
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=deleteDictionaryList"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryListForm deleteDictionaryList(@RequestBody DictionaryListForm dictionaryListForm) throws Exception {
		// 拷贝值
		DictionaryListDTO dictionaryListDTO = new DictionaryListDTO();
		BeanHelper.copyProperties(dictionaryListDTO, dictionaryListForm);
		// Deleting one item leaves the dictionary itself in place, so the cache is refreshed
		// afterwards instead of having the entry removed.
		dictionaryBS.deleteDictionaryList(dictionaryListDTO);
		BeanHelper.copyProperties(dictionaryListForm, dictionaryListDTO);
		// 刷新数据字典缓存
		DictionaryCache.refreshDictionary(dictionaryListForm.getDicId());
		dictionaryListForm.setFrameControlBackMessage(DictionaryListForm.MSG_TYPE_SHOW, "删除成功！");
		return dictionaryListForm;
	}
	
	/**
	 * 1.4 跳转页面
	 */
	@RequestMapping(value="dictionarymanagement", params={"frameControlSubmitFunction=init"}, method = {RequestMethod.POST,RequestMethod.GET})
	public ModelAndView initDictionaryManagement(DictionaryCfgForm dictionaryCfgForm) throws Exception {
		// Without @RequestBody the form is bound from request parameters; an empty dicId selects
		// the new-dictionary branch, and any other value loads the existing config.
		String dicId = dictionaryCfgForm.getDicId();
		if(StringHelper.isEmpty(dicId)) { // 新增字典
			SystemConfig.getConfigXML().getProgramNo();
			dictionaryCfgForm.setDicType("1"); //字典类型默认为 1-系统级字典
			dictionaryCfgForm.setLoadType("1"); //加载类型默认为 1-启动加载
		} else { // 修改字典
			// For an existing dictionary the stored config is copied over the request values
			// before the page is built.
			DictionaryCfgDTO dictionaryCfgDTO = dictionaryBS.loadDictionaryCfg(dicId);
			
			// 拷贝值
			BeanHelper.copyProperties(dictionaryCfgForm, dictionaryCfgDTO);
			dictionaryCfgForm.setFrameControlOption("edit");
		}
		// The form's map becomes the model of the dictionarymanagement view; in the new-dictionary
		// branch frameControlOption is left unset.
		Map<String,Object>  formMap = dictionaryCfgForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/dictionarymanagement/dictionarymanagement", formMap);
		return modelAndView;
	}
	
	/******************************** 2、数据字典查看 *****************************/
	/**
	 * 2.1 页面初始化
	 */
	@RequestMapping(value="dictionarylist", params={"frameControlSubmitFunction=init"}, method = {RequestMethod.POST,RequestMethod.GET})
	public ModelAndView initDictionaryList() throws Exception {
		// The list page needs only programNo, so a plain map serves as the model instead of a
		// form.
		Map<String,Object> formMap = new HashMap<String,Object>();
		String programNo = SystemConfig.getConfigXML().getProgramNo();
		formMap.put("programNo",programNo);
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/dictionarymanagement/dictionarylist", formMap);
		return modelAndView;
	}
	
	/**********************4、导入导出**********/
	/**
	 * 4.3 导出（Excel）
	 * @param dictionaryExpForm
	 * @param request
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping(value="dictionarylist", params={"frameControlSubmitFunction=expExcel"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryExpForm expExcel(@RequestBody DictionaryExpForm dictionaryExpForm, HttpServletRequest request) throws BusinessException { 
		
        Date date = new Date();  
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");   
		
		// The name has one-second resolution: the prefix dictionary, 14 timestamp digits, then
		// file.xls.
		String expFile = "dictionary" + simpleFormat.format(date) + "file.xls";
		// The download file is obtained before the SQL is built, so it is requested even when the
		// database type is rejected below.
		File file = this.creatDownloadFile(request, expFile);

		// expSql is placed verbatim inside a subquery aliased t1 and must return a DICID column;
		// the outer query selects the matching config rows and adds DICID as pagequerykey.
		String sql1 = " select t.*,t.DICID as pagequerykey  from  SYS_DICTIONARY_CFG t where DICID in (select DICID from ( "+dictionaryExpForm.getExpSql()+" ) t1)  ";
		
		// The list query differs by database only in how pagequerykey joins DICID and CODE: Oracle
		// uses ||, SQL Server uses +, and the MySQL form has no pagequerykey. For DICID SEX and
		// CODE 1 the key is SEX_1.
		String dbType = DBLinkConfig.getConfigXML().getDbType();
		String sql2 = "";
		if ("oracle".equals(dbType)) {
			sql2 = " select t.*,(t.DICID||'_'||t.CODE) as pagequerykey  from SYS_DICTIONARY_LIST t where DICID in (select DICID from (  "+dictionaryExpForm.getExpSql()+" ) t1)  ";
			
		} else if ("sqlserver".equals(dbType)) {
			sql2 = " select t.*,(t.DICID+'_'+t.CODE) as pagequerykey  from SYS_DICTIONARY_LIST t where DICID in (select DICID from (  "+dictionaryExpForm.getExpSql()+" ) t1)  ";
			
		} else if ("mysql".equals(dbType)) {
			sql2 = " select t.* from SYS_DICTIONARY_LIST t where DICID in (select DICID from (  "+dictionaryExpForm.getExpSql()+" ) t1)  ";
			
		} else {
			// Any other configured type stops the export here with a BusinessException, before
			// exportExcel runs any query.
			throw new BusinessException("不支持的数据库类型：【" + dbType + "】");
		}
		// The config query goes first and the list query second, the same order in which impExcel
		// reads sheet indexes 0 and 1 back in.
		List<String> sqls = new ArrayList<String>();
		sqls.add(sql1);
		sqls.add(sql2);
		exportExcel(sqls , 1, file, 50);
		
		// Only the file name goes back to the client, which then passes it to download to fetch
		// the file.
		dictionaryExpForm.setExpFileName(expFile);
		return dictionaryExpForm;
	}
	
	/**
	 * 4.3 导出（Xml）
	 * @param dictionaryExpForm
	 * @param request
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping(value="dictionarylist", params={"frameControlSubmitFunction=expXml"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public DictionaryExpForm expXml(@RequestBody DictionaryExpForm dictionaryExpForm, HttpServletRequest request) throws BusinessException { 
		
        Date date = new Date();  
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");   
		
		// Same naming scheme as expExcel, with the file.xml suffix.
		String expFile = "dictionary" + simpleFormat.format(date) + "file.xml";
		File file = this.creatDownloadFile(request, expFile);

		DictionaryConfigXML dictionaryConfigXML = new DictionaryConfigXML();
		// Here the subquery only narrows the request to DICIDs present in SYS_DICTIONARY_CFG; the
		// dictionary content is not read from these tables.
		String sql = "select  t.DICID as DICID   from SYS_DICTIONARY_CFG t where DICID in (select DICID from ("+dictionaryExpForm.getExpSql()+") t1)";
		
		// 数据查询
		List<Map<String, Object>> queryList = DBQueryExecution.executeQueryMap("", sql);
		// Each dictionary is taken from DictionaryCache, so the XML holds cached data as of the
		// last refresh; when no DICID matches, no node is added and writeToFile still runs.
		for (Map<String, Object> queryItem : queryList) {
			// The cast requires the DICID column to come back as a String; any other type raises
			// ClassCastException.
			String dicId = (String)queryItem.get("DICID");
			//组装数据
			DictionaryDTO dictionaryDTO = DictionaryCache.loadDictionary(dicId);
			// Each dictionary is stored as one JSON string under its own dicId node.
			String json = JSONHelper.toJSONString(dictionaryDTO);
			
			//添加字典节点
			dictionaryConfigXML.addDictionaryConfig(dicId, json);
		}
		
		// The file is written once, after every dictionary has been added.
		dictionaryConfigXML.writeToFile(file);
		dictionaryExpForm.setExpFileName(expFile);
		return dictionaryExpForm;
	}
	
	// 数据字典导入
	@RequestMapping(value="dictionarylist", params={"frameControlSubmitFunction=impExcel"}, method = {RequestMethod.POST,RequestMethod.GET})
	public DictionaryImpForm impExcel(DictionaryImpForm dictionaryImpForm) throws Exception {

		// The DTO is created outside the check, so with no file or an empty upload
		// importDictionary is still called, with a DTO whose lists were never set.
		DictionaryImportDTO dictionaryImportDTO = new DictionaryImportDTO();
		if (dictionaryImpForm.getFile() != null && !dictionaryImpForm.getFile().isEmpty()) {
			// 获取文件流
			InputStream inputStream = null;
			try {
				inputStream = dictionaryImpForm.getFile().getInputStream();
				// Sheet 0 is parsed into config rows, and the stream is closed right after this
				// read.
				List<DictionaryCfgDO> dictionaryCfgDOList = PoiHelper.loadExcelToObject(inputStream, 0, DictionaryCfgDO.class);
				inputStream.close();
				
				// A new stream is requested for sheet 1 because the first one has been closed.
				inputStream = dictionaryImpForm.getFile().getInputStream();
				List<DictionaryListDO> dictionaryListDOList = PoiHelper.loadExcelToObject(inputStream, 1, DictionaryListDO.class);
				inputStream.close();
				
				dictionaryImportDTO.setDictionaryCfgDOList(dictionaryCfgDOList);
				dictionaryImportDTO.setDictionaryListDOList(dictionaryListDOList);
	
		   } catch (Exception e ) {
			   // A BusinessException passes through unchanged; any other failure, such as an I/O
			   // or parse error, is wrapped so the caller always sees a BusinessException.
			   if(e instanceof BusinessException)
				   throw (BusinessException)e;
			   else
				   throw new BusinessException(e);
		   } finally{
			   // The finally block closes the stream when parsing threw before the explicit close;
			   // any exception from this close is swallowed.
			   if(inputStream != null )
				   try {
						inputStream.close();
				   } catch (Exception e) {}	
		   }
		}
		
		// Both lists reach the service in a single DTO, so config rows and item rows are imported
		// in one call.
		dictionaryBS.importDictionary(dictionaryImportDTO);	
		
		// The success message is set only when importDictionary returned without throwing.
		dictionaryImpForm.setFrameControlBackMessage(DictionaryImpForm.MSG_TYPE_SHOW, "导入成功！");
		
		return dictionaryImpForm;
		
	}
	
	/**
	 * 导出文件下载
	 * @param expFileName
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value="dictionarylist", params={"frameControlSubmitFunction=download"}, method = {RequestMethod.POST,RequestMethod.GET})
	public void download(@RequestParam("expFileName") String expFileName, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// expFileName is passed as both the file argument and the name argument of downloadFile;
		// it should be a name returned by expExcel or expXml.
		downloadFile(request, response, expFileName, expFileName);
	}	
	
}
