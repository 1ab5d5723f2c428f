/*
 * Posts one JSON request that names a businessNo and a method to a locally running service
 * endpoint, then prints the raw reply; any failure is only printed.
 */
package com.alrivex.core.service.servlet;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.util.http.HttpHelper;

/**
 * WXFW020001 测试类
 * 
 */
public class TestJsonServlet {
	public static void main(String[] args) {
		WxfwService_WXFW020001();
	}

	/**
	 * 向服务发送一条JSON消息并打印返回值，没有进行其他处理。
	 */
	public static void WxfwService_WXFW020001() {
		try {
			String frontSysUrl = "http://localhost:8080/";
			// 服务发布的虚拟路径
			frontSysUrl += "web/JsonService.servlet";

			// 入参信息
			JSONObject json = new JSONObject();
			// businessNo and method drive dispatch on the server; the remaining keys are business
			// parameters.
			json.put("businessNo", "OrgManageService");
			json.put("method", "loadAllOrgList");
			json.put("aac003", "\u5f20\u4e09");
			json.put("aac147", "000000199001010000");

			// 发送请求并获取返回值
			String backXml = HttpHelper.postMsg(frontSysUrl, json.toString(),
					60);
			System.out.println(backXml);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
