/*
 * Renders a text input for a form field in one of two shapes, chosen by whether a mask is set.
 * With no mask it builds an AngularJS-bound k-textbox input itself: each inherited attribute
 * (name, model, value, require, pattern and the rest) becomes an HTML attribute fragment, and the
 * fragments are joined in a fixed order. With a mask it emits a Kendo masked text box and takes
 * the other attributes from genFieldCommonAttributes. Both outputs are written between beginField
 * and endField. doTag normalises and overwrites several inherited fields as it runs, so after a
 * call they no longer hold what the page set.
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

public class TextFieldTag extends BaseKendoFieldTag {
    /**
     * Mask expression for the masked text box; when it is null or empty, the plain text input is
     * rendered instead.
     */
    protected String mask;

    public void doTag() throws JspException, IOException {
        JspContext ctx = getJspContext();
        JspWriter out = ctx.getOut();
        HttpServletRequest request = (HttpServletRequest) ((PageContext) ctx).getRequest();
        // The returned session is discarded; the call only makes sure the request has a session,
        // creating one if there is none.
        request.getSession();

        // A blank options value is replaced by a default masked-box settings object; the
        // plain-input branch does not write options itself.
        if (options == null || "".equals(options.trim())) {
            options = "{ clearPromptChar: true, unmaskOnPost: false}";
        }

        String maskPart = "";
        if(StringHelper.isEmpty(mask)){
            String requirePart = "";
            boolean bRequire = false;
            // Only a trimmed, case-insensitive "true" makes the field required; any other
            // non-blank value is normalised to "false". bRequire later chooses and prefixes the
            // validation message.
            if (require == null || "".equals(require.trim())) {
                require = "";
                requirePart = "";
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
            String placeholderPart = "";
            if (placeholder == null || "".equals(placeholder.trim())) {
                placeholder = "";
                placeholderPart = "";
            } else {
                // Double quotes become &quot; so the value cannot end the HTML attribute early.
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
            // name is mandatory here because it feeds the name attribute, the default model
            // binding and the request attribute lookup, so a blank name stops rendering with a
            // JspException.
            if (name == null || "".equals(name.trim())) {
                throw new JspException("TextField标签，name属性不可为空。");
            } else {
                name = name.replaceAll("\"", "&quot;");
                namePart = " name=\"" + name + "\" ";
            }
            String modelPart = "";
            String modelType = " ng-model";
            // Without a model, the input binds to a property of form named after the
            // already-escaped name, so name "age" gives ng-model="form.age".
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
            // A request attribute with the field's name takes precedence over the tag's value
            // attribute and is turned into a string by ConvertHelper; with neither present, an
            // empty ext-init-value is still written.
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
            // The keywords ID18, ID15 and EMAIL are matched case-insensitively and replaced by
            // built-in regular expressions, and each sets a default validation message only if
            // none was given. Any other pattern text is written unchanged. Once a keyword has
            // matched, pattern holds a regex, so the later keyword checks cannot match.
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
            // With no message, one of two fixed texts is chosen by bRequire; with a message on a
            // required field, a fixed prefix and a comma go before it, so one message covers both
            // cases.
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
            // The fragment order fixes the attribute order of the emitted input, and each fragment
            // carries its own surrounding spaces.
            String attributesPart = namePart + modelPart + valuePart + stylePart + requirePart + validationMessagePart + onChangePart + placeholderPart + readonlyPart+patternPart;
            beginField();
            out.println("<input type=\"text\" class=\"k-textbox\" ext-angular-widget " + attributesPart + "  />");
            endField();
        }else {

            // A mask that already contains a single quote is used as a ready expression; otherwise
            // it is wrapped in single quotes, so "000-0000" becomes k-mask="'000-0000'".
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
