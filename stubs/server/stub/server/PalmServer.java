package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the paths the app calls, in the shapes its parsers read,
 * from in-memory data (Data, seeded from data.json) and what the app sent. It is not the real
 * server. Tests and the start command run it in the same JVM on a free port of this machine and
 * point the app at it with the system property palm.server.
 */
public final class PalmServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static String url;
    static Data data;

    /** One answer: what the app gets for a request. */
    interface Route {
        Object answer(Request request);
    }

    private PalmServer() {
    }

    /** Adds the answer for a path, such as "/venus/user/login_new", whatever the host. */
    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server once per JVM and sets palm.server to its address, which it returns. */
    public static synchronized String start() {
        if (url == null) {
            data = Data.load();
            Accounts.register();
            Home.register();
            Discover.register();
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", PalmServer::handle);
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("palm.server", url);
        }
        return url;
    }

    /** The data the server holds, for a test to look at or to set (e.g. a payment as paid). */
    public static Data data() {
        start();
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Route route = ROUTES.get(exchange.getRequestURI().getPath());
        int code = 200;
        byte[] body;
        if (route == null) {
            code = 404;
            body = ("no such path: " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer;
            synchronized (PalmServer.class) {
                answer = route.answer(request);
            }
            body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An answer {status, message, data} as most of the app's parsers read it. */
    static Map<String, Object> answer(String status, String message, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("message", message);
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    /** What the app sent: query, form fields or a JSON body, and its headers. */
    static final class Request {
        final String method;
        final Map<String, String> params = new HashMap<>();
        final String userIdHeader;
        JsonObject json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            userIdHeader = exchange.getRequestHeaders().getFirst("userId");
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = read(exchange.getRequestBody());
            if (type != null && type.contains("json") && !body.isEmpty()) {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                }
            } else if (type != null && type.contains("x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                return s;
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }

        String get(String key) {
            String value = params.get(key);
            if (value == null && json != null && json.has(key) && !json.get(key).isJsonNull()) {
                value = json.get(key).getAsString();
            }
            return value == null ? "" : value;
        }

        int getInt(String key) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
