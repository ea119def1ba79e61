// Replacement of the app's backend for local runs and tests (stubs/server): in-memory data, starter data, answer shapes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Replacement of the app's backend for local runs and tests: the in-memory data of one server and
 * the little starter data it begins with (categories, music, a seed user with a few videos, topics,
 * a training course and a merchant shop), where the app only reads.
 */
class Store {
    static final long TOKEN_LIFE_SECONDS = 7200, REFRESH_LIFE_SECONDS = 30L * 24 * 3600;

    static class User {
        int uid, userType = 1, gender, liveAreaId, mobileVerify, pushAdvertise;
        String mobile = "", password = "", nickname = "", username = "", briefIntro = "", companyIntro = "",
                avatar = "", liveAddress = "", mobileNo = "", email = "", external = "";
        JSONObject cert;
        final Map<String, Integer> settings = new LinkedHashMap<>();
        final Set<Integer> follows = new LinkedHashSet<>(), blacks = new LinkedHashSet<>();
        long created = now();

        User() {
            for (String key : new String[]{"auto_play", "is_uncomment", "new_fans", "receive_push", "comment", "friends_news", "comment_reply"}) {
                settings.put(key, key.equals("is_uncomment") ? 0 : 1);
            }
        }
    }

    static class Token {
        String access, refresh;
        int uid;
        long expires, refreshExpires;
    }

    static class Video {
        int id, uid, musicId, advertiseId, playNumber, effectivePlay, shares;
        boolean uncomment;
        float playTime;
        String title = "", description = "", cover = "", media = "", advertiseInfo = "", jumpUrl = "", aliVideoId = "";
        List<Integer> categories = new ArrayList<>();
        JSONArray topics = new JSONArray();
        final Map<Integer, Long> thumbs = new LinkedHashMap<>();
        long created = now();
    }

    static class Topic {
        int id, uid, recommend;
        String name = "", des = "", cover = "";
        long created = now();
    }

    static class Comment {
        int id, videoId, uid;
        String content;
        long time = now();
        final Map<Integer, Long> thumbs = new LinkedHashMap<>();
    }

    static class Reply {
        int id, commentId, uid, toUid, replyObj;
        String content;
        long time = now();
        final Map<Integer, Long> thumbs = new LinkedHashMap<>();
    }

    static class Music {
        int id, category, duration;
        String name, author, cover, file;
    }

    static class Category {
        int id, parent;
        String name, shortName;
    }

    static class Course {
        int id;
        String title, desc, cover;
        List<Integer> videos = new ArrayList<>();
        long created = now();
    }

    static class Shop {
        int id, uid, status;
        JSONObject info = new JSONObject(true);
        final List<JSONObject> orders = new ArrayList<>(), commissions = new ArrayList<>(), coins = new ArrayList<>(),
                withdrawals = new ArrayList<>();
    }

    final Server server;
    int nextId = 100;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    /** Upload credentials handed out by /video/home/policy (the VOD stand-in uploads with them). */
    final Map<String, Token> uploadTokens = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final Map<Integer, Music> music = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Course> courses = new LinkedHashMap<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final List<JSONObject> feedback = new ArrayList<>(), contacts = new ArrayList<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final List<JSONObject> reasons = new ArrayList<>();
    String testData = "";

