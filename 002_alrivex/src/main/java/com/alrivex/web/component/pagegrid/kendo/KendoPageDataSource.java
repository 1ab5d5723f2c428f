/*
 * Turns a query configuration into the text of a Kendo DataSource object literal for a grid whose
 * paging is done on the server. The constructor checks queryNo and queryWindow, sets pageSize to
 * 20 and connectId to "1" when they are missing, and wraps each query-list row for the window in
 * an editable KendoField. toStr joins those fields into the schema and adds the server paging,
 * filtering, sorting, grouping and aggregate flags. It also emits a transport whose read function
 * POSTs the grid request, plus the stored query parameters, to the pagegrid action. toStr reads
 * the URL root from the current thread's login info.
 */
package com.alrivex.web.component.pagegrid.kendo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.string.RandomHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.pagegrid.kendo.common.KendoField;

import java.util.ArrayList;
import java.util.List;

public class KendoPageDataSource {
	private String queryNo;
	private String queryWindow;
	private Integer pageSize = 20;
	private String connectId;
	/**
	 * The constructor fills this with one KendoField per query-list row, in list order, and toStr
	 * emits them in that order.
	 */
	List<KendoField> fields = new ArrayList<KendoField>();

	public KendoPageDataSource(QueryDTO queryDTO,String queryWindow, Integer pageSize,String connectId) throws BusinessException {
		this.queryNo = queryDTO.queryCfg.getQueryNo();
		this.queryWindow = queryWindow;

		if (StringHelper.isEmpty(this.queryNo)) {
			throw new BusinessException("KendoPageDataSource 错误，queryNo不可为空。");
		}

		if (StringHelper.isEmpty(this.queryWindow)) {
			throw new BusinessException("KendoPageDataSource 错误，queryWindow不可为空。");
		}

		// A null page size becomes 20, the same as the field default.
		if (pageSize == null ) {
			pageSize = 20;
		}
		this.pageSize = pageSize;
		this.connectId = connectId;
		// An empty connection id becomes "1"; toStr sends it to the server in queryParams.
		if(StringHelper.isEmpty(this.connectId)){
			this.connectId = "1";
		}
		List<SysQueryListDO> queryLists = queryDTO.getQueryList(queryWindow);
		// An empty column list is rejected here, so every instance built by this constructor has
		// at least one field.
		if (queryLists == null || queryLists.isEmpty()) {
			throw new BusinessException("KendoPageDataSource错误，queryList不可为空。");
			
		}else {
		for (SysQueryListDO queryList : queryLists) {
				KendoField kendoField = new KendoField(queryList);
				// Every field is marked editable whatever the grid's own setting; KendoPageGrid
				// decides through its editable option whether the grid allows editing.
				kendoField.setEditable(true);
				fields.add(kendoField);
			}

		}
		
	}

