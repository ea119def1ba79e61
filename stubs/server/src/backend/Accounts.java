// Replacement of the app's backend for local runs and tests (stubs/server): account, profile and social endpoints.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.Server.Fail;
import backend.Server.Req;
import backend.Store.Token;
import backend.Store.User;

/**
 * Replacement of the app's backend for local runs and tests: accounts, SMS codes, tokens, profile,
 * settings, certification, follows, likes received, blacklist, feedback and reports.
 */
class Accounts {
    static final String[] SETTINGS = {"receive_push", "auto_play", "is_uncomment", "comment", "comment_reply", "new_fans", "friends_news"};
    final Server server;
    final Store store;
    final Random random = new Random();

    Accounts(Server server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route(this::sendSms, "/captcha/sms/send");
        server.route(r -> store.userByMobile(mobile(r)) != null, "/user/sso/exists");
        server.route(this::login, "/user/sso/login");
        server.route(this::smsLogin, "/user/sso/smslogin");
        server.route(this::signup, "/user/sso/signup");
        server.route(this::resetPassword, "/user/sso/resetpassword");
        server.route(this::logout, "/user/sso/logout");
        server.route(this::refresh, "/user/sso/refreshtoken");
        server.route(r -> external(r, "wx:" + r.str("code", "openid", "unionid")), "/user/weixin/login");
        server.route(r -> external(r, "qq:" + r.str("openid")), "/user/qq/login");
        server.route(r -> external(r, "wb:" + r.str("uid", "idstr")), "/user/sina/login");
        server.route(r -> store.userInfo(r.user()), "/user/index/userinfo");
        server.route(this::settings, "/user/index/usersetting", "/user/index/updatesetting");
        server.route(this::total, "/user/index/total");
        server.route(this::bind, "/user/index/bind");
        server.route(this::updateProfile, "/user/index/updateprofile");
        server.route(this::otherInfo, "/user/other/info");
        server.route(r -> store.cert(r.user()), "/user/certification/certificationinfo");
        server.route(this::updateCertification, "/user/certification/updatecertification");
        server.route(r -> new JSONArray(new ArrayList<>(store.reasons)), "/user/feedback/cause");
        server.route(this::feedback, "/user/feedback/add");
        server.route(this::contact, "/about/contact/add");
        server.route(this::follow, "/user/follow/do");
        server.route(this::followList, "/user/follow/list");
        server.route(this::thumbList, "/user/thumb/list");
        server.route(this::blackList, "/user/black/list");
        server.route(this::black, "/user/black/do");
    }

    static String mobile(Req r) {
        return r.str("mobile", "account", "username").trim();
    }

    Object sendSms(Req r) {
        String mobile = mobile(r);
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        Server.SMS_CODES.put(mobile, code);
        // The code is only printed to this server's console and kept in SMS_CODES; no text message
        // reaches the phone, where a real SMS endpoint would send one.
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        r.msg = "验证码已发送";
        return "验证码已发送";
    }

    /** Checks (and uses up) the SMS code last sent to this mobile. */
    static void checkCaptcha(String mobile, String captcha) {
        if (captcha.isEmpty() || !captcha.equals(Server.SMS_CODES.get(mobile))) {
            throw new Fail("验证码错误");
        }
        Server.SMS_CODES.remove(mobile);
    }

