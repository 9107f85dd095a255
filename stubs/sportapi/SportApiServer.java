// Stand-in for the app's HTTP API server (http://203.0.113.10/sportapi), which can't be had here.
// A small in-memory server on loopback: accounts, tokens and SMS codes (written to the log instead of
// being sent), uploaded files, and the sports data read from data.json beside this file. Each area
// of the API registers its routes from its own class (AccountRoutes, ...).
package sportapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class SportApiServer {

    public interface Handler {
        Object handle(Request request);
    }

    /** Thrown by a handler to answer {code, message}. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Answered as the raw bytes of a file, not as JSON. */
    public static class FileBody {
        final String type;
        final byte[] bytes;

        FileBody(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final String ROOT = "/sportapi";
    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, FileBody> files = new HashMap<>();
    public final JsonObject data;
    public final Accounts accounts;

    public SportApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
        data = JsonParser.parseString(resource("data.json").replace("{base}", base)).getAsJsonObject();
        accounts = new Accounts(data.getAsJsonArray("users"));
        route("/cos/upload/file", this::upload);
        route("/files/", this::file);
        AccountRoutes.register(this);
        DataRoutes.register(this);
        HomeRoutes.register(this);
        SocialRoutes.register(this);
        EventRoutes.register(this);
        http.createContext(ROOT, this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on the port (0: any free one) and returns it. */
    public static SportApiServer start(int port) throws IOException {
        SportApiServer server = new SportApiServer(port);
        server.http.start();
        log("sportapi stand-in listening on " + server.base);
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL that replaces http://203.0.113.10/sportapi. */
    public String base() {
        return base;
    }

    /** A path ending in "/" matches every path below it; Request.tail() holds the rest. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void log(String line) {
        System.out.println("[sportapi] " + line);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }

    private Object upload(Request request) {
        if (request.fileBytes == null) {
            throw new ApiError(1, "没有文件");
        }
        String name = "up" + (files.size() + 1) + request.fileName.replaceAll(".*(\\.[A-Za-z0-9]+)$", "$1");
        files.put(name, new FileBody(request.fileType, request.fileBytes));
        return ok(base + "/files/" + name);
    }

    private Object file(Request request) {
        FileBody body = files.get(request.tail());
        if (body == null) {
            InputStream in = SportApiServer.class.getResourceAsStream("files/" + request.tail());
            if (in == null) {
                throw new ApiError(404, "not found");
            }
            body = new FileBody(request.tail().endsWith(".mp4") ? "video/mp4" : "image/png", readAll(in));
        }
        return body;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Object answer;
        int status = 200;
        try {
            Request request = new Request(this, exchange, path);
            Handler handler = routes.get(path);
            if (handler == null) {
                int slash = path.length();
                while (handler == null && (slash = path.lastIndexOf('/', slash - 1)) >= 0) {
                    handler = routes.get(path.substring(0, slash + 1));
                    request.tail = path.substring(slash + 1);
                }
            }
            if (handler == null) {
                throw new ApiError(404, "not found: " + path);
            }
            synchronized (this) {
                answer = handler.handle(request);
            }
        } catch (ApiError e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", e.code);
            error.put("message", e.getMessage());
            answer = error;
            status = e.code == 404 ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
            status = 500;
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes;
        String type;
        if (answer instanceof FileBody) {
            bytes = ((FileBody) answer).bytes;
            type = ((FileBody) answer).type;
        } else {
            bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String resource(String name) {
        return new String(readAll(SportApiServer.class.getResourceAsStream(name)), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: query and form parameters, a JSON body, an uploaded file, and the caller. */
    public static class Request {
        private final SportApiServer server;
        private final Map<String, String> params = new HashMap<>();
        private final String token;
        private String tail = "";
        private JsonObject json;
        byte[] fileBytes;
        String fileName;
        String fileType;

        Request(SportApiServer server, HttpExchange exchange, String path) throws IOException {
            this.server = server;
            this.token = exchange.getRequestHeaders().getFirst("token");
            parsePairs(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && body.length > 0) {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = element.getAsJsonObject();
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** The rest of the path below a route that ends in "/". */
        public String tail() {
            return tail;
        }

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        }

        public boolean boolParam(String name) {
            return Boolean.parseBoolean(param(name));
        }

        /** The signed-in user, or null when no valid token came. */
        public Accounts.User user() {
            return server.accounts.byToken(token);
        }

        /** The signed-in user; without a valid token the call is refused with code -2. */
        public Accounts.User requireUser() {
            Accounts.User user = user();
            if (user == null) {
                throw new ApiError(-2, "登录已失效，请重新登录");
            }
            return user;
        }

        private void parsePairs(String raw) throws UnsupportedEncodingException {
            if (raw == null) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.length() - 2);
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    fileType = headers.contains("Content-Type:")
                            ? headers.replaceAll("(?s).*Content-Type: *([^\r\n]*).*", "$1") : "application/octet-stream";
                    fileBytes = content.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
