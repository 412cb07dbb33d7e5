package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend: a small HTTP server on a free port of 127.0.0.1, started
 * in-process by the tests and the start command. It answers the paths the app calls (HttpClient
 * maps every host onto it) from its data files (resources under server/) and the state in
 * {@link Backend}. Answers use the envelope {code, msg, data}; code 200 is success.
 * A screen that needs another path adds a route in {@link #routes()} and a method in Backend.
 */
public final class BackendServer {
    /** The property HttpClient reads the server address from. */
    public static final String SERVER_PROPERTY = "skits.server";

    /** One request: its parameters (query, form or multipart), uploaded files and session token. */
    public static final class Call {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String token;

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A failure answered in the envelope: {code, msg}. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A body sent as it is, outside the envelope. */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    interface Route {
        Object handle(Call call) throws Exception;
    }

    private static BackendServer shared;

    private final HttpServer http;
    private final Gson gson = new Gson();
    public final Backend backend;
    private final Map<String, Route> routes;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend = new Backend(address());
        routes = routes();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("listening on " + address());
    }

    /** The one server of this process, started on first use on a free port, with the app pointed at it. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            try {
                shared = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SERVER_PROPERTY, shared.address());
        return shared;
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private Map<String, Route> routes() {
        Map<String, Route> r = new HashMap<>();
        // login and user (spa.service / spa.app / read.service / api.example / spa.example)
        r.put("/login/sendSms", c -> backend.sendSms(c.param("userMobile")));
        r.put("/login/v2/login", backend::login);
        r.put("/member/info", c -> backend.memberInfo(c.token));
        r.put("/userInfo/reason", backend::attribution);
        r.put("/login/logout", c -> backend.logout(c.token));
        r.put("/appUser/cancel", c -> backend.deleteUser(c.token));
        r.put("/appUser/userInfo", c -> backend.userJson(backend.user(c.token)));
        r.put("/appUser/userDetailsInfoRequst", backend::editProfile);
        r.put("/upload/upload", backend::upload);
        r.put("/svUser/userInfo/bindRegId", c -> backend.bindRegId(c.token, c.param("regId")));
        // dramas and episodes (api.drama.example)
        r.put("/drama/series/list", c -> backend.dramas(c.token));
        // the partner dramas with their ids here, the same for every user
        r.put("/drama/series/dramaMapping", c -> backend.dramas(null));
        r.put("/drama/series/like", c -> backend.like(c.token, c.intParam("dramaId", 0), !"0".equals(c.param("like"))));
        r.put("/short/play/randomRecommend", c -> backend.recommend(c.token));
        r.put("/short/play/list", c -> backend.episodes(c.token, c.intParam("dramaSeriesId", 0)));
        r.put("/short/play/adUnlockShortPlayNum", c -> backend.unlockConfig(c.intParam("dramaId", 0), c.intParam("sort", 1)));
        r.put("/short/play/unlock", backend::unlock);
        // payment and VIP (api.drama.example / api.app.example)
        r.put("/openPay/createPay", backend::createPay);
        r.put("/record/consumption", c -> backend.orders(c.token, c.param("payFlag")));
        r.put("/pay/getMemberCfgList", c -> backend.vipPackages());
        // ads (strategy-api.example / api.example / ad-stats.example); the strategy is a whole body,
        // its code (10000 switches ads off) comes with data
        r.put("/get/strategy", c -> new Raw(bytes(gson.toJson(backend.strategy())), "application/json"));
        r.put("/get/ads/request", c -> backend.adStrategy(c.param("adCode")));
        r.put("/ad/up/stats.do", c -> backend.adStat(c.params));
        // app version
        r.put("/app/appVersion/upgrade", c -> backend.upgrade());
        r.put("/app/appVersion/download", c -> new Raw(Backend.resource("static/upgrade.apk"), "application/vnd.android.package-archive"));
        return r;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/") || path.startsWith("/files/")) {
                byte[] file = path.startsWith("/files/") ? backend.uploaded(path.substring(7)) : Backend.resource(path.substring(1));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, contentType(path));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                log("no route for " + path);
                send(exchange, 404, bytes("not found: " + path), "text/plain");
                return;
            }
            Call call = read(exchange);
            Object result;
            try {
                result = route.handle(call);
            } catch (Failure f) {
                JsonObject body = new JsonObject();
                body.addProperty("code", f.code);
                body.addProperty("msg", f.getMessage());
                send(exchange, 200, bytes(body.toString()), "application/json");
                return;
            }
            if (result instanceof Raw) {
                send(exchange, 200, ((Raw) result).bytes, ((Raw) result).type);
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("msg", "success");
            body.add("data", gson.toJsonTree(result));
            send(exchange, 200, bytes(body.toString()), "application/json");
        } catch (Exception e) {
            log("error on " + path + ": " + e);
            send(exchange, 500, bytes(String.valueOf(e)), "text/plain");
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.token = exchange.getRequestHeaders().getFirst("token");
        parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
        }
        return call;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static JsonElement json(String resource) {
        return JsonParser.parseString(new String(Backend.resource(resource), StandardCharsets.UTF_8));
    }

    static JsonArray jsonArray(String resource) {
        return json(resource).getAsJsonArray();
    }

    /** Episode URLs go out as the app reads them: AES/ECB/PKCS5, key of 16 zero bytes, Base64. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(bytes(text)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String message) {
        System.out.println("[server] " + message);
    }
}
