/*
 * Renders a textarea with the k-textbox class, the inherited common attributes and an optional
 * maxLength, between the inherited beginField and endField calls.
 */
package com.alrivex.web.tags;

import com.alrivex.util.string.StringHelper;
import com.alrivex.web.tags.base.BaseAngularFieldTag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class TextAreaTag extends BaseAngularFieldTag {
	/**
	 * Copied verbatim into the maxLength attribute; it is not parsed as a number.
	 */
	protected String maxLength;

	@Override
	public void doTag() throws JspException, IOException {
		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx)
				.getRequest();
		// Creates a session when the request has none; the result is not kept.
		request.getSession();
		String fieldCommonAttributes = genFieldCommonAttributes();

		String maxLengthPart = "";
		// A blank or null value adds no maxLength attribute.
		if (!StringHelper.isEmpty(maxLength)) {
			maxLengthPart = " maxLength =\"" + maxLength + "\" ";
		}

		// 开始标签
		beginField();

		out.println("<textarea class=\"k-textbox\" ext-angular-widget " + fieldCommonAttributes + maxLengthPart + "   >   </textarea>");

		// 结束标签
		endField();

	}
	
	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
}
