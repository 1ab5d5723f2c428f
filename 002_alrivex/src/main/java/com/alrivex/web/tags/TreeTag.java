/*
 * Renders a Kendo tree view in the same way TreeGridTag renders a tree list, taking its
 * configuration from KendoTreeView.getKendoTreeView. Blank showType and connectId are given
 * defaults before the call. The generated configuration is escaped into ext-init-options next to a
 * random k-options key, a style and an optional k-scope-field. The options set on the tag are
 * always replaced by the generated configuration.
 */
package com.alrivex.web.tags;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.string.RandomHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.tree.kendo.KendoTreeView;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class TreeTag extends SimpleTagSupport {


	protected String queryNo;
	protected String queryWindow;
	protected String connectId;
	protected String options;
	protected String style;
	protected String model;
	protected String showType;


	// options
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

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getConnectId() {
		return connectId;
	}

	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}

	public void doTag() throws JspException, IOException {
		// Blank showType becomes "0" and blank connectId becomes "1" before both are passed to
		// KendoTreeView.
		if(StringHelper.isEmpty(showType))
			showType = "0";
		if(StringHelper.isEmpty(connectId))
			connectId = "1";
		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
		request.getSession();
		// The id and widget-uid attributes share this prefixed twelve-character random value.
		String widgetUid = "W_TREE_" + RandomHelper.generateString(12);

		// options
		try {
			options = KendoTreeView.getKendoTreeView(widgetUid, queryNo, queryWindow, showType, connectId);
		} catch (BusinessException e) {
			// A BusinessException is reported as a JspException carrying just its message.
			throw new JspException(e.getMessage());
		}

		String optionsPart = "";
		if (options == null || "".equals(options.trim())) {
			options = "";
		}
		// A new five-character random suffix follows queryNo, so the key differs on each render
		// even for the same query.
		optionsPart = " k-options=\"OPT_" + queryNo + "_" + RandomHelper.generateString(5) + "\"";

		String extInitOptionPart = "";
		if (options == null || "".equals(options.trim())) {
			options = "";
		} else {
			// Escaping the double quotes keeps the configuration inside the ext-init-options
			// attribute; a blank configuration omits the attribute.
			options = options.replaceAll("\"", "&quot;");
			extInitOptionPart = "  ext-init-options=\"" + options + "\"";
		}

		// style
		String stylePart = "";
		// A missing style defaults to full width.
		if (style == null || "".equals(style.trim())) {
			style = "";
			stylePart = " style=\"width:100%;\" ";
		} else {
			stylePart = " style=\"" + style + "\" ";
		}

		// model
		String modelPart = "";
		// A model is written as k-scope-field only when it is non-blank.
		if (model == null || "".equals(model.trim())) {
			model = "";
			modelPart = "";
		} else {
			modelPart = " k-scope-field = \"" + model + "\" ";
		}

		out.println("<kendo-tree-view kendoWidget=\"kendoTreeView\" id=\"" + widgetUid + "\"  widget-uid=\"" + widgetUid
				+ "\" ext-kendo-grid   " + modelPart + stylePart + optionsPart + extInitOptionPart + " />");
	}
}
