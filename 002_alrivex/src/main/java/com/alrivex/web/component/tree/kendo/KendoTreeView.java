/*
 * Produces the JavaScript configuration object for a tree widget. The constructor validates the
 * widget uid, query number and window, defaults the pool name and show type, and finds the click
 * handler named on the SELFID query field. It then builds the data source and, for checkbox modes,
 * requires a SELECTEDKEY field. toStr combines the data source text with checkbox, selection and
 * binding settings, and getKendoTreeView is the entry point TreeController calls with a query
 * number.
 */
package com.alrivex.web.component.tree.kendo;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.string.StringHelper;

import java.util.List;

/**
 * KendoTree KendoTreeView
 *
 */
public class KendoTreeView {

	private String widgetUid;
	private String queryNo;                                 //查询编号
	private String queryWindow;                             //查询窗口
	private String showType;						        //显示类型
	/**
	 * Taken from the onClick of the SELFID query field; when several fields match that name, the
	 * last one wins.
	 */
	private String onClick;                             //点击加载事件
	
	private String connectId;								//池名称
	
	private KendoTreeDataSource kendoTreeDataSource;        //数据源
	
	/**
	 * KendoTreeView 构造函数
	 * @param queryData 查询自定义
	 * @param widgetUid 组件唯一标示
	 * @param queryWindow  查询窗口  
	 * @param showType 显示类型
	 * @param connectId 池名称
	 * @throws BusinessException 
	 */
	public KendoTreeView(QueryDTO queryData,String widgetUid,String queryWindow,String showType,String connectId) throws BusinessException
	{
		this.queryNo = queryData.queryCfg.getQueryNo();
		this.widgetUid = widgetUid;
		this.queryWindow = queryWindow;
		this.showType =  showType;
		this.connectId = connectId;
		if ( StringHelper.isEmpty(this.connectId))
		{
			this.connectId ="1";
		}

		if (StringHelper.isEmpty(this.widgetUid))
		{
			throw new BusinessException("KendoTreeView 错误，widgetUid不可为空。");
		}
		if( StringHelper.isEmpty(this.queryNo) )
		{
			throw new BusinessException("KendoTreeView 错误，queryNo不可为空。");
		}
		if( StringHelper.isEmpty(this.queryWindow)  )
		{
			throw new BusinessException("KendoTreeView 错误，queryWindow不可为空。");
		}
		if( StringHelper.isEmpty(this.showType) )
		{
			// Only this.showType gets the "0" default. The data source below receives the
			// parameter as passed, and there an empty value also selects the lazy query URL.
			this.showType="0";
		}
		
		List<SysQueryListDO> queryLists = queryData.getQueryList(queryWindow);  
		if(queryLists!=null && !queryLists.isEmpty())
		{
			for(SysQueryListDO queryList : queryLists ){
				String fldName =  queryList.getFldName();
				// Field names are compared case-insensitively, so selfid and SelfId also match.
				if("SELFID".equals( fldName.toUpperCase())  ){
					onClick =  queryList.getOnClick() ;
				}   
			}
		}
		
		// Built before the SELECTEDKEY scan because its constructor throws on a null or empty
		// query list, so the loop below never sees one.
		this.kendoTreeDataSource = new KendoTreeDataSource(queryData,widgetUid,queryWindow,showType,connectId);
	
		boolean hasCheckBox=false;
	    // Only types 1 and 2 show checkboxes; 0, 3 and any other value leave hasCheckBox false.
	    if ( "0".equals(this.showType)  )
		{
	    	
		}else if ("1".equals(this.showType) ){
			hasCheckBox=true;
		}else if ("2".equals(this.showType)){
			hasCheckBox=true;
		}else if ("3".equals(this.showType)  ){
			
		}else 	{
			
		}
	    if (hasCheckBox){
	    	boolean hasSelectedKey = false;
	    	for(SysQueryListDO queryList : queryLists ){
				String fldName =  queryList.getFldName();
				if("SELECTEDKEY".equals( fldName.toUpperCase())  ){
					hasSelectedKey =true;
				}   
			}
			if( hasSelectedKey==false ){
				throw new BusinessException("Tree选择框，必须包含selectedkey字段。");
			}
	    }
	    
	  
	}
	
