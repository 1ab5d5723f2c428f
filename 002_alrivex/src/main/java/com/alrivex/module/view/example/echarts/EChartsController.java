/*
 * Returns fixed sample data for an ECharts demo page. The init handler renders the page view with
 * an empty model, and two JSON handlers fill the posted form's list with hard-coded chart values.
 * example1 appends five numeric strings for a single series; example2 appends five named items,
 * each pairing a label with a value held as a string.
 */
package com.alrivex.module.view.example.echarts;

import com.alrivex.web.mvc.controller.BaseController;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * echarts测试
 */
@Controller
@RequestMapping(value = "/frame/example/echarts")
public class EChartsController extends BaseController {


	@RequestMapping(value = "/echartsexample1", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initGisLatlngList() throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		ModelAndView modelAndView = new ModelAndView(
				"frame/example/echarts/echartsexample1", formMap);
		return modelAndView;
	}

	@RequestMapping(value="/echartsexample1",params="frameControlSubmitFunction=example1", method = {
		RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody Example1Form example1(
		@RequestBody Example1Form example1Form) throws Exception { 
		
		// Values are appended to whatever list the request already carried, so entries sent by the
		// client come first, followed by these five.
		example1Form.myList.add("100");
		example1Form.myList.add("50");
		example1Form.myList.add("14");
		example1Form.myList.add("89");
		example1Form.myList.add("60");
		return example1Form;
	}
	
	@RequestMapping(value="/echartsexample1",params="frameControlSubmitFunction=example2", method = {
		RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody Example2Form example2(
		@RequestBody Example2Form example2Form) throws Exception {
		
		// Each Item pairs a category name with its value; the order of these blocks is the order
		// the chart receives.
		Item item1 = new Item();
		item1.setName("直接访问");
		item1.setValue("335");
		example2Form.myList.add(item1);

		Item item2 = new Item();
		item2.setName("邮件营销");
		item2.setValue("310");
		example2Form.myList.add(item2);

		Item item3 = new Item();
		item3.setName("联盟广告");
		item3.setValue("234");
		example2Form.myList.add(item3);

		Item item4 = new Item();
		item4.setName("视频广告");
		item4.setValue("135");
		example2Form.myList.add(item4);

		Item item5 = new Item();
		item5.setName("搜索引擎");
		item5.setValue("1000");
		example2Form.myList.add(item5);
		return example2Form;
	}

}