    Store(Server server) throws IOException {
        this.server = server;
        seed();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int id() {
        return ++nextId;
    }

    Token issue(User user) {
        Token t = new Token();
        t.uid = user.uid;
        t.access = UUID.randomUUID().toString().replace("-", "");
        t.refresh = UUID.randomUUID().toString().replace("-", "");
        t.expires = System.currentTimeMillis() + TOKEN_LIFE_SECONDS * 1000;
        t.refreshExpires = System.currentTimeMillis() + REFRESH_LIFE_SECONDS * 1000;
        tokens.put(t.access, t);
        return t;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String mobile, String nickname) {
        User u = new User();
        u.uid = id();
        u.mobile = mobile;
        u.mobileVerify = mobile.isEmpty() ? 0 : 1;
        u.username = mobile.isEmpty() ? "user" + u.uid : mobile;
        u.nickname = nickname.isEmpty() ? "用户" + u.uid : nickname;
        users.put(u.uid, u);
        return u;
    }

    Topic topicByName(String name, int uid) {
        for (Topic t : topics.values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        Topic t = new Topic();
        t.id = id();
        t.name = name;
        t.uid = uid;
        topics.put(t.id, t);
        return t;
    }

    /** Starter data: what the app only reads (categories, music, version, course, shop types) and a seed user's videos. */
    void seed() throws IOException {
        String[][] cats = {{"1", "搞笑", "搞笑"}, {"2", "美食", "美食"}, {"3", "旅行", "旅行"}, {"4", "音乐", "音乐"}, {"5", "生活", "生活"},
                {"11", "段子", "段子", "1"}, {"12", "萌宠", "萌宠", "1"}, {"21", "家常菜", "家常", "2"}, {"22", "小吃", "小吃", "2"},
                {"23", "甜品", "甜品", "2"}, {"24", "烧烤", "烧烤", "2"}, {"25", "火锅", "火锅", "2"},
                {"31", "国内游", "国内", "3"}, {"32", "出境游", "出境", "3"}};
        for (String[] c : cats) {
            Category cat = new Category();
            cat.id = Integer.parseInt(c[0]);
            cat.name = c[1];
            cat.shortName = c[2];
            cat.parent = c.length > 3 ? Integer.parseInt(c[3]) : 0;
            categories.put(cat.id, cat);
        }
        String[][] tracks = {{"轻快的早晨", "小乐队", "1"}, {"夏日海风", "阿木", "1"}, {"城市夜色", "林舟", "2"}, {"雨后", "青禾", "2"}};
        for (int i = 0; i < tracks.length; i++) {
            Music m = new Music();
            m.id = i + 1;
            m.name = tracks[i][0];
            m.author = tracks[i][1];
            m.category = Integer.parseInt(tracks[i][2]);
            m.duration = 2000;
            m.cover = image("music" + m.id + ".png", new Color(60 + 40 * i, 90, 200 - 30 * i));
            m.file = file("music" + m.id + ".wav", tone(330 + 110 * i, 2));
            music.put(m.id, m);
        }
        file("minivideo.apk", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        String[] causes = {"色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "侵犯隐私", "其他"};
        for (int i = 0; i < causes.length; i++) {
            JSONObject r = new JSONObject(true);
            r.put("id", i + 1);
            r.put("cont", causes[i]);
            reasons.add(r);
        }

        User seed = newUser("13800000000", "小视频官方");
        seed.password = "123456";
        seed.briefIntro = "官方账号，每天分享好看的短视频";
        seed.avatar = image("avatar" + seed.uid + ".png", new Color(230, 90, 60));
        seed.pushAdvertise = 1;
        String[][] clips = {{"周末去爬山 #旅行日记", "3"}, {"街角的小吃摊 #美食探店", "2,22"}, {"猫咪的一天", "1,12"},
                {"自己做一碗面 #美食探店", "2,21"}, {"海边的日落 #旅行日记", "3,31"}, {"晨跑打卡", "5"}};
        for (int i = 0; i < clips.length; i++) {
            Video v = new Video();
            v.id = id();
            v.uid = seed.uid;
            v.description = clips[i][0];
            v.title = clips[i][0].replaceAll(" ?#\\S+", "");
            for (String c : clips[i][1].split(",")) {
                v.categories.add(Integer.parseInt(c));
            }
            v.cover = image("cover" + v.id + ".png", Color.getHSBColor(i / 6f, 0.6f, 0.9f));
            v.media = file("video" + v.id + ".mp4", mp4());
            v.aliVideoId = "video" + v.id;
            v.playTime = 15;
            v.musicId = 1 + i % 4;
            v.playNumber = 100 * (6 - i);
            v.created = now() - 3600L * (6 - i);
            int hash = v.description.indexOf('#');
            if (hash >= 0) {
                Topic t = topicByName(v.description.substring(hash + 1).split(" ")[0], seed.uid);
                t.recommend = 1;
                t.cover = v.cover;
                t.des = "一起来分享你的" + t.name;
                JSONObject ti = new JSONObject(true);
                ti.put("topic_id", t.id);
                ti.put("name", t.name);
                ti.put("position", hash);
                v.topics.add(ti);
            }
            if (i == 2) {
                v.advertiseId = 1;
                v.advertiseInfo = "本地商家推广";
                v.effectivePlay = v.playNumber / 2;
            }
            videos.put(v.id, v);
        }
        Course course = new Course();
        course.id = 1;
        course.title = "三天学会拍短视频";
        course.desc = "从构图到剪辑的入门课";
        course.cover = image("course1.png", new Color(40, 160, 120));
        for (Video v : videos.values()) {
            if (course.videos.size() < 3) {
                course.videos.add(v.id);
            }
        }
        courses.put(course.id, course);

        Shop shop = new Shop();
        shop.id = 1;
        shop.uid = seed.uid;
        shop.status = 1;
        shop.info.put("shop_name", "官方小店");
        shop.info.put("address", "示例路 1 号");
        shop.info.put("mobile", seed.mobile);
        shop.info.put("cate_id", "101");
        shop.info.put("environment_img", seed.avatar);
        shops.put(shop.id, shop);
        String[][] sales = {{"20261201001", "88.00", "3.50"}, {"20261205002", "36.50", "1.20"}, {"20261210003", "120.00", "6.00"}};
        int[] daysAgo = {30, 15, 2};
        for (int i = 0; i < sales.length; i++) {
            long seconds = now() - 86400L * daysAgo[i];
            String time = String.valueOf(seconds), shown = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(seconds * 1000);
            JSONObject order = new JSONObject(true);
            order.put("merchant_order_sn", sales[i][0]);
            order.put("pay_time", shown);
            order.put("total_fee", sales[i][1]);
            shop.orders.add(order);
            JSONObject commission = new JSONObject(true);
            commission.put("mark", "订单 " + sales[i][0] + " 佣金");
            commission.put("commission", sales[i][2]);
            commission.put("headimgurl", seed.avatar);
            commission.put("stime", time);
            shop.commissions.add(commission);
            JSONObject coin = new JSONObject(true);
            coin.put("act_type", "1");
            coin.put("create_tm", shown);
            coin.put("mark", "消费赠送");
            coin.put("price", sales[i][2]);
            coin.put("headimgurl", seed.avatar);
            coin.put("sub_obj_id", sales[i][0]);
            shop.coins.add(coin);
        }
    }

    // ---- answer shapes: exactly the fields of the app's models (app.home.model) ----

    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    int fans(User u) {
        int n = 0;
        for (User other : users.values()) {
            n += other.follows.contains(u.uid) ? 1 : 0;
        }
        return n;
    }

    List<Video> videosOf(User u) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (v.uid == u.uid) {
                list.add(v);
            }
        }
        return list;
    }

    int commentCount(Video v) {
        int n = 0;
        for (Comment c : comments.values()) {
            n += c.videoId == v.id ? 1 : 0;
        }
        return n;
    }

    /** UserCounts: of a user (all its videos) or, with a video, of that one video. */
    JSONObject counts(User u, Video only) {
        int thumb = 0, comment = 0, share = 0, play = 0, video = 0;
        for (Video v : only != null ? List.of(only) : videosOf(u)) {
            thumb += v.thumbs.size();
            comment += commentCount(v);
            share += v.shares;
            play += v.playNumber;
            video += v.advertiseId == 0 ? 1 : 0;
        }
        JSONObject c = new JSONObject(true);
        c.put("fans", u == null ? 0 : fans(u));
        c.put("thumb", thumb);
        c.put("comment", comment);
        c.put("share", share);
        c.put("play_number", play);
        c.put("video", video);
        return c;
    }

    /** UserSummary (owner of a video, a row of a user list). */
    JSONObject userSummary(User u, User viewer) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.uid);
        o.put("nickname", u.nickname);
        o.put("avatar_s", url(u.avatar));
        o.put("avatar_l", url(u.avatar));
        o.put("avatar_hd", url(u.avatar));
        o.put("username", u.username);
        o.put("brief_intro", u.briefIntro);
        o.put("follow_total", fans(u));
        o.put("user_type", u.userType);
        o.put("is_follow", viewer != null && viewer.follows.contains(u.uid) ? 1 : 0);
        return o;
    }

