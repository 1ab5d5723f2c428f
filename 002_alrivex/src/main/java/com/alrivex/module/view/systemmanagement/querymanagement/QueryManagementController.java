/*
 * Serves the query-management screens: it maintains query configurations and their field items
 * through the queryBS service, refreshes QueryCache, renders the related pages, exports
 * configurations to Excel or XML, imports them from Excel, and exports a query's result rows to
 * text or Excel. Every endpoint shares a path and is chosen by the frameControlSubmitFunction
 * request parameter. Save endpoints copy the form into a new DTO, let the service work on it, copy
 * the DTO back onto the form, and then reload the cache entry for that query number. Export
 * endpoints write into a timestamped file obtained from the inherited creatDownloadFile and return
 * its name, which the client then sends to download.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.queryconfig.QueryConfigXML;
import com.alrivex.datamodel.query.data.SysQueryCfgDO;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.export.ExpBase;
import com.alrivex.module.comp.export.ExpExcel;
import com.alrivex.module.comp.export.ExpInfo;
import com.alrivex.module.comp.export.ExpTxt;
import com.alrivex.module.comp.imp.persist.APersist;
import com.alrivex.module.comp.imp.persist.ImpCfg;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.query.bs.IQueryBS;
import com.alrivex.module.comp.query.dto.QueryCfgDTO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.module.comp.query.dto.QueryImportDTO;
import com.alrivex.module.comp.query.dto.QueryListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.imp.ImpHelper;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.log.UserLogHelper;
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

// 查询管理
@Controller
@RequestMapping("/frame/systemmanagement/querymanagement")
public class QueryManagementController extends BaseController {

	
	//查询后台处理接口
	@Autowired
	@Qualifier("QueryBS")
	private IQueryBS queryBS;
	
	//------------------查询管理------------------//
	
	//查询查询子项
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=loadQueryList", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryListForm loadQueryList(@RequestBody QueryListForm queryListForm) throws Exception {
		// The query number, field name and window are passed together to loadQueryList, and the
		// DTO it returns is copied onto the same form, so the response carries the stored item.
		String queryNo = queryListForm.getQueryNo();
		String fldName = queryListForm.getFldName();
		String queryWindow = queryListForm.getQueryWindow();
		QueryListDTO queryListDTO = queryBS.loadQueryList(queryNo, fldName, queryWindow);
		BeanHelper.copyProperties(queryListForm, queryListDTO);
		// Marks the form as editing an existing item; the save endpoints set the same option, so
		// the page stays in edit mode after a first save.
		queryListForm.setFrameControlOption("edit");
		return queryListForm;
	}

	//保存查询子项
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=saveQueryList", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryListForm saveQueryList(@RequestBody QueryListForm queryListForm) throws Exception {
		// The service gets a fresh DTO rather than the form, and copying that DTO back afterwards
		// returns any values the service filled in while saving.
		QueryListDTO queryListDTO = new QueryListDTO();
		BeanHelper.copyProperties(queryListDTO, queryListForm);
		queryBS.saveQueryList(queryListDTO);	
		BeanHelper.copyProperties(queryListForm, queryListDTO);
		// The cache entry for this query number is reloaded only after saveQueryList returns, so a
		// save that throws leaves the cached query as it was.
		queryListForm.setFrameControlOption("edit");
		//重载缓存
		QueryCache.refreshQuery(queryListForm.getQueryNo());
		queryListForm.setFrameControlBackMessage(QueryListForm.MSG_TYPE_SHOW, "保存成功！");
		return queryListForm;
	}

	
	//查询查询配置
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=loadQueryCfg", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryCfgForm loadQueryCfg(@RequestBody QueryCfgForm queryCfgForm) throws Exception {
		// Unlike loadQueryList, the whole configuration is looked up by the query number alone.
		String queryNo = queryCfgForm.getQueryNo();
		QueryCfgDTO queryCfgDTO = queryBS.loadQueryCfg(queryNo);
		BeanHelper.copyProperties(queryCfgForm, queryCfgDTO);
		queryCfgForm.setFrameControlOption("edit");
		return queryCfgForm;
	}

	//保存查询配置
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=saveQueryCfg", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryCfgForm saveQueryCfg(@RequestBody QueryCfgForm queryCfgForm) throws Exception {
		// Same copy, save, copy-back and cache-reload order as saveQueryList, applied to the query
		// configuration itself.
		QueryCfgDTO queryCfgDTO = new QueryCfgDTO();
		BeanHelper.copyProperties(queryCfgDTO, queryCfgForm);
		queryBS.saveQueryCfg(queryCfgDTO);	
		BeanHelper.copyProperties(queryCfgForm, queryCfgDTO);
		queryCfgForm.setFrameControlOption("edit");
		//重载缓存
		QueryCache.refreshQuery(queryCfgForm.getQueryNo());
		queryCfgForm.setFrameControlBackMessage(QueryCfgForm.MSG_TYPE_SHOW, "保存成功！");
		return queryCfgForm;
	}
	
	//刷新缓存
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=refreshQueryCache", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryCfgForm refreshQueryCache(@RequestBody QueryCfgForm queryCfgForm) throws Exception {
		// Reloads the cache entry for this query number and writes nothing to storage.
		QueryCache.refreshQuery(queryCfgForm.getQueryNo());
		queryCfgForm.setFrameControlBackMessage(QueryCfgForm.MSG_TYPE_SHOW, "加载成功！");
		return queryCfgForm;
	}
	
	//删除查询
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=deleteQuery", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryCfgForm deleteQuery(@RequestBody QueryCfgForm queryCfgForm) throws Exception {
		// Unlike the save endpoints, no QueryCache refresh follows this delete; the form is copied
		// back so the page receives whatever the service left in the DTO.
		QueryCfgDTO queryCfgDTO = new QueryCfgDTO();
		BeanHelper.copyProperties(queryCfgDTO, queryCfgForm);
		queryBS.deleteQuery(queryCfgDTO);	
		BeanHelper.copyProperties(queryCfgForm, queryCfgDTO);
		queryCfgForm.setFrameControlBackMessage(QueryCfgForm.MSG_TYPE_SHOW, "删除成功！");
		return queryCfgForm;
	}
	
	//删除窗口配置
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=deleteQueryWindow", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryCfgForm deleteQueryWindow(@RequestBody QueryCfgForm queryCfgForm) throws Exception {
		// The DTO carries the form's query number and window fields, and the service decides which
		// window configuration is removed.
		QueryCfgDTO queryCfgDTO = new QueryCfgDTO();
		BeanHelper.copyProperties(queryCfgDTO, queryCfgForm);
		queryBS.deleteQueryWindow(queryCfgDTO);	
		BeanHelper.copyProperties(queryCfgForm, queryCfgDTO);
		queryCfgForm.setFrameControlBackMessage(QueryCfgForm.MSG_TYPE_SHOW, "删除窗口配置成功！");
		return queryCfgForm;
	}
	
	//复制窗口配置
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=copyQueryWindow", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryCfgForm copyQueryWindow(@RequestBody QueryCfgForm queryCfgForm) throws Exception {
		// As with deleteQueryWindow, the source and target of the copy come from the form fields
		// copied into the DTO.
		QueryCfgDTO queryCfgDTO = new QueryCfgDTO();
		BeanHelper.copyProperties(queryCfgDTO, queryCfgForm);
		queryBS.copyQueryWindow(queryCfgDTO);	
		BeanHelper.copyProperties(queryCfgForm, queryCfgDTO);
		queryCfgForm.setFrameControlBackMessage(QueryCfgForm.MSG_TYPE_SHOW, "复制窗口配置成功！");
		return queryCfgForm;
	}
	
	//------------------页面------------------//
	
	//初始化查询管理界面
	@RequestMapping(value = "querymanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initQueryManagement(QueryCfgForm queryCfgForm) throws Exception
	{
		// An empty query number opens the page in create mode; otherwise the stored configuration
		// is loaded for editing.
		String queryNo = queryCfgForm.getQueryNo();
		 // 新增
		if(StringHelper.isEmpty(queryNo)) {
			// New queries are preset with the system's program number and fixed defaults for query
			// type, count flag and window, which the page shows as initial values.
			String programNo = SystemConfig.getConfigXML().getProgramNo();
			queryCfgForm.setProgramNo(programNo);
			queryCfgForm.setQueryType("3");
			queryCfgForm.setFrameControlOption("new");	
			queryCfgForm.setIsCount("1");
			queryCfgForm.setQueryWindow("1");
		} 
		// 修改
		else {
			// Edit mode reads through queryBS.loadQueryCfg, not QueryCache.
			QueryCfgDTO queryCfgDTO = queryBS.loadQueryCfg(queryNo);
			BeanHelper.copyProperties(queryCfgForm, queryCfgDTO);
			queryCfgForm.setFrameControlOption("edit");
		}
		// The form is flattened to a map so that its fields become the model attributes of the
		// querymanagement view.
		Map<String, Object> formMap = queryCfgForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/querymanagement/querymanagement", formMap);
		return modelAndView;
	}

	//------------------查询列表------------------//
	
	//初始化查询列表
	@RequestMapping(value = "querylist", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initQueryList() throws Exception
	{
		// The list page's model holds only the system program number.
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/querymanagement/querylist", formMap);
		return modelAndView;
	}
	
	// excel导出
	@RequestMapping(value = "querylist", params = "frameControlSubmitFunction=expExcel", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryExpForm expExcel(@RequestBody QueryExpForm queryExpForm, HttpServletRequest request) throws Exception
	{
		// File names take the form query + yyyyMMddHHmmss + file.xls, so the timestamp is to the
		// second.
		Date date = new Date();
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		
		//文件名
		String expFile = "query" + simpleFormat.format(date) + "file.xls";
		// The exporter writes into this File, and only its name is returned, so the client must
		// pass that name to download.
		File file = creatDownloadFile(request, expFile);
		
		//创建附加sql
		String sql1 = " select t.*,t.queryno as pagequerykey  from sys_query_cfg t where queryno in (select queryno from ( "+queryExpForm.getExpSql()+" ) t1)  ";
		String dbType = DBLinkConfig.getConfigXML().getDbType();
		String sql2 = "";
		
		// The item rows' key joins queryno and fldname with an underscore, e.g. Q1 and NAME give
		// Q1_NAME, and the concatenation syntax depends on the database: || on Oracle, + on SQL
		// Server. The MySQL query selects no pagequerykey, and any other database type is rejected
		// before anything is exported.
		if("oracle".equals(dbType)) {
			sql2 = " select t.*,(t.queryno||'_'||t.fldname) as pagequerykey  from sys_query_list t where queryno in (select queryno from (  "+queryExpForm.getExpSql()+" ) t1)  ";		
		} else if("sqlserver".equals(dbType)) {
			sql2 = " select t.*,(t.queryno+'_'+t.fldname) as pagequerykey  from sys_query_list t where queryno in (select queryno from (  "+queryExpForm.getExpSql()+" ) t1)  ";		
		} else if ("mysql".equals(dbType)) {
			sql2 = " select t.*  from sys_query_list t where queryno in (select queryno from (  "+queryExpForm.getExpSql()+" ) t1)  ";		
		} else {
			throw new BusinessException("不支持的数据库类型：【" + dbType + "】");
		}
		// sql1 (configurations) comes before sql2 (items), the same order in which impExcel reads
		// sheet 0 as SysQueryCfgDO and sheet 1 as SysQueryListDO.
		List<String> sqls = new ArrayList<String>();
		sqls.add(sql1);
		sqls.add(sql2);
		
		//excel导出
		exportExcel(sqls, 1, file, 50);
		queryExpForm.setExpFileName(expFile);
		
		// The export is logged with the caller's SQL after the file is written, so an export that
		// throws is not logged.
		LogQueryDTO logQueryDTO = new LogQueryDTO();
		logQueryDTO.setQueryType("导出excel");
		logQueryDTO.setQuerySql(queryExpForm.getExpSql());
		UserLogHelper.logQuery(logQueryDTO);
		return queryExpForm;
	}

	// xml导出
	@RequestMapping(value = "querylist", params = "frameControlSubmitFunction=expXml", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryExpForm expXml(@RequestBody QueryExpForm queryExpForm, HttpServletRequest request) throws  BusinessException
	{
		Date date = new Date();
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		//创建XML文件
		String expFile = "query" + simpleFormat.format(date) + "file.xml";
		File file = creatDownloadFile(request, expFile);
		QueryConfigXML queryConfigXML = new QueryConfigXML();

		//查询需要导出的查询
		String sql = "select  t.QUERYNO as QUERYNO   from sys_query_cfg t where QUERYNO in (select QUERYNO from ("
				+ queryExpForm.getExpSql() + ") t1)";
		// Rows are read back through the QUERYNO alias given in this SQL, so the alias and the map
		// key used below must stay identical.
		List<Map<String, Object>> queryList = DBQueryExecution.executeQueryMap("", sql);

		// Each query is taken from QueryCache, not from the tables, serialised to JSON as a whole
		// QueryDTO and stored in the XML under its query number.
		for (Map<String, Object> queryItem : queryList) {
			String queryNo = (String) queryItem.get("QUERYNO");
			QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
			String json = JSONHelper.toJSONString(queryDTO);

			queryConfigXML.addQueryConfig(queryNo, json);
		}
		// The XML is written once, after every query has been added; an exception inside the loop
		// stops the method before this write and before the log entry.
		queryConfigXML.writeToFile(file);
		queryExpForm.setExpFileName(expFile);

		LogQueryDTO logQueryDTO = new LogQueryDTO();
		logQueryDTO.setQueryType("导出xml");
		logQueryDTO.setQuerySql(queryExpForm.getExpSql());
		UserLogHelper.logQuery(logQueryDTO);
		return queryExpForm;
	}
	
	//excel导入
	@RequestMapping(value = "querylist", params = "frameControlSubmitFunction=impExcel", method = {RequestMethod.POST, RequestMethod.GET})
	public QueryImpForm impExcel(QueryImpForm queryImpForm) throws Exception {
		//读取数据
		QueryImportDTO queryImportDTO = new QueryImportDTO();
		// A missing or empty upload skips reading, yet importQuery is still called with an import
		// DTO whose lists were never set.
		if(queryImpForm.getFile() != null && !queryImpForm.getFile().isEmpty()) {
			InputStream inputStream = null;
			try {
				// A new stream is taken from the upload for each sheet read: sheet 0 is mapped to
				// SysQueryCfgDO rows and sheet 1 to SysQueryListDO rows.
				inputStream = queryImpForm.getFile().getInputStream();
				List<SysQueryCfgDO> sysQueryCfgDOList = PoiHelper.loadExcelToObject(inputStream, 0, SysQueryCfgDO.class);
				inputStream.close();
				inputStream = queryImpForm.getFile().getInputStream();
				List<SysQueryListDO> sysQueryListDOList = PoiHelper.loadExcelToObject(inputStream, 1, SysQueryListDO.class);
				inputStream.close();
				queryImportDTO.setSysQueryCfgDOList(sysQueryCfgDOList);
				queryImportDTO.setSysQueryListDOList(sysQueryListDOList);
			} catch (Exception e) {
				// A BusinessException passes through unchanged so its message reaches the page;
				// any other failure, such as an unreadable workbook, is wrapped in one.
				if(e instanceof BusinessException) {
					throw (BusinessException)e;
				}
				throw new BusinessException(e);
			} finally {
				// Closes whichever stream is still open after a failure; closing a stream that the
				// calls above already closed has no effect, and any error from close is ignored.
				if(inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
					}
				}
			}
		}
		
		//导入数据
		queryBS.importQuery(queryImportDTO);
		// Success is reported only after importQuery returns; failures surface as exceptions
		// instead.
		queryImpForm.setFrameControlBackMessage(QueryImpForm.MSG_TYPE_SHOW, "导入成功！");
		return queryImpForm;
	}
	
	//导出或者导入失败时的错误文件下载
	@RequestMapping(value = "querylist", params = "frameControlSubmitFunction=download", method = {RequestMethod.POST, RequestMethod.GET})
	public void download(@RequestParam("expFileName")String expFileName, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The same name is used for the stored file and for the download, so the client must send
		// back exactly the expFileName that an earlier export or import returned.
		downloadFile(request, response, expFileName, expFileName);
	}
	
	//------------------单项选择查询------------------//
	
	//初始化单项选择界面
	@RequestMapping(value = "/queryselect/querysingleselection", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initQuerySingleSelection() throws Exception
	{
		// The single-selection page renders with an empty model.
		Map<String, Object> formMap = new HashMap<String, Object>();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/querymanagement/queryselect/querysingleselection", formMap);
		return modelAndView;
	}
	
	//------------------导出测试------------------//
	
	//初始化导出测试界面
	@RequestMapping(value = "/export/exporttest", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initExportTest() throws Exception
	{
		// The export test page also renders with an empty model.
		Map<String, Object> formMap = new HashMap<String, Object>();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/querymanagement/export/exporttest", formMap);
		return modelAndView;
	}
	
	//------------------导出配置------------------//
	
	//初始化导出配置界面
	@RequestMapping(value = "/export/exportcfg", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initExportCfg(ExportForm exportForm) throws Exception
	{
		// The QueryDTO this returns is not used; the view model comes only from the form's own
		// fields.
		QueryCache.loadQuery(exportForm.getQueryNo());
		
		Map<String, Object> formMap = exportForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/querymanagement/export/exportcfg", formMap);
		return modelAndView;
	}

	//加载导出项
	@RequestMapping(value = "/export/exportcfg", params = "frameControlSubmitFunction=loadExportCfg", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody ExportForm loadExportCfg(@RequestBody ExportForm exportForm) throws Exception {
		// getExpQueryList narrows the cached query's items to the form's window, and that list is
		// returned as the form's sysQueryList.
		QueryDTO queryDTO = QueryCache.loadQuery(exportForm.getQueryNo());
		List<SysQueryListDO> sysQueryList = queryDTO.getExpQueryList(exportForm.getQueryWindow());
		exportForm.setSysQueryList(sysQueryList);
		return exportForm;
	}
	
	//导出文件
	@RequestMapping(value = "/export/exportcfg", params = "frameControlSubmitFunction=exportFile", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody ExportForm exportFile(@RequestBody ExportForm exportForm, HttpServletRequest request) throws Exception {
		// All items of the query, across every window, come from the cache; the window filter is
		// applied in the loop below.
		QueryDTO queryDTO = QueryCache.loadQuery(exportForm.getQueryNo());
		List<SysQueryListDO> sysQueryList = queryDTO.getQueryList();
		//设置导出顺序
		List<SysQueryListDO> selectedQueryList = exportForm.getSysQueryList();
		
		//构造导出结构
		List<SysQueryListDO> expQueryList = new ArrayList<SysQueryListDO>();	//重要参数 需导出的子项集合
		List<ExpInfo> expInfoList = null;										//导出项
		// With no selection, every item of the query goes to ExpInfo.getExpInfo1, not filtered by
		// window or isExp; with a selection, only matching items are copied into expQueryList.
		String expSQL = exportForm.getSql();									//sql语句
		//如果选择列表为空
		if(selectedQueryList == null || selectedQueryList.isEmpty()) {			
			//获取需导出的信息
			expInfoList = ExpInfo.getExpInfo1(sysQueryList);
		} 
		//如果选择列表不为空
		else {
			//用于导出的子项赋值
			for (int i = 0; i < selectedQueryList.size(); i++) {
				// The selection index i becomes the copied item's expOrder, so columns follow the
				// order the user chose. An item is exported only if it is flagged isExp "1" in
				// both the selection and the stored configuration and belongs to the form's
				// window; e.g. selecting NAME then CODE gives NAME order 0 and CODE order 1,
				// whatever their stored order.
				if("1".equals(selectedQueryList.get(i).getIsExp())) {
					for (SysQueryListDO sysQueryListItem : sysQueryList) {
						// getQueryWindow and getFldName are dereferenced directly, so every stored
						// item must have a window and a field name, or this loop throws a
						// NullPointerException.
						String queryWindow = sysQueryListItem.getQueryWindow();
						if(queryWindow.equals(exportForm.getQueryWindow())) {
							String isExp = sysQueryListItem.getIsExp();
							String fldName = sysQueryListItem.getFldName();
							//如果该项可导出并且是选择的导出项
							if("1".equals(isExp) 
							&& fldName.equals(selectedQueryList.get(i).getFldName())) {
								//复制对象
								SysQueryListDO copiedQueryListItem = new SysQueryListDO();
								// The cached item is copied before its expOrder is set, so the
								// object held by QueryCache keeps its stored order for other
								// requests.
								BeanHelper.copyProperties(copiedQueryListItem, sysQueryListItem);
								//将下标作为导出顺序
								copiedQueryListItem.setExpOrder((long) i);
								expQueryList.add(copiedQueryListItem);
							}
						}
					}
				}
			}
			//获取需导出的信息
			expInfoList = ExpInfo.getExpInfo1(expQueryList);
		}

		// The login's language only decides whether a failed export rethrows the exporter's own
		// message or a fixed English one.
		String language = LoginThreadLocal.getLoginInfo().language;
		Date date = new Date();
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		
		//获取文件类型参数设置文件名
		String fileType = exportForm.getFileType();
		String expFile = "";
		// Any fileType other than "txt", including null, produces an Excel .xls file.
		if("txt".equals(fileType)){
			expFile = "txt" + simpleFormat.format(date) + "file.txt";
		} else {
			expFile = "excel" + simpleFormat.format(date) + "file.xls";
		}
		
		//导出文件
		String compart = exportForm.getCompart();			//分隔参数
		String lCompart = exportForm.getlCompart();			//行分隔参数
		File file = creatDownloadFile(request, expFile);
		ExpBase exp = null;
		if("txt".equals(fileType)){
			//txt导出
			if(StringHelper.isEmpty(compart)) {
				compart = " ";
			}
			if(StringHelper.isEmpty(lCompart)) {
				lCompart = "####";
			}
			exp = new ExpTxt();
			try {
				// The exporter runs the caller's SQL itself; only BusinessException is caught, so
				// any other exception propagates unchanged.
				exp.exp(expInfoList, expSQL, "", file, compart, lCompart);
			} catch (BusinessException e) {
				if("1".equals(language)) {
					throw new BusinessException("Exporting Error！"); 
				} else {
					throw e;
				}
			}
		} else {
			//Excel表导出
			exp = new ExpExcel();
			try {
				// Same error handling as the text branch: when language is "1" the exporter's
				// message is replaced, otherwise the original BusinessException is rethrown.
				exp.exp(expInfoList, expSQL, "", file, "", "");
			} catch (BusinessException e) {
				if("1".equals(language)) {
					throw new BusinessException("Exporting Error！"); 
				} else {
					throw e;
				}
			}
		}

		// Only the generated file name goes back to the client, which fetches the file through
		// download.
		exportForm.setExpFileName(expFile);
		return exportForm;
	}

	//导入
	@RequestMapping(value = "export/querylist", params = "frameControlSubmitFunction=impFile", method = {RequestMethod.POST, RequestMethod.GET})
	public @ResponseBody QueryImpForm impFile(QueryImpForm queryImpForm, HttpServletRequest request) throws Exception {
		//导入实例
		APersist persist = ImpHelper.getPersist();
		
		InputStream inStream = null;
		
		// Without an uploaded file nothing is imported and the form comes back unchanged.
		if(queryImpForm.getFile() != null && !queryImpForm.getFile().isEmpty()) {
			
			Date date = new Date();
			SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String expFile = "excel" + simpleFormat.format(date) + "file.xls";
			// outFile is created before the import and handed to impAllExcelByCfg, but its name is
			// not put on the returned form.
			File outFile = creatDownloadFile(request, expFile);
			try {
				inStream = queryImpForm.getFile().getInputStream();
				List<ImpCfg> impCfgs = new ArrayList<ImpCfg>();
				
				{
					// Each ImpCfg binds one sheet index to an import id and to new check and save
					// hooks; sheet 0 uses GIS_LATLNG and sheet 1 GIS_LATLNG2, both with the same
					// hook types.
					ImpCfg impCfg = new ImpCfg();
					impCfg.setImpId("GIS_LATLNG");
					impCfg.setSheetIndex(0);
					impCfg.setiUserCheckPersist(new UserCheckPersist());
					impCfg.setiUserSavePersist(new UserSavePersist());
					impCfgs.add(impCfg);
				}
				
				{
					ImpCfg impCfg = new ImpCfg();
					impCfg.setImpId("GIS_LATLNG2");
					impCfg.setSheetIndex(1);
					impCfg.setiUserCheckPersist(new UserCheckPersist());
					impCfg.setiUserSavePersist(new UserSavePersist());
					impCfgs.add(impCfg);
				}
				
				// A single stream serves both sheet configurations in one call.
				persist.impAllExcelByCfg(impCfgs, inStream, outFile);
				
				// The import message goes only to standard output, not onto the returned form.
				System.out.println(persist.getImpMessage());
				
			} finally {
				// The stream is closed even when the import throws; there is no catch, so
				// exceptions reach the caller unchanged.
				if(inStream != null) {
					inStream.close();
				}
			}
		}
		return queryImpForm;
	}
}
