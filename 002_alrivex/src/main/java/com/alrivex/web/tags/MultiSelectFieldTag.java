/*
 * Renders a Kendo MultiSelect input from JSP tag attributes. doTag takes the items either from the
 * dictionary cache (by dictionaryNo and dictionaryGroup) or from the list attribute. That
 * attribute is inline JSON when it contains "[", or else the name of a request attribute that
 * fastjson serializes. The data source, value and text field names and placeholder are joined into
 * a JavaScript options object unless options was supplied. The input is then written between the
 * inherited beginField and endField calls. doTag writes the normalized values back into several
 * attribute fields.
 */
package com.alrivex.web.tags;

import com.alibaba.fastjson.JSON;
import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.comp.dictionary.dto.DicItem;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.tags.base.BaseKendoFieldTag;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

// kendo MultiSelect
public class MultiSelectFieldTag extends BaseKendoFieldTag {
	
	private String dictionaryNo;
	
	private String dictionaryGroup;

	private String list;
	private String listKey;
	private String listValue;
	
	private String queryNo;
	
	private String emptyOption;
	
	@Override
	public void doTag() throws JspException, IOException {

		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
		// getSession() makes sure an HTTP session exists, creating one if the request has none;
		// the returned session is not kept.
		request.getSession();
		
		boolean bEmptyOption = false;
	
		//处理 emptyOption
		if( emptyOption!= null && !"".equals(emptyOption.trim()) ){
			// Any casing of true, such as "TRUE", becomes "true"; every other non-blank value
			// becomes "false", and blank or null becomes "".
			if("true".equals(emptyOption.trim().toLowerCase()) ){
				emptyOption = "true";
				bEmptyOption = true;
			}else{
				emptyOption = "false";
			    bEmptyOption = false;
			}
		}else{
			emptyOption = "";
			bEmptyOption = false;
		}
		
		//处理 queryNo
		if( queryNo!= null && !"".equals(queryNo.trim()) ){
			// Surrounding spaces are dropped and a blank or null value becomes "".
			queryNo = queryNo.trim();
		}else {
			queryNo = "";
		}
	
		//处理 list
		String listPart = "";
		// Group
		if( StringHelper.isEmpty(dictionaryGroup) ){
			// A blank group is passed to the cache as "" rather than null.
			dictionaryGroup = "";
		}
		String listKeyPart = "";
		String listValuePart = "";
		if( !StringHelper.isEmpty(dictionaryNo) ){
			try {
				String language = "";
				// If this throws BusinessException, the catch only prints the trace, so the lines
				// below are skipped and listPart and both field-name parts stay empty.
				List<DicItem> codeList = DictionaryCache.loadDicItem(dictionaryNo,dictionaryGroup, language ,null  );
				if( codeList != null  && codeList != null ){
					listPart = " dataSource:"
							+ JSON.toJSONString(codeList, true);	
				}
				// Dictionary items are read through code and name, so any listKey or listValue
				// attribute is replaced here; a list attribute handled next then keeps these two
				// names because they are no longer blank.
				listKey = "code";
				listValue = "name";
				listKeyPart = " dataValueField: \"code\"";
				listValuePart = " dataTextField: \"name\"";
			} catch (BusinessException e) {
				e.printStackTrace();
			}
		}
		// A non-blank list replaces any dictionary dataSource; a blank listKey or listValue falls
		// back to code and name.
		if( list != null && !"".equals(list.trim()) ){
			if( listKey!= null && !"".equals(listKey.trim()) ){
				listKey = listKey.trim();
				listKeyPart = " dataValueField: \"" +listKey + "\"";
			}else {
				listKey = "code";
				listKeyPart = " dataValueField: \"code\"";
			}
			if( listValue != null && !"".equals(listValue.trim()) ){
				listValue = listValue.trim();
				listValuePart = " dataTextField: \"" +listValue + "\"";
			}else {
				listValue = "name";
				listValuePart = " dataTextField: \"name\"";
			}
			// Any "[" makes the value count as inline JSON array text that goes into the options
			// verbatim, e.g. list="[{code:1,name:'A'}]"; otherwise the trimmed value names a
			// request attribute.
			if( list.indexOf("[") >= 0 ){
				listPart = " dataSource:" + list;
			}else{
		    	@SuppressWarnings("unchecked")
				List<DictionaryListDO> codeList = (List<DictionaryListDO>) request
			    		 .getAttribute(list.trim());
		    	
		    	// A missing request attribute leaves listPart empty, so the options carry no
		    	// dataSource.
		    	if( codeList != null  && codeList != null ){
		    		listPart = " dataSource:"
		    				+ JSON.toJSONString(codeList, true);	
		    	}
			}
		}else {
			list = "";
		}
		
		//处理 placeholder
		String placeholderPart = "";
		if( placeholder!= null && !"".equals(placeholder.trim()) ){
			// Double quotes are escaped so the text cannot close the quoted placeholder string.
			placeholder = placeholder.replace("\"", "\\\"");
			placeholderPart = " placeholder:\"" +placeholder + "\" ";
		}else {
			placeholder = "";
			placeholderPart = "";
		}

		//处理 options 
		if( options== null || "".equals(options.trim()) ){
			// Built only when no options attribute was given; a supplied one is used as is and
			// none of the parts above is added to it. Each non-empty part gets a trailing comma,
			// and the last comma is cut below. With a dictionary and placeholder Pick this gives "
			// { dataSource:[...], dataValueField: "code", dataTextField: "name",
			// placeholder:"Pick" } ".
			String tempOptionsPart = "";
			if( listPart!= null && !"".equals(listPart) ){
				tempOptionsPart+= listPart +",";
			}
			
			
			if( listKeyPart!= null && !"".equals(listKeyPart) ){
				tempOptionsPart+= listKeyPart +",";
			}
			
			if( listValuePart!= null && !"".equals(listValuePart) ){
				tempOptionsPart+= listValuePart +",";
			}
			
			if( placeholderPart!= null && !"".equals(placeholderPart) ){
				tempOptionsPart+= placeholderPart +",";
			}
			
			
			if( tempOptionsPart!= null && !"".equals(tempOptionsPart) ){
				// Drops the final comma; when every part is empty the result is " {  } ".
				tempOptionsPart = tempOptionsPart.substring(0,tempOptionsPart.length()-1);
			}
			
			options = " { " + tempOptionsPart + " } ";
			
		}

		// options is assigned before this call, so if the helper reads options it gets the built
		// object rather than the blank one.
		String fieldCommonAttributes = genFieldCommonAttributes();

		// 开始标签
		beginField();
		
		//插入
		out.println("<input kendo-multi-select   kendoWidget=\"kendoMultiSelect\"  ext-kendo-widget    k-value-primitive=\"true\" " +
				fieldCommonAttributes + "  />");

		// 结束标签
		endField();
		
		
	}

	
	public String getDictionaryNo() {
		return dictionaryNo;
	}

	public void setDictionaryNo(String dictionaryNo) {
		this.dictionaryNo = dictionaryNo;
	}
	
	
	
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
	}
	public String getListValue() {
		return listValue;
	}
	public void setListValue(String listValue) {
		this.listValue = listValue;
	}
	public String getListKey() {
		return listKey;
	}
	public void setListKey(String listKey) {
		this.listKey = listKey;
	}
	public String getQueryNo() {
		return queryNo;
	}
	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}
	public String getEmptyOption() {
		return emptyOption;
	}
	public void setEmptyOption(String emptyOption) {
		this.emptyOption = emptyOption;
	}
	public String getDictionaryGroup() {
		return dictionaryGroup;
	}
	public void setDictionaryGroup(String dictionaryGroup) {
		this.dictionaryGroup = dictionaryGroup;
	}
	
	
	

}
