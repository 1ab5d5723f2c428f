/*
 * Chart example form holding one public string list, created empty rather than null.
 */
package com.alrivex.module.view.example.echarts;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表示例1：一组数值
 */
public class Example1Form extends BaseForm {

	public List<String> myList = new ArrayList<String>();

}
