/*
 * Stand-in for the app's backend server (the ThinkPHP API behind the placeholder hosts that stubs/hosts
 * points at this machine), which can't be had: the HTTP side. Listens on 127.0.0.1:80 and, with the
 * build's key (target/stub-server.jks, or -Dstub.server.keystore), on 127.0.0.1:443; routes
 * index.php?s=api/<Module>/<action>[/k/v...] and ?m=Api&c=<Module>&a=<action> to Backend, reading
 * parameters from the query, the path and the form body (urlencoded or multipart).
 * Tests call start() (idempotent; a second class loader or process finding the ports taken keeps
 * going) and read or set state through the static methods below, which talk to whichever stand-in
 * holds the port.
 */
package com.jm.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer implements HttpHandler {
    static final int HTTP = Integer.getInteger("stub.server.http.port", 80), HTTPS = Integer.getInteger("stub.server.https.port", 443);
    static final boolean LOG = Boolean.getBoolean("stub.server.log");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static boolean started;
    private final Backend backend = new Backend();

    /** The start command: starts the stand-in and keeps serving until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on http :" + HTTP + " and https :" + HTTPS);
        Thread.currentThread().join();
    }

    /** Starts the stand-in once; ports already taken (another class loader or process serving) are left to their holder. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        StubServer handler = new StubServer();
        InetSocketAddress http = new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTP), https = new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTPS);
        try {
            serve(HttpServer.create(http, 0), handler);
        } catch (BindException e) {
            System.err.println("stub server: port " + HTTP + " already served, keeping that one");
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            char[] password = System.getProperty("stub.server.keystore.password", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(System.getProperty("stub.server.keystore", "target/stub-server.jks"))) { keys.load(in, password); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(https, 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            serve(server, handler);
        } catch (BindException e) {
            System.err.println("stub server: port " + HTTPS + " already served, keeping that one");
        } catch (Exception e) {
            System.err.println("stub server: no https (" + e + ")");
        }
    }

    /** Started from a daemon thread, so the server's dispatcher is a daemon too and never keeps a test JVM alive. */
    private static void serve(HttpServer server, HttpHandler handler) {
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        Thread starter = new Thread(server::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    // ---- state for tests, kept by whichever stand-in serves the port ----

    /** Forgets all users and requests: back to the seed data, clock offset 0. */
    public static void reset() { control("reset"); }
    /** Moves the stand-in's clock (sign-in days, cooldowns, code expiry, countdowns) forward. */
    public static void advanceSeconds(long seconds) { control("advance", "ms", "" + seconds * 1000); }
    public static void advanceDays(int days) { advanceSeconds(days * 86400L); }
    /** The last verification code sent to phone (any phone when null), or null. */
    public static String lastVerifyCode(String phone) { return phone == null ? control("code") : control("code", "phone", phone); }
    /** Adds n books like book id (ids id*1000+1.., titles id's title + 1..), so lists run past a page. */
    public static void copyBook(int id, int n) { control("copies", "id", "" + id, "n", "" + n); }
    /** Makes a guest user, as the guest login does, and returns its id. */
    public static String newGuest() { return control("guest"); }
    /** The user's whole state as JSON (fields of Backend.U), or null if there is no such user. */
    public static String user(String uid) { return control("user", "uid", uid); }
    /** One field of the user's state (coins, cash, bookCurrency, trueName, wx, mobile, signNum, ...), or null. */
    public static String get(String uid, String field) {
        String json = user(uid);
        if (json == null) return null;
        JsonElement v = new JsonParser().parse(json).getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
    public static int coins(String uid) {
        String coins = get(uid, "coins");
        if (coins == null) throw new IllegalArgumentException("no such user: " + uid);
        return Integer.parseInt(coins);
    }
    /** Sets one plain field of the user's state (int, long, double, boolean or String). */
    public static void set(String uid, String field, Object value) { control("set", "uid", uid, "field", field, "value", String.valueOf(value)); }

    static String control(String op, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int k = 0; k + 1 < kv.length; k += 2) q.append(k == 0 ? "?" : "&").append(kv[k]).append('=').append(URLEncoder.encode(kv[k + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + HTTP + "/__stub/" + op + q).openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : null) { return in == null ? null : new String(read(in), StandardCharsets.UTF_8); }
        } catch (IOException e) {
            throw new IllegalStateException("stub server not reachable; call StubServer.start() first", e);
        }
    }

    // ---- requests ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Object out;
        try {
            String query = ex.getRequestURI().getRawQuery(), path = ex.getRequestURI().getRawPath(), s = null;
            if (query != null) for (String kv : query.replace('?', '&').split("&")) {
                int eq = kv.indexOf('=');
                String k = dec(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : kv.substring(eq + 1);
                if (k.equals("s")) s = v; else p.put(k, dec(v));
            }
            body(ex, p);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            if (path.startsWith("/__stub/")) out = backend.control(path.substring(8), p);
            else if (host.startsWith("images.")) out = backend.image(path);
            else {
                String key = route(s, p);
                out = key == null ? null : backend.handle(key, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = Backend.err(500, String.valueOf(e));
        }
        byte[] data;
        String type;
        if (out instanceof byte[]) { data = (byte[]) out; type = data.length > 1 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8 ? "image/jpeg" : "image/png"; }
        else if (out instanceof String) { data = ((String) out).getBytes(StandardCharsets.UTF_8); type = ((String) out).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8"; }
        else { data = backend.gson.toJson(out == null ? Backend.err(404, "no such endpoint") : out).getBytes(StandardCharsets.UTF_8); type = "application/json; charset=utf-8"; }
        int status = out == null ? 404 : 200;
        if (LOG) System.err.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " " + p + " -> " + status + " " + (out instanceof Map ? new String(data, StandardCharsets.UTF_8) : type));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
    }

    /**
     * "api/Index/rainbowInfo/id/3/uid/7.html" gives "index/rainbowinfo" with id=3, uid=7 added to the
     * parameters; a path without "api" is a web page ("page:index/info"), no route the site's front page;
     * m/c/a gives "c/a".
     */
    static String route(String s, Map<String, String> p) {
        if (s == null) return p.containsKey("a") ? (p.get("c") + "/" + p.get("a")).toLowerCase(Locale.ROOT) : "page:index/index";
        List<String> seg = new ArrayList<>(Arrays.asList(s.split("/", -1)));
        while (!seg.isEmpty() && seg.get(0).isEmpty()) seg.remove(0);
        if (!seg.isEmpty() && seg.get(seg.size() - 1).isEmpty()) seg.remove(seg.size() - 1);
        boolean api = !seg.isEmpty() && seg.get(0).equalsIgnoreCase("api");
        if (api) seg.remove(0);
        if (seg.size() < 2) return null;
        for (int k = 2; k + 1 < seg.size(); k += 2) p.put(dec(seg.get(k)), dec(html(seg.get(k + 1))));
        return (api ? "" : "page:") + (seg.get(0) + "/" + html(dec(seg.get(1)))).toLowerCase(Locale.ROOT);
    }

    static String html(String v) { return v.endsWith(".html") ? v.substring(0, v.length() - 5) : v; }

    static String dec(String v) {
        try { return URLDecoder.decode(v, "UTF-8"); } catch (Exception e) { return v; }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Form fields of the body: urlencoded, multipart (file parts as base64) or a JSON object. */
    static void body(HttpExchange ex, Map<String, String> p) throws IOException {
        byte[] raw = read(ex.getRequestBody());
        if (raw.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                p.put(name.group(1), part.substring(0, split).contains("filename=") ? Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
            }
        } else if (type.contains("json")) {
            JsonObject o = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            for (String kv : new String(raw, StandardCharsets.UTF_8).split("&")) {
                int eq = kv.indexOf('=');
                if (!kv.isEmpty()) p.put(dec(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : dec(kv.substring(eq + 1)));
            }
        }
    }
}
