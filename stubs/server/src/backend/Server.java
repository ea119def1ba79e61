// Replacement of the app's backend for local runs and tests (stubs/server): the HTTP server, its envelope and requests.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement of the app's backend for local runs and tests (not the real service): a small HTTP
 * server on 127.0.0.1 (plain JDK + fastjson) that keeps accounts, videos, comments and merchant data
 * in memory and answers every path the app calls in the envelope {"code","msg","result"} that
 * app.net.ApiCallback reads (0 success, 10001 token expired, 10002 token missing or invalid).
 */
public class Server {
    static final int OK = 0, TOKEN_EXPIRED = 10001, TOKEN_INVALID = 10002, FAILED = 1;

    /** The SMS gateway is outside: the last code sent to each mobile, shared by all servers. */
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    static final List<Server> RUNNING = new CopyOnWriteArrayList<>();
    /** The version the upgrade check answers ({@link #setVersion}); appnum 1 = the first release. */
    static volatile JSONObject version = versionInfo(1, "1.0.0", "", 0);

    static {
        System.setProperty("java.awt.headless", "true");
    }

    final HttpServer http;
    final Path files;
    final Store store;
    final Map<String, Handler> routes = new HashMap<>();

    /** One endpoint: returns the envelope's result (JSONObject, JSONArray, String, number, boolean or null). */
    interface Handler {
        Object handle(Req req) throws IOException;
    }

    /** An error answer: the code and the message the app shows. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(FAILED, msg);
        }
    }

    /** An uploaded file part of a multipart request. */
    static class Upload {
        String field, name;
        byte[] data;
    }

    /** One request: its parameters (query, form, multipart or JSON body), files and caller. */
    class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        String body = "", token = "";
        String msg = "success";
        Store.User viewer;
        int tokenError = TOKEN_INVALID;

        Req(String path) {
            this.path = path;
        }

        /** The first non-empty value among the given names (aliases), or "". */
        String str(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        int num(String... names) {
            return (int) dec(0, names);
        }

        double dec(double def, String... names) {
            String v = str(names);
            try {
                return v.isEmpty() ? def : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, num("page"));
        }

        int limit() {
            int limit = num("limit", "perpage", "pagesize", "page_size");
            return limit > 0 ? limit : 10;
        }

        /** The caller of a protected endpoint; 10001 when its token expired, 10002 without a valid one. */
        Store.User user() {
            if (viewer == null) {
                throw new Fail(tokenError, tokenError == TOKEN_EXPIRED ? "登录已过期" : "请先登录");
            }
            return viewer;
        }
    }

