// Stand-in for WeChat's official-account API servers (access token, OAuth2 authorize and code exchange).
package com.alrivex.stubs.weixin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for WeChat's official-account API servers (the WEIXIN.*.URL entries of
 * config/weixin/weixin.properties) on the loopback interface, for the calls 002 makes:
 * <ul>
 * <li>GET /cgi-bin/token?grant_type=client_credential&amp;appid=&amp;secret= : a new access token
 * (WeixinBO.saveWeixinAccessToken).</li>
 * <li>GET /connect/oauth2/authorize?appid=&amp;redirect_uri=&amp;response_type=code&amp;scope=&amp;state= :
 * the browser page WeChatFilter redirects to; answers with a redirect to redirect_uri carrying a
 * new code and the state.</li>
 * <li>GET /sns/oauth2/access_token?appid=&amp;secret=&amp;code=&amp;grant_type=authorization_code : the
 * openid the code was issued for (WeChatFilter).</li>
 * </ul>
 * Tokens and codes are random. The user behind a browser is a random id kept in a cookie, and the
 * openid is derived from it and the appid, so it stays the same per browser and app. A code is
 * bound to its appid, valid once and for five minutes. Errors come back as WeChat does it: HTTP 200
 * with {"errcode":...,"errmsg":"..."}.
 * <p>
 * Start: {@code java -cp stubs/target/classes com.alrivex.stubs.weixin.WeixinApiServer [port]}
 * (port 18080 by default).
 */
public class WeixinApiServer {

    private static final int DEFAULT_PORT = 18080;
    private static final int EXPIRES_IN = 7200;
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final String USER_COOKIE = "wxuser";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** code -> what it was issued for */
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();

    private static final class Grant {
        final String appId;
        final String openId;
        final String scope;
        final long expiresAt;

        Grant(String appId, String openId, String scope, long expiresAt) {
            this.appId = appId;
            this.openId = openId;
            this.scope = scope;
            this.expiresAt = expiresAt;
        }
    }

    public WeixinApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cgi-bin/token", exchange -> handle(exchange, "/cgi-bin/token", this::token));
        server.createContext("/connect/oauth2/authorize",
                exchange -> handle(exchange, "/connect/oauth2/authorize", this::authorize));
        server.createContext("/sns/oauth2/access_token",
                exchange -> handle(exchange, "/sns/oauth2/access_token", this::oauthAccessToken));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** the port listened on (useful when constructed with port 0) */
    public int getPort() {
        return server.getAddress().getPort();
    }

    private interface Handler {
        void handle(HttpExchange exchange, Map<String, String> params) throws IOException;
    }

    private void handle(HttpExchange exchange, String path, Handler handler) throws IOException {
        try {
            if (!path.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "text/plain", "not found");
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed");
            } else {
                handler.handle(exchange, parseQuery(exchange.getRequestURI().getRawQuery()));
            }
        } finally {
            exchange.close();
        }
    }

    /** client_credential grant: a fresh access token for the app */
    private void token(HttpExchange exchange, Map<String, String> p) throws IOException {
        if (!"client_credential".equals(p.get("grant_type"))) {
            error(exchange, 40002, "invalid grant_type");
        } else if (isEmpty(p.get("appid"))) {
            error(exchange, 41002, "appid missing");
        } else if (isEmpty(p.get("secret"))) {
            error(exchange, 41004, "appsecret missing");
        } else {
            json(exchange, "{\"access_token\":\"" + newId(48) + "\",\"expires_in\":" + EXPIRES_IN + "}");
        }
    }

    /** OAuth2 authorize page: issues a code for this browser's user and sends it to redirect_uri */
    private void authorize(HttpExchange exchange, Map<String, String> p) throws IOException {
        String appId = p.get("appid");
        String redirectUri = p.get("redirect_uri");
        String scope = p.get("scope");
        if (isEmpty(appId) || isEmpty(redirectUri) || !"code".equals(p.get("response_type"))
                || !("snsapi_base".equals(scope) || "snsapi_userinfo".equals(scope))) {
            send(exchange, 400, "text/plain; charset=UTF-8",
                    "appid, redirect_uri, response_type=code and scope=snsapi_base|snsapi_userinfo are required");
            return;
        }
        String user = userOf(exchange);
        String code = newId(32);
        codes.put(code, new Grant(appId, openId(appId, user), scope, System.currentTimeMillis() + CODE_LIFETIME_MS));
        String state = p.get("state") == null ? "" : p.get("state");
        String location = redirectUri + (redirectUri.indexOf('?') >= 0 ? "&" : "?") + "code=" + code + "&state="
                + URLEncoder.encode(state, StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Location", location);
        send(exchange, 302, "text/plain", "");
    }

    /** authorization_code grant: the openid behind a code issued by authorize */
    private void oauthAccessToken(HttpExchange exchange, Map<String, String> p) throws IOException {
        if (!"authorization_code".equals(p.get("grant_type"))) {
            error(exchange, 40002, "invalid grant_type");
        } else if (isEmpty(p.get("appid"))) {
            error(exchange, 41002, "appid missing");
        } else if (isEmpty(p.get("secret"))) {
            error(exchange, 41004, "appsecret missing");
        } else if (isEmpty(p.get("code"))) {
            error(exchange, 41008, "missing code");
        } else {
            Grant grant = codes.remove(p.get("code"));
            if (grant == null || grant.expiresAt < System.currentTimeMillis() || !grant.appId.equals(p.get("appid"))) {
                error(exchange, 40029, "invalid code");
            } else {
                json(exchange, "{\"access_token\":\"" + newId(48) + "\",\"expires_in\":" + EXPIRES_IN
                        + ",\"refresh_token\":\"" + newId(48) + "\",\"openid\":\"" + grant.openId
                        + "\",\"scope\":\"" + grant.scope + "\"}");
            }
        }
    }

    /** the browser's user id from its cookie; a new one is set when there is none */
    private String userOf(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && USER_COOKIE.equals(kv[0]) && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        String user = newId(16);
        exchange.getResponseHeaders().add("Set-Cookie", USER_COOKIE + "=" + user + "; Path=/");
        return user;
    }

    /** an openid per user and app: 'o' and 27 URL-safe characters */
    private static String openId(String appId, String user) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((appId + "/" + user).getBytes(StandardCharsets.UTF_8));
            return "o" + Base64.getUrlEncoder().withoutPadding().encodeToString(digest).substring(0, 27);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void error(HttpExchange exchange, int errcode, String errmsg) throws IOException {
        json(exchange, "{\"errcode\":" + errcode + ",\"errmsg\":\"" + errmsg + "\"}");
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", body);
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        WeixinApiServer server = new WeixinApiServer(port);
        server.start();
        System.out.println("WeChat API stand-in listening on http://127.0.0.1:" + server.getPort());
    }
}