    JSONObject cert(User u) {
        if (u.cert == null) {
            return null;
        }
        JSONObject c = (JSONObject) u.cert.clone();
        c.put("license_logo", url(c.getString("license_logo")));
        return c;
    }

    /** The account's fields that its own UserInfo and the page others see both carry. */
    JSONObject profile(User u) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.uid);
        o.put("username", u.username);
        o.put("nickname", u.nickname);
        o.put("user_type", u.userType);
        o.put("gender", u.gender);
        o.put("mobile", u.mobile);
        o.put("mobile_no", u.mobileNo);
        o.put("email", u.email);
        o.put("brief_intro", u.briefIntro);
        o.put("avatar_s", url(u.avatar));
        o.put("avatar_l", url(u.avatar));
        o.put("avatar_hd", url(u.avatar));
        o.put("live_area_id", u.liveAreaId);
        return o;
    }

    /** UserInfo: the caller's own account (login answers add the tokens). */
    JSONObject userInfo(User u) {
        JSONObject o = profile(u);
        o.put("realname_verify", 0);
        o.put("company", u.userType == 2 && u.cert != null ? cert(u) : "");
        o.put("mobile_verify", u.mobileVerify);
        o.put("email_verify", 0);
        o.put("push_advertise", u.pushAdvertise);
        return o;
    }

    JSONObject musicInfo(Music m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("name", m.name);
        o.put("author", m.author);
        o.put("cover_addr", url(m.cover));
        o.put("music_addr", url(m.file));
        o.put("duration", m.duration);
        return o;
    }

    /** VideoInfo, with is_follow / is_thumb for the caller (false for anonymous callers). */
    JSONObject videoInfo(Video v, User viewer) {
        User owner = users.get(v.uid);
        JSONObject o = new JSONObject(true);
        o.put("item_id", v.id);
        o.put("uid", v.uid);
        o.put("title", v.title);
        o.put("description", v.description);
        o.put("cover_url", url(v.cover));
        o.put("media_url", url(v.media));
        o.put("play_time", v.playTime);
        o.put("ali_video_id", v.aliVideoId);
        o.put("owner", userSummary(owner, viewer));
        o.put("count", counts(owner, v));
        Music m = music.get(v.musicId);
        o.put("music", m == null ? "" : musicInfo(m));
        o.put("topic_info", v.topics);
        o.put("is_follow", viewer != null && viewer.follows.contains(v.uid));
        o.put("is_thumb", viewer != null && v.thumbs.containsKey(viewer.uid));
        o.put("is_uncomment", v.uncomment || owner.settings.get("is_uncomment") == 1);
        o.put("advertise_info", v.advertiseInfo);
        o.put("advertise_id", v.advertiseId);
        o.put("jump_url", v.jumpUrl);
        o.put("play_number", v.playNumber);
        o.put("effective_play_number", v.effectivePlay);
        o.put("sort", 0);
        o.put("media_play_info", "");
        o.put("hot_title", v.title.isEmpty() ? v.description : v.title);
        return o;
    }

    JSONArray videoInfos(List<Video> list, User viewer) {
        JSONArray a = new JSONArray();
        for (Video v : list) {
            a.add(videoInfo(v, viewer));
        }
        return a;
    }

    List<Video> videosOfTopic(int topicId) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            for (Object t : v.topics) {
                if (((JSONObject) t).getIntValue("topic_id") == topicId) {
                    list.add(v);
                    break;
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }

    /** VideoAlbum (a topic in lists), its video_list holding up to the given number of videos. */
    JSONObject videoAlbum(Topic t, User viewer, int withVideos) {
        List<Video> list = videosOfTopic(t.id);
        JSONObject o = new JSONObject(true);
        o.put("item_id", t.id);
        o.put("name", t.name);
        o.put("des", t.des);
        o.put("cover", url(t.cover.isEmpty() && !list.isEmpty() ? list.get(0).cover : t.cover));
        o.put("is_recommend", t.recommend);
        o.put("uid", t.uid);
        o.put("source", 0);
        o.put("create_time", t.created);
        o.put("update_time", t.created);
        o.put("state", 1);
        o.put("state_show", "");
        o.put("item_type", "topic");
        o.put("video_list", videoInfos(page(list, 1, withVideos), viewer));
        o.put("video_num", list.size());
        return o;
    }

    String file(String name, byte[] data) throws IOException {
        java.nio.file.Files.write(server.files.resolve(name), data);
        return name;
    }

    /** A plain one-colour placeholder picture. */
    String image(String name, Color color) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return file(name, out.toByteArray());
    }

    /** A plain tone as 8 kHz 8-bit mono WAV. */
    static byte[] tone(int hz, int seconds) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * hz * i / 8000)));
        }
        return b.array();
    }

    /** A placeholder clip: an MP4 file-type box only (the seed has no real footage). */
    static byte[] mp4() {
        byte[] box = new byte[24];
        ByteBuffer.wrap(box).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        return box;
    }

    /** Uploaded or seeded file names are stored; answers carry this server's absolute URLs. */
    String url(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : server.base() + "/files/" + name;
    }
}
