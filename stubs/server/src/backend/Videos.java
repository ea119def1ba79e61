// Replacement of the app's backend for local runs and tests (stubs/server): video, comment, search and upload endpoints.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.Server.Fail;
import backend.Server.Req;
import backend.Store.Category;
import backend.Store.Comment;
import backend.Store.Reply;
import backend.Store.Topic;
import backend.Store.User;
import backend.Store.Video;

/**
 * Replacement of the app's backend for local runs and tests: categories, video lists and publishing,
 * topics, training courses, music, comments and replies, likes, shares, search, uploads, the record
 * configuration and the version check.
 */
class Videos {
    final Server server;
    final Store store;

    Videos(Server server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route(r -> categories(0), "/video/home/category");
        server.route(r -> categories(r.num("category_id")), "/video/home/seccategory");
        server.route(this::list, "/video/home/list");
        server.route(this::delete, "/video/home/del");
        server.route(this::policy, "/video/home/policy");
        server.route(this::publish, "/video/home/publish");
        server.route(this::topicVideo, "/video/home/topicvideo");
        server.route(this::hotTopics, "/video/topic/host");
        server.route(this::topicInfo, "/video/topic/info");
        server.route(this::topicList, "/video/topic/list");
        server.route(this::trainList, "/video/train/list");
        server.route(this::trainVideos, "/video/train/videolist");
        server.route(this::musicList, "/video/music/list");
        server.route(this::share, "/user/share/share");
        server.route(this::thumb, "/user/thumb/do");
        server.route(this::comments, "/comment/comment/list");
        server.route(this::replies, "/comment/comment/replylist");
        server.route(this::addComment, "/comment/comment/add");
        server.route(this::deleteComment, "/comment/comment/del");
        server.route(this::searchHome, "/search/search/home");
        server.route(this::searchWords, "/search/search/cpc");
        server.route(this::search, "/search/search/list");
        server.route(this::uploadList, "/about/upload/file");
        server.route(this::uploadLink, "/index/merchant/upload");
        server.route(r -> recordConfig(), "/about/configure/list");
        server.route(this::version, "/about/version/get");
    }

    /** CategoryTag list: the top categories (parent 0) or the secondary ones of a category. */
    JSONArray categories(int parent) {
        JSONArray a = new JSONArray();
        for (Category c : store.categories.values()) {
            if (c.parent == parent) {
                JSONObject o = new JSONObject(true);
                o.put("id", c.id);
                o.put("name", c.name);
                o.put("short_name", c.shortName);
                a.add(o);
            }
        }
        return a;
    }

    static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    boolean matches(Video v, String keyword) {
        if (contains(v.description, keyword) || contains(v.title, keyword) || contains(store.users.get(v.uid).nickname, keyword)) {
            return true;
        }
        for (int id : v.categories) {
            Category c = store.categories.get(id);
            if (c != null && c.name.equals(keyword)) {
                return true;
            }
        }
        return false;
    }

    boolean inCategory(Video v, int id) {
        Category c = store.categories.get(id);
        return v.categories.contains(id) || c != null && c.parent == 0 && v.categories.stream()
                .anyMatch(x -> store.categories.containsKey(x) && store.categories.get(x).parent == id);
    }

    /**
     * The video lists, paged by page + limit, newest first. item_type: essence / newest / discover
     * (all, by category_id and keyword), user (videos of item_id), advertise (adverts of item_id),
     * topic (videos of topic item_id). For essence and discover, item_id names a video that comes
     * first on page 1 (a deep link; with limit 1 it is that video alone).
     */
    Object list(Req r) {
        String type = r.str("item_type", "type", "video_type");
        int itemId = r.num("item_id"), category = r.num("category_id");
        String keyword = r.str("keyword").trim();
        User viewer = r.viewer;
        List<Video> list = new ArrayList<>();
        Video first = null;
        if ("topic".equals(type)) {
            list = store.videosOfTopic(itemId);
        } else {
            for (Video v : store.videos.values()) {
                boolean own = "user".equals(type) || "advertise".equals(type);
                if (own ? v.uid == itemId && ("advertise".equals(type) == v.advertiseId > 0)
                        : (category == 0 || inCategory(v, category)) && (keyword.isEmpty() || matches(v, keyword))
                        && (viewer == null || !viewer.blacks.contains(v.uid))) {
                    list.add(v);
                }
            }
            list.sort((a, b) -> Long.compare(b.created, a.created));
            if (!own(type) && itemId > 0) {
                first = store.videos.get(itemId);
                list.remove(first);
            }
        }
        if (first != null && r.page() == 1) {
            list.add(0, first);
        } else if (first != null) {
            list.add(0, null);
        }
        List<Video> page = Store.page(list, r.page(), r.limit());
        page.remove(null);
        return store.videoInfos(page, viewer);
    }

