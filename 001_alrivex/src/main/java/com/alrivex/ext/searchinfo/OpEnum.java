/*
 * Maps each search operator name to a SQL comparison template and renders one quoted condition
 * from a SearchRule, after checking the field and escaping the value.
 */
package com.alrivex.ext.searchinfo;

public enum OpEnum {
	eq("相等", " %s = '%s' "),
	neq("不相等", "  %s <> '%s'  "),
	startwith("以..开始", " %s like '%s%%' "),
	endwith("以..结束", " %s like '%%%s' "),
	like("相似", " %s like '%%%s%%' "),
	nlike("不相似", " %s not like '%%%s%%' "),
	gt("大于", " %s > '%s' "),
	ge("大于或等于", " %s >= '%s' "),
	lt("小于", "  %s < '%s' "),
	le("小于或等于", " %s <= '%s' "),
	in("包括在...", " %s in (%s) "),
	notin("不包括...", " %s not in (%s) ");
	private final String discribe;
	private final String format;

	public String getDiscribe() {
		return this.discribe;
	}

	public String getFormat() {
		return this.format;
	}

	private OpEnum(String describe, String format) {
		this.discribe = describe;
		this.format = format;
	}

	public String createCondition(SearchRule searchRule) {
		String field = searchRule.getField();
		// Fields may contain only letters, digits, underscore and dot, so a.b passes but a name
		// with a space throws.
		if (field == null || !field.matches("[A-Za-z0-9_.]+")) {
			throw new IllegalArgumentException("Invalid field: " + field);
		}
		String value = String.valueOf(searchRule.getValue());
		if (this == in || this == notin) {
			StringBuilder sb = new StringBuilder();
			// For the value x, 'y' each item is trimmed and stripped of one pair of quotes, then
			// requoted to give 'x','y'. An empty value gives ''.
			for (String item : value.split(",")) {
				item = item.trim();
				if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
					item = item.substring(1, item.length() - 1);
				}
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append('\'').append(escape(item)).append('\'');
			}
			value = sb.toString();
		} else {
			value = escape(value);
		}
		// %% in a template prints a literal %, so like with field name and value ab yields name
		// like '%ab%'.
		return String.format(this.format, new Object[] { field, value });
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("'", "''");
	}


}
