// 替代品（stand-in）：替代服务器的内存数据（从 /seed.json 载入）和每个接口（conn/*Json 的 @HttpInlet）的处理。
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMServerAdmin;

import java.io.ByteArrayOutputStream;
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

class Store {
    private static final int PAGE_SIZE = 10;
    private final String base;
    private final JsonObject seed;
    private final Random random = new Random();
    /** 收藏、点赞、报名、购买、升级申请，键为 "uid|种类|id"。 */
    private final Set<String> marks = new HashSet<>();
    /** 订单、学习记录、报名留言。 */
    private final JsonArray orders = new JsonArray(), records = new JsonArray();
    /**
     * New member uids and new comment ids come from this one counter. It starts at 10000 on every
     * launch because nothing outlives the process.
     */
    private int nextId = 10000;
    /** 手机号 → 最近发出的验证码 */
    private final Map<String, String> codes = new HashMap<>();

    Store(String base) throws IOException {
        this.base = base;
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Seed strings that begin with "~/ are rewritten to this server's base URL. Image, media
        // and page links therefore lead back to AppServer's generated content instead of a real
        // host.
        seed = JsonParser.parseString(out.toString("UTF-8").replace("\"~/", "\"" + base)).getAsJsonObject();
        for (JsonObject p : list("purchases")) {
            marks.add(key(s(p, "uid"), "buy" + s(p, "ktype"), s(p, "kid")));
        }
        for (JsonObject e : list("enrolls")) {
            marks.add(key(s(e, "uid"), "enroll", s(e, "activeid")));
        }
        // Every new Store wipes the in-process chat service and rebuilds it from the seed. It
        // creates one chat account per member and per customer-service entry, named lmsuser plus
        // the uid and using the app password, then every seeded group.
        EMServerAdmin.reset();
        for (JsonObject m : list("members")) {
            EMServerAdmin.createAccount("lmsuser" + s(m, "uid"), s(m, "password"));
        }
        for (JsonObject k : list("kefu")) {
            EMServerAdmin.createAccount("lmsuser" + s(k, "uid"), s(k, "password"));
        }
        for (JsonObject g : list("groups")) {
            List<String> names = new ArrayList<>();
            for (JsonElement u : g.getAsJsonArray("members")) {
                names.add("lmsuser" + u.getAsString());
            }
            EMServerAdmin.createGroup(s(g, "lc_group_id"), s(g, "lc_group_name"), "lmsuser" + s(g, "owner"), names, Integer.parseInt(s(g, "max_num")));
        }
    }

