package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had here. Listens on 127.0.0.1 and answers
 * POST app/api.do {"cmd","params"} with the Result JSON the app reads, keeping all state in memory.
 * Start: main(port), or start(0) in-process from a test.
 */
public class StubServer {

    /** One backend command. Returns the "detail" object (a Map, List, model object or null). */
    public interface Cmd {
        Object run(Call c);
    }

    /** One REST path under app/ (multipart uploads, GET lists, files). */
    public interface Path {
        void handle(HttpExchange ex, StubServer s) throws IOException;
    }

    /** Thrown by a command to answer result=code with the note. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String note) {
            super(note);
            this.code = code;
        }
    }

    /** Codes the app treats as a lost login (MeFragment). */
    public static final int NOT_LOGGED_IN = 2456;

    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public final Db db = new Db();
    private final Map<String, Cmd> cmds = new HashMap<>();
    private final Map<String, Path> paths = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        TaskShopCommands.register(this);
        WalletGameCommands.register(this);
    }

    /** Serves cmd with c; returns the command it replaces. */
    public Cmd on(String cmd, Cmd c) {
        return cmds.put(cmd, c);
    }

    public void path(String name, Path p) {
        paths.put(name, p);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app's BASE_URL setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/app/";
    }

    /** What the app's IMAGE_BASE setting points at; images are served under it. */
    public String imageBase() {
        return "http://127.0.0.1:" + port() + "/img/";
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend on " + s.baseUrl() + " (images " + s.imageBase() + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            String name = p.substring(p.lastIndexOf('/') + 1);
            if (p.startsWith("/img/")) {
                byte[] img = db.images.get(name);
                send(ex, 200, "image/png", img != null ? img : placeholder(name));
            } else if (p.startsWith("/app/api.do")) {
                JsonObject body = new JsonParser().parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
                Map<String, String> params = new HashMap<>();
                if (body.has("params") && body.get("params").isJsonObject()) {
                    body.getAsJsonObject("params").entrySet().forEach(e -> params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
                }
                String cmd = body.get("cmd").getAsString();
                Cmd c = cmds.get(cmd);
                if (c == null) {
                    send(ex, 404, "text/plain", ("unknown cmd " + cmd).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendResult(ex, new Call(this, params, bearer(ex)), c);
            } else if (paths.containsKey(name)) {
                paths.get(name).handle(ex, this);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Runs the command and answers {"result","resultNote","detail"}. */
    public void sendResult(HttpExchange ex, Call call, Cmd c) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        synchronized (db) {
            try {
                Object detail = c.run(call);
                r.put("result", 0);
                r.put("resultNote", "成功");
                r.put("detail", detail);
            } catch (Fail f) {
                r.put("result", f.code);
                r.put("resultNote", f.getMessage());
                r.put("detail", null);
            }
        }
        sendJson(ex, r);
    }

    public void sendJson(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An image URL: relative seed names resolve under imageBase(). */
    public String img(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name : imageBase() + name;
    }

    /** Stores an uploaded image and answers its absolute URL under imageBase(). */
    public String saveImage(byte[] data) {
        String name = "up" + db.newId() + ".png";
        db.images.put(name, data);
        return imageBase() + name;
    }

    /** A plain PNG whose colour follows the name, standing in for seed images. */
    static byte[] placeholder(String name) {
        try {
            BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int c = name.hashCode() | 0x404040;
            for (int i = 0; i < 64 * 64; i++) {
                im.setRGB(i % 64, i / 64, c);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by part name: text fields as UTF-8 bytes, files as their bytes. */
    public static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, byte[]> parts = new HashMap<>();
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, sep, 0); at >= 0; ) {
            int next = indexOf(body, sep, at + sep.length);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, at, head - at, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                parts.put(headers.substring(n + 6, headers.indexOf('"', n + 6)), Arrays.copyOfRange(body, head + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The query parameters of a GET. */
    public static Map<String, String> query(HttpExchange ex) throws IOException {
        return fields(ex.getRequestURI().getRawQuery());
    }

    /** The fields of a form-encoded POST body. */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        return fields(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> fields(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    /** A map of alternating keys and values, for details. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
    }

    /** One command call: its params and the caller's token. */
    public static class Call {
        public final StubServer s;
        public final Map<String, String> p;
        public final String bearer;

        Call(StubServer s, Map<String, String> p, String bearer) {
            this.s = s;
            this.p = p;
            this.bearer = bearer;
        }

        public String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public int num(String k, int def) {
            try {
                return Integer.parseInt(str(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user from authCode (or the Bearer header); else fails with NOT_LOGGED_IN. */
        public Db.User me() {
            String t = p.get("authCode");
            Db.User u = s.db.byToken(t == null || t.isEmpty() ? bearer : t);
            if (u == null) {
                throw new Fail(NOT_LOGGED_IN, "请先登录");
            }
            return u;
        }

        /** The logged-in user, or null for a guest ("nouserid" or no token). */
        public Db.User user() {
            try {
                return me();
            } catch (Fail f) {
                return null;
            }
        }

        /** The page as the app's page object: results, pageSize, totalRecord, totalPage, pageNum. */
        public Map<String, Object> pageMap(List<?> all) {
            int size = Math.max(1, num("pagesize", 10));
            return map("results", page(all), "pageSize", size, "totalRecord", all.size(),
                    "totalPage", (all.size() + size - 1) / size, "pageNum", Math.max(1, num("pagenum", 1)));
        }

        /** The page pagenum (1-based) of pagesize items, as a new list. */
        public <T> List<T> page(List<T> all) {
            int size = Math.max(1, num("pagesize", 10));
            int from = (Math.max(1, num("pagenum", 1)) - 1) * size;
            return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        }
    }
}
