/*
 * Builds every server call of the app: it resolves the server address from classpath settings,
 * turns parameter maps into form requests with the login token attached, and hands each one to an
 * ApiCallback that also keeps the path and a JSON copy of the parameters. The business methods
 * only fill a map and pass it to request or upload, and many other public methods are plain
 * aliases of these. Static state (address, host list, last client settings, last allowed click) is
 * shared by all callers. url runs setup itself if nothing has set the address yet, so setup is
 * best called once at start with the wanted timeouts.
 */
package app.net;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import app.home.model.TokenInfo;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.lorsanex.footstone.App;
import org.lorsanex.footstone.bean.AbsT;
import org.lorsanex.footstone.http.OkGo;
import org.lorsanex.footstone.http.model.HttpParams;
import org.lorsanex.footstone.http.request.base.Request;
import org.lorsanex.footstone.mvp.IView;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口: 接口地址, 登录凭证, 请求与上传, 以及各业务接口
 * <p>
 * 服务器地址来自类路径上的 server.properties: base 是接口地址, hosts 列出代码里写死的主机,
 * 这些主机的地址都改发到 base. 系统属性 server.base 可以覆盖 base.
 */
public class HttpClient {
    /**
     * Activity class names, started by name through Intent.setClassName and IView.advance.
     */
    private static final String USER_PAGE = "cn.cyrodor.minivideo.view.UserIndexActivity";
    private static final String LOGIN_PAGE = "cn.cyrodor.minivideo.view.LoginActivity";
    /**
     * Minimum gap in milliseconds between two calls that canRequest lets through.
     */
    private static final long CLICK_INTERVAL = 500L;

    /**
     * Null until setup runs; url takes null as the sign to run setup with 10 and 100 seconds.
     */
    private static String baseUrl;
    /**
     * Host keys (host, or host:port when the port is not the scheme's default) whose full URLs url
     * sends to baseUrl instead.
     */
    private static List<String> hosts = new ArrayList<>();
    /**
     * Last base|connect|read key the HTTP client was built for; an equal key skips rebuilding it.
     */
    private static String clientConfig;
    /**
     * Time of the last click canRequest allowed, shared by all callers.
     */
    private static long lastClickTime;

    /**
     * 启动时调用: 读取服务器设置, 按连接/读写超时(秒)建立请求客户端
     */
    public static void setup(int connectTimeout, int readTimeout) {
        // A missing resource leaves the Properties empty and a read error is swallowed, so both
        // fall back to the defaults below.
        Properties settings = new Properties();
        try (InputStream in = HttpClient.class.getClassLoader().getResourceAsStream("server.properties")) {
            if (in != null) settings.load(in);
        } catch (IOException ignored) {
        }
        // Precedence: the server.base system property, then base from the file, then a local
        // default.
        baseUrl = System.getProperty("server.base", settings.getProperty("base", "http://127.0.0.1:8080"));
        // Split on commas with no trimming, so spaces around a name stay part of its host key; the
        // list is replaced on each setup call.
        hosts = Arrays.asList(settings.getProperty("hosts", "").split(","));
        // For example base B with timeouts 10 and 100 gives B|10|100; a later call with the same
        // three values rereads the file but keeps the current client.
        String config = baseUrl + "|" + connectTimeout + "|" + readTimeout;
        if (config.equals(clientConfig)) return;
        clientConfig = config;
        // The write timeout reuses readTimeout; all three are in seconds.
        OkGo.setOkHttpClient(new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(readTimeout, TimeUnit.SECONDS)
                .build());
    }

    /**
     * Same as setup.
     */
    public static void configure(int connectTimeout, int readTimeout) {
        setup(connectTimeout, readTimeout);
    }