    Server(int port) throws IOException {
        files = Files.createTempDirectory("backend-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this);
        new Accounts(this).register();
        new Videos(this).register();
        new Merchant(this).register();
        http.createContext("/", this::exchange);
        http.start();
    }

    public static Server start(int port) {
        try {
            Server server = new Server(port);
            RUNNING.add(server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
        try (java.util.stream.Stream<Path> stored = Files.list(files)) {
            for (Path file : (Iterable<Path>) stored::iterator) {
                Files.delete(file);
            }
            Files.delete(files);
        } catch (IOException e) {
            System.out.println("[backend] could not remove " + files + ": " + e);
        }
    }

    /** The last SMS code sent to this mobile (what the gateway would have delivered), or null. */
    public static String lastSmsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** Tests only: every access token issued so far has expired (the refresh tokens stay valid). */
    public static void expireTokens() {
        for (Server server : RUNNING) {
            synchronized (server.store) {
                for (Store.Token token : server.store.tokens.values()) {
                    token.expires = 0;
                }
            }
        }
    }

    /** Tests only: the release the upgrade check announces from now on. */
    public static void setVersion(int appnum, String name, String remark, int isupdate) {
        version = versionInfo(appnum, name, remark, isupdate);
    }

    /** Tests only: the review of a merchant application (status 1 approved, 2 rejected). */
    public static void reviewShop(int uid, int status) {
        for (Server server : RUNNING) {
            synchronized (server.store) {
                for (Store.Shop shop : server.store.shops.values()) {
                    if (shop.uid == uid) {
                        shop.status = status;
                    }
                }
            }
        }
    }

    /** Tests only: the review of a company certification (2 rejected, 3 approved, 4 expired). */
    public static void reviewCertification(int uid, int status) {
        for (Server server : RUNNING) {
            synchronized (server.store) {
                Store.User u = server.store.users.get(uid);
                if (u != null && u.cert != null) {
                    u.cert.put("cer_audit_status", status);
                }
            }
        }
    }

    static JSONObject versionInfo(int appnum, String name, String remark, int isupdate) {
        JSONObject v = new JSONObject(true);
        v.put("version", name);
        v.put("appname", "minivideo");
        v.put("appurl", "/files/minivideo.apk");
        v.put("appnum", appnum);
        v.put("appsys", 1);
        v.put("appmark", "");
        v.put("remark", remark);
        v.put("isupdate", isupdate);
        v.put("isupload", 0);
        v.put("ispush", 0);
        v.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        return v;
    }

    void route(Handler handler, String... paths) {
        for (String path : paths) {
            routes.put(path, handler);
        }
    }

    void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
                serveFile(ex, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            String key = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            Handler handler = routes.get(key);
            if (handler == null) {
                reply(ex, 404, envelope(FAILED, "接口不存在: " + path, null));
                return;
            }
            Req req = read(ex, key);
            JSONObject answer;
            try {
                synchronized (store) {
                    Object result = handler.handle(req);
                    answer = envelope(OK, req.msg, result);
                }
            } catch (Fail f) {
                answer = envelope(f.code, f.getMessage(), null);
            }
            reply(ex, 200, answer);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(FAILED, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    static JSONObject envelope(int code, String msg, Object result) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("result", result);
        return answer;
    }

    void reply(HttpExchange ex, int status, JSONObject answer) throws IOException {
        byte[] out = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = files.resolve(name);
        if (name.isEmpty() || name.startsWith(".") || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = Files.probeContentType(file);
        if (name.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        long size = Files.size(file);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(size));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, size);
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(file, os);
        }
    }

    Req read(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path);
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, req);
        } else if (body.length > 0) {
            req.body = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject json = null;
            try {
                json = req.body.startsWith("{") ? JSON.parseObject(req.body) : null;
            } catch (RuntimeException notJson) {
                // read as a form or left as the raw body
            }
            if (json != null) {
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    req.params.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
                }
            } else if (type.startsWith("application/x-www-form-urlencoded") || req.body.contains("=")) {
                parseForm(req.body, req.params);
            }
        }
        String token = req.str("access_token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (token.isEmpty() && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring(7).trim();
        }
        req.token = token;
        Store.Token t;
        synchronized (store) {
            t = store.tokens.get(token);
            if (t != null && t.expires < System.currentTimeMillis()) {
                req.tokenError = TOKEN_EXPIRED;
            } else if (t != null) {
                req.viewer = store.users.get(t.uid);
            }
        }
        return req;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary" without the leading CRLF: prepend one to find every part alike.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name"), filename = attribute(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(data, headersEnd + 4, next);
            if (filename != null) {
                Upload upload = new Upload();
                upload.field = name;
                upload.name = filename;
                upload.data = content;
                req.uploads.add(upload);
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Stores a file under the server's temp folder and returns its name there (served at /files/name). */
    String save(String original, byte[] data) throws IOException {
        String ext = original == null ? "" : original.substring(Math.max(0, original.lastIndexOf('.'))).toLowerCase();
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = "";
        }
        String name = Long.toHexString(Double.doubleToLongBits(Math.random())) + ext;
        Files.write(files.resolve(name), data);
        return name;
    }

    public static void main(String[] args) throws InterruptedException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("backend listening on " + server.base() + " (port " + server.port() + ")");
        Thread.currentThread().join();
    }
}
