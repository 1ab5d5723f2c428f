/*
 * Chart example form holding one public list of Item name/value pairs, created empty.
 */
package com.alrivex.module.view.example.echarts;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表示例2：一组名称和数值
 */
public class Example2Form extends BaseForm {

	public List<Item> myList = new ArrayList<Item>();

}
