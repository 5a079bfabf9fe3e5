// Stand-in for the app's web API (version check, device registration, coupons), served locally
// with the JDK's HTTP server. Run from the project root: java stubs/server/webapi/WebApi.java
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves a small JSON API over HTTP on the loopback address. Each request passes from handle to
 * route, which keeps only GET requests under /admin/API/, takes the script name after that prefix
 * and checks the task query parameter before answering. Version answers come from a properties
 * file keyed by package name, device registrations live in memory, and coupon tasks are always
 * refused. A null from route becomes a 404 with a plain-text body, while any other string goes out
 * as a 200 JSON response.
 */
public final class WebApi {
    private static final String PREFIX = "/admin/API/";
    private static final String FALSE = "{\"status\":false}";
    private static final String TRUE = "{\"status\":true}";

    private final Path versionsFile;
    /** Registered device tokens, by package name; kept only while the server runs. */
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();

    private WebApi(Path versionsFile) {
        this.versionsFile = versionsFile;
    }

    /** Starts the server on 127.0.0.1:port and returns it; call stop(0) to end it. Port 0 picks a free port. */
    public static HttpServer start(int port, Path versionsFile) throws IOException {
        WebApi api = new WebApi(versionsFile);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path reaches the one handler, so unknown paths are turned away in route rather
        // than by server contexts.
        server.createContext("/", api::handle);
        // A cached pool runs each request on an idle thread or a new one, so slow requests do not
        // queue behind each other.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "webapi");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(80, Paths.get("stubs/server/versions.properties"));
        System.out.println("web API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
        // The handler threads are daemons; keep the main thread alive until the process is killed.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop(0);
        }
    }

    /**
     * Closing in finally releases the exchange even when route or send throws; the exception still
     * leaves this method.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String body = route(ex);
            if (body == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found\n");
            } else {
                send(ex, 200, "application/json", body);
            }
        } finally {
            ex.close();
        }
    }

    /** Answer body for a request, or null when nothing is served there. */
    private String route(HttpExchange ex) throws IOException {
        if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
            return null;
        }
        // The raw path is compared undecoded, so "/admin/API/appVersion%2Ephp" does not match
        // "appVersion.php" and gets a 404.
        String path = ex.getRequestURI().getRawPath();
        if (path == null || !path.startsWith(PREFIX)) {
            return null;
        }
        // For "/admin/API/appVersion.php" this gives "appVersion.php"; a deeper path such as
        // "/admin/API/x/appVersion.php" gives "x/appVersion.php" and falls to default.
        String script = path.substring(PREFIX.length());
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        String task = q.get("task");
        String pkg = q.get("packageName");
        switch (script) {
            case "appVersion.php":
                if (!"getVersion".equals(task)) {
                    return null;
                }
                return versionAnswer(pkg);
            case "webServices.php":
                if (!"registerDevice".equals(task)) {
                    return null;
                }
                String token = q.get("deviceToken");
                // A missing or empty packageName or deviceToken still answers with HTTP 200,
                // carrying status false.
                if (pkg == null || pkg.isEmpty() || token == null || token.isEmpty()) {
                    return FALSE;
                }
                // A later registration for the same package replaces the earlier token.
                deviceTokens.put(pkg, token);
                return TRUE;
            case "appCoupon.php":
                if (!"requestCoupon".equals(task) && !"redeemCoupon".equals(task)) {
                    return null;
                }
                // The licence side: this stand-in never grants a coupon.
                return FALSE;
            default:
                return null;
        }
    }

    private String versionAnswer(String pkg) throws IOException {
        if (pkg == null || pkg.isEmpty()) {
            return FALSE;
        }
        // Read on every request so a changed file takes effect at once.
        Properties versions = new Properties();
        // A missing or unreadable file throws IOException, which leaves handle before send is
        // reached.
        try (Reader in = Files.newBufferedReader(versionsFile, StandardCharsets.UTF_8)) {
            versions.load(in);
        }
        String version = versions.getProperty(pkg);
        if (version == null || version.trim().isEmpty()) {
            return FALSE;
        }
        // For example, the line "com.example.app= 1.2.3 " gives
        // {"status":true,"appVersion":{"versionNumber":"1.2.3"}}.
        return "{\"status\":true,\"appVersion\":{\"versionNumber\":\"" + version.trim() + "\"}}";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c", and "flag"
            // with no '=' maps to "".
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // First occurrence wins.
            out.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        // The length sent is the UTF-8 byte count, not the char count, so the declared length
        // stays right for non-ASCII text.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
