package com.quamelia.zbb.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP server and WeChat's sign-in server, for tests and local runs.
 * Every answer is computed from the data file (classpath /stub-data.json or a given path) and the
 * in-memory state (users, issued tokens, levels, daily gifts); a fresh start reloads the data file.
 * The app reaches it through the system property zbb.server (see main).
 */
public final class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final String[] PROFILE = {"unionid", "openid", "nickname", "headimgurl", "sex",
            "province", "city", "country", "language"};

    private final JSONObject data;
    /** Users by unionid. */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** WeChat access token -> openid. */
    private final Map<String, String> wxTokens = new HashMap<>();
    /** App login token -> unionid. */
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final HttpServer server;

    private StubServer(JSONObject data, int port) throws IOException {
        this.data = data;
        long now = System.currentTimeMillis() / 1000L;
        for (Object o : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            // Partners carry an age in the data file; their create_time (seconds) is counted from now.
            for (Object p : user.getJSONObject("invite_info").getJSONArray("invite_new_list")) {
                JSONObject partner = (JSONObject) p;
                partner.put("create_time", now - 60L * partner.getLongValue("age_minutes"));
                partner.remove("age_minutes");
            }
            users.put(user.getString("unionid"), user);
        }
        // Articles and banners get their image and page links from the templates, by id.
        JSONObject links = data.getJSONObject("article_links");
        for (Object c : data.getJSONArray("categories")) {
            for (String list : new String[]{"banners", "articles"}) {
                for (Object a : ((JSONObject) c).getJSONArray(list)) {
                    for (String key : links.keySet()) {
                        JSONObject article = (JSONObject) a;
                        article.put(key, links.getString(key).replace("{id}", article.getString("id")));
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on port (0 = any free port) with the data file /stub-data.json from the classpath. */
    public static StubServer start(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        if (in == null) {
            throw new FileNotFoundException("/stub-data.json is not on the classpath");
        }
        return new StubServer(load(in), port);
    }

    /** Starts a server on port (0 = any free port) with the given data file. */
    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(load(new FileInputStream(dataFile)), port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the state: users by unionid (with gift_taken_today and can_level), today, token count. */
    public synchronized JSONObject state() {
        JSONObject copy = new JSONObject(true);
        for (JSONObject user : users.values()) {
            JSONObject u = JSON.parseObject(user.toJSONString(), Feature.OrderedField);
            u.put("gift_taken_today", today().equals(user.getString("gift_day")));
            u.put("can_level", canLevel(user));
            copy.put(user.getString("unionid"), u);
        }
        JSONObject state = new JSONObject(true);
        state.put("users", copy);
        state.put("today", today());
        state.put("tokens", tokens.size());
        return state;
    }

    /** Makes every issued token (app and WeChat) unknown, so user calls answer 403. */
    public synchronized void forgetTokens() {
        tokens.clear();
        wxTokens.clear();
    }

    /** Usage: StubServer [port (default 8123)] [data file (default: classpath /stub-data.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        StubServer stub = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("Stub server at " + stub.baseUrl());
        System.out.println("Start the app with -Dzbb.server=" + stub.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> p = params(exchange);
            JSONObject version = data.getJSONObject("version");
            if (path.startsWith("/files/") && path.equals(version.getString("url"))) {
                send(exchange, 200, "application/vnd.android.package-archive", packageBytes(version));
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(path, p, exchange.getRequestHeaders().getFirst("token"));
            }
            if (answer instanceof Integer) {
                int status = (Integer) answer;
                send(exchange, status, "text/plain; charset=utf-8",
                        (status == 403 ? "unknown token" : "not found").getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The answer body, or an Integer HTTP status (403, 404). */
    private Object route(String path, Map<String, String> p, String token) {
        JSONObject login = data.getJSONObject("login");
        switch (path) {
            case "/sns/oauth2/access_token":
                return wxAccessToken(p, login);
            case "/sns/userinfo":
                return wxUserInfo(p);
            case "/appv2/user/login":
                return login(p, login);
            case "/appv2/post/postlist":
            case "/appv2/post/banner":
                return articles(path.endsWith("banner"), p);
            case "/appv2/default/domains":
                return answer(0, "ok", data.getJSONArray("domains"));
            case "/appv2/version/new":
                return newVersion(p);
            case "/appv2/version/loginid":
                return answer(0, "ok", object("wxid", login.getString("appid"), "wx_secret", login.getString("secret")));
            case "/appv2/version/wxid":
                return answer(0, "ok", object("wxid", data.getString("wx_app_id")));
            default:
                break;
        }
        if (!path.startsWith("/appv2/user/")) {
            return 404;
        }
        JSONObject user = token == null ? null : users.get(tokens.get(token));
        if (user == null) {
            return 403;
        }
        return userCall(path.substring("/appv2/user/".length()), p, user);
    }

    private Object userCall(String name, Map<String, String> p, JSONObject user) {
        JSONArray levels = data.getJSONArray("levels");
        int current = user.getIntValue("current_level");
        boolean giftTaken = today().equals(user.getString("gift_day"));
        switch (name) {
            case "level":
                JSONObject level = object("level_list", levels, "current_level", current, "can_level", canLevel(user));
                level.put("account", user.getString("account"));
                level.put("invite", user.getIntValue("invite"));
                return answer(0, "ok", level);
            case "buff":
                int wanted = toInt(arg(p, "level"), -1);
                int can = canLevel(user);
                if (wanted != can || can <= current) {
                    return answer(2, "level " + arg(p, "level") + " not reachable", null);
                }
                user.put("current_level", wanted);
                return answer(0, "upgraded", null);
            case "signupredpack":
                return giftTaken ? answer(30, "already taken today", null)
                        : answer(0, "ok", object("money", user.getString("gift")));
            case "signupredpacksend":
                if (giftTaken) {
                    return answer(30, "already taken today", null);
                }
                user.put("gift_day", today());
                user.put("balance", new BigDecimal(user.getString("balance"))
                        .add(new BigDecimal(user.getString("gift"))).toPlainString());
                return answer(0, "gift added", object("money", user.getString("gift"), "balance", user.getString("balance")));
            case "friends":
                JSONObject invite = JSON.parseObject(user.getJSONObject("invite_info").toJSONString(), Feature.OrderedField);
                invite.put("invite_num", String.valueOf(user.getIntValue("invite")));
                invite.put("percent", levels.getJSONObject(Math.min(current, levels.size() - 1)).getString("percent"));
                return answer(0, "ok", invite);
            case "more":
                return answer(0, "ok", object("mobile", user.getString("mobile"), "report_url", user.getString("report_url")));
            case "userindex":
                return answer(0, "ok", object("user_id", user.getString("user_id"), "balance", user.getString("balance"),
                        "nickname", user.getString("nickname")));
            default:
                return 404;
        }
    }

    private JSONObject wxAccessToken(Map<String, String> p, JSONObject login) {
        JSONObject user = null;
        if (login.getString("appid").equals(arg(p, "appid")) && login.getString("secret").equals(arg(p, "secret"))
                && "authorization_code".equals(arg(p, "grant_type"))) {
            for (JSONObject u : users.values()) {
                JSONArray codes = u.getJSONArray("auth_codes");
                // Codes are never removed, so one code can be exchanged any number of times,
                // unlike WeChat, where an authorization code works once.
                if (codes != null && codes.contains(arg(p, "code"))) {
                    user = u;
                }
            }
        }
        if (user == null) {
            return object("errcode", 40029, "errmsg", "invalid code");
        }
        String token = newToken();
        // These tokens never expire although expires_in says 7200, unlike WeChat's, which stop
        // working after that many seconds.
        wxTokens.put(token, user.getString("openid"));
        // WeChat's answer also carries refresh_token and scope; this one gives only access_token,
        // expires_in, openid and unionid.
        JSONObject answer = object("access_token", token, "expires_in", 7200, "openid", user.getString("openid"));
        answer.put("unionid", user.getString("unionid"));
        return answer;
    }

    private JSONObject wxUserInfo(Map<String, String> p) {
        String openid = wxTokens.get(arg(p, "access_token"));
        if (openid != null && openid.equals(arg(p, "openid"))) {
            for (JSONObject u : users.values()) {
                if (openid.equals(u.getString("openid"))) {
                    // Unlike WeChat's userinfo answer, this one has no privilege array.
                    JSONObject info = new JSONObject(true);
                    for (String key : PROFILE) {
                        info.put(key, u.getString(key));
                    }
                    return info;
                }
            }
        }
        return object("errcode", 40001, "errmsg", "invalid credential");
    }

    private JSONObject login(Map<String, String> p, JSONObject login) {
        String unionid = arg(p, "unionid");
        String appid = arg(p, "appid");
        if (unionid.isEmpty()) {
            return answer(1, "unionid missing", null);
        }
        if (!appid.equals(login.getString("appid")) && !appid.equals(login.getString("qq_appid"))) {
            return answer(1, "unknown app id", null);
        }
        if (!md5(unionid + appid + arg(p, "headimgurl")).equals(arg(p, "check"))) {
            return answer(1, "check failed", null);
        }
        JSONObject user = users.get(unionid);
        if (user == null) {
            // First login: a new record from the new_user template and the posted profile.
            long id = 0;
            for (JSONObject u : users.values()) {
                id = Math.max(id, u.getLongValue("user_id"));
            }
            String userId = String.valueOf(id + 1);
            user = JSON.parseObject(data.getJSONObject("new_user").toJSONString().replace("{user_id}", userId),
                    Feature.OrderedField);
            for (String key : PROFILE) {
                user.put(key, arg(p, key));
            }
            user.put("user_id", userId);
            users.put(unionid, user);
        }
        user.put("device_token", arg(p, "device_token"));
        String token = newToken();
        tokens.put(token, unionid);
        return answer(0, "ok", object("access_token", token, "user_id", user.getString("user_id")));
    }

    private JSONObject articles(boolean banners, Map<String, String> p) {
        int categoryId = toInt(arg(p, "category_id"), -1);
        for (Object o : data.getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            if (category.getIntValue("id") != categoryId) {
                continue;
            }
            if (banners) {
                return answer(0, "ok", category.getJSONArray("banners"));
            }
            JSONArray all = category.getJSONArray("articles");
            long from = (Math.max(1, toInt(arg(p, "page"), 1)) - 1L) * PAGE_SIZE;
            JSONArray page = new JSONArray();
            for (long i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
                page.add(all.get((int) i));
            }
            return answer(0, "ok", page);
        }
        return answer(1, "unknown category " + arg(p, "category_id"), null);
    }

    private JSONObject newVersion(Map<String, String> p) {
        JSONObject version = data.getJSONObject("version");
        if (version.getIntValue("versionCode") <= toInt(arg(p, "code"), 0)) {
            return answer(0, "no new version", null);
        }
        JSONObject info = object("versionCode", version.getIntValue("versionCode"),
                "versionName", version.getString("versionName"), "url", baseUrl() + version.getString("url"));
        info.put("autoDownload", version.getBooleanValue("autoDownload"));
        info.put("force", version.getBooleanValue("force"));
        info.put("description", version.getString("description"));
        return answer(0, "ok", info);
    }

    /** The highest level whose account and invite needs the user meets, never below current_level. */
    private int canLevel(JSONObject user) {
        JSONArray levels = data.getJSONArray("levels");
        BigDecimal account = new BigDecimal(user.getString("account"));
        int best = user.getIntValue("current_level");
        for (int i = best + 1; i < levels.size(); i++) {
            JSONObject level = levels.getJSONObject(i);
            if (account.compareTo(new BigDecimal(level.getString("account"))) >= 0
                    && user.getIntValue("invite") >= level.getIntValue("invite")) {
                best = i;
            }
        }
        return best;
    }

    /** A deterministic payload of the version's size, starting with a readable header. */
    private static byte[] packageBytes(JSONObject version) {
        byte[] head = ("stub package " + version.getString("versionName") + " (" + version.getIntValue("versionCode")
                + ")\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[Math.max(head.length, version.getIntValue("size"))];
        new Random(version.getIntValue("versionCode")).nextBytes(bytes);
        System.arraycopy(head, 0, bytes, 0, head.length);
        return bytes;
    }

    private static JSONObject answer(int code, String info, Object data) {
        JSONObject answer = object("code", code, "info", info);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String arg(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    /** Query string and form body (application/x-www-form-urlencoded, UTF-8) together. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static JSONObject load(InputStream in) throws IOException {
        return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
