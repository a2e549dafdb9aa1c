package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, which cannot be had. It listens on 127.0.0.1 (JDK
 * com.sun.net.httpserver, no extra dependency), keeps its data in memory, loaded from the data file
 * it ships (backend-data.json beside this file), and answers the paths of app/network/ApiService.kt
 * and app/advert/AdvertApi.kt that the jobs call. Each answer is computed from the request and the
 * data: the hosts of those absolute URLs are ignored, so a run points every host at {@link #start}'s
 * base URL (see {@link HostRewrite}).
 *
 * Envelope: {"code": 0, "msg": "...", "data": ...}; code 0 is success, {@link #TOKEN_EXPIRED} (1005)
 * answers a request whose token header is missing or unknown. Raw endpoints answer in their own shape.
 *
 * For tests: {@code start(0)} gives the base URL, {@code stop()} ends it, {@code lastSmsCode(phone)}
 * reads the SMS code it last issued (the app never calls that).
 */
public final class StandInBackend {
    public static final int SUCCESS = 0;
    public static final int TOKEN_EXPIRED = 1005;
    public static final int NOT_FOUND = 404;
    public static final String DATA_RESOURCE = "/backend/backend-data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** What a route does with a request: returns the payload (envelope "data", or the whole raw body). */
    interface Handler {
        Object handle(Call call);
    }

    /** A refused request: answered in the envelope with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String msg) {
            this(code, msg, JsonNull.INSTANCE);
        }

        /** A refusal whose envelope also carries data (e.g. the course a scanned code belongs to). */
        Fail(int code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A non-JSON answer (a file, a redirect): status, content type, extra headers and bytes. */
    static final class Blob {
        final int status;
        final String contentType;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Blob(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final boolean open;
        final boolean raw;
        final Handler handler;

        Route(boolean open, boolean raw, Handler handler) {
            this.open = open;
            this.raw = raw;
            this.handler = handler;
        }
    }

    final Store store;
    final Accounts accounts;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StandInBackend() {
        this(DATA_RESOURCE);
    }

    public StandInBackend(String dataResource) {
        store = Store.load(dataResource);
        accounts = new Accounts(store);
        Routes.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one) and returns the base URL, e.g. http://127.0.0.1:40123 */
    public synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMS code last issued to this phone, or null (for tests; the app never calls this). */
    public String lastSmsCode(String phone) {
        return accounts.smsCode(phone);
    }

    /** Runs it on its own: {@code java -cp <classpath> backend.StandInBackend [port]}; prints the base URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInBackend backend = new StandInBackend();
        System.out.println(backend.start(port));
        Thread.currentThread().join();
    }

    /** Registers a path that needs a valid token (open = false) or not, answered in the envelope or raw. */
    void route(String path, boolean open, boolean raw, Handler handler) {
        routes.put(path, new Route(open, raw, handler));
    }

    /** Registers every path under the prefix (e.g. files), answered by one handler. */
    void routePrefix(String prefix, boolean open, Handler handler) {
        prefixRoutes.put(prefix, new Route(open, true, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Route route = routes.get(path);
            // Among prefixes, the longest that matches answers (/ftp/subtitles/ before /ftp/).
            String matched = "";
            for (Map.Entry<String, Route> p : prefixRoutes.entrySet()) {
                if (routes.get(path) == null && path.startsWith(p.getKey()) && p.getKey().length() > matched.length()) {
                    route = p.getValue();
                    matched = p.getKey();
                }
            }
            if (route == null) {
                respond(exchange, 404, envelope(NOT_FOUND, "no such path: " + path, JsonNull.INSTANCE));
                return;
            }
            Call call = new Call(this, exchange, path, readAll(exchange.getRequestBody()));
            JsonElement body;
            try {
                synchronized (store) {
                    if (!route.open) {
                        call.user = accounts.userForToken(call.header("token"));
                        if (call.user == null) {
                            throw new Fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
                        }
                        call.token = call.header("token");
                    }
                    Object payload = route.handler.handle(call);
                    if (payload instanceof Blob) {
                        sendBlob(exchange, (Blob) payload);
                        return;
                    }
                    body = payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload);
                    if (!route.raw) {
                        body = envelope(SUCCESS, "success", body);
                    }
                }
            } catch (Fail fail) {
                body = envelope(fail.code, fail.getMessage(), fail.data);
            }
            respond(exchange, 200, body);
        } catch (RuntimeException e) {
            respond(exchange, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            exchange.close();
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void respond(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the blob; a "Range: bytes=a-b" request gets that part with 206, as downloaders resume. */
    private static void sendBlob(HttpExchange exchange, Blob blob) throws IOException {
        for (Map.Entry<String, String> h : blob.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (blob.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", blob.contentType);
        }
        byte[] bytes = blob.bytes == null ? new byte[0] : blob.bytes;
        int status = blob.status;
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (status == 200 && range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = ends[0].isEmpty() ? 0 : Integer.parseInt(ends[0].trim());
            int to = ends.length > 1 && !ends[1].trim().isEmpty() ? Integer.parseInt(ends[1].trim()) : bytes.length - 1;
            to = Math.min(to, bytes.length - 1);
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = java.util.Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * One request: its query, form or multipart fields (a text part that Retrofit's Gson converter
     * wrote as a JSON string is unquoted), its JSON body, and the user its token belongs to.
     */
    static final class Call {
        final StandInBackend backend;
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The request body as sent (an uploaded file's bytes). */
        final byte[] body;
        JsonElement json = JsonNull.INSTANCE;
        JsonObject user;
        String token;
        private final HttpExchange exchange;

        Call(StandInBackend backend, HttpExchange exchange, String path, byte[] body) {
            this.backend = backend;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.body = body;
            parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (body.length > 0) {
                if (type.startsWith("multipart/")) {
                    parseMultipart(body, type);
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
                } else {
                    try {
                        json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    } catch (RuntimeException notJson) {
                        json = JsonNull.INSTANCE;
                    }
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            if (e.getValue().isJsonPrimitive()) {
                                params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A parameter from the query, form, multipart or JSON body, or null when absent. */
        String param(String name) {
            return params.get(name);
        }

        String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int intParam(String name, int fallback) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                return fallback;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误: " + name);
            }
        }

        String require(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, "缺少参数: " + name);
            }
            return v;
        }

        int userId() {
            return user.get("userID").getAsInt();
        }

        String baseUrl() {
            return backend.baseUrl();
        }

        private void parseUrlEncoded(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = exchange.getRequestHeaders().getFirst("Content-Type").substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) {
                boundary = boundary.substring(0, semi);
            }
            // ISO-8859-1 keeps one char per byte, so offsets found in the text are byte offsets.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int pos = text.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (text.startsWith("--", start)) {
                    break;
                }
                int next = text.indexOf(delimiter, start);
                if (next < 0) {
                    break;
                }
                String part = text.substring(start, next);
                int split = part.indexOf("\r\n\r\n");
                if (split >= 0) {
                    readPart(part.substring(0, split), part.substring(split + 4, Math.max(split + 4, part.length() - 2)));
                }
                pos = next;
            }
        }

        private void readPart(String headers, String content) {
            String lower = headers.toLowerCase(Locale.ROOT);
            String name = attribute(headers, "name");
            if (name == null) {
                return;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                files.put(name, bytes);
                return;
            }
            String value = new String(bytes, StandardCharsets.UTF_8);
            if (lower.contains("application/json") && value.startsWith("\"")) {
                try {
                    value = JsonParser.parseString(value).getAsString();
                } catch (RuntimeException keepAsIs) {
                    // not a JSON string after all
                }
            }
            params.put(name, value);
        }

        private static String attribute(String headers, String key) {
            String marker = " " + key + "=\"";
            int i = headers.indexOf(marker);
            if (i < 0) {
                marker = ";" + key + "=\"";
                i = headers.indexOf(marker);
            }
            if (i < 0) {
                return null;
            }
            int end = headers.indexOf('"', i + marker.length());
            return end < 0 ? null : headers.substring(i + marker.length(), end);
        }
    }
}
