/*
 * Turns the string attributes of a JSP simple tag into markup for a Kendo UI widget bound through
 * AngularJS. genFieldCommonAttributes cleans up the attributes, writes them back into the fields,
 * and joins the name, model binding, ext-init-value, style, required, validationMessage,
 * k-on-change, k-options, placeholder, k-ng-readonly and pattern fragments into one string. Its
 * output varies with the runtime type: a MultiSelectFieldTag gets no required or placeholder, and
 * DateFieldTag, DateTimeFieldTag and TimeFieldTag bind with ng-model instead of k-ng-model.
 * beginField writes a label and an opening div, and endField writes a validation span and the
 * closing div, both using the same non-blank label test.
 */
package com.alrivex.web.tags.base;

import com.alrivex.util.bean.ConvertHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.tags.DateFieldTag;
import com.alrivex.web.tags.DateTimeFieldTag;
import com.alrivex.web.tags.MultiSelectFieldTag;
import com.alrivex.web.tags.TimeFieldTag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * kendo输入框控件基础生成函数类
 *
 */
public class BaseKendoFieldTag extends SimpleTagSupport {
    /**
     * Raw attribute strings from the setters; the generator methods overwrite most of them with
     * trimmed, defaulted or escaped forms.
     */
    protected String name;
    protected String model;
    protected String value;
    protected String style;
    protected String label;
    protected String require;
    protected String onChange;
    protected String pattern;
    protected String validationMessage;
    /**
     * Widget options text, written into k-options after double quotes are escaped.
     */
    protected String options;
    protected String placeholder;
    protected String readonly;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getOnChange() {
        return onChange;
    }

