/*
 * Receives JMS text messages holding a JSON object and routes each one to a logging service chosen
 * by its "type" field. "ServiceLog", "MenuLog" and "QueryLog" go to the beans named LogServiceBS,
 * LogMenuBS and LogQueryBS, and each service receives the whole parsed object. Any other type
 * value is ignored. The service beans are looked up by name from the Spring context on every
 * message rather than held in fields.
 */
package com.alrivex.module.service.mq.logservice;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.log.logmenu.bs.ILogMenuBS;
import com.alrivex.module.comp.log.logquery.bs.ILogQueryBS;
import com.alrivex.module.comp.log.logservice.bs.ILogServiceBS;
import com.alrivex.util.spring.SpringHelper;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.springframework.stereotype.Component;

@Component("LogServiceListener")
public class LogServiceListener implements MessageListener {

    /**
     * 处理消息
     */
    public void onMessage(Message message) {
        // A non-text message fails the cast, and malformed JSON or a failing service throws. All
        // of these are caught below and printed, and they never reach the JMS caller.
        try {
            TextMessage textMessage = (TextMessage)message;
            String msg = textMessage.getText();
            JSONObject json = JSONObject.parseObject(msg);
            String type = json.getString("type");
            // The three checks are independent, but one type value can match only one of them, so
            // at most one service logs each message.
            if ("ServiceLog".equals(type)) {
                ILogServiceBS logServiceBS = (ILogServiceBS) SpringHelper.getBean("LogServiceBS");
                logServiceBS.log(json);
            }
            if ("MenuLog".equals(type)) {
                ILogMenuBS logMenuBS = (ILogMenuBS) SpringHelper.getBean("LogMenuBS");
                logMenuBS.log(json);
            }
            if ("QueryLog".equals(type)) {
                ILogQueryBS logQueryBS = (ILogQueryBS)SpringHelper.getBean("LogQueryBS");
                logQueryBS.log(json);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
