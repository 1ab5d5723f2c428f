/*
 * Turns a tree of filter nodes into a SQL WHERE fragment. A node with non-empty logic is a group:
 * its child filters are rendered recursively and joined by that logic. A node without logic is a
 * leaf that compares field with value using operator. Text values are quoted with single quotes
 * doubled, and values made only of digits pass bare.
 */
package com.alrivex.web.component.pagegrid.kendo.querydata;

import com.alrivex.util.string.StringHelper;

import java.util.List;

public class FilterItem {

	/**
	 * Join word for a group node, placed verbatim between child conditions; when empty, the node
	 * is treated as a leaf.
	 */
	public String logic;

	public List<FilterItem> filters;

	public String field;

	public String operator;

	public String value;


	public String getLogic() {
		return logic;
	}

	public void setLogic(String logic) {
		this.logic = logic;
	}

	public List<FilterItem> getFilters() {
		return filters;
	}

	public void setFilters(List<FilterItem> filters) {
		this.filters = filters;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


	/**
	 * A group yields " ( a and b ) ", or an empty string when every child renders blank; a leaf
	 * with an unrecognised operator also yields an empty string.
	 */
	public String toWhereStr() {

		String whereStr = "";

		if (!StringHelper.isEmpty(logic)) {
			String tempStr = "";

			if (filters != null) {
				for (FilterItem filterItem: filters) {
					String subStr = filterItem.toWhereStr();
					// Blank children are skipped so they add no join word of their own.
					if (subStr.trim().isEmpty()) continue;
					tempStr = tempStr + subStr + " " + logic + " ";
				}
			}

			if (!tempStr.isEmpty()) {
				// Drops the trailing logic and one space, e.g. with logic "and", "A and " (6
				// chars) loses 3 + 1 and becomes "A ".
				tempStr = tempStr.substring(0, tempStr.length() - logic.length() - 1);
				whereStr = " ( " + tempStr + " ) ";
			}
		}
		else {

			// Null is replaced, on the field itself, by an empty string so escape and toLiteral
			// never receive null.
			if (value == null) value = "";

			if ("contains".equals(operator)) {
				whereStr = field + "  like '%" + escape(value) + "%' ";
			}
			else if ("doesnotcontain".equals(operator)) {
				whereStr = field + " not like '%" + escape(value) + "%' ";
			}
			else if ("startswith".equals(operator)) {
				whereStr = field + " like '" + escape(value) + "%' ";
			}
			else if ("endswith".equals(operator)) {
				whereStr = field + " like '%" + escape(value) + "' ";
			}
			else if ("lt".equals(operator)) {
				whereStr = field + " < " + toLiteral(value) + " ";
			}
			else if ("gt".equals(operator)) {
				whereStr = field + " > " + toLiteral(value) + " ";
			}
			else if ("lte".equals(operator)) {
				whereStr = field + " <= " + toLiteral(value) + " ";
			}
			else if ("gte".equals(operator)) {
				whereStr = field + " >= " + toLiteral(value) + " ";
			}
			else if ("eq".equals(operator)) {
				whereStr = field + " = " + toLiteral(value) + " ";
			}
			else if ("neq".equals(operator)) {
				whereStr = field + " <> " + toLiteral(value) + " ";
			}
			else if ("isnull".equals(operator)) {
				whereStr = field + " is null ";
			}
			else if ("isnotnull".equals(operator)) {
				whereStr = field + " is not null ";
			}
			else if ("isempty".equals(operator)) {
				whereStr = field + " is null ";
			}
			else if ("isnotempty".equals(operator)) {
				whereStr = field + " is not null ";
			}
		}

		return whereStr;
	}

	private static String escape(String v) {
		return v.replace("'", "''");
	}

	/**
	 * Digits with an optional fractional part, e.g. 42 or 3.14, stay unquoted; anything else, such
	 * as -5 or O'Brien, becomes a quoted string like 'O''Brien'.
	 */
	private static String toLiteral(String v) {
		if (v.matches("\\d+(\\.\\d+)?"))
			return v;
		return "'" + escape(v) + "'";
	}

}