    public void setOnChange(String onChange) {
        this.onChange = onChange;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * 生成字段公共属性
     *
     * @return 字段公共属性，name属性等等
     * @throws JspException name属性为空
     */
    public String genFieldCommonAttributes() throws JspException {
        JspContext ctx = this.getJspContext();
        ctx.getOut();
        // The cast assumes a PageContext. The writer and session are fetched but not kept, and
        // getSession() with no argument creates a session if none exists.
        HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
        request.getSession();
        boolean bRequire;
        String namePart, modelPart, valuePart, stylePart, requirePart, onChangePart, optionsPart, placeholderPart, validationMessagePart,
                readonlyPart, patternPart;
        String modelType;

        //检查require属性
        requirePart = "";
        // A blank require means not required. A case-insensitive true after trimming gives the
        // required attribute, and any other text is stored as false.
        if (require == null || "".equals(require.trim())) {
            require = "";
            bRequire = false;
        } else {
            if ("true".equals(require.trim().toLowerCase())) {
                require = "true";
                bRequire = true;
                requirePart = " required ";
            } else {
                require = "false";
                bRequire = false;
                requirePart = "";
            }
        }

        //MultiSelectField时，require属性强制设为false
        if (this instanceof MultiSelectFieldTag) {
            // This override runs after the normal require handling and wins over it: a
            // MultiSelectFieldTag with require true gets no required attribute and the
            // format-error default message. Because require is rewritten to false, a later
            // beginField shows no asterisk, while a beginField called before this method still
            // sees the original value.
            requirePart = "";
            require = "false";
            bRequire = false;
        }

        //检查validationMessage属性
        validationMessagePart = "";
        // A missing message gets a default chosen by bRequire. A given message is prefixed with
        // the required text when bRequire is set, and the result is stored back into the field.
        if (validationMessage == null || "".equals(validationMessage.trim())) {
            validationMessage = "";
            if (bRequire) validationMessagePart = " validationMessage=\"不可为空\" ";
            else validationMessagePart = " validationMessage=\"格式错误\" ";
        } else {
            if (bRequire) validationMessage = "不可为空," + validationMessage;
            validationMessagePart = " validationMessage=\"" + validationMessage + "\" ";
        }


        //检查options属性
        optionsPart = "";
        if (options == null || "".equals(options.trim())) {
            options = "";
            optionsPart = "";
        } else {
            // Quotes are escaped so the options survive inside the attribute: {text:"a"} gives
            // k-options="{text:&quot;a&quot;}".
            options = options.replaceAll("\"", "&quot;");
            optionsPart = " k-options=\"" + options + "\" ";
        }

        //MultiSelectField不生成placeholder属性
        placeholderPart = "";
        // For a MultiSelectFieldTag, the placeholder field is left untouched and placeholderPart
        // stays empty.
        if (!(this instanceof MultiSelectFieldTag)) {
            //检查placeholder属性
            if (placeholder == null || "".equals(placeholder.trim())) {
                placeholder = "";
                placeholderPart = "";
            } else {
                placeholder = placeholder.replaceAll("\"", "&quot;");
                placeholderPart = " placeholder=\"" + placeholder + "\" ";
            }
        }

        //事件采用kendo框架的k-on-change声明方式
        onChangePart = "";
        if (onChange == null || "".equals(onChange.trim())) {
            onChange = "";
            onChangePart = "";
        } else {
            // The handler is written in the k-on-change form, with quotes escaped.
            onChange = onChange.replaceAll("\"", "&quot;");
            onChangePart = " k-on-change=\"" + onChange + "\" ";
        }

        namePart = "";
        // name is mandatory: a null or blank name throws JspException, although the fields above
        // have already been rewritten.
        if (name == null || "".equals(name.trim()))
            throw new JspException("TextField标签，name属性不可为空。");
        else {
            name = name.replaceAll("\"", "&quot;");
            namePart = " name=\"" + name + "\" ";
        }

        //组装modelPart
        modelPart = "";
        // Kendo widgets bind through k-ng-model; the three date and time tag types switch to
        // ng-model, each through its own separate check.
        modelType = " k-ng-model";
        if (this instanceof DateFieldTag) {
            modelType = " ng-model";
        }
        if (this instanceof DateTimeFieldTag) {
            modelType = " ng-model";
        }
        if (this instanceof TimeFieldTag) {
            modelType = " ng-model";
        }

        // Without a model, the binding falls back to form plus the escaped name: name city on a
        // DateFieldTag gives ng-model="form.city".
        if (model == null || "".equals(model.trim())) {
            model = "";
            modelPart = modelType + "=\"form." + name + "\" ";
        } else {
            modelPart = modelType + "=\"" + model + "\" ";
        }
        stylePart = "";
        if (style == null || "".equals(style.trim())) {
            style = "";
            stylePart = " style=\"width:100%;\" ";
        } else {
            stylePart = " style=\"" + style + "\" ";
        }
        valuePart = "";
        // A request attribute stored under the field name overrides the value attribute. It is
        // converted to a string by ConvertHelper.convert and looked up with the escaped name.
        Object valueObj = request.getAttribute(name);
        if (valueObj != null) {
            value = ConvertHelper.convert(valueObj);
        }
        // Unlike the Angular field, a blank value leaves ext-init-value out entirely.
        if (value == null || "".equals(value.trim())) {
            value = "";
            valuePart = "";
        } else {
            value = value.replaceAll("\"", "&quot;");
            valuePart = " ext-init-value=\"" + value + "\" ";
        }

        readonlyPart = "";
        // Any non-blank readonly, including an expression, is copied untrimmed into k-ng-readonly;
        // all three branches give the same result.
        if (readonly == null || "".equals(readonly.trim())) {
            readonly = "";
            readonlyPart = "";
        } else {
            if ("true".equals(readonly.trim().toLowerCase())) {
                readonlyPart = " k-ng-readonly=\"" + readonly + "\" ";
            } else if ("false".equals(readonly.trim().toLowerCase())) {
                readonlyPart = " k-ng-readonly=\"" + readonly + "\" ";
            } else {
                readonlyPart = " k-ng-readonly=\"" + readonly + "\" ";
            }
        }

        //gen patternPart
        patternPart = "";
        // Written only when StringHelper.isEmpty reports a non-empty pattern, and inserted as
        // given.
        if (!StringHelper.isEmpty(pattern)) {
            patternPart = " pattern =\"" + pattern + "\" ";
        }

        //组装控件属性
        String attributesPart = namePart + modelPart + valuePart + stylePart + requirePart + validationMessagePart
                + onChangePart + optionsPart + placeholderPart + readonlyPart + patternPart;

        // Fragments carry their own spaces, so plain concatenation separates them; k-options comes
        // after the change handler and before placeholder.
        return attributesPart;
    }

    /**
     * 输出Tag头部
     *
     * @throws JspException 标记一般异常
     * @throws IOException  输入输出异常
     */
    public void beginField() throws JspException, IOException {
        // Checks require on its own, so for a MultiSelectFieldTag the asterisk depends on whether
        // genFieldCommonAttributes has already forced require to false.
        JspContext ctx = this.getJspContext();
        JspWriter out = ctx.getOut();

        boolean bRequire, bLabel;
        String labelPart;

        //检查require属性
        if (require == null || "".equals(require.trim())) {
            require = "";
            bRequire = false;
        } else {
            if ("true".equals(require.trim().toLowerCase())) {
                require = "true";
                bRequire = true;
            } else {
                require = "false";
                bRequire = false;
            }
        }


        //生成Label数据
        labelPart = "";
        // A non-blank label is written as is, with a text-danger asterisk span when required.
        if (label == null || "".equals(label.trim())) {
            bLabel = false;
            label = "";
            labelPart = "";
        } else {
            bLabel = true;
            if (!bRequire) {
                labelPart = "<label> " + label + " </label>";
            } else {
                labelPart = "<label> " + label + "<span class=\"text-danger\">*</span></label>";
            }
        }


        //输出Label及外层div
        if (bLabel) {
            // Opens the div that endField closes under the same label test.
            out.println(labelPart);
            out.println("<div>");
        }
    }

    /**
     * 输出Tag尾部
     *
     * @throws JspException 标记一般异常
     * @throws IOException  输入输出异常
     */
    public void endField() throws JspException, IOException {
        JspContext ctx = this.getJspContext();
        JspWriter out = ctx.getOut();
        boolean bLabel;

        //检查label属性
        if (label == null || "".equals(label.trim())) {
            bLabel = false;
        } else {
            bLabel = true;
        }


        //输出校验提示
        String msgPart;
        // The validation span is written for every field. data-for takes name as it now stands:
        // escaped if genFieldCommonAttributes ran, or the text null if name was never set.
        msgPart = " <span class=\"k-invalid-msg\" data-for=\"" + name + "\"></span>";
        out.println(msgPart);

        //关闭外层div
        if (bLabel) out.println("</div>");
    }
}
