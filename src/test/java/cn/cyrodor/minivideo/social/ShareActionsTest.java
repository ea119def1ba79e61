/*
 * Exercises the share sheet as a dialog fragment over a host activity: openSheet builds it for a
 * seed video with an action flag that picks the report or the delete row, then tests tap rows by
 * position. On a video's sheet, rows 0 to 4 are platforms, 5 is report or delete, 6 is save and 7
 * is block. A web page's JsBridge opens a five-row sheet with no video rows. Each test signs in
 * first, and results are read back from the server, the toast, the started intent or an RxBus
 * event.
 */
package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.home.model.UserSummary;
import app.home.model.VideoInfo;
import app.video.ui.BlacklistPage;
import app.video.ui.DialogActionCallback;
import app.video.ui.FeedbackCausePresenter;
import cn.cyrodor.minivideo.view.ReportReasonActivity;
import cn.cyrodor.minivideo.view.UserBlackListActivity;
import cn.cyrodor.minivideo.view.WebActivity;
import cn.cyrodor.minivideo.view.dialog.ShareDialog;
import cn.cyrodor.minivideo.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/** The share sheet: a page to a platform, and a video's items; report, block and the blacklist. */
public class ShareActionsTest extends SocialTestBase {

    /** Opens the share sheet for a video as the feed does; action 1 adds "举报", 2 "删除". */
    static ShareDialog openSheet(FragmentActivity host, VideoInfo video, int action) {
        // The same call is used for both actions; only the third argument, action, changes which
        // row 5 is.
        ShareDialog sheet = ShareDialog.newInstance("video", video.item_id, action, "title", "summary", "", "");
        // The callback holds the video, so the sheet's actions apply to that video and its owner.
        sheet.setOnItemListener(new DialogActionCallback(video));
        sheet.show(fm(host), "share");
        // Runs the show transaction, so the sheet's list exists when the sheet is returned.
        idle();
        return sheet;
    }

    @Test
    public void blockFromTheShareSheetThenUnblockInTheBlacklist() {
        signIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoInfo video = seedVideo();
        ShareDialog sheet = openSheet(host, video, 1);
        // five platforms, the report item, save, block
        assertEquals(8, sheet.recyclerView.getAdapter().getItemCount());
        row(sheet.recyclerView, 7).performClick();
        // The block confirmation is a child fragment of the sheet, tagged "blacklist".
        confirm(sheet.getChildFragmentManager(), "blacklist");

        UserBlackListActivity screen = Robolectric.buildActivity(UserBlackListActivity.class).setup().get();
        BlacklistPage page = screen.mPresenter;
        until(() -> page.blacklistAdapter.getDataCount() == 1);
        // The blocked user is the owner of the video.
        assertEquals(video.uid, ((UserSummary) page.blacklistAdapter.getItem(0)).uid);
        assertEquals("小视频官方", ((TextView) row(page.recyclerView, 0).findViewById(R.id.tv_show_name)).getText().toString());

        row(page.recyclerView, 0).findViewById(R.id.tv_unblock).performClick();
        // Unblocking asks again, this time in the blacklist screen's own fragment manager.
        confirm(fm(screen), "blacklist");
        until(() -> page.blacklistAdapter.getDataCount() == 0);
        // until does not fail when it runs out of rounds, so this assertion is what catches a row
        // that was never removed.
        assertEquals(0, page.blacklistAdapter.getDataCount());
    }

    @Test
    public void reportFromTheShareSheetSendsTheChosenReasonWithTheText() {
        signIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoInfo video = seedVideo();
        // With action 1, row 5 is report.
        row(openSheet(host, video, 1).recyclerView, 5).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportReasonActivity.class.getName(), started.getComponent().getClassName());
        // The report screen receives the video's item_id as p0.
        assertEquals(video.item_id, started.getIntExtra("p0", 0));

