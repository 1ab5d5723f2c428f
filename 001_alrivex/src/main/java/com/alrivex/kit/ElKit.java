/*
 * Evaluates JSP EL text against variables taken from the request, its session and a caller map.
 * Each eval call builds a fresh variable map and overwrites the resolver and mapper fields, then
 * parses with the commons-el parser. Plain text comes back unchanged, and expressions are
 * evaluated and stringified. Any parse or evaluation failure yields an empty string.
 */
package com.alrivex.kit;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;

import org.apache.commons.el.Expression;
import org.apache.commons.el.ExpressionString;
import org.apache.commons.el.parser.ELParser;
import org.apache.commons.el.parser.ParseException;

/**
 * 
 * EL方法封装
 * 
 */
public class ElKit {
    private HttpServletRequest request;
    private FunctionMapper mapper;
    private VariableResolver resolver;

    /**
     * With no request, only the caller-supplied map provides variables.
     */
    public ElKit() {
    }

    public ElKit(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Sources are merged in this order: session attributes, then request attributes, then
     * parameters, then otherMap, and later puts overwrite earlier ones. So if the session holds
     * name="a" and a parameter gives name="b", ${name} resolves to "b". Only the first value of a
     * multi-valued parameter is kept.
     */
    public Map getContextData(Map otherMap) {
        Map map = new HashMap();

        if (request != null) {
            HttpSession session = request.getSession();
            String name = "";

            Enumeration names = request.getSession().getAttributeNames();
            while (names.hasMoreElements()) {
                name = (String) names.nextElement();
                map.put(name, session.getAttribute(name));
            }

            names = request.getAttributeNames();
            while (names.hasMoreElements()) {
                name = (String) names.nextElement();
                map.put(name, request.getAttribute(name));
            }

            names = request.getParameterNames();
            while (names.hasMoreElements()) {
                name = (String) names.nextElement();
                map.put(name, request.getParameter(name));
            }
        }
        map.putAll(otherMap);
        return map;
    }

    public String eval(String input) {
        return this.eval(input, new HashMap());
    }

    public String eval(String input, Map otherMap) {
        Map funcMap = new HashMap();
        final Map map = this.getContextData(otherMap);
        // The mapper resolves functions by local name only, ignoring the prefix.
        mapper = new FunctionMapper() {
            public Method resolveFunction(String prefix, String localName) {
                return (Method) funcMap.get(localName);
            }
        };
        resolver = new VariableResolver() {
            public Object resolveVariable(String name) throws ELException {
                // Unknown variable names resolve to null rather than failing.
                return map.get(name);
            }
        };
        try {
            StringReader rdr = new StringReader(input);
            ELParser parser = new ELParser(rdr);
            // The result is a String for input without ${}, an Expression for a single ${...}, or
            // an ExpressionString for text mixed with expressions.
            Object result = parser.ExpressionString();

            if (result instanceof String) {
                return (String) result;
            } else if (result instanceof Expression) {
                Expression expr = (Expression) result;
                result = expr.evaluate(this.resolver, this.mapper, null);
                // A null evaluation result is returned as null, not as "".
                return result == null ? null : result.toString();
            } else if (result instanceof ExpressionString) {
                ExpressionString expr = (ExpressionString) result;
                result = expr.evaluate(this.resolver, this.mapper, null);
                return result == null ? null : result.toString();
            } else {
                // This exception is caught by the generic handler below, so callers receive ""
                // here too.
                throw new RuntimeException("Incorrect type returned; not String, Expression or ExpressionString");
            }
        } catch (ParseException pe) {
            // Callers cannot tell a parse error from an expression that legitimately evaluates to
            // an empty string.
            return "";
        } catch (Exception ele) {
            return "";
        }
    }

}
