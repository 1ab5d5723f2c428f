/*
 * Holds a process instance's extension attributes as public mutable fields. Most string fields
 * default to empty strings, maps default to new empty HashMaps, and authPointId defaults to null.
 * Two static methods convert the permission map to and from a JSON string with fastjson, so that
 * map can be stored as text and rebuilt later.
 */
package com.alrivex.module.comp.workflow.engine.extinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.util.json.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：流程实例的扩展属性 。<p>
 * <p>变更相关约定（否则引起在途流程版本升级问题）：
 *   <ol>
 * 	  <li>1、不能删除字段。起起始点方法中可能存在获取旧字段的代码，造成程序识别异常；</li>
 *    <li>2、不同修改字段类型。在相对老一些的jsonStr反序列化时会出现转型异常，导致引用工程无法启动；</li>
 *    <li>3、因具体业务需要新增字段，可将业务意义相似的旧字段废弃，且不要再被使用；</li>
 *   </ol>
 * <p>
 */
public class ProcessExtInfo {

	/**
	 * 开始节点的工作项ID，用于关联任务实例和活动实例
	 */
	public String startWorkItemId = "";
	
	/**
	 * 开始节点对应的流程实例
	 */
	public String startProcessInstanceId = "";
	
	/**
	 * 任务实例的关联URL地址
	 */
	public String workItemUrl = "";
	
	/**
	 * 任务实例的关联URL地址对应的挂接 window
	 */
	public String workItemWorkView = "";
	
	/**
	 *  前流程实例ID,用于多实例合并分支情况下流程实例合并处理
	 */
	public String preProcessInstanceId = "";
	
	/**
	 * 流程实例的模块ID，为流程发起时挂接的模块ID
	 */
	public String processModuleId = "";
	
	/**
	 * e3流程实例所对应的权限点ID，用于描述流程流转到该权限点后挂接的硬编码（非工作流定义中配置的window和href）
	 */
	public String authPointId = null;

	/**
	 * 业务表名:流程关联的业务信息所在的表
	 */
	public String backfillTable = "";
	
	/**
	 * 用户任务回填表主键字段:见SQLEnum.UPDATE4CONSTVALUE
	 */
	public String backfillTablePkCol = "";
	
	/**
	 * 用户任务回填表主键:见SQLEnum.UPDATE4CONSTVALUE
	 */
	public String backfillTablePk = "";
	
	/**
	 * 待提交流程，流程实例关联业务(backfillTable)的键字段
	 */
	public String backfillTableKeyCol = "";
	
	/**
	 * 待提交流程，流程实例关联业务(backfillTable)的流程状态字段
	 */
	public String backfillTableStateCol = "";
	
	/**
	 * 流程完成后，自动回填业务的注解类的ID
	 */
	public String annProcessCompletionHandler = "";
	
	/**
	 * 人为任务完成后，自动回填业务的注解类的ID
	 */
	public String annTaskCompletionHandler = "";

	/**
	 * 流程外挂窗口:公告，通知等需要引入，将窗口的id落入数据库中，流程任务再取出后才能引入。只提供在"流程签批"页面查看
	 */
	public String workflowDefApproveWindow = "";
	
	/**
	 * 当前操作用户ID
	 */
	public String userId = "";
	
	/**
	 * 当前操作用户所属单位ID,可能多个单位以","隔开
	 */
	public String cellId = "";
	
	/**
	 * 当前用户所在部门ID,可能多个部门以","隔开
	 */
	public String depId = "";
	
	/**
	 * 表单提交或审批时的参数Map 只提供在"流程签批"页面查看
	 */
	public  Map<String,String> businessMap = new HashMap<String,String>();
	
	/**
	 * 自定义流程流转中判断条件的参数Map
	 */
	public Map<String,Object> processInstanceVariableMap = new HashMap<String,Object>();
	
	/**
	 * 权限属性Map，用于描述当前流程实例的权限，目前有：搜索条件中获取业务范围。
	 */
	public Map<String,List<String>> authVariableMap = new HashMap<String,List<String>>();
	
	/**
	 * @param authVariableMap  //权限范围
	 * @return String
	 */
	public static String authVariableMapToStr(Map<String,List<String>> authVariableMap){
		// A null or empty map becomes "" rather than "{}". strToAuthVariableMap then returns null
		// for it, so an empty map round-trips to null, not to an empty map.
		if(authVariableMap == null || authVariableMap.isEmpty()){
			return "";
		}
		// For example, a map holding key "scope" with list [a, b] becomes the text
		// {"scope":["a","b"]}.
		JSONObject jsonObj= (JSONObject) JSON.toJSON(authVariableMap);
		return jsonObj.toString();	
	}
	
	/*** 此处注意JSONArray和ArrayList的强制转型异常 	*/
	public static Map<String,List<String>> strToAuthVariableMap(String jsonStr){
		// Null or whitespace-only input gives null, not an empty map, so callers must null-check
		// the result.
		if(jsonStr == null || "".equals(jsonStr.trim()))
			return null;
		Map<String,List<String>> authVariableMap = new HashMap<String,List<String>>();
		
		JSONObject json=JSONHelper.parseObject(jsonStr);	
		for(Object k:json.keySet()){
			String key=(String)k;
			Object v=json.get(k);
			// A new ArrayList is built for every key, so the result never holds fastjson's
			// JSONArray type.
			List<String> l=new ArrayList<String>();
			// Only array values are converted, and each element becomes its toString form, so
			// [1,"x"] becomes the list "1","x". A key whose value is a plain string, number or
			// object is left out of the result.
			if(v instanceof JSONArray){
				Object[] objects = ((JSONArray)v).toArray();
				for (Object object : objects) {
					l.add(object.toString());
				}
				authVariableMap.put(key, l);
			}else if(v == null){
				authVariableMap.put(key, null);
			}
		}		
		return authVariableMap;
	}
}
