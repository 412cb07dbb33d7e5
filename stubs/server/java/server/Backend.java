/*
 * Serves the app's API from memory. Dramas, episodes, VIP packages and settings are read from the
 * bundled JSON files when the object is built. Users, sessions, SMS codes, orders, unlocks, likes,
 * uploads and ad reports exist only in this object's maps and lists, so they are gone once the
 * process ends. Most methods are synchronized on this one instance.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer.Call;
import server.BackendServer.Failure;

/**
 * The backend stand-in's data and state: dramas, episodes and VIP packages from its data files;
 * users, SMS codes, orders (created unpaid), unlocks, likes and uploads kept in memory.
 */
public final class Backend {
    private static final long DAY = 24L * 3600 * 1000;

    /** One account: a visitor or a phone user. */
    static final class User {
        int id;
        String mobile = "";
        String token;
        String nickName;
        String head = "";
        String describe = "";
        String regId = "";
        long vipStart;
        long vipEnd;
        int vipDays;
        final Set<String> unlocked = new HashSet<>();
        final Set<Integer> paidDramas = new HashSet<>();
        final Set<Integer> liked = new HashSet<>();
    }

    static final class Order {
        int id;
        String ownOrderId;
        float money;
        String des;
        String payWay;
        int payType;
        int dramaId;
        int packageId;
        int payFlag;
        int userId;
        String updateDate;
    }

    private final String base;
    private final JsonArray dramas = BackendServer.jsonArray("dramas.json");
    private final JsonArray vipPackages = BackendServer.jsonArray("vip.json");
    private final JsonObject config = BackendServer.json("config.json").getAsJsonObject();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int lastUserId;
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    public final List<Map<String, String>> adStats = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    Backend(String base) {
        this.base = base;
    }

