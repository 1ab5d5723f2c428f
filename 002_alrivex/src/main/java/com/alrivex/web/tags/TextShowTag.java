/*
 * Renders a form field as text, using exactly the same two-way choice and markup as TextFieldTag.
 * Without a mask it assembles an AngularJS-bound k-textbox input from the inherited attributes;
 * with a mask it writes a Kendo masked text box whose other attributes come from
 * genFieldCommonAttributes. Both shapes are written between beginField and endField. Several
 * inherited fields are normalised or escaped in place during doTag.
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

public class TextShowTag extends BaseKendoFieldTag {

    /**
     * When this is empty the plain text input is produced; otherwise it becomes the k-mask
     * expression.
     */
    protected String mask;

    public void doTag() throws JspException, IOException {
        JspContext ctx = getJspContext();
        JspWriter out = ctx.getOut();
        HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
        // Only makes sure a session exists for the request, creating one when needed; the session
        // object itself is not used.
        request.getSession();

        // Default settings for the masked box, applied whenever options is blank.
        if (options == null || "".equals(options.trim())) {
            options = "{ clearPromptChar: true, unmaskOnPost: false}";
        }

        String maskPart = "";
        if(StringHelper.isEmpty(mask)){
            String requirePart = "";
            boolean bRequire = false;
            if (require == null || "".equals(require.trim())) {
                require = "";
                requirePart = "";
                bRequire = false;
            } else {
                // Trimmed, case-insensitive "true" is the only value that sets required; other
                // non-blank text is stored as "false".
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
            String placeholderPart = "";
            if (placeholder == null || "".equals(placeholder.trim())) {
                placeholder = "";
                placeholderPart = "";
            } else {
                // Double quotes are turned into &quot; to keep the HTML attribute intact.
                placeholder = placeholder.replaceAll("\"", "&quot;");
                placeholderPart = " placeholder=\"" + placeholder + "\" ";
            }
            String onChangePart = "";
            if (onChange == null || "".equals(onChange.trim())) {
                onChange = "";
                onChangePart = "";
            } else {
                onChange = onChange.replaceAll("\"", "&quot;");
                onChangePart = " ng-change=\"" + onChange + "\" ";
            }
            String namePart = "";
            // A blank name ends rendering with a JspException, since the name drives the name
            // attribute, the default model and the value lookup.
            if (name == null || "".equals(name.trim())) {
                throw new JspException("TextField标签，name属性不可为空。");
            } else {
                name = name.replaceAll("\"", "&quot;");
                namePart = " name=\"" + name + "\" ";
            }
            String modelPart = "";
            String modelType = " ng-model";
            // With no model, the binding defaults to form plus the escaped name, for example name
            // "code" gives ng-model="form.code".
            if (model == null || "".equals(model.trim())) {
                model = "";
                modelPart = modelType + "=\"form." + name + "\" ";
            } else {
                modelPart = modelType + "=\"" + model + "\" ";
            }
            String stylePart = "";
            if (style == null || "".equals(style.trim())) {
                style = "";
                stylePart = " style=\"width:100%;\" ";
            } else {
                stylePart = " style=\"" + style + "\" ";
            }
            String valuePart = "";
            // A request attribute named after the field overrides the value attribute after
            // ConvertHelper turns it into a string; an empty ext-init-value is written when
            // nothing is found.
            Object valueObj = request.getAttribute(name);
            if (valueObj != null) {
                value = ConvertHelper.convert(valueObj);
            }
            if (value == null || "".equals(value.trim())) {
                value = "";
                valuePart = "";
                valuePart = " ext-init-value=\"" + value + "\" ";
            } else {
                value = value.replaceAll("\"", "&quot;");
                valuePart = " ext-init-value=\"" + value + "\" ";
            }
            String readonlyPart = "";
            if (readonly == null || "".equals(readonly.trim())) {
                readonly = "";
                readonlyPart = "";
            } else {
                if ("true".equals(readonly.trim().toLowerCase())) {
                    readonlyPart = " ng-readonly=\"" + readonly + "\" ";
                } else if ("false".equals(readonly.trim().toLowerCase())) {
                    readonlyPart = " ng-readonly=\"" + readonly + "\" ";
                } else {
                    readonlyPart = " ng-readonly=\"" + readonly + "\" ";
                }
            }
            String patternPart = "";
            // ID18, ID15 and EMAIL are recognised regardless of case and replaced by built-in
            // regexes, each filling in a default message only when validationMessage is blank.
            // Other pattern text passes through as written.
            if (!StringHelper.isEmpty(pattern)) {
                if ("ID18".equals(pattern.toUpperCase())) {
                    pattern = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
                    if (validationMessage == null || "".equals(validationMessage.trim())) {
                        validationMessage = "18位身份证号";
                    }
                }

                if ("ID15".equals(pattern.toUpperCase())) {
                    pattern = "^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$";
                    if (validationMessage == null || "".equals(validationMessage.trim())) {
                        validationMessage = "15位身份证号";
                    }
                }

                if ("EMAIL".equals(pattern.toUpperCase())) {
                    pattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
                    if (validationMessage == null || "".equals(validationMessage.trim())) {
                        validationMessage = "电子邮箱格式错误";
                    }
                }

                patternPart = " pattern =\"" + pattern + "\" ";
            }
            String validationMessagePart = "";
            // A blank message gets one of two fixed texts depending on bRequire; a given message
            // on a required field gets a fixed prefix and a comma in front.
            if (validationMessage == null || "".equals(validationMessage.trim())) {
                validationMessage = "";
                if (bRequire) {
                    validationMessagePart = " validationMessage=\"不可为空\" ";
                } else {
                    validationMessagePart = " validationMessage=\"格式错误\" ";
                }
            } else {
                if (bRequire) {
                    validationMessage = "不可为空," + validationMessage;
                }
                validationMessagePart = " validationMessage=\"" + validationMessage + "\" ";
            }
            // Attributes appear in the input in this order, and each fragment brings its own
            // leading and trailing spaces.
            String attributesPart = namePart + modelPart + valuePart + stylePart + requirePart + validationMessagePart + onChangePart + placeholderPart + readonlyPart+patternPart;
            beginField();
            out.println("<input type=\"text\" class=\"k-textbox\" ext-angular-widget " + attributesPart + "  />");
            endField();
        }else {
            // A mask containing a single quote is treated as a complete expression; any other mask
            // is quoted, so "99/99" becomes k-mask="'99/99'".
            if(mask.indexOf("'")>=0){
                maskPart = " k-mask=\"" +mask+ "\" ";
            }else{
                maskPart = " k-mask=\"'" +mask+ "'\" ";
            }
            String fieldCommonAttributes = genFieldCommonAttributes();
            beginField();
            out.println("<input kendo-masked-text-box    kendoWidget=\"kendoMaskedTextBox\"  ext-kendo-widget "+ maskPart + fieldCommonAttributes+" />");
            endField();
        }
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }




}
