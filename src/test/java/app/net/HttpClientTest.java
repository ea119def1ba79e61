/*
 * Robolectric tests that run HttpClient against a local Server started before each test, with the
 * server.base property pointing at its port and cleared afterwards. Request callbacks run through
 * the main Looper, so every wait pumps that looper in a poll loop until a Recorder sees finish or
 * some other condition holds. Recorder turns the callback calls into an ordered list of names,
 * which the tests compare with exact start, progress, success or error, and finish sequences.
 * login() goes through the app's own login callback, so the session lands in SharedUtils, where
 * the later requests and the refresh test read it.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.home.model.FilePreview;
import app.home.model.TokenInfo;
import app.video.ui.BlankPresenter;
import backend.Server;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import cn.cyrodor.minivideo.view.LoginActivity;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.bean.AbsT;
import org.lorsanex.footstone.http.OkGo;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Started again for each test; some tests stop it early to force failures.
     */
    private Server server;

    /** Records the calls a request makes on its callback, in order. */
    static class Recorder<T> extends ResultCallback<T> {
        /**
         * Progress is added once at most, so the expected sequence does not depend on how many
         * chunks were reported.
         */
        final List<String> events = new ArrayList<>();
        T result;
        String error;

        Recorder() {
            super(null);
        }

        @Override
        public void onRequestStart() {
            events.add("start");
        }

        @Override
        public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            if (!events.contains("progress")) events.add("progress");
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            events.add("success");
        }

        @Override
        public void onError(String errorMessage) {
            error = errorMessage;
            events.add("error");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    public static class LoginListener {
        final List<String> messages = new ArrayList<>();

        /**
         * Collects every string posted under the login path tag, delivered on the main thread; the
         * expiry test counts these.
         */
        @Subscribe(tags = {@Tag("/user/sso/login")}, thread = ThreadMode.MAIN_THREAD)
        public void onLogin(String message) {
            messages.add(message);
        }
    }

    @Before
    public void startServer() {
        server = Server.start(0);
        // Points requests at the port just opened; stopServer clears it again so no test inherits
        // it.
        System.setProperty("server.base", "http://127.0.0.1:" + server.port());
        HttpClient.setup(10, 100);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.base");
    }

    private static void await(Recorder<?> recorder) throws InterruptedException {
        // Up to 1000 rounds 10 ms apart, about 10 s, each running the tasks posted to the main
        // looper, until finish is recorded.
        for (int i = 0; i < 1000 && !recorder.events.contains("finish"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted after finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LinkedHashMap<String, Object> params(Object... pairs) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate key and value, must come in an even number, and have String keys.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Signs in the seed account through the login screens' callback, which keeps the session. */
    private static void login() throws InterruptedException {
        // Uses BlankPresenter's login callback instead of a Recorder, so the loop below waits on
        // the stored UserIsLogin flag, not on finish.
        HttpClient.request("/user/sso/login", params("mobile", "13800000000", "password", "123456",
                "facility", HttpClient.getFacility()), new BlankPresenter().getLoginCallback(1));
        // Gives up quietly after about 10 s; the assertions that follow then fail on the missing
        // session.
        for (int i = 0; i < 1000 && !SharedUtils.getBoolean("UserIsLogin", false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loginStoresTheTokensThatLaterRequestsCarry() throws Exception {
        login();
        assertTrue(SharedUtils.getBoolean("UserIsLogin", false));
        // Expected to equal the 1 that login passes to getLoginCallback.
        assertEquals(1, SharedUtils.getInt("UserLoginWay", 0));
        assertTrue(SharedUtils.getLong("UserTokenExpiresTime", 0) > System.currentTimeMillis());
        assertFalse(SharedUtils.getString("UserRefreshToken", "").isEmpty());

        // The empty braces make an anonymous subclass, which keeps JSONObject as the type argument
        // of its generic superclass.
        Recorder<JSONObject> me = new Recorder<JSONObject>() {
        };
        HttpClient.request("/user/index/userinfo", new LinkedHashMap<String, Object>(), me);
        await(me);
        assertEquals("13800000000", me.result.getString("mobile"));
        // The uid answered must match the open id that the login stored.
        assertEquals(SharedUtils.getString("UserOpenId", ""), me.result.getString("uid"));
    }

    @Test
    public void listRequestPagesInOrderOfCallbacks() throws Exception {
        List<Integer> seen = new ArrayList<>();
        int[] sizes = new int[3];
        for (int page = 1; page <= 3; page++) {
            Recorder<List<JSONObject>> recorder = new Recorder<List<JSONObject>>() {
            };
            // Asks for pages 1 to 3 with a size argument of 4; the expected sizes 4, 2 and 0 mean
            // the server holds six matching videos.
            HttpClient.getVideoList(0, "newest", 0, "", "DOWN", page, 4, recorder);
            await(recorder);
            assertEquals(Arrays.asList("start", "success", "finish"), recorder.events);
            // A null result counts as zero rows.
            sizes[page - 1] = recorder.result == null ? 0 : recorder.result.size();
            if (recorder.result != null) for (JSONObject video : recorder.result) seen.add(video.getInteger("item_id"));
        }
        // Six videos at four per page give 4, then 2, then an empty third page that still ends in
        // success, not in error.
        assertArrayEquals(new int[]{4, 2, 0}, sizes);
        // Six distinct ids show that the pages do not overlap.
        assertEquals(6, seen.stream().distinct().count());
    }

    @Test
    public void errorAnswerReachesOnErrorWithTheServersMessage() throws Exception {
        Recorder<Object> recorder = new Recorder<Object>() {
        };
        // The wrong password must end in onError carrying the server's own text, after start and
        // before finish.
        HttpClient.request("/user/sso/login", params("mobile", "13800000000", "password", "wrong-password"), recorder);
        await(recorder);
        assertEquals(Arrays.asList("start", "error", "finish"), recorder.events);
        assertEquals("账号或密码错误", recorder.error);
    }

    @Test
    public void unreachableServerEndsInOnErrorThenOnFinish() throws Exception {
        // Stopping the server first makes the connection fail; the request must still run start,
        // error and finish, and report the client's own failure text.
        server.stop();
        Recorder<Object> recorder = new Recorder<Object>() {
        };
        HttpClient.request("/user/index/userinfo", new LinkedHashMap<String, Object>(), recorder);
        await(recorder);
        assertEquals(Arrays.asList("start", "error", "finish"), recorder.events);
        assertEquals("请求失败", recorder.error);
    }

    @Test
    public void fixedAddressInTheCodeReachesTheLocalServer() throws Exception {
        Recorder<Object> set = new Recorder<Object>() {
        };
        // The test expects this fixed absolute URL to reach the local server: the POST stores 1234
        // and the GET below reads it back.
        HttpClient.request("http://203.0.113.10:9501/set/", params("data", "1234"), set);
        await(set);
        Recorder<Object> get = new Recorder<Object>() {
        };
        HttpClient.get("http://203.0.113.10:9501/get/", new LinkedHashMap<String, Object>(), get);
        await(get);
        assertEquals(Arrays.asList("start", "success", "finish"), get.events);
        assertEquals("1234", get.message);
    }

    @Test
    public void uploadComesBackAsUrlThatDownloadsTheSameFile() throws Exception {
        login();
        File file = File.createTempFile("upload", ".png");
        // 200 KiB of one repeated byte, compared byte for byte after the round trip; the expected
        // events include a progress report.
        byte[] bytes = new byte[200 * 1024];
        Arrays.fill(bytes, (byte) 7);
        Files.write(file.toPath(), bytes);
        Recorder<List<FilePreview>> recorder = new Recorder<List<FilePreview>>() {
        };
        HttpClient.uploadFiles(new ArrayList<>(Arrays.asList(file)), recorder);
        await(recorder);
        assertEquals(Arrays.asList("start", "progress", "success", "finish"), recorder.events);
        FilePreview preview = recorder.result.get(0);
        // The preview URL must point at the local server, so the download below can fetch it.
        assertTrue(preview.preview_url.startsWith("http://127.0.0.1:" + server.port() + "/"));

        // the app's download path (the upgrade service's) fetches it back
        Recorder<File> download = new Recorder<File>() {
        };
        // The Recorder is assigned to the callback field before execute, so every event of the
        // download reaches it.
        FileDownloadCallback downloadCallback = new FileDownloadCallback();
        downloadCallback.callback = download;
        OkGo.<File>get(preview.preview_url).execute(downloadCallback);
        await(download);
        assertEquals(Arrays.asList("start", "progress", "success", "finish"), download.events);
        // Getting the same bytes back shows that the whole body was written to the returned file.
        assertArrayEquals(bytes, Files.readAllBytes(download.result.toPath()));
    }

    @Test
    public void expiredTokenTriesTheRefreshAndItsRefusalForcesLogin() throws Exception {
        login();
        LoginListener listener = new LoginListener();
        // Registered before the request so the forced-login post is caught, and unregistered
        // before the assertions so a failing one does not leave it registered.
        RxBus.get().register(listener);
        // Expected to make the tokens held in SharedUtils invalid on the server, so the next
        // request is answered as expired.
        Server.expireTokens();

        Recorder<Object> recorder = new Recorder<Object>() {
        };
        HttpClient.request("/user/index/userinfo", new LinkedHashMap<String, Object>(), recorder);
        // Waits on the error instead of finish, because the forced-login path is expected to end
        // with an empty error text.
        for (int i = 0; i < 1000 && recorder.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RxBus.get().unregister(listener);
        assertEquals("", recorder.error);
        // Exactly one post shows the refresh was tried once and did not loop.
        assertEquals(1, listener.messages.size());
        // only the refresh answers with this message: the expired request itself says "登录已过期"
        assertEquals("登录已失效，请重新登录", listener.messages.get(0));
        // the application answers the forced re-login by opening the login screen
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The token refresh's success path: a refresh answer stores the new tokens and ReplayRequestCallback replays the
     * expired request to its own callback. The app's AES body carries the placeholder key, which the
     * server refuses (above), so here the refresh is sent with the plain fields the server reads.
     */
    @Test
    public void refreshedTokensAreStoredAndTheExpiredRequestReplayed() throws Exception {
        login();
        // Kept so the test can show that the refresh replaced the access token.
        String expired = SharedUtils.getString("UserAccessToken", "");
        Server.expireTokens();
        Recorder<JSONObject> me = new Recorder<JSONObject>() {
        };
        ApiCallback request = new ApiCallback();
        // Stores what the replay will send: the path, an empty JSON body and the Recorder that
        // receives the replayed answer.
        request.setup(2, "/user/index/userinfo", "{}", me);
        // The refresh is sent directly through OkGo to the refreshtoken path; awaiting the
        // Recorder, not this callback, means the test waits through both the refresh and the
        // replay.
        OkGo.<AbsT<TokenInfo>>post(HttpClient.url("/user/sso/refreshtoken")).params("uid", SharedUtils.getString("UserOpenId", ""))
                .params("refresh_token", SharedUtils.getString("UserRefreshToken", "")).execute(new ReplayRequestCallback(request, 1));
        await(me);
        assertEquals(Arrays.asList("start", "success", "finish"), me.events);
        assertEquals("13800000000", me.result.getString("mobile"));
        // A different access token shows the refreshed tokens were stored.
        assertFalse(expired.equals(SharedUtils.getString("UserAccessToken", "")));
    }
}
