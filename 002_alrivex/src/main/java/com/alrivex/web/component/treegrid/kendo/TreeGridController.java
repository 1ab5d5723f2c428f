/*
 * A Spring MVC controller for the tree-grid component, mapped under /frame/component/treegrid,
 * that picks a handler by the frameControlSubmitFunction request parameter. init loads the query
 * definition and returns the form, and config builds the widget options text through
 * KendoTreeGrid. query runs the SQL built from the posted QueryData, writes the rows, the total,
 * both SQL texts and any aggregates as JSON, and logs the query. Both config and query set
 * connectId to "1" when it is empty.
 */
package com.alrivex.web.component.treegrid.kendo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;
import com.alrivex.module.comp.query.bs.IQueryBS;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.pagegrid.kendo.PageGridForm;
import com.alrivex.web.component.pagegrid.kendo.querydata.AggregateItem;
import com.alrivex.web.component.pagegrid.kendo.querydata.QueryData;
import com.alrivex.web.component.tree.kendo.KendoTreeCfgForm;
import com.alrivex.web.mvc.controller.BaseController;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 树形表格组件：初始化、生成配置、查询数据
 *
 */
@Controller
@RequestMapping(value = "/frame/component/treegrid")
public class TreeGridController extends BaseController {

    /**
     * The query service bean is injected by its "QueryBS" qualifier and is used by init to load
     * query definitions.
     */
    @Autowired
    @Qualifier("QueryBS")
    private IQueryBS queryBS;

    /**
     * Loads the query for the form's queryNo and asks for the window's list, then returns the same
     * form unchanged as the model.
     */
    @RequestMapping(value = "/treegrid" , params = "frameControlSubmitFunction=init" , method = { RequestMethod.POST  , RequestMethod.GET})
    public PageGridForm init(PageGridForm form) throws Exception {

        QueryDTO queryDTO = queryBS.loadQuery(form.getQueryNo());
        queryDTO.getQueryList(form.getQueryWindow());
        return form;
    }

    /**
     * Reads the widget settings from the JSON body and stores the options text from
     * KendoTreeGrid.getKendoTreeGrid on the same form, which is returned as the response body.
     */
    @RequestMapping(value = "/treegrid" , params = "frameControlSubmitFunction=config" , method = { RequestMethod.POST  , RequestMethod.GET})
    @ResponseBody
    public KendoTreeCfgForm config(@RequestBody KendoTreeCfgForm form , HttpServletResponse response) throws Exception {
        String queryNo = form.getQueryNo();
        String queryWindow = form.getQueryWindow();
        String showType = form.getShowType();
        String widgetUid = form.getWidgetUid();
        String connectId = form.getConnectId();

        if(StringHelper.isEmpty(connectId)){
            connectId = "1";
        }
        String options = KendoTreeGrid.getKendoTreeGrid(widgetUid,queryNo,queryWindow,showType,connectId);
        form.setOptions(options);

        return form;
    }

    /**
     * Writes the JSON straight to the response instead of returning a view, using the keys total,
     * data, querySQL, statSQL and aggregates.
     */
    @RequestMapping(value = "/treegrid" , params = "frameControlSubmitFunction=query" , method = { RequestMethod.POST  , RequestMethod.GET})
    public  void query(@RequestBody QueryData form , HttpServletResponse response) throws Exception {
        // Only the querySql and statSql entries of the map are used; statSql must return a first
        // row with a TOTALROW column.
        Map<String, String> sqlMap = form.toSqlMap("0" , "0");
        String querySql = sqlMap.get("querySql");
        String statSql = sqlMap.get("statSql");

        // querySql 查询数据集
        // statSql  分页查询的statistic
        JSONArray jsonArray = null;
        JSONObject jsonAggregates = new JSONObject();

        String total = "0";
        String connectId = form.getConnectId();
        if(StringHelper.isEmpty(connectId)){
            connectId = "1";
        }
        // When skip or pageSize is missing, every row is fetched and no aggregates are filled;
        // otherwise a single page is fetched.
        if (form.getSkip() == null || form.getPageSize() == null) {        //查询全部数据
            jsonArray = DBQueryExecution.executeQueryJson(connectId , querySql);
            JSONArray jsonArray2 = DBQueryExecution.executeQueryJson(connectId , statSql);
            JSONObject jsonObject = (JSONObject) jsonArray2.get(0);
            total = jsonObject.getString("TOTALROW");

        } else {
            // Integer division turns the row offset into a 1-based page: skip 40 with pageSize 20
            // gives 40/20+1 = 3, and skip 45 also gives page 3.
            Integer pageIndex = form.getSkip().intValue() / form.pageSize.intValue() + 1;
            jsonArray = DBPageQueryExecution.executePageQueryJson(connectId , pageIndex.toString() , form.getPageSize().toString() , querySql);

            JSONArray jsonArray2 = DBQueryExecution.executeQueryJson(connectId , statSql);
            JSONObject jsonObject = (JSONObject) jsonArray2.get(0);
            total = jsonObject.getString("TOTALROW");

            // Aggregate values come from the same first statistics row, looked up by each item's
            // field name.
            List<AggregateItem> aggregate = form.getAggregate();
            if (aggregate != null && !aggregate.isEmpty()) {
                for (AggregateItem aggregateItem : aggregate) {
                    String value = jsonObject.getString(aggregateItem.field);
                    // A missing value becomes "0" for count, sum and average, and "" for any other
                    // aggregate.
                    if (value == null) {
                        if ("count".equals(aggregateItem.aggregate) || "sum".equals(aggregateItem.aggregate) || "average".equals(aggregateItem.aggregate)) {
                            value = "0";
                        } else {
                            value = "";
                        }
                    }
                    JSONObject jsonAggregatesValue = new JSONObject();
                    // Numeric text is stored as a BigDecimal; text that does not parse, such as
                    // "", is kept as a string in the catch.
                    try {
                        jsonAggregatesValue.put(aggregateItem.aggregate, new BigDecimal(value));
                    } catch (Exception e) {
                        jsonAggregatesValue.put(aggregateItem.aggregate, value);
                    }
                    jsonAggregates.put(aggregateItem.field, jsonAggregatesValue);
                }
            }
        }

        JSONObject Json = new JSONObject();
        Json.put("total" , total);
        Json.put("data" , jsonArray);
        Json.put("querySQL" , querySql);
        Json.put("statSQL" , statSql);
        Json.put("aggregates" , jsonAggregates);
        // Every call is logged as a paged query with the query SQL and the total row count, in
        // both branches.
        LogQueryDTO logQueryDTO = new LogQueryDTO();
        logQueryDTO.setQueryType("分页查询");
        logQueryDTO.setQueryNo(form.queryNo);
        logQueryDTO.setQuerySql(querySql);
        logQueryDTO.setRemark("数据总计：" + total + "条");
        UserLogHelper.logQuery(logQueryDTO);
        // WriteMapNullValue keeps entries whose value is null as JSON null instead of leaving them
        // out.
        String json = JSONHelper.toJSONString(Json , SerializerFeature.WriteMapNullValue);
        sendResponseString(response , json , "text/json; charset=UTF-8");
    }

}
