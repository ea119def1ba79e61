package cn.cyrodor.minivideo.social;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.video.ui.BlankPresenter;
import backend.Server;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.RobolectricTestRunner;

/** Starts the replacement server, signs a user in, and drives lists and dialogs of the real screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class SocialTestBase {
    Server server;

    @Before
    public void startServer() {
        server = Server.start(0);
        System.setProperty("server.base", "http://127.0.0.1:" + server.port());
        HttpClient.setup(10, 100);
    }

    @After
    public void stopServer() {
        // Butter Knife's click debouncing re-enables clicks on the main looper
        idle();
        server.stop();
        System.clearProperty("server.base");
    }

    static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // the clock moves on too, for the handlers that post with a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LinkedHashMap<String, Object> params(Object... pairs) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Signs in by SMS code as the login screens do; a new mobile makes a new user. */
    static void signIn(String mobile) {
        final boolean[] sent = {false};
        HttpClient.request("/captcha/sms/send", params("mobile", mobile), new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                sent[0] = true;
            }
        });
        until(() -> sent[0]);
        SharedUtils.put("UserIsLogin", false);
        HttpClient.request("/user/sso/smslogin", params("mobile", mobile, "captcha", Server.lastSmsCode(mobile),
                "facility", HttpClient.getFacility()), new BlankPresenter().getLoginCallback(1));
        until(() -> SharedUtils.getBoolean("UserIsLogin", false));
    }

    /** The newest starter video, as the feed lists it (owned by the seed account 小视频官方). */
    static VideoInfo seedVideo() {
        return seedVideos().get(0);
    }

    static List<VideoInfo> seedVideos() {
        final List<VideoInfo> videos = new ArrayList<>();
        HttpClient.getVideoList(0, "newest", 0, "", "DOWN", 1, 10, new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> result) {
                videos.addAll(result);
            }
        });
        until(() -> !videos.isEmpty());
        return videos;
    }

    /** Lays a list out so that its rows exist as child views. */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the right-hand ("确定") button of the confirm dialog shown under the tag. */
    static void confirm(FragmentManager fm, String tag) {
        idle();
        AlertDialog dialog = (AlertDialog) fm.findFragmentByTag(tag);
        dialog.btnRight.performClick();
        idle();
    }

    static FragmentManager fm(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }
}
