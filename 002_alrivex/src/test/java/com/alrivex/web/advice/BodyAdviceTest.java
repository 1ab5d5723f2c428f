/*
 * Sends requests through the full MockMvc stack to check body handling. With the crypto flag set
 * in the loaded system configuration, an AES-encrypted login body is accepted, and the answer
 * comes back encrypted with a cryptoFlag header. With the Service-Type: Microservices header,
 * answers are wrapped with success, code and data, and failures carry their text in msg.
 */
package com.alrivex.web.advice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.util.security.AESHelper;
import com.alrivex.web.WebTestSupport;

import org.dom4j.Node;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** CRYPTO/FLAG=true bodies and the Service-Type: Microservices wrapping. */
class BodyAdviceTest extends WebTestSupport {

    @Test
    void withCryptoOnTheBodyIsReadEncryptedAndAnsweredEncrypted() throws Exception {
        Node flag = SystemConfig.getConfigXML().getDocument().selectSingleNode("/CONFIGROOT/CRYPTO/FLAG");
        // Changes the configuration document held in memory; the finally sets it back so later
        // requests in this JVM are not read as encrypted.
        flag.setText("true");
        try {
            MockHttpServletResponse response = mvc.perform(action("/login/login.action?frameControlSubmitFunction=login")
                    .session(newSession()).content(AESHelper.encrypt("{\"userId\":\"admin\",\"password\":\"admin123\"}")))
                    .andReturn().getResponse();

            assertEquals("true", response.getHeader("cryptoFlag"));
            // The body is a JSON string literal; JSON.parse strips the quotes and leaves the
            // cipher text.
            String cipher = (String) JSON.parse(response.getContentAsString());
            assertEquals("系统管理员", JSONObject.parseObject(AESHelper.decrypt(cipher)).getString("userName"));
        } finally {
            flag.setText("false");
        }
    }

    @Test
    void microservicesGetTheResponseFormWrapping() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        JSONObject answer = JSONObject.parseObject(mvc.perform(action("/menulog.action").session(session)
                .header("Service-Type", "Microservices").content("{\"menuNo\":\"\"}"))
                .andReturn().getResponse().getContentAsString());
        assertTrue(answer.getBooleanValue("success"));
        assertEquals(200, answer.getIntValue("code"));
        assertTrue(answer.containsKey("data"));

        JSONObject failure = JSONObject.parseObject(mvc.perform(action("/login/login.action?frameControlSubmitFunction=login")
                .session(newSession()).header("Service-Type", "Microservices").content("{\"userId\":\"admin\",\"password\":\"x\"}"))
                .andReturn().getResponse().getContentAsString());
        // A wrong password still answers through the wrapping, with the error text in msg.
        assertEquals("用户名或密码错误，请重新登录！", failure.getString("msg"));
    }
}
