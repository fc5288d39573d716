// The backend replacement for the app's server (that server is not part of this project): a small HTTP
// server answering the app's POST calls under <base> = http://HOST:PORT/GoodsSystem (the app's system
// property order.server) with JSON, its state in memory (Store), seeded from stubs/seed.json.
// Run: java -cp <classes>:<jars> stubserver.StubServer [port]   (127.0.0.1, default port 8080)
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Logger LOG = Logger.getLogger("stubserver");
    private static final String CONTEXT = "/GoodsSystem";
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final String host;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    /** A failed call: reCode (999 = token not the user's current one) and reMsg. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(HttpServer server, String host, Store store) {
        this.server = server;
        this.host = host;
        this.store = store;
    }

    public static StubServer start(String host, int port, String seedPath) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
            StubServer s = new StubServer(http, host, Store.load(seedPath));
            http.createContext(CONTEXT + "/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + host + ":" + getPort() + CONTEXT;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/seed.json");
        LOG.info("serving " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] img = store.images.get(path);
            send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img, URLConnection.guessContentTypeFromName(path));
            return;
        }
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if (type != null && type.startsWith("multipart/")) parseMultipart(new String(body, ISO_8859_1), type, p, files);
        else parseForm(new String(body, ISO_8859_1), p);
        JsonObject r;
        try {
            r = call(path, p, files);
            if (r == null) {
                send(ex, 404, new byte[0], null);
                return;
            }
            r.addProperty("reCode", "0");
        } catch (RuntimeException e) {
            r = new JsonObject();
            r.addProperty("reCode", e instanceof Fail ? ((Fail) e).code : "1");
            r.addProperty("reMsg", e instanceof Fail ? e.getMessage() : "参数错误");
        }
        send(ex, 200, Store.GSON.toJson(r).getBytes(UTF_8), "application/json;charset=UTF-8");
    }

    private synchronized JsonObject call(String path, Map<String, String> p, Map<String, byte[]> files) {
        JsonObject r = new JsonObject();
        switch (path) {
            case "/client/user/login" -> {
                Store.User u = store.byAccount(p.get("account"));
                if (u == null || !u.loginPwd.equals(pwd(p.get("loginPwd")))) throw fail("账号或密码错误");
                u.token = UUID.randomUUID().toString();
                r.add("userInfo", store.userJson(u, true));
            }
            case "/client/email/code" -> {
                if (store.byAccount(p.get("account")) != null) throw fail("该账号已被注册");
            }
            case "/client/user/regist" -> {
                if (empty(p.get("account")) || store.byAccount(p.get("account")) != null) throw fail("该账号不可用");
                Store.User u = new Store.User();
                u.id = store.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                u.account = p.get("account");
                u.loginPwd = pwd(p.get("loginPwd"));
                u.isMerchant = "0".equals(p.get("become")) ? "0" : "1";
                if ("0".equals(u.isMerchant) && empty(p.get("wechat"))) throw fail("请填写验证码");
                update(u, p);
                u.token = UUID.randomUUID().toString();
                store.users.add(u);
                r.add("userInfo", store.userJson(u, true));
            }
            case "/client/user/code" -> {
                String email = p.get("email");
                if (store.byAccount(email) == null) throw fail("该账号不存在");
                String code = String.format("%06d", random.nextInt(1000000));
                store.codes.put(email, code);
                LOG.info("mail to " + email + ": your verification code is " + code);
            }
            case "/client/user/verify" -> {
                String email = p.get("email");
                if (store.codes.get(email) == null || !store.codes.get(email).equals(p.get("code"))) throw fail("验证码错误");
                store.codes.remove(email);
                store.verified.add(email);
            }
            case "/client/user/resert" -> {
                Store.User u = store.byAccount(p.get("email"));
                if (u == null || !store.verified.remove(u.account)) throw fail("请先验证邮箱");
                u.loginPwd = pwd(p.get("loginPwd"));
            }
            case "/client/user/resert/pwd" -> {
                Store.User u = auth(p, "userId");
                if (!u.loginPwd.equals(pwd(p.get("loginPwd")))) throw fail("原密码错误");
                u.loginPwd = pwd(p.get("rePwd"));
                r.add("userInfo", store.userJson(u, true));
            }
            case "/client/user/modify" -> {
                Store.User u = auth(p, "id");
                update(u, p);
                r.add("userInfo", store.userJson(u, true));
            }
            case "/client/user/headImg" -> {
                Store.User u = user(p, "id");
                byte[] img = files.get("headImg");
                if (img == null) throw fail("请选择头像");
                String name = p.get("headImg"), key = "/upload/head" + (store.images.size() + 1)
                        + (name.matches(".*\\.\\w+") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                store.images.put(key, img);
                u.headImg = baseUrl() + key;
                r.addProperty("headImg", u.headImg);
            }
            case "/client/user/clientId/add" -> user(p, "userId").clientId = p.get("clientId");
            case "/client/delete/clientId" -> user(p, "userId").clientId = null;
            case "/client/user/merchantList" -> {
                Store.User u = auth(p, "id");
                List<Store.User> list = store.suppliers.stream().filter(s -> s.userId == u.id)
                        .map(s -> store.user(s.merchantId)).collect(Collectors.toList());
                r.add("userList", page(list, p, m -> store.supplierJson(u, m)));
            }
            case "/client/user/merchantSearch" -> {
                Store.User u = auth(p, "id");
                String name = p.getOrDefault("name", "");
                List<Store.User> list = store.users.stream().filter(m -> "0".equals(m.isMerchant) && m.id != u.id
                        && m.name != null && m.name.contains(name)).collect(Collectors.toList());
                r.add("userList", page(list, p, m -> store.supplierJson(u, m)));
            }
            case "/client/user/merchantAdd" -> {
                Store.User u = auth(p, "id"), m = store.merchant(num(p, "merchantId"));
                if (m == null) throw fail("商户不存在");
                if (!m.wechat.equals(p.get("wechat"))) throw fail("验证码错误");
                if (store.supplier(u.id, m.id) == null) {
                    Store.Supplier s = new Store.Supplier();
                    s.userId = u.id;
                    s.merchantId = m.id;
                    store.suppliers.add(s);
                }
            }
            case "/client/user/merchantDel" -> {
                Store.User u = auth(p, "userId");
                store.suppliers.removeIf(s -> s.userId == u.id && s.merchantId == num(p, "merchantId"));
            }
            case "/client/user/merchant/remarks" -> {
                Store.Supplier s = store.supplier(auth(p, "userId").id, num(p, "merchantId"));
                if (s == null) throw fail("供应商不存在");
                s.remarks = p.get("remarks");
            }
            case "/client/goods/catalog" -> {
                Store.User u = auth(p, "userId");
                int m = num(p, "merchantId");
                r.add("catalogList", page(store.catalogs.stream().filter(c -> c.merchantId == m).collect(Collectors.toList()), p, store::catalogJson));
                r.addProperty("isCollect", store.supplier(u.id, m) != null ? "0" : "1");
            }
            case "/client/goods/list" -> {
                auth(p, "userId");
                int m = num(p, "merchantId"), c = num(p, "catalogId");
                r.add("goodsList", page(store.goods.stream().filter(g -> g.merchantId == m && g.catalogId == c).collect(Collectors.toList()), p, store::goodsJson));
            }
            case "/client/goods/searchList" -> {
                int m = num(p, "merchantId");
                String search = p.getOrDefault("search", "");
                r.add("goodsList", page(store.goods.stream().filter(g -> g.merchantId == m
                        && (g.name.contains(search) || search.equals(g.barcode))).collect(Collectors.toList()), p, store::goodsJson));
            }
            case "/client/user/history" -> {
                Store.User u = auth(p, "userId");
                int m = num(p, "merchantId");
                Set<Store.Goods> bought = new LinkedHashSet<>();
                for (Store.Order o : reversed(store.orders))
                    if (o.userId == u.id && o.merchantId == m) o.lines.forEach(l -> bought.add(store.goods(l.goodsId)));
                r.add("goodsList", page(new ArrayList<>(bought), p, store::goodsJson));
            }
            case "/client/order/add" -> {
                Store.User u = auth(p, "userId"), m = store.merchant(num(p, "merchantId"));
                if (m == null) throw fail("商户不存在");
                String[] ids = list(p, "goodsId"), counts = list(p, "goodsCount"), prices = list(p, "price");
                if (ids.length != counts.length || ids.length != prices.length) throw fail("参数错误");
                Store.Order o = new Store.Order();
                for (int i = 0; i < ids.length; i++) {
                    Store.Goods g = store.goods(Integer.parseInt(ids[i]));
                    if (g == null || g.merchantId != m.id) throw fail("商品不存在");
                    Store.Line l = new Store.Line();
                    l.goodsId = g.id;
                    l.goodsName = g.name;
                    l.spe = g.spe;
                    l.unit = g.unit;
                    l.count = Integer.parseInt(counts[i]);
                    l.price = Double.parseDouble(prices[i]);
                    if (l.count <= 0 || l.price < 0) throw fail("参数错误");
                    o.lines.add(l);
                }
                o.id = store.orders.size() + 1;
                o.userId = u.id;
                o.merchantId = m.id;
                o.addTime = System.currentTimeMillis();
                o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.addTime)) + String.format("%04d", o.id);
                o.status = "0";
                o.isNew = store.orders.stream().anyMatch(x -> x.userId == u.id && x.merchantId == m.id) ? "1" : "0";
                o.remarks = p.get("remarks");
                store.orders.add(o);
                r.add("orderInfo", store.orderJson(o));
            }
            case "/client/user/orderList" -> {
                int u = auth(p, "userId").id;
                r.add("orderList", page(reversed(store.orders).stream().filter(o -> o.userId == u).collect(Collectors.toList()), p, store::orderJson));
            }
            case "/client/merchant/orderList" -> {
                int m = auth(p, "merchantId").id;
                r.add("orderList", page(reversed(store.orders).stream().filter(o -> o.merchantId == m).collect(Collectors.toList()), p, store::orderJson));
            }
            case "/client/order/handle" -> {
                Store.User u = store.users.stream().filter(x -> x.token != null && x.token.equals(p.get("token"))).findFirst()
                        .orElseThrow(() -> new Fail("999", "登录已失效，请重新登录"));
                int id = num(p, "orderId");
                Store.Order o = store.orders.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (o == null || o.merchantId != u.id) throw fail("订单不存在");
                String type = p.getOrDefault("type", "");
                if (!("3".equals(type) ? "1" : "0").equals(o.status) || !List.of("1", "2", "3").contains(type)) throw fail("订单状态不允许此操作");
                o.status = type;
                r.add("orderInfo", store.orderJson(o));
            }
            default -> {
                return null;
            }
        }
        return r;
    }

    /** The user named by the id field, whose current token must be the one sent, else reCode 999. */
    private Store.User auth(Map<String, String> p, String idKey) {
        Store.User u = store.user(num(p, idKey));
        if (u == null || u.token == null || !u.token.equals(p.get("token"))) throw new Fail("999", "登录已失效，请重新登录");
        return u;
    }

    private Store.User user(Map<String, String> p, String idKey) {
        Store.User u = store.user(num(p, idKey));
        if (u == null) throw fail("用户不存在");
        return u;
    }

    /** Register and modify: the user's details; wechat is a merchant's verification code. */
    private static void update(Store.User u, Map<String, String> p) {
        u.userName = p.getOrDefault("userName", u.userName);
        u.name = p.getOrDefault("name", u.name);
        u.phone = p.getOrDefault("phone", u.phone);
        u.address = p.getOrDefault("address", u.address);
        if (!empty(p.get("wechat"))) u.wechat = p.get("wechat");
    }

    /** The client sends MD5 hex wrapped in two digits before and two after; keeps the MD5. */
    private static String pwd(String sent) {
        return sent == null || sent.length() < 4 ? "" : sent.substring(2, sent.length() - 2).toLowerCase();
    }

    private static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(p.get(key).trim());
    }

    /** A comma list as order/add sends it (Gson output without brackets, maybe quoted). */
    private static String[] list(Map<String, String> p, String key) {
        return p.get(key).replace("\"", "").replace(" ", "").split(",");
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    /** The page start (offset), limit (count) of a list. */
    private static <T> JsonArray page(List<T> l, Map<String, String> p, Function<T, JsonElement> view) {
        JsonArray a = new JsonArray();
        long end = Math.min(l.size(), (long) num(p, "start") + num(p, "limit"));
        for (int i = Math.max(0, num(p, "start")); i < end; i++) a.add(view.apply(l.get(i)));
        return a;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** Text parts go to p; a file part's bytes go to files and its file name to p. */
    private static void parseMultipart(String body, String type, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (!n.find()) continue;
            if (f.find()) {
                files.put(n.group(1), data);
                p.put(n.group(1), f.group(1));
            } else p.put(n.group(1), new String(data, UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
