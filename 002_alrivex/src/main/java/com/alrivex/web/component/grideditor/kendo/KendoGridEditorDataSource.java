/*
 * Builds the Kendo data source literal used by the editable grid. The constructor checks the query
 * number and window and turns each query-list row into an editable field. toStr assembles the
 * schema, optional aggregates, browser-side options and a transport: read posts to the page-grid
 * query action, while create, update and destroy only confirm changes locally. toStr reads the
 * current thread's login info, so it must run where LoginThreadLocal has been set.
 */
package com.alrivex.web.component.grideditor.kendo;

import com.alrivex.web.component.tree.kendo.KendoTreeDataSource;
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
 * 说明：    KendoGridEditorDataSource构造
 */
public class KendoGridEditorDataSource {
	/**
	 * 查询配置编号
	 */
	private String queryNo;
	/**
	 * 查询小窗口
	 */
	private String queryWindow;
	/**
	 * 分页大小
	 */
	private Integer pageSize = 20;
    /**
     * 连接编号
     */
    private String connectId;
	/**
	 * KendoPageDataSource fields
	 */
	List<KendoField> fields =  new ArrayList<>();

	/**
	 * Runs the same checks as the editor: connectId falls back to "1", queryNo and queryWindow
	 * must be non-empty, and the window must have query-list rows.
	 */
	public KendoGridEditorDataSource(QueryDTO queryDTO, String queryWindow, String connectId)
			throws BusinessException {
		this.queryNo = queryDTO.queryCfg.getQueryNo();
		this.queryWindow = queryWindow;
		this.connectId = connectId;
		if(StringHelper.isEmpty(this.connectId)){
			this.connectId = "1";
        }
		if(StringHelper.isEmpty(queryNo)){
			throw new BusinessException("KendoGridEditorDataSource 错误，queryNo不可为空。");
		}
		if(StringHelper.isEmpty(this.queryWindow)){
			throw new BusinessException("KendoGridEditorDataSource 错误，queryWindow不可为空。");
		}
		List<SysQueryListDO> queryLists = queryDTO.getQueryList(queryWindow);
		if(queryLists == null || queryLists.isEmpty()){
			throw new BusinessException("KendoGridEditorDataSource错误，queryList不可为空。");
		}
		for (SysQueryListDO queryList : queryLists) {
			KendoField kendoField = new KendoField(queryList);
			//编辑状态必须可改
			kendoField.setEditable(true);
			fields.add(kendoField);
		}

	}


