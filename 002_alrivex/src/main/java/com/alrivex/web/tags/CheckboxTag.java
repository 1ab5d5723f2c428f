/*
 * Renders an AngularJS-bound checkbox inside a switch-styled label. fieldValue picks the pair of
 * values stored for the checked and unchecked states. The model, name, label and readonly fields
 * and genFieldCommonAttributes come from BaseAngularFieldTag.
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

public class CheckboxTag extends BaseAngularFieldTag {
	
	private String fieldValue;

	@Override
	public void doTag() throws JspException, IOException {
		JspContext ctx = getJspContext();
		JspWriter out = ctx.getOut();
		HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx)
				.getRequest();
		// getSession creates a session when the request has none; the returned object is unused.
		request.getSession();

		String trueValue = "";
		String falseValue = "";

		// Supported pairs are "1"/"0", "y"/"n" and "true"/"false". Any other value, including
		// null, is overwritten with "1" and uses "1"/"0".
		if("1".equals(fieldValue)){
			trueValue = "1";
			falseValue = "0";
		}else if("y".equals(fieldValue)){
			trueValue = "y";
			falseValue = "n";
		}else if("true".equals(fieldValue)){
			trueValue = "true";
			falseValue = "false";
		}else{
			fieldValue = "1";
			trueValue = "1";
			falseValue = "0";
		}
		
		String modelPart = "";
		if (model != null && !"".equals(model.trim())) {
			modelPart = model;
		} else {
			model = "";
			// With no model, the tag binds to form.<name>. For example, name "active" gives
			// ng-checked="form.active=='1'".
			modelPart = "form." + name + "";
		}

		String lablePart = "";
		if (!StringHelper.isEmpty(label)) {
			lablePart = label;
			// The label text goes inside the rendered <label>; from here on the label field holds
			// &nbsp;.
			label = "&nbsp;";
		}

		String disabledPart = "";
		// "TRUE" or " true " become ng-disabled="true". Other text, such as vm.locked, is passed
		// through as an Angular expression.
		if (readonly != null && !"".equals(readonly.trim())) {
			if ("true".equals(readonly.trim().toLowerCase())) {
				disabledPart = " ng-disabled=\"true\" ";
			} else if ("false".equals(readonly.trim().toLowerCase())) {
				disabledPart = " ng-disabled=\"false\" ";
			} else {
				disabledPart = " ng-disabled=\"" + readonly + "\" ";
			}
		} else {
			readonly = "";
			disabledPart = "";
		}

		String fieldCommonAttributes = genFieldCommonAttributes();
		out.println("<label class=\"css-input switch switch-sm switch-primary\"><input type=\"checkbox\" ext-angular-widget  " + "ng-checked=\""
				+ modelPart + "=='"+trueValue+"'\" ng-true-value=\"'"+trueValue+"'\" ng-false-value=\"'"+falseValue+"'\" "
				+ fieldCommonAttributes + disabledPart + " /><span></span> "
				+ lablePart + "</label>");
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
}