    /**
     * 接口路径接到服务器地址后; 写死主机的完整地址改到服务器地址, 其余地址不变
     */
    public static String url(String pathOrUrl) {
        // First use before setup builds the client with 10 s connect and 100 s read and write
        // timeouts.
        if (baseUrl == null) setup(10, 100);
        // A path such as /user/black/do is appended to baseUrl as is.
        if (pathOrUrl.startsWith("/")) return baseUrl + pathOrUrl;
        HttpUrl url = HttpUrl.parse(pathOrUrl);
        // Strings HttpUrl cannot parse are returned unchanged.
        if (url == null) return pathOrUrl;
        // The port joins the key only when it differs from the scheme default: an https URL on
        // host h and port 443 gives h, on port 8443 gives h:8443.
        String host = url.host() + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port());
        if (!hosts.contains(host)) return pathOrUrl;
        String query = url.encodedQuery();
        // Only the encoded path and query move to baseUrl; the original scheme, host, port and any
        // fragment are dropped.
        return baseUrl + url.encodedPath() + (query == null ? "" : "?" + query);
    }

    // ---------------------------------------------------------------- 请求

    /**
     * POST 表单请求; LinkedHashMap 与 HashMap 参数在 token 更换后按各自的类型重发
     */
    public static void request(String path, Map<String, ?> params, ResultCallback<?> callback) {
        // Every POST form request goes through here, including all the business methods below.
        send(OkGo.post(url(path)), path, params, callback);
    }

    /**
     * Alias of request.
     */
    public static void post(String path, Map<String, ?> params, ResultCallback<?> callback) {
        request(path, params, callback);
    }

    /**
     * Same parameter handling as request, sent as GET.
     */
    public static void get(String path, Map<String, ?> params, ResultCallback<?> callback) {
        send(OkGo.get(url(path)), path, params, callback);
    }

    private static void send(Request<?, ?> request, String path, Map<String, ?> params, ResultCallback<?> callback) {
        // Type 2 marks an ordered LinkedHashMap and 1 any other map; with the path and the JSON
        // copy, the callback can send the request again after the token is renewed.
        ApiCallback apiCallback = new ApiCallback();
        // The JSON snapshot is taken before addToken runs, so a replay carries no old token;
        // params must not be null, since its entries are read next.
        apiCallback.setup(params instanceof LinkedHashMap ? 2 : 1, path, JSON.toJSONString(params), callback);
        HttpParams httpParams = new HttpParams();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Each value becomes form text through text(), so nested objects travel as JSON
            // strings.
            httpParams.put(entry.getKey(), text(entry.getValue()));
        }
        // Added after the caller's values, so the stored access_token overrides one placed in
        // params.
        addToken(httpParams);
        execute(request.params(httpParams), apiCallback);
    }

    /**
     * Raw Request type so the ApiCallback can be passed whatever the request's generic parameters
     * are; this is the one unchecked call.
     */
    @SuppressWarnings("unchecked")
    private static void execute(Request request, ApiCallback apiCallback) {
        request.execute(apiCallback);
    }

    /**
     * 已登录时附上 uid 与 access_token; 参数里已有的 uid 是请求的对象, 不覆盖
     */
    private static void addToken(HttpParams params) {
        // Logged-out requests carry neither uid nor access_token.
        if (!isLogin()) return;
        // Looks at the values already put: follow, for example, passes the followed user's uid,
        // which is kept.
        if (!params.urlParamsMap.containsKey("uid")) {
            // An empty value is sent when no id is stored.
            params.put("uid", SharedUtils.getString("UserOpenId", ""));
        }
        params.put("access_token", SharedUtils.getString("UserAccessToken", ""));
    }

    private static String text(Object value) {
        // null becomes an empty value rather than the text null.
        if (value == null) return "";
        // Strings, numbers and booleans keep their toString form: 3 gives 3, true gives true.
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        // Anything else is serialized, e.g. a list of 1 and 2 becomes [1,2].
        return JSON.toJSONString(value);
    }

    /**
     * 加密请求(token 更换), 密文放在参数 data 中
     */
    public static void requestEncrypted(String path, String data, ReplayRequestCallback callback) {
        // Unlike request, no token and no ApiCallback are added: the ciphertext in data is the
        // whole body and the caller's callback gets the raw response.
        OkGo.<AbsT<TokenInfo>>post(url(path))
                .params("data", data).execute(callback);
    }

    /**
     * 上传文件(资料图片), 结果为 [{filename, preview_url}]
     */
    public static void uploadFiles(ArrayList<File> files, ResultCallback<?> callback) {
        // Type 4 tells ApiCallback which upload this is when replaying.
        upload("/about/upload/file", 4, files, callback);
    }

    /**
     * 上传文件(商家资料图片), 结果为 {url}
     */
    public static void postFiles(ArrayList<File> files, ResultCallback<?> callback) {
        // Type 3 marks this upload for a replay.
        upload("/index/merchant/upload", 3, files, callback);
    }

    private static void upload(String path, int requestType, ArrayList<File> files, ResultCallback<?> callback) {
        // The file paths, not the files, are kept as JSON for a replay.
        List<String> paths = new ArrayList<>();
        HttpParams params = new HttpParams();
        for (File file : files) {
            paths.add(file.getPath());
            // Every file goes under the same key file, in list order; an empty list sends only the
            // token.
            params.put("file", file);
        }
        addToken(params);
        ApiCallback apiCallback = new ApiCallback();
        apiCallback.setup(requestType, path, JSON.toJSONString(paths), callback);
        execute(OkGo.post(url(path)).params(params), apiCallback);
    }

    // ---------------------------------------------------------------- 视频

    /**
     * 视频列表: 分类, 列表类型(essence/newest/user/advertise/topic/discover), 对象 id, 关键词,
     * 方向(UP 刷新/DOWN 加载), 页码, 每页条数
     */
    public static void getVideoList(int categoryId, String itemType, int itemId, String keyword, String sort,
                                    int page, int limit, ResultCallback<?> callback) {
        // LinkedHashMap keeps the order below and makes ApiCallback record type 2.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("category_id", categoryId);
        params.put("item_type", itemType);
        params.put("item_id", itemId);
        // text() turns a null keyword or sort into an empty value.
        params.put("keyword", keyword);
        params.put("sort", sort);
        params.put("page", page);
        params.put("limit", limit);
        request("/video/home/list", params, callback);
    }

    public static void getVideoList(int categoryId, String itemType, int itemId, String keyword, String sort,
                                    int page, ResultCallback<?> callback) {
        // Default page size is 10.
        getVideoList(categoryId, itemType, itemId, keyword, sort, page, 10, callback);
    }

    /**
     * getHomeVideoList, loadVideoList and requestTopicVideos are aliases of the 10-per-page
     * getVideoList.
     */
    public static void getHomeVideoList(int categoryId, String itemType, int itemId, String keyword, String sort,
                                        int page, ResultCallback<?> callback) {
        getVideoList(categoryId, itemType, itemId, keyword, sort, page, callback);
    }

    public static void loadVideoList(int categoryId, String itemType, int itemId, String keyword, String sort,
                                     int page, ResultCallback<?> callback) {
        getVideoList(categoryId, itemType, itemId, keyword, sort, page, callback);
    }

    public static void requestTopicVideos(int categoryId, String itemType, int itemId, String keyword, String sort,
                                          int page, ResultCallback<?> callback) {
        getVideoList(categoryId, itemType, itemId, keyword, sort, page, callback);
    }

    public static void getCategoryList(String type, ResultCallback<?> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        request("/video/home/category", params, callback);
    }

    public static void deleteVideo(int itemId, ResultCallback<?> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("item_id", itemId);
        request("/video/home/del", params, callback);
    }

    /**
     * 搜索: 类型 video/user/topic, 结果为 FeedItem 列表
     */
    public static void search(String keyword, String itemType, int page, ResultCallback<?> callback) {
        // Page size is fixed at 10.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("keyword", keyword);
        params.put("item_type", itemType);
        params.put("page", page);
        params.put("limit", 10);
        request("/search/search/list", params, callback);
    }

    /**
     * 分享: 取分享链接并计入分享数
     */
    public static void getShareUrl(String itemType, int itemId, ResultCallback<?> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("item_type", itemType);
        params.put("item_id", itemId);
        request("/user/share/share", params, callback);
    }

    /**
     * Alias of getShareUrl.
     */
    public static void requestShareInfo(String itemType, int itemId, ResultCallback<?> callback) {
        getShareUrl(itemType, itemId, callback);
    }

    // ---------------------------------------------------------------- 关注, 点赞

    /**
     * 关注(status 1)或取消关注(status 0)用户 uid
     */
    public static void follow(String type, int uid, int status, ResultCallback<?> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        // This uid is the followed user; addToken leaves it in place.
        params.put("uid", uid);
        params.put("status", status);
        request("/user/follow/do", params, callback);
    }

    /**
     * followUser and doFollow with these arguments are aliases of follow.
     */
    public static void followUser(String type, int uid, int status, ResultCallback<?> callback) {
        follow(type, uid, status, callback);
    }

    public static void doFollow(String type, int uid, int status, ResultCallback<?> callback) {
        follow(type, uid, status, callback);
    }

    /**
     * 首页视频上的关注按钮: 关注视频作者
     */
    public static void followUser(int position, long uid, int tabIndex, String category, ResultCallback<?> callback) {
        // Always a follow (status 1) of type my_follow; the long uid is narrowed to int.
        follow("my_follow", (int) uid, 1, callback);
    }

    /**
     * 点赞(status 1)或取消(status 0): item_type 为 video/comment/reply
     */
    public static void postThumb(String itemType, int itemId, int status, ResultCallback<?> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("item_type", itemType);
        params.put("item_id", itemId);
        params.put("status", status);
        request("/user/thumb/do", params, callback);
    }

    /**
     * Alias of postThumb.
     */
    public static void doThumb(String itemType, int itemId, int status, ResultCallback<?> callback) {
        postThumb(itemType, itemId, status, callback);
    }

    public static void praise(int status, long videoId, int source, String videoType, ResultCallback<?> callback) {
        // Sent as a thumb on a video, with videoId narrowed to int.
        postThumb("video", (int) videoId, status, callback);
    }

    // ---------------------------------------------------------------- 用户

    public static void updateUserInfo(String[] keys, Object[] values, ResultCallback<?> callback) {
        // keys and values are paired by index into an ordered map, so ApiCallback records type 2.
        request("/user/index/updateprofile", pairs(keys, values), callback);
    }

    public static void updateUserSetting(String[] keys, Integer[] values, ResultCallback<?> callback) {
        request("/user/index/updatesetting", pairs(keys, values), callback);
    }

    /**
     * values must be at least as long as keys; extra values are ignored. A repeated key keeps its
     * first position and its last value, so keys a, b, a with values 1, 2, 3 send a=3 and b=2.
     */
    private static LinkedHashMap<String, Object> pairs(String[] keys, Object[] values) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }

    /**
     * 黑名单: action 为 add/delete
     */
    public static void updateBlacklist(String action, int uid, ResultCallback<?> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("action", action);
        // The blocked user's uid, which addToken keeps over the logged-in one.
        params.put("uid", uid);
        request("/user/black/do", params, callback);
    }

    /**
     * 意见反馈(type 0)或举报(type 1, itemId 为举报对象)
     */
    public static void submitReport(String content, int type, int itemId, ResultCallback<?> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("content", content);
        params.put("type", type);
        // item_id goes out even for feedback.
        params.put("item_id", itemId);
        request("/user/feedback/add", params, callback);
    }

    // ---------------------------------------------------------------- 登录状态, 设备

    public static boolean isLogin() {
        // Read from the stored login flag; false when it was never set.
        return SharedUtils.getBoolean("UserIsLogin", false);
    }

    /**
     * Alias of isLogin.
     */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 未登录时打开登录页并返回 false
     */
    public static boolean checkLogin() {
        if (isLogin()) return true;
        // The application context is not an activity, so the login screen has to start in a new
        // task.
        Intent intent = new Intent().setClassName(App.app(), LOGIN_PAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app().startActivity(intent);
        return false;
    }

    /**
     * Same as checkLogin().
     */
    public static boolean checkLogin(FragmentManager fragmentManager) {
        return checkLogin();
    }

    /**
     * 防止连续点击: 距上次放行不足 500 毫秒时返回 false
     */
    public static boolean canRequest() {
        long now = System.currentTimeMillis();
        // Trace: allowed at 1000 ms, then 1300 gives 300, under 500, so false without moving the
        // mark; 1600 gives 600 and true.
        if (now - lastClickTime < CLICK_INTERVAL) return false;
        lastClickTime = now;
        return true;
    }

    /**
     * Alias of canRequest.
     */
    public static boolean canClick() {
        return canRequest();
    }

    public static boolean isNetworkAvailable() {
        return NetUtils.isConnected();
    }

    /**
     * 设备信息(JSON)
     */
    public static String getFacility() {
        // Serializes the device info from ApkUtils to a JSON string.
        return JSON.toJSONString(ApkUtils.getPhoneAllInfo());
    }

    /**
     * 渠道: 清单 meta-data UMENG_CHANNEL, 没有时为空
     */
    public static String getChannel() {
        // Read from the application meta-data; absent gives an empty string.
        Object channel = ApkUtils.getMetaData(App.app(), "UMENG_CHANNEL");
        return channel == null ? "" : channel.toString();
    }

    public static String getSignUpSource() {
        return "";
    }

    // ---------------------------------------------------------------- 页面

    /**
     * 打开用户主页
     */
    public static void openUserPage(IView view, int uid) {
        // Passes the user page's class name and uid to the view's advance.
        view.advance(USER_PAGE, uid);
    }

    /**
     * openUserHome, openUserProfile and navigate all open the same page.
     */
    public static void openUserHome(IView view, int uid) {
        openUserPage(view, uid);
    }

    public static void openUserProfile(IView view, int uid) {
        openUserPage(view, uid);
    }

    public static void navigate(IView view, int uid) {
        openUserPage(view, uid);
    }

    // ---------------------------------------------------------------- 格式化

    /**
     * 金额保留两位小数, 不是数字时为 0.00
     */
    public static String formatMoney(Object value) {
        try {
            // String.valueOf turns null into text that fails parsing, so null gives 0.00; 3.145
            // rounds half-up to 3.15, 1e3 gives 1000.00, and toPlainString keeps the result out of
            // exponent form.
            return new BigDecimal(String.valueOf(value).trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * formatPrice, formatNumber and formatAmount are aliases with the same two-decimal result.
     */
    public static String formatPrice(Object value) {
        return formatMoney(value);
    }

    public static String formatNumber(Object value) {
        return formatMoney(value);
    }

    public static String formatAmount(Object value) {
        return formatMoney(value);
    }

    /**
     * 数量取整数, 不是数字时为 0
     */
    public static String formatCount(Object value) {
        try {
            // ROUND_DOWN cuts toward zero: 9.99 gives 9 and -2.7 gives -2.
            return new BigDecimal(String.valueOf(value).trim()).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
