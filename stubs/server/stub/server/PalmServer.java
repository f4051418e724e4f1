/*
 * Every request is read into a Request from its query plus a form, multipart or JSON body, matched
 * by exact path against the routes that start() has each area class register, and answered while
 * the shared Data is locked, so routes never run at the same time. An unknown path gives 404, a
 * failed token check gives 401 and a route that throws gives 500. Otherwise a String answer is
 * sent as it is, and any other answer is sent as JSON with its null fields kept. start() binds the
 * loopback address on a port the system picks, and later calls return the same address.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the paths the app calls, in the shapes its parsers read,
 * from in-memory data (Data, seeded from data.json) and what the app sent. It is not the real
 * server. Tests and the start command run it in the same JVM on a free port of this machine and
 * point the app at it with the system property palm.server.
 */
public final class PalmServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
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
            Favourites.register();
            Coupons.register();
            Orders.register();
            Booking.register();
            Payments.register();
            Cards.register();
            Stores.register();
            Messages.register();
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
        synchronized (data) {
            if (route == null) {
                code = 404;
                body = ("no such path: " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            } else if (!data.tokenValid(request.header("userId"), request.header("Authorization"))) {
                // A login that has ended (signed out): the app's TokenListener logs out.
                code = 401;
                body = "token expired".getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                try {
                    answer = route.answer(request);
                } catch (RuntimeException e) {
                    // A request the stand-in cannot read: a server error, told on the test's output.
                    e.printStackTrace();
                    code = 500;
                    answer = "server error: " + e;
                }
                body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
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

    /** A JSON object of key, value pairs: values are strings, numbers, booleans or JSON. */
    static JsonObject json(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return object;
    }

    /** A JSON array of the given rows. */
    static JsonArray array(Iterable<? extends JsonElement> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** One part of a multipart request: its field name, file name (null for a field) and content. */
    static final class Part {
        final String name;
        final String filename;
        final byte[] content;

        Part(String name, String filename, byte[] content) {
            this.name = name;
            this.filename = filename;
            this.content = content;
        }
    }

    /** What the app sent: query, form fields, multipart parts or a JSON body, and its headers. */
    static final class Request {
        final String method;
        final Map<String, String> params = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        private final HttpExchange exchange;
        JsonObject json;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readBytes(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            if (type != null && type.contains("x-www-form-urlencoded")) {
                parse(body);
            } else if (type != null && type.contains("multipart/")) {
                parseMultipart(raw, type);
            } else if (body.trim().startsWith("{")) {
                // JSON bodies come as application/json and, from OkHttpUtils.postString, as text/plain.
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                }
            }
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** The user the request is for: its userId (or snUserId) field, else the userId header. */
        String userId() {
            String id = get("userId");
            if (id.isEmpty() || "0".equals(id)) {
                id = get("snUserId");
            }
            return id.isEmpty() ? header("userId") : id;
        }

        double getDouble(String key) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private void parseMultipart(byte[] raw, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            int from = text.indexOf(boundary);
            while (from >= 0) {
                int start = from + boundary.length();
                if (text.startsWith("--", start)) {
                    break;
                }
                int next = text.indexOf(boundary, start);
                if (next < 0) {
                    break;
                }
                String part = text.substring(start, next);
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd >= 0) {
                    String headers = part.substring(0, headerEnd);
                    String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                    String name = attribute(headers, "name");
                    String filename = attribute(headers, "filename");
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    parts.add(new Part(name, filename, bytes));
                    if (filename == null && name != null) {
                        params.put(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
                from = next;
            }
        }

        private static String attribute(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = headers.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int start = i + key.length() + 3;
            int end = headers.indexOf('"', start);
            return end < 0 ? null : headers.substring(start, end);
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

        private static byte[] readBytes(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        String get(String key) {
            String value = params.get(key);
            if (value == null && json != null && json.has(key) && json.get(key).isJsonPrimitive()) {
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
