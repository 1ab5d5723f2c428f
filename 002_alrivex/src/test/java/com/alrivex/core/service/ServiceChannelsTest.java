/*
 * Drives real calls through every service entry point and checks replies, errors, signing,
 * transaction rollback and service logging. Before all tests it swaps the static ServiceConfig for
 * the shipped XML plus four test businesses, binds a transaction manager, and starts an embedded
 * server with the servlets and web-service endpoints. After all tests it stops the server and
 * restores the config. Before each test the cache monitor is stopped and the caches loaded once,
 * so rows a test inserts become visible only after it calls loadCaches again. Each instance draws
 * a tag that keeps inserted ids and texts apart between runs.
 */
package com.alrivex.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.monitor.OCUCacheMonitor;
import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.baseparam.BaseParam;
import com.alrivex.core.service.baseparam.EmptyParam;
import com.alrivex.core.service.servlet.BusinessServlet;
import com.alrivex.core.service.servlet.JsonServlet;
import com.alrivex.core.service.servlet.XmlServlet;
import com.alrivex.core.service.socket.SocketServiceMonitor;
import com.alrivex.core.service.webservice.ABusiness;
import com.alrivex.core.service.webservice.AJsonBusiness;
import com.alrivex.core.service.webservice.AXmlBusiness;
import com.alrivex.core.xml.businessxml.BusinessXML;
import com.alrivex.core.xml.config.serviceconfig.ServiceConfigXML;
import com.alrivex.util.security.RSAHelper;
import com.alrivex.util.socket.SocketHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.util.webservice.WebServiceHelper;
import com.alrivex.web.WebTestSupport;
import com.atomikos.icatch.jta.UserTransactionImp;
import com.sun.xml.ws.transport.http.servlet.WSServlet;
import com.sun.xml.ws.transport.http.servlet.WSServletContextListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.jms.ConnectionFactory;
import javax.sql.DataSource;

import org.eclipse.jetty.plus.jndi.Resource;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jms.core.JmsTemplate;

/**
 * The business services over each channel: JsonServlet, XmlServlet, BusinessServlet and the three
 * JAX-WS endpoints of sun-jaxws.xml in a Jetty on a free port, the socket service on SOCKET/LISTENPORT,
 * and the json_service and xml_service queues of the embedded broker. Each call runs in a transaction of
 * the UserTransaction bound as jetty-env.xml binds it. Next to the shipped BUSINESS entries the
 * ServiceConfig carries the test businesses below (an XML one, an RSA-signed one, one that answers nothing and one that writes).
 */
class ServiceChannelsTest extends WebTestSupport {

    /**
     * JNDI binding of the transaction manager, kept so stop can release it.
     */
    private static Resource userTransaction;
    /**
     * Reflection handle on ServiceConfig's private static configXML field, used both to swap in
     * the test configuration and to restore the original.
     */
    private static Field configField;
    /**
     * The configuration in force before this class ran, put back in stop so later test classes see
     * the shipped services.
     */
    private static Object shippedConfig;
    private static Server server;
    /**
     * Base address of the embedded server ending in a slash; paths such as "JsonServlet" are
     * appended to it directly.
     */
    private static String http;

    /**
     * The first ten hex digits of a random UUID, drawn per test instance and used in inserted ids,
     * so rows from different tests and runs are unlikely to collide.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    /** An XML business: answers 回声:<name> in OUT/echo. */
    public static class EchoXml extends AXmlBusiness {
        @Override
        public void doBusiness(BusinessXML xml) throws BusinessException {
            // Reads the name input and writes the echo output of the same message.
            xml.setOutObject("echo", "回声:" + xml.getInString("name"));
        }
    }

    /** A business of the signed channels (BusinessServlet, BusinessService.WebService). */
    public static class Signed extends ABusiness<EmptyParam> {
        @Override
        public BaseParam doBusiness(EmptyParam param) {
            // Returns an empty result, so the reply depends only on the channel's signature and
            // permission checks.
            return new EmptyParam();
        }
    }