	/**
	 * 函数说明            将kendoPageDataSource结构转化成dataSource字符串
	 * 输出参数        KendoGridEditorDataSource dataSource字符串
	 */
	public String toStr() throws BusinessException{
        // root forms the read URL whenever vueConstData is not usable in the browser; this line
        // relies on login info being present for the calling thread.
        String root = LoginThreadLocal.getLoginInfo().root;
		String dataSourceStr = "";//dataSource
        String schemaStr = "";//dataSource-schema
        String fieldsStr = "";//dataSource-schema-fields
        String aggregateStr = "";//dataSource-aggregate

		if(fields == null || fields.isEmpty()){
			throw new BusinessException("KendoGridEditorDataSource fieldsStr拼装错误，fields不可为空。");
		}
		// Each field gives a schema entry and, when it has a footer aggregate, an aggregate entry;
		// empty or blank results are skipped.
		for (KendoField field:fields) {
			String tempField = field.toFieldStr();
			String tempAggregate = field.toAggregateStr();
			//拼装fieldStr
			if(tempField != null && !"".equals(tempField.trim())){
				fieldsStr+=tempField+" ,";
			}
			//根据页脚信息拼装aggregateStr
			if(tempAggregate != null && !"".equals(tempAggregate.trim())){
				aggregateStr+=tempAggregate+" ,";
			}
		}

        //拼装数据页脚
        if(aggregateStr != null && !"".equals(aggregateStr.trim())){
            // Cuts the trailing comma and wraps the entries in an aggregate array; with no
            // aggregates the string stays empty and is left out of the data source below.
            aggregateStr = aggregateStr.substring(0,aggregateStr.length()-1);
            aggregateStr = " aggregate:[ "+ aggregateStr +" ] ,";
        }


		//拼装schemaStr
		if(fieldsStr == null || "".equals(fieldsStr.trim())){
			throw new BusinessException("KendoGridEditorDataSource fieldsStr拼装错误。");
		}
		fieldsStr = fieldsStr.substring(0,fieldsStr.length()-1);
		fieldsStr = " fields:{ "+ fieldsStr +" } ";
        // The model id is SELECTEDKEY, the same key that create assigns to new rows. The data
        // function copies querySQL and statSQL from the response onto this and passes only
        // response.data to the grid.
        schemaStr = " schema: { " +
                "      model: { " +
                "        id: \"SELECTEDKEY\", " +
                "        change: function(e) { " +
                "         }," +
                "  "+
		 		fieldsStr+
                "       }," +
                "       type: \"json\" ," +
                "      total: \"total\" ," +
                "      data: \"data\" ," +
                "      data: function(response) { " +
                "             this.querySQL= response.querySQL;" +
		 		"              this.statSQL= response.statSQL;" +
                "              return response.data; " +
		 		"        } ," +
                "      aggregates: \"aggregates\"" +
                "   }," ;

        //拼装dataSourceStr
        dataSourceStr += " serverPaging: false, ";

		// All server-side flags are off, so filtering, sorting, aggregation and grouping happen in
		// the browser over whatever read returned.
		dataSourceStr += " serverFiltering: false, ";

        dataSourceStr += " serverSorting: false, ";

        dataSourceStr += " serverAggregates: false, ";

        dataSourceStr += " serverGrouping: false, ";

        if(!StringHelper.isEmpty(aggregateStr)){
            dataSourceStr += aggregateStr+" ";
        }
		// With batch:true, pending changes reach one create, update or destroy call together as
		// options.data.models.
		dataSourceStr += " batch:true, ";

        // create gives each new model a SELECTEDKEY from uuid(), and create, update and destroy
        // only echo the models through options.success, so edits are never sent to the server
        // here. read merges queryParams into the request data and POSTs it as JSON. The URL starts
        // with vueConstData.baseUrl when that global exists and is truthy, and otherwise with
        // root; the try/catch covers an undeclared vueConstData. winTemp joins queryNo, a
        // five-character random string fixed when the text is built, and a fresh Math.random
        // value, so each request URL differs.
        dataSourceStr = "  {  " +
                 dataSourceStr +
                  schemaStr +
                "     type: \"json\" ," +
                "     transport: {" +
                "         queryParams:{ queryNo:\""+ this.queryNo  +"\" , queryWindow:\""+KendoTreeDataSource.escapeJs(this.queryWindow)+"\", connectId:\""+KendoTreeDataSource.escapeJs(this.connectId)+"\" }," +
                "        create: function (options) {" +
                "            for(var i=0;i<options.data.models.length;i++){options.data.models[i].SELECTEDKEY = uuid();  } " +
                "           options.success({data:options.data.models});" +
		 		"         }," +
                "         destroy: function (options) {" +
                "              options.success({data:options.data.models});" +
                "         }," +
                "         update: function(options) {" +
                "             options.success({data:options.data.models});" +
                "         }," +
                "         read: function(options) {" +
                "              var data = options.data;" +
                "           var param = this.queryParams;" +
                "         for(var item in param) {" +
                "                      var jsonTmpValue=param[item];" +
                "                      data[item] = jsonTmpValue;" +
                "           }" +
                "         var url =  '';" +
                "       try{" +
                "            if(vueConstData){" +
                "              url =   vueConstData.baseUrl+" +
                "\"/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp="+ this.queryNo + RandomHelper.generatePasswordString(5) + "\"" +
                "+Math.random()*(10000);" +
                "               }else {" +
                "             url =    \""+root+
                "/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp="+ this.queryNo + RandomHelper.generatePasswordString(5) + "\"" +
                "+Math.random()*(10000);" +
                "               }" +
                "        }catch(e){" +
                "             url =    \""+root+
                "/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp="+ this.queryNo + RandomHelper.generatePasswordString(5) + "\"" +
                "+Math.random()*(10000);" +
                "           }" +
                "             submitAjax({" +
                "             url:url," +
                "             type:\"POST\"," +
                "             contentType: 'application/json; charset=utf-8'," +
                "             data:kendo.stringify(data)," +
                "             dataType: \"text\", " +
		 		" " +
                "            success: function(result,status,headers) {" +
                "                   options.success(result); " +
                "             }," +
                "              error: function(result) { " +
                "                   options.error(result); " +
                "             }" +
                "            });" +
                "         }" +
                "    }," +
		 "    change: function(e) {" +
		 "       if(e.action=='itemchange'){"+
		 "            var items = e.items;"+
		 "            for(var i=0;i<items.length;i++){"+
		 "           }"+
		 "              }"+
		 "        }" +

                "  } ";

		return  dataSourceStr;
	}

}
