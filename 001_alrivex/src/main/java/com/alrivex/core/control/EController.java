/*
 * A base JFinal controller with helpers that read the current request. Parameters are unescaped
 * and optionally parsed as JSON objects or arrays. Records are built from parameters filtered by a
 * name prefix, and lists of models are collected from indexed names such as a[1][name]. The
 * helpers also build a SearchInfo from paging, sorting, grouping, JSON filter rules and parameters
 * prefixed with an OpEnum name. Page info is stored as a request attribute so later code in the
 * same request can read it back.
 */
package com.alrivex.core.control;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.model.PageInfo;
import com.alrivex.ext.searchinfo.OpEnum;
import com.alrivex.ext.searchinfo.SearchInfo;
import com.alrivex.ext.searchinfo.SearchRule;
import com.jfinal.core.Controller;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 所有公共操作都在这
 * 
 */
public class EController extends Controller {

	/**
	 * Request attribute key shared by setPageInfo and getPageInfo.
	 */
	final String PAGEINFO = "arrt_pageInfo";
	
	/**
	 * 获取Map集合的值
	 * 
	 * @param name
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected Map<String, Object> getMap(String name) {
		String value = super.getPara(name);
		// The value is unescaped in three passes, first ECMAScript backslash escapes, then HTML4
		// entities, then HTML3 entities. The text is then parsed as a single JSON object.
		value = StringEscapeUtils.unescapeEcmaScript(value);
		value = StringEscapeUtils.unescapeHtml4(value);
		value = StringEscapeUtils.unescapeHtml3(value);
		Map<String, Object> map = (Map<String, Object>) JSONObject.parseObject(value, Map.class);
		return map;
	}

	/**
	 * 获取List<Map>集合的值
	 * 
	 * @param name
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected List<Map> getListMap(String name) {
		String value = super.getPara(name);
		value = StringEscapeUtils.unescapeEcmaScript(value);
		value = StringEscapeUtils.unescapeHtml4(value);
		value = StringEscapeUtils.unescapeHtml3(value);
		// The same three unescape passes are applied, but the text is parsed as a JSON array whose
		// elements each become a Map.
		List<Map> list = JSONArray.parseArray(value, Map.class);
		return list;
	}

	/**
	 * 获取html，前端js传值时，使用escape()方法转码，这里后台解码
	 * 
	 * @param name
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected String getHtml(String name) {
		// Unescapes without parsing. getSearchInfo reuses this for the __group and filterRules
		// parameters.
		String value = super.getPara(name);
		value = StringEscapeUtils.unescapeEcmaScript(value);
		value = StringEscapeUtils.unescapeHtml4(value);
		value = StringEscapeUtils.unescapeHtml3(value);
		return value;
	}

	/**
	 * 获取Record(自动匹配model前缀)
	 * 
	 * @return
	 */
	protected Record getRecord() {
		return getRecord("", false);
	}

	/**
	 * 获取Record(自动匹配record前缀)
	 * 
	 * @param skipConvertError
	 *            设置是否跳过转换异常的字段
	 * @return
	 */
	protected Record getRecord(boolean skipConvertError) {
		return getRecord("", skipConvertError);
	}

	/**
	 * 获取Record(自动匹配record前缀)
	 * 
	 * @param modelName
	 *            model别名
	 * @return
	 */
	protected Record getRecord(String modelName) {
		return getRecord(modelName, false);
	}

	/**
	 * 获取Record(自动匹配model前缀)
	 * 
	 */
	protected Record getRecord(String modelName, boolean skipConvertError) {
		Record model = new Record();
		// A blank modelName gives a null prefix, which copies every parameter under its own name.
		// Otherwise only names starting with modelName plus a dot are kept, with the prefix
		// removed, so user.name=Tom becomes attribute name.
		String modelNameAndDot = StrKit.notBlank(modelName) ? modelName + "." : null;
		Map<String, String[]> parasMap = super.getRequest().getParameterMap();
		for (Map.Entry<String, String[]> entry : parasMap.entrySet()) {
			String paraName = entry.getKey();
			String attrName;
			if (modelNameAndDot != null) {
				if (paraName.startsWith(modelNameAndDot)) {
					attrName = paraName.substring(modelNameAndDot.length());
				} else {
					continue;
				}
			} else {
				attrName = paraName;
			}
			try {
				String[] paraValueArray = entry.getValue();
				// Only the first value of a repeated parameter is kept, and a missing or empty
				// array yields null.
				String paraValue = paraValueArray != null && paraValueArray.length > 0 ? paraValueArray[0] : null;
				model.set(attrName, paraValue);
			} catch (Exception e) {
				// When skipConvertError is true, a failing set drops just that field and the loop
				// continues.
				if (skipConvertError == false)
					throw new RuntimeException("Can not convert parameter: " + paraName, e);
			}
		}
		return model;
	}

	/**
	 * 获取多个model
	 * 
	 * @param modelClass
	 * @return
	 */
	protected <T> List<T> getModels(Class<T> modelClass) {
		// The default prefix is the simple class name with its first letter lower-cased, so
		// UserInfo becomes userInfo.
		return getModels(modelClass, StrKit.firstCharToLowerCase(modelClass.getSimpleName()));
	}

