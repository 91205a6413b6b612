// Stand-in for the app's API server (the ".../api/app/..." hosts) and its H5 pages (".../static/...").
// Plain JDK HttpServer on a loopback port; its state lives in memory, loaded from api-server.json (Store).
// Answers are computed from that data and from what the app sends; an endpoint it does not know answers
// status 1001 with a desc, which the app's callbacks take as a failure.
package cn.lannenia.novel.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    /** The app's success status (ApiResult.status == 1000). */
    public static final int OK = 1000;
    /** Read by AppUtils.showError as "not logged in". */
    public static final int NOT_LOGGED_IN = 1004;
    /** Any other failure: the callbacks hand the result to onError / onFail and show desc. */
    public static final int FAILED = 1001;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    final Store store;
    private final Routes routes;

    private ApiServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.routes = new Routes(store);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the data shipped as api-server.json. */
    public static ApiServer start(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-server.json")) {
            if (in == null) {
                throw new IOException("api-server.json is not on the classpath");
            }
            return start(port, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static ApiServer start(int port, String dataJson) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer apiServer = new ApiServer(server, new Store(JsonParser.parseString(dataJson).getAsJsonObject()));
        server.start();
        return apiServer;
    }

    /** "http://127.0.0.1:port", the value for OkHttpStack's setting (novel.api.base). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The verify code sent to this mobile and not yet used (what the SMS would carry), or null. */
    public String sentCode(String mobile) {
        synchronized (store) {
            return store.verifyCodes.get(mobile);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            int api = path.indexOf("/api/app/");
            byte[] sound = path.startsWith("/static/audio/") ? routes.audioFile(path.substring(14)) : null;
            byte[] image = path.startsWith("/static/upload/") ? routes.uploaded(path.substring(15)) : null;
            byte[] apk = "/static/download/app.apk".equals(path) ? routes.installer() : null;
            byte[] picture = path.startsWith("/static/popup/") ? routes.popupImage(path.substring(14))
                    : path.startsWith("/static/category/") ? routes.categoryCover(path.substring(17)) : null;
            String page = path.startsWith("/static/") ? routes.page(path.substring("/static/".length()),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Host")) : null;
            if (api >= 0) {
                Request request = new Request(path.substring(api + "/api/app/".length()), exchange);
                JsonObject result = routes.answer(request);
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(result));
            } else if (sound != null) {
                send(exchange, 200, "audio/wav", sound);
            } else if (image != null) {
                send(exchange, 200, "image/*", image);
            } else if (picture != null) {
                send(exchange, 200, "image/png", picture);
            } else if (apk != null) {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
            } else if (page != null) {
                send(exchange, 200, "text/html;charset=UTF-8", page);
            } else {
                send(exchange, 404, "text/plain;charset=UTF-8", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 200, "application/json;charset=UTF-8",
                    GSON.toJson(Routes.status(FAILED, "服务器内部错误")));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its route (the path after "/api/app/"), query parameters and body fields. */
    static class Request {
        final String route;
        final String method;
        /** The host and port the app reached this server by. */
        final String host;
        final Map<String, String> params = new HashMap<>();
        JsonObject body = new JsonObject();
        /** The body as sent (a multipart upload is read from it). */
        byte[] raw = new byte[0];

        Request(String route, HttpExchange exchange) throws IOException {
            this.route = URLDecoder.decode(route, StandardCharsets.UTF_8);
            this.method = exchange.getRequestMethod();
            this.host = exchange.getRequestHeaders().getFirst("Host");
            parseForm(exchange.getRequestURI().getRawQuery());
            raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("--")) {
                text = "";
            }
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else if (!text.isEmpty()) {
                parseForm(text);
            }
            // Board and rank queries also travel as one JSON string in the "params" parameter.
            if (body.size() == 0 && params.containsKey("params") && params.get("params").startsWith("{")) {
                body = JsonParser.parseString(params.get("params")).getAsJsonObject();
            }
        }

        private void parseForm(String form) {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /** A body field, else a query parameter, else "". */
        String get(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            String param = params.get(name);
            return param == null ? "" : param;
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The content of the multipart part named "file", or null. */
        byte[] filePart() {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            int name = text.indexOf("name=\"file\"");
            int start = name < 0 ? -1 : text.indexOf("\r\n\r\n", name);
            if (start < 0) {
                return null;
            }
            String boundary = text.substring(0, text.indexOf("\r\n"));
            int end = text.indexOf("\r\n" + boundary, start + 4);
            return end < 0 ? null : text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        }

        String token() {
            String token = params.get("auth_token");
            return token == null || token.isEmpty() ? params.get("wlnovel_token") : token;
        }
    }

    /**
     * Starts the server by hand: {@code main(port [, data.json])}; it runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer server = args.length > 1
                ? start(port, new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8))
                : start(port);
        System.out.println("API stand-in listening on " + server.baseUrl()
                + "; start the app with novel.api.base=" + server.baseUrl());
    }
}
