package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import app.net.HttpClient;
import app.video.ui.ForgetPwdPresenter;
import backend.Server;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;

/** The account tests' replacement backend on a free port, and waits on the main looper. */
final class TestBackend {
    static Server server;

    static void start() {
        // screens of earlier tests are never destroyed: they leave the bus with their test
        for (Object screen : new ArrayList<>(RxBus.get().subscriptions.keySet())) RxBus.get().unregister(screen);
        if (DbManager.instance != null) DbManager.instance.db.close();
        DbManager.instance = null;
        server = Server.start(0);
        System.setProperty("server.base", "http://127.0.0.1:" + server.port());
        HttpClient.setup(10, 100);
    }

    static void stop() {
        // Butter Knife's click debouncing re-enables clicks on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("server.base");
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 10 ms pass, on the wall clock and the main looper's. */
    static void settle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each control is shown and lies wholly within the window. */
    static void assertWhollyShown(View... controls) {
        for (View control : controls) {
            Rect seen = new Rect();
            assertTrue(control.isShown() && control.getGlobalVisibleRect(seen) && seen.height() == control.getHeight());
        }
    }

    /** Signs in through the app's own session save (BaseLoginPresenter.getLoginCallback). */
    static void login(String path, Object... pairs) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) params.put((String) pairs[i], pairs[i + 1]);
        params.put("facility", HttpClient.getFacility());
        HttpClient.request(path, params, new ForgetPwdPresenter().getLoginCallback(1));
        waitFor(() -> SharedUtils.getBoolean("UserIsLogin", false));
    }

    static void loginSeed() {
        login("/user/sso/login", "mobile", "13800000000", "password", "123456");
    }
}
