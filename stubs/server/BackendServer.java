// Stand-in for the app's backend, which can't be had: the Urls endpoints on 127.0.0.1, data from stubs/server/data.json.
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

/**
 * Args: [port=8080] [outboxFile] [dataFile=stubs/server/data.json]. State is in memory, uploads in a
 * temp dir. The outbox stands for the SMS gateway: "SMS phone code" on stdout and in outboxFile.
 */
public class BackendServer {
    static final Charset U = StandardCharsets.UTF_8, L = StandardCharsets.ISO_8859_1;
    static final String[] REQUIRED = ("name cid realname phone address address_detail lat lng"
            + " id_card_name id_card_num id_card_address id_card_expires_time").split(" ");
    static final SecureRandom RND = new SecureRandom();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Map<String, Object>> apps = new HashMap<>();
    static Map<String, Object> db;
    static List<Map<String, Object>> goods = new ArrayList<>();
    static List<Object> feed = new ArrayList<>();
    static Path outbox, uploads;
    static int lastId;

    record R(boolean ok, String msg, Object data) {}

    record Part(String filename, byte[] data) {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8080;
        outbox = a.length > 1 ? Path.of(a[1]) : null;
        // The data's image urls name the default port; they follow the port this server is on.
        db = (Map) new Json(Files.readString(Path.of(a.length > 2 ? a[2] : "stubs/server/data.json"))
                .replace("http://localhost:8080/", "http://localhost:" + port + "/")).value();
        ((Map) db.get("settings")).put("all_fx_onoff", "0"); // membership gate: never paid
        // A goods entry is goods_base (the shared look) overlaid with its own fields.
        for (Object g : (List) db.get("goods")) {
            Map<String, Object> m = new LinkedHashMap<>((Map) db.get("goods_base"));
            m.putAll((Map) g);
            goods.add(m);
        }
        // Module lists may name goods by fnuo_id; the feed ends with one type-10 module per goods.
        for (Object o : (List) db.get("modules")) {
            Map<String, Object> m = new LinkedHashMap<>((Map) o);
            List<Object> list = new ArrayList<>();
            // A string entry that names no goods' fnuo_id becomes null in the module's list.
            for (Object e : (List) m.getOrDefault("list", List.of())) list.add(e instanceof String id ? find(id) : e);
            m.put("list", list);
            feed.add(m);
        }
        feed.addAll(modules(goods));
        uploads = Files.createTempDirectory("hry-uploads");
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", BackendServer::handle);
        s.start();
        System.out.println("BackendServer listening on " + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                BufferedImage im = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                // Every /img/ path gets a generated 1x1 PNG whose colour is the low 24 bits of the
                // path's hash, so a url keeps one colour across requests; no stored picture is
                // served.
                im.setRGB(0, 0, path.hashCode() & 0xffffff);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                ImageIO.write(im, "png", o);
                send(ex, 200, "image/png", o.toByteArray());
                return;
            }
            Map<String, String> f = new HashMap<>();
            Map<String, Part> files = new HashMap<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, f, files);
            else form(new String(body, U), f);
            R r = switch (path) {
                case "/merchant/apply_data" -> applyData(f.getOrDefault("token", ""));
                case "/merchant/get_code" -> getCode(f.get("phone"));
                case "/merchant/check_code" -> checkCode(f.get("phone"), f.get("captch"));
                case "/merchant/apply_store" -> applyStore(f.getOrDefault("token", ""), f, files);
                case "/merchant/review" -> review(f.get("id"));
                case "/home/index" -> ok(map("settings", db.get("settings"), "list", feed));
                case "/home/sort_goods" -> ok(sortGoods(f.get("type")));
                case "/home/marquee" -> ok(db.get("reports"));
                case "/home/rob_goods" -> ok(robGoods(f.getOrDefault("p", "1")));
                case "/goods/share" -> share(f.get("fnuo_id"), f.get("yhq_url"));
                default -> null;
            };
            reply(ex, r == null ? 404 : 200, r == null ? fail("接口不存在: " + path) : r);
        } catch (Exception e) {
            reply(ex, 500, fail("服务器错误: " + e));
        }
    }

    static R applyData(String token) {
        Map<String, Object> app = apps.get(token);
        if (app == null) return ok(db.get("apply"));
        boolean passed = Boolean.TRUE.equals(app.get("passed"));
        return ok(map("type", "checks", "id", app.get("id"), "img", db.get(passed ? "pass_img" : "check_img"),
                "str", app.get("state"), "btn", passed ? db.get("done_btn") : ""));
    }

    /** The staff's review: passes the application with this id. */
    static R review(String id) {
        // No staff step runs here: any POST that names an application's id passes it at once, and
        // applyData then shows pass_img and done_btn for that token.
        for (Map<String, Object> app : apps.values()) {
            if (!String.valueOf(app.get("id")).equals(id)) continue;
            app.put("passed", true);
            app.put("state", "审核通过");
            return new R(true, "审核通过", map());
        }
        return fail("申请不存在: " + id);
    }

    static R getCode(String phone) throws IOException {
        if (phone == null || !phone.matches("\\d{11}")) return fail("手机号码格式不正确");
        String code = String.format("%06d", RND.nextInt(1000000));
        // Codes here never expire, and each phone keeps only its newest one; checkCode drops it
        // after one match, and a wrong captch leaves it usable.
        codes.put(phone, code);
        String line = "SMS " + phone + " " + code;
        System.out.println(line);
        if (outbox != null) Files.writeString(outbox, line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return new R(true, "验证码已发送", map());
    }

    static R checkCode(String phone, String captch) {
        if (captch == null || !captch.equals(codes.get(phone))) return fail("验证码错误");
        codes.remove(phone);
        return new R(true, "验证成功", map());
    }

    static R applyStore(String token, Map<String, String> f, Map<String, Part> files) throws IOException {
        List<String> missing = new ArrayList<>();
        for (String k : REQUIRED) if (blank(f.get(k))) missing.add(k);
        List<String> fileNames = new ArrayList<>(List.of("img", "id_card", "id_card_back"));
        // The licence becomes required only when a business_license field or file, or a
        // license_num, is sent; then license_num, license_expires_time and the file must all be
        // non-empty.
        if (f.containsKey("business_license") || files.containsKey("business_license") || f.containsKey("license_num")) {
            fileNames.add(1, "business_license");
            for (String k : List.of("license_num", "license_expires_time")) if (blank(f.get(k))) missing.add(k);
        }
        for (String k : fileNames) if (!files.containsKey(k) || files.get(k).data().length == 0) missing.add(k);
        if (!missing.isEmpty()) return fail("缺少: " + String.join(", ", missing));
        // Ids count up from 1 in memory and start over when the server restarts; a second
        // application under the same token replaces the first in apps.
        int id = ++lastId;
        Map<String, Object> saved = new LinkedHashMap<>();
        for (String k : fileNames) {
            Path p = uploads.resolve(id + "_" + k + "_" + files.get(k).filename().replaceAll("[^\\w.-]", "_"));
            Files.write(p, files.get(k).data());
            saved.put(k, p.toString());
        }
        apps.put(token, map("id", id, "state", "审核中，请耐心等待", "fields", new LinkedHashMap<>(f), "files", saved));
        System.out.println("Application " + id + " awaits review (POST id=" + id + " to /merchant/review)");
        return ok(map("id", id));
    }

    static List<Object> sortGoods(String type) {
        List<Map<String, Object>> l = new ArrayList<>(goods);
        String key = "2".equals(type) ? "add_time" : "3".equals(type) ? "goods_sales" : null;
        // Type 2 puts the newest add_time first and type 3 the most goods_sales first, both parsed
        // as doubles; any other type keeps data.json's order.
        if (key != null) l.sort(Comparator.<Map<String, Object>>comparingDouble(g -> Double.parseDouble((String) g.get(key))).reversed());
        return modules(l);
    }

    /** Rob goods are those with an end_time, 4 per page, p from 1. */
    static List<Object> robGoods(String p) {
        List<Map<String, Object>> rob = new ArrayList<>();
        for (Map<String, Object> g : goods) if (!blank((String) g.get("end_time"))) rob.add(g);
        // For example, p=2 with 6 rob goods gives from=4, so the result holds modules for entries
        // 4 and 5; p=0, a non-number or a page past the end gives an empty list.
        int page = p.matches("\\d{1,9}") ? Integer.parseInt(p) : 0, from = (page - 1) * 4;
        return page < 1 || from >= rob.size() ? List.of() : modules(rob.subList(from, Math.min(from + 4, rob.size())));
    }

    static R share(String fnuoId, String yhqUrl) {
        Map<String, Object> g = find(fnuoId);
        if (g == null) return fail("商品不存在");
        String str = g.get("goods_title") + "\n券后价¥" + g.get("goods_price") + "\n原价¥" + g.get("goods_cost_price")
                + (blank(yhqUrl) ? "" : "\n领券链接：" + yhqUrl);
        return ok(map("str", str));
    }

    static Map<String, Object> find(String fnuoId) {
        for (Map<String, Object> g : goods) if (g.get("fnuo_id").equals(fnuoId)) return g;
        return null;
    }

    static List<Object> modules(List<Map<String, Object>> l) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : l) out.add(map("type", 10, "jiange", "0", "list", List.of(g)));
        return out;
    }

    static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            f.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), U), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), U));
        }
    }

    /** Bytes are carried 1:1 in ISO-8859-1 strings; field values are then read as UTF-8. */
    static void multipart(byte[] body, String ct, Map<String, String> f, Map<String, Part> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!b.find()) return;
        for (String part : new String(body, L).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name == null) continue;
            if (filename != null) files.put(name, new Part(new String(filename.getBytes(L), U), val.getBytes(L)));
            else f.put(new String(name.getBytes(L), U), new String(val.getBytes(L), U));
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static R ok(Object data) {
        return new R(true, "成功", data);
    }

    static R fail(String msg) {
        return new R(false, msg, map());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void reply(HttpExchange ex, int status, R r) throws IOException {
        StringBuilder sb = write(new StringBuilder(), map("success", r.ok() ? "1" : "0", "msg", r.msg(), "data", r.data()));
        send(ex, status, "application/json; charset=utf-8", sb.toString().getBytes(U));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static StringBuilder write(StringBuilder sb, Object o) {
        if (o instanceof Map<?, ?> m) {
            sb.append('{');
            for (Map.Entry<?, ?> e : m.entrySet()) write(write(sb, e.getKey().toString()).append(':'), e.getValue()).append(',');
            sb.setLength(sb.length() - (m.isEmpty() ? 0 : 1));
            sb.append('}');
        } else if (o instanceof List<?> l) {
            sb.append('[');
            for (Object e : l) write(sb, e).append(',');
            sb.setLength(sb.length() - (l.isEmpty() ? 0 : 1));
            sb.append(']');
        } else if (o instanceof String s) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else {
            sb.append(o); // numbers, booleans, null
        }
        return sb;
    }

    /** Tiny JSON reader: objects (LinkedHashMap), arrays, strings, numbers (Long/Double), true/false/null. */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i++);
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                ws();
                if (s.charAt(i) == close) i++;
                else for (char e = ','; e != close; e = s.charAt(i++)) {
                    if (e != ',') throw new IllegalArgumentException("bad JSON at " + i);
                    if (c == '[') l.add(value());
                    else {
                        String k = (String) value();
                        ws();
                        if (s.charAt(i++) != ':') throw new IllegalArgumentException("bad JSON at " + i);
                        m.put(k, value());
                    }
                    ws();
                }
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (char ch; (ch = s.charAt(i++)) != '"'; b.append(ch)) {
                    if (ch != '\\') continue;
                    ch = s.charAt(i++);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("ntrbf".indexOf(ch) >= 0) {
                        ch = "\n\t\r\b\f".charAt("ntrbf".indexOf(ch));
                    }
                }
                return b.toString();
            }
            i--;
            for (String w : new String[]{"true", "false", "null"}) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i); // "" fails in Double.valueOf
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
