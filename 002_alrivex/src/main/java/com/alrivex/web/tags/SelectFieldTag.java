/*
 * Renders a Kendo DropDownList input from JSP tag attributes, using the same steps as the
 * multi-select tag in this package. Items come from the dictionary cache or from the list
 * attribute, and the parts are joined into a JavaScript options object unless options was
 * supplied. Unlike that tag, it turns the placeholder into an optionLabel object keyed by the
 * resolved value and text field names. It also echoes a request-attribute list name as a list
 * attribute on the input, written between beginField and endField.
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

// kendo DropDownList
public class SelectFieldTag extends BaseKendoFieldTag {
	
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
		// Makes sure an HTTP session exists, creating one if needed; the result is not kept.
		request.getSession();
		
		boolean bEmptyOption = false;
	
		//处理 emptyOption
		if( emptyOption!= null && !"".equals(emptyOption.trim()) ){
			// Any casing of true becomes "true", other non-blank text becomes "false", and blank
			// or null becomes "".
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
			queryNo = queryNo.trim();
		}else {
			queryNo = "";
		}
	
		//处理 list
		String listPart = "";
		// Group
		if( StringHelper.isEmpty(dictionaryGroup) ){
			// A blank group reaches the cache as "" rather than null.
			dictionaryGroup = "";
		}
		String listKeyPart = "";
		String listValuePart = "";
		if( !StringHelper.isEmpty(dictionaryNo) ){
			try {
				String language = "";
				// A BusinessException here is only printed, so the assignments below are skipped
				// and no dataSource or field names come from the dictionary.
				List<DicItem> codeList = DictionaryCache.loadDicItem(dictionaryNo,dictionaryGroup, language ,null  );
				if( codeList != null  && codeList != null ){
					listPart = " dataSource:"
							+ JSON.toJSONString(codeList, true);	
				}
				// These replace any listKey or listValue attribute, so a list attribute handled
				// next keeps code and name.
				listKey = "code";
				listValue = "name";
				listKeyPart = " dataValueField: \"code\"";
				listValuePart = " dataTextField: \"name\"";
				
			} catch (BusinessException e) {
				e.printStackTrace();
			}
			
		}
		// A non-blank list overrides the dictionary dataSource; blank listKey or listValue fall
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
			// Text containing "[" is inserted verbatim as a JSON array; otherwise the trimmed
			// value names a request attribute.
			if( list.indexOf("[") >= 0 ){
				listPart = " dataSource:" + list;
			}else{
		    	@SuppressWarnings("unchecked")
				List<DictionaryListDO> codeList = (List<DictionaryListDO>) request
			    		 .getAttribute(list.trim());
		    	
		    	// A missing attribute leaves the options without a dataSource.
		    	if( codeList != null  && codeList != null ){
		    		listPart = " dataSource:"
		    				+ JSON.toJSONString(codeList, true);	
		    	}
			}
		}else {
			list = "";
		}
		
		//处理 placeholder
		String optionLabelPart = "";
		
		if( placeholder!= null && !"".equals(placeholder.trim()) ){
			
			// The keys are the current listKey and listValue, which the steps above default to
			// code and name; otherwise they are the attribute values as given. With listKey id,
			// listValue label and placeholder Choose this yields optionLabel: { label: "Choose",
			// id: "" }, a first entry with an empty value. Double quotes are escaped only in this
			// copy, and the placeholder field is left unchanged.
			optionLabelPart = " optionLabel: { "+
					"  "+listValue+": \""+placeholder.replace("\"", "\\\"")+"\","+
					"   "+listKey+": \"\""+
					"   } ";
			
			
		}else {
			placeholder = "";
			optionLabelPart = "";
		}
		
		
		if( options== null || "".equals(options.trim()) ){
			// Used only when no options attribute was given. Each non-empty part is followed by a
			// comma and the final one is cut, e.g. " { dataSource:[...], dataValueField: "code",
			// dataTextField: "name", optionLabel: {...} } ".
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
			
			if( optionLabelPart!= null && !"".equals(optionLabelPart) ){
				tempOptionsPart+= optionLabelPart +",";
			}
			
			if( tempOptionsPart!= null && !"".equals(tempOptionsPart) ){
				// Removes the last comma; with no parts the options are " {  } ".
				tempOptionsPart = tempOptionsPart.substring(0,tempOptionsPart.length()-1);
			}
			
			options = " { " + tempOptionsPart + " } ";
			
		}

		// Built after options is assigned, so if the helper reads options it sees the generated
		// object.
		String fieldCommonAttributes = genFieldCommonAttributes();

		// 开始标签
		beginField();
		
		
		String listStr = "";
		// Only a request-attribute name is echoed: list="cityList" adds list = "cityList" to the
		// input, while inline JSON or a blank list adds nothing.
		if (!StringHelper.isEmpty(list) && list.indexOf("[") < 0) {
			listStr = "list = \"" + list + "\" ";
		}
		
		//插入
		out.println("<input kendo-drop-down-list   kendoWidget=\"kendoDropDownList\"  ext-kendo-widget    k-value-primitive=\"true\" " +
				fieldCommonAttributes + "  " +listStr+ "   />");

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
