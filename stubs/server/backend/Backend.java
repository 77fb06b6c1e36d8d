package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The replacement of the app's backend: an HTTP server on 127.0.0.1 answering the main API under /api/,
 * the EHB API under /ehb/, drawn seed images under /images/ and uploaded files under /uploads/.
 */
public class Backend {

    /** One endpoint: returns a JSON-able object (JsonElement, List, Map, ...) or a {@link Raw} body. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON reply body. */
    public static class Raw {
        final String contentType;
        final String body;

        public Raw(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static HttpServer server;
    private static String baseUrl;
    private static volatile Store store;

    static {
        Accounts.register(ROUTES);
        Doctors.register(ROUTES);
        Home.register(ROUTES);
        DoctorPages.register(ROUTES);
        Prescriptions.register(ROUTES);
        Messages.register(ROUTES);
        Forums.register(ROUTES);
        Risk.register(ROUTES);
        Medicines.register(ROUTES);
        Content.register(ROUTES);
        Scores.register(ROUTES);
        Profile.register(ROUTES);
        DoctorAccount.register(ROUTES);
    }

    /**
     * Starts the server once and points the app's ApiClient at it (system property "eyepatient.backend"), again on
     * every call: each Robolectric sandbox loads its own copy of this class and its own server.
     */
    public static synchronized void start() {
        if (server != null) {
            System.setProperty("eyepatient.backend", baseUrl);
            return;
        }
        System.setProperty("java.awt.headless", "true");
        store = Store.load();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind the backend", e);
        }
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, so that the server's own dispatcher thread is a daemon and never keeps the JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("eyepatient.backend", baseUrl);
        log("listening on " + baseUrl);
    }

    /** Reloads the seed: every user, session, OTP and upload made so far is dropped. */
    public static synchronized void reset() {
        store = Store.load();
    }

    public static Store store() {
        return store;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** Absolute URL of a path on this server ("/images/x.png"); absolute URLs and "" pass through. */
    public static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Stores a base64 upload (Android's line-wrapped form or a data: URL) and returns the URL that serves it. */
    public static String saveUpload(String base64, String ext) {
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.getMimeDecoder().decode(data);
        Store s = store;
        synchronized (s) {
            String name = "u" + s.newId() + "." + (ext == null || ext.isEmpty() ? "png" : ext.toLowerCase());
            s.uploads.put(name, bytes);
            return url("/uploads/" + name);
        }
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", 0);
        o.addProperty("ErrorMessage", message);
        return o;
    }

    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", 1);
        o.addProperty("ErrorMessage", message);
        return o;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).trim();
            if (path.startsWith("/images/")) {
                send(ex, "image/png", drawImage(path.substring("/images/".length())));
            } else if (path.startsWith("/uploads/")) {
                byte[] bytes = store.uploads.get(path.substring("/uploads/".length()));
                if (bytes == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, contentType(path), bytes);
                }
            } else {
                answer(ex, path.substring(1).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void answer(HttpExchange ex, String route) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException e) {
                log("unreadable JSON body on /" + route + ": " + e);
            }
        } else {
            parseForm(text, params);
        }

        Handler handler = ROUTES.get(route);
        Object reply;
        if (handler == null) {
            log("unknown path " + ex.getRequestMethod() + " /" + route + " " + params.keySet());
            reply = new JsonObject();
        } else {
            Store s = store;
            synchronized (s) {
                try {
                    reply = handler.handle(new Req(route, s, params));
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = error("Server error: " + e);
                }
            }
        }
        if (reply instanceof Raw) {
            Raw raw = (Raw) reply;
            send(ex, raw.contentType, raw.body.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small solid square whose colour follows the image's name. */
    private static byte[] drawImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
