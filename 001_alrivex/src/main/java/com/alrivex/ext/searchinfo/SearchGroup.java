/*
 * JSON-bound tree of search rules and nested groups joined by op. A helper parses JSON text into
 * this tree and renders it as an and-prefixed SQL fragment.
 */
package com.alrivex.ext.searchinfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class SearchGroup implements Serializable {
	private static final long serialVersionUID = 3716087795744657492L;
	private List<SearchRule> rules;  
	private String op;
	private List<SearchGroup> groups;
	public List<SearchRule> getRules() {
		return rules;
	}
	public void setRules(List<SearchRule> rules) {
		this.rules = rules;
	}
	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public List<SearchGroup> getGroups() {
		return groups;
	}
	public void setGroups(List<SearchGroup> groups) {
		this.groups = groups;
	}
	public static String toSql(String group) {
		// The class map makes json-lib build SearchRule and SearchGroup beans for the rules and
		// groups arrays instead of generic maps.
		Map map = new HashMap();
	    map.put("rules", SearchRule.class); 
	    map.put("groups", SearchGroup.class);  
	    String form_conditign = "";
		if((null != group && !"".equals(group))){
		  JSONObject object = JSONObject.fromObject(group);  
		  SearchGroup l = (SearchGroup) JSONObject.toBean(object,SearchGroup.class,map);
		  form_conditign = SearchUtil.createCondition(l);
		  // A non-empty condition gets a leading and so it can follow where 1=1; an empty one
		  // stays empty.
		  form_conditign = "".equals(form_conditign)?form_conditign:new StringBuilder(" and ").append(form_conditign).toString();
		}
		return form_conditign;
	}
	
	public static void main(String[] args){
		SearchRule sr = new SearchRule();
		sr.setField("cs");
		sr.setOp("eq");
		sr.setType("string");
		sr.setValue("123");
		// Prints cs = '123', the eq template filled with field cs and value 123.
		String con = OpEnum.valueOf(sr.getOp()).createCondition(sr);
		System.out.println(con);
	}

}
