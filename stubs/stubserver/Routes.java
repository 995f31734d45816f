// Stand-in for the app's shop API server: one handler per API route the app calls, each computing
// its reply envelope from the Store.
package stubserver;

import static stubserver.Store.b;
import static stubserver.Store.coord;
import static stubserver.Store.d;
import static stubserver.Store.date;
import static stubserver.Store.has;
import static stubserver.Store.i;
import static stubserver.Store.ids;
import static stubserver.Store.l;
import static stubserver.Store.newest;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.put;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Routes {
    interface Handler {
        JsonObject handle(Req q) throws Exception;
    }

    /** An application failure: answered as Success false with this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One request: parameters (names case-insensitive), the caller's session and location. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        String token;
        Long uid;
        double lat = 91, lng = 181;
        byte[] file;
        String fileName;

        String s(String k) {
            return p.get(k.toLowerCase());
        }

        boolean empty(String k) {
            return s(k) == null || s(k).trim().isEmpty();
        }

        long l(String k) {
            return empty(k) ? 0 : Long.parseLong(s(k).trim());
        }

        Integer in(String k) {
            return empty(k) || !s(k).trim().matches("-?\\d+") ? null : Integer.valueOf(s(k).trim());
        }

        int i(String k, int def) {
            return in(k) == null ? def : in(k);
        }

        double d(String k) {
            return empty(k) ? 0 : Double.parseDouble(s(k).trim());
        }

        JsonObject data() {
            need(!empty("data"), "缺少数据");
            return JsonParser.parseString(s("data")).getAsJsonObject();
        }

        long user() {
            if (uid == null) throw new Fail("请先登录");
            return uid;
        }
    }

    static void need(boolean ok, String message) {
        if (!ok) throw new Fail(message);
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject one(JsonElement data, String message) {
        JsonObject o = ok(message);
        o.add("Data", data);
        return o;
    }

    static JsonObject many(List<JsonObject> rows) {
        JsonObject o = ok("");
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        o.add("Datas", a);
        return o;
    }

    /** One page (pageIndex 1-based) of rows with its Pager. */
    static JsonObject page(Req q, List<JsonObject> rows) {
        int index = Math.max(1, q.i("pageIndex", 1)), size = Math.max(1, q.i("pageSize", 10)), total = rows.size();
        int pages = (total + size - 1) / size;
        JsonObject o = many(rows.subList(Math.min(total, (index - 1) * size), Math.min(total, index * size)));
        JsonObject pager = new JsonObject();
        pager.addProperty("PageIndex", index);
        pager.addProperty("PageSize", size);
        pager.addProperty("Total", total);
        pager.addProperty("PageTotal", pages);
        pager.addProperty("HasPreviousPage", index > 1);
        pager.addProperty("HasNextPage", index < pages);
        o.add("Pager", pager);
        return o;
    }

    private final Store st;
    final Map<String, Handler> table = new HashMap<>();

    Routes(Store store) {
        st = store;
        account();
        shop();
        ads();
        messages();
        other();
        products();
        points();
    }

    private void route(String route, Handler h) {
        table.put(route.toLowerCase(), h);
    }

    // ---- views ----

    private JsonObject loginUser(JsonObject u, String token) {
        JsonObject o = o("PointBalance", 0, "CurrentCommunityId", 0, "IsAutoLogin", true, "AccessToken", token);
        for (String k : new String[]{"Id", "UserName", "NickName", "Mobile", "Avatar", "Gender"}) o.add(k, u.get(k));
        return o;
    }

    private JsonObject userInfo(JsonObject u, boolean full) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Id", "Mobile", "Avatar", "NickName"}) o.add(k, u.get(k));
        return full ? put(o, "IsLock", u.get("IsLock"), "CreateTime", u.get("CreateTime"),
                "CreateTimeStr", Store.fmt(Store.ms(u.get("CreateTime")))) : o;
    }

    private String logo(long shopId) {
        List<JsonObject> logos = st.attachments("ShopLogo", shopId);
        return logos.isEmpty() ? "" : Store.url(logos.get(logos.size() - 1));
    }

    private int rating(long shopId) {
        List<JsonObject> ev = st.find("evaluations", r -> l(r, "ShopId") == shopId);
        double sum = 0;
        for (JsonObject e : ev) sum += d(e, "Rating");
        return ev.isEmpty() ? 0 : (int) Math.round(sum / ev.size());
    }

    /** Distance in km from the caller, or -1 when either position is unknown. */
    private double km(Req q, double lat, double lng) {
        boolean known = Math.abs(q.lat) <= 90 && Math.abs(q.lng) <= 180 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
        return known ? Store.km(q.lat, q.lng, lat, lng) : -1;
    }

    private JsonObject shopView(JsonObject shop, Req q) {
        long id = l(shop, "Id");
        double km = km(q, coord(shop, "Latitude"), coord(shop, "Longitude"));
        int sold = 0;
        for (JsonObject p : st.find("products", r -> l(r, "ShopId") == id)) sold += i(p, "Soldcount");
        return put(shop.deepCopy(), "LogoUrlP160", logo(id), "LogoUrlP40", logo(id), "Rating", rating(id),
                "BannerCount", st.attachments("ShopSelfie", id).size(), "SoldCount", sold, "Distance", Math.max(0, km),
                "DistanceStr", km < 0 ? "" : Store.distance(km), "ShopCategory", st.get("categories", l(shop, "CategoryId")));
    }

    private JsonObject summary(JsonObject shop, Req q, boolean own) {
        long id = l(shop, "Id");
        double km = km(q, coord(shop, "Latitude"), coord(shop, "Longitude"));
        boolean claiming = st.first("claims", r -> l(r, "ShopId") == id && i(r, "AuditStatus") == 0) != null;
        return o("ShopId", id, "ShopName", s(shop, "Name"), "Name", s(shop, "Name"), "ShopLogoUrl", logo(id),
                "LogoP160", logo(id), "LogoP40", logo(id), "CanSubscribe", b(shop, "CanSubscribe"),
                "HasActivity", st.first("activities", r -> l(r, "CorrelationId") == id && i(r, "AcStatus") == 2) != null,
                "Status", l(shop, "OwnerId") > 0 ? "已认领" : claiming ? "认领审核中" : "未认领",
                "Distance", km < 0 ? "" : Store.distance(km), "Rating", rating(id),
                "Balance", own ? st.balance(id, Store.ZHANGHU) : 0, "Summary", s(shop, "Description"),
                "WorkTime", s(shop, "WorkTime"), "VermicelliCount", l(shop, "Fans"),
                "ServiceCount", st.find("bookings", r -> l(r, "ShopId") == id && b(r, "IsConfirmed")).size(),
                "Latitude", coord(shop, "Latitude"), "Longitude", coord(shop, "Longitude"), "OwnerId", l(shop, "OwnerId"),
                "OwnerName", s(shop, "OwnerName"), "IsPropertyCompany", b(shop, "IsPropertyCompany"));
    }

    private JsonObject image(JsonObject a, String... sizes) {
        JsonObject o = o("Id", a.get("Id"));
        for (String k : sizes) o.addProperty(k, Store.url(a));
        return o;
    }

    private List<JsonObject> images(String type, long associateId, String... sizes) {
        List<JsonObject> out = new ArrayList<>();
        if (associateId > 0) for (JsonObject a : st.attachments(type, associateId)) out.add(image(a, sizes));
        return out;
    }

    // ---- access checks ----

    /** The shop with this id, which the caller must own or work in. */
    private JsonObject myShop(Req q, long shopId) {
        long uid = q.user();
        JsonObject shop = st.get("shops", shopId);
        need(shop != null, "店铺不存在");
        need(st.manages(uid, shopId), "无权操作该店铺");
        return shop;
    }

    /** A row of table whose shop (field shopField) the caller manages. */
    private JsonObject mine(Req q, String table, long id, String shopField, String missing) {
        JsonObject r = st.get(table, id);
        need(r != null, missing);
        myShop(q, l(r, shopField));
        return r;
    }

    /** The shop named in the model data, else the caller's own shop. */
    private JsonObject shopFor(Req q, long shopId) {
        if (shopId > 0) return myShop(q, shopId);
        JsonObject shop = st.shopOfUser(q.user());
        need(shop != null, Store.NO_SHOP_BINDED);
        return shop;
    }

    /** Copies the fields of d except those named in skip. */
    private static void copy(JsonObject d, JsonObject row, String... skip) {
        Set<String> no = new HashSet<>(Arrays.asList(skip));
        for (Map.Entry<String, JsonElement> e : d.entrySet()) if (!no.contains(e.getKey())) row.add(e.getKey(), e.getValue());
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    // ---- account ----

    private void account() {
        route("/account/login", q -> {
            JsonObject u = st.userByMobile(q.s("mobile"));
            need(u != null && s(u, "Password").equals(q.s("password")), "用户名或密码错误");
            need(!b(u, "IsLock"), "该账号已被锁定");
            q.token = st.newSession(l(u, "Id"));
            return one(loginUser(u, q.token), "登录成功");
        });
        route("/account/register", q -> {
            String mobile = nz(q.s("mobile")).trim(), password = nz(q.s("password"));
            need(mobile.matches("1\\d{10}"), "请输入正确的手机号码");
            need(st.userByMobile(mobile) == null, "该手机号已注册");
            need(st.checkCode(mobile, q.s("verifyCode")), "验证码错误");
            need(password.length() >= 6, "密码至少6位");
            JsonObject u = st.newUser(mobile, password, null, q.i("gender", 3));
            if (!q.empty("shareMobile")) u.addProperty("ShareMobile", q.s("shareMobile"));
            q.token = st.newSession(l(u, "Id"));
            return one(loginUser(u, q.token), "注册成功");
        });
        route("/account/CompleteRegister", q -> {
            JsonObject u = st.get("users", q.user());
            if (!q.empty("nickName")) u.addProperty("NickName", q.s("nickName"));
            if (!q.empty("password")) u.addProperty("Password", q.s("password"));
            if (q.in("gender") != null) u.addProperty("Gender", q.in("gender"));
            return one(loginUser(u, q.token), "注册成功");
        });
        route("/account/ResetPassword", q -> {
            String mobile = q.s("mobile"), password = nz(q.s("password"));
            JsonObject u = st.userByMobile(mobile);
            need(u != null, "该手机号未注册");
            need(st.checkCode(mobile, q.s("verifycode")), "验证码错误");
            need(password.length() >= 6, "密码至少6位");
            u.addProperty("Password", password);
            q.token = st.newSession(l(u, "Id"));
            return one(loginUser(u, q.token), "密码重置成功");
        });
        route("/account/logout", q -> {
            if (q.token != null) st.sessions.remove(q.token);
            q.token = null;
            return ok("已退出登录");
        });
        route("/account/updatenickname", q -> {
            JsonObject u = st.get("users", q.user());
            need(!q.empty("newNickName"), "请输入昵称");
            u.addProperty("NickName", q.s("newNickName").trim());
            return one(loginUser(u, q.token), "昵称修改成功");
        });
        route("/account/updatephone", q -> {
            JsonObject u = st.get("users", q.user());
            String mobile = nz(q.s("newMobile")).trim();
            need(s(u, "Password").equals(q.s("password")), "密码错误");
            need(mobile.matches("1\\d{10}"), "请输入正确的手机号码");
            need(st.userByMobile(mobile) == null, "该手机号已注册");
            need(st.checkCode(mobile, q.s("verifyCode")), "验证码错误");
            put(u, "Mobile", mobile, "UserName", mobile);
            return one(loginUser(u, q.token), "手机号修改成功");
        });
        route("/account/IsMobileAvailable", q -> {
            need(st.userByMobile(q.s("mobile")) == null, "该手机号已注册");
            return ok("该手机号可以使用");
        });
        route("/account/IsNickNameAvailable", q -> {
            need(st.first("users", u -> s(u, "NickName").equals(q.s("nickName"))) == null, "该昵称已被使用");
            return ok("该昵称可以使用");
        });
        route("/account/checkphone", q -> {
            need(st.userByMobile(q.s("phone")) != null, "该手机号未注册");
            return ok("");
        });
        route("/user/GetUserInfo", q -> {
            q.user();
            JsonObject u = st.get("users", q.l("id"));
            need(u != null, "用户不存在");
            return one(userInfo(u, false), "");
        });
        route("/account/bindGeTui", q -> {
            JsonObject u = st.get("users", q.user());
            put(u, "PushAppId", q.s("appId"), "PushClientId", q.s("clientId"));
            return ok("");
        });
        route("/account/unbindGeTui", q -> {
            for (JsonObject u : st.find("users", r -> s(r, "PushClientId").equals(q.s("clientId")))) {
                u.remove("PushClientId");
                u.remove("PushAppId");
            }
            return ok("");
        });
    }

    // ---- shop, categories, price items, workers, bookings, evaluations, claims ----

    private void shop() {
        route("/shop/rootShopCategories", q -> many(st.find("categories", r -> l(r, "ParentId") == 0)));
        route("/shop/childShopCategories", q -> many(st.find("categories", r -> l(r, "ParentId") == q.l("id"))));
        route("/shop/saveProfile", q -> {
            long uid = q.user();
            JsonObject d = q.data(), shop;
            boolean created = l(d, "Id") == 0;
            if (created) {
                need(st.shopOfUser(uid) == null, "您已经拥有店铺");
                need(!s(d, "Name").trim().isEmpty(), "请输入店铺名称");
                shop = o("OwnerId", uid, "IsPropertyCompany", false, "CreateTime", date(now()));
            } else {
                shop = myShop(q, l(d, "Id"));
            }
            for (String k : new String[]{"Name", "Cellphone", "OwnerName", "Coordinate", "Address", "Telephone",
                    "ServiceTelphones", "WorkTime", "shopImageIds", "CategoryId", "Description", "ArriveTime",
                    "ArriveRemark", "ServiceRange", "ServiceRangeText", "CanSubscribe"})
                if (has(d, k)) shop.add(k, d.get(k));
            if (l(shop, "CategoryId") == 0 && has(d, "ShopCategory")) shop.add("CategoryId", d.getAsJsonObject("ShopCategory").get("Id"));
            if (created) {
                st.insert("shops", shop);
                st.addWorkerRow(l(shop, "Id"), st.get("users", uid), 2);
                st.adopt(uid, l(shop, "Id"), s(shop, "shopImageIds"), "ShopLogo", "ShopSelfie", "ShopLicense");
            }
            return one(shopView(shop, q), "保存成功");
        });
        route("/shop/detail", q -> {
            JsonObject shop = st.get("shops", q.l("shopId"));
            need(shop != null, "店铺不存在");
            return one(shopView(shop, q), "");
        });
        route("/shop/GetShopSummaryByUser", q -> {
            long uid = q.user();
            JsonObject shop = st.shopOfUser(uid);
            if (shop == null) {
                need(st.first("claims", r -> l(r, "UserId") == uid && i(r, "AuditStatus") == 0) == null, Store.SHOP_CLAIM_AUDITING);
                throw new Fail(Store.NO_SHOP_BINDED);
            }
            return one(summary(shop, q, true), "");
        });
        route("/shop/Search", q -> {
            String key = nz(q.s("keyword")).trim();
            long cat = q.l("categoryId");
            List<JsonObject> found = st.find("shops", r -> (key.isEmpty() || s(r, "Name").contains(key) || s(r, "Address").contains(key))
                    && (cat <= 0 || l(r, "CategoryId") == cat || l(st.get("categories", l(r, "CategoryId")), "ParentId") == cat));
            found.sort((a, b2) -> Double.compare(Math.max(0, km(q, coord(a, "Latitude"), coord(a, "Longitude"))),
                    Math.max(0, km(q, coord(b2, "Latitude"), coord(b2, "Longitude")))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : found) out.add(summary(shop, q, false));
            return page(q, out);
        });
        route("/shop/submitclaim", q -> {
            long uid = q.user();
            JsonObject d = q.data(), shop = st.get("shops", l(d, "ShopId"));
            need(shop != null, "店铺不存在");
            need(l(shop, "OwnerId") == 0, "该店铺已被认领");
            need(st.shopOfUser(uid) == null, "您已经拥有店铺");
            need(st.first("claims", r -> l(r, "UserId") == uid && i(r, "AuditStatus") == 0) == null, Store.SHOP_CLAIM_AUDITING);
            need(!s(d, "Name").trim().isEmpty(), "请输入姓名");
            JsonObject c = st.insert("claims", o("ShopId", shop.get("Id"), "ShopName", shop.get("Name"), "UserId", uid,
                    "UserName", st.get("users", uid).get("NickName"), "Name", d.get("Name"), "Mobile", d.get("Mobile"),
                    "Remark", s(d, "Remark"), "SubmitTime", date(now()), "AuditStatus", 0));
            st.adopt(uid, l(c, "Id"), null, "ClaimShopLicense", "ClaimShopSelfie");
            return ok("认领申请已提交，等待审核");
        });
        route("/shop/ShopCounts", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            long since = q.empty("timeLast") ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(q.s("timeLast")).getTime();
            return one(o("SubscribeCount", st.find("bookings", r -> l(r, "ShopId") == shopId && l(r, "CreateMs") > since).size(),
                    "CustomerCommentCount", st.find("evaluations", r -> l(r, "ShopId") == shopId && l(r, "CreateMs") > since).size(),
                    "ActivitySignupCount", st.find("signups", r -> l(r, "ShopId") == shopId && l(r, "CreateMs") > since).size()), "");
        });

        route("/shop/priceItemList", q -> {
            List<JsonObject> items = st.find("priceitems", r -> l(r, "ShopId") == q.l("shopId"));
            items.sort((a, b2) -> Integer.compare(i(a, "Order"), i(b2, "Order")));
            return page(q, items);
        });
        route("/shop/savePriceItem", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            need(!q.empty("title"), "请输入服务名称");
            st.insert("priceitems", o("ShopId", shopId, "Title", q.s("title").trim(), "PriceRange", nz(q.s("priceRange")),
                    "Description", "", "Order", st.find("priceitems", x -> l(x, "ShopId") == shopId).size() + 1));
            return ok("保存成功");
        });
        route("/shop/deletePriceItems", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            int removed = 0;
            for (long id : ids(q.s("ids"))) if (l(st.get("priceitems", id), "ShopId") == shopId && st.delete("priceitems", id)) removed++;
            need(removed > 0, "价目不存在");
            return ok("删除成功");
        });

        route("/shop/AddWorker", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            JsonObject u = st.userByMobile(nz(q.s("mobile")).trim());
            need(u != null, "该手机号尚未注册");
            JsonObject other = st.shopOfUser(l(u, "Id"));
            need(other == null || l(other, "Id") != shopId, "该用户已是本店员工");
            need(other == null, "该用户已属于其他店铺");
            st.addWorkerRow(shopId, u, 0);
            return ok("添加成功");
        });
        route("/shop/shopworkerlist", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            return page(q, st.find("workers", r -> l(r, "ShopId") == shopId));
        });
        route("/shop/deleteshopworkitems", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            int removed = 0;
            boolean owner = false;
            for (long id : ids(q.s("ids"))) {
                JsonObject w = st.get("workers", id);
                if (w == null || l(w, "ShopId") != shopId) continue;
                if (i(w, "Type") == 2) owner = true;
                else if (st.delete("workers", id)) removed++;
            }
            need(removed > 0, owner ? "店主不能删除" : "伙计不存在");
            return ok("删除成功");
        });

        route("/shop/bookinglist", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            int status = q.i("status", 0);
            return page(q, newest(st.find("bookings", r -> l(r, "ShopId") == shopId && (status < 1 || status > 2 || i(r, "State") == status))));
        });
        route("/shop/bookingdetail", q -> one(mine(q, "bookings", q.l("id"), "ShopId", "预约不存在"), ""));
        route("/shop/ConfirmeBooking", q -> {
            JsonObject r = mine(q, "bookings", q.l("subscribeId"), "ShopId", "预约不存在");
            need(i(r, "State") == 1, "该预约已处理");
            boolean yes = q.i("status", 0) == 1;
            put(r, "State", 2, "IsConfirmed", yes, "Status", yes ? "已确认" : "已拒绝");
            return ok(yes ? "已确认预约" : "已拒绝预约");
        });

        route("/shop/shopevaluations", q -> {
            String star = nz(q.s("starLevel")).trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : newest(st.find("evaluations", r -> l(r, "ShopId") == q.l("shopId")
                    && (star.isEmpty() || String.valueOf((int) d(r, "Rating")).equals(star))))) {
                out.add(put(e.deepCopy(), "EvaluationId", e.get("Id")));
            }
            return page(q, out);
        });
        route("/shop/ReplyUserEvaluation", q -> {
            JsonObject e = mine(q, "evaluations", q.l("evaluationId"), "ShopId", "评价不存在");
            need(!q.empty("content"), "请输入回复内容");
            put(e, "ShopReplyContent", q.s("content").trim(), "ShopReplyTime", date(now()));
            return ok("回复成功");
        });
    }

    // ---- ads (shop activities), their applications and sign-ups ----

    private void ads() {
        route("/activity/columns", q -> many(st.rows("columns")));
        route("/shop/SaveActivityDraft", q -> {
            JsonObject d = q.data(), shop = shopFor(q, l(d, "CorrelationId")), ad;
            need(!s(d, "Title").trim().isEmpty(), "请输入广告标题");
            if (l(d, "Id") > 0) {
                ad = mine(q, "activities", l(d, "Id"), "CorrelationId", "广告不存在");
            } else {
                ad = o("AcStatus", 1, "BillsStatus", 0, "CreateTime", date(now()));
            }
            copy(d, ad, "Id", "CorrelationId", "CorrelationType", "ShopName", "AcStatus", "BillsStatus", "CreateTime", "Column");
            put(ad, "CorrelationId", shop.get("Id"), "CorrelationType", "Store", "ShopName", shop.get("Name"));
            JsonObject column = st.get("columns", l(d, "ColumnId"));
            if (column != null) ad.add("Column", column);
            if (l(ad, "Id") == 0) st.insert("activities", ad);
            long id = l(ad, "Id");
            if (has(ad, "CenterPoints"))
                for (JsonElement e : ad.getAsJsonArray("CenterPoints")) e.getAsJsonObject().addProperty("ActivityId", id);
            st.adopt(q.user(), id, s(ad, "ImageIds"), "AcImage");
            ad.addProperty("ImageUrl", st.firstImage(s(ad, "ImageIds")));
            return one(ad, "保存成功");
        });
        route("/shop/GetActivities", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            Integer ac = q.in("activityStatus"), bill = q.in("billStatus");
            return page(q, newest(st.find("activities", r -> l(r, "CorrelationId") == shopId
                    && (ac == null || i(r, "AcStatus") == ac) && (bill == null || i(r, "BillsStatus") == bill))));
        });
        route("/shop/SubmitPublishApply", q -> {
            JsonObject ad = mine(q, "activities", q.l("adId"), "CorrelationId", "广告不存在");
            need(i(ad, "BillsStatus") == 0, "该广告已提交发布申请");
            need(st.balance(l(ad, "CorrelationId"), Store.ZHANGHU) >= i(ad, "InvestmentMoney"), "账户余额不足，请先充值");
            st.freeze(ad);
            put(ad, "AcStatus", 1, "BillsStatus", 2);
            apply(ad, 1);
            return ok("发布申请已提交，等待审核");
        });
        route("/shop/SubmitOffShelfApply", q -> {
            JsonObject ad = mine(q, "activities", q.l("adId"), "CorrelationId", "广告不存在");
            need(i(ad, "AcStatus") == 2, "只有已发布的广告可以申请下架");
            need(st.first("adapplies", r -> l(r, "ActivityId") == l(ad, "Id") && i(r, "AuditStatus") == 0) == null, "该广告已有申请正在审核");
            apply(ad, 2);
            return ok("下架申请已提交，等待审核");
        });
        route("/shop/deleteactivitydraft", q -> {
            JsonObject ad = mine(q, "activities", q.l("adId"), "CorrelationId", "广告不存在");
            need(i(ad, "BillsStatus") == 0, "只能删除草稿");
            st.delete("activities", l(ad, "Id"));
            return ok("删除成功");
        });
        route("/shop/DeleteActivityApply", q -> {
            JsonObject a = mine(q, "adapplies", q.l("applyId"), "CorrelationId", "申请不存在");
            JsonObject ad = st.get("activities", l(a, "ActivityId"));
            if (ad != null && i(a, "AuditStatus") == 0 && i(a, "ApplyType") == 1) {
                ad.addProperty("BillsStatus", 0);
                st.release(ad, "撤回申请解冻：" + s(ad, "Title"));
            }
            st.delete("adapplies", l(a, "Id"));
            return ok("删除成功");
        });
        route("/shop/OffShelfActivity", q -> {
            JsonObject ad = mine(q, "activities", q.l("activityId"), "CorrelationId", "广告不存在");
            need(i(ad, "AcStatus") == 2, "只有已发布的广告可以下架");
            ad.addProperty("AcStatus", 3);
            st.release(ad, "广告下架解冻：" + s(ad, "Title"));
            return ok("下架成功");
        });
        route("/shop/GetAdApplies", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            return page(q, newest(st.find("adapplies", r -> l(r, "CorrelationId") == shopId)));
        });
        // The app's only non-null acId (UserActivitySignupList, from a scanned customer code) is a user id.
        route("/shop/SubActivities", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            Long user = q.empty("acId") ? null : q.l("acId");
            int ticket = q.i("ticketStatus", 0);
            return page(q, newest(st.find("signups", r -> l(r, "ShopId") == shopId && (user == null || l(r, "UserId") == user)
                    && (ticket < 1 || ticket > 2 || b(r, "IsConfirmed") == (ticket == 2)))));
        });
        route("/activity/ComeActivity", q -> {
            JsonObject ad = mine(q, "activities", q.l("activityId"), "CorrelationId", "广告不存在");
            JsonObject r = st.first("signups", x -> l(x, "ActivityId") == l(ad, "Id") && l(x, "UserId") == q.l("userId") && !b(x, "IsCancel"));
            need(r != null, "未找到报名记录");
            need(!b(r, "IsConfirmed"), "已确认到场");
            put(r, "IsConfirmed", true, "Status", "已到场");
            st.spend(ad, i(ad, "Come"), "到场奖励：" + s(ad, "Title"));
            return ok("确认成功");
        });
    }

    private void apply(JsonObject ad, int type) {
        st.insert("adapplies", o("CorrelationId", ad.get("CorrelationId"), "CorrelationType", "Store", "ActivityId", ad.get("Id"),
                "Title", ad.get("Title"), "Description", ad.get("Description"), "ApplyType", type, "ApplyTime", date(now()),
                "AuditStatus", 0, "Budget", i(ad, "InvestmentMoney")));
    }

    // ---- shop messages and property notices ----

    private JsonObject messageView(JsonObject m) {
        return put(m.deepCopy(), "ImageUrls", st.imageUrls(s(m, "ImageIds")), "ImageUrl", st.firstImage(s(m, "ImageIds")));
    }

    private void messages() {
        route("/shop/saveshopmessage", q -> {
            JsonObject d = q.data(), shop = shopFor(q, l(d, "ShopId")), m;
            int type = i(d, "Type"), status = i(d, "Status") == 1 ? 1 : 2;
            need(type != 1 || b(shop, "IsPropertyCompany"), "只有物业公司可以发布物业通知");
            need(!s(d, "MessageTitle").trim().isEmpty(), "请输入标题");
            if (l(d, "Id") > 0) {
                m = mine(q, "messages", l(d, "Id"), "ShopId", "消息不存在");
            } else {
                m = o("CreateTime", date(now()));
            }
            for (String k : new String[]{"MessageTitle", "Content", "ImageIds", "IsTop", "Date"}) if (has(d, k)) m.add(k, d.get(k));
            put(m, "ShopId", shop.get("Id"), "ShopName", shop.get("Name"), "Name", shop.get("Name"), "Type", type,
                    "Status", status, "IsDraft", status == 2);
            if (status == 1) m.addProperty("Date", date(now()));
            if (l(m, "Id") == 0) st.insert("messages", m);
            st.adopt(q.user(), l(m, "Id"), s(m, "ImageIds"), "ShopMessage");
            return one(messageView(m), status == 1 ? "发布成功" : "已保存为草稿");
        });
        route("/shop/getshopmessagelist", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            int status = q.i("status", 0), type = q.i("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : newest(st.find("messages", r -> l(r, "ShopId") == shopId && i(r, "Type") == type
                    && (status < 1 || i(r, "Status") == status)))) out.add(messageView(m));
            return page(q, out);
        });
        route("/shop/shopmessagedetail", q -> one(messageView(mine(q, "messages", q.l("messageId"), "ShopId", "消息不存在")), ""));
        route("/shop/deleteMessageItems", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            for (long id : ids(q.s("ids"))) if (l(st.get("messages", id), "ShopId") == shopId) st.delete("messages", id);
            return ok("删除成功");
        });
    }

    // ---- cities, communities, version, codes, attachments, feedback ----

    private void other() {
        route("/other/NewVersion", q -> one(st.version, ""));
        route("/other/cities", q -> many(st.rows("cities")));
        route("/VerificationCode/SendCode", q -> {
            String mobile = nz(q.s("mobile")).trim();
            need(mobile.matches("1\\d{10}"), "请输入正确的手机号码");
            st.sendCode(mobile);
            return ok("true".equals(q.s("isCall")) ? "语音验证码已发送，请注意接听" : "验证码已发送");
        });
        route("/Community/SearchCommunities", q -> {
            String key = nz(q.s("keyword")).trim();
            Integer range = q.in("range");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.rows("communities")) {
                JsonObject at = c.getAsJsonObject("Coordinate");
                double km = Store.km(q.d("lat"), q.d("lng"), d(at, "Latitude"), d(at, "Longitude"));
                boolean hit = key.isEmpty() || s(c, "Name").contains(key) || s(c, "ShortName").contains(key)
                        || s(c, "Address").contains(key) || s(c, "Landmark").contains(key);
                if (!hit || (range != null && range > 0 && km > range)) continue;
                out.add(put(c.deepCopy(), "Distance", Store.distance(km), "Km", km));
            }
            out.sort((a, b2) -> Double.compare(d(a, "Km"), d(b2, "Km")));
            return page(q, out);
        });
        route("/Uploader/Upload", q -> {
            long uid = q.user(), assoc = q.l("associateId");
            String type = nz(q.s("type"));
            need(q.file != null && q.file.length > 0, "请选择文件");
            need(!type.isEmpty(), "缺少附件类型");
            if (assoc > 0) need(ownsTarget(uid, type, assoc), "无权上传该附件");
            String name = nz(q.fileName).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            JsonObject a = st.insert("attachments", o("AssociateId", assoc, "FileName", name.isEmpty() ? "file" : name,
                    "FriendlyFileName", nz(q.fileName), "UserId", uid, "UserDisplayName", st.get("users", uid).get("NickName"),
                    "OwnerId", uid, "TenantTypeId", type));
            st.files.put(l(a, "Id"), q.file);
            a.addProperty("Url", Store.url(a));
            return one(a, "上传成功");
        });
        route("/Uploader/Delete", q -> {
            long uid = q.user();
            JsonObject a = st.get("attachments", q.l("attachmentId"));
            need(a != null, "附件不存在");
            need(l(a, "UserId") == uid || ownsTarget(uid, s(a, "TenantTypeId"), l(a, "AssociateId")), "无权删除该附件");
            st.delete("attachments", l(a, "Id"));
            st.files.remove(l(a, "Id"));
            return ok("删除成功");
        });
        route("/Uploader/GetBanners", q -> many(images("ShopSelfie", q.l("shopId"), "Url130", "Url160", "Url40")));
        route("/Uploader/GetLicenses", q -> many(images("ShopLicense", q.l("shopId"), "Url130", "Url160", "Url40")));
        route("/Uploader/getmessage", q -> many(images("ShopMessage", q.l("msgId"), "Url130", "Url160", "Url40")));
        route("/Uploader/GetImageAttachments", q -> many(images(nz(q.s("tenantCode")), q.l("tenantId"), "Url400", "Url160", "Url130", "Url40")));
        route("/User/Feedback", q -> {
            need(!q.empty("content"), "请输入反馈内容");
            st.insert("feedbacks", o("Mobile", nz(q.s("mobile")), "Content", q.s("content"), "Name", nz(q.s("name")),
                    "UserId", q.uid == null ? 0 : q.uid, "CreateTime", date(now())));
            return ok("感谢您的反馈");
        });
    }

    /** Whether the user may attach files to the entity an attachment type points at. */
    private boolean ownsTarget(long uid, String type, long id) {
        if (type.startsWith("ClaimShop")) return l(st.get("claims", id), "UserId") == uid;
        if (type.startsWith("Shop") && !"ShopMessage".equals(type)) return st.manages(uid, id);
        String[] t = "ShopMessage".equals(type) ? new String[]{"messages", "ShopId"} : "PointProduct".equals(type)
                ? new String[]{"products", "ShopId"} : "AcImage".equals(type) ? new String[]{"activities", "CorrelationId"} : null;
        return t != null && st.get(t[0], id) != null && st.manages(uid, l(st.get(t[0], id), t[1]));
    }

    // ---- point products, their applications, inventory and exchange records ----

    private void products() {
        route("/pointproduct/getproductlist", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            int status = q.i("status", 0);
            return page(q, newest(st.find("products", r -> l(r, "ShopId") == shopId && i(r, "Status") == status)));
        });
        route("/pointproduct/saveshopproduct", q -> {
            JsonObject d = q.data(), shop = shopFor(q, l(d, "ShopId")), p;
            need(!s(d, "Name").trim().isEmpty(), "请输入商品名称");
            if (l(d, "Id") > 0) {
                p = mine(q, "products", l(d, "Id"), "ShopId", "商品不存在");
            } else {
                p = o("Status", 0, "Soldcount", 0, "Exchangcount", 0, "IsSelling", false, "CreateTime", date(now()));
            }
            copy(d, p, "Id", "ShopId", "Status", "Soldcount", "Exchangcount", "IsSelling", "CreateTime");
            p.add("ShopId", shop.get("Id"));
            if (l(p, "Id") == 0) st.insert("products", p);
            st.adopt(q.user(), l(p, "Id"), s(p, "ImageIds"));
            return one(p, "保存成功");
        });
        // Callers pass 1 (list menu) or 2 (editor, preview); both ask to publish the product.
        route("/pointproduct/submitproductapply", q -> {
            JsonObject p = mine(q, "products", q.l("proId"), "ShopId", "商品不存在");
            need(i(p, "Status") != 2, "该商品正在审核中");
            p.addProperty("Status", 2);
            st.insert("productapplies", o("ShopId", p.get("ShopId"), "PointProductId", p.get("Id"), "PointProductName", p.get("Name"),
                    "Inventory", i(p, "Inventory"), "Description", s(p, "Description"), "ApplyType", 1, "ApplyTime", date(now()),
                    "AuditStauts", 0));
            return ok("发布申请已提交，等待审核");
        });
        route("/pointproduct/getproductapplyList", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            return page(q, newest(st.find("productapplies", r -> l(r, "ShopId") == shopId)));
        });
        route("/pointproduct/getproductbyid", q -> one(mine(q, "products", q.l("id"), "ShopId", "商品不存在"), ""));
        route("/point/getexchangrecords", q -> one(mine(q, "products", q.l("id"), "ShopId", "商品不存在"), ""));
        route("/pointproduct/changeinventory", q -> {
            JsonObject p = mine(q, "products", q.l("productId"), "ShopId", "商品不存在");
            int quantity = q.i("quantity", 0), left = i(p, "Inventory") + quantity;
            need(quantity != 0, "请输入库存数量");
            need(left >= 0, "库存不足，无法减少");
            p.addProperty("Inventory", left);
            st.insert("inventorylog", o("ProductId", p.get("Id"), "Quantity", quantity, "Reason", nz(q.s("reason")), "Time", date(now())));
            return ok(quantity < 0 ? "减少库存量保存成功" : "新增库存量保存成功");
        });
        route("/pointproduct/productsoldout", q -> {
            JsonObject p = mine(q, "products", q.l("productId"), "ShopId", "商品不存在");
            need(i(p, "Status") == 1, "只有已发布的商品可以下架");
            put(p, "Status", 0, "IsSelling", false);
            return ok("下架成功");
        });
        route("/pointproduct/deleteproduct", q -> {
            JsonObject p = mine(q, "products", q.l("productId"), "ShopId", "商品不存在");
            need(l(p, "ShopId") == q.l("shopId"), "商品不属于该店铺");
            need(i(p, "Status") != 1, "请先下架该商品");
            st.delete("products", l(p, "Id"));
            return ok("删除成功");
        });
        route("/pointproduct/getexchangerecordlist", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            int status = q.i("status", 0);
            return page(q, newest(st.find("exchanges", r -> l(r, "ShopId") == shopId && (status < 1 || i(r, "Status") == status))));
        });
        route("/pointproduct/saveexchangestatus", q -> {
            JsonObject r = mine(q, "exchanges", q.l("recordId"), "ShopId", "兑换记录不存在");
            r.addProperty("Status", q.i("status", 1));
            return one(r, "操作成功");
        });
        route("/pointproduct/getuserbyid", q -> {
            q.user();
            JsonObject u = st.get("users", q.l("id"));
            need(u != null, "用户不存在");
            return one(userInfo(u, true), "");
        });
    }

    // ---- point accounts ----

    private JsonObject accountSummary(JsonObject shop) {
        long id = l(shop, "Id");
        int in = 0, out = 0;
        for (JsonObject r : st.find("ledger", r -> l(r, "ShopId") == id && Store.ZHANGHU.equals(s(r, "Account"))))
            if (i(r, "EntryType") == 0) in += i(r, "Amount"); else out += i(r, "Amount");
        return o("Id", id, "Balance", in - out, "EarningBalance", in, "GivingBalance", st.promotion(id), "WithdrawBalance", out,
                "CreateTime", shop.get("CreateTime"), "CorrelationId", id, "CorrelationType", "Store");
    }

    private List<JsonObject> ledger(long shopId, String account, Integer entry) {
        return newest(st.find("ledger", r -> l(r, "ShopId") == shopId && account.equals(s(r, "Account"))
                && (entry == null || i(r, "EntryType") == entry)));
    }

    private void points() {
        route("/Shop/GetShopPointAccount", q -> {
            JsonObject shop = myShop(q, q.l("shopId"));
            long id = l(shop, "Id");
            return one(o("ShopName", shop.get("Name"), "ShopLogo", logo(id), "ZhangHuBalance", st.balance(id, Store.ZHANGHU),
                    "TuiGuangBalance", st.promotion(id), "DongJieBalance", st.frozen(id)), "");
        });
        route("/Shop/GetZhuangHuDetails", q -> page(q, ledger(l(myShop(q, q.l("shopId")), "Id"), Store.ZHANGHU, null)));
        route("/Shop/GetTuiGuangDetails", q -> page(q, ledger(l(myShop(q, q.l("shopId")), "Id"), Store.TUIGUANG, null)));
        route("/Shop/GetDongJieDetails", q -> {
            long shopId = l(myShop(q, q.l("shopId")), "Id");
            return page(q, newest(st.find("freezes", r -> l(r, "ShopId") == shopId)));
        });
        route("/point/ShopPointRecords", q -> page(q, ledger(l(myShop(q, q.l("shopId")), "Id"), Store.ZHANGHU, q.in("entry"))));
        route("/point/ShopPointAccount", q -> one(accountSummary(myShop(q, q.l("shopId"))), ""));
        route("/point/getpointbyccId", q -> {
            need("Store".equalsIgnoreCase(nz(q.s("ccType"))), "不支持的账户类型");
            return one(accountSummary(myShop(q, q.l("id"))), "");
        });
    }
}
