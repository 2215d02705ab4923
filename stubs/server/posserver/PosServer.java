/*
 * Stand-in for the restaurant's POS server (the real one cannot be had here).
 * A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, holding its data in
 * memory, seeded from pos-data.json beside it. Every answer is computed from that data and from what
 * the app sends. The endpoint groups register themselves in the constructor; the JSON helpers they
 * share are at the end of this class.
 *
 * Start on its own: java posserver.PosServer PORT   (0 picks a free port; the address is printed)
 */
package posserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PosServer {

    /**
     * One endpoint: the parsed request body (an empty object when there is none) with the URL's query
     * parameters added, in; the reply text out.
     */
    public interface Handler {
        String handle(JsonObject body) throws Exception;
    }

    public static final String OLD = "/StellarPOSAPI.svc/";
    public static final String API = "/api/";
    static final Gson GSON = new Gson();

    /** The server's whole state, seeded from pos-data.json and changed by the requests. */
    public final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    public PosServer(int port) throws IOException {
        try (InputStream in = PosServer.class.getResourceAsStream("pos-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        SessionEndpoints.register(this);
        FloorEndpoints.register(this);
        CartEndpoints.register(this);
        PaymentEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public static PosServer start(int port) throws IOException {
        PosServer server = new PosServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase();
        Handler handler = routes.get(path);
        int code = 200;
        String reply;
        try {
            if (handler == null) {
                code = 404;
                reply = "{\"statuscode\":\"0\",\"message\":\"Not found\",\"data\":null}";
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                String query = ex.getRequestURI().getQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        String[] kv = pair.split("=", 2);
                        body.addProperty(kv[0], kv.length > 1 ? kv[1] : "");
                    }
                }
                synchronized (data) {
                    reply = handler.handle(body);
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = "{\"statuscode\":\"0\",\"message\":" + GSON.toJson(String.valueOf(e)) + ",\"data\":null}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The /api/ envelope: statuscode "1" and the data. */
    public static String ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", "1");
        reply.addProperty("message", "Success");
        reply.add("data", GSON.toJsonTree(data));
        return reply.toString();
    }

    /** The /api/ envelope for a refusal. */
    public static String fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", "0");
        reply.addProperty("message", message);
        reply.add("data", null);
        return reply.toString();
    }

    /** The older paths' commonEntitiesDTO with Status and Msg. */
    public static JsonObject common(String status, String msg) {
        JsonObject dto = new JsonObject();
        dto.addProperty("Status", status);
        dto.addProperty("Msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("commonEntitiesDTO", dto);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        PosServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("POS server stand-in listening on " + server.url());
    }

    /** A value as text: "" when absent, null or not a primitive; whole numbers without ".0". */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        if (e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
            return String.valueOf((long) e.getAsDouble());
        }
        return e.getAsString();
    }

    /** A number sent as a number or as text; 0 when absent or not a number. */
    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The same number as an int, any fraction dropped. */
    static int intOf(JsonObject o, String key) {
        return (int) num(o, key);
    }

    /** True for true or the text "true" in any case. */
    static boolean flag(JsonObject o, String key) {
        return str(o, key).equalsIgnoreCase("true");
    }

    /** The array under the key, or a new empty one. */
    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The object under the key, or a new empty one. */
    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    /** The first element whose key reads (as str) as this text, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first element whose key is this int id, or null. */
    static JsonObject byId(JsonArray list, String key, int id) {
        for (JsonElement e : list) {
            if (intOf(e.getAsJsonObject(), key) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Now, as the stand-in writes CreatedOn. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
