// Stand-in for the app's shop API server: its in-memory data store, seeded with reference data from
// stubserver/seed.json. Tests call the public methods to do what customers and platform staff do.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Store {
    /** Failure messages MyShopHome compares with its strings no_shop_binded / shop_claim_auditing. */
    public static final String NO_SHOP_BINDED = "您还没有店铺";
    public static final String SHOP_CLAIM_AUDITING = "店铺认领审核中";
    /** Point accounts of a shop: the spendable account and the promotion (spent) account. */
    public static final String ZHANGHU = "ZhangHu", TUIGUANG = "TuiGuang";

    private final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> seq = new HashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Long, byte[]> files = new HashMap<>();
    JsonObject version;
    /** The package of the announced version, served at its DownloadUrl. */
    byte[] versionPackage;
    private final Random random = new Random();

    public Store() {
        JsonObject seed = readSeed();
        for (String t : new String[]{"cities", "categories", "communities", "columns"})
            for (JsonElement e : seed.getAsJsonArray(t)) insert(t, e.getAsJsonObject());
        version = seed.getAsJsonObject("version");
        versionPackage = placeholderPackage(s(version, "VersionName"));
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            JsonArray items = (JsonArray) shop.remove("PriceItems"), evals = (JsonArray) shop.remove("Evaluations");
            long id = l(insert("shops", put(shop, "OwnerId", 0, "CreateTime", date(now()))), "Id");
            for (JsonElement i : items) insert("priceitems", put(i.getAsJsonObject(), "ShopId", id));
            for (JsonElement v : evals) insert("evaluations", put(v.getAsJsonObject(), "ShopId", id, "CreateMs", ms(v.getAsJsonObject().get("EvaluaDate"))));
        }
    }

    private static JsonObject readSeed() {
        try (InputStream in = seedStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubserver/seed.json", e);
        }
    }

    private static InputStream seedStream() throws Exception {
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in != null) return in;
        return new FileInputStream(new File("stubs/stubserver/seed.json"));
    }

    // ---- generic tables: JsonObject rows with auto ids ----

    /** Stores row (its Id kept when non-zero, else the next id) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long id = l(row, "Id"), next = seq.getOrDefault(table, 0L);
        if (id <= 0) id = next + 1;
        seq.put(table, Math.max(next, id));
        row.addProperty("Id", id);
        tables.computeIfAbsent(table, k -> new TreeMap<>()).put(id, row);
        return row;
    }

    public synchronized JsonObject get(String table, long id) {
        TreeMap<Long, JsonObject> t = tables.get(table);
        return t == null ? null : t.get(id);
    }

    /** All rows of a table in id order (the live rows). */
    public synchronized List<JsonObject> rows(String table) {
        TreeMap<Long, JsonObject> t = tables.get(table);
        return t == null ? new ArrayList<JsonObject>() : new ArrayList<>(t.values());
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(table)) if (p.test(r)) out.add(r);
        return out;
    }

    synchronized JsonObject first(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = find(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized boolean delete(String table, long id) {
        TreeMap<Long, JsonObject> t = tables.get(table);
        return t != null && t.remove(id) != null;
    }

    // ---- users, sessions, codes ----

    public synchronized JsonObject userByMobile(String mobile) {
        return mobile == null ? null : first("users", u -> mobile.equals(s(u, "Mobile")));
    }

    synchronized JsonObject newUser(String mobile, String password, String nick, int gender) {
        return insert("users", o("Mobile", mobile, "UserName", mobile, "Password", password, "NickName",
                nick == null ? mobile : nick, "Gender", gender, "Avatar", "", "IsLock", false, "CreateTime", date(now())));
    }

    synchronized String newSession(long userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(token, userId);
        return token;
    }

    synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    /** True when code is the last one sent to mobile; a matched code is used up. */
    synchronized boolean checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    /** The last verification code sent to mobile and not yet used (what the SMS would show). */
    public synchronized String verifyCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized boolean isSessionValid(String token) {
        return token != null && sessions.containsKey(token);
    }

    /** The push client id bound by userId, or null. */
    public synchronized String pushClientId(long userId) {
        JsonObject u = get("users", userId);
        return u == null || !u.has("PushClientId") ? null : s(u, "PushClientId");
    }

    public synchronized List<JsonObject> feedbacks() {
        return rows("feedbacks");
    }

    // ---- shops ----

    /** The shop the user owns or works in, or null. */
    synchronized JsonObject shopOfUser(long userId) {
        JsonObject w = first("workers", r -> l(r, "UserId") == userId);
        return w != null ? get("shops", l(w, "ShopId")) : first("shops", r -> l(r, "OwnerId") == userId);
    }

    synchronized boolean manages(long userId, long shopId) {
        JsonObject shop = get("shops", shopId);
        return shop != null && (l(shop, "OwnerId") == userId
                || first("workers", r -> l(r, "ShopId") == shopId && l(r, "UserId") == userId) != null);
    }

    synchronized JsonObject addWorkerRow(long shopId, JsonObject user, int type) {
        return insert("workers", o("ShopId", shopId, "UserId", l(user, "Id"), "UserName", s(user, "NickName"),
                "Phone", s(user, "Mobile"), "Type", type));
    }

    /** Test helper: a registered user owning a new shop near 望京; returns the shop id. */
    public synchronized long createOwnerWithShop(String mobile, String password, String nick, String shopName,
                                                 boolean isPropertyCompany) {
        JsonObject u = userByMobile(mobile) != null ? userByMobile(mobile) : newUser(mobile, password, nick, 1);
        long id = l(insert("shops", o("Name", shopName, "OwnerId", l(u, "Id"), "OwnerName", s(u, "NickName"),
                "Cellphone", mobile, "Telephone", "", "ServiceTelphones", new JsonArray(), "Address", "北京市朝阳区望京街1号",
                "Coordinate", o("Latitude", 39.9950, "Longitude", 116.4690), "CategoryId", isPropertyCompany ? 401 : 201,
                "WorkTime", "09:00-21:00", "Description", "", "CanSubscribe", true, "IsPropertyCompany", isPropertyCompany,
                "CreateTime", date(now()))), "Id");
        addWorkerRow(id, u, 2);
        return id;
    }

    /** Platform staff approve a pending claim: the claimant becomes the shop's owner. */
    public synchronized void approveClaim(long claimId) {
        JsonObject c = get("claims", claimId), shop = c == null ? null : get("shops", l(c, "ShopId"));
        if (c == null || shop == null || i(c, "AuditStatus") != 0) throw new IllegalStateException("no pending claim " + claimId);
        put(c, "AuditStatus", 1, "AuditTime", date(now()));
        put(shop, "OwnerId", l(c, "UserId"), "OwnerName", s(c, "Name"));
        addWorkerRow(l(shop, "Id"), get("users", l(c, "UserId")), 2);
        for (JsonObject r : find("claims", r -> l(r, "ShopId") == l(c, "ShopId") && i(r, "AuditStatus") == 0))
            put(r, "AuditStatus", 2, "AuditTime", date(now()));
    }

    // ---- what customers do ----

    /** A customer books the shop (gender 1 male / 2 female); returns the booking id. */
    public synchronized long addBooking(long shopId, String userName, String phone, int gender, int customerCount,
                                        long subscribeTime, String remark) {
        JsonObject shop = get("shops", shopId);
        JsonObject b = insert("bookings", o("ShopId", shopId, "UserName", userName, "Gender", gender == 1 ? "先生" : gender == 2 ? "女士" : "",
                "CustomerCount", String.valueOf(customerCount), "UserPhone", phone, "Contact", userName, "Mobile", phone,
                "SubscribeTime", fmt(subscribeTime), "CreateTime", fmt(now()), "CreateMs", now(), "Remark", remark,
                "Status", "待确认", "State", 1, "IsConfirmed", false, "IsCancel", false, "ShopName", s(shop, "Name"),
                "ShopAddress", s(shop, "Address"), "Phones", has(shop, "ServiceTelphones") ? shop.get("ServiceTelphones").deepCopy() : new JsonArray(),
                "ShopLatitude", coord(shop, "Latitude"), "ShopLongitude", coord(shop, "Longitude")));
        put(b, "BookingId", l(b, "Id"));
        return l(b, "Id");
    }

    /** A customer signs up for a published ad; the ad's Subscribe reward is paid from its frozen points. */
    public synchronized long addSignUp(long activityId, long userId, String name, String phone, int gender, String remark) {
        JsonObject ad = get("activities", activityId);
        if (ad == null) throw new IllegalArgumentException("no activity " + activityId);
        JsonObject r = insert("signups", o("UserId", userId, "ShopId", l(ad, "CorrelationId"), "Name", name, "Phone", phone,
                "Gender", gender, "Remark", remark, "Status", "已报名", "CreateTime", fmt(now()), "CreateMs", now(),
                "IsCancel", false, "IsConfirmed", false, "ActivityId", activityId, "ActivityTitle", s(ad, "Title")));
        put(r, "SignId", l(r, "Id"));
        spend(ad, i(ad, "Subscribe"), "报名奖励：" + s(ad, "Title"));
        return l(r, "Id");
    }

    /** A customer reviews the shop (rating 1-5); returns the evaluation id. */
    public synchronized long addEvaluation(long shopId, String name, String content, float rating) {
        return l(insert("evaluations", o("ShopId", shopId, "Name", name, "Content", content, "Rating", rating,
                "EvaluaDate", date(now()), "CreateMs", now(), "ImageUrls", new JsonArray(), "ImageP640", new JsonArray())), "Id");
    }

    /** A customer exchanges points for amount pieces of a product (Point: per piece); the shop's account earns the points. */
    public synchronized long addExchangeRecord(long productId, long userId, String userName, String userPhone, int amount) {
        JsonObject p = get("products", productId);
        if (p == null) throw new IllegalArgumentException("no product " + productId);
        if (!b(p, "NotLimited")) p.addProperty("Inventory", i(p, "Inventory") - amount);
        put(p, "Soldcount", i(p, "Soldcount") + amount, "Exchangcount", i(p, "Exchangcount") + 1);
        long shopId = l(p, "ShopId");
        JsonObject r = insert("exchanges", o("Point", i(p, "Points"), "LogoUrl", firstImage(s(p, "ImageIds")),
                "Title", s(p, "Name"), "ShopName", s(get("shops", shopId), "Name"), "ExchangeAmount", amount, "Status", 1,
                "UserId", userId, "ExchangeTime", date(now()), "Remark", "", "PointProductId", productId, "ShopId", shopId,
                "UserName", userName, "UserPhone", userPhone, "CanDelive", b(p, "CanDelive"), "Contact", userName,
                "ContactPhone", userPhone, "ContactAddress", ""));
        long id = l(r, "Id");
        put(r, "OrderCode", String.format("EX%08d", id));
        addPointRecord(shopId, ZHANGHU, i(p, "Points") * amount, 0, "积分兑换：" + s(p, "Name"));
        return id;
    }

    // ---- what platform staff do ----

    /** Audits the ad's pending application (publish or off shelf). */
    public synchronized void auditActivity(long activityId, boolean pass, String remark) {
        JsonObject ad = get("activities", activityId);
        JsonObject a = first("adapplies", r -> l(r, "ActivityId") == activityId && i(r, "AuditStatus") == 0);
        if (ad == null || a == null) throw new IllegalStateException("no pending application for activity " + activityId);
        put(a, "AuditStatus", pass ? 1 : 2, "AuditTime", date(now()), "AuditRemark", remark);
        if (i(a, "ApplyType") == 2) {
            if (pass) { ad.addProperty("AcStatus", 3); release(ad, "广告下架解冻：" + s(ad, "Title")); }
        } else if (pass) {
            put(ad, "AcStatus", 2, "BillsStatus", 1);
        } else {
            ad.addProperty("BillsStatus", 0);
            release(ad, "广告审核未通过解冻：" + s(ad, "Title"));
        }
    }

    /** Audits the product's pending publish application. */
    public synchronized void auditProduct(long productId, boolean pass, String remark) {
        JsonObject p = get("products", productId);
        JsonObject a = first("productapplies", r -> l(r, "PointProductId") == productId && i(r, "AuditStauts") == 0);
        if (p == null || a == null) throw new IllegalStateException("no pending application for product " + productId);
        put(a, "AuditStauts", pass ? 1 : 2, "AuditTime", date(now()), "AuditRemark", remark);
        put(p, "Status", pass ? 1 : 0, "IsSelling", pass);
    }

    public synchronized void setNewVersion(int code, String name, String intro, String url) {
        version = o("VersionCode", code, "VersionName", name, "VersionIntro", intro, "DownloadUrl", url);
        versionPackage = placeholderPackage(name);
    }

    /** A placeholder package of the version: a zip, as a package is, holding only a note of its version. */
    private static byte[] placeholderPackage(String versionName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("placeholder package of version " + versionName).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    // ---- points: ledger rows per account, freeze rows per ad ----

    /** A row in a shop's account (ZHANGHU or TUIGUANG); entryType 0 deposit, 1 withdraw. */
    public synchronized void addPointRecord(long shopId, String account, int amount, int entryType, String summary) {
        insert("ledger", o("ShopId", shopId, "Account", account, "Amount", amount, "EntryType", entryType, "Summary", summary,
                "TradeDate", date(now()), "CorrelationId", shopId, "CorrelationType", "Store", "PointName", "鸡毛"));
    }

    /** Deposits minus withdrawals of an account. */
    public synchronized int balance(long shopId, String account) {
        int sum = 0;
        for (JsonObject r : find("ledger", r -> l(r, "ShopId") == shopId && account.equals(s(r, "Account"))))
            sum += i(r, "EntryType") == 0 ? i(r, "Amount") : -i(r, "Amount");
        return sum;
    }

    /** Points spent on promotion: withdrawals minus deposits of the TuiGuang account. */
    synchronized int promotion(long shopId) {
        return -balance(shopId, TUIGUANG);
    }

    public synchronized int frozen(long shopId) {
        int sum = 0;
        for (JsonObject r : find("freezes", r -> l(r, "ShopId") == shopId)) sum += i(r, "Balance");
        return sum;
    }

    /** Moves the ad's InvestmentMoney from the account into a freeze row. */
    synchronized void freeze(JsonObject ad) {
        int amount = i(ad, "InvestmentMoney");
        if (amount <= 0) return;
        long shopId = l(ad, "CorrelationId");
        addPointRecord(shopId, ZHANGHU, amount, 1, "广告冻结：" + s(ad, "Title"));
        insert("freezes", o("ShopId", shopId, "ActivityId", l(ad, "Id"), "Title", s(ad, "Title"), "Amount", amount,
                "StartTime", ad.get("StartTime"), "EndTime", ad.get("EndTime"), "Status", 1, "Using", 0, "Balance", amount,
                "CreateTime", date(now())));
    }

    /** Returns what is left frozen for the ad to the account. */
    synchronized void release(JsonObject ad, String summary) {
        for (JsonObject f : find("freezes", r -> l(r, "ActivityId") == l(ad, "Id") && i(r, "Status") == 1)) {
            if (i(f, "Balance") > 0) addPointRecord(l(f, "ShopId"), ZHANGHU, i(f, "Balance"), 0, summary);
            put(f, "Balance", 0, "Status", 2);
        }
    }

    /** Pays a reward out of the ad's frozen points into the promotion account. */
    synchronized void spend(JsonObject ad, int points, String summary) {
        JsonObject f = first("freezes", r -> l(r, "ActivityId") == l(ad, "Id") && i(r, "Status") == 1);
        if (f == null || points <= 0 || i(f, "Balance") < points) return;
        put(f, "Balance", i(f, "Balance") - points, "Using", i(f, "Using") + points);
        addPointRecord(l(f, "ShopId"), TUIGUANG, points, 1, summary);
    }

    // ---- attachments ----

    static String url(JsonObject a) {
        return "/attachments/" + l(a, "Id") + "/" + s(a, "FileName");
    }

    synchronized List<JsonObject> attachments(String type, long associateId) {
        return find("attachments", r -> l(r, "AssociateId") == associateId && type.equalsIgnoreCase(s(r, "TenantTypeId")));
    }

    /** Binds to associateId the user's not yet bound uploads of these types and the listed ids. */
    synchronized void adopt(long userId, long associateId, String ids, String... types) {
        for (String type : types)
            for (JsonObject a : attachments(type, 0)) if (l(a, "UserId") == userId) a.addProperty("AssociateId", associateId);
        for (long id : ids(ids)) {
            JsonObject a = get("attachments", id);
            if (a != null && l(a, "UserId") == userId) a.addProperty("AssociateId", associateId);
        }
    }

    synchronized JsonArray imageUrls(String ids) {
        JsonArray out = new JsonArray();
        for (long id : ids(ids)) if (get("attachments", id) != null) out.add(url(get("attachments", id)));
        return out;
    }

    synchronized String firstImage(String ids) {
        JsonArray a = imageUrls(ids);
        return a.size() == 0 ? "" : a.get(0).getAsString();
    }

    // ---- small JSON and value helpers ----

    /** Sets key/value pairs (numbers, strings, booleans, JSON) on o and returns it. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            String k = (String) kv[n];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        if (csv != null) for (String p : csv.split(",")) if (p.trim().matches("\\d+")) out.add(Long.parseLong(p.trim()));
        return out;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static long l(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsLong() : 0;
    }

    static int i(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsInt() : 0;
    }

    static double d(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsDouble() : 0;
    }

    static boolean b(JsonObject o, String k) {
        return has(o, k) && o.get(k).getAsBoolean();
    }

    static String s(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : "";
    }

    static double coord(JsonObject shop, String k) {
        JsonObject c = has(shop, "Coordinate") ? shop.getAsJsonObject("Coordinate") : null;
        return c == null ? ("Latitude".equals(k) ? 91 : 181) : d(c, k);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    /** Millis of a "/Date(ms[±hhmm])/" value, 0 when absent or unreadable. */
    static long ms(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        String v = e.getAsString().replaceAll("^/Date\\((-?\\d+).*$", "$1");
        return v.matches("-?\\d+") ? Long.parseLong(v) : 0;
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distance(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** Newest first. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }
}
