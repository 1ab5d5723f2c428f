/*
 * Renders a Kendo tree list element whose configuration is produced by
 * KendoTreeGrid.getKendoTreeGrid, called with a generated widget id and the query attributes. The
 * returned configuration is HTML-escaped into ext-init-options, while k-options carries a
 * separately generated key. Style and model become the style and k-scope-field attributes. Any
 * options value set on the tag is overwritten by the generated configuration.
 */
package com.alrivex.web.tags;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.string.RandomHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.treegrid.kendo.KendoTreeGrid;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class TreeGridTag extends SimpleTagSupport {
    protected String queryNo;
    protected String queryWindow;
    protected String connectId;
    protected String options;
    protected String style;
    protected String model;
    protected String showType;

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
        // connectId falls back to "1" when blank; showType is passed on as the page set it, which
        // may be null.
        if(StringHelper.isEmpty(connectId))
            connectId = "1";
        JspContext ctx = getJspContext();
        JspWriter out = ctx.getOut();
        HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
        request.getSession();
        // Twelve random characters form the value used for both the element id and widget-uid.
        String widgetUid = "W_GRID_" + RandomHelper.generateString(12);

        // options
        try {
            options = KendoTreeGrid.getKendoTreeGrid(widgetUid, queryNo, queryWindow,showType,connectId);
        } catch (BusinessException e) {
            // Only the BusinessException's message is kept; the new JspException does not carry
            // the original exception.
            throw new JspException(e.getMessage());
        }

        String optionsPart = "";
        if (options == null || "".equals(options.trim())) {
            options = "";
        }
        // The key joins queryNo with five fresh random characters, so queryNo "Q1" gives OPT_Q1_
        // plus five characters. The key is written even when no configuration came back.
        optionsPart = " k-options=\"OPT_" + queryNo + "_" + RandomHelper.generateString(5) + "\"";

        String extInitOptionPart = "";
        if (options == null || "".equals(options.trim())) {
            options = "";
        } else {
            // Double quotes become &quot; so the configuration fits inside the double-quoted
            // attribute; an empty configuration leaves ext-init-options out.
            options = options.replaceAll("\"", "&quot;");
            extInitOptionPart = "  ext-init-options=\"" + options + "\"";
        }

        // style
        String stylePart = "";
        // With no style, the tree list is given full container width.
        if (style == null || "".equals(style.trim())) {
            style = "";
            stylePart = " style=\"width:100%;\" ";
        } else {
            stylePart = " style=\"" + style + "\" ";
        }

        // model
        String modelPart = "";
        // k-scope-field is written only for a non-blank model.
        if (model == null || "".equals(model.trim())) {
            model = "";
            modelPart = "";
        } else {
            modelPart = " k-scope-field = \"" + model + "\" ";
        }

        out.println("<kendo-tree-list kendoWidget=\"kendoTreeList\"   id=\""+widgetUid+"\"  widget-uid=\""+widgetUid+"\" ext-kendo-grid   " + modelPart + stylePart + optionsPart + extInitOptionPart + " />");
    }
}