    /** A JSON business that answers nothing. */
    public static class Silent extends AJsonBusiness {
        @Override
        public JSONObject doBusiness(JSONObject json) {
            // Returning null lets the test check that the servlet still answers, with a business
            // id.
            return null;
        }
    }

    /** Writes a SYS_COMMENT row in the call's transaction, then sleeps or fails as asked. */
    public static class Writer extends AJsonBusiness {
        @Override
        public JSONObject doBusiness(JSONObject json) throws BusinessException {
            // The insert goes through the application's data source, so whether the row survives
            // depends on how the channel ends the call's transaction.
            try (Connection c = ((DataSource) SpringHelper.getBean("dataSource")).getConnection();
                 PreparedStatement ps = c.prepareStatement("insert into sys_comment (COMMENTID) values (?)")) {
                ps.setString(1, json.getString("rowId"));
                ps.executeUpdate();
                // getLongValue gives 0 when sleep is absent, so the call returns at once; the
                // delay comes after the insert, so a timeout falls on an uncommitted write.
                Thread.sleep(json.getLongValue("sleep"));
            } catch (Exception e) {
                throw new BusinessException(e);
            }
            // The failure is thrown after the insert has succeeded, so only a rollback keeps the
            // row out of the table.
            if (json.containsKey("fail")) {
                throw new BusinessException("写入失败：" + json.getString("fail"));
            }
            // Echoes the request back as the reply.
            return json;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        userTransaction = new Resource("javax.transaction.UserTransaction", new UserTransactionImp());
        configField = ServiceConfig.class.getDeclaredField("configXML");
        configField.setAccessible(true);
        // Saved before the swap, so stop can restore it.
        shippedConfig = ServiceConfig.getConfigXML();
        String shipped;
        // Reads the shipped file from the classpath; a copy is parsed with the test businesses
        // appended just before the closing root tag.
        try (InputStream in = ServiceConfig.class.getResourceAsStream("/config/service/ServiceConfig.xml")) {
            shipped = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String name = ServiceChannelsTest.class.getName();
        // TSVWriter gets a timeout of 1, which the 2.5 s sleep in the rollback test exceeds; the
        // other test businesses get 60.
        configField.set(null, new ServiceConfigXML(shipped.replace("</CONFIGROOT>",
                "<BUSINESS id=\"TSVXml\" class=\"" + name + "$EchoXml\" name=\"回声\" timeout=\"60\" log=\"true\" logmsg=\"true\"/>"
                + "<BUSINESS id=\"TSVSigned\" class=\"" + name + "$Signed\" name=\"签名\" timeout=\"60\" log=\"true\" logmsg=\"true\"/>"
                + "<BUSINESS id=\"TSVWriter\" class=\"" + name + "$Writer\" name=\"写入\" timeout=\"1\" log=\"true\" logmsg=\"true\"/>"
                + "<BUSINESS id=\"TSVSilent\" class=\"" + name + "$Silent\" name=\"无返回\" timeout=\"60\" log=\"true\" logmsg=\"true\"/>"
                + "</CONFIGROOT>")));

        // the servlets as their @WebServlet names them, the endpoints as jaxws-rt's initializer joins sun-jaxws.xml
        ServletContextHandler context = new ServletContextHandler();
        // The resource base points the context at the source webapp folder, so the web-service
        // listener can read the endpoint descriptor under WEB-INF.
        context.setResourceBase("src/main/webapp");
        context.addServlet(JsonServlet.class, "/JsonServlet");
        context.addServlet(XmlServlet.class, "/XmlServlet");
        context.addServlet(BusinessServlet.class, "/BusinessServlet");
        context.addEventListener(new WSServletContextListener());
        // The three mappings carry the .WebService suffix that the webService calls below use in
        // their paths.
        for (String endpoint : new String[] {"JsonService", "XmlService", "BusinessService"}) {
            context.addServlet(WSServlet.class, "/" + endpoint + ".WebService");
        }
        server = new Server();
        // No port is set, so the connector takes a free one; getLocalPort can read it only after
        // start.
        ServerConnector connector = new ServerConnector(server);
        // Binding to localhost keeps the server off other network interfaces.
        connector.setHost("localhost");
        server.addConnector(connector);
        server.setHandler(context);
        server.start();
        http = "http://localhost:" + connector.getLocalPort() + "/";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        configField.set(null, shippedConfig);
        userTransaction.release();
    }

    /**
     * The organisation and user caches, loaded as StartServlet's OCUCacheMonitor loads them. The monitor's
     * own reload, 6 s after it starts, empties the maps that the calls read meanwhile: it is stopped first.
     */
    @BeforeEach
    void loadCaches() throws InterruptedException {
        OCUCacheMonitor monitor = OCUCacheMonitor.getOCUCacheMonitor();
        monitor.stopThread();
        // interrupt cuts short any sleep or wait the thread is in, so join need not wait out the
        // monitor's delay before the manual load.
        monitor.interrupt();
        monitor.join();
        // Loads both caches once in the test thread; tests that insert rows call loadCaches again
        // afterwards.
        monitor.loadOCUCache();
    }

    /**
     * Posts a UTF-8 body to a path on the server and returns the reply body; signInfo is sent as a
     * request header only when given.
     */
    private static String post(String path, String body, String signInfo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(http + path).openConnection();
        c.setDoOutput(true);
        if (signInfo != null) {
            c.setRequestProperty("signInfo", signInfo);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so every path tested here must answer
        // with success and carry its errors in the body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Calls JsonServlet and asserts that the reply's error field is "0", reporting errorMsg if
     * not; tests that expect a failure call post directly.
     */
    private static JSONObject json(String body) throws Exception {
        JSONObject reply = JSONObject.parseObject(post("JsonServlet", body, null));
        assertEquals("0", reply.getString("error"), reply.getString("errorMsg"));
        return reply;
    }

    private static String webService(String service, Map<String, Object> params) throws Exception {
        // Invokes the doBusiness operation of the named endpoint, with the service namespace given
        // explicitly.
        return WebServiceHelper.callWebService(http + service, "http://www.eframe.org/", "doBusiness", params);
    }

    /**
     * Builds a full request message: the head carries the business number and the method, and the
     * body carries the given IN content and an empty OUT.
     */
    private static String xmlMessage(String businessNo, String method, String in) {
        return "<BUSINESS><HEAD><VERSION>1.0</VERSION><SYSTEM/><ROUTER/><BUSINESSNO>" + businessNo
                + "</BUSINESSNO><METHOD>" + method + "</METHOD><BUSINESSID/><ERRORFLG>0</ERRORFLG><ERRORMSG/></HEAD>"
                + "<BODY><IN>" + in + "</IN><OUT/></BODY></BUSINESS>";
    }

    private static String signature(String message, String privateKey) {
        // Signs the MD5 digest of the message, not the message itself: MD5Encoder gives the digest
        // as Base64, decryptBASE64 turns it back into its 16 bytes, and sign then applies
        // MD5withRSA to those bytes.
        return RSAHelper.sign(RSAHelper.decryptBASE64(StringHelper.MD5Encoder(message, "UTF-8")), privateKey);
    }

    /** Polls the service log that LogServiceListener writes from the log queue. */
    private static int serviceLogs(String sql, Object... params) throws Exception {
        // Polls up to 100 times at 100 ms, about 10 s in all, because the log row appears after
        // the call has returned; 0 means it never appeared.
        for (int i = 0; i < 100; i++) {
            int n = count(sql, params);
            if (n > 0) {
                return n;
            }
            Thread.sleep(100);
        }
        return 0;
    }

    @Test
    void jsonServletServesEachBusinessService() throws Exception {
        String a = "A" + tag, b = "B" + tag, user = "U" + tag;
        // Organization a goes under ORG001 and b under a; the user belongs to b, which is also the
        // user's main organization in the list.
        execute("insert into SYS_ORGANIZATION_CFG (ORGID,ORGNAME,ORGNO,SUPORGID,VALID,USERORDER) values (?,?,?,'ORG001','1',1),(?,?,?,?,'1',2)",
                a, "分部" + tag, a, b, "科室" + tag, b, a);
        execute("insert into SYS_USER_SERVICE (USERID,USERNAME,PROGRAMNO,PASSWORD,ISCANCEL,ISADMIN,DEPARTMENT) values (?,?,'ALRIVEX','x','0','0',?)",
                user, "科员" + tag, b);
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID,ISMAINORG,ORGID,USERID) values (?,'1',?,?)", "L" + tag, b, user);
        // Reload, so the cache-backed services see the new rows.
        loadCaches();

        // Template: org id, method, then optional extra JSON members that start with a comma.
        String org = "{\"businessNo\":\"OrgManageService\",\"orgId\":\"%s\",\"method\":\"%s\"%s}";
        assertEquals("分部" + tag, json(String.format(org, a, "loadOrg", "")).getJSONObject("org").getString("orgName"));
        assertTrue(json(String.format(org, a, "loadAllOrgList", "")).getString("orgTree").contains(b));
        // includeSelf false leaves only the child b under a.
        JSONArray sub = json(String.format(org, a, "loadSubOrgList", ",\"includeSelf\":\"false\"")).getJSONArray("subOrg");
        assertEquals(1, sub.size());
        assertEquals(b, sub.getJSONObject(0).getString("orgId"));
        String sup = json(String.format(org, b, "loadSuperOrgList", "")).getString("supOrg");
        // The superior list of b must reach both a and the top organization.
        assertTrue(sup.contains(a) && sup.contains("ORG001"), sup);
        // The user linked only to b is listed for a, so the lookup also covers lower
        // organizations.
        assertEquals(user, json(String.format(org, a, "loadUserListByOrgId", "")).getJSONArray("userList").getJSONObject(0).getString("userId"));

        String users = "{\"businessNo\":\"UserManageService\",\"userId\":\"" + user + "\",\"method\":\"%s\"}";
        assertEquals("科员" + tag, json(String.format(users, "loadUser")).getJSONObject("user").getString("userName"));
        assertEquals(b, json(String.format(users, "loadOrgListByUserId")).getJSONArray("orgList").getJSONObject(0).getString("orgId"));
        // The issued SSO token must be stored as exactly one row for this user.
        String token = json(String.format(users, "getUserSsoToken")).getString("tokenId");
        assertEquals(1, count("select count(*) from SYS_USER_SSO where SSOID=? and USERID=?", token, user));

        assertTrue(json("{\"businessNo\":\"MenuManageService\",\"method\":\"loadMeunList\",\"programNo\":\"ALRIVEX\"}")
                .getString("menuList").contains("\"menuNo\":\"SYS_USER\""));
        assertTrue(json("{\"businessNo\":\"MenuManageService\",\"method\":\"loadUserMenuList\",\"programNo\":\"ALRIVEX\",\"userId\":\"admin\"}")
                .getString("menuList").contains("\"menuNo\":\"SYS_USER\""));
        // The new user, who has no granted menus, gets an empty list, while admin gets SYS_USER.
        assertEquals("[]", json("{\"businessNo\":\"MenuManageService\",\"method\":\"loadUserMenuList\",\"programNo\":\"ALRIVEX\",\"userId\":\"" + user + "\"}")
                .getString("menuList"));

        // Template: method, compareType, then a scope limited to org b; the new user holds no
        // grants, so each check below must return false.
        String auth = "{\"businessNo\":\"AuthManageService\",\"userId\":\"" + user + "\",\"method\":\"%s\",\"programNo\":\"ALRIVEX\","
                + "\"moduleNo\":\"ORG\",\"actionNo\":\"query\",\"compareType\":\"%s\",\"scope\":{\"ORG\":[\"" + b + "\"]}}";
        assertTrue(json(String.format(auth, "loadProgramList", "")).getString("programList").contains("\"programNo\":\"ALRIVEX\""));
        assertTrue(json("{\"businessNo\":\"AuthManageService\",\"method\":\"loadUserProgramList\",\"userId\":\"admin\"}")
                .getString("programList").contains("\"programNo\":\"ALRIVEX\""));
        assertEquals(false, json(String.format(auth, "loadAuthScope", "")).getJSONObject("authScope").getBoolean("hasAuth"));
        assertEquals(false, json(String.format(auth, "checkAuthScope", "1")).getBoolean("hasAuth"));
        // compareType here is a JSON array embedded in a string, so its quotes are escaped twice:
        // once for Java and once for JSON.
        assertEquals(false, json(String.format(auth, "checkAuthScopeSTD", "[{\\\"coordinateNo\\\":\\\"ORG\\\"}]")).getBoolean("hasAuth"));
    }

    @Test
    void xmlServletDispatchesBusinessXmlToAnXmlBusiness() throws Exception {
        BusinessXML reply = new BusinessXML(post("XmlServlet", xmlMessage("TSVXml", "", "<name>张" + tag + "</name>"), null));
        assertEquals("0", reply.getDocument().selectSingleNode("/BUSINESS/HEAD/ERRORFLG").getText());
        assertEquals("回声:张" + tag, reply.getOutString("echo"));
        // The server generates the business id of a new request; 32 characters matches a UUID
        // without dashes.
        assertEquals(32, reply.getBusinessId().length());
        // a method named in the head is called by name
        assertEquals("回声:李", new BusinessXML(post("XmlServlet", xmlMessage("TSVXml", "doBusiness", "<name>李</name>"), null)).getOutString("echo"));
        // a JSON business cannot take BusinessXML: the error comes back in the head
        BusinessXML wrong = new BusinessXML(post("XmlServlet", xmlMessage("OrgManageService", "loadOrg", ""), null));
        assertEquals("-1", wrong.getDocument().selectSingleNode("/BUSINESS/HEAD/ERRORFLG").getText());
        // An empty body still gets a BusinessXML reply, with the error in its head.
        BusinessXML empty = new BusinessXML(post("XmlServlet", "", null));
        assertEquals("服务调用错误，入参不可为空。", empty.getDocument().selectSingleNode("/BUSINESS/HEAD/ERRORMSG").getText());
    }

    @Test
    void xmlReplyCarriesOnlyItsOwnBusinessId() throws Exception {
        // The caller's own 10-character id goes into the head; the reply must still carry a
        // 32-character id, so the supplied id is not echoed back.
        String message = xmlMessage("TSVXml", "", "<name>孙</name>").replace("<BUSINESSID/>", "<BUSINESSID>" + tag + "</BUSINESSID>");
        String id = new BusinessXML(post("XmlServlet", message, null)).getBusinessId();
        assertEquals(32, id.length(), id);
    }

    @Test
    void jsonServletAnswersABusinessThatReturnsNothing() throws Exception {
        // A null result still yields a JSON reply with error 0 and a 32-character business id.
        assertEquals(32, json("{\"businessNo\":\"TSVSilent\"}").getString("businessId").length());
    }

    @Test
    void signedChannelsPassAGoodSignatureAndRefuseABadOne() throws Exception {
        // A new 1024-bit key pair per run; its public key is stored for both users, so only the
        // service assignment tells them apart.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String privateKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        String caller = "S" + tag, stranger = "X" + tag;
        for (String user : new String[] {caller, stranger}) {
            execute("insert into SYS_USER_SERVICE (USERID,USERNAME,PROGRAMNO,PASSWORD,ISCANCEL,ISADMIN,CA) values (?,?,'ALRIVEX','x','0','0',?)",
                    user, "外部系统", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        }
        // Registers TSVSigned for the program and assigns it to the caller only, by user id with
        // key type 1.
        execute("insert into SYS_SERVICE_CFG (BUSINESSCFGID,BUSINESSNO,PROGRAMNO) values (?,'TSVSigned','ALRIVEX')", "C" + tag);
        execute("insert into SYS_SERVICE_ASSIGN (SERVICEASSIGNID,BUSINESSCFGID,KEYNO,KEYTYPE) values (?,?,?,'1')", "A" + tag, "C" + tag, caller);

        String json = "{\"head\":{\"businessNo\":\"TSVSigned\",\"method\":\"\",\"userId\":\"" + caller + "\"},\"data\":{}}";
        JSONObject head = JSONObject.parseObject(post("BusinessServlet", json, signature(json, privateKey))).getJSONObject("head");
        assertEquals("0", head.getString("errorFlag"), head.getString("errorMsg"));
        // Signing the body plus one space gives a different digest, so verification fails.
        head = JSONObject.parseObject(post("BusinessServlet", json, signature(json + " ", privateKey))).getJSONObject("head");
        assertEquals("数据签名不通过！", head.getString("errorMsg"));
        String other = json.replace(caller, stranger);
        // A correct signature from an unassigned user is refused for lack of permission, not for
        // its signature.
        head = JSONObject.parseObject(post("BusinessServlet", other, signature(other, privateKey))).getJSONObject("head");
        assertEquals("服务调用错误，当前调用人" + stranger + "无操作权限。", head.getString("errorMsg"));
        head = JSONObject.parseObject(post("BusinessServlet", json, null)).getJSONObject("head");
        assertEquals("未进行数据签名！", head.getString("errorMsg"));
        String method = json.replace("\"method\":\"\"", "\"method\":\"doBusiness\"");
        // Naming doBusiness in the head is refused on this channel, unlike on the XML channel.
        head = JSONObject.parseObject(post("BusinessServlet", method, signature(method, privateKey))).getJSONObject("head");
        assertEquals("传入的方法不在此接口下！", head.getString("errorMsg"));

        // the web service takes the XML form of the same message, the signature as a second parameter
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><param><head><businessNo>TSVSigned</businessNo><method></method>"
                + "<userId>" + caller + "</userId><operateUserId/><operateUserName/><operateType/></head><data/></param>";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("message", xml);
        // The signature is computed over the XML text itself, not over the JSON form.
        params.put("signInfo", signature(xml, privateKey));
        String reply = webService("BusinessService.WebService", params);
        assertTrue(reply.contains("<errorFlag>0</errorFlag>"), reply);
        // Reusing the JSON body's signature for the XML message must fail verification.
        params.put("signInfo", signature(json, privateKey));
        assertTrue(webService("BusinessService.WebService", params).contains("数据签名不通过！"));
    }

    @Test
    void webServicesAnswerJsonAndBusinessXml() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        // ORG001 is an existing organization whose name must come back as 总部.
        params.put("message", "{\"businessNo\":\"OrgManageService\",\"method\":\"loadOrg\",\"orgId\":\"ORG001\"}");
        JSONObject reply = JSONObject.parseObject(webService("JsonService.WebService", params));
        assertEquals("0", reply.getString("error"));
        assertEquals("总部", reply.getJSONObject("org").getString("orgName"));
        params.put("message", xmlMessage("TSVXml", "", "<name>王" + tag + "</name>"));
        // The XML endpoint returns a BusinessXML document that parses the same way as the
        // servlet's reply.
        assertEquals("回声:王" + tag, new BusinessXML(webService("XmlService.WebService", params)).getOutString("echo"));
    }

    @Test
    void socketServiceAnswersEachFrame() throws Exception {
        // getInstance is called for its side effect of creating the socket monitor; the port may
        // open later, hence the retries below.
        SocketServiceMonitor.getInstance();
        int port = SystemConfig.getConfigXML().getSocketListenPort();
        int headSize = SystemConfig.getConfigXML().getSocketHeadSize();
        String reply = null;
        // Retries up to 50 times at 200 ms, about 10 s, while sending throws BusinessException.
        for (int i = 0; i < 50 && reply == null; i++) {
            try {
                // The head size must match the server's socket configuration, because the frame
                // layout depends on it.
                reply = SocketHelper.sendMsg("127.0.0.1", port, "{\"businessNo\":\"OrgManageService\",\"method\":\"loadOrg\",\"orgId\":\"ORG001\"}", headSize, 10);
            } catch (BusinessException e) {
                Thread.sleep(200); // the monitor opens the port a second after it starts
            }
        }
        assertEquals("总部", JSONObject.parseObject(reply).getJSONObject("org").getString("orgName"));
        BusinessXML xml = new BusinessXML(SocketHelper.sendMsg("127.0.0.1", port, xmlMessage("TSVXml", "", "<name>赵" + tag + "</name>"), headSize, 10));
        assertEquals("回声:赵" + tag, xml.getOutString("echo"));
        // every handler thread answers an unknown business with its error, also before any call succeeded on it
        for (int i = 0; i < 2 * SystemConfig.getConfigXML().getSocketPoolSize(); i++) {
            JSONObject error = JSONObject.parseObject(SocketHelper.sendMsg("127.0.0.1", port, "{\"businessNo\":\"No" + tag + "\"}", headSize, 10));
            assertEquals("服务〖No" + tag + "〗没有配置！", error.getString("errorMsg"));
        }
    }

    @Test
    void queuesDispatchJsonAndXmlMessages() throws Exception {
        // Takes the connection factory from the parent application context rather than from the
        // web context.
        JmsTemplate jms = new JmsTemplate((ConnectionFactory) wac.getParent().getBean("jmsConnectionFactory"));
        // The tag in an extra mark member makes this request's log row findable.
        jms.send("json_service", s -> s.createTextMessage("{\"businessNo\":\"OrgManageService\",\"method\":\"loadOrg\",\"orgId\":\"ORG001\",\"mark\":\"" + tag + "\"}"));
        jms.send("xml_service", s -> s.createTextMessage(xmlMessage("TSVXml", "", "<name>" + tag + "</name>")));
        // Exactly one success log row must appear for each queued message; nothing is read back
        // from a queue, so the log rows are the only evidence of the reply.
        assertEquals(1, serviceLogs("select count(*) from LOG_SERVICE_CFG where BUSINESSNO='OrgManageService' and ERRORFLAG='0'"
                + " and REQUESTMSG like ? and RESPONSEMSG like '%总部%'", "%" + tag + "%"));
        assertEquals(1, serviceLogs("select count(*) from LOG_SERVICE_CFG where BUSINESSNO='TSVXml' and ERRORFLAG='0'"
                + " and RESPONSEMSG like ?", "%回声:" + tag + "%"));
    }

    @Test
    void aFailingCallIsRolledBackAndLoggedWithItsError() throws Exception {
        String kept = "K" + tag, failed = "F" + tag, late = "T" + tag;
        // This call succeeds and commits, giving the row that must stay.
        json("{\"businessNo\":\"TSVWriter\",\"rowId\":\"" + kept + "\"}");
        // Calls post directly, since an error reply is expected here.
        JSONObject reply = JSONObject.parseObject(post("JsonServlet", "{\"businessNo\":\"TSVWriter\",\"rowId\":\"" + failed + "\",\"fail\":\"" + tag + "\"}", null));
        assertEquals("-1", reply.getString("error"));
        assertEquals("写入失败：" + tag, reply.getString("errorMsg"));
        // the business timeout is in seconds: 1 s passes before this call ends, so it is rolled back
        assertEquals("-1", JSONObject.parseObject(post("JsonServlet", "{\"businessNo\":\"TSVWriter\",\"rowId\":\"" + late + "\",\"sleep\":2500}", null)).getString("error"));
        // The kept row is present while the failed and late rows are both absent: each of those
        // calls was rolled back.
        assertEquals(1, count("select count(*) from sys_comment where COMMENTID=?", kept));
        assertEquals(0, count("select count(*) from sys_comment where COMMENTID in (?,?)", failed, late));
        // The failed call must be logged with its error message and its request body.
        assertEquals(1, serviceLogs("select count(*) from LOG_SERVICE_CFG where BUSINESSNO='TSVWriter' and ERRORFLAG='-1'"
                + " and ERRORMESSAGE=? and REQUESTMSG like ?", "写入失败：" + tag, "%" + failed + "%"));

        // An unconfigured business number is answered with an error in the body, not with an HTTP
        // failure.
        JSONObject unknown = JSONObject.parseObject(post("JsonServlet", "{\"businessNo\":\"No" + tag + "\"}", null));
        assertEquals("-1", unknown.getString("error"));
        assertEquals("服务〖No" + tag + "〗没有配置！", unknown.getString("errorMsg"));
    }
}
