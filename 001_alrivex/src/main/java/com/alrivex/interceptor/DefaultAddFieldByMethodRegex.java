/*
 * Fills audit columns on the first argument of any intercepted method whose full signature matches
 * a regex. It handles a Record, an EModel, or a List whose first element is one of those. A
 * missing or non-positive id counts as a create, which sets uuid and the create_* fields; anything
 * else sets the update_* fields. The user comes from the session of the request that
 * RequestInterceptor stored in ThreadLocalKit. With no request, it comes from an "_account" entry
 * on the object, and the fallback is a placeholder user with id 0.
 */
package com.alrivex.interceptor;

import com.alrivex.aop.EInterceptor;
import com.alrivex.core.model.EModel;
import com.alrivex.kit.StrKit;
import com.alrivex.kit.ThreadLocalKit;
import com.alrivex.kit.TimeKit;
import com.alrivex.kit.WebKit;
import com.alrivex.model.SysAccount;
import com.jfinal.aop.Invocation;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 
 * 为匹配正则的方法，设置第一个参数的默认字段值
 * 
 */
public class DefaultAddFieldByMethodRegex implements EInterceptor {

    /**
     * Compiled once in the constructor and only read afterwards.
     */
    private Pattern pattern;

    /**
     * The single-argument form is case-sensitive.
     */
    public DefaultAddFieldByMethodRegex(String regex) {
        this(regex, true);
    }

    public DefaultAddFieldByMethodRegex(String regex, boolean caseSensitive) {
        // A blank regex is rejected here rather than failing later at match time.
        if (StrKit.isBlank(regex)) {
            throw new IllegalArgumentException("regex can not be blank.");
        }
        pattern = caseSensitive ? Pattern.compile(regex) : Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    public void intercept(Invocation inv) {
        // Method.toString() yields the full signature, for example "public void
        // pkg.Svc.save(com.jfinal.plugin.activerecord.Record)", and matches() must cover all of
        // it. So a bare "save" fails, while ".*save.*" succeeds.
        if (pattern.matcher(inv.getMethod().toString()).matches()) {
            // The fields are set before inv.invoke(), so the target method already sees them.
            setAddDefault(inv);
        }
        inv.invoke();
    }

    @SuppressWarnings("unchecked")
    private void setAddDefault(Invocation inv) {
        // Methods without arguments pass through untouched; arguments of other types are ignored.
        if (inv.getArgs().length > 0) {
            // The request is null when no RequestInterceptor ran on this thread; set() then falls
            // back to the object's "_account" entry and loopback IP.
            HttpServletRequest req = ThreadLocalKit.getRequest();

            Object arg0 = inv.getArg(0);
            if (arg0 instanceof Record) {
                set((Record) arg0, req);
            } else if (arg0 instanceof EModel) {
                set((EModel) arg0, req);
            } else if (arg0 instanceof List) {
                List<Object> list = (List<Object>) arg0;
                if (list != null && list.size() > 0) {
                    // Only the first element is inspected, and the whole list is cast to that
                    // element's type.
                    if (list.get(0) instanceof Record) {
                        batchSetRecord((List<Record>) arg0, req);
                    } else if (list.get(0) instanceof EModel) {
                        batchSetModel((List<EModel>) arg0, req);
                    }
                }
            }
        }
    }

    /**
     * 为一组Record对象设置默认值
     * 
     * @param records
     * @param req
     */
    public void batchSetRecord(List<Record> records, HttpServletRequest req) {
        for (Record record : records) {
            set(record, req);
        }
    }

    /**
     * 为Record对象设置默认值
     * 
     * @param record
     * @param req
     */
    public void set(Record record, HttpServletRequest req) {
        // Computed before the create/update decision: an existing uuid is kept, otherwise a new
        // one is generated. It is written only on the create path.
        String uuid = StrKit.defaultString(record.getStr("uuid"), StrKit.getUUID());

        SysAccount user;
        if (req == null) {
            // Without a request, the account must ride on the record itself; removing it keeps
            // "_account" from being treated as a column later.
            user = (SysAccount) record.get("_account");
            // 取出后删除该属性
            record.remove("_account");
        } else {
            user = (SysAccount) req.getSession().getAttribute("_account");
        }
        if (user == null) {
            // 未登录用户，临时构建账号信息
            user = new SysAccount();
            user.set("id", 0);
            // The placeholder name is "sys" followed by today's date in yyyy-MM-dd form.
            user.set("usern", new StringBuilder("sys").append(TimeKit.format(TimeKit.getDate(), "yyyy-MM-dd")).toString());
        }

        Object id = record.get("id");
        // NumberUtils.toInt returns 0 for unparsable text. So null, "0", "-3" and "abc" all take
        // the create path, while "5" takes the update path.
        if (id == null || NumberUtils.toInt(id.toString()) <= 0) {
            // 定义uuid
            record.set("uuid", uuid);

            record.set("create_user_id", user.getId());
            record.set("create_user_name", user.getUsern());
            // Records get a formatted timestamp string. The EModel variant instead passes a Date
            // through setCreateTime and setUpdateTime.
            record.set("create_time", TimeKit.format(TimeKit.getDate(), "yyyy-MM-dd HH:mm:ss"));
            record.set("create_ip", req == null ? "127.0.0.1" : WebKit.getIpAddr(req));
        } else {
            record.set("update_user_id", user.getId());
            record.set("update_user_name", user.getUsern());
            record.set("update_time", TimeKit.format(TimeKit.getDate(), "yyyy-MM-dd HH:mm:ss"));
            record.set("update_ip", req == null ? "127.0.0.1" : WebKit.getIpAddr(req));
        }
    }

    /**
     * 为一组{@link EModel}对象设置默认值
     * 
     * @param models
     * @param req
     */
    public void batchSetModel(List<EModel> models, HttpServletRequest req) {
        for (EModel model : models) {
            set(model, req);
        }
    }

    /**
     * 为{@link EModel}对象设置默认值
     * 
     * @param model
     * @param req
     */
    @SuppressWarnings("serial")
    public void set(EModel model, HttpServletRequest req) {
        String uuid = StrKit.defaultString(model.getStr("uuid"), StrKit.getUUID());

        SysAccount user;
        if (req == null) {
            // Mirrors the Record variant; the anonymous SysAccount subclass below behaves like a
            // plain SysAccount for these set calls.
            user = (SysAccount) model.get("_account");
            // 取出后删除该属性
            model.remove("_account");
        } else {
            // 使用session中的_account对象
            user = (SysAccount) req.getSession().getAttribute("_account");
        }
        if (user == null) {
            // 未登录用户，临时构建账号信息
            user = new SysAccount() {
            };
            user.set("id", 0);
            user.set("usern", new StringBuilder("sys").append(TimeKit.format(TimeKit.getDate(), "yyyy-MM-dd")).toString());
        }

        Object id = model.get("id");
        if (id == null || NumberUtils.toInt(id.toString()) <= 0) {
            // 定义uuid
            model.set("uuid", uuid);

            model.set("create_user_id", user.getId());
            model.set("create_user_name", user.getUsern());
            // Unlike the Record path, the time goes through the model's typed setter as a Date,
            // not a formatted string.
            model.setCreateTime(TimeKit.getDate());
            model.set("create_ip", req == null ? "127.0.0.1" : WebKit.getIpAddr(req));
        } else {
            model.set("update_user_id", user.getId());
            model.set("update_user_name", user.getUsern());
            model.setUpdateTime(TimeKit.getDate());
            model.set("update_ip", req == null ? "127.0.0.1" : WebKit.getIpAddr(req));
        }
    }

}
