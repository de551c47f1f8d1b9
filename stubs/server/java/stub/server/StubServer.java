package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: HTTPS on 127.0.0.1, one routing table filled by the *Api classes,
 * answers computed from the JSON files in stubs/server/data (property stub.server.data) and the request.
 */
public final class StubServer {
    public interface Handler { Res handle(Req r) throws Exception; }

    public record Res(int status, String type, byte[] body) {}

    private record Route(String method, String[] segs, boolean auth, String name, Handler h) {}

    public static final class Req {
        public final StubServer srv;
        public final String name, token, rawQuery;
        public final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final List<String> vars = new ArrayList<>();
        public JsonObject user;
        public String host;
        final String body;

        Req(StubServer srv, String name, String token, String rawQuery, String body) {
            this.srv = srv; this.name = name; this.token = token; this.body = body; this.rawQuery = rawQuery;
            if (rawQuery != null) for (String p : rawQuery.replaceFirst("^\\?", "").split("&")) { // "Download??AccountId=" reads as one "?"
                int i = p.indexOf('=');
                if (!p.isEmpty()) query.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
            }
        }

        public String q(String key) { return query.get(key); }

        public JsonElement json() { return JsonParser.parseString(body.isEmpty() ? "null" : body); }
    }

    private static final List<StubServer> running = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    final JsonObject data = new JsonObject();
    private HttpsServer http;

    /** Starts a server with a fresh copy of the data set on a free port and returns the port. */
    public static synchronized int start() throws Exception {
        StubServer s = new StubServer();
        AuthApi.register(s);
        AppSettingsApi.register(s);
        LookupsApi.register(s);
        FilesApi.register(s);
        PortfoliosApi.register(s);
        ClientsApi.register(s);
        InstrumentsApi.register(s);
        File[] files = new File(System.getProperty("stub.server.data", "stubs/server/data")).listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(files);
        for (File f : files)
            JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject().entrySet().forEach(e -> s.data.add(e.getKey(), e.getValue()));
        s.http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        s.http.createContext("/", s::serve);
        s.http.start();
        running.add(s);
        return s.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        running.forEach(s -> s.http.stop(0));
        running.clear();
    }

    private static SSLContext tls() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.server.keystore", "stubs/server/tls/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Adds a route; {x} segments are variables, auth routes need a live bearer token. */
    public void route(String method, String pattern, boolean auth, Handler h) {
        routes.add(new Route(method, segments(pattern), auth, pattern.replaceFirst("^/api/", ""), h));
    }

    private static String[] segments(String path) {
        return path.replaceAll("/{2,}", "/").replaceAll("^/|/$", "").split("/");
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void serve(HttpExchange ex) {
        Res res;
        try {
            String uri = ex.getRequestURI().toString(), path = uri.replaceFirst("\\?.*", ""), query = uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null;
            String[] segs = segments(path);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Route best = null;
            Req req = null;
            for (Route rt : routes) {
                if (!rt.method.equals(ex.getRequestMethod()) || rt.segs.length != segs.length) continue;
                Req r = new Req(this, rt.name, token, query, body);
                int i = 0;
                for (; i < segs.length; i++) {
                    if (rt.segs[i].startsWith("{")) r.vars.add(dec(segs[i]));
                    else if (!rt.segs[i].equalsIgnoreCase(segs[i])) break;
                }
                if (i == segs.length && (req == null || r.vars.size() < req.vars.size())) { best = rt; req = r; }
            }
            if (best == null) res = http(404, "No route for " + ex.getRequestMethod() + " " + path);
            else {
                req.user = token == null ? null : tokens.get(token);
                req.host = ex.getRequestHeaders().getFirst("Host");
                res = best.auth && req.user == null ? http(401, "Authorization has been denied for this request.") : best.h.handle(req);
            }
        } catch (Exception e) {
            res = http(500, e.toString());
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            out.write(res.body);
        } catch (Exception ignored) {
        }
    }

    /** Issues a new bearer token for the user. */
    String issue(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user);
        return t;
    }

    void revoke(String token) { if (token != null) tokens.remove(token); }

    /** The element of array data[key] whose field equals value (ignoring case), or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (value != null && v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject envelope(Req r, int code, String msg, JsonElement data, JsonObject filter) {
        JsonObject m = new JsonObject(), o = new JsonObject();
        m.addProperty("MessageCode", code);
        m.addProperty("Message", msg);
        m.addProperty("MessageSource", r == null ? null : r.name);
        o.add("Message", m);
        o.add("Data", data);
        if (filter != null) o.add("Filter", filter);
        return o;
    }

    private static Res json(int status, JsonObject o) {
        return new Res(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Res ok(Req r, JsonElement data) { return ok(r, data, null); }

    /** Success envelope; filter is the "Filter" object ({"Page":{...}}) of paged lists, or null. */
    public static Res ok(Req r, JsonElement data, JsonObject filter) {
        return json(200, envelope(r, 200, "Success", data, filter));
    }

    /** A refusal the app shows: HTTP 200 whose MessageCode is not 200 reaches onError(Message). */
    public static Res fail(Req r, int code, String msg) { return json(200, envelope(r, code, msg, null, null)); }

    /** An HTTP error (Volley error path; 401/403 make the app sign in again). */
    public static Res http(int status, String msg) { return json(status, envelope(null, status, msg, null, null)); }

    public static Res bytes(String type, byte[] body) { return new Res(200, type, body); }
}
