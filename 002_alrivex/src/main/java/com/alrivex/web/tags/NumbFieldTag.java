/*
 * Renders a Kendo NumericTextBox input from JSP tag attributes. doTag turns max, min, decimals and
 * format into option fragments and joins them into a JavaScript options object when no options
 * attribute was given. It then writes the input between the inherited beginField and endField
 * calls. A missing format is derived from the decimal count, and the normalized values are written
 * back into the attribute fields.
 */
package com.alrivex.web.tags;

import com.alrivex.web.tags.base.BaseKendoFieldTag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

//kendo NumericTextBox
public class NumbFieldTag extends BaseKendoFieldTag {

	private String format;
	// 默认 2 位小数
	private String decimals;
	private String max;
	private String min;

	
	
	
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getDecimals() {
		return decimals;
	}

	public void setDecimals(String decimals) {
		this.decimals = decimals;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}
	
	
	

	@Override
	public void doTag() throws JspException, IOException {

		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
		request.getSession();

		// 处理 max
		String maxPart = "";
		if (max != null && !"".equals(max.trim())) {
			// max must parse as an int, and Integer.valueOf gets the untrimmed text, so "1.5" or "
			// 10" throws NumberFormatException out of doTag. A blank or null value adds no max
			// option.
			maxPart = " max:" + Integer.valueOf(max);
		} else {
			max = "";
			maxPart = "";
		}

		// 处理min
		String minPart = "";
		if (min != null && !"".equals(min.trim())) {
			// Parsed under the same rule as max.
			minPart = " min:" + Integer.valueOf(min);
		} else {
			min = "";
			minPart = "";
		}

		// 处理decimals
		// 最多小数位数
		int iDecimals = 0;
		String decimalsPart = "";
		if (decimals != null && !"".equals(decimals.trim())) {

			decimalsPart = " decimals:" + Integer.valueOf(decimals);

		} else {
			decimals = "2";
			decimalsPart = " decimals: " + 2 + " ";
		}
		// This parse only feeds the generated format below; a non-integer decimals value has
		// already thrown while its option was built.
		iDecimals = Integer.valueOf(decimals);

		String tempDecimalFormat = "";
		// 处理format
		String formatPart = "";
		if (format != null && !"".equals(format.trim())) {
			formatPart = " format:" + "\"" + format + "\" ";
		} else {
			// One 0 is added per decimal place: decimals 3 gives "#,###.000". Decimals 0, or a
			// negative count, leaves the loop empty and gives "#,###" with no decimal point.
			for (int i = 0; i < iDecimals; i++) {
				tempDecimalFormat += "0";
			}
			if (tempDecimalFormat != null && !"".equals(tempDecimalFormat)) {
				format = "#,###." + tempDecimalFormat;
			} else {
				format = "#,###";
			}
			formatPart = " format:" + "\"" + format + "\" ";
		}

		// 处理 options
		String tempOptionsPart = "";
		if (options == null || "".equals(options.trim())) {
			// With max 100, min 0 and no decimals or format, the joined fragments give "{ max:100,
			// min:0, decimals: 2 , format:"#,###.00" }". A supplied options value is kept
			// unchanged.
			if (maxPart != null && !"".equals(maxPart)) {
				tempOptionsPart += maxPart + ",";
			}
			if (minPart != null && !"".equals(minPart)) {
				tempOptionsPart += minPart + ",";
			}
			if (decimalsPart != null && !"".equals(decimalsPart)) {
				tempOptionsPart += decimalsPart + ",";
			}
			if (formatPart != null && !"".equals(formatPart)) {
				tempOptionsPart += formatPart + ",";
			}
			if (tempOptionsPart != null && !"".equals(tempOptionsPart)) {
				tempOptionsPart = tempOptionsPart.substring(0,
						tempOptionsPart.length() - 1);
			}

			options = "{ " + tempOptionsPart + " }";

		}

		// The options are settled before the common attributes are generated and before beginField
		// writes its markup.
		String fieldCommonAttributes = genFieldCommonAttributes();

		// 开始标签
		beginField();

		out.println("<input kendo-numeric-text-box  kendoWidget=\"kendoNumericTextBox\" ext-kendo-widget "
				+ fieldCommonAttributes + " />");

		// 结束标签
		endField();
	}

}