    static boolean own(String type) {
        return "user".equals(type) || "advertise".equals(type) || "topic".equals(type);
    }

    Video video(Req r, String... names) {
        Video v = store.videos.get(r.num(names));
        if (v == null) {
            throw new Fail("视频不存在或已删除");
        }
        return v;
    }

    Object delete(Req r) {
        User u = r.user();
        Video v = video(r, "item_id", "video_id");
        if (v.uid != u.uid) {
            throw new Fail("只能删除自己的视频");
        }
        store.videos.remove(v.id);
        store.comments.values().removeIf(c -> c.videoId == v.id);
        store.replies.values().removeIf(p -> !store.comments.containsKey(p.commentId));
        r.msg = "删除成功";
        return null;
    }

    /** Upload credentials for the outside video-on-demand service (a stand-in: that service is not here). */
    Object policy(Req r) {
        JSONObject o = new JSONObject(true);
        o.put("AccessKeyId", "local-" + UUID.randomUUID().toString().substring(0, 8));
        o.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        Store.Token sts = new Store.Token();
        sts.uid = r.user().uid;
        sts.access = UUID.randomUUID().toString();
        sts.expires = System.currentTimeMillis() + 3600 * 1000;
        store.uploadTokens.put(sts.access, sts);
        o.put("SecurityToken", sts.access);
        o.put("Expiration", Instant.now().plusSeconds(3600).toString());
        JSONArray cats = new JSONArray();
        JSONObject cat = new JSONObject();
        cat.put("category_id", 1);
        cats.add(cat);
        o.put("ali_category", cats);
        return o;
    }

    /**
     * Creates a video of the caller. video_id names the uploaded clip (a file this server stored) or
     * the outside service's id; cover (optional) an uploaded picture. Each #topic of topic_info (or of
     * the description) is found or created, with its position in the description.
     */
    Object publish(Req r) throws IOException {
        User u = r.user();
        String description = r.str("description", "title").trim();
        String clip = r.str("video_id", "media_url", "filename");
        if (clip.isEmpty()) {
            throw new Fail("请先上传视频");
        }
        Video v = new Video();
        v.id = store.id();
        v.uid = u.uid;
        v.description = description;
        v.title = description.replaceAll("#\\S+", "").replaceAll("\\s+", " ").trim();
        boolean stored = !clip.contains("/") && Files.isRegularFile(server.files.resolve(clip));
        v.media = stored || clip.startsWith("http") ? clip : "";
        v.aliVideoId = clip.replaceFirst("\\.[^./]*$", ""); // the id carries no extension
        v.cover = r.str("cover", "cover_url");
        if (v.cover.isEmpty()) {
            v.cover = store.image("cover" + v.id + ".png", java.awt.Color.getHSBColor((v.id % 12) / 12f, 0.5f, 0.8f));
        }
        v.playTime = (float) r.dec(0, "play_time", "duration");
        v.musicId = r.num("music_id");
        v.uncomment = r.num("is_uncomment") == 1;
        for (String c : r.str("category_id").split(",")) {
            if (c.trim().matches("\\d+")) {
                v.categories.add(Integer.parseInt(c.trim()));
            }
        }
        List<String> names = new ArrayList<>();
        String topicInfo = r.str("topic_info");
        if (topicInfo.startsWith("[")) {
            for (Object o : JSON.parseArray(topicInfo)) {
                names.add(((JSONObject) o).getString("name"));
            }
        } else {
            for (String word : description.split("\\s+")) {
                if (word.startsWith("#") && word.length() > 1) {
                    names.add(word.substring(1));
                }
            }
        }
        for (String name : names) {
            name = name == null ? "" : name.replace("#", "").trim();
            if (!name.isEmpty()) {
                Topic t = store.topicByName(name, u.uid);
                JSONObject ti = new JSONObject(true);
                ti.put("topic_id", t.id);
                ti.put("name", t.name);
                ti.put("position", Math.max(0, description.indexOf("#" + name)));
                v.topics.add(ti);
            }
        }
        store.videos.put(v.id, v);
        r.msg = "发布成功";
        return store.videoInfo(v, u);
    }