	/**
	 * 转化为KendoTreeView 字符串
	 * @return
	 * @throws BusinessException 
	 */
	public String toStr() throws BusinessException
	{
		String treeViewStr = ""; //dataSource:{ }
		String dataSourceStr = "";     //schema:{ }
		String  onClickPart = "";
		// 1 拼装 dataSource 
		if(this.kendoTreeDataSource!=null){
			
			dataSourceStr = "dataSource: new kendo.data.HierarchicalDataSource( "+this.kendoTreeDataSource.toStr()+" ),";
			treeViewStr+= dataSourceStr;
		}else{
			throw new BusinessException("KendoTreeView dataSourceStr拼装错误，kendoPageDataSource不可为空。");
		}


		if ( !StringHelper.isEmpty(this.onClick)  ){
			// The handler name is inserted verbatim as a method of the tree. It is called for
			// every selected node with that node's data item and the tree.
			onClickPart = " this."+this.onClick+"(dataItem,this); "; 
		}
	   
	    String checkboxPart="";
		// Type 1 checks children along with their parent, type 2 shows independent checkboxes, and
		// types 0 and 3 hide them. Any other value adds no checkboxes setting at all.
		if ( "0".equals(this.showType)  )
		{
		   checkboxPart =" checkboxes:false ,";
		}else if ("1".equals(this.showType) ){
		   checkboxPart =" checkboxes: { "
	    		+"    checkChildren: true "
	    		+" },";
		}else if ("2".equals(this.showType)){
		   checkboxPart =" checkboxes: true,";
		}else if ("3".equals(this.showType)  ){
			checkboxPart =" checkboxes:false ,";
		}
	    
	    
		// autoBind false keeps the tree from reading data when it is created. dataBound marks the
		// widget with isFirstLoad on its first binding.
		treeViewStr+=       " autoBind: false, dataTextField: \"TITLE\","
				             + checkboxPart
					  	    + "  messages: {"
					  	    + "     loading: \"loading...\""
					  	    + "   },"
					  	    + "   change:function (e){"
					  	   
					  	    	+ "    var selectedRows = this.select();"
					  	    	+ "    for (var i = 0; i < selectedRows.length; i++) {"
					  	        + "        var dataItem = this.dataItem(selectedRows[i]);"
					  	        + onClickPart
					  	    	+ "    }"

					  	    + "  },"					  	    
						  	+ "   dataBound: function(e) {"
							+ "                var grid =  e.sender;"
							+ "               if(typeof grid.isFirstLoad ==\"undefined\"){"
							+ "                    grid.isFirstLoad = true;"
							+ "                   }else{"
							+ "  }"
							+ "  } " ;
        // Wraps everything in one object literal that contains functions, so the result is
        // JavaScript rather than JSON. The uid and show type are escaped before insertion.
        treeViewStr="{  widgetUid:\""+escapeJs(widgetUid)+"\" , showType:\""+escapeJs(showType)+"\" ,"+treeViewStr+ " }";
		return treeViewStr;
	}
	
	/**
	 * Same escaping as KendoTreeDataSource.escapeJs.
	 */
	private static String escapeJs(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public static String getKendoTreeView(String widgetUid,String queryNo,String queryWindow,String showType,String connectId) throws BusinessException{
		// Looks up the query definition in QueryCache by number and renders a new view from it on
		// each call.
		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
		KendoTreeView kendoTreeView = new KendoTreeView(queryDTO, widgetUid, queryWindow, showType, connectId);
		return kendoTreeView.toStr();
	}
}