    static byte[] resource(String name) {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("server/" + name)) {
            return in == null ? null : BackendServer.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- login and users ----

    synchronized Object sendSms(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Failure(1001, "手机号格式不正确");
        // No text message goes out: the six-digit code (for example 42 becomes 000042) is only
        // written to the server log and kept in smsCodes. Asking again for the same number
        // replaces the earlier code, and smsCode reads it back.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        BackendServer.log("SMS code for " + mobile + ": " + code);
        return null;
    }

    /** The last code issued to mobile and not yet used (what the SMS would have carried). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized Object login(Call call) {
        String type = call.param("type");
        if ("3".equals(type)) return userJson(newUser(""));
        if (!"1".equals(type)) throw new Failure(1003, "不支持的登录方式");
        String mobile = call.param("userMobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(call.param("verifyCode"))) throw new Failure(1002, "验证码错误");
        smsCodes.remove(mobile);
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                byToken.remove(u.token);
                u.token = UUID.randomUUID().toString();
                byToken.put(u.token, u);
                return userJson(u);
            }
        }
        return userJson(newUser(mobile));
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = ++lastUserId;
        u.mobile = mobile;
        u.nickName = mobile.isEmpty() ? "游客" + u.id : "用户" + mobile.substring(7);
        u.token = UUID.randomUUID().toString();
        users.put(u.id, u);
        byToken.put(u.token, u);
        return u;
    }

    synchronized User user(String token) {
        User u = token == null ? null : byToken.get(token);
        if (u == null) throw new Failure(401, "未登录");
        return u;
    }

    /** Ends the session: its token stops working. */
    synchronized Object logout(String token) {
        byToken.remove(user(token).token);
        return null;
    }

    /** Deletes the account with its session; the phone number logs in as a new user later. */
    synchronized Object deleteUser(String token) {
        User u = user(token);
        byToken.remove(u.token);
        users.remove(u.id);
        return null;
    }

    synchronized JsonObject userJson(User u) {
        JsonObject details = new JsonObject();
        details.addProperty("id", u.id);
        details.addProperty("nickName", u.nickName);
        details.addProperty("head", u.head);
        details.addProperty("describe", u.describe);
        details.addProperty("vipLevel", isVip(u) ? 1 : 0);
        JsonObject info = new JsonObject();
        info.addProperty("id", u.id);
        info.addProperty("userDetailsId", u.id);
        info.addProperty("mobile", u.mobile);
        info.addProperty("userName", u.nickName);
        info.addProperty("isVisitor", u.mobile.isEmpty() ? 1 : 0);
        info.addProperty("thirdPartyId", "");
        JsonObject user = new JsonObject();
        user.add("userDetailsVo", details);
        user.add("userInfoVo", info);
        user.addProperty("token", u.token);
        user.addProperty("tokenV2", u.token);
        user.addProperty("level", isVip(u) ? 1 : 0);
        return user;
    }

    private static boolean isVip(User u) {
        return u.vipEnd > System.currentTimeMillis();
    }

    synchronized Object memberInfo(String token) {
        User u = user(token);
        if (!isVip(u)) return null;
        JsonObject vip = new JsonObject();
        vip.addProperty("id", u.id);
        vip.addProperty("userId", u.id);
        vip.addProperty("memberStartTime", date(u.vipStart));
        vip.addProperty("memberEndTime", date(u.vipEnd));
        vip.addProperty("periodDay", (int) Math.max(1, (u.vipEnd - System.currentTimeMillis()) / DAY));
        vip.addProperty("productType", 1);
        return vip;
    }

    Object attribution(Call call) {
        // nothing here records ad clicks, so no device has a drama to be attributed to
        JsonObject data = new JsonObject();
        data.addProperty("bookId", "0");
        data.addProperty("chaptersId", "0");
        data.addProperty("channelType", "");
        return data;
    }

    synchronized Object editProfile(Call call) {
        User u = user(call.token);
        if (call.intParam("userDetailsId", u.id) != u.id) throw new Failure(403, "无权修改");
        if (!call.param("nickName").isEmpty()) u.nickName = call.param("nickName");
        if (!call.param("describe").isEmpty()) u.describe = call.param("describe");
        if (!call.param("head").isEmpty()) u.head = call.param("head");
        return null;
    }

    synchronized Object upload(Call call) {
        user(call.token);
        if (call.files.isEmpty()) throw new Failure(1004, "没有文件");
        // Uploaded files are held in memory under a random name and served back only through
        // uploaded. Only the first file of a request is stored.
        String name = UUID.randomUUID() + "-" + call.params.getOrDefault(call.files.keySet().iterator().next() + ".filename", "file");
        uploads.put(name, call.files.values().iterator().next());
        JsonObject data = new JsonObject();
        data.addProperty("url", base + "/files/" + name);
        return data;
    }

    synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    synchronized Object bindRegId(String token, String regId) {
        user(token).regId = regId;
        return null;
    }

    /** The push device token bound to the user of this session. */
    public synchronized String regId(String token) {
        return user(token).regId;
    }

    // ---- dramas and episodes ----

    private JsonObject drama(int id) {
        for (JsonElement d : dramas) {
            if (d.getAsJsonObject().get("id").getAsInt() == id) return d.getAsJsonObject();
        }
        throw new Failure(404, "短剧不存在");
    }

    private synchronized JsonObject dramaJson(JsonObject d, User u) {
        int id = d.get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("partnerId", d.get("partnerId"));
        out.add("name", d.get("name"));
        out.add("description", d.get("description"));
        out.add("type", d.get("type"));
        out.addProperty("cover", base + "/static/" + d.get("cover").getAsString());
        out.add("allNum", d.get("episodes"));
        out.add("updateStatus", d.get("updateStatus"));
        out.add("score", d.get("score"));
        // historyRecordNum and lockType are fixed at 1 for every drama. nextDramaSeriesId simply
        // wraps to the next id: with 5 dramas, id 5 gives 1.
        out.addProperty("historyRecordNum", 1);
        out.addProperty("lockType", 1);
        out.addProperty("liked", u != null && u.liked.contains(id));
        int likes = 0;
        for (User other : users.values()) if (other.liked.contains(id)) likes++;
        out.addProperty("collectNum", likes);
        out.addProperty("nextDramaSeriesId", id % dramas.size() + 1);
        out.add("vipInfoList", vipPackages);
        return out;
    }

    synchronized Object dramas(String token) {
        User u = token == null ? null : byToken.get(token);
        JsonArray list = new JsonArray();
        for (JsonElement d : dramas) list.add(dramaJson(d.getAsJsonObject(), u));
        return list;
    }

    synchronized Object like(String token, int dramaId, boolean like) {
        User u = user(token);
        drama(dramaId);
        if (like) u.liked.add(dramaId); else u.liked.remove(dramaId);
        return null;
    }

    private JsonObject episodeJson(JsonObject d, int sort, User u) {
        int dramaId = d.get("id").getAsInt();
        boolean locked = sort > d.get("free").getAsInt() && (u == null || !(isVip(u)
                || u.paidDramas.contains(dramaId) || u.unlocked.contains(dramaId + ":" + sort)));
        JsonObject unlock = config.getAsJsonObject("unlock");
        JsonObject e = new JsonObject();
        e.addProperty("episodeId", dramaId);
        e.addProperty("id", dramaId * 1000 + sort);
        e.add("playletName", d.get("name"));
        e.addProperty("cover", base + "/static/" + d.get("cover").getAsString());
        e.addProperty("episodeName", "第" + sort + "集");
        // Every episode points at the same static clip. The drama and episode numbers only ride
        // along in the query string.
        e.addProperty("url", BackendServer.encrypt(base + "/static/clip.wav?drama=" + dramaId + "&episode=" + sort));
        e.addProperty("sort", sort);
        e.addProperty("lockType", locked ? 1 : 0);
        e.add("unlockAdNum", unlock.get("unlockAdNum"));
        e.add("unlockStimulateNum", unlock.get("unlockStimulateNum"));
        e.add("unlockStimulateSecond", unlock.get("unlockStimulateSecond"));
        e.add("adDescription", unlock.get("adDescription"));
        e.add("stimulateDescription", unlock.get("stimulateDescription"));
        e.add("allNum", d.get("episodes"));
        e.add("updateStatus", d.get("updateStatus"));
        e.addProperty("collectStatus", u != null && u.liked.contains(dramaId) ? 1 : 0);
        e.add("unlockInfo", unlockInfo(d));
        return e;
    }

    /** The ways a locked episode opens: ads (3) unlock unlockAdNum episodes, buying (2) the whole drama, or VIP. */
    private JsonObject unlockInfo(JsonObject d) {
        JsonObject unlock = config.getAsJsonObject("unlock");
        JsonObject info = new JsonObject();
        info.addProperty("adUnlockMsg", "解锁" + unlock.get("unlockAdNum").getAsInt() + "集");
        info.add("adUnlockNum", unlock.get("unlockAdNum"));
        info.add("supportUnlockType", unlock.get("supportUnlockType"));
        info.add("payUnlockAmount", unlock.get("payUnlockAmount"));
        info.addProperty("payUnlockMsg", "");
        info.add("payUnlockNum", d.get("episodes"));
        info.addProperty("isBaseCfg", 0);
        info.addProperty("isUnlockAll", 1);
        info.add("extAdvPoints", new JsonArray());
        info.add("vipInfo", vipPackages.get(0));
        return info;
    }

    synchronized Object recommend(String token) {
        User u = token == null ? null : byToken.get(token);
        List<JsonElement> shuffled = new ArrayList<>();
        dramas.forEach(shuffled::add);
        Collections.shuffle(shuffled, random);
        JsonArray list = new JsonArray();
        for (JsonElement d : shuffled) list.add(episodeJson(d.getAsJsonObject(), 1, u));
        return list;
    }

    synchronized Object episodes(String token, int dramaId) {
        User u = token == null ? null : byToken.get(token);
        JsonObject d = drama(dramaId);
        JsonArray list = new JsonArray();
        for (int sort = 1; sort <= d.get("episodes").getAsInt(); sort++) list.add(episodeJson(d, sort, u));
        return list;
    }

    synchronized Object unlockConfig(int dramaId, int sort) {
        JsonObject d = drama(dramaId);
        JsonObject c = config.getAsJsonObject("unlock").deepCopy();
        c.addProperty("id", dramaId);
        c.addProperty("dramaId", dramaId);
        c.addProperty("sort", sort);
        c.addProperty("unlockType", 3);
        c.addProperty("unlockStart", d.get("free").getAsInt() + 1);
        return c;
    }

    /** Unlocks customUnlockNum (else the configured number of) episodes from index (0-based). */
    synchronized Object unlock(Call call) {
        User u = user(call.token);
        int dramaId = call.intParam("dramaSeriesId", 0);
        JsonObject d = drama(dramaId);
        int type = call.intParam("unlockType", 3);
        if (type == 2 && !u.paidDramas.contains(dramaId)) throw new Failure(1005, "订单未支付");
        int count = call.intParam("customUnlockNum", 0);
        if (count <= 0) count = config.getAsJsonObject("unlock").get("unlockAdNum").getAsInt();
        int from = call.intParam("index", 0) + 1;
        for (int sort = from; sort < from + count && sort <= d.get("episodes").getAsInt(); sort++) {
            u.unlocked.add(dramaId + ":" + sort);
        }
        return null;
    }

    // ---- payment and VIP ----

    synchronized Object createPay(Call call) {
        User u = user(call.token);
        Order o = new Order();
        o.id = orders.size() + 1;
        // No payment channel is contacted. prepayId, nonceStr, timeStamp and orderInfo are made up
        // from the order itself, and the order stays unpaid (payFlag 0) until payOrder is called.
        o.ownOrderId = "SK" + System.currentTimeMillis() + o.id;
        o.money = Float.parseFloat(call.param("money").isEmpty() ? "0" : call.param("money"));
        o.des = call.param("des");
        o.payWay = call.param("payWay");
        o.payType = call.intParam("payType", 1);
        // the app sends the drama as episodeId and the episode as shortPlayId
        o.dramaId = call.intParam("episodeId", 0);
        o.packageId = call.intParam("rechargePackageType", 0);
        o.userId = u.id;
        o.updateDate = date(System.currentTimeMillis());
        orders.add(o);
        BackendServer.log("order " + o.ownOrderId + " created unpaid: " + o.money + " " + o.des);
        JsonObject pay = new JsonObject();
        pay.addProperty("ownOrderId", o.ownOrderId);
        pay.addProperty("payWay", o.payWay);
        pay.addProperty("money", o.money);
        pay.addProperty("prepayId", "prepay-" + o.ownOrderId);
        pay.addProperty("packageValue", "Sign=WXPay");
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("orderInfo", "out_trade_no=" + o.ownOrderId + "&total_amount=" + o.money);
        return pay;
    }

    /**
     * Marks an order paid, as the payment channel's notice would: a VIP order (payType 1) makes
     * the user VIP for the package's days, any other unlocks the order's drama. Only tests call it.
     */
    public synchronized void payOrder(String ownOrderId) {
        for (Order o : orders) {
            if (!o.ownOrderId.equals(ownOrderId) || o.payFlag == 1) continue;
            o.payFlag = 1;
            User u = users.get(o.userId);
            if (o.payType == 1) {
                int days = 7;
                for (JsonElement p : vipPackages) {
                    if (p.getAsJsonObject().get("id").getAsInt() == o.packageId) days = p.getAsJsonObject().get("periodDay").getAsInt();
                }
                long now = System.currentTimeMillis();
                u.vipStart = isVip(u) ? u.vipStart : now;
                u.vipEnd = Math.max(u.vipEnd, now) + days * DAY;
            } else {
                u.paidDramas.add(o.dramaId);
            }
        }
    }

    synchronized Object orders(String token, String payFlag) {
        User u = user(token);
        JsonArray list = new JsonArray();
        for (Order o : orders) {
            if (o.userId != u.id || (!payFlag.isEmpty() && !payFlag.equals(String.valueOf(o.payFlag)))) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", o.id);
            j.addProperty("money", o.money);
            j.addProperty("des", o.des);
            j.addProperty("thirdPartyNo", "");
            j.addProperty("payType", o.payType);
            j.addProperty("updateDate", o.updateDate);
            j.addProperty("payFlag", o.payFlag);
            j.addProperty("userId", o.userId);
            j.addProperty("ownOrderId", o.ownOrderId);
            j.addProperty("payWay", o.payWay);
            list.add(j);
        }
        return list;
    }

    Object vipPackages() {
        return vipPackages;
    }

    // ---- ads ----

    /** The code /get/strategy answers with; 10000 switches the app's ads off. */
    public volatile int strategyCode = 200;

    JsonObject strategy() {
        JsonObject s = config.getAsJsonObject("strategy");
        JsonObject data = new JsonObject();
        data.addProperty("banner", s.get("banner").toString());
        data.add("plaque", s.get("plaque"));
        data.add("keywords", s.get("keywords"));
        data.addProperty("strategyExt", s.get("strategyExt").toString());
        data.add("minCpm", s.get("minCpm"));
        JsonObject body = new JsonObject();
        body.addProperty("code", strategyCode);
        body.addProperty("msg", "success");
        body.add("data", data);
        return body;
    }

    JsonObject adStrategy(String adCode) {
        if (adCode.isEmpty()) throw new Failure(1006, "缺少广告位");
        JsonObject slot = config.getAsJsonObject("adSlot").deepCopy();
        // Every ad code gets a copy of the one configured slot. Its id is the code's hash cut to
        // 0–65535, so the same code always gets the same id.
        slot.addProperty("id", adCode.hashCode() & 0xffff);
        slot.addProperty("adCode", adCode);
        slot.addProperty("slotCode", "slot-" + adCode);
        slot.addProperty("adName", "stand-in " + adCode);
        JsonArray slots = new JsonArray();
        slots.add(slot);
        JsonObject data = new JsonObject();
        data.addProperty("strategyId", "s-" + adCode);
        data.addProperty("adCode", adCode);
        data.addProperty("adName", "stand-in " + adCode);
        data.add("slotMappings", slots);
        return data;
    }

    Object adStat(Map<String, String> params) {
        // Ad reports are only stored in adStats and logged; nothing forwards them.
        adStats.add(new HashMap<>(params));
        BackendServer.log("ad stat " + params.get("type") + " for " + params.get("adCode"));
        return null;
    }

    // ---- app version ----

    /** Publishes a new version of the app: the upgrade check offers it from now on. */
    public synchronized void release(int versionCode, String versionName, String notes, boolean force) {
        JsonObject u = config.getAsJsonObject("upgrade");
        u.addProperty("versionCode", versionCode);
        u.addProperty("appVersion", versionName);
        u.addProperty("versionDescription", notes);
        u.addProperty("updateType", force ? 2 : 0);
    }

    synchronized Object upgrade() {
        JsonObject u = config.getAsJsonObject("upgrade").deepCopy();
        u.addProperty("downloadUrl", base + "/app/appVersion/download");
        return u;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
