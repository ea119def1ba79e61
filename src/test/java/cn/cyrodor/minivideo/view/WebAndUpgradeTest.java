/*
 * Covers three screens against the replacement backend. The web screen is built from a title and
 * either a URL or raw HTML, and its JavaScript bridge, registered as android, is called directly.
 * The update tests set the server's version record and press the About screen's update row. They
 * then run the started update service by hand and read the resulting dialog, stored flags,
 * notification and started activities. The connection screen is run until its log reports success.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import backend.Server;
import cn.cyrodor.minivideo.MyUpdateService;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.dialog.AppUpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app web page and its JavaScript bridge, the update check from the About screen, and
 * the connection test screen, against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndUpgradeTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Restores the server's version record to version 1 with no notes and no forced flag,
        // which the same-version case relies on.
        Server.setVersion(1, "1.0.0", "", 0);
        TestBackend.stop();
    }

    /**
     * p0 is the title and p1 the content, either a URL or an HTML fragment.
     */
    static WebActivity web(String title, String content) {
        return Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("p0", title).putExtra("p1", content)).setup().get();
    }

    @Test
    public void webPageLoadsWithItsTitleAndItsBridgeAnswers() {
        WebActivity page = web("小视频隐私权政策", "https://app-api.example/privacy/");
        assertEquals("小视频隐私权政策", page.titleView.getText().toString());
        ShadowWebView view = shadowOf(page.webView);
        assertEquals("https://app-api.example/privacy/", view.getLastLoadedUrl());
        // The bridge is fetched under the name android, as the page's JavaScript would see it.
        WebActivity.JsBridge bridge = (WebActivity.JsBridge) view.getJavascriptInterface("android");
        assertFalse(bridge.isLogin());
        // While signed out, openLogin finishes the web page.
        bridge.openLogin();
        assertTrue(page.isFinishing());

        // Signs in with the backend's seeded account and waits until the UserIsLogin flag is set,
        // so the bridge calls below see a signed-in user.
        TestBackend.loginSeed();
        WebActivity html = web("", "<h1>活动</h1>");
        // HTML content is loaded as data rather than as a URL, and the markup arrives unchanged.
        assertEquals("<h1>活动</h1>", shadowOf(html.webView).getLastLoadDataWithBaseURL().data);
        // with no title of its own the page's title is shown
        html.webView.getWebChromeClient().onReceivedTitle(html.webView, "活动");
        assertEquals("活动", html.titleView.getText().toString());
        bridge = (WebActivity.JsBridge) shadowOf(html.webView).getJavascriptInterface("android");
        assertTrue(bridge.isLogin());
        // The user id the bridge returns is the stored UserOpenId, and it must not be empty after
        // sign-in.
        assertEquals(SharedUtils.getString("UserOpenId", ""), bridge.getUserId());
        assertFalse(bridge.getUserId().isEmpty());
        assertTrue(bridge.isBindMobile());
        // While signed in, openLogin leaves the page open.
        bridge.openLogin();
        assertFalse(html.isFinishing());
        bridge.share(1, "活动", "一起来", "", "https://app.example/a");
        // The share dialog appears asynchronously, so the test polls for its Shared fragment.
        TestBackend.waitFor(() -> html.getSupportFragmentManager().findFragmentByTag("Shared") != null);
        assertNotNull(html.getSupportFragmentManager().findFragmentByTag("Shared"));
        bridge.isShare(true, "活动", 1, "https://app.example/a", "一起来", "", "");
        TestBackend.waitFor(() -> html.shareIcon != null);
        // The count minus the icon's index is 1 only when the share icon is the last child of the
        // right-hand layout.
        assertEquals(1, html.rightLayout.getChildCount() - html.rightLayout.indexOfChild(html.shareIcon));
        bridge.onBack();
        assertTrue(html.isFinishing());
    }

    /** The About screen's "check for update" starts the update service, which the test runs. */
    static MyUpdateService checkFromAbout(UserAboutActivity about) {
        // Tapping the update row starts MyUpdateService. The started intent is taken from the
        // shadow, and the service is created and given one start command with start id 1; the
        // tests later check that it stopped itself.
        TestBackend.click(about.findViewById(R.id.ll_about_update));
        Intent start = shadowOf(about).getNextStartedService();
        ServiceController<MyUpdateService> service = Robolectric.buildService(MyUpdateService.class, start).create().startCommand(0, 1);
        return service.get();
    }

    static AppUpgradeDialog dialog(UserAboutActivity about) {
        // The dialog lives in the platform fragment manager, not the support one. Pending
        // transactions are run so its views exist before the caller reads them.
        TestBackend.waitFor(() -> about.getFragmentManager().findFragmentByTag("VersionUpdate") != null);
        about.getFragmentManager().executePendingTransactions();
        return (AppUpgradeDialog) about.getFragmentManager().findFragmentByTag("VersionUpdate");
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        Server.setVersion(2, "2.0.0", "修复了一些问题", 0);
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        // With install permission denied, the install path must also open the unknown-sources
        // setting.
        shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(false);
        MyUpdateService service = checkFromAbout(about);
        AppUpgradeDialog upgrade = dialog(about);
        assertEquals("发现新版本，赶快升级吧", upgrade.dialogTitle.getText().toString());
        assertEquals("修复了一些问题", upgrade.dialogContentText.getText().toString());
        assertEquals("稍后再说", upgrade.dialogButtonLeft.getText().toString());
        // A newer version stores isHaveVersion as true and saves the server's versionName.
        assertTrue(SharedUtils.getBoolean("isHaveVersion", false));
        assertEquals("2.0.0", SharedUtils.getString("versionName", ""));

        TextView hint = upgrade.dialogUpgradeHint;
        // The right button starts the download. By the time the service stops itself, the hint
        // shows 100% and the dialog has been removed.
        TestBackend.click(upgrade.dialogButtonRight);
        NotificationManager notifications = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("正在下载...(100%)", hint.getText().toString());
        assertFalse(upgrade.isAdded());
        // The download-complete notification is posted under id 3.
        assertEquals("下载完成", shadowOf(shadowOf(notifications).getNotification(3)).getContentText());
        // installing from this app is not allowed yet: its setting opens too, beside the package
        Intent install = null, setting = null;
        // Drains every activity started on the application, keeping the view intent and the
        // settings intent, so their order does not matter.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
            if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(i.getAction())) setting = i;
        }
        assertNotNull(setting);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared as a content URI through the app's file provider authority, with a
        // path ending in minivideo.apk.
        assertEquals("cn.cyrodor.minivideo.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/minivideo.apk"));
        assertFalse(about.isFinishing());
    }

    @Test
    public void versionComparisonAndForcedOrOptionalUpdate() {
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        // the same version: no dialog, nothing to update
        MyUpdateService same = checkFromAbout(about);
        // With the server at version 1, the service stops without a dialog and clears
        // isHaveVersion. The default of true in the read makes a missing key fail.
        TestBackend.waitFor(() -> shadowOf(same).isStoppedBySelf());
        assertNull(about.getFragmentManager().findFragmentByTag("VersionUpdate"));
        assertFalse(SharedUtils.getBoolean("isHaveVersion", true));

        // an optional update declined: the app stays
        Server.setVersion(2, "2.0.0", "", 0);
        MyUpdateService optional = checkFromAbout(about);
        AppUpgradeDialog later = dialog(about);
        // Declining an optional update stops the service and leaves the About screen open.
        TestBackend.click(later.dialogButtonLeft);
        assertTrue(shadowOf(optional).isStoppedBySelf());
        assertFalse(about.isFinishing());

        // a forced update declined: the app exits
        Server.setVersion(3, "3.0.0", "", 1);
        // A last setVersion argument of 1 makes the dialog's left button the exit button, which
        // finishes the About screen.
        MyUpdateService forced = checkFromAbout(about);
        AppUpgradeDialog exit = dialog(about);
        assertEquals("退出APP", exit.dialogButtonLeft.getText().toString());
        TestBackend.click(exit.dialogButtonLeft);
        assertTrue(shadowOf(forced).isStoppedBySelf());
        assertTrue(about.isFinishing());
    }

    @Test
    public void connectionTestLoopSetsGetsAndVerifiesAgainstTheServer() {
        // Tapping add_log starts the screen's loop against the server. The running flag stays true
        // until clearLog is tapped.
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("DIY", screen.titleView.getText().toString());
        TestBackend.click(screen.findViewById(R.id.add_log));
        assertTrue(screen.running);
        // waitFor gives up after about ten seconds without failing. A log with no success line
        // then fails the assertions below, which print the log.
        TestBackend.waitFor(() -> screen.textView.getText().toString().contains("验证通过"));
        String log = screen.textView.getText().toString();
        assertTrue(log, log.startsWith("正常！正常！"));
        assertTrue(log, log.contains("设置成功！"));
        TestBackend.click(screen.clearLog);
        assertFalse(screen.running);
    }
}