	public String toStr() throws BusinessException {
		// Root path from the current login, used as the URL prefix when vueConstData cannot be
		// used in the browser.
		String root = LoginThreadLocal.getLoginInfo().root;
		String dataSourceStr = "";
		String schemaStr = "";
		String fieldsStr = "";
		String aggregateStr = "";
		if (fields == null || fields.isEmpty()) {
			throw new BusinessException("KendoPageDataSource fieldsStr拼装错误，fields不可为空。");
		}else {
			for (KendoField field : fields) {
				String tempField = field.toFieldStr();
				String tempAggregate = field.toAggregateStr();
				// A field or aggregate that renders as blank is skipped, so it leaves no empty
				// entry in either list.
				if(tempField!=null&&!"".equals(tempField.trim())){
					fieldsStr = fieldsStr + tempField + " ,";
				}
				if(tempAggregate!=null&&!"".equals(tempAggregate.trim())){
					aggregateStr = aggregateStr + tempAggregate + " ,";
				}
			}

			if(aggregateStr!=null&&!"".equals(aggregateStr.trim())){
				// Every entry was followed by " ,", so dropping the last character removes only
				// the final comma: "a ,b ," becomes "a ,b ".
				aggregateStr = aggregateStr.substring(0,aggregateStr.length()-1);
				aggregateStr = " aggregate:[ " + aggregateStr + " ] ,";
			}

			// Reached when every field rendered blank.
			if (fieldsStr == null  || "".equals(fieldsStr.trim())) {
				throw new BusinessException("KendoPageDataSource fieldsStr拼装错误。");
			}
			fieldsStr = fieldsStr.substring(0,fieldsStr.length()-1);
			fieldsStr = " fields:{ " + fieldsStr + " } ";

			// Kendo reads the row count from response.total and the aggregates from
			// response.aggregates. The data function stores response.querySQL and response.statSQL
			// on this, then returns response.data as the rows.
			schemaStr = " schema: { " +
			"       model: { " + fieldsStr +
			"       }," +
			"       type: \"json\" ," +
			"      total: \"total\" ," +
			"      data: function(response) { " +
			"            this.querySQL= response.querySQL; " +
			"             this.statSQL= response.statSQL; " +
			"             return response.data;" +
			"        } ," +
			"      aggregates: \"aggregates\"" +
			"   },";

			// Paging, filtering, sorting, aggregation and grouping are all left to the server
			// rather than done in the browser.
			dataSourceStr = dataSourceStr + " serverPaging: true, ";
			dataSourceStr = dataSourceStr + " serverFiltering: true, ";
			dataSourceStr = dataSourceStr + " serverSorting: true, ";
			dataSourceStr = dataSourceStr + " serverAggregates: true, ";
			dataSourceStr = dataSourceStr + " serverGrouping: true, ";
			if(!StringHelper.isEmpty(aggregateStr)){
			dataSourceStr = dataSourceStr + aggregateStr + " ";
			}

			if (pageSize != null) {
				dataSourceStr = dataSourceStr + " pageSize: " + pageSize + ", ";
			}else {
				throw new BusinessException("KendoPageDataSource拼装错误,pageSize不可为空。");
			}
			dataSourceStr = dataSourceStr + " batch:true, ";
			// read copies every queryParams entry into options.data, posts the result as JSON and
			// hands the raw text reply to options.success. In the browser, referring to an
			// undeclared vueConstData throws, so the catch falls back to the root prefix just as
			// the else branch does. winTemp joins queryNo, a RandomHelper value and a
			// Math.random() number that changes on each request.
			dataSourceStr = "  {  " + dataSourceStr + schemaStr +
			"    transport: { " +
			"        queryParams:{ queryNo:\""+queryNo+"\" , queryWindow:\""+toJsString(queryWindow)+"\", connectId:\""+toJsString(connectId)+"\" }," +
			"        read: function(options) { " +
			"        var data = options.data;  " +
			"          var param = this.queryParams;" +
			"        for(var item in param) { " +
			"                     var jsonTmpValue=param[item]; " +
			"                     data[item] = jsonTmpValue;" +
			"          }" +
			"      var url =  '';" +
			"     try{" +
			"           if(vueConstData){" +
			"             url =   vueConstData.baseUrl+\"/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp="+queryNo + RandomHelper.generatePasswordString(5) + "\"+Math.random()*(10000); " +
			"              }else {" +
			"            url =    \""+	root+"/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp="+queryNo + RandomHelper.generatePasswordString(5) + "\"+Math.random()*(10000); " +
			"              }" +
			"       }catch(e){" +
			"            url =    \""+	root+"/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp="+queryNo + RandomHelper.generatePasswordString(5) + "\"+Math.random()*(10000); " +
			"          }" +
			"            submitAjax({" +
			"            url:url," + 
			"            type:\"POST\"," +
			"            contentType: 'application/json; charset=utf-8'," +
			"            data:kendo.stringify(data)," +
			"            dataType: \"text\", " +
			"             success: function(result,status,headers) { " +
			"                  options.success(result); " +
			"             }, " +
			"             error: function(result) { " +
			"                   options.error(result); " +
			"             } " +
			"           }); " +
			"           } " +
			"   } " +
			"    } ";
			return dataSourceStr;
		}
	}

	private static String toJsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '/'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
