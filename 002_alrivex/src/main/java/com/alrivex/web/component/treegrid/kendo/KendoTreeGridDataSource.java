/*
 * Builds the text of a Kendo TreeList dataSource configuration for one query window, written as a
 * JavaScript object literal. The constructor checks its inputs, sets connectId to "1" when it is
 * empty, and turns each query-list column of the window into an editable KendoField. toStr then
 * joins the fragments of those fields into a schema and wraps them with client-side paging and
 * sorting flags, transport functions and query parameters. The constructor must succeed before
 * toStr is called, because toStr reads only the fields list it fills.
 */
package com.alrivex.web.component.treegrid.kendo;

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

public class KendoTreeGridDataSource {

    //query对象编号
    private String queryNo;
    //kendoTreeList编号
    private String widgetUid;
    //查询对象模块
    private String queryWindow;
    //展示方式
    private String showType;
    //每页行数
    private Integer pageSize = 20;
    //连接ID
    private String connectId;

    /**
     * Filled only by the constructor, in query-list order; toStr writes the field fragments in the
     * same order and throws if the list is empty.
     */
    List<KendoField> fields = new ArrayList<KendoField>();

    /**
     * Validation happens before any field is built, so a failing check leaves no partial field
     * list; a null queryDTO or queryCfg fails on the first line, before any check.
     */
    public KendoTreeGridDataSource(QueryDTO queryDTO, String widgetUid, String queryWindow, String showType, String connectId) throws BusinessException {
        this.queryNo = queryDTO.queryCfg.getQueryNo();
        this.widgetUid = widgetUid;
        this.queryWindow = queryWindow;
        this.showType = showType;
        this.connectId = connectId;
        // The connectId default is applied before the checks, so an empty connectId never causes
        // an error here.
        if(StringHelper.isEmpty(this.connectId)){
            this.connectId = "1";
        }
        // queryNo is checked before queryWindow, so when both are empty the queryNo message is the
        // one thrown.
        if (StringHelper.isEmpty(this.queryNo)) {
            throw new BusinessException("KendoTreeListDataSource 错误，queryNo不可为空。");
        }

        if (StringHelper.isEmpty(this.queryWindow)) {
            throw new BusinessException("KendoTreeListDataSource 错误，queryWindow不可为空。");
        }

        // Both a null list and an empty list for this window end at the exception below, so a
        // built instance always has at least one field.
        List<SysQueryListDO> queryLists = queryDTO.getQueryList(queryWindow);
        if (queryLists != null && !queryLists.isEmpty()) {
            for (SysQueryListDO queryList : queryLists) {
                KendoField kendoField = new KendoField(queryList);
                kendoField.setEditable(true);//编辑状态下都可录入
                this.fields.add(kendoField);
            }
        } else {
            throw new BusinessException("KendoGridEditorDataSource错误，queryList不可为空。");
        }
    }

