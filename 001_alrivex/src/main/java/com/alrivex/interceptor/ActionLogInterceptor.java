/*
 * Writes one operation-log entry per action call on an EController, before the action runs. The
 * operator comes from the "_account" session attribute, and the request supplies the IP, the "_id"
 * parameter and the JSON-serialized search info. The module name comes from the class-level Action
 * annotation. The operation name comes from the method's ActionMethod annotation, or from a
 * same-named method on IController. The filled SysLog is queued with ThreadKit.
 */
package com.alrivex.interceptor;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.annotation.Action;
import com.alrivex.annotation.ActionMethod;
import com.alrivex.aop.EInterceptor;
import com.alrivex.core.control.EController;
import com.alrivex.core.control.IController;
import com.alrivex.core.thread.ThreadKit;
import com.alrivex.kit.TimeKit;
import com.alrivex.kit.WebKit;
import com.alrivex.model.SysAccount;
import com.alrivex.model.SysLog;
import com.jfinal.aop.Invocation;

import java.lang.reflect.Method;

/**
 * 
 * 根据Action注解记录操作日志，交由ThreadKit处理
 * 
 */
public class ActionLogInterceptor implements EInterceptor {

    /**
     * Logging happens before inv.invoke(), so an entry is queued even when the action later
     * throws.
     */
    public void intercept(Invocation inv) {
        log(inv);
        inv.invoke();
    }

    private void log(Invocation inv) {
        String actionKey = inv.getActionKey();

        // Only EController exposes getSearchInfo and the session helpers used below; other
        // controllers are not logged at all.
        if (inv.getController() instanceof EController) {
            EController c = (EController) inv.getController();

            SysAccount account = c.getSessionAttr("_account");
            // An empty placeholder account lets the id and name setters below run for visitors who
            // are not logged in.
            if (account == null) {
                account = new SysAccount();
            }

            SysLog log = new SysLog();
            log.setOperatorUserId(account.getId());
            log.setOperatorUserName(account.getUsern());
            log.setOperatorTime(TimeKit.getDate());
            log.setOperatorIp(WebKit.getIpAddr(c.getRequest()));
            log.setOperatorMenuId(c.getParaToInt("_id"));
            log.setOperatorUrl(actionKey);
            log.setOperatorMethod(inv.getMethodName());
            log.setParam(JSONObject.toJSONString(c.getSearchInfo("page", "rows")));
            // The account travels with the log model under "_account", where
            // DefaultAddFieldByMethodRegex reads it back and removes it when no request is
            // available.
            log.put("_account", account);

            // 获取注解
            Method method = inv.getMethod();
            Action action = method.getDeclaringClass().getAnnotation(Action.class);
            if (action != null) {
                log.setModule(action.value());
            }

            ActionMethod actionMethod = method.getAnnotation(ActionMethod.class);
            if (actionMethod == null) {
                try {
                    // getDeclaredMethod with only a name finds just a parameterless method on
                    // IController. If there is none, the exception is swallowed and the operator
                    // stays unset.
                    Method iMethod = IController.class.getDeclaredMethod(inv.getMethodName());
                    ActionMethod iActionMethod = iMethod.getAnnotation(ActionMethod.class);
                    if (iActionMethod != null) {
                        log.setOperator(iActionMethod.value());
                    }
                } catch (NoSuchMethodException | SecurityException e) {
                    // ignore
                }
            } else {
                log.setOperator(actionMethod.value());
            }

            // 交由ThreadKit处理
            ThreadKit.use().add(log);
        }
    }

}