    /** 一个接口的应答；路径不认识时为 null。 */
    JsonObject handle(String path, Map<String, String> p) {
        String uid = v(p, "uid"), id = v(p, "id");
        JsonObject me = find("members", "uid", uid);
        switch (path) {
            case "port/teacher_SMS.php":
                return sms(v(p, "mobile"), find("members", "tel", v(p, "mobile")) == null, "该手机号已注册");
            case "port/pws_SMS.php":
                return sms(v(p, "mobile"), find("members", "tel", v(p, "mobile")) != null, "该手机号未注册");
            case "port/member_register.php":
                return wrongCode(p) ? answer(false, "验证码错误") : register(v(p, "tel"), v(p, "password"));
            case "port/member_denglu.php":
                return login(find("members", "tel", v(p, "tel")), v(p, "password"));
            case "port/member_paszh.php":
                return wrongCode(p) ? answer(false, "验证码错误") : password(find("members", "tel", v(p, "tel")), null, v(p, "password"));
            case "port/member_pws_edit.php":
                return password(me, v(p, "password"), v(p, "pws"));
            case "port/member.php":
                return member(me);
            case "port/member_xiangqi.php":
                return person(me);
            case "port/member_xiangqi_edit.php":
                if (me == null) {
                    return answer(false, "请先登录");
                }
                for (String k : new String[]{"title", "image", "name", "city", "sex"}) {
                    if (p.containsKey(k)) {
                        me.addProperty(k, p.get(k));
                    }
                }
                return answer(true, "保存成功");
            case "port/member_gao.php":
                return gao(me, v(p, "dq_dj"), v(p, "se_dj"));
            case "port/message.php":
                return messages(me, p);
            case "port/edition.php":
                return edition(num(v(p, "edition"), 0));
            case "port/setting.php":
                return merge(answer(true, ""), seed.getAsJsonObject("about").deepCopy());
            case "port/tel_share.php":
            case "port/wx_share.php":
                return merge(answer(true, ""), seed.getAsJsonObject("share").deepCopy());
            case "teacherpay/notify.php":
                return notifyPaid(v(p, "out_trade_no"));
            case "teacherpay/alipay.php":
            case "wxteacherpay/wxpay_pre.php":
                return pay(v(p, "code"), path.startsWith("wx"));
            case "port/teacher_index.php":
                return home(uid, "");
            case "port/teacher_brand.php":
                return home(uid, v(p, "brandid"));
            case "port/teacher_classify.php":
                return classify();
            case "port/TEACHER_LEVEL.php":
                return levels(v(p, "brandid"), v(p, "modelid"));
            case "port/teacher_class.php":
                return paged(answer(true, ""), "products", items(courses(v(p, "types"), "2".equals(v(p, "type")) ? v(p, "brandid") : ""), "1", uid), p);
            case "port/teacher_scourse.php":
                return scourse(p, uid);
            case "port/teacher_course.php":
                return search(p, uid);
            case "port/teacher_videos.php":
                return video(find("courses", "id", id), uid);
            case "port/teacher_classlist.php":
                return catalogue(find("courses", "id", id), uid, p);
            case "port/teacher_accom.php":
                return music(find("tracks", "id", id), uid);
            case "port/teacher_musiclist.php":
                JsonObject track = find("tracks", "id", id);
                return track == null ? answer(false, "伴奏不存在") : paged(answer(true, ""), "music", items(rows("tracks", "jibieid", s(track, "jibieid")), "2", uid), p);
            case "port/teacher_panimentlist.php":
                return paged(answer(true, ""), "music", items(rows("tracks", "brandid", v(p, "brandid"), "jibieid", v(p, "jibieid")), "2", uid), p);
            case "port/teacher_music.php":
                return paged(answer(true, ""), "music", items(keyword(list("tracks"), v(p, "keywords")), "2", uid), p);
            case "port/teacher_play.php":
                return play(id);
            case "port/teacher_learning.php":
                return learning(me, find("courses", "id", id), v(p, "type"));
            case "port/teacher_collect.php":
                return collect(me, id, v(p, "type"));
            case "port/teacher_collection.php":
                return mine(me, "collect", "collect", "1", p);
            case "port/teacher_musicollect.php":
                return mine(me, "music", "collect", "2", p);
            case "port/teacher_gmjl.php":
                return mine(me, "history", "buy", "1", p);
            case "port/gm_music.php":
                return mine(me, "history", "buy", "2", p);
            case "port/teacher_comment.php":
                return comments(id, uid, p);
            case "port/teacher_discuss.php":
                return discuss(me, p);
            case "port/teacher_laud.php":
                return laud(me, id, v(p, "type"));
            case "port/teacher_peer.php":
                return peer(id, uid);
            case "port/teacher_teacher.php":
                return paged(answer(true, ""), "teacher", teachers(p, "type", ""), p);
            case "port/teacher_take.php":
                return paged(answer(true, ""), "lecturer", teachers(p, "types", v(p, "keywords").replace(" ", "")), p);
            case "port/teacher_show.php":
                return paged(answer(true, ""), "teacher", shows(v(p, "brandid"), "", uid), p);
            case "port/search_xueyuan.php":
                return paged(answer(true, ""), "teacher", shows(v(p, "brandid"), v(p, "keywords"), uid), p);
            case "port/teacher_news.php":
                return paged(answer(true, ""), "news", news("2".equals(v(p, "type")) ? v(p, "brandid") : ""), p);
            case "port/teacher_actives.php":
                return paged(answer(true, ""), "actives", actives(rows("actives", "brandid", "2".equals(v(p, "type")) ? v(p, "brandid") : ""), uid), p);
            case "port/teacher_myactives.php":
                return myActives(me, p);
            case "port/class_enroll.php":
                return classEnroll(me, find("actives", "id", id));
            case "port/active_baoming.php":
                return baoming(me, find("actives", "id", v(p, "activeid")));
            case "port/baoming_add.php":
                if (v(p, "name").isEmpty() || v(p, "tel").isEmpty()) {
                    return answer(false, "请填写姓名和电话");
                }
                records.add(record(p));
                return answer(true, "提交成功");
            case "port/course_pricer.php":
                return pricer(v(p, "kid"));
            case "port/order_add.php":
                return order(me, p);
            case "port/teacher_orders.php":
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (s(o, "code").equals(v(p, "orderid")) && s(o, "uid").equals(uid)) {
                        return answer(true, "订单待支付：" + s(o, "title") + " " + s(o, "price") + "元");
                    }
                }
                return answer(false, "订单不存在");
            case "port/group_list.php":
                return groups(uid, p);
            case "port/group_kefu.php":
                List<JsonObject> kefu = new ArrayList<>();
                for (JsonObject k : list("kefu")) {
                    kefu.add(obj("id", s(k, "uid"), "hx_id", "lmsuser" + s(k, "uid"), "title", s(k, "title"), "pic", s(k, "pic")));
                }
                return paged(answer(true, ""), "group_list", kefu, p);
            case "port/group_user_list.php":
                return groupUsers(find("groups", "id", v(p, "group_id")));
            case "port/group_introduction.php":
                return groupIntroduction(find("groups", "lc_group_id", v(p, "hx_id")));
            case "port/group_editname.php":
                return renameGroup(find("groups", "id", v(p, "groupid")), v(p, "group_name").trim());
            case "port/group_member_del.php":
                return removeMember(find("groups", "id", v(p, "groupid")), uid, v(p, "member_id"));
            case "port/group_member.php":
                return merge(answer(find("members", "uid", v(p, "memberid")) != null, ""), user(v(p, "memberid")));
            case "port/group_member_info.php":
                JsonObject m = find("members", "uid", v(p, "member_id"));
                return m == null ? answer(false, "成员不存在") : merge(person(m), user(s(m, "uid")));
            case "port/group_txl.php":
                JsonArray tels = new JsonArray();
                for (String tel : v(p, "tel").split("[,;\\s]+")) {
                    if (find("members", "tel", tel) != null) {
                        tels.add(tel);
                    }
                }
                JsonObject txl = answer(true, "");
                txl.add("member", tels);
                return txl;
            default:
                return null;
        }
    }

    /** GET 的网页：协议、资讯、活动、课程/伴奏/老师秀分享页、关于我们、下载页。 */
    String page(String path) {
        if ("port/teacher_agree.php".equals(path)) {
            return html("用户协议", s(seed, "agreement"));
        }
        if ("web/about.html".equals(path) || "web/app.html".equals(path)) {
            return html(s(seed.getAsJsonObject("share"), "title"), s(seed.getAsJsonObject("about"), "jianjie"));
        }
        String[] parts = path.split("/");
        String[][] kinds = {{"news", "news"}, {"active", "actives"}, {"course", "courses"}, {"track", "tracks"}, {"show", "shows"}};
        for (String[] kind : kinds) {
            if (parts.length == 3 && "web".equals(parts[0]) && kind[0].equals(parts[1])) {
                JsonObject o = find(kind[1], "id", parts[2].replace(".html", ""));
                if (o != null && o.has("eyes")) {
                    o.addProperty("eyes", String.valueOf(num(s(o, "eyes"), 0) + 1));
                }
                return o == null ? null : html(s(o, "name"), s(o, "content"));
            }
        }
        return null;
    }

    // ---- 账号 ----

    /** 请求带的验证码不是最近发给该号码的那个 */
    private boolean wrongCode(Map<String, String> p) {
        return !v(p, "yzm").equals(codes.get(v(p, "tel")));
    }

    private JsonObject sms(String mobile, boolean allowed, String refusal) {
        if (!mobile.matches("1\\d{10}")) {
            return answer(false, "请输入正确的手机号");
        }
        if (!allowed) {
            return answer(false, refusal);
        }
        JsonObject o = answer(true, "验证码已发送");
        // No text message is sent. The six-digit code (random 0 to 999999, zero-padded, so 42
        // becomes "000042") is returned in yzm. It is kept as the only valid code for that number
        // and replaces any earlier one.
        o.addProperty("yzm", String.format("%06d", random.nextInt(1000000)));
        codes.put(mobile, o.get("yzm").getAsString());
        return o;
    }

    private JsonObject register(String tel, String password) {
        if (!tel.matches("1\\d{10}") || password.isEmpty()) {
            return answer(false, "请输入正确的手机号和密码");
        }
        if (find("members", "tel", tel) != null) {
            return answer(false, "该手机号已注册");
        }
        String uid = String.valueOf(nextId++);
        seed.getAsJsonArray("members").add(obj("uid", uid, "tel", tel, "password", password, "title", "用户" + tel.substring(7),
                "name", "", "image", base + "img/member" + uid + ".png", "type", "2", "brands_name", "", "end_time", "", "city", "", "sex", ""));
        EMServerAdmin.createAccount("lmsuser" + uid, password);
        return answer(true, "注册成功");
    }

    private JsonObject login(JsonObject m, String password) {
        if (m == null || !s(m, "password").equals(password)) {
            return merge(answer(false, "手机号或密码错误"), obj("uid", "", "username", "", "image", "", "hx_uuid", ""));
        }
        return merge(answer(true, "登录成功"), obj("uid", s(m, "uid"), "username", s(m, "title"), "image", s(m, "image"), "hx_uuid", "lmsuser" + s(m, "uid")));
    }

    /** 找回（old 为 null）或修改密码。 */
    private JsonObject password(JsonObject m, String old, String pws) {
        if (m == null) {
            return answer(false, old == null ? "该手机号未注册" : "请先登录");
        }
        if (old != null && !s(m, "password").equals(old)) {
            return answer(false, "原密码错误");
        }
        if (pws.isEmpty()) {
            return answer(false, "请输入新密码");
        }
        m.addProperty("password", pws);
        EMServerAdmin.createAccount("lmsuser" + s(m, "uid"), pws);
        return answer(true, "密码修改成功");
    }

    private JsonObject member(JsonObject m) {
        JsonObject o = merge(answer(m != null, m == null ? "请先登录" : ""), obj("title", "", "image", "", "type", "", "brands_name", "", "end_time", "", "lc_message", "2"));
        if (m != null) {
            merge(o, obj("title", s(m, "title"), "image", s(m, "image"), "type", s(m, "type"), "brands_name", s(m, "brands_name"), "end_time", s(m, "end_time")));
            for (JsonObject msg : rows("messages", "uid", s(m, "uid"))) {
                if (!"1".equals(s(msg, "read"))) {
                    o.addProperty("lc_message", "1");
                }
            }
        }
        o.addProperty("site_phone", s(seed.getAsJsonObject("about"), "site_phone"));
        return o;
    }

    private JsonObject person(JsonObject m) {
        if (m == null) {
            return answer(false, "请先登录");
        }
        return merge(answer(true, ""), obj("uid", s(m, "uid"), "tel", s(m, "tel"), "title", s(m, "title"), "image", s(m, "image"),
                "name", s(m, "name"), "city", s(m, "city"), "sex", s(m, "sex")));
    }

    private JsonObject gao(JsonObject m, String current, String next) {
        if (m == null) {
            return answer(false, "请先登录");
        }
        if (next.isEmpty()) {
            return answer(false, "已是最高级别");
        }
        // gao：级别列表上的“已申请”标记（按当前级别）；apply：申请的班级（se_dj），其课程与伴奏答 buy "3"
        if (!marks.add(key(s(m, "uid"), "gao", current))) {
            return answer(false, "已提交过申请");
        }
        marks.add(key(s(m, "uid"), "apply", next));
        return answer(true, "申请成功，等待审核");
    }

    private JsonObject messages(JsonObject m, Map<String, String> p) {
        if (m == null) {
            return answer(false, "请先登录");
        }
        List<JsonObject> list = rows("messages", "uid", s(m, "uid"));
        Collections.reverse(list);
        JsonObject o = paged(answer(true, ""), "message", list, p);
        for (JsonObject msg : list) {
            msg.addProperty("read", "1");
        }
        return o;
    }

    private JsonObject edition(int edition) {
        JsonObject version = seed.getAsJsonObject("version");
        if (edition >= version.get("code").getAsInt()) {
            return merge(answer(true, "已是最新版本"), obj("url", ""));
        }
        return obj("status", version.get("force").getAsBoolean() ? "2" : "3", "tips", s(version, "tips"), "url", s(version, "url"));
    }

    /** 支付参数（交给支付 SDK 替代品）；订单在收到到账通知（teacherpay/notify.php）前是未付。 */
    private JsonObject pay(String code, boolean wx) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "code").equals(code)) {
                return merge(answer(true, ""), wx ? obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay" + code, "package", "Sign=WXPay",
                        "noncestr", Integer.toHexString(random.nextInt()), "timestamp", now(), "sign", "stand-in")
                        : obj("orderinfo", "out_trade_no=" + code + "&total_amount=" + s(o, "price") + "&subject=" + s(o, "title")));
            }
        }
        return answer(false, "订单不存在");
    }

    /** 支付平台的到账通知（只由测试在把支付替代品切成"已支付"后调用）：订单记为已付，课程/班级记为已购。 */
    private JsonObject notifyPaid(String code) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "code").equals(code)) {
                // A repeated notice for the same code answers success again. The mark goes into a
                // Set, so the purchase or enrollment is not recorded twice.
                o.addProperty("paid", "1");
                marks.add("3".equals(s(o, "ktype")) ? key(s(o, "uid"), "enroll", s(o, "kid")) : key(s(o, "uid"), "buy" + s(o, "ktype"), s(o, "kid")));
                return answer(true, "success");
            }
        }
        return answer(false, "订单不存在");
    }

    // ---- 首页、分类、级别 ----

    /** 首页（brandid 为空）或品牌首页。 */
    private JsonObject home(String uid, String brandid) {
        JsonObject brand = find("brands", "id", brandid);
        if (!brandid.isEmpty() && brand == null) {
            return answer(false, "品牌不存在");
        }
        JsonObject o = answer(true, "");
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : list("banners")) {
            if (!s(b, "brandid").equals(brandid)) {
                continue;
            }
            JsonObject row = b.deepCopy();
            row.addProperty("enroll", marks.contains(key(uid, "enroll", s(b, "activeid"))) ? "1" : "2");
            banners.add(row);
        }
        o.add("banner", array(banners));
        List<JsonObject> ticker = new ArrayList<>();
        for (JsonObject a : actives(rows("actives", "brandid", brandid), uid)) {
            ticker.add(obj("id", s(a, "id"), "label", "活动", "name", s(a, "name"), "url", "", "actiurl", s(a, "link"), "type", "1", "enroll", s(a, "enroll")));
        }
        for (JsonObject n : news(brandid)) {
            ticker.add(obj("id", s(n, "id"), "label", "新闻", "name", s(n, "name"), "url", s(n, "link"), "actiurl", "", "type", "2", "enroll", ""));
        }
        o.add("active", array(ticker));
        o.add(brand == null ? "prodects" : "products", array(first(items(courses("1", brandid), "1", uid))));
        o.add("new", array(first(items(courses("2", brandid), "1", uid))));
        o.add("free", array(first(items(courses("3", brandid), "1", uid))));
        if (brand == null) {
            List<JsonObject> brands = new ArrayList<>();
            for (JsonObject b : list("brands")) {
                brands.add(obj("id", s(b, "id"), "name", s(b, "name"), "picurl", s(b, "picurl")));
            }
            o.add("brand", array(brands));
        } else {
            o.addProperty("title", s(brand, "name"));
            o.add("model", brand.get("models").deepCopy());
        }
        return o;
    }

    private JsonObject classify() {
        JsonArray brands = new JsonArray();
        for (JsonObject b : list("brands")) {
            JsonObject row = obj("id", s(b, "id"), "name", s(b, "name"), "picurl", s(b, "picurl"));
            row.add("model", b.get("models").deepCopy());
            row.add("level", array(rows("levels", "brandid", s(b, "id"))));
            brands.add(row);
        }
        JsonObject o = answer(true, "");
        o.add("brand", brands);
        return o;
    }

    /** 级别按品牌；modelid 须是该品牌的模块（LevelInfo.status 为整数）。 */
    private JsonObject levels(String brandid, String modelid) {
        JsonObject brand = find("brands", "id", brandid);
        boolean known = brand != null && find(brand.getAsJsonArray("models"), "id", modelid) != null;
        List<JsonObject> list = known ? rows("levels", "brandid", brandid) : new ArrayList<JsonObject>();
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("tips", list.isEmpty() ? "暂无级别" : "");
        o.add("brands", array(list));
        return o;
    }

    // ---- 课程（视频）与伴奏 ----

    /** types："1" 精品，"2" 最新（按日期倒序），"3" 免费，其余为全部。 */
    private List<JsonObject> courses(String types, String brandid) {
        List<JsonObject> list = rows("courses", "brandid", brandid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            if (!"1".equals(types) && !"3".equals(types) || "1".equals(types) && "1".equals(s(c, "best")) || "3".equals(types) && free(c)) {
                out.add(c);
            }
        }
        if ("2".equals(types)) {
            out.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        }
        return out;
    }

    /** 列表行：原数据加上该会员的 collect、buy（"1" 已购或免费，可完整播放；"3" 已申请该班级）、types（"1" 可试看、可购买，种子数据可另给，
     *  不可看的行带自己的 types_tp）。kind："1" 课程，"2" 伴奏。 */
    private List<JsonObject> items(List<JsonObject> list, String kind, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            JsonObject row = c.deepCopy();
            boolean full = bought(uid, kind, c) || free(c);
            row.addProperty("collect", marks.contains(key(uid, "collect" + kind, s(c, "id"))) ? "1" : "2");
            row.addProperty("buy", full ? "1" : marks.contains(key(uid, "apply", s(c, "jibieid"))) ? "3" : "2");
            row.addProperty("types", s(c, "types").isEmpty() ? "1" : s(c, "types"));
            row.addProperty("buys_type", full ? "" : "购买后可观看完整内容（" + s(c, "price") + "元）");
            row.addProperty("types_tp", !s(c, "types_tp").isEmpty() ? s(c, "types_tp") : full ? "" : "试看已结束，购买后继续观看");
            row.addProperty("teacherweb", base + ("1".equals(kind) ? "web/course/" : "web/track/") + s(c, "id") + ".html");
            out.add(row);
        }
        return out;
    }

    private boolean bought(String uid, String kind, JsonObject c) {
        return marks.contains(key(uid, "buy" + kind, s(c, "id"))) || marks.contains(key(uid, "buy" + kind, "jb" + s(c, "jibieid")));
    }

    private static boolean free(JsonObject c) {
        return "0".equals(s(c, "price"));
    }

    private JsonObject scourse(Map<String, String> p, String uid) {
        String jibieid = v(p, "jibieid");
        JsonObject o = answer(true, "");
        o.addProperty("title", className(jibieid));
        o.addProperty("type", marks.contains(key(uid, "gao", jibieid)) ? 1 : 2);
        return paged(o, "course", items(rows("courses", "brandid", v(p, "brandid"), "jibieid", jibieid), "1", uid), p);
    }

    /** 搜索：type "1" 视频课程（可按 jibie、clas 过滤），"2" 伴奏。 */
    private JsonObject search(Map<String, String> p, String uid) {
        String brandid = v(p, "brandid"), jibie = v(p, "jibie");
        boolean music = "2".equals(v(p, "type"));
        List<JsonObject> list = courses(v(p, "clas"), brandid);
        list.retainAll(rows("courses", "jibieid", jibie));
        list = music ? rows("tracks", "brandid", brandid, "jibieid", jibie) : list;
        return paged(answer(true, ""), "course", items(keyword(list, v(p, "keywords")), music ? "2" : "1", uid), p);
    }

    private JsonObject video(JsonObject c, String uid) {
        if (c == null) {
            return answer(false, "课程不存在");
        }
        JsonObject row = items(Collections.singletonList(c), "1", uid).get(0);
        JsonObject o = answer(true, "");
        // 播放页：buys "1" 已购（免费课同已购）、"3" 已申请，types "1" 可看（未购的可试看）
        merge(o, obj("teacherweb", s(row, "teacherweb"), "jibie", className(s(c, "jibieid")), "qjibieid", s(c, "jibieid"), "buys", s(row, "buy"),
                "buys_type", s(row, "buys_type"), "types", s(row, "types"), "types_tp", s(row, "types_tp")));
        o.add("video", obj("id", s(c, "id"), "title", s(c, "name"), "content", s(c, "content"), "url", s(c, "url"), "demofile", s(c, "demofile"),
                "trysee", s(c, "trysee"), "demosee", s(c, "demosee"), "len", s(c, "len"), "number", s(c, "number"), "collection", s(row, "collect")));
        return o;
    }

    /** 课程目录：与该课程同一班级的课程。 */
    private JsonObject catalogue(JsonObject c, String uid, Map<String, String> p) {
        if (c == null) {
            return answer(false, "课程不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : items(rows("courses", "jibieid", s(c, "jibieid")), "1", uid)) {
            list.add(obj("id", s(row, "id"), "name", s(row, "name"), "len", s(row, "len"), "collect", s(row, "collect")));
        }
        return paged(answer(true, ""), "list", list, p);
    }

    /** 播放列表：与该伴奏同一班级的伴奏。 */
    private JsonObject music(JsonObject t, String uid) {
        if (t == null) {
            return answer(false, "伴奏不存在");
        }
        JsonObject o = answer(true, "");
        o.add("musiclist", array(items(rows("tracks", "jibieid", s(t, "jibieid")), "2", uid)));
        return o;
    }

    private JsonObject play(String id) {
        for (String name : new String[]{"courses", "shows", "tracks"}) {
            JsonObject o = find(name, "id", id);
            if (o != null) {
                o.addProperty("number", String.valueOf(num(s(o, "number"), 0) + 1));
                return merge(answer(true, ""), obj("number", s(o, "number")));
            }
        }
        return merge(answer(false, "内容不存在"), obj("number", "0"));
    }

    private JsonObject learning(JsonObject m, JsonObject c, String type) {
        if (m == null || c == null) {
            return answer(false, m == null ? "请先登录" : "课程不存在");
        }
        records.add(obj("uid", s(m, "uid"), "id", s(c, "id"), "type", type, "time", now()));
        return answer(true, "已记录学习");
    }

    private JsonObject collect(JsonObject m, String id, String type) {
        JsonObject target = find("2".equals(type) ? "tracks" : "courses", "id", id);
        if (m == null || target == null) {
            return merge(answer(false, m == null ? "请先登录" : "内容不存在"), obj("collect", "2"));
        }
        boolean on = toggle(key(s(m, "uid"), "collect" + ("2".equals(type) ? "2" : "1"), id));
        return merge(answer(true, on ? "收藏成功" : "已取消收藏"), obj("collect", on ? "1" : "2"));
    }

    /** 我的收藏（mark = collect）或已购（mark = buy）；收藏列表不分页。 */
    private JsonObject mine(JsonObject m, String key, String mark, String kind, Map<String, String> p) {
        if (m == null) {
            return answer(false, "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : list("1".equals(kind) ? "courses" : "tracks")) {
            if ("buy".equals(mark) ? bought(s(m, "uid"), kind, c) : marks.contains(key(s(m, "uid"), mark + kind, s(c, "id")))) {
                list.add(c);
            }
        }
        list = items(keyword(list, v(p, "keywords")), kind, s(m, "uid"));
        if (!p.containsKey("page")) {
            JsonObject o = answer(true, "");
            o.add(key, array(list));
            o.addProperty("page", 1);
            o.addProperty("total_page", 1);
            return o;
        }
        return paged(answer(true, ""), key, list, p);
    }

    private JsonObject pricer(String kid) {
        JsonObject c = find("courses", "id", kid);
        boolean course = c != null;
        c = course ? c : find("tracks", "id", kid);
        if (c == null) {
            return answer(false, "内容不存在");
        }
        List<String> names = new ArrayList<>();
        int sum = 0;
        for (JsonObject o : rows(course ? "courses" : "tracks", "jibieid", s(c, "jibieid"))) {
            names.add(s(o, "name"));
            sum += num(s(o, "price"), 0);
        }
        JsonObject o = answer(true, "");
        o.add("course", obj("name", s(c, "name"), "price", s(c, "price"), "kid", kid));
        // The whole-class price is a fixed 80% of the summed item prices, rounded down by integer
        // division. Prices 30 and 45 sum to 75 and give 60; a sum of 99 gives 79.
        JsonObject j = obj("num_price", String.valueOf(sum * 8 / 10), "jbid", s(c, "jibieid"));
        j.add("courses", new com.google.gson.Gson().toJsonTree(names));
        o.add("jcourse", j);
        return o;
    }

    /** 下单：ktype "1" 课程、"2" 伴奏（jbid 非空为整个班级），"3" 活动报名（免费活动直接报名，status "3"）。 */
    private JsonObject order(JsonObject m, Map<String, String> p) {
        if (m == null) {
            return answer(false, "请先登录");
        }
        String uid = s(m, "uid"), ktype = v(p, "ktype"), title, price, kid;
        if ("3".equals(ktype)) {
            JsonObject a = find("actives", "id", v(p, "active_id"));
            JsonObject refusal = a == null ? answer(false, "活动不存在") : enrolRefusal(uid, a);
            if (refusal != null) {
                return refusal;
            }
            if ("1".equals(s(a, "cond"))) {
                marks.add(key(uid, "enroll", s(a, "id")));
                return obj("status", "3", "tips", "报名成功", "code", "", "price", "0", "title", s(a, "name"));
            }
            title = s(a, "name");
            price = s(a, "price");
            kid = s(a, "id");
        } else if ("1".equals(ktype) || "2".equals(ktype)) {
            String name = "1".equals(ktype) ? "courses" : "tracks";
            if (!v(p, "jbid").isEmpty()) {
                List<JsonObject> inClass = rows(name, "jibieid", v(p, "jbid"));
                kid = "jb" + v(p, "jbid");
                if (inClass.isEmpty() || marks.contains(key(uid, "buy" + ktype, kid))) {
                    return answer(false, inClass.isEmpty() ? "班级不存在" : "您已购买");
                }
                title = className(v(p, "jbid")) + ("1".equals(ktype) ? " 全部课程" : " 全部伴奏");
                price = s(pricer(s(inClass.get(0), "id")).getAsJsonObject("jcourse"), "num_price");
            } else {
                JsonObject c = find(name, "id", v(p, "kcid"));
                if (c == null || bought(uid, ktype, c) || free(c)) {
                    return answer(false, c == null ? "内容不存在" : free(c) ? "免费内容无需购买" : "您已购买");
                }
                title = s(c, "name");
                price = s(c, "price");
                kid = s(c, "id");
            }
        } else {
            return answer(false, "订单类型错误");
        }
        // Order codes are the local time to the second (yyyyMMddHHmmss) plus four zero-padded
        // random digits. Two orders placed in the same second share a code only when those digits
        // match.
        String code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", random.nextInt(10000));
        orders.add(obj("code", code, "uid", uid, "ktype", ktype, "kid", kid, "title", title, "price", price, "paid", "0"));
        return merge(answer(true, "下单成功"), obj("code", code, "price", price, "title", title));
    }

    // ---- 评论、点赞、点评 ----

    private JsonObject comments(String id, String uid, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("comments", "vid", id)) {
            JsonObject m = find("members", "uid", s(c, "uid")), to = find("comments", "id", s(c, "commentid"));
            JsonObject row = c.deepCopy();
            merge(row, obj("title", m == null ? "" : s(m, "title"), "pic", m == null ? "" : s(m, "image"),
                    "types", marks.contains(key(uid, "laud2", s(c, "id"))) ? "1" : "3", "reply", to == null ? "" : user(s(to, "uid")).get("title").getAsString()));
            list.add(0, row);
        }
        return paged(answer(true, ""), "comment", list, p);
    }

    private JsonObject discuss(JsonObject m, Map<String, String> p) {
        if (m == null) {
            return answer(false, "请先登录");
        }
        if (v(p, "content").trim().isEmpty()) {
            return answer(false, "请输入评论内容");
        }
        if (find("2".equals(v(p, "type")) ? "tracks" : "courses", "id", v(p, "id")) == null) {
            return answer(false, "内容不存在");
        }
        seed.getAsJsonArray("comments").add(obj("id", String.valueOf(nextId++), "type", v(p, "type"), "vid", v(p, "id"), "uid", s(m, "uid"),
                "commentid", v(p, "commentid"), "content", v(p, "content").trim(), "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "zan", "0"));
        return answer(true, "评论成功");
    }

    /** type "1" 老师秀（zcount），"2" 评论（zan）；status "1" 已赞，"3" 已取消。 */
    private JsonObject laud(JsonObject m, String id, String type) {
        boolean show = "1".equals(type);
        JsonObject target = find(show ? "shows" : "comments", "id", id);
        if (m == null || target == null) {
            return merge(answer(false, m == null ? "请先登录" : "内容不存在"), obj("count", ""));
        }
        String field = show ? "zcount" : "zan";
        boolean on = toggle(key(s(m, "uid"), "laud" + (show ? "1" : "2"), id));
        target.addProperty(field, String.valueOf(num(s(target, field), 0) + (on ? 1 : -1)));
        return obj("status", on ? "1" : "3", "tips", on ? "点赞成功" : "已取消点赞", "count", s(target, field));
    }

    private JsonObject peer(String id, String uid) {
        List<JsonObject> list = rows("peers", "id", id, "uid", uid);
        if (uid.isEmpty() || list.isEmpty()) {
            return answer(false, "暂无老师点评");
        }
        return merge(answer(true, ""), list.get(0).deepCopy());
    }

    // ---- 老师、老师秀、资讯、活动 ----

    private List<JsonObject> teachers(Map<String, String> p, String typeKey, String keywords) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : keyword(rows("teachers", "brandid", v(p, "brandid"), "type", v(p, typeKey)), keywords)) {
            if (v(p, "jibieid").isEmpty() || t.getAsJsonArray("classes").toString().contains("\"" + v(p, "jibieid") + "\"")) {
                out.add(t);
            }
        }
        return out;
    }

    private List<JsonObject> shows(String brandid, String keywords, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject show : keyword(rows("shows", "brandid", brandid), keywords)) {
            JsonObject row = show.deepCopy();
            row.addProperty("types", marks.contains(key(uid, "laud1", s(show, "id"))) ? "1" : "3");
            row.addProperty("teachershow", base + "web/show/" + s(show, "id") + ".html");
            out.add(row);
        }
        return out;
    }

    private List<JsonObject> news(String brandid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows("news", "brandid", brandid)) {
            JsonObject row = n.deepCopy();
            row.addProperty("link", base + "web/news/" + s(n, "id") + ".html");
            out.add(row);
        }
        return out;
    }

    private List<JsonObject> actives(List<JsonObject> list, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list) {
            JsonObject row = a.deepCopy();
            merge(row, obj("title", s(a, "name"), "link", base + "web/active/" + s(a, "id") + ".html",
                    "enroll", marks.contains(key(uid, "enroll", s(a, "id"))) ? "1" : "2"));
            out.add(row);
        }
        return out;
    }

    private JsonObject myActives(JsonObject m, Map<String, String> p) {
        if (m == null) {
            return answer(false, "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : actives(list("actives"), s(m, "uid"))) {
            if ("1".equals(s(a, "enroll"))) {
                list.add(a);
            }
        }
        return paged(answer(true, ""), "actives", list, p);
    }

    private JsonObject classEnroll(JsonObject m, JsonObject a) {
        if (m == null || a == null) {
            return answer(false, m == null ? "请先登录" : "活动不存在");
        }
        return merge(answer(true, ""), obj("enroll", marks.contains(key(s(m, "uid"), "enroll", s(a, "id"))) ? "1" : "2",
                "free", s(a, "cond"), "endtime", s(a, "endtime")));
    }

    private JsonObject baoming(JsonObject m, JsonObject a) {
        if (m == null || a == null) {
            return answer(false, m == null ? "请先登录" : "活动不存在");
        }
        JsonObject refusal = enrolRefusal(s(m, "uid"), a);
        if (refusal != null) {
            return refusal;
        }
        if (!"1".equals(s(a, "cond"))) {
            return answer(false, "该活动需付费报名");
        }
        marks.add(key(s(m, "uid"), "enroll", s(a, "id")));
        return answer(true, "报名成功");
    }

    private JsonObject enrolRefusal(String uid, JsonObject a) {
        if (marks.contains(key(uid, "enroll", s(a, "id")))) {
            return answer(false, "您已报名该活动");
        }
        return Long.parseLong(s(a, "endtime")) * 1000 < System.currentTimeMillis() ? answer(false, "活动已结束") : null;
    }

    // ---- 群与客服 ----

    private JsonObject groups(String uid, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : list("groups")) {
            if (members(g).contains(uid)) {
                list.add(obj("id", s(g, "id"), "lc_group_id", s(g, "lc_group_id"), "lc_group_name", s(g, "lc_group_name"), "img", s(g, "img")));
            }
        }
        return paged(answer(true, ""), "group_list", list, p);
    }

    private JsonObject groupUsers(JsonObject g) {
        JsonObject o = answer(g != null, g == null ? "群不存在" : "");
        JsonArray users = new JsonArray();
        if (g != null) {
            for (String u : members(g)) {
                users.add(user(u));
            }
            JsonObject group = obj("id", s(g, "id"), "lc_group_id", s(g, "lc_group_id"), "lc_group_name", s(g, "lc_group_name"), "num", String.valueOf(users.size()),
                    "max_num", s(g, "max_num"), "gong", s(g, "gong"), "owner", s(g, "owner"), "img", s(g, "img"));
            o.add("group", group);
        } else {
            o.add("group", obj("id", "", "lc_group_id", "", "lc_group_name", "", "num", "0", "max_num", "0", "gong", "", "owner", "", "img", ""));
        }
        o.add("group_user", users);
        return o;
    }

    private JsonObject groupIntroduction(JsonObject g) {
        if (g == null) {
            return merge(answer(false, "群不存在"), obj("id", "", "estate", "2", "pop", "", "group_name", ""));
        }
        return merge(answer(true, ""), obj("id", s(g, "id"), "estate", s(g, "gong").isEmpty() ? "2" : "1", "pop", s(g, "gong"), "group_name", s(g, "lc_group_name")));
    }

    private JsonObject renameGroup(JsonObject g, String name) {
        if (g == null || name.isEmpty()) {
            return answer(false, g == null ? "群不存在" : "请输入群名称");
        }
        g.addProperty("lc_group_name", name);
        EMServerAdmin.renameGroup(s(g, "lc_group_id"), name);
        return answer(true, "修改成功");
    }

    private JsonObject removeMember(JsonObject g, String uid, String memberId) {
        if (g == null) {
            return answer(false, "群不存在");
        }
        if (!s(g, "owner").equals(uid)) {
            return answer(false, "只有群主可以删除成员");
        }
        if (memberId.equals(uid) || !members(g).contains(memberId)) {
            return answer(false, memberId.equals(uid) ? "不能删除群主" : "该成员不在群内");
        }
        JsonArray left = new JsonArray();
        for (String u : members(g)) {
            if (!u.equals(memberId)) {
                left.add(u);
            }
        }
        g.add("members", left);
        EMServerAdmin.removeMember(s(g, "lc_group_id"), "lmsuser" + memberId);
        return answer(true, "删除成功");
    }

    private static List<String> members(JsonObject g) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** 会员名片 {id, title, pic}。 */
    private JsonObject user(String uid) {
        JsonObject m = find("members", "uid", uid);
        return obj("id", m == null ? "" : uid, "title", m == null ? "" : s(m, "title"), "pic", m == null ? "" : s(m, "image"));
    }

    // ---- 工具 ----

    private String className(String classId) {
        for (JsonObject level : list("levels")) {
            JsonObject c = find(level.getAsJsonArray("class"), "id", classId);
            if (c != null) {
                return s(level, "name") + " " + s(c, "name");
            }
        }
        return "";
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** 按字段过滤（键、值成对；值为空不过滤）。 */
    private List<JsonObject> rows(String name, String... pairs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            boolean ok = true;
            for (int i = 0; i < pairs.length; i += 2) {
                ok &= pairs[i + 1].isEmpty() || pairs[i + 1].equals(s(o, pairs[i]));
            }
            if (ok) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject find(String name, String field, String value) {
        return value.isEmpty() ? null : find(seed.getAsJsonArray(name), field, value);
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (s(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> keyword(List<JsonObject> list, String keywords) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (keywords.trim().isEmpty() || s(o, "name").contains(keywords.trim()) || s(o, "content").contains(keywords.trim())) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> list) {
        return list.subList(0, Math.min(4, list.size()));
    }

    /** 分页：page 从 1 起（缺省为 1），每页 PAGE_SIZE 行。 */
    private static JsonObject paged(JsonObject out, String key, List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, num(v(p, "page"), 1)), total = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        out.add(key, array(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        out.addProperty("page", page);
        out.addProperty("total_page", total);
        return out;
    }

    private boolean toggle(String mark) {
        return marks.remove(mark) ? false : marks.add(mark);
    }

    private JsonObject record(Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject answer(boolean ok, String tips) {
        return obj("status", ok ? "1" : "2", "tips", tips);
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue());
        }
        return to;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String key(String... parts) {
        return String.join("|", parts);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String v(Map<String, String> p, String k) {
        return p.get(k) == null ? "" : p.get(k);
    }

    private static int num(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
