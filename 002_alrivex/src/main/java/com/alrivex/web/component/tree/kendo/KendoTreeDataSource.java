/*
 * Builds the JavaScript text of a hierarchical data source for the tree widget from a cached query
 * definition. The constructor checks its inputs and turns each query-list row of the chosen window
 * into an editable field. toStr joins those fields into a schema model keyed on SELFID, with
 * HASCHILD as the child flag, and adds a transport whose read function posts the query parameters
 * to TreeController. KendoTreeView embeds the result, and escapeJs guards each server value placed
 * inside a quoted script string.
 */
package com.alrivex.web.component.tree.kendo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.string.RandomHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.pagegrid.kendo.common.KendoField;

import java.util.ArrayList;
import java.util.List;

/**
 * KendoTree 数据源 KendoTreeDataSource
 *
 */
public class KendoTreeDataSource {

	private String queryNo;                               //查询编号
	private String widgetUid;                             //组件唯一标示 
	private String queryWindow;                           //查询窗口
	private String showType;						      //显示类型
	private String connectId;						      //池名称
	
	List<KendoField> fields = new ArrayList<KendoField>();//查询项定义列表
	

	/**
	 * KendoTreeDataSource 构造函数
	 * @param queryDTO 查询自定义
	 * @param widgetUid 组件唯一标示
	 * @param queryWindow  查询窗口
	 * @param showType 显示类型
	 * @param connectId 池名称
	 * @throws BusinessException 
	 */
	public KendoTreeDataSource(QueryDTO queryDTO,String widgetUid,String queryWindow,String showType,String connectId) throws BusinessException
	{
		
		this.queryNo = queryDTO.queryCfg.getQueryNo();
		this.widgetUid = widgetUid;
		this.queryWindow = queryWindow;
		this.showType = showType;
		
		if ( StringHelper.isEmpty(queryNo))
		{
			throw new BusinessException("KendoPageDataSource 错误，queryNo不可为空。");
		}
		if ( StringHelper.isEmpty(this.queryWindow) )
		{
			throw new BusinessException("KendoPageDataSource 错误，queryWindow不可为空。");
		}
		// An empty pool name falls back to "1", the same default KendoTreeView and TreeController
		// use, so the connectId sent in queryParams is never empty.
		this.connectId = connectId;
		if ( StringHelper.isEmpty(this.connectId))
		{
			this.connectId ="1";
		}
		// A window with no rows is rejected here. KendoTreeView relies on this check before it
		// scans the same list for SELECTEDKEY.
		List<SysQueryListDO> queryLists = queryDTO.getQueryList(queryWindow);
		if(queryLists==null ||queryLists.isEmpty() )
		{
			throw new BusinessException("KendoPageDataSource错误，queryList不可为空。");
		}
		
		for(SysQueryListDO queryList: queryLists ){
			KendoField kendoField = new KendoField(queryList);
			kendoField.setEditable(true);
			this.fields.add(kendoField);
		}
	}
	
