package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the servers the app talks to (the shop API, its H5 pages and images, the live
 * comment API), on 127.0.0.1. State lives in memory, seeded from data.json beside this class;
 * every reply is computed from that state and the request. API replies are JSON wrapped in one
 * character on each side, "(...)", as the app's readers drop the first and last character.
 */
public class ShopServer {

    /** Handles one endpoint. A Map or List is sent as "(json)", a String is sent as it is. */
    public interface Api {
        Object run(Q q);
    }

    static final Map<String, Api> API = new HashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static HttpServer http;
    static String base;
    static Map<String, List<Map<String, Object>>> db;
    static Map<String, Object> conf;
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static int seq;
    static int lastPort;

    static {
        Account.add();
        Home.add();
        Shop.add();
        Deals.add();
        Media.add();
        Extra.add();
        Learn.add();
        More.add();
        Vip.add();
        Stock.add();
        Supply.add();
        Sell.add();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port, the last one used if it is free: the
     * app keeps the base URL it read first) with fresh data; returns its base URL.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? lastPort : port), 0);
        } catch (IOException e) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        }
        lastPort = http.getAddress().getPort();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        load();
        http.createContext("/", ShopServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Rooms.start();
        return base;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        Rooms.stop();
    }

    /** The last verification code sent to this phone, or null. */
    public static String code(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    @SuppressWarnings("unchecked")
    static void load() throws IOException {
        String text = new String(readAll(ShopServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8);
        Map<String, Object> all = GSON.fromJson(text.replace("@/", base), Map.class);
        conf = (Map<String, Object>) norm(all.remove("conf"));
        db = new HashMap<>();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            db.put(e.getKey(), (List<Map<String, Object>>) norm(e.getValue()));
        }
        uploads.clear();
        codes.clear();
        seq = 1000;
    }

    /** Numbers in the data become text, as the app reads most values as text. */
    @SuppressWarnings("unchecked")
    static Object norm(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                m.put(e.getKey(), norm(e.getValue()));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) {
                l.add(norm(x));
            }
            return l;
        }
        return o;
    }

    static void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "text/html;charset=utf-8";
        int status = 200;
        try {
            Q q = new Q(ex);
            String low = q.path.toLowerCase();
            Api api = API.get(q.name);
            if (uploads.containsKey(q.path.substring(1))) {
                out = uploads.get(q.path.substring(1));
                type = low.endsWith(".mp4") ? "video/mp4" : low.endsWith(".flv") ? "video/x-flv" : "application/octet-stream";
            } else if (low.matches("/media/.*\\.(mp4|flv)$")) {
                // the seeded videos and rooms: one small MP4 (a copy of the app's raw/video_one)
                out = readAll(ShopServer.class.getResourceAsStream("video.mp4"));
                type = "video/mp4";
            } else if (low.matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) {
                out = png(q.path);
                type = "image/png";
            } else if (api != null) {
                Object r;
                synchronized (ShopServer.class) {
                    r = api.run(q);
                }
                if (q.cookie != null) {
                    ex.getResponseHeaders().add("Set-Cookie", q.cookie);
                }
                out = (r instanceof String ? (String) r : "(" + GSON.toJson(r) + ")").getBytes(StandardCharsets.UTF_8);
            } else if (low.startsWith("/api/") && low.endsWith(".php") && !conf.containsKey("page." + q.name)) {
                status = 404;
                out = "no such endpoint".getBytes(StandardCharsets.UTF_8);
            } else {
                out = page(q).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A plain H5 page for any other path: its title is the page's name in the data, else the file name. */
    static String page(Q q) {
        String title = str(conf, "page." + q.name);
        if (title.isEmpty()) {
            title = q.name.isEmpty() ? "首页" : q.name;
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1><p>")
                .append(esc(q.path)).append("</p><ul>");
        for (Map.Entry<String, String> e : q.p.entrySet()) {
            b.append("<li>").append(esc(e.getKey())).append(": ").append(esc(e.getValue())).append("</li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A small solid PNG whose colour follows the path. */
    static byte[] png(String path) {
        int w = 64, h = 64, c = path.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (c >> 16 | 0x80);
                raw[k++] = (byte) (c >> 8 | 0x40);
                raw[k++] = (byte) (c | 0x20);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] z = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(o, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(o, "IDAT", z);
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        o.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        o.write(t, 0, 4);
        o.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        o.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v}, 0, 4);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            o.write(b, 0, n);
        }
        in.close();
        return o.toByteArray();
    }

    /** One request: its path, last path segment, and the fields of its query and body. */
    public static class Q {
        final String path, name;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();
        String cookie, body = "";
        /** The request's Cookie header, "" when none. */
        String sent = "";

        Q(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getRawPath();
            sent = String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).replace("null", "");
            name = path.substring(path.lastIndexOf('/') + 1);
            form(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) {
                multipart(raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (ct.contains("json")) {
                body = new String(raw, StandardCharsets.UTF_8);
            } else {
                form(new String(raw, StandardCharsets.UTF_8));
            }
        }

        void form(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                p.put(dec(k), dec(v));
            }
        }

        static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** Text parts become fields; file parts are kept as uploads, their URL stored under the part's name. */
        void multipart(byte[] raw, String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h), data = part.substring(h + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
                if (!m.find()) {
                    continue;
                }
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (m.group(2) == null) {
                    p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
                } else {
                    String fn = m.group(3), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".png";
                    String key = "up/" + (++seq) + ext.toLowerCase();
                    uploads.put(key, bytes);
                    files.put(m.group(1), base + key);
                }
            }
        }

        public String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        public int i(String k, int d) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        /** The signed-in user named by the userId field, or null. */
        public Map<String, Object> user() {
            return find("users", "userId", s("userId"));
        }

        public String uid() {
            return s("userId");
        }
    }

    // ---- data helpers used by the endpoint tables ----

    static List<Map<String, Object>> rows(String coll) {
        return db.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    static Map<String, Object> find(String coll, String key, String val) {
        for (Map<String, Object> r : rows(coll)) {
            if (val.equals(String.valueOf(r.get(key)))) {
                return r;
            }
        }
        return null;
    }

    static List<Map<String, Object>> where(String coll, String key, String val) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : rows(coll)) {
            if (val.equals(String.valueOf(r.get(key)))) {
                l.add(r);
            }
        }
        return l;
    }

    static String str(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static int num(Map<String, Object> r, String k) {
        try {
            return (int) Double.parseDouble(str(r, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number from text, 0 when it is none. */
    static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Map<String, Object> r, String k) {
        try {
            return Double.parseDouble(str(r, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    /** A map from alternating keys and values. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    /** A copy of the record with the given keys, renamed "to=from" where given. */
    static Map<String, Object> pick(Map<String, Object> r, String... keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys) {
            int i = k.indexOf('=');
            o.put(i < 0 ? k : k.substring(0, i), r.get(i < 0 ? k : k.substring(i + 1)) == null ? "" : r.get(i < 0 ? k : k.substring(i + 1)));
        }
        return o;
    }

    static String next() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The time some days from now. */
    static String later(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** err 0 plus the given keys and values. */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("err", "0");
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> err(String code, String msg) {
        return m("err", code, "errMsg", msg, "errStr", msg);
    }

    /** Page "page" (1-based, field named by key) of rows, size per page: {page, allpage, info}. */
    static Map<String, Object> paged(Q q, String key, List<?> all, int size) {
        int page = Math.max(1, q.i(key, 1)), allpage = (all.size() + size - 1) / size;
        List<Object> info = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            info.add(all.get(i));
        }
        return m("page", page, "allpage", allpage, "info", info);
    }
}
