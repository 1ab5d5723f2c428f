/*
 * Serves the tree widget through three actions on the tree mapping, selected by
 * frameControlSubmitFunction. config returns the widget options built by KendoTreeView. query
 * returns one level of nodes per request: roots first, then the children of the SELFID the browser
 * sends. queryall returns the whole tree, nested through assembleTree. Both data actions wrap the
 * SQL from QueryData in outer queries on the SELFID and PARENTID columns, add a HASCHILD flag and
 * an icon class, reply with data, querySQL and statSQL, and log the query.
 */
package com.alrivex.web.component.tree.kendo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.tree.kendo.querydata.QueryData;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * KendoTree 控制类
 *
 */
@Controller
@RequestMapping(value = "/frame/component/tree") 
public class TreeController extends BaseController{


	/**
	 * 生成初始化字符串  (GET 请求直接调用)
	 * @param form
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/tree", params="frameControlSubmitFunction=config",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public  KendoTreeCfgForm config( @RequestBody KendoTreeCfgForm  form,HttpServletResponse response )   throws Exception 
	{
		
		String queryNo = form.getQueryNo();
		String queryWindow = form.getQueryWindow();
 
		String showType = form.getShowType();
		String widgetUid = form.getWidgetUid();
		
		String connectId = form.getConnectId();
		// An empty pool name is replaced by "1" before the view is built; the form itself keeps
		// the value it came with.
		if (StringHelper.isEmpty(connectId)) {
			connectId="1";
		}
 		
		String options =    KendoTreeView.getKendoTreeView(widgetUid, queryNo, queryWindow, showType, connectId);
 
		// The form is returned as the response body, carrying the request fields plus the
		// generated options text.
		form.setOptions(options);
		return form;
	}
	
	/**
	 * 数据加载  树列表
	 * @param form
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = "/tree", params="frameControlSubmitFunction=query", method = {RequestMethod.POST,RequestMethod.GET})
	public void query(@RequestBody QueryData form,HttpServletResponse response) throws Exception 
	{
		Map<String,String> sqlMap = form.toSqlMap("0","0");

		String querySql1 = sqlMap.get("querySql");  	//查询列表 SQL
		// querySql1 is rewritten below, while querySql keeps the original text for the response
		// and the query log.
		String querySql =  sqlMap.get("querySql");  	//原始
		
		String statSql = sqlMap.get("statSql");       //系统用countSql
		String selfId = "SELFID";               //自定义参数控制
		String parentId = "PARENTID";           //自定义参数控制
		String connectId = form.getConnectId();
		if (StringHelper.isEmpty(connectId)) {
			connectId="1";
		}

		// An empty SELFID means a first load of root nodes; otherwise it names the node whose
		// children are wanted.
		String node =form.getSELFID();
	   if (StringHelper.isEmpty(node)) {
	        String querySql2 ="";
	        
	    	String rootId = form.getRootId();
	    	if (StringHelper.isEmpty(rootId)) {
	 	
		        // Roots are rows with a null PARENTID, or with a PARENTID that matches no row's
		        // SELFID, so orphaned rows also appear at the top level. HASCHILD is 1 when some
		        // row of the base query names the row as its parent.
		        querySql2 = "select * from ("+querySql1+" ) t where "+parentId+" is null or not exists (select "+parentId+" from  ("+querySql1+")  b where t."+parentId+"=b."+selfId+" )";
		        querySql1 = "select a.*, (case when exists (select "+parentId+" from  ("+querySql1+")  b where a."+selfId+"=b."+parentId+") then 1  else 0  end) HASCHILD from ("+querySql2+") a";
			}else{
				if(rootId.contains(",")) {
					// A comma list becomes an IN list, with each value's single quotes doubled:
					// rootId "a,b'c" gives " 'a' , 'b''c' " once the trailing comma is cut.
					List<String> rootIdList= StringHelper.splitString(rootId, ",");
					String tempSql = "";
					for (String s : rootIdList) {
						// 单引号转义，防止 SQL 注入
						tempSql+=" '"+s.replace("'", "''")+"' ," ;
					}
					 if(!StringHelper.isEmpty(tempSql)) {
				    	tempSql=  tempSql.substring(0,tempSql.length()-1);
				    }
					 
					 querySql2 = "SELECT * FROM ( "+querySql1+" )t WHERE "+selfId+" in ( "+tempSql+" )";
				}else {
					  // A single rootId selects that row itself, not its children, as the first
					  // level.
					  querySql2 = "SELECT * FROM ( "+querySql1+" )t WHERE "+selfId+" = '"+rootId.replace("'", "''")+"'";
				}
			    querySql1 = "select a.*, (case when exists (select "+parentId+" from  ("+querySql1+")  b where a."+selfId+"=b."+parentId+") then 1  else 0  end) HASCHILD from ("+querySql2+") a";
			    
			}
		    //增加 SpriteCssClass
		    
       		JSONArray jsonArray = DBQueryExecution.executeQueryJson(connectId,querySql1);	
       		for (int i = 0; i < jsonArray.size(); i++) {
       			JSONObject treeItem= (JSONObject)jsonArray.get(i);
       			// HASCHILD is compared as text against "1" to choose the folder icon class over
       			// the list icon class.
       			if ("1".equals(treeItem.getString("HASCHILD") ) ){
       				treeItem.put("spriteCssClass", "fa fa-folder-open text-warning");
       			}else{
       				treeItem.put("spriteCssClass", "fa fa-list-alt text-warning");
       			}
			}
      		
       		JSONObject Json=new  JSONObject();
       		Json.put("data",jsonArray );  // 列表数据
       		Json.put("querySQL",querySql );  // 中间变量
       		Json.put("statSQL",statSql );  // 统计sql
       		
       		LogQueryDTO logQueryDTO = new LogQueryDTO();
			logQueryDTO.setQueryType("树状查询");
			logQueryDTO.setQueryNo(form.queryNo); 	  	  //查询编号
			logQueryDTO.setQuerySql(querySql);     	  //查询SQL
			UserLogHelper.logQuery(logQueryDTO);
       	 	// WriteMapNullValue keeps null entries, such as a missing statSQL, in the output
       	 	// instead of dropping the key.
       	 	String json= JSONHelper.toJSONString(Json,SerializerFeature.WriteMapNullValue);
   	 	    sendResponseString(response,json, "text/json; charset=UTF-8");
   	 		return;
	    }
	  
	   //===========  获取孩子列表 =========================  	
        String querySql2 = "";
        // 单引号转义，防止 SQL 注入
        querySql2 = "select * from (" + querySql1 + " ) t where " + parentId + "='" + node.replace("'", "''") + "'";

        // Children are the rows whose PARENTID equals the node with its single quotes doubled, so
        // node "A'1" gives PARENTID='A''1'. HASCHILD is then computed for each child as in the
        // root case.
        querySql1 = "select a.*, ("
                + "case when exists (select " + parentId + " from  (" + querySql1 + ")  b where a." + selfId + "=b."
                + parentId + ") then 1  else 0  end) HASCHILD from (" + querySql2 + ") a";
	 
   		// Reached only with a non-empty SELFID, since the root branch above returns before this
   		// point.
   		JSONArray jsonArray = DBQueryExecution.executeQueryJson(connectId, querySql1);
   		
   		for (int i = 0; i < jsonArray.size(); i++) {
   			JSONObject treeItem= (JSONObject)jsonArray.get(i);
   			if ("1".equals(treeItem.getString("HASCHILD") ) ){
   				treeItem.put("spriteCssClass", "fa fa-folder-open text-warning");
   			}else{
   				treeItem.put("spriteCssClass", "fa fa-list-alt text-warning");
   			}
		}
  		
   		JSONObject Json=new  JSONObject();
   		Json.put("data",jsonArray );  // 列表数据
   		Json.put("querySQL",querySql );  // 中间变量
   		Json.put("statSQL",statSql );  // 统计sql
   		
   		LogQueryDTO logQueryDTO = new LogQueryDTO();
		logQueryDTO.setQueryType("树状查询");
		logQueryDTO.setQueryNo(form.queryNo); 	  	  //查询编号
		logQueryDTO.setQuerySql(querySql);     	  //查询SQL
		UserLogHelper.logQuery(logQueryDTO);
   	 	String json= JSONHelper.toJSONString(Json,SerializerFeature.WriteMapNullValue);
		sendResponseString(response,json, "text/json; charset=UTF-8");
	}

	/**
	 * 数据加载 整个树
	 * @param form
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = "/tree", params="frameControlSubmitFunction=queryall", method = {RequestMethod.POST,RequestMethod.GET})
	public void queryAll(@RequestBody QueryData form,HttpServletResponse response) throws Exception 
	{
		Map<String,String> sqlMap = form.toSqlMap("0","0");

		String querySql1 = sqlMap.get("querySql");  	//查询列表 SQL
		String querySql =  sqlMap.get("querySql");  	//原始
		
		String statSql = sqlMap.get("statSql");       //系统用countSql
		String selfId = "SELFID";               //自定义参数控制
		String parentId = "PARENTID";           //自定义参数控制
		String connectId = form.getConnectId();
		if (StringHelper.isEmpty(connectId)) {
			connectId="1";
		}

		// An empty rootId becomes "", the SYS_PARENTID given to top-level rows, so assembleTree
		// starts from them. A non-empty rootId starts from that node's children and is matched as
		// one string, commas included.
		String rootId =  form.getRootId();
    	if (StringHelper.isEmpty(rootId)) {
    		rootId ="";
		}
	    // SYS_PARENTID keeps PARENTID only when that parent exists in the result. Rows with a null
	    // or unmatched parent get '' and become roots.
	    querySql1 = "select a.*, (case when exists (select "+parentId+" from  ("+querySql1+")  b where a."+parentId+"= b."+selfId+" ) then "+parentId+"  else '' end ) SYS_PARENTID  from ("+querySql1+") a";
	    
   		JSONArray jsonArray = DBQueryExecution.executeQueryJson(connectId,querySql1);	
   		
   		//组装树型结构，并增加 SpriteCssClass
   		JSONArray treeJSONArray = assembleTree(jsonArray,rootId);

   		JSONObject Json=new  JSONObject();
   		Json.put("data",treeJSONArray );  // 列表数据
   		Json.put("querySQL",querySql );  // 中间变量
   		Json.put("statSQL",statSql );  // 统计sql
   		
   		LogQueryDTO logQueryDTO = new LogQueryDTO();
		logQueryDTO.setQueryType("树状查询");
		logQueryDTO.setQueryNo(form.queryNo); 	  	  //查询编号
		logQueryDTO.setQuerySql(querySql);     	  //查询SQL
		UserLogHelper.logQuery(logQueryDTO);
   	 	String json= JSONHelper.toJSONString(Json,SerializerFeature.WriteMapNullValue);
	 	sendResponseString(response,json, "text/json; charset=UTF-8");

	}
	
	/**
	 * 封装树。
	 * @param treeItemList 树数据源（跟子孙数据）
	 * @param parentId 根节点ID 
	 * @return
	 */
	private JSONArray assembleTree(JSONArray treeItemList,String parentId)
	{
		// Recursively collects the rows whose SYS_PARENTID equals parentId, and for each one its
		// own subtree. Every level rescans the whole list, and the data must be acyclic because
		// nothing tracks visited nodes.
		String SELFIDCode = "SELFID";
		JSONArray childTreeItemList = new JSONArray();
		for (Object object : treeItemList) {
			 JSONObject treeItem = (JSONObject ) object;
			 String id =  treeItem.getString(SELFIDCode);
			 String pid =  treeItem.getString("SYS_PARENTID");
			 // A null SYS_PARENTID is treated as "" so that it matches the default root key.
			 if(pid==null) {
				 pid="";
			 }
			 if(parentId.equals(pid) )
			 {
				 JSONArray subTreeItemList =assembleTree(treeItemList,id); 
				 // Nodes with children get HASCHILD 1, expanded, a folder icon class and their
				 // items. Leaves get HASCHILD 0 and a list icon class. items is the children field
				 // the data source names for types 1 and 3.
				 if(!subTreeItemList.isEmpty())
				 {
					 treeItem.put("HASCHILD",1 );
					 treeItem.put("expanded",true );  
					 treeItem.put("spriteCssClass","fa fa-folder-open text-primary-light");
					 treeItem.put("items", subTreeItemList);
				 }else{
					 treeItem.put("HASCHILD", 0);
					 treeItem.put("spriteCssClass","fa fa-list-alt text-primary-light");
				 }
				 childTreeItemList.add(treeItem);
			 }
		}
		return childTreeItemList;
	}
	


}