	/**
	 * 转化为 KendoTreeDataSource 字符串
	 * @return
	 * @throws BusinessException
	 */
	public String toStr() throws BusinessException
	{
		String root = LoginThreadLocal.getLoginInfo().root;

		String dataSourceStr = ""; //dataSource:{ }
		String schemaStr = "";     //schema:{ }
		String fieldsStr = "";	   //fields:{ }
		
		// 1 拼装 fields 
		if(fields==null || fields.isEmpty()){
			throw new BusinessException("KendoPageDataSource fieldsStr拼装错误，fields不可为空。");
		}
	    for(KendoField  field : fields ){
	    	
	    	String tempField = field.toFieldStr();
	    	// Fields that render to blank text are skipped. If every field is blank, the check
	    	// below throws instead of emitting an empty fields block.
	    	if(tempField== null || "".equals(tempField.trim())  ) 
	    	{
	    		continue;
			}
	    	fieldsStr+= ( tempField +" ," );
	    }
	    if(fieldsStr==null ||"".equals(fieldsStr.trim())){
	    	throw new BusinessException("KendoPageDataSource fieldsStr拼装错误。");
	    }
	    // Drops only the last character, the trailing comma: for "a:{}" and "b:{}", the text "a:{}
	    // ,b:{} ," becomes "a:{} ,b:{} ".
	    fieldsStr = fieldsStr.substring( 0, fieldsStr.length()-1 );
	    fieldsStr = " fields:{ "+fieldsStr+" } ";


	    String childrenPart="";
	    // Show types 1 and 3 receive the whole tree in one response, with children nested under
	    // items as TreeController.assembleTree builds them, so the model must name that property.
	    if ("1".equals(showType)){
	    	childrenPart = "         children: \"items\",";
		}
	    if ("3".equals(showType)){
	    	childrenPart = "         children: \"items\",";
		}
	    
	    // 2 拼装 dataSource
	    schemaStr =      " schema: {" 
	    +"       model: {"
	    +"          id: \"SELFID\" ,"
	    +"         hasChildren: \"HASCHILD\", "
	    +       childrenPart
        		+      fieldsStr
		    	+"       },"
		    	+"       type: \"json\" ,"
		    	+"      data: function(response) {"
		    	+"             this.querySQL= response.querySQL;"
			    +"              this.statSQL= response.statSQL;"
			    +"              return response.data;"
			    +"         }"
			+"  },";
	    
		String urlPart="";	
		// Types 1 and 3 read the nested tree from queryall. Any other value, including empty or
		// null, uses query, which returns one level per request.
		if ("1".equals(showType) || "3".equals(showType)){
	    	urlPart = "/frame/component/tree/tree.action?frameControlSubmitFunction=queryall" ;
		}else {
			urlPart = "/frame/component/tree/tree.action?frameControlSubmitFunction=query" ;
		}
	    
		// The read function copies transport.queryParams into each request body, so queryNo,
		// queryWindow and connectId travel with every load. The URL prefix is vueConstData.baseUrl
		// when that value is defined and truthy. Otherwise it is the login root, which is also
		// used when the name is undeclared and the try throws. The winTemp suffix joins queryNo,
		// five characters fixed when this text is built, and a random number drawn on each call,
		// so each request URL differs.
		dataSourceStr = "   {  "
	    			  + schemaStr
				      + "    transport: {"
		    		  + "         queryParams:{ queryNo:\""+escapeJs(queryNo)+"\" , queryWindow:\""+escapeJs(queryWindow) + "\" , connectId:\""+escapeJs(connectId)+"\" },"
				      + "        read: function(options) {"
					  + "          var data = options.data;"
			
					  + "           var tree = $(\"#"+ escapeJs(widgetUid) + "\").data(\"kendoTreeView\");"
					  + "          var param  = tree.dataSource.transport.queryParams;"
					  + "          for(var item in param) {"
					  
					  + "                      var jsonTmpValue=param[item];"
					  + "                      data[item] = jsonTmpValue;"
					  + "           }"
		    		  + "         var url =  '';"
		    		  + "       try{"
		    		  + "            if(vueConstData){"
		    		  + "              url =   vueConstData.baseUrl+\"" +urlPart+ "&winTemp="+ escapeJs(queryNo)+RandomHelper.generatePasswordString(5)+"\"+Math.random()*(10000);"
		    		  + "               }else {"
		    		  + "              url =   \"" + root+ "" +urlPart+ "&winTemp="+ escapeJs(queryNo)+RandomHelper.generatePasswordString(5)+"\"+Math.random()*(10000);" 
		    		  + "               }"
		    		  +"        }catch(e){"			  
		    		  + "              url =   \"" + root + "" +urlPart+ "&winTemp="+ escapeJs(queryNo)+RandomHelper.generatePasswordString(5)+"\"+Math.random()*(10000);"
		    		  + "           }"
					  
					  + "             submitAjax({"
					  + "             url:url,"
					  + "             type:\"POST\","
					  + "             contentType: 'application/json; charset=utf-8',"
					  + "             data:kendo.stringify(data),"
					  + "             dataType: \"text\","
					  + "              success: function(result,status,headers) {"
					  + "                   options.success(result);"
					  + "              },"
					  + "              error: function(result) {"
					  + "                    options.error(result);"
					  + "              }"
					  + "            });"
					  + "            }"
					  + "    }"
					  + "     } ";

	    return dataSourceStr;		
	}
	
	public static String escapeJs(String value) {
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
	
}
