/*
 * Renders a kendo-grid element whose initial options are built by KendoGridEditor from queryNo,
 * queryWindow and connectId. Any options value set on the tag is replaced by the generated text
 * before use. A random widget uid ties the element's id to those generated options. The element
 * also gets a k-options name, the escaped options as ext-init-options, a style that defaults to
 * full width, and an optional k-scope-field from model.
 */
package com.alrivex.web.tags;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.string.RandomHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.grideditor.kendo.KendoGridEditor;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class GridEditorTag extends SimpleTagSupport {

	protected String queryNo;
	protected String queryWindow;
	protected String connectId;
	protected String options;
	protected String style;
	protected String model;

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	public String getConnectId() {
		return connectId;
	}

	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}

	@Override
	public void doTag() throws JspException, IOException {
		// A missing or empty connectId defaults to "1" before the options are generated.
		if (StringHelper.isEmpty(this.connectId)) {
			this.connectId = "1";
		}
		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx)
				.getRequest();
		request.getSession();

		// This gives "W_TREEGRID_" plus 12 random characters. The same value is passed to the
		// options builder and written as both id and widget-uid.
		String widgetUid = "W_TREEGRID_" + RandomHelper.generateString(12);

		try {
			this.options = KendoGridEditor.getKendoGridEditor(widgetUid,
					this.queryNo, this.queryWindow, this.connectId);
		} catch (BusinessException e) {
			// Only the message of the BusinessException is kept in the JspException.
			throw new JspException(e.getMessage());
		}

		String optionsPart = "";
		if (options == null || "".equals(options.trim())) {
			options = "";
		}
		// The k-options name is queryNo plus five random characters. It is emitted even when the
		// options are empty.
		optionsPart = " k-options=\"OPT_" + this.queryNo + "_"
				+ RandomHelper.generateString(5) + "\"";
		String extInitOptionPart = "";
		if (options != null && !"".equals(options.trim())) {
			// Quotes become &quot; so the options text stays inside the double-quoted attribute.
			options = this.options.replaceAll("\"", "&quot;");
			extInitOptionPart = "  ext-init-options=\"" + options + "\"";
		} else {
			options = "";
		}

		String stylePart = "";
		if (style != null && !"".equals(style.trim())) {
			stylePart = " style=\"" + style + "\" ";
		} else {
			style = "";
			// Without a style attribute the grid spans the full width.
			stylePart = " style=\"width:100%;\" ";
		}

		String modelPart = "";
		if (model != null && !"".equals(model.trim())) {
			modelPart = " k-scope-field = \"" + model + "\" ";

		} else {
			model = "";
			modelPart = "";
		}

		out.println("<kendo-grid kendoWidget=\"kendoGrid\"   id=\"" + widgetUid
				+ "\"  widget-uid=\"" + widgetUid + "\" ext-kendo-grid   "
				+ modelPart + stylePart + optionsPart + extInitOptionPart
				+ " />");
	}

}
