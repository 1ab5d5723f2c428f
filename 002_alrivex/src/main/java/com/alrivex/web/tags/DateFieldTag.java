/*
 * Writes one date picker input element after filling in its defaults. A blank format takes the
 * default, a missing pattern and validation message are derived from the format, and the value is
 * taken from the same-named request attribute when one is present. The protected default fields
 * are what a subclass changes to render another picker kind with its own format and check.
 */
package com.alrivex.web.tags;

import com.alrivex.util.bean.ConvertHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.tags.base.BaseKendoFieldTag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Renders a Kendo date picker. Options are built from format unless options are given.
 */
public class DateFieldTag extends BaseKendoFieldTag {

	private String format;

	// 控件的默认格式、对应的校验正则、提示及kendo控件名，DateTimeFieldTag 改写它们
	protected String defaultFormat = "yyyy-MM-dd";
	protected String defaultPattern = "\\d{4}-\\d{2}-\\d{2}";
	protected String formatMessage = "日期格式：";
	protected String widgetDirective = "kendo-date-picker";
	protected String widgetName = "kendoDatePicker";

	// format
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void doTag() throws JspException, IOException {
		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
		request.getSession();

		if (format == null || "".equals(format.trim())) {
			format = defaultFormat;
		}
		String formatPart = " format:\"" + format + "\" ";

		// Only the default format has a known pattern; the message is set whenever no pattern
		// was given.
		if (StringHelper.isEmpty(pattern)) {
			if (defaultFormat.equals(format)) {
				pattern = defaultPattern;
			}

			if (validationMessage == null || "".equals(validationMessage.trim())) {
				// With format "yyyy/MM/dd" and no message given, the message becomes formatMessage
				// followed by yyyy/MM/dd, and no pattern is set.
				validationMessage = formatMessage + format;
			}
		}

		Object valueObj = request.getAttribute(name);
		if (valueObj != null) {
			// A request attribute of the same name overrides any value attribute, converted to
			// text with the chosen format.
			value = ConvertHelper.convert(valueObj, format);
		}

		if (value == null || "".equals(value.trim())) {
			value = "";
		} else {
			// Double quotes become &quot; before the value is written into the element's
			// attributes.
			value = value.replaceAll("\"", "&quot;");
		}

		if (options == null || "".equals(options.trim())) {
			// Given options are used as they are, so a format attribute then does not reach the
			// widget's options.
			options = "{ " + formatPart + " }";
		}
		String fieldCommonAttributes = genFieldCommonAttributes();

		beginField();
		out.println("<input  " + widgetDirective + "  kendoWidget=\"" + widgetName + "\" ext-kendo-widget "
				+ fieldCommonAttributes + " />");
		endField();

	}

}
