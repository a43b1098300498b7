package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's back end: a small HTTP server on 127.0.0.1 that answers every endpoint
 * the app calls from the seed data /standin-seed.json (class path). The app API lives under
 * /api/ (see {@link Api}) and answers {"code","msg","data","traceId"}. The same server stands in
 * for WeChat OAuth (/sns/...), for the OSS/COS upload hosts (PUT or form POST of any other path,
 * served back by GET), for the images the data names (/img/NAME.png, drawn on demand) and for
 * the update's installer package (/download/NAME.apk).
 * Seed strings may hold "{base}", which is replaced by {@link #baseUrl()} on the way out, and
 * "{port}", its port.
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A refusal: its code and message go into the envelope, with data null. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API endpoint: returns the envelope's data or throws {@link Fail}. */
    interface Route {
        Object call(Req q);
    }

    /** A request as the routes see it: query parameters and JSON body fields in one object. */
    static class Req {
        final JsonObject in = new JsonObject();
        /** The path after a prefix route ("ads/" + tail). */
        String tail = "";
        /** The Authorization header (the raw access token). */
        String token;

        String s(String key) {
            return str(in, key);
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A JSON array of codes, or a single value, as strings; empty when absent. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = in.get(key);
            if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(v -> out.add(v.getAsString()));
            else if (!s(key).isEmpty()) out.add(s(key));
            return out;
        }
    }

    /** A field as text ("" when absent or null; objects and arrays as their JSON). */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Api api;
    private final Map<String, Route> routes = new HashMap<>();
    /** Uploaded objects and drawn images by path. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** WeChat access_token to openid. */
    private final Map<String, String> wxTokens = new HashMap<>();

    private StandInServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/standin-seed.json"), UTF_8)).getAsJsonObject();
        api = new Api(data, routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server with fresh seed data; port 0 takes any free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live data (seed plus what the app saved); tests may change it between requests. */
    public JsonObject data() {
        return data;
    }

    /** The last SMS code sent to a mobile number, or null. */
    public String lastCode(String mobile) {
        synchronized (data) {
            return api.lastCode(mobile);
        }
    }

    /** Lets every access token issued so far expire, as if its lifetime had passed. */
    public void expireAccessTokens() {
        synchronized (data) {
            api.expireAccessTokens();
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().trim();
            String method = x.getRequestMethod();
            byte[] body = x.getRequestBody().readAllBytes();
            Map<String, String> query = query(x.getRequestURI().getRawQuery());
            synchronized (data) {
                if (path.startsWith("/api/")) {
                    send(x, 200, "application/json;charset=utf-8", api(path.substring(5), query, body, x));
                } else if (path.startsWith("/sns/")) {
                    send(x, 200, "application/json;charset=utf-8", out(wechat(path, query)));
                } else if ("PUT".equals(method) || "POST".equals(method)) {
                    store(path, body, x.getRequestHeaders().getFirst("Content-Type"));
                    x.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                    send(x, 200, "text/plain", new byte[0]);
                } else if (files.containsKey(path)) {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(x, 200, type == null ? "application/octet-stream" : type, files.get(path));
                } else if (path.startsWith("/img/")) {
                    send(x, 200, "image/png", image(path, query));
                } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                    send(x, 200, "application/vnd.android.package-archive", apk(path));
                } else {
                    send(x, 404, "text/plain", ("no such file: " + path).getBytes(UTF_8));
                }
            }
            System.out.println("[standin] " + method + " " + x.getRequestURI());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    private byte[] api(String path, Map<String, String> query, byte[] body, HttpExchange x) {
        Req q = new Req();
        q.token = x.getRequestHeaders().getFirst("Authorization");
        query.forEach(q.in::addProperty);
        String text = new String(body, UTF_8).trim();
        if (text.startsWith("{")) JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> q.in.add(e.getKey(), e.getValue()));
        Route route = routes.get(path);
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (route == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                route = e.getValue();
                q.tail = path.substring(e.getKey().length());
            }
        }
        JsonObject envelope = new JsonObject();
        try {
            if (route == null) throw new Fail(404, "接口不存在: " + path);
            JsonElement result = GSON.toJsonTree(route.call(q));
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "success");
            envelope.add("data", result);
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
            envelope.add("data", null);
        }
        envelope.addProperty("traceId", UUID.randomUUID().toString().replace("-", ""));
        return out(envelope);
    }

    /** JSON text with "{base}" and "{port}" pointing at this server. */
    private byte[] out(JsonElement json) {
        return GSON.toJson(json).replace("{base}", baseUrl()).replace("{port}", "" + http.getAddress().getPort()).getBytes(UTF_8);
    }

    /** WeChat OAuth: a code from the seed's wechatUsers gives a token, the token gives the user. */
    private JsonObject wechat(String path, Map<String, String> p) {
        JsonObject user = null;
        for (JsonElement e : data.getAsJsonArray("wechatUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (path.endsWith("/access_token") ? str(u, "code").equals(p.get("code"))
                    : str(u, "openid").equals(wxTokens.get(p.get("access_token")))) user = u;
        }
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("errcode", path.endsWith("/access_token") ? 40029 : 40001);
            o.addProperty("errmsg", path.endsWith("/access_token") ? "invalid code" : "invalid credential, access_token is invalid or not latest");
        } else if (path.endsWith("/access_token")) {
            String token = "wxat-" + UUID.randomUUID();
            wxTokens.put(token, str(user, "openid"));
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", "wxrt-" + UUID.randomUUID());
            o.addProperty("openid", str(user, "openid"));
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", str(user, "unionid"));
        } else {
            o = user.deepCopy();
            o.remove("code");
            o.addProperty("headimgurl", "{base}/img/head-" + str(user, "openid") + ".png");
            o.add("privilege", new JsonArray());
        }
        return o;
    }

    /** PUT stores the body at the path (COS /cos/BUCKET/KEY, OSS /BUCKET/KEY); a form POST stores its file part at path/key. */
    private void store(String path, byte[] body, String type) {
        if (type == null || !type.startsWith("multipart/form-data")) {
            files.put(path, body);
            return;
        }
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            parts.put(name.group(1), value.substring(0, value.length() - (value.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1));
        }
        String key = new String(parts.getOrDefault("key", "upload".getBytes()), UTF_8).replace("${filename}", "file");
        files.put(path.replaceAll("/+$", "") + "/" + key, parts.getOrDefault("file", new byte[0]));
    }

    /** A plain PNG for a named image: tinted from the name, sized by kind or by w/h parameters. */
    private byte[] image(String path, Map<String, String> query) {
        String kind = path.substring(5).replaceAll("[-.].*", "");
        int w = "startup".equals(kind) ? 1080 : "banner".equals(kind) ? 750 : "poster".equals(kind) ? 750 : 400;
        int h = "startup".equals(kind) ? 1920 : "banner".equals(kind) ? 320 : "poster".equals(kind) ? 1334 : 300;
        w = Integer.parseInt(query.getOrDefault("w", "" + w));
        h = Integer.parseInt(query.getOrDefault("h", "" + h));
        String key = path + "?" + w + "x" + h;
        if (!files.containsKey(key)) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.6f));
            g.fillRect(w / 4, h / 4, w / 2, h / 2);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            files.put(key, png.toByteArray());
        }
        return files.get(key);
    }

    /** The installer package the version update downloads (seed "version".downloadUrl): 200 KB standing in for it. */
    private static byte[] apk(String path) {
        byte[] out = new byte[200 * 1024];
        new java.util.Random(path.hashCode()).nextBytes(out);
        return out;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
