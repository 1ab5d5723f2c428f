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
		return String.format(this.format, new Object[] { searchRule.getField(), searchRule.getValue() });
	}


}