    Topic topic(Req r) {
        Topic t = store.topics.get(r.num("item_id", "topic_id"));
        if (t == null) {
            throw new Fail("话题不存在");
        }
        return t;
    }

    /** Topic groups, each with up to three of its videos: the given topic, or the recommended ones. */
    Object topicVideo(Req r) {
        JSONArray a = new JSONArray();
        for (Topic t : store.topics.values()) {
            if (r.num("item_id") == 0 ? t.recommend == 1 : t.id == r.num("item_id")) {
                a.add(store.videoAlbum(t, r.viewer, 3));
            }
        }
        return a;
    }

    /** Hot topics: every topic with videos, the most used first. */
    Object hotTopics(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Topic t : store.topics.values()) {
            JSONObject album = store.videoAlbum(t, r.viewer, 0);
            if (album.getIntValue("video_num") > 0) {
                list.add(album);
            }
        }
        list.sort((a, b) -> b.getIntValue("video_num") - a.getIntValue("video_num"));
        return new JSONArray(new ArrayList<>(list));
    }

    Object topicInfo(Req r) {
        Topic t = topic(r);
        int count = store.videosOfTopic(t.id).size();
        JSONObject o = new JSONObject(true);
        o.put("topic_id", t.id);
        o.put("name", t.name);
        o.put("cover", store.url(t.cover));
        o.put("des", t.des);
        o.put("ios_title", t.name);
        o.put("android_title", "<font color='#FACE15'>#</font>" + t.name);
        o.put("video_num", count);
        o.put("position", 0);
        o.put("is_recommend", t.recommend);
        return o;
    }

    Object topicList(Req r) {
        List<JSONObject> list = new ArrayList<>();
        int uid = r.num("uid", "item_id");
        for (Topic t : store.topics.values()) {
            if (t.uid == uid) {
                list.add(0, store.videoAlbum(t, r.viewer, 0));
            }
        }
        return new JSONArray(new ArrayList<>(Store.page(list, r.page(), r.limit())));
    }

    Object trainList(Req r) {
        JSONArray a = new JSONArray();
        for (Store.Course c : Store.page(new ArrayList<>(store.courses.values()), r.page(), r.limit())) {
            int plays = 0, thumbs = 0;
            for (int id : c.videos) {
                plays += store.videos.containsKey(id) ? store.videos.get(id).playNumber : 0;
                thumbs += store.videos.containsKey(id) ? store.videos.get(id).thumbs.size() : 0;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", c.id);
            o.put("title", c.title);
            o.put("desc", c.desc);
            o.put("thumb", String.valueOf(thumbs));
            o.put("actual_num", String.valueOf(c.videos.size()));
            o.put("total_num", String.valueOf(c.videos.size()));
            o.put("play_number", String.valueOf(plays));
            o.put("create_time", String.valueOf(c.created));
            o.put("cover_addr", store.url(c.cover));
            a.add(o);
        }
        return a;
    }

    Object trainVideos(Req r) {
        Store.Course c = store.courses.get(r.num("item_id", "id"));
        if (c == null) {
            throw new Fail("课程不存在");
        }
        List<Video> list = new ArrayList<>();
        for (int id : c.videos) {
            if (store.videos.containsKey(id)) {
                list.add(store.videos.get(id));
            }
        }
        return store.videoInfos(Store.page(list, r.page(), r.limit()), r.viewer);
    }

    /** Music of a tab (category_id 1 or 2), or, with category_id 0, the tracks matching keyword. */
    Object musicList(Req r) {
        List<Store.Music> list = new ArrayList<>();
        String keyword = r.str("keyword").trim();
        for (Store.Music m : store.music.values()) {
            if (r.num("category_id") == 0 ? contains(m.name, keyword) || contains(m.author, keyword) : m.category == r.num("category_id")) {
                list.add(m);
            }
        }
        JSONArray a = new JSONArray();
        for (Store.Music m : Store.page(list, r.page(), r.limit())) {
            a.add(store.musicInfo(m));
        }
        return a;
    }

    /** The URL a share points at (the clip, the profile picture, the topic cover or the app's download); counts a video's shares. */
    Object share(Req r) {
        String type = r.str("item_type", "type");
        if ("user".equals(type)) {
            User u = store.users.get(r.num("item_id", "uid"));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            return store.url(u.avatar);
        }
        if ("topic".equals(type)) {
            return store.videoAlbum(topic(r), null, 0).getString("cover");
        }
        if (!"video".equals(type)) {
            // a page of the app's own site (the web screen's "default"): the app's download link goes out
            return store.url("minivideo.apk");
        }
        Video v = video(r, "item_id", "video_id");
        v.shares++;
        return store.url(v.media);
    }

    /** Sets the caller's like of a video, comment or reply to the given status (toggles it when none is given). */
    Object thumb(Req r) {
        User u = r.user();
        String type = r.str("item_type", "type");
        Map<Integer, Long> thumbs;
        if ("comment".equals(type)) {
            Comment c = store.comments.get(r.num("item_id"));
            thumbs = c == null ? null : c.thumbs;
        } else if ("reply".equals(type) || "comment_reply".equals(type)) {
            Reply p = store.replies.get(r.num("item_id"));
            thumbs = p == null ? null : p.thumbs;
        } else {
            thumbs = video(r, "item_id", "video_id").thumbs;
        }
        if (thumbs == null) {
            throw new Fail("评论不存在或已删除");
        }
        String given = r.str("status", "is_thumb", "action", "do");
        int state = given.isEmpty() ? (thumbs.containsKey(u.uid) ? 0 : 1) : "1".equals(given) ? 1 : 0;
        if (state == 1) {
            thumbs.putIfAbsent(u.uid, Store.now());
        } else {
            thumbs.remove(u.uid);
        }
        JSONObject o = new JSONObject(true);
        o.put("is_thumb", state);
        o.put("thumb_count", thumbs.size());
        return o;
    }

    JSONObject reply(Reply p, User viewer) {
        JSONObject o = new JSONObject(true);
        o.put("reply_id", p.id);
        o.put("comment_id", p.commentId);
        o.put("content", p.content);
        o.put("date_time", p.time);
        o.put("from_uid", p.uid);
        o.put("to_uid", p.toUid);
        o.put("reply_obj", String.valueOf(p.replyObj));
        o.put("from_user", store.userSummary(store.users.get(p.uid), viewer));
        o.put("thumb_count", p.thumbs.size());
        o.put("is_thumb", viewer != null && p.thumbs.containsKey(viewer.uid));
        return o;
    }

    List<Reply> repliesOf(int commentId) {
        List<Reply> list = new ArrayList<>();
        for (Reply p : store.replies.values()) {
            if (p.commentId == commentId) {
                list.add(p);
            }
        }
        return list;
    }

    /** Comments of a video, newest first, each with its first reply_limit replies and their count. */
    Object comments(Req r) {
        Video v = video(r, "item_id", "video_id");
        List<Comment> list = new ArrayList<>();
        for (Comment c : store.comments.values()) {
            if (c.videoId == v.id) {
                list.add(0, c);
            }
        }
        int replyLimit = r.has("reply_limit") ? r.num("reply_limit") : 1;
        JSONArray a = new JSONArray();
        for (Comment c : Store.page(list, r.page(), r.limit())) {
            List<Reply> replies = repliesOf(c.id);
            JSONArray shown = new JSONArray();
            for (Reply p : Store.page(replies, 1, Math.max(0, replyLimit))) {
                shown.add(reply(p, r.viewer));
            }
            JSONObject o = new JSONObject(true);
            o.put("comment_id", c.id);
            o.put("content", c.content);
            o.put("date_time", c.time);
            o.put("from_uid", c.uid);
            o.put("from_user", store.userSummary(store.users.get(c.uid), r.viewer));
            o.put("reply_list", shown);
            o.put("reply_count", replies.size());
            o.put("thumb_count", c.thumbs.size());
            o.put("is_thumb", r.viewer != null && c.thumbs.containsKey(r.viewer.uid));
            a.add(o);
        }
        return a;
    }

    /** Replies of a comment in order, skipping the first reduce_num (already shown under the comment). */
    Object replies(Req r) {
        List<Reply> list = repliesOf(r.num("comment_id", "item_id"));
        list = list.subList(Math.min(list.size(), Math.max(0, r.num("reduce_num"))), list.size());
        JSONArray a = new JSONArray();
        for (Reply p : Store.page(list, r.page(), r.limit())) {
            a.add(reply(p, r.viewer));
        }
        return a;
    }

    /** A comment on a video, or a reply to a comment or to a reply (same parent comment); answers the new id. */
    Object addComment(Req r) {
        User u = r.user();
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            throw new Fail("请输入评论内容");
        }
        String type = r.str("item_type");
        if ("comment".equals(type) || "reply".equals(type) || "comment_reply".equals(r.str("action_type")) && !"video".equals(type)) {
            Reply parent = "reply".equals(type) ? store.replies.get(r.num("item_id")) : null;
            Comment c = store.comments.get(parent != null ? parent.commentId : r.num("item_id"));
            if (c == null) {
                throw new Fail("评论不存在或已删除");
            }
            Reply p = new Reply();
            p.id = store.id();
            p.commentId = c.id;
            p.uid = u.uid;
            p.toUid = parent != null ? parent.uid : c.uid;
            p.replyObj = parent != null ? parent.id : c.id;
            p.content = content;
            store.replies.put(p.id, p);
            r.msg = "回复成功";
            return p.id;
        }
        Video v = video(r, "item_id", "video_id");
        User owner = store.users.get(v.uid);
        if (v.uncomment || owner.settings.get("is_uncomment") == 1) {
            throw new Fail("作者已关闭评论");
        }
        if (owner.blacks.contains(u.uid)) {
            throw new Fail("对方已将你拉黑，无法评论");
        }
        Comment c = new Comment();
        c.id = store.id();
        c.videoId = v.id;
        c.uid = u.uid;
        c.content = content;
        store.comments.put(c.id, c);
        r.msg = "评论成功";
        return c.id;
    }

    Object deleteComment(Req r) {
        User u = r.user();
        int id = r.num("item_id", "comment_id", "reply_id");
        String type = r.str("item_type");
        if ("comment_reply".equals(type) || "reply".equals(type)) {
            Reply p = store.replies.get(id);
            if (p == null || p.uid != u.uid) {
                throw new Fail("只能删除自己的回复");
            }
            store.replies.remove(id);
        } else {
            Comment c = store.comments.get(id);
            if (c == null || c.uid != u.uid) {
                throw new Fail("只能删除自己的评论");
            }
            store.comments.remove(id);
            store.replies.values().removeIf(p -> p.commentId == id);
        }
        r.msg = "删除成功";
        return null;
    }

    List<Video> hotVideos() {
        List<Video> list = new ArrayList<>(store.videos.values());
        list.removeIf(v -> v.advertiseId > 0);
        list.sort((a, b) -> (b.playNumber + 10 * b.thumbs.size()) - (a.playNumber + 10 * a.thumbs.size()));
        return list;
    }

    String hotWord() {
        String best = "";
        int count = 0;
        for (Map.Entry<String, Integer> e : store.searches.entrySet()) {
            if (e.getValue() > count) {
                best = e.getKey();
                count = e.getValue();
            }
        }
        return best;
    }

    /** The search page: the most searched word and the hot videos ranking. */
    Object searchHome(Req r) {
        JSONObject o = new JSONObject(true);
        o.put("keyword", hotWord());
        o.put("video", store.videoInfos(Store.page(hotVideos(), 1, 10), r.viewer));
        return o;
    }

    static JSONObject word(String title, String label, String type) {
        JSONObject o = new JSONObject(true);
        o.put("title", title);
        o.put("android_title", label);
        o.put("ios_title", title);
        o.put("item_type", type);
        return o;
    }

    static String highlight(String text, String keyword) {
        return text.replace(keyword, "<font color='#FACE15'>" + keyword + "</font>");
    }

    /** Hot words (item_type recommend: searched words, then topic names), or suggestions for a keyword. */
    Object searchWords(Req r) {
        JSONArray a = new JSONArray();
        String keyword = r.str("keyword").trim();
        if (keyword.isEmpty()) {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(store.searches.entrySet());
            words.sort((x, y) -> y.getValue() - x.getValue());
            for (Map.Entry<String, Integer> e : words) {
                a.add(word(e.getKey(), e.getKey(), "video"));
            }
            for (Topic t : store.topics.values()) {
                if (!store.searches.containsKey(t.name)) {
                    a.add(word(t.name, t.name, "video"));
                }
            }
            return new JSONArray(new ArrayList<>(a.subList(0, Math.min(10, a.size()))));
        }
        for (User u : store.users.values()) {
            if (contains(u.nickname, keyword) && a.size() < 10) {
                a.add(word(u.nickname, highlight(u.nickname, keyword), "user"));
            }
        }
        for (Topic t : store.topics.values()) {
            if (contains(t.name, keyword) && a.size() < 10) {
                a.add(word(t.name, highlight(t.name, keyword), "video"));
            }
        }
        for (Video v : store.videos.values()) {
            if (contains(v.title, keyword) && a.size() < 10) {
                a.add(word(v.title, highlight(v.title, keyword), "video"));
            }
        }
        return a;
    }

    /** Search results as FeedItem: videos (300), users (400) or topics (500) matching the keyword. */
    Object search(Req r) {
        String keyword = r.str("keyword", "key").trim();
        String type = r.str("item_type", "type");
        if (keyword.isEmpty()) {
            throw new Fail("请输入搜索内容");
        }
        store.searches.merge(keyword, 1, Integer::sum);
        List<JSONObject> items = new ArrayList<>();
        if ("user".equals(type)) {
            for (User u : store.users.values()) {
                if (contains(u.nickname, keyword) || contains(u.username, keyword) || contains(u.briefIntro, keyword)) {
                    items.add(feedItem(400, store.userSummary(u, r.viewer), u.created));
                }
            }
        } else if ("topic".equals(type)) {
            for (Topic t : store.topics.values()) {
                if (contains(t.name, keyword) || contains(t.des, keyword)) {
                    items.add(feedItem(500, store.videoAlbum(t, r.viewer, 3), t.created));
                }
            }
        } else {
            for (Video v : store.videos.values()) {
                boolean inTopic = v.topics.stream().anyMatch(t -> contains(((JSONObject) t).getString("name"), keyword));
                if (matches(v, keyword) || inTopic) {
                    items.add(0, feedItem(300, store.videoInfo(v, r.viewer), v.created));
                }
            }
        }
        return new JSONArray(new ArrayList<>(Store.page(items, r.page(), r.limit())));
    }

    static JSONObject feedItem(int style, JSONObject content, long time) {
        JSONObject o = new JSONObject(true);
        o.put("item_style", style);
        o.put("content", content);
        o.put("create_time", time);
        o.put("ws", "");
        return o;
    }

    /** Stores the uploaded files of a caller signed in, or holding upload credentials from /video/home/policy. */
    List<String> store(Req r) throws IOException {
        Store.Token sts = store.uploadTokens.get(r.token);
        if (sts == null || sts.expires < System.currentTimeMillis()) {
            r.user();
        }
        if (r.uploads.isEmpty()) {
            throw new Fail("请选择要上传的文件");
        }
        List<String> names = new ArrayList<>();
        for (Server.Upload upload : r.uploads) {
            names.add(server.save(upload.name, upload.data));
        }
        r.msg = "上传成功";
        return names;
    }

    /** The app's uploads: [{filename, preview_url}], the filename being what profile and certification fields take. */
    Object uploadList(Req r) throws IOException {
        JSONArray a = new JSONArray();
        for (String name : store(r)) {
            JSONObject o = new JSONObject(true);
            o.put("filename", name);
            o.put("preview_url", store.url(name));
            a.add(o);
        }
        return a;
    }

    /** The merchant screens' upload: {url} of the (first) stored file. */
    Object uploadLink(Req r) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("url", store.url(store(r).get(0)));
        return o;
    }

    /** Record limits in ms for personal and enterprise accounts. */
    static JSONObject recordConfig() {
        JSONObject o = new JSONObject(true);
        for (String who : new String[]{"user", "enterprise"}) {
            int max = who.equals("user") ? 15000 : 60000;
            JSONObject c = new JSONObject(true);
            c.put("record", new int[]{5000, max});
            c.put("upload", new int[]{5000, max});
            c.put("min_msg", "视频时长不能少于5秒");
            c.put("max_msg", "视频时长不能超过" + max / 1000 + "秒");
            o.put(who, c);
        }
        return o;
    }

    Object version(Req r) {
        JSONObject v = (JSONObject) Server.version.clone();
        v.put("appurl", server.base() + v.getString("appurl"));
        return v;
    }
}
