/*
 * Serves the Kendo page grid endpoints under one URL prefix and picks the handler by the
 * frameControlSubmitFunction request parameter. The query handler turns the posted QueryData into
 * a row SQL and a statistics SQL and runs both against a connection id that defaults to "1". It
 * logs the query, then writes one JSON body with the rows, the TOTALROW count, per-field
 * aggregates and both SQL strings. The two config handlers build grid or grid editor option text
 * from the query number and window, and return the form with those options set.
 */
package com.alrivex.web.component.pagegrid.kendo;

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
import com.alrivex.web.component.grideditor.kendo.KendoGridEditor;
import com.alrivex.web.component.pagegrid.kendo.querydata.AggregateItem;
import com.alrivex.web.component.pagegrid.kendo.querydata.QueryData;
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

@Controller
@RequestMapping("/frame/component/pagegrid")
public class PageGridController extends BaseController {

	/**
	 * Query service bean chosen by the "QueryBS" qualifier; init is the only handler that uses it.
	 */
	@Autowired
	@Qualifier("QueryBS")
	private IQueryBS queryBS;

	/**
	 * Loads the query definition for the form's query number and asks it for the list for the
	 * form's query window, then returns the same form object.
	 */
	@RequestMapping(value = "/pagegrid", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public PageGridForm init(PageGridForm form) throws Exception {
		// 获取查询BS
		QueryDTO queryDTO = queryBS.loadQuery(form.getQueryNo());
		queryDTO.getQueryList(form.getQueryWindow());
		return form;
	}

	@RequestMapping(value = "/pagegrid", params = "frameControlSubmitFunction=query", method = { RequestMethod.POST, RequestMethod.GET })
	public void query(@RequestBody QueryData form, HttpServletResponse response) throws Exception {

		// An empty connection id falls back to connection "1"; both config handlers apply the same
		// default.
		String connectId = form.getConnectId();
		if (StringHelper.isEmpty(connectId)) {
			connectId = "1";
		}

		// The map carries two SQL strings under "querySql" and "statSql". The first row of the
		// statistics result supplies TOTALROW and the aggregate columns.
		Map<String, String> sqlMap = form.toSqlMap("0", "0");
		String querySql = sqlMap.get("querySql");
		String statSql = sqlMap.get("statSql");

		JSONArray jsonArray = null;
		JSONObject jsonAggregates = new JSONObject();
		String total = "0";

		// If skip or pageSize is missing, every row is fetched without paging and no aggregates
		// are built, so "aggregates" stays an empty object.
		if ((form.getSkip() == null) || (form.getPageSize() == null)) {
			jsonArray = DBQueryExecution.executeQueryJson(connectId, querySql);
			JSONArray jsonArray2 = DBQueryExecution.executeQueryJson(connectId, statSql);
			JSONObject jsonObject = (JSONObject) jsonArray2.get(0);
			total = jsonObject.getString("TOTALROW");
		} else {
			// Kendo sends a row offset, which becomes a 1-based page number: skip 40 with pageSize
			// 20 gives 40/20+1 = 3.
			Integer pageIndex = (form.getSkip().intValue() / form.pageSize.intValue()) + 1;
			jsonArray = DBPageQueryExecution.executePageQueryJson(connectId, pageIndex.toString(), form.getPageSize().toString(), querySql);
			JSONArray jsonArray2 = DBQueryExecution.executeQueryJson(connectId, statSql);
			JSONObject jsonObject = (JSONObject) jsonArray2.get(0);
			total = jsonObject.getString("TOTALROW");

			// 统计，number
			List<AggregateItem> aggregate = form.getAggregate();
			if ((aggregate != null) && (!aggregate.isEmpty())) {
				for (AggregateItem aggregateItem : aggregate) {
					// Each aggregate value is read from the statistics row under the field name
					// itself.
					String value = jsonObject.getString(aggregateItem.field);

					// 如果统计结果是null
					if (value == null) {
						// Missing count, sum and average results become "0" so the client still
						// gets a number; any other aggregate kind becomes an empty string.
						if ("count".equals(aggregateItem.aggregate) || "sum".equals(aggregateItem.aggregate) || "average".equals(aggregateItem.aggregate)) {
							value = "0";
						} else {
							value = "";
						}
					}

					// 定义输出到客户端的json
					JSONObject jsonAggregatesValue = new JSONObject();
					// Text that BigDecimal can parse is sent as a number. Text it cannot parse,
					// including the empty string, is kept as a string, so a null min or max comes
					// out as "" instead of failing the request.
					try {
						jsonAggregatesValue.put(aggregateItem.aggregate, new BigDecimal(value));
					} catch (Exception e) {
						jsonAggregatesValue.put(aggregateItem.aggregate, value);
					}
					// Output shape per field is {field: {kind: value}}, e.g. {"AMOUNT": {"sum":
					// 125.50}}.
					jsonAggregates.put(aggregateItem.field, jsonAggregatesValue);
				}
			}
		}

		JSONObject Json = new JSONObject();
		Json.put("total", total);
		Json.put("data", jsonArray);

		// Both SQL texts are returned to the client alongside the rows.
		Json.put("querySQL", querySql);
		Json.put("statSQL", statSql);
		Json.put("aggregates", jsonAggregates);

		// 记录查询日志
		LogQueryDTO logQueryDTO = new LogQueryDTO();
		logQueryDTO.setQueryType("分页查询");
		logQueryDTO.setQueryNo(form.queryNo);
		logQueryDTO.setQuerySql(querySql);
		logQueryDTO.setRemark("数据总计：" + total + "条");
		// Logging happens before serialization, so if it throws, no response body is written.
		UserLogHelper.logQuery(logQueryDTO);

		// WriteMapNullValue keeps keys whose values are null instead of dropping them from the
		// output.
		String json = JSONHelper.toJSONString(Json, SerializerFeature.WriteMapNullValue);

		sendResponseString(response, json, "text/json; charset=UTF-8");
	}

	@RequestMapping(value = "/pagegrid", params = "frameControlSubmitFunction=config", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public KendoPageGridCfgForm pageGridConfig(@RequestBody KendoPageGridCfgForm form, HttpServletResponse response) throws Exception {

		String connectId = form.getConnectId();
		if (StringHelper.isEmpty(connectId)) {
			connectId = "1";
		}

		String queryNo = form.getQueryNo();
		String queryWindow = form.getQueryWindow();
		String editable = form.getEditable();
		String pageSize = form.getPageSize();
		// A pageSize that is missing or not an integer leaves the default of 20 rows, because the
		// parse exception is swallowed.
		Integer page = 20;
		try {
			page = Integer.parseInt(pageSize);
		} catch (Exception e) {
		}
		String showType = form.getShowType();

		// @ResponseBody sends the form back as the response body, with the generated options text
		// stored in it.
		String options = KendoPageGrid.getKendoPageGrid(form.widgetUid, queryNo, queryWindow, page, showType, editable, connectId);
		form.setOptions(options);

		return form;
	}

	@ResponseBody
	@RequestMapping(value = "/grideditor", params = "frameControlSubmitFunction=config", method = { RequestMethod.POST, RequestMethod.GET })
	public KendoPageGridCfgForm gridEditorConfig(@RequestBody KendoPageGridCfgForm form, HttpServletResponse response) throws Exception {

		String queryNo = form.getQueryNo();
		String queryWindow = form.getQueryWindow();
		String showType = form.getShowType();

		String connectId = form.getConnectId();
		if (StringHelper.isEmpty(connectId)) {
			connectId = "1";
		}

		// Unlike the page grid config, the editor options ignore pageSize, showType and editable.
		// They take only the widget uid, query number, window and connection id.
		String options = KendoGridEditor.getKendoGridEditor(form.widgetUid, queryNo, queryWindow, connectId);
		form.setOptions(options);

		return form;
	}
}
