/*
 * Renders search rules into SQL conditions. An instance wraps one SearchRule built fluently with
 * op, field and value, and toString renders it through OpEnum. The static createCondition walks a
 * SearchGroup tree recursively, joining its rules and sub-groups with the group's operator.
 */
package com.alrivex.ext.searchinfo;

import com.google.common.base.Strings;

import java.util.List;

import org.apache.log4j.Logger;

public class SearchUtil {
	private static Logger log = Logger.getLogger(SearchUtil.class);
	private SearchRule rule = new SearchRule();

	public static SearchUtil op() {
		return new SearchUtil();
	}

	public static SearchUtil op(String op) {
		SearchUtil searchUtil = new SearchUtil();
		searchUtil.rule.setOp(op);
		return searchUtil;
	}

	@Override
	public String toString() {
		// An operator left unset falls back to eq when rendered.
		if ((this.rule.getOp() == null) || ("".equals(this.rule.getOp())))
			this.rule.setOp("eq");
		return OpEnum.valueOf(this.rule.getOp()).createCondition(this.rule);
	}

	public SearchUtil field(String field) {
		if ((this.rule.getOp() == null) || ("".equals(this.rule.getOp())))
		{
			// Only when no operator is set, a field that starts with an operator name and
			// underscore, in any case, sets that operator and loses the prefix; LIKE_title gives
			// op like and field title.
			for (OpEnum oe : OpEnum.values()){
				if (Strings.commonPrefix(oe.name() + "_", field)
						.equalsIgnoreCase(oe.name() + "_")) {
					this.rule.setOp(oe.name());
					this.rule.setField(field
							.substring((oe.name() + "_").length()));
					return this;
				}
			}
		}

		this.rule.setField(field);
		return this;
	}

	public SearchUtil value(Object value) {
		String v = "";

		// Null becomes an empty string, which renders as '' rather than null.
		if ((value != null) && (!(value.equals(null))))
			v = value.toString();
		this.rule.setValue(v);
		return this;
	}
	public static String createCondition(SearchGroup searchGroup) {
		List<SearchRule> rules = searchGroup.getRules();
		List<SearchGroup> groups = searchGroup.getGroups();
		// Anything but or, ignoring case, including null, joins with and.
		String op = "or".equalsIgnoreCase(searchGroup.getOp()) ? "or" : "and";
		String sql = "";
		String sql_rules = "";
		String sql_groups = "";
		String condition = "";
		for (int i = 0; (rules != null) && (i < rules.size()); ++i) {
			SearchRule rule = rules.get(i);
			String name = rule.getField();
			// A field such as name__or__code applies one operator and value to each part inside
			// parentheses; __and__ works the same way. The rule is left holding the last part as
			// its field.
			if (name.indexOf("__or__") != -1) {
				String[] ns = name.split("__or__");
				condition = " (";
				for (int j = 0; j < ns.length; ++j) {
					rule.setField(ns[j]);
					if (j != 0)
						condition = condition + " or ";
					condition = condition + 
							OpEnum.valueOf(rule.getOp()).createCondition(rule);
				}
				condition = condition + ") ";
			} else if (name.indexOf("__and__") != -1) {
				String[] ns = name.split("__and__");
				condition = " (";
				for (int j = 0; j < ns.length; ++j) {
					rule.setField(ns[j]);
					if (j != 0)
						condition = condition + " and ";
					condition = condition + 
							OpEnum.valueOf(rule.getOp()).createCondition(rule);
				}
				condition = condition + ") ";
			} else {
				condition = OpEnum.valueOf(rule.getOp()).createCondition(rule);
			}
			if (i == 0)
				sql_rules = sql_rules + condition;
			else {
				sql_rules = sql_rules + " " + op + " " + condition;
			}
		}
		if (!"".equals(sql_rules)) {
			sql = sql_rules;
		}
		String temp = "";
		for (int i = 0; (groups != null) && (i < groups.size()); ++i) {
			// Each sub-group uses its own operator and is wrapped in parentheses; empty ones are
			// skipped, so no stray operator appears.
			temp = createCondition(groups.get(i));
			if ("".equals(temp)) {
				continue;
			}
			sql_groups = sql_groups + ("".equals(sql_groups) ? "" : new StringBuilder(" ").append(op).append(" ").toString())
						+ "(" + temp + ")";
		}
		// Rules a and b plus group c under op or give a or b or (c).
		if ((!("".equals(sql_groups))) && 
				(!"".equals(sql))) {
			sql = sql + " " + op + " " + sql_groups;
		} else if (!"".equals(sql_groups)) {
			sql = sql_groups;
		}
		log.info(sql);
		return sql;
	}
}