    /**
     * Collects a field fragment and an aggregate fragment from each KendoField and drops blank
     * ones. It wraps the fields in a schema model keyed on SELFID and PARENTID, then puts that
     * schema inside the full dataSource literal. It throws a BusinessException instead of
     * returning when no usable field fragment exists.
     */
    public String toStr() throws BusinessException {
        // The server root is used only in the fallback read URLs below; it needs login info set on
        // the current thread.
        String root = LoginThreadLocal.getLoginInfo().root;
        String dataSourceStr = "";
        String schemaStr = "";
        String fieldsStr = "";
        String aggregateStr = "";
        if (this.fields != null && !this.fields.isEmpty()) {
            for (KendoField field : this.fields) {
                String tempField = field.toFieldStr();
                String tempAggregate = field.toAggregateStr();
                // Each kept fragment is followed by " ,", so the text ends with a trailing comma
                // that is cut off below.
                if (tempField != null && !"".equals(tempField.trim())) {
                    fieldsStr += tempField + " ,";
                }
                if (tempAggregate != null && !"".equals(tempAggregate.trim())) {
                    aggregateStr += tempAggregate + " ,";
                }
            }

            if (aggregateStr != null && !"".equals(aggregateStr.trim())) {
                // Only the final comma is removed: fragments "a" and "b" give "a ,b ," and then "a
                // ,b ", which is wrapped as " aggregate:[ a ,b  ] ,".
                aggregateStr = aggregateStr.substring(0, aggregateStr.length() - 1);
                aggregateStr = " aggregate:[ " + aggregateStr + " ] ,";
            }

            if (fieldsStr != null && !"".equals(fieldsStr.trim())) {
                // The same trailing-comma trim as for aggregates; "x" alone becomes "x ," then "x
                // ", inside " fields:{ x  } ".
                fieldsStr = fieldsStr.substring(0, fieldsStr.length() - 1);
                fieldsStr = " fields:{ " + fieldsStr + " } ";
                String childrenPart = "";
                // With showType "1" the model also names "items" as the property that holds child
                // nodes; any other value, null included, leaves it out.
                if("1".equals(this.showType)){
                    //展示方式为1时指定子节点字段
                    childrenPart = "         children: \"items\",";
                }
                // The data function stores querySQL and statSQL from the response on the schema
                // object and returns response.data; total and aggregates are read from keys of the
                // same names, which match the JSON written by TreeGridController.query.
                schemaStr = " schema: {" +
                        "       model: {" +
                        "         id: \"SELFID\"," +
                        "         parentId: \"PARENTID\"," +
                        "         expanded: \"true\"," +
                        "         hasChildren: \"HASCHILD\", " +
                        childrenPart +
                        "         change: function(e) {" +
                        "                     },  " +
                        		fieldsStr +
                        "       },"  +
                        "       type: \"json\" ," +
                        "      total: \"total\" ," +
                        "      data: function(response) {" +
                        "             this.querySQL= response.querySQL; " +
                        "             this.statSQL= response.statSQL; " +
                        "             return response.data;" +
                        "         } ," +
                        "      aggregates: \"aggregates\"" +
                        "   }," ;

                String urlPart = "";
                if ("1".equals(this.showType)) {
                    urlPart = "/frame/component/tree/tree.action?frameControlSubmitFunction=queryall";
                } else {
                    urlPart = "/frame/component/tree/tree.action?frameControlSubmitFunction=query";
                }

                // Every server-side option is false, so the widget pages, filters, sorts,
                // aggregates and groups the rows it has already received.
                dataSourceStr += " serverPaging: false, ";
                dataSourceStr += " serverFiltering: false, ";        //服务器过滤
                dataSourceStr += " serverSorting: false, ";          //服务器排序
                dataSourceStr += " serverAggregates: false, ";
                dataSourceStr += " serverGrouping: false, ";

                // aggregateStr already ends with " ,", so it can sit directly in front of the
                // batch option.
                if (!StringHelper.isEmpty(aggregateStr)) {
                    dataSourceStr += aggregateStr + " ";
                }

                dataSourceStr += " batch:true, ";             //批量提交
                // In the generated transport, create, update and destroy only hand the client
                // models back through options.success, so edits stay in the browser; create first
                // gives each new model a SELECTEDKEY from uuid(). read copies queryNo, queryWindow
                // and connectId into the request data and POSTs it as JSON. It uses
                // vueConstData.baseUrl when that value is truthy. It falls back to the server root
                // when the value is falsy or when reading it throws, for example because it is not
                // defined. The winTemp value joins queryNo, a five-character RandomHelper string
                // and a browser-side random number.
                dataSourceStr = "  { " +
                        " " + dataSourceStr + schemaStr +
                        "     type: \"json\" ," +
                        "     message:{noRows: \"暂无数据\"}," +
                        "     transport: {" +
                        "         queryParams:{ queryNo:\"" + queryNo + "\" , queryWindow:\"" + KendoTreeDataSource.escapeJs(queryWindow) + "\", connectId:\"" + KendoTreeDataSource.escapeJs(connectId) + "\" }," +
                        "        create: function (options) {" +
                        "            for(var i=0;i<options.data.models.length;i++){options.data.models[i].SELECTEDKEY = uuid();  }" +
                        "            options.success({data:options.data.models});" +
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
                        "          var url =  '';" +
                        "        try{" +
                        "            if(vueConstData){" +
                        "              url =   vueConstData.baseUrl+\"/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp=" + queryNo +RandomHelper.generatePasswordString(5)+"\"+Math.random()*(10000);" +
                        "               }else {" +
                        "             url =    \""+root+"/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp=" + queryNo +RandomHelper.generatePasswordString(5)+"\"+Math.random()*(10000);" +
                        "               }" +
                        "        }catch(e){" +
                        "             url =    \""+root+"/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query&winTemp=" + queryNo +RandomHelper.generatePasswordString(5)+"\"+Math.random()*(10000);" +
                        "           }" +
                        "             submitAjax({" +
                        "             url:url," +
                        "             type:\"POST\"," +
                        "             contentType: 'application/json; charset=utf-8'," +
                        "             data:kendo.stringify(data)," +
                        "             dataType: \"text\"," +
                        "              success: function(result,status,headers) {" +
                        "                    console.log(result);" +
                        "                   options.success(result);" +
                        "              }," +
                        "              error: function(result) {" +
                        "                    options.error(result);" +
                        "              }" +
                        "            });" +
                        "         }" +
                        "    }," +
                        "    change: function(e) {" +
                        "       if(e.action=='itemchange'){" +
                        "            var items = e.items;" +
                        "            for(var i=0;i<items.length;i++){" +
                        "           }" +
                        "              }" +
                        "        }" +
                        "  } ";
            } else {
                // This happens when every field returned a blank field fragment even though the
                // list was not empty.
                throw new BusinessException("KendoTreeGridDataSource fieldsStr拼装错误。");
            }
        } else {
            throw new BusinessException("KendoTreeGridDataSource fieldsStr拼装错误，fields不可为空。");
        }

        // Returned only when both the schema and the wrapper were built; every other path has
        // thrown.
        return dataSourceStr;
    }

}
