// Stand-in for the app's backend (the data service), which can't be had: see the class comment below.
package dataservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (port of
 * the address the app's data requests use) that serves the data of {@code sample.json} beside
 * this class: the update check, the full and lite item lists, odds, standings and the provider
 * names. Lists, odds and standings are encoded the way {@code DataLoader.decrypt} reads them.
 * Start times in the sample are offsets in seconds from the moment a request is served. Keys and
 * paths the app reads through the string guard are built with the same {@code j.a.a.a.a} calls.
 */
public final class DataService {
    /** The sample's placeholders for the item type key and for the tip status the app drops. */
    private static final String TYPE = "type", DROPPED = "dropped";
    /** Item keys emptied in the lite list. */
    private static final String[] HISTORY = {"homePerformance", "awayPerformance", "headToHead"};
    private static final String[] STREAKS = {"headToHeadStreaks", "teamStreaks"};

    private static DataService instance;
    /** Null when another class loader's server (e.g. a Robolectric sandbox's) was found running. */
    private final HttpServer server;
    private final JSONObject sample;

    private DataService(HttpServer server, JSONObject sample) {
        this.server = server;
        this.sample = sample;
    }

    /**
     * Starts the server once and returns the running one. When the port is taken by a server that
     * answers the update check (one started through another class loader), that one is used.
     */
    public static synchronized DataService start() {
        if (instance != null) return instance;
        try {
            JSONObject sample = new JSONObject(readSample());
            int port = URI.create(j.a.a.a.a(-1186959193779L)).getPort();
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (!answers()) throw e;
                return instance = new DataService(null, sample);
            }
            DataService service = new DataService(server, sample);
            server.createContext("/", service::handle);
            server.start();
            return instance = service;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        synchronized (DataService.class) {
            if (server != null) server.stop(0);
            if (instance == this) instance = null;
        }
    }

    private static boolean answers() {
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(j.a.a.a.a(-2084607358643L)).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("data service listening on " + j.a.a.a.a(-1186959193779L));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = HttpURLConnection.HTTP_OK;
        String body;
        try {
            body = respond(exchange.getRequestURI().getPath());
            if (body == null) {
                code = HttpURLConnection.HTTP_NOT_FOUND;
                body = "not found";
            }
        } catch (Exception e) {
            code = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                code == HttpURLConnection.HTTP_OK ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The body for a request path, null when the path is unknown. */
    String respond(String path) throws JSONException {
        String base = j.a.a.a.a(-1186959193779L);
        if (path.equals(pathOf(j.a.a.a.a(-2084607358643L)))) {
            JSONObject update = sample.getJSONObject("update");
            return new JSONObject()
                    .put(j.a.a.a.a(-2222046312115L), update.getInt("versionCode"))
                    .put(j.a.a.a.a(-2256406050483L), update.getString("url")).toString();
        }
        if (path.equals(pathOf(base + j.a.a.a.a(-1165484357299L)))) {
            return encode(items(false).toString());
        }
        if (path.equals(pathOf(base + j.a.a.a.a(-1131124618931L)))) {
            return encode(items(true).toString());
        }
        if (path.equals(pathOf(j.a.a.a.a(-1590686119603L)))) {
            return new JSONArray(providerKeys()).toString();
        }
        JSONObject odds = sample.getJSONObject("odds");
        for (Iterator<String> it = odds.keys(); it.hasNext(); ) {
            String url = it.next();
            if (path.equals(pathOf(j.a.a.a.a(-1745304942259L) + url))) {
                return encode(odds.getJSONObject(url).toString());
            }
        }
        JSONObject standings = sample.getJSONObject("standings");
        for (Iterator<String> it = standings.keys(); it.hasNext(); ) {
            String url = it.next();
            if (path.equals(pathOf(j.a.a.a.a(-1882743895731L) + url))) {
                return encode(new JSONObject()
                        .put(j.a.a.a.a(-2041657685683L), standings.getJSONArray(url)).toString());
            }
        }
        return null;
    }

    /**
     * The sample items as the app reads them: typed under the guarded key, absolute start times.
     * The lite list has no history, streaks or standings.
     */
    JSONArray items(boolean lite) throws JSONException {
        long now = System.currentTimeMillis() / 1000L;
        JSONArray source = sample.getJSONArray("items");
        JSONArray out = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            JSONObject item = new JSONObject(source.getJSONObject(i).toString());
            item.put(j.a.a.a.a(-1367347820211L), item.remove(TYPE));
            item.put("startTime", now + item.getLong("startTime"));
            if (DROPPED.equals(item.optString("status"))) {
                item.put("status", j.a.a.a.a(-1388822656691L));
            }
            JSONArray headToHead = item.optJSONArray("headToHead");
            for (int m = 0; headToHead != null && m < headToHead.length(); m++) {
                JSONObject match = headToHead.getJSONObject(m);
                match.put("date", now + match.getLong("date"));
            }
            if (lite) {
                for (String key : HISTORY) if (item.has(key)) item.put(key, new JSONArray());
                for (String key : STREAKS) if (item.has(key)) item.put(key, new JSONObject());
                item.remove("standingsUrl");
            }
            out.put(item);
        }
        return out;
    }

    /** The distinct provider keys of the sample's items, in order of first use. */
    private LinkedHashSet<String> providerKeys() throws JSONException {
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        JSONArray items = sample.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONArray providers = items.getJSONObject(i).optJSONArray("providers");
            for (int p = 0; providers != null && p < providers.length(); p++) {
                keys.add(providers.getJSONObject(p).getString("key"));
            }
        }
        return keys;
    }

    /**
     * {@code [base64url(xor(xor(json, str(k1)), str(k2 * 2) + constant)), [0, k1, k2]]}, the inverse of
     * {@code DataLoader.decrypt}, with fresh random keys.
     */
    static String encode(String json) throws JSONException {
        int k1 = ThreadLocalRandom.current().nextInt(1, 1_000_000);
        int k2 = ThreadLocalRandom.current().nextInt(1, 1_000_000);
        byte[] data = xor(json.getBytes(StandardCharsets.UTF_8), String.valueOf(k1).getBytes(StandardCharsets.UTF_8));
        data = xor(data, (k2 * 2 + j.a.a.a.a(-1315808212659L)).getBytes(StandardCharsets.UTF_8));
        return new JSONArray()
                .put(Base64.getUrlEncoder().encodeToString(data))
                .put(new JSONArray().put(0).put(k1).put(k2)).toString();
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    private static String pathOf(String url) {
        return URI.create(url).getPath();
    }

    private static String readSample() throws IOException {
        try (InputStream in = DataService.class.getResourceAsStream("sample.json")) {
            if (in == null) throw new IOException("dataservice/sample.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
