// Part of the backend replacement for the app's server (that server is not part of this project):
// the data it keeps in memory, loaded from the seed file (stubs/seed.json) and changed by the requests,
// and the JSON views sent to the app (keys = field names of the app's dto classes).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static final Gson GSON = new Gson();

    /** A shop or a merchant (isMerchant "0"); loginPwd is the MD5 hex, wechat a merchant's verification code. */
    static class User {
        int id;
        String account, loginPwd, token, userName, name, phone, address, headImg, isMerchant, wechat, clientId;
    }

    /** A merchant in a shop's supplier list, with the shop's remarks. */
    static class Supplier {
        int userId, merchantId;
        String remarks;
    }

    static class Catalog {
        int id, merchantId;
        String name;
    }

    static class Goods {
        int id, merchantId, catalogId;
        String name, img, spe, unit, price, barcode;
    }

    /** One goods line of an order, as OrderDetailsDto. */
    static class Line {
        transient int goodsId;
        String goodsName, spe, unit;
        Integer count;
        Double price;
    }

    static class Order {
        int id, userId, merchantId;
        String orderNo, status, isNew, remarks;
        long addTime;
        List<Line> lines = new ArrayList<>();
    }

    List<User> users = new ArrayList<>();
    List<Supplier> suppliers = new ArrayList<>();
    List<Catalog> catalogs = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    /** e-mail -> code sent by user/code; e-mails whose code passed user/verify; uploaded images by path. */
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<String, byte[]> images = new HashMap<>();

    static Store load(String seedPath) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, Store.class);
        }
    }

    User user(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    User byAccount(String account) {
        return users.stream().filter(u -> u.account.equals(account)).findFirst().orElse(null);
    }

    User merchant(int id) {
        User u = user(id);
        return u != null && "0".equals(u.isMerchant) ? u : null;
    }

    Supplier supplier(int userId, int merchantId) {
        return suppliers.stream().filter(s -> s.userId == userId && s.merchantId == merchantId).findFirst().orElse(null);
    }

    Goods goods(int id) {
        return goods.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    /** A user as UserDto; the token and a merchant's verification code only go to the user himself. */
    JsonObject userJson(User u, boolean self) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.remove("loginPwd");
        o.remove("clientId");
        if (!self) {
            o.remove("token");
            o.remove("wechat");
        }
        return o;
    }

    /** A merchant as seen by a shop: isCollect "0" and the remarks when in its supplier list, else "1". */
    JsonObject supplierJson(User shop, User merchant) {
        JsonObject o = userJson(merchant, false);
        Supplier s = supplier(shop.id, merchant.id);
        o.addProperty("isCollect", s != null ? "0" : "1");
        if (s != null) o.addProperty("remarks", s.remarks);
        return o;
    }

    JsonObject goodsJson(Goods g) {
        JsonObject o = GSON.toJsonTree(g).getAsJsonObject();
        o.remove("merchantId");
        o.remove("barcode");
        return o;
    }

    JsonObject catalogJson(Catalog c) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        o.remove("merchantId");
        return o;
    }

    /** An order as OrderDto: user* fields and phone/address are the shop's, merchant* the merchant's. */
    JsonObject orderJson(Order o) {
        User shop = user(o.userId), m = user(o.merchantId);
        int count = 0;
        double price = 0;
        for (Line l : o.lines) {
            count += l.count;
            price += l.count * l.price;
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("status", o.status);
        j.addProperty("isNew", o.isNew);
        j.addProperty("addTime", o.addTime);
        j.addProperty("count", count);
        j.addProperty("price", Math.round(price * 100) / 100.0);
        j.addProperty("remarks", o.remarks);
        j.addProperty("userName", shop.name);
        j.addProperty("userContacts", shop.userName);
        j.addProperty("phone", shop.phone);
        j.addProperty("address", shop.address);
        j.addProperty("userImg", shop.headImg);
        j.addProperty("merchantName", m.name);
        j.addProperty("merchantPhone", m.phone);
        j.addProperty("merchantImg", m.headImg);
        j.add("goodsDetail", GSON.toJsonTree(o.lines));
        return j;
    }
}