    static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 16) {
            throw new Fail("密码长度为6-16位");
        }
    }

    /** A login answer: UserInfo plus a new access and refresh token. */
    JSONObject session(User u) {
        Token t = store.issue(u);
        JSONObject o = store.userInfo(u);
        o.put("access_token", t.access);
        o.put("refresh_token", t.refresh);
        o.put("expires_in", Store.TOKEN_LIFE_SECONDS);
        o.put("expires_time", t.expires / 1000);
        o.put("token", "u" + u.uid);
        o.put("token_sig", t.refresh.substring(0, 16));
        return o;
    }

    Object login(Req r) {
        User u = store.userByMobile(mobile(r));
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (u.password.isEmpty() || !u.password.equals(r.str("password"))) {
            throw new Fail("账号或密码错误");
        }
        r.msg = "登录成功";
        return session(u);
    }

    Object smsLogin(Req r) {
        String mobile = mobile(r);
        checkCaptcha(mobile, r.str("captcha", "code"));
        User u = store.userByMobile(mobile);
        r.msg = "登录成功";
        return session(u != null ? u : store.newUser(mobile, ""));
    }

    Object signup(Req r) {
        String mobile = mobile(r), password = r.str("password");
        if (store.userByMobile(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        checkPassword(password);
        checkCaptcha(mobile, r.str("captcha", "code"));
        User u = store.newUser(mobile, "");
        u.password = password;
        if (r.num("type") == 2) {
            u.userType = 2;
            u.cert = new JSONObject(true);
            fillCert(u, r);
        }
        r.msg = "注册成功";
        return session(u);
    }

    Object resetPassword(Req r) {
        String mobile = mobile(r), password = r.str("password");
        User u = store.userByMobile(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        checkPassword(password);
        checkCaptcha(mobile, r.str("captcha", "code"));
        u.password = password;
        r.msg = "设置成功";
        return null;
    }

    Object logout(Req r) {
        store.tokens.values().removeIf(t -> t.access.equals(r.str("access_token")) || r.viewer != null && t.uid == r.viewer.uid);
        return null;
    }

    /**
     * The app sends the refresh AES-encrypted with a placeholder key, so its body cannot be read here:
     * that is refused with 10002 (log in again). A plain uid + refresh_token that this server issued
     * is honoured.
     */
    Object refresh(Req r) {
        String refresh = r.str("refresh_token");
        for (Token t : new ArrayList<>(store.tokens.values())) {
            if (!refresh.isEmpty() && t.refresh.equals(refresh) && t.refreshExpires > System.currentTimeMillis()
                    && (r.str("uid").isEmpty() || r.str("uid").equals(String.valueOf(t.uid)))) {
                store.tokens.remove(t.access);
                Token fresh = store.issue(store.users.get(t.uid));
                JSONObject o = new JSONObject(true);
                o.put("access_token", fresh.access);
                o.put("refresh_token", fresh.refresh);
                o.put("expires_in", Store.TOKEN_LIFE_SECONDS);
                o.put("expires_time", fresh.expires / 1000);
                return o;
            }
        }
        throw new Fail(Server.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /** WeChat, QQ and Weibo sign-in: the account is keyed on the platform's user id (created when new). */
    Object external(Req r, String key) {
        if (key.endsWith(":")) {
            throw new Fail("授权失败");
        }
        for (User u : store.users.values()) {
            if (key.equals(u.external)) {
                return session(u);
            }
        }
        User u = store.newUser("", r.str("nickname", "screen_name", "name"));
        u.external = key;
        u.gender = "男".equals(r.str("gender")) || "m".equals(r.str("gender")) ? 1 : 0;
        return session(u);
    }

    JSONObject settingsOf(User u) {
        JSONObject o = new JSONObject(true);
        o.putAll(u.settings);
        return o;
    }

    /** Reads the push settings; any of their keys among the parameters sets that flag (0/1) first. */
    Object settings(Req r) {
        User u = r.user();
        for (String key : SETTINGS) {
            if (r.has(key)) {
                u.settings.put(key, r.num(key) == 1 ? 1 : 0);
            }
        }
        return settingsOf(u);
    }

    static String format(int n) {
        return n >= 10000 ? String.format("%.1fw", n / 10000.0) : String.valueOf(n);
    }

    Object total(Req r) {
        User u = r.user();
        JSONObject counts = store.counts(u, null);
        int topics = 0, adverts = 0;
        for (Store.Topic t : store.topics.values()) {
            topics += t.uid == u.uid ? 1 : 0;
        }
        for (Store.Video v : store.videosOf(u)) {
            adverts += v.advertiseId > 0 ? 1 : 0;
        }
        JSONObject o = new JSONObject(true);
        Object[][] rows = {{"video", counts.getIntValue("video"), "作品"}, {"topic", topics, "话题"},
                {"fans", counts.getIntValue("fans"), "粉丝"}, {"thumb", counts.getIntValue("thumb"), "获赞"}, {"advertise", adverts, "广告"}};
        for (Object[] row : rows) {
            o.put(row[0] + "_total", row[1]);
            o.put(row[0] + "_total_format", format((Integer) row[1]));
            o.put(row[0] + "_name", row[2]);
        }
        return o;
    }

    Object bind(Req r) {
        User u = r.user();
        String mobile = mobile(r);
        User other = store.userByMobile(mobile);
        if (other != null && other != u) {
            throw new Fail("该手机号已被绑定");
        }
        checkCaptcha(mobile, r.str("captcha", "code"));
        u.mobile = mobile;
        u.mobileVerify = 1;
        r.msg = "绑定成功";
        return store.userInfo(u);
    }

    Object updateProfile(Req r) {
        User u = r.user();
        if (r.has("nickname")) {
            if (r.str("nickname").trim().isEmpty()) {
                throw new Fail("昵称不能为空");
            }
            u.nickname = r.str("nickname").trim();
        }
        u.briefIntro = r.has("brief_intro") ? r.str("brief_intro") : u.briefIntro;
        u.companyIntro = r.has("company_intro") ? r.str("company_intro") : u.companyIntro;
        if (r.has("company_intro") && u.cert != null) {
            u.cert.put("company_intro", u.companyIntro);
        }
        u.gender = r.has("gender") ? r.num("gender") : u.gender;
        u.avatar = r.has("profile_photo") ? r.str("profile_photo") : u.avatar;
        u.liveAreaId = r.has("live_area_id") ? r.num("live_area_id") : u.liveAreaId;
        u.liveAddress = r.has("live_address") ? r.str("live_address") : u.liveAddress;
        u.mobileNo = r.has("mobile_no") ? r.str("mobile_no") : u.mobileNo;
        JSONObject o = store.userInfo(u);
        o.put("profile_photo", store.url(u.avatar));
        r.msg = "修改成功";
        return o;
    }

    Object otherInfo(Req r) {
        User u = store.users.get(r.num("uid", "item_id"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        User viewer = r.viewer;
        JSONObject o = store.profile(u);
        o.put("live_address", u.liveAddress);
        o.put("company", u.cert == null ? "" : store.cert(u));
        o.put("company_intro", u.companyIntro);
        o.put("is_follow", viewer != null && viewer.follows.contains(u.uid) ? 1 : 0);
        o.put("is_black", viewer != null && viewer.blacks.contains(u.uid) ? 1 : 0);
        o.put("total", store.counts(u, null));
        return o;
    }

    void fillCert(User u, Req r) {
        String[] keys = {"project_name", "company", "company_intro", "license_number", "contact_phone", "contact_email", "company_addr", "license_logo"};
        JSONObject c = u.cert;
        for (String key : keys) {
            if (r.has(key) || !c.containsKey(key)) {
                c.put(key, r.str(key));
            }
        }
        c.put("id", u.uid);
        c.put("uid", u.uid);
        c.put("cer_audit_status", 1);
        c.put("audit_msg", "");
        c.put("cer_send_time", Store.now());
        c.put("cer_audit_time", 0);
        c.put("cer_audit_mid", 0);
    }

    Object updateCertification(Req r) {
        User u = r.user();
        String phone = r.str("contact_phone");
        if (!phone.isEmpty() && !phone.equals(u.mobile) || !r.str("captcha").isEmpty()) {
            checkCaptcha(phone, r.str("captcha"));
        }
        if (r.str("company").isEmpty() || r.str("license_number").isEmpty()) {
            throw new Fail("请填写企业名称和营业执照号");
        }
        u.cert = u.cert == null ? new JSONObject(true) : u.cert;
        fillCert(u, r);
        r.msg = "提交成功，请等待审核";
        return "提交成功";
    }

    Object feedback(Req r) {
        if (r.str("content").trim().isEmpty()) {
            throw new Fail("请输入内容");
        }
        JSONObject f = new JSONObject(true);
        f.put("uid", r.viewer == null ? 0 : r.viewer.uid);
        f.put("content", r.str("content"));
        f.put("type", r.num("type"));
        f.put("item_id", r.num("item_id"));
        f.put("create_time", Store.now());
        store.feedback.add(f);
        r.msg = r.num("type") == 1 ? "举报成功" : "感谢您的反馈";
        return null;
    }

    Object contact(Req r) {
        JSONObject c = new JSONObject(true);
        c.put("uid", r.viewer == null ? 0 : r.viewer.uid);
        c.put("item_id", r.num("item_id"));
        c.put("item_type", r.str("item_type"));
        c.put("create_time", Store.now());
        store.contacts.add(c);
        return null;
    }

    /** Sets the caller's follow of uid to the given state (toggles it when none is given). */
    Object follow(Req r) {
        User u = r.user();
        User target = store.users.get(r.num("uid", "item_id", "follow_uid"));
        if (target == null) {
            throw new Fail("用户不存在");
        }
        if (target == u) {
            throw new Fail("不能关注自己");
        }
        String given = r.str("is_follow", "status", "do", "action");
        int state = given.isEmpty() ? (u.follows.contains(target.uid) ? 0 : 1) : "1".equals(given) ? 1 : 0;
        if (state == 1) {
            u.follows.add(target.uid);
        } else {
            u.follows.remove(target.uid);
        }
        r.msg = state == 1 ? "关注成功" : "已取消关注";
        JSONObject o = new JSONObject(true);
        o.put("is_follow", state);
        return o;
    }

    JSONArray users(List<User> list, User viewer, Req r) {
        JSONArray a = new JSONArray();
        for (User u : Store.page(list, r.page(), r.limit())) {
            a.add(store.userSummary(u, viewer));
        }
        return a;
    }

    Object followList(Req r) {
        User u = r.user();
        List<User> list = new ArrayList<>();
        boolean fans = "my_fans".equals(r.str("type", "item_type"));
        for (User other : store.users.values()) {
            if (fans ? other.follows.contains(u.uid) : u.follows.contains(other.uid)) {
                list.add(other);
            }
        }
        return users(list, u, r);
    }

    Object blackList(Req r) {
        User u = r.user();
        List<User> list = new ArrayList<>();
        for (int uid : u.blacks) {
            list.add(store.users.get(uid));
        }
        return users(list, u, r);
    }

    Object black(Req r) {
        User u = r.user();
        User target = store.users.get(r.num("uid", "item_id"));
        if (target == null || target == u) {
            throw new Fail("用户不存在");
        }
        if ("delete".equals(r.str("action", "type"))) {
            u.blacks.remove(target.uid);
            r.msg = "已移出黑名单";
        } else {
            u.blacks.add(target.uid);
            u.follows.remove(target.uid);
            r.msg = "已加入黑名单";
        }
        return null;
    }

    /** Likes received on the caller's videos, comments and replies: one ThumbInfo per liked item. */
    Object thumbList(Req r) {
        User u = r.user();
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Video v : store.videosOf(u)) {
            addThumbs(rows, "video", v.id, v.thumbs, v, 1);
        }
        for (Store.Comment c : store.comments.values()) {
            if (c.uid == u.uid) {
                Store.Video v = store.videos.get(c.videoId);
                addThumbs(rows, "comment", c.id, c.thumbs, v, v == null ? 0 : 1);
            }
        }
        for (Store.Reply p : store.replies.values()) {
            Store.Comment c = store.comments.get(p.commentId);
            if (p.uid == u.uid && c != null) {
                Store.Video v = store.videos.get(c.videoId);
                addThumbs(rows, "reply", p.id, p.thumbs, v, v == null ? 0 : 1);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
        return new JSONArray(new ArrayList<>(Store.page(rows, r.page(), r.limit())));
    }

    void addThumbs(List<JSONObject> rows, String type, int id, Map<Integer, Long> thumbs, Store.Video video, int status) {
        if (thumbs.isEmpty()) {
            return;
        }
        JSONArray from = new JSONArray();
        long last = 0;
        for (Map.Entry<Integer, Long> e : thumbs.entrySet()) {
            from.add(0, store.userSummary(store.users.get(e.getKey()), null));
            last = Math.max(last, e.getValue());
        }
        JSONObject o = new JSONObject(true);
        o.put("from_user", from);
        o.put("item_id", id);
        o.put("item_type", type);
        o.put("status", status);
        o.put("create_time", last);
        o.put("video_id", video == null ? 0 : video.id);
        o.put("thumb_img", video == null ? "" : store.url(video.cover));
        o.put("thumb_count", thumbs.size());
        o.put("idthumb_id", id);
        rows.add(o);
    }
}