        ReportReasonActivity screen = Robolectric.buildActivity(ReportReasonActivity.class, started).setup().get();
        FeedbackCausePresenter reasons = screen.mPresenter;
        // the prompt row, then the server's six reasons
        until(() -> reasons.feedbackCauseAdapter.getDataCount() == 7);
        // the last reason ("其他") sends the text alone: an empty one is refused
        row(reasons.recyclerView, 6).performClick();
        screen.publishBtn.performClick();
        until(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        // The refused report leaves the screen open.
        assertFalse(screen.isFinishing());

        // A reason other than the last is sent together with the typed text.
        row(reasons.recyclerView, 4).performClick();
        screen.reportReasonEt.setText("广告太多");
        screen.publishBtn.performClick();
        until(screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An RxBus subscriber that records the id posted with the "/video/home/del" tag, standing in
     * for the lists that listen for deletions.
     */
    public static class DeleteListener {
        String deleted;

        /**
         * Delivered on the main thread, so the looper pumping in until brings the event to this
         * method.
         */
        @Subscribe(tags = {@Tag("/video/home/del")}, thread = ThreadMode.MAIN_THREAD)
        public void onDelete(String id) {
            deleted = id;
        }
    }

    @Test
    public void deleteFromTheShareSheetRemovesOnesOwnVideoAndTellsTheLists() {
        signIn("13800000000"); // the seed account owns the starter videos
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoInfo video = seedVideo();
        DeleteListener lists = new DeleteListener();
        // Registered before the tap, so the event is not missed.
        RxBus.get().register(lists);
        // With action 2, row 5 deletes instead of reporting.
        row(openSheet(host, video, 2).recyclerView, 5).performClick();
        until(() -> lists.deleted != null);
        // Unregistered before the assertions, so a failing one cannot leave it on the bus.
        RxBus.get().unregister(lists);
        assertEquals(String.valueOf(video.item_id), lists.deleted);
        // The newest seed video is now a different one, so the server deleted it.
        assertNotEquals(video.item_id, seedVideo().item_id);
    }

    @Test
    public void aWebPageSharesTheServersLinkThroughTheQzoneSdk() {
        signIn("13900000001");
        // p0 is the page title and p1 its HTML.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("p0", "活动").putExtra("p1", "<p>活动</p>")).setup().get();
        ((WebActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("android")).share(0, "活动", "快来", "", "");
        idle();
        ShareDialog sheet = (ShareDialog) fm(page).findFragmentByTag("Shared");
        // no video: five platforms only
        assertEquals(5, sheet.recyclerView.getAdapter().getItemCount());
        // Row 4 is the last of the five platforms.
        row(sheet.recyclerView, 4).performClick();
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The server supplies the link to share: the page passed an empty one, yet the link ends
        // in "minivideo.apk".
        assertTrue(sheet.targetUrl, sheet.targetUrl.endsWith("minivideo.apk"));
    }

    /** The share icon shares the page's own title; an image host that never answers only delays the Weibo share. */
    // the timeout interrupts a share that waits for the image without end
    @Test(timeout = 20000)
    public void aWebPagesShareIconSharesItsTitleToWeiboPastASilentImageHost() throws Exception {
        signIn("13900000001");
        // Port 0 takes a free port; the socket is never accepted from, so the image request gets
        // no answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("p0", "活动").putExtra("p1", "<p>活动</p>")).setup().get();
            ((WebActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("android")).isShare(true, "活动页", 0,
                    "https://app.example/a", "快来", "http://localhost:" + silent.getLocalPort() + "/a.png", "");
            // The icon is set up asynchronously after isShare.
            until(() -> page.shareIcon != null);
            page.shareIcon.performClick();
            idle();
            ShareDialog sheet = (ShareDialog) fm(page).findFragmentByTag("Shared");
            // The sheet carries the title and summary given to isShare.
            assertEquals("活动页", sheet.title);
            assertEquals("快来", sheet.summary);
            long start = System.currentTimeMillis();
            // Row 3 is the Weibo platform.
            row(sheet.recyclerView, 3).performClick();
            // The sheet is removed once the share has gone ahead.
            until(() -> fm(page).findFragmentByTag("Shared") == null);
            // Five seconds bounds how long the missing image may hold up the share.
            assertTrue(System.currentTimeMillis() - start < 5000);
            assertTrue(sheet.targetUrl, sheet.targetUrl.endsWith("minivideo.apk"));
        }
    }
}
