/*
 * Handles two WeChat front-end calls under /wechat/common: one returns dictionary items, the other
 * runs a paged query whose definition is loaded from QueryCache by query number. For the paged
 * query, the query config decides where the SQL conditions come from. If it names an extension
 * class, the where and order parameters are checked and the where clause is built by that class.
 * Otherwise the where and order strings are taken from the form as sent. Both handlers serialize
 * their result to JSON and write it through BaseController.sendResponseString, so any response
 * encryption set up there applies here too.
 */
package com.alrivex.web.component.wechat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.db.dbquery.IExtQuery;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dictionary.dto.DicItem;
import com.alrivex.module.comp.menu.bs.IMenuBS;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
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
@RequestMapping("/wechat/common")
public class CommonController extends BaseController {

	@Autowired
	@Qualifier("MenuBS")
	private IMenuBS menuBS;
	
	/**
	 * 获取字典
	 * @throws Exception 
	 */
    @RequestMapping(value = "dictionary", params = {"frameControlSubmitFunction=loadDicItem"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public void loadDicItem(@RequestBody DicItemForm dicItemForm,HttpServletResponse response) throws Exception {		
		//获取字典key
		List<DicItem> dicItemList = DictionaryCache.loadDicItem(dicItemForm.getDicId(),
				dicItemForm.getDicListGroup(), dicItemForm.getLanguage(),null);
		dicItemForm.setDicItemList(dicItemList);
		// WriteMapNullValue keeps keys whose value is null, so clients receive every field of each
		// item even when it is empty.
		JSONArray jsonArray = JSONHelper.parseArray(dicItemList);
		String json = JSONHelper.toJSONString(jsonArray,SerializerFeature.WriteMapNullValue);
		sendResponseString(response,json,"text/json; charset=UTF-8");
	}
	
    /**
     * 查询
     * @param form
     * @param response
     * @throws Exception
     */
	@RequestMapping(value = "pagegrid", params={"frameControlSubmitFunction=query"}, method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public void query(@RequestBody PageGridForm form,HttpServletResponse response) throws Exception
	{
		// The loaded query's config picks the branch below; queryNo also keys the page execution
		// at the end.
		QueryDTO queryDTO =  QueryCache.loadQuery(form.getQueryNo());
		Map<String,String> whereParams = form.getWhereParams();
		Map<String,String> orderParams = form.getOrderParams();
		String whereCondition = "";
		String orderCondition = "";
		String extQueryClass = queryDTO.getQueryCfg().getExtQueryClass();
		if(StringHelper.isNotEmpty(extQueryClass)){
			// Null maps become empty maps so the validation loops and buildWhereCondition always
			// receive a map to iterate.
			if(whereParams == null){
				whereParams = new HashMap<String,String>();
			}
			if(orderParams == null){
				orderParams = new HashMap<String,String>();
			}
			//验证参数的合法性(防止sql脚本注入漏洞)
			Iterator it = whereParams.entrySet().iterator();
	        while( it.hasNext()){
	            Map.Entry entry = (Map.Entry)it.next();
	            String key = (String)entry.getKey();
	            Object value = entry.getValue();
	            // Only where values are validated here; where keys are handed unchanged to the
	            // extension class, which interprets them.
	            if(value != null) {
	            	StringHelper.checkSqlParamValid((String)value);
				}  
		    }
			it = orderParams.entrySet().iterator();
	        while( it.hasNext()){
	            Map.Entry entry = (Map.Entry)it.next();
	            String key = (String)entry.getKey();
	            Object value = entry.getValue();
	            if(value != null) {
	            	StringHelper.checkSqlParamValid((String)value);
				}  
	            // Both key and value of each order entry are validated, because both are spliced
	            // into the ORDER BY text.
	            StringHelper.checkSqlParamValid(key);
	            // Entries join as "key value," so {"name":"asc","age":"desc"} yields "name asc,age
	            // desc," (entry order follows the map's iteration).
	            orderCondition = orderCondition + key + " " + value + ",";
		    }
			if(StringHelper.isNotEmpty(orderCondition)){
				// Drops the trailing comma; with no order entries the condition stays empty.
				orderCondition =  orderCondition.substring(0,orderCondition.length()-1);
			}
			//构建 where 条件
			try{
				// The extension class must have a public no-argument constructor and implement
				// IExtQuery; otherwise the failure is caught below and wrapped in
				// BusinessException.
				Class<?> c = Class.forName(extQueryClass);
				Class<?>[] pTypes = {};
				Constructor<?> ctor = c.getConstructor(pTypes);
				Object[] arg = {};
				IExtQuery extQuery = (IExtQuery)ctor.newInstance(arg);
				whereCondition = extQuery.buildWhereCondition(form.queryNo, whereParams);
				}
				catch(InvocationTargetException ex){
					// A constructor failure arrives wrapped in InvocationTargetException;
					// unwrapping lets a BusinessException raised inside it reach the caller
					// unchanged.
					Throwable e = ex.getTargetException();
					if(e instanceof BusinessException){
						throw (BusinessException)e;
				    }
					else {
						throw new BusinessException(e);
					}
				}
				catch(Exception e){
					throw new BusinessException(e);
				}
		}
		else {
			  // Without an extension class, the form's own condition strings go to the query as
			  // they are, with no parameter checks.
			  whereCondition = form.getWhereCondition();
			  orderCondition = form.getOrderCondition();
		}
		// Runs one page, sized by pageSize and numbered by pageIndex, using the conditions chosen
		// above.
		JSONArray jsonArray = DBPageQueryExecution.executePageQueryJson(
				form.queryNo, form.queryWindow, form.pageSize,
				form.pageIndex, form.parameters, whereCondition, orderCondition);
		String json = JSONHelper.toJSONString(jsonArray,SerializerFeature.WriteMapNullValue);
		sendResponseString(response,json,"text/json; charset=UTF-8");
	}
	
}
