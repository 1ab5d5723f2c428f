/*
 * Renders a hidden input marked ext-angular-widget, taking all its other attributes from
 * genFieldCommonAttributes in BaseAngularFieldTag. getSession runs only for its side effect of
 * creating a session when the request has none.
 */
package com.alrivex.web.tags;

import com.alrivex.web.tags.base.BaseAngularFieldTag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class HiddenTag extends BaseAngularFieldTag {
	@Override
	public void doTag() throws JspException, IOException {
		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx)
				.getRequest();
		request.getSession();

		String fieldCommonAttributes = genFieldCommonAttributes();

		out.println("<input type=\"hidden\"  ext-angular-widget "
				+ fieldCommonAttributes + " />");
	}
}
