// Stand-in for the app's backend: an HTTPS server on localhost that serves the routes the app and its
// helper library call, computing every reply from in-memory state seeded from one data file.
package com.gallafen.hq.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** HTTP core: TLS listener, routing table, request parsing (query, form, multipart, JSON), replies. */
public final class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** A route handler: returns a Reply, or any object sent as JSON with HTTP 200. */
    public interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, String[] parts, Handler h) { }

    /** Ends a handler with an HTTP status and a JSON body. */
    public static final class Fail extends RuntimeException {
        final int code; final Object body;
        Fail(int code, Object body) { super(String.valueOf(code), null, false, false); this.code = code; this.body = body; }
    }

    /** A reply with an explicit status, body (JSON object, String, byte[]) and optional headers. */
    public record Reply(int code, Object body, String type, Map<String, String> headers) {
        static Reply json(int code, Object body) { return new Reply(code, body, "application/json; charset=utf-8", Map.of()); }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Path seed;
    private final State st;
    private HttpsServer http;
    private java.util.concurrent.ExecutorService pool;
    boolean verbose;

    private Server(Path seed) throws IOException {
        this.seed = seed;
        this.st = new State(Files.readString(seed));
        Routes.registerAll(this);
    }

    /** Starts the server on localhost:port with the PKCS12 key store, state seeded from the seed file. */
    public static Server start(int port, Path keystore, char[] pass, Path seed) throws Exception {
        Server s = new Server(seed);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.http = HttpsServer.create(new InetSocketAddress("localhost", port), 64);
        s.http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    /** Puts the whole state back to the seed. */
    public void reset() {
        try { String text = Files.readString(seed); synchronized (st) { st.load(text); } }
        catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** Read (and test-time write) access to the server's state. Lock on it when touching it from a test thread. */
    public State state() { return st; }

    public int port() { return http.getAddress().getPort(); }

    /** Plays the ad network's server-side verification for a rewarded-ad ticket (as GET api/ssv/admob does). */
    public boolean verifyAdTicket(String ticket) { synchronized (st) { return GameRoutes.verifyTicket(st, ticket, null); } }

    /** java ... Server [port] [keystore.p12] [password] [seed.json] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18443;
        Path ks = Paths.get(args.length > 1 ? args[1] : "target/localhost.p12");
        char[] pass = (args.length > 2 ? args[2] : "changeit").toCharArray();
        Path seed = Paths.get(args.length > 3 ? args[3] : "stubs/server/seed.json");
        Server s = start(port, ks, pass, seed);
        s.verbose = true;
        s.st.console = true;
        System.out.println("Backend stand-in on https://localhost:" + s.port() + "/ (seed " + seed + "); OTP codes are printed here.");
    }

    // ---- routing ----

    void get(String path, Handler h) { routes.add(new Route("GET", path.split("/"), h)); }
    void post(String path, Handler h) { routes.add(new Route("POST", path.split("/"), h)); }
    void any(String path, Handler h) { routes.add(new Route("*", path.split("/"), h)); }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        try {
            Req r = new Req(ex, path);
            Route best = null; int bestScore = -1; boolean pathKnown = false;
            Map<String, String> bestParams = null;
            for (Route rt : routes) {
                Map<String, String> pp = match(rt.parts, r.segments);
                if (pp == null) continue;
                pathKnown = true;
                if (!rt.method.equals("*") && !rt.method.equals(r.method)) continue;
                int score = 0;
                for (String p : rt.parts) if (!p.startsWith("{")) score++;
                if (score > bestScore) { best = rt; bestScore = score; bestParams = pp; }
            }
            if (best == null) throw new Fail(pathKnown ? 405 : 404, J.o("message", pathKnown ? "Method not allowed" : "Not found"));
            r.pp.putAll(bestParams);
            Object out;
            synchronized (st) { out = best.h.handle(r); }
            reply = out instanceof Reply rp ? rp : Reply.json(200, out);
        } catch (Fail f) {
            reply = Reply.json(f.code, f.body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, J.o("success", false, "message", "Server error: " + e));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " /" + path + " -> " + reply.code);
        byte[] bytes;
        if (reply.body instanceof byte[] b) bytes = b;
        else if (reply.body instanceof String s && !reply.type.startsWith("application/json")) bytes = s.getBytes(StandardCharsets.UTF_8);
        else bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }

    private static Map<String, String> match(String[] parts, String[] segs) {
        Map<String, String> pp = new LinkedHashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (p.endsWith("*}")) {
                if (i >= segs.length) return null;
                pp.put(p.substring(1, p.length() - 2), String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                return pp;
            }
            if (i >= segs.length) return null;
            if (p.startsWith("{")) pp.put(p.substring(1, p.length() - 1), segs[i]);
            else if (!p.equals(segs[i])) return null;
        }
        return parts.length == segs.length ? pp : null;
    }

    // ---- request ----

    /** One parsed request. Values are looked up in path, query, form/multipart fields, then a JSON body. */
    public final class Req {
        public final String method;
        final String[] segments;
        public final Map<String, String> pp = new LinkedHashMap<>(), q = new LinkedHashMap<>(), f = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public JsonObject json;
        public byte[] raw;
        final HttpExchange ex;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String[] s = path.split("/");
            for (int i = 0; i < s.length; i++) s[i] = dec(s[i].replace("+", "%2B"));
            segments = s;
            parseForm(ex.getRequestURI().getRawQuery(), q);
            raw = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(new String(raw, StandardCharsets.UTF_8), f);
            else if (ct.startsWith("multipart/")) parseMultipart(ct);
            else if (ct.startsWith("application/json") && raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            }
        }

        public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** The site root as the caller reached it, ending in "/". */
        public String base() { String h = header("Host"); return "https://" + (h == null ? "localhost:" + port() : h) + "/"; }

        /** A named value, or null. */
        public String s(String name) {
            String v = pp.get(name);
            if (v == null) v = q.get(name);
            if (v == null) v = f.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull())
                v = json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : json.get(name).toString();
            return v;
        }
        public String s(String name, String def) { String v = s(name); return v == null ? def : v; }
        public String str(String name) { return s(name, "").trim(); }
        public long l(String name, long def) {
            try { String v = s(name); return v == null || v.isBlank() ? def : Long.parseLong(v.trim()); }
            catch (NumberFormatException e) { return def; }
        }
        public int i(String name, int def) { return (int) l(name, def); }
        public boolean has(String name) { String v = s(name); return v != null && !v.isBlank(); }

        /** The session token from whichever carrier the caller used. */
        public String token() {
            for (String k : new String[]{"to", "token", "tok"}) if (has(k)) return s(k).trim();
            for (String h : new String[]{"X-GALLAFEN-Token", "X-Support-Token"}) { String v = header(h); if (v != null && !v.isBlank()) return v.trim(); }
            String a = header("Authorization");
            if (a != null && a.startsWith("Bearer ")) return a.substring(7).trim();
            return null;
        }
        /** The signed-in user, or null. */
        public State.User userOpt() { return st.session(token()); }
        /** The signed-in user; 401 otherwise. */
        public State.User user() {
            State.User u = userOpt();
            if (u == null) throw new Fail(401, J.o("success", false, "status", 401, "message", "Session expired. Please sign in again."));
            return u;
        }

        private void parseMultipart(String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) return;
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 > raw.length || (raw[start] == '-' && raw[start + 1] == '-')) break;
                start += 2; // CRLF
                int next = indexOf(raw, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] body = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null) {
                    if (file != null) { files.put(name, body); fileNames.put(name, file); }
                    else f.put(name, new String(body, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            into.putIfAbsent(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
