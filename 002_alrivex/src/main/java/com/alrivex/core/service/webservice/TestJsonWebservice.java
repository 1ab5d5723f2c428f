/*
 * Sends one doBusiness call through WebServiceHelper with a JSON message naming businessNo
 * OrgManageService and method loadAllOrgList, plus a separate signInfo JSON parameter, and prints
 * the returned text.
 */
package com.alrivex.core.service.webservice;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.util.webservice.WebServiceHelper;

import java.util.HashMap;
import java.util.Map;

public class TestJsonWebservice {
	public static void main(String[] args) throws Exception {
		String url = "http://localhost:8080/web/BusinessService.WebService?WSDL";
		String nameSpace = "http://www.eframe.org/";
		String method = "doBusiness";

		JSONObject json = new JSONObject();
		json.put("businessNo","OrgManageService");
		json.put("method","loadAllOrgList");
		json.put("aac003","张三");
		json.put("aac147","110101199001011234");
		
		JSONObject json2 = new JSONObject();
		json2.put("signInfo","aaaddd");
		json2.put("userId","U004");
		
		// Each parameter is sent as JSON text; message is the one doBusiness declares.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("signInfo",json2.toJSONString());
		params.put("message", json.toJSONString());

		String out = "";
		out = WebServiceHelper.callWebService(url, nameSpace, method, params);
		System.out.println(out);
	}
}
