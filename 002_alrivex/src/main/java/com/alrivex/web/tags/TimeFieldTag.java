/*
 * Renders a Kendo time picker input for a form field. doTag works out the picker's max, min and
 * format settings, a default validation pattern and message chosen from the format, and the
 * initial value. All of these go into the inherited fields before genFieldCommonAttributes is
 * called, and the input is written between beginField and endField.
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

public class TimeFieldTag extends BaseKendoFieldTag {

	private String format;
	private String max;
	private String min;

	// format
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	// max
	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	// min
	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void doTag() throws JspException, IOException {
		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
		request.getSession();

		String maxPart = "";
		if (max == null || "".equals(max.trim())) {
			max = "";
			maxPart = "";
		} else {
			// max and min must parse as integers, or Integer.valueOf throws NumberFormatException;
			// "10" gives " max:10".
			maxPart = " max:" + Integer.valueOf(max);
		}
		String minPart = "";

		if (min == null || "".equals(min.trim())) {
			min = "";
			minPart = "";
		} else {
			minPart = " min:" + Integer.valueOf(min);
		}
		String formatPart = "";
		// A blank format becomes HH:mm:ss, so formatPart is never empty and the generated options
		// always contain a format entry.
		if (format == null || "".equals(format.trim())) {
			format = "HH:mm:ss";
			formatPart = " format:\"" + format + "\" ";
		} else {
			formatPart = " format:\"" + format + "\" ";
		}
		// A pattern is chosen only when the page gave none, and only for one of the four exact
		// format strings. The default message is set whenever pattern was blank, even if no format
		// matched.
		if (StringHelper.isEmpty(pattern)) {
			if ("yyyy-MM-dd HH:mm:ss".equals(format)) {
				pattern = "\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}";
			}

			if ("HH:mm:ss".equals(format)) {
				pattern = "((0[0-9])|(1[0-9])|(2[0-3])):([0-5][0-9]):([0-5][0-9])$";
			}

			if ("HH:mm".equals(format)) {
				pattern = "((0[0-9])|(1[0-9])|(2[0-3])):([0-5][0-9])$";
			}

			if ("HH".equals(format)) {
				pattern = "((0[0-9])|(1[0-9])|(2[0-3]))$";
			}

			if (validationMessage == null || "".equals(validationMessage.trim())) {
				validationMessage = "时间格式：" + format;
			}

		}

		Object valueObj = request.getAttribute(name);
		if (valueObj != null) {
			// A request attribute named after the field overrides value and is converted using the
			// resolved format.
			value = ConvertHelper.convert(valueObj, format);
		}

		if (value == null || "".equals(value.trim())) {
			value = "";
		} else {
			value = value.replaceAll("\"", "&quot;");
		}

		String tempOptionsPart = "";
		// Built only when no options attribute was given. Each part gets a trailing comma and the
		// last one is cut off, so max "10" with blank min and format yields { max:10,
		// format:"HH:mm:ss" } plus the parts' own spaces.
		if (options == null || "".equals(options.trim())) {

			if (maxPart != null && !"".equals(maxPart))
				tempOptionsPart += maxPart + ",";
			if (minPart != null && !"".equals(minPart))
				tempOptionsPart += minPart + ",";
			if (formatPart != null && !"".equals(formatPart))
				tempOptionsPart += formatPart + ",";

			if (tempOptionsPart != null && !"".equals(tempOptionsPart))
				tempOptionsPart = tempOptionsPart.substring(0, tempOptionsPart.length() - 1);

			options = "{ " + tempOptionsPart + " }";
		}
		String fieldCommonAttributes = genFieldCommonAttributes();

		beginField();
		out.println("<input  kendo-time-picker  kendoWidget=\"kendoTimePicker\" ext-kendo-widget "
				+ fieldCommonAttributes + " />");
		endField();

	}

}