	/**
	 * 获取多个model
	 * 
	 * @param modelClass
	 * @param skipConvertError
	 * @return
	 */
	protected <T> List<T> getModels(Class<T> modelClass, boolean skipConvertError) {
		return getModels(modelClass, StrKit.firstCharToLowerCase(modelClass.getSimpleName()), skipConvertError);
	}

	protected <T> List<T> getModels(Class<T> modelClass, String modelName) {
		return getModels(modelClass, modelName, false);
	}

	/**
	 * 获取多个model
	 * 
	 * @param modelClass
	 * @param modelName
	 * @param skipConvertError
	 *            设置是否跳过转换异常的字段
	 * @return
	 */
	protected <T> List<T> getModels(Class<T> modelClass, String modelName, boolean skipConvertError) {
		List<String> indexes = getIndexes(modelName);
		List<T> list = new ArrayList<T>();
		for (String index : indexes) {
			// Each distinct index is turned into a prefix such as user[2] for the inherited
			// getModel. Null results are dropped, and list order follows the order in which
			// indexes are first seen.
			T m = getModel(modelClass, modelName + "[" + index + "]", skipConvertError);
			if (m != null) {
				list.add(m);
			}
		}
		return list;
	}

	/**
	 * 获取数组序列化后的数据索引 例如 a[1][name]=b a[1][age]=5 a[2][name]=b a[2][age]=25
	 * 
	 * @param modelName
	 * @return
	 */
	protected List<String> getIndexes(String modelName) {
		List<String> list = new ArrayList<String>();
		String modelNameAndLeft = modelName + "[";
		Map<String, String[]> parasMap = getRequest().getParameterMap();
		for (Map.Entry<String, String[]> e : parasMap.entrySet()) {
			String paraKey = e.getKey();
			if (paraKey.startsWith(modelNameAndLeft)) {
				// The index is the text between the first [ and the first ], so a[2][age] gives 2.
				// The contains check makes a[1][name] and a[1][age] yield a single 1.
				String no = paraKey.substring(paraKey.indexOf("[") + 1, paraKey.indexOf("]"));
				if (!list.contains(no))
					list.add(no);
			}
		}
		return list;
	}

	protected <T> T getAttr(String name, Object defaultValue) {
		Object result = getRequest().getAttribute(name);
		// Falls back to defaultValue when the attribute is missing or is an empty string. The cast
		// to T is unchecked, so a wrong target type fails at the caller.
		return (T) (result != null && !"".equals(result) ? result : defaultValue);
	}

	/**
	 * 获取查询条件(自动匹配前台查询的几个默认参数)
	 * 
	 * @return
	 */
	protected SearchInfo getSearchInfo() {
		return getSearchInfo("page", "rows");
	}

	/**
	 * 设置分页信息
	 * 
	 * @param pageInfo
	 *            分页信息
	 */
	public void setPageInfo(PageInfo pageInfo) {
		setAttr(PAGEINFO, pageInfo);
	}

	protected PageInfo getPageInfo() {
		// Returns the value stored by setPageInfo earlier in the same request.
		return getAttr(PAGEINFO);
	}

	/**
	 * 获取查询条件
	 * 
	 * @param pageField
	 *            当前页的参数字段
	 * @param rowsField
	 *            每页显示的行数字段
	 * @return
	 */
	public SearchInfo getSearchInfo(String pageField, String rowsField) {
		SearchInfo c = new SearchInfo();
		// page defaults to 1 and rows to 20 when the parameters are absent, while sort and order
		// default to an empty string.
		int page = getParaToInt(pageField, 1);
		c.setPage(page);
		int rows = getParaToInt(rowsField, 20);
		c.setRows(rows);
		String sort = getPara("sort", "");
		c.setSort(sort);
		String order = getPara("order", "");
		c.setOrder(order);
		String group = getHtml("__group");
		c.setGroup(group);

		String filterRules = getHtml("filterRules");
		if (!StrKit.isBlank(filterRules)) {
			// filterRules is a JSON array of SearchRule objects. Each rule's op must exactly match
			// an OpEnum constant name, because valueOf throws otherwise and the exception is not
			// caught here.
			List<SearchRule> l = JSONObject.parseArray(filterRules, SearchRule.class);
			for (SearchRule rule : l) {
				c.addSqlWhereStr(OpEnum.valueOf(rule.getOp()).createCondition(rule));
			}
		}
		Enumeration<String> names = getParaNames();
		Record recordWhereStr = new Record();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			try {
				// 参数名前缀为OpEnum名称时才作为查询条件
				OpEnum.valueOf(name.substring(0, name.indexOf("_")));
				recordWhereStr.set(name, getPara(name, ""));
			} catch (Exception e) {
			}
		}
		// The raw parameter values are passed on as one Record, and only when at least one
		// parameter qualified.
		if (recordWhereStr != null && recordWhereStr.getColumnNames().length > 0)
			c.addRecordWhereStr(recordWhereStr);
		return c;
	}
}
