// Stand-in store server (a replacement for the store server that can't be had here): HTTP, parameters, reply envelope.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class StoreServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private byte[] png;

    private StoreServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/store.json");
        StoreServer server = start(port, data);
        System.out.println("Store server listening on " + server.baseUrl() + " (data " + data + ")");
    }

    public static StoreServer start(int port, Path dataFile) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StoreServer server = new StoreServer(http, new Store(dataFile));
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newFixedThreadPool(4));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Store server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null || host.isEmpty() ? baseUrl() : "http://" + host + "/";
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png());
                return;
            }
            if (path.startsWith("/page/") || path.startsWith("/pay/")) {
                String html = store.page(path);
                send(ex, 200, "text/html; charset=utf-8", html.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject params = params(ex);
            String route = path.replaceAll("^/+(api/+)?", "").replaceAll("/+$", "");
            JsonObject data;
            try {
                data = store.call(route, params, base);
            } catch (RuntimeException e) {
                e.printStackTrace();
                data = Store.fail("Server error: " + e);
            }
            if (!data.has("status")) data.addProperty("status", "1");
            if (!data.has("msg")) data.addProperty("msg", "");
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            String text = GSON.toJson(reply).replace("{base}", base);
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json", "{\"data\":{\"status\":\"0\",\"msg\":\"Bad request\"}}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Query parameters, form body and JSON body merged into one map; {"data":[{...}]} is unwrapped. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        addForm(p, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            JsonElement d = json.get("data");
            if (d != null && d.isJsonArray() && d.getAsJsonArray().size() > 0 && d.getAsJsonArray().get(0).isJsonObject()) {
                json = d.getAsJsonArray().get(0).getAsJsonObject();
            } else if (d != null && d.isJsonObject()) {
                json = d.getAsJsonObject();
            }
            for (String k : json.keySet()) p.add(k, json.get(k));
        } else if (!body.isEmpty()) {
            addForm(p, body);
        }
        alias(p, "userid", "user_id", "qes_app_user_id");
        alias(p, "email", "app_user_email");
        return p;
    }

    private static void addForm(JsonObject p, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            String t = v.trim();
            if ((t.startsWith("[") && t.endsWith("]")) || (t.startsWith("{") && t.endsWith("}"))) {
                try {
                    p.add(k, new JsonParser().parse(t));
                    continue;
                } catch (RuntimeException notJson) {
                    // plain text that looks like JSON
                }
            }
            p.addProperty(k, v);
        }
    }

    private static void alias(JsonObject p, String key, String... others) {
        for (String o : others) {
            String own = p.has(key) && p.get(key).isJsonPrimitive() ? p.get(key).getAsString().trim() : "";
            if (own.isEmpty() && p.has(o) && p.get(o).isJsonPrimitive()) p.add(key, p.get(o));
        }
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
