/*
 * Builds MainActivity with Robolectric, turns it to the Me tab and drives UserCenterFragment and
 * the screens its entries start. It compares texts, visibilities and intent extras with what the
 * server side was given. meTab keeps the built controller in main. tap, open and started take each
 * started screen from Robolectric's queue of started intents, so every tap's intent is checked
 * before the next one is taken. row lays a RecyclerView out at a fixed size so its holders exist,
 * and send waits with waitFor for a request's success callback.
 */
package cn.cyrodor.minivideo.view;

import static cn.cyrodor.minivideo.view.TestBackend.click;
import static cn.cyrodor.minivideo.view.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.model.VideoAlbum;
import app.home.model.VideoInfo;
import app.home.video.UserCenterFragment;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.video.ui.ThumbListPresenter;
import app.video.ui.TopicListPresenter;
import app.video.ui.UserAdvertPresenter;
import app.video.ui.UserVideoListPresenter;
import backend.Server;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;
import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Me tab of the main screen and the lists it opens, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Controller of the screen built by the latest meTab call. tap reads started intents from this
     * screen, so any entry tapped must belong to the tab built last; a second meTab call replaces
     * it.
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The main screen of a returning user who has agreed to the privacy terms, turned to its Me tab. */
    UserCenterFragment meTab() {
        SharedUtils.put("LaseUseVersion", ApkUtils.getVersionCode());
        SharedUtils.put("AgreetToPrivacyAgreement", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // The Me button is clicked only once mainContent has an adapter. The search that follows
        // takes the first UserCenterFragment in the fragment manager and zeroes its
        // clickSleepTime.
        waitFor(() -> main.get().mainContent.getAdapter() != null);
        click(main.get().findViewById(R.id.main_user));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                ((UserCenterFragment) f).clickSleepTime = 0;
                return (UserCenterFragment) f;
            }
        }
        // Reached when the click left no UserCenterFragment among the fragments.
        throw new AssertionError("no Me tab");
    }

    /** Taps an entry of the Me tab and checks the screen it starts. */
    Intent tap(View entry, Class<?> expected) {
        // started consumes the oldest unread started intent. If a tap starts nothing,
        // getNextStartedActivity returns null and the getComponent call throws instead of the
        // assert failing.
        click(entry);
        return started(main.get(), expected);
    }

    /** Taps an entry of the Me tab and opens the screen it starts. */
    <A extends Activity> A open(View entry, Class<A> expected) {
        // The intent from the tap is passed into the build, so the opened screen sees the same
        // extras the entry put in.
        return Robolectric.buildActivity(expected, tap(entry, expected)).setup().get();
    }

    static Intent started(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static View row(RecyclerView list, int position) {
        // Measuring at exactly 1080 px wide and at most 8000 px high, then laying out, binds the
        // rows that fit. A position with no bound holder makes the itemView access throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<Integer> ids(List<?> videos) {
        List<Integer> ids = new ArrayList<>();
        // Every element is cast to VideoInfo and the list order is kept, so asserts comparing
        // these lists also compare the order of the rows.
        for (Object video : videos) ids.add(((VideoInfo) video).item_id);
        return ids;
    }

    static void send(String path, Object... pairs) {
        // A one-element array lets the anonymous callback set the flag that the waiting lambda
        // reads.
        boolean[] done = {false};
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // pairs alternates key and value: send(path, "a", 1, "b", 2) puts a=1 then b=2. An odd
        // count throws on the missing value, and a key that is not a String throws
        // ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) params.put((String) pairs[i], pairs[i + 1]);
        HttpClient.request(path, params, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // Only onSuccess sets the flag, so a request that does not succeed fails this assert with
        // the path as its message.
        assertTrue(path, done[0]);
    }

    static AlertDialog deleteDialog(UserVideoActivity screen) {
        waitFor(() -> true);
        // The confirm dialog is looked up by the tag del. If none was shown this returns null, and
        // the caller's first field access on it throws.
        return (AlertDialog) screen.getSupportFragmentManager().findFragmentByTag("del");
    }

    /** Name, counters, certification and shop status come from the server; the certification and shop entries follow them. */
    @Test
    public void meTabShowsTheAccountFromTheServer() {
        TestBackend.loginSeed();
        // The certification is submitted before the tab is built, so the tab's first load already
        // reports it as under review.
        send("/user/certification/updatecertification", "company", "杭州小视频科技有限公司", "license_number", "91330100MA2XXXXX0Y");
        UserCenterFragment me = meTab();
        // All three labels must reach their values before the asserts run. The counters are joined
        // into one string so a single assert covers them: 5 works, 2 topics, 0 fans, 0 likes and 1
        // advert for the seeded account.
        waitFor(() -> "管理商家".equals(me.goodShopStatusText.getText().toString()) && "广告".equals(me.advertLabelText.getText().toString())
                && "企业认证(审核中)".equals(me.authenStatusText.getText().toString()));
        assertEquals("小视频官方", me.nameText.getText().toString());
        assertTrue(me.avatarUrl, me.avatarUrl.startsWith(System.getProperty("server.base")));
        assertEquals("5 作品 2 话题 0 粉丝 0 获赞 1 广告", me.videoCountText.getText() + " " + me.videoLabelText.getText() + " "
                + me.topicCountText.getText() + " " + me.topicLabelText.getText() + " " + me.fansCountText.getText() + " "
                + me.fansLabelText.getText() + " " + me.likedCountText.getText() + " " + me.likedLabelText.getText() + " "
                + me.advertCountText.getText() + " " + me.advertLabelText.getText());
        assertEquals(View.VISIBLE, me.advertLayout.getVisibility());
        assertEquals("企业认证(审核中)", me.authenStatusText.getText().toString());
        // While the review is pending, the certification entry passes 1 as the extra p0 to
        // UserAuthenActivity.
        assertEquals(1, tap(me.authenLayout, UserAuthenActivity.class).getIntExtra("p0", 0));
        tap(me.goodShopLayout, GoodShopFenyongActivity.class);

        // a nickname edited from the tab's profile screen shows there and on the tab
        UserDataActivity profile = open(me.avatarEditIcon, UserDataActivity.class);
        click(profile.findViewById(R.id.rl_nickname));
        UserNameActivity edit = Robolectric.buildActivity(UserNameActivity.class, started(profile, UserNameActivity.class)).setup().get();
        edit.etName.setText("新名字");
        // The first child of rightLayout is the save action on both editors used here. The saved
        // name must then show on the profile screen and on the still-open tab.
        click(edit.rightLayout.getChildAt(0));
        waitFor(edit::isFinishing);
        assertEquals("新名字 新名字", profile.tvNickname.getText() + " " + me.nameText.getText());

        // the company intro saved from its editor stays after the tab reloads the certification
        Intent intro = new Intent().putExtra("p0", me.getString(R.string.company_intro)).putExtra("p1", "");
        UserEditActivity editor = Robolectric.buildActivity(UserEditActivity.class, intro).setup().get();
        editor.etInput.setText("海鲜小馆");
        click(editor.rightLayout.getChildAt(0));
        waitFor(editor::isFinishing);
        // Clearing the cached certification first means the wait below passes only after the
        // reload writes it again. The reloaded JSON must still carry the saved intro.
        SharedUtils.put("/user/certification/certificationinfo", "");
        me.onViewStateChange(true);
        waitFor(() -> !SharedUtils.getString("/user/certification/certificationinfo", "").isEmpty());
        assertTrue(SharedUtils.getString("/user/certification/certificationinfo", "").contains("\"company_intro\":\"海鲜小馆\""));
    }

    /** The shop entry follows the review (ShopStatusCallback): pending, rejected, none; the advert tile needs push_advertise. */
    @Test
    public void shopEntryFollowsTheReviewAndAdvertsNeedTheRight() {
        TestBackend.loginSeed();
        // The seeded account's id is the integer stored as UserOpenId, which Server.reviewShop
        // takes.
        int seed = Integer.parseInt(SharedUtils.getString("UserOpenId"));
        UserCenterFragment me = meTab();
        waitFor(() -> "管理商家".equals(me.goodShopStatusText.getText().toString()));
        String[] labels = {"审核中", "审核失败"};
        Class<?>[] screens = {ProcessingActivity.class, UserGoodShopActivity.class};
        for (int i = 0; i < 2; i++) {
            // As i runs 0 and 1, the review state goes 0 then 2. State 0 expects 审核中 and
            // ProcessingActivity, state 2 expects 审核失败 and UserGoodShopActivity. Pausing and
            // resuming the main screen makes the tab read the status again.
            Server.reviewShop(seed, i * 2);
            main.pause().resume();
            // labels[i] is copied into a local because the lambda can only capture a variable that
            // is effectively final, and i changes.
            String label = labels[i];
            waitFor(() -> label.equals(me.goodShopStatusText.getText().toString()));
            assertEquals(label, me.goodShopStatusText.getText().toString());
            tap(me.goodShopLayout, screens[i]);
        }

        // After the flag is cleared, a QQ account without a shop gets 申请入驻, no advert tile and the
        // shop application screen. Its taps go through the newly built main screen.
        SharedUtils.put("UserIsLogin", false);
        TestBackend.login("/user/qq/login", "openid", "qq-no-shop", "nickname", "新用户");
        UserCenterFragment other = meTab();
        waitFor(() -> "申请入驻".equals(other.goodShopStatusText.getText().toString()));
        assertEquals("新用户", other.nameText.getText().toString());
        assertEquals(View.GONE, other.advertLayout.getVisibility());
        assertEquals("申请入驻", other.goodShopStatusText.getText().toString());
        tap(other.goodShopLayout, UserGoodShopActivity.class);
    }

    /** Logged out, the Me tab asks to log in and every entry but About opens the login screen; a login fills the open tab. */
    @Test
    public void loggedOutEntriesOpenLoginAndALoginFillsTheTab() {
        UserCenterFragment me = meTab();
        assertEquals("请登录", me.nameText.getText().toString());
        assertEquals(View.GONE, me.advertLayout.getVisibility());
        assertEquals("申请入驻", me.goodShopStatusText.getText().toString());
        // Every entry except About must start LoginActivity while logged out. Each tap consumes
        // its own intent, so an entry that starts nothing or another screen fails at its own tap.
        for (View entry : new View[]{me.nameText, me.videoLayout, me.topicLayout, me.fansLayout, me.likedLayout, me.userInfoText,
                me.followText, me.authenLayout, me.goodShopLayout, me.settingText, me.feedbackText}) {
            tap(entry, LoginActivity.class);
        }
        tap(me.aboutLayout, UserAboutActivity.class);

        // Logging in while the tab stays open must fill it: the name updates, the avatar edit icon
        // shows and the works entry starts UserVideoActivity instead of the login screen.
        TestBackend.loginSeed();
        waitFor(() -> "小视频官方".equals(me.nameText.getText().toString()));
        assertEquals("小视频官方", me.nameText.getText().toString());
        assertEquals(View.VISIBLE, me.avatarEditIcon.getVisibility());
        tap(me.videoLayout, UserVideoActivity.class);
    }

    /** My videos from the Me tab; a tap opens the player at the row, delete asks first and only the confirm deletes. */
    @Test
    public void myVideosOpenAndAreDeletedOnlyOnConfirm() {
        TestBackend.loginSeed();
        UserCenterFragment me = meTab();
        UserVideoActivity screen = open(me.videoLayout, UserVideoActivity.class);
        screen.clickSleepTime = 0;
        UserVideoListPresenter list = screen.mPresenter;
        // Five rows load for the seeded account. The row at position 1 then opens the player with
        // p0 user, p3 1 and p4 我的视频.
        waitFor(() -> list.adapter.getDataCount() == 5);
        list.clickIntervalMillis = 0;
        row(screen.recyclerView, 1).performClick();
        Intent play = started(screen, VideoActivity.class);
        assertEquals("user 1 我的视频", play.getStringExtra("p0") + " " + play.getIntExtra("p3", -1) + " " + play.getStringExtra("p4"));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        // the player shows the list as it stands, at the tapped row
        assertEquals(ids(list.adapter.getDatas()), ids(player.mPresenter.adapter.items));
        assertEquals(1, player.mPresenter.videoListView.getPagerLayoutManager().pendingPosition);

        // The id is taken before the delete so that the fresh screen below can show the server
        // dropped it, not just the adapter.
        int deleted = ((VideoInfo) list.adapter.getItem(1)).item_id;
        row(screen.recyclerView, 1).findViewById(R.id.layout_delete).performClick();
        AlertDialog confirm = deleteDialog(screen);
        assertEquals("确认删除这个视频吗？", confirm.tvMessage.getText().toString());
        // btnLeft closes the dialog without deleting, so the count stays 5. btnRight confirms, and
        // the list drops to 4.
        click(confirm.btnLeft);
        assertEquals(5, list.adapter.getDataCount());
        row(screen.recyclerView, 1).findViewById(R.id.layout_delete).performClick();
        click(deleteDialog(screen).btnRight);
        waitFor(() -> list.adapter.getDataCount() == 4);

        // A new UserVideoActivity built without the tab's intent loads again and must show 4 rows,
        // none with the deleted id.
        UserVideoActivity again = Robolectric.buildActivity(UserVideoActivity.class).setup().get();
        waitFor(() -> again.mPresenter.adapter.getDataCount() > 0);
        assertEquals(4, again.mPresenter.adapter.getDataCount());
        assertFalse(ids(again.mPresenter.adapter.getDatas()).contains(deleted));
    }

    /** My adverts from the Me tab (shown for an account that may advertise); a tap opens the advert in the player, whose delete empties the list. */
    @Test
    public void myAdvertsOpenInThePlayer() {
        TestBackend.loginSeed();
        UserCenterFragment me = meTab();
        UserAdvertActivity screen = open(me.advertLayout, UserAdvertActivity.class);
        UserAdvertPresenter list = screen.mPresenter;
        // The seeded account has one advert. Its row opens the player with p0 advertise, p3 0 and
        // p4 我的广告, and the player's items must match the list.
        waitFor(() -> list.view.getDataCount() == 1);
        assertEquals("猫咪的一天", ((TextView) row(screen.recyclerView, 0).findViewById(R.id.video_title)).getText().toString());
        row(screen.recyclerView, 0).performClick();
        Intent play = started(screen, VideoActivity.class);
        assertEquals("advertise 0 我的广告", play.getStringExtra("p0") + " " + play.getIntExtra("p3", -1) + " " + play.getStringExtra("p4"));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        assertEquals(ids(list.view.getDatas()), ids(player.mPresenter.adapter.items));

        // deleted from the player's share sheet, the advert leaves the list
        RecyclerView pages = player.mPresenter.videoListView.recyclerView;
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        // The share sheet is opened from the player's first page. Clicking row 5 of the sheet must
        // leave the adverts screen with no rows and its empty layout showing.
        click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_share));
        ShareDialog sheet = (ShareDialog) player.getSupportFragmentManager().findFragmentByTag("Share");
        row(sheet.recyclerView, 5).performClick();
        waitFor(() -> list.view.getDataCount() == 0);
        assertEquals(0, list.view.getDataCount());
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
    }

    /** My topics from the Me tab, each with its count; a tap opens the topic. */
    @Test
    public void myTopicsOpenTheTopic() {
        TestBackend.loginSeed();
        UserCenterFragment me = meTab();
        UserTopicActivity screen = open(me.topicLayout, UserTopicActivity.class);
        // The topics screen opened from the tab belongs to the logged-in account. Each of its two
        // topics shows its name and 2人参与, and a tap passes the topic's item_id as p0.
        assertEquals(SharedUtils.getString("UserOpenId"), String.valueOf(screen.getUserId()));
        TopicListPresenter list = screen.mPresenter;
        waitFor(() -> list.topicAdapter.getDataCount() == 2);
        View first = row(screen.recyclerView, 0);
        VideoAlbum topic = (VideoAlbum) list.topicAdapter.getItem(0);
        assertEquals(topic.name + " 2人参与", ((TextView) first.findViewById(R.id.text)).getText() + " "
                + ((TextView) first.findViewById(R.id.count)).getText());
        first.performClick();
        assertEquals(topic.item_id, started(screen, TopicActivity.class).getIntExtra("p0", 0));
    }

    /** A like from another account shows in likes received; the row opens the video, the name the liker's page. */
    @Test
    public void likesReceivedOpenTheVideoAndTheLiker() {
        TestBackend.loginSeed();
        int seed = Integer.parseInt(SharedUtils.getString("UserOpenId"));
        Object[] videos = {null};
        // The first video of the seeded account is fetched so its item_id can be liked. An empty
        // result would throw inside onSuccess and leave videos[0] null.
        HttpClient.getVideoList(0, "user", seed, "", "DOWN", 1, new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> result) {
                videos[0] = result.get(0);
            }
        });
        waitFor(() -> videos[0] != null);
        int liked = ((VideoInfo) videos[0]).item_id;
        // The fan logs in over QQ and likes that video with status 1, then the seeded account logs
        // back in. Each switch clears UserIsLogin first.
        SharedUtils.put("UserIsLogin", false);
        TestBackend.login("/user/qq/login", "openid", "qq-fan", "nickname", "点赞的人");
        int fan = Integer.parseInt(SharedUtils.getString("UserOpenId"));
        send("/user/thumb/do", "item_type", "video", "item_id", liked, "status", 1);
        SharedUtils.put("UserIsLogin", false);
        TestBackend.loginSeed();

        UserCenterFragment me = meTab();
        // The like count of 1 shows once the tab loads. The single row names the liker; clicking
        // the row plays that video (p0 video, p1 its id), and clicking the name opens the liker's
        // page with the fan's id in p0.
        waitFor(() -> "1".equals(me.likedCountText.getText().toString()));
        UserLikedActivity screen = open(me.likedLayout, UserLikedActivity.class);
        ThumbListPresenter list = screen.mPresenter;
        waitFor(() -> list.thumbAdapter.getDataCount() == 1);
        list.clickIntervalMillis = 0;
        View first = row(screen.recyclerView, 0);
        assertEquals("点赞的人 点赞了你的作品", ((TextView) first.findViewById(R.id.username)).getText() + " "
                + ((TextView) first.findViewById(R.id.operation)).getText());
        first.performClick();
        Intent play = started(screen, VideoActivity.class);
        assertEquals("video " + liked, play.getStringExtra("p0") + " " + play.getIntExtra("p1", 0));
        first.findViewById(R.id.username).performClick();
        assertEquals(fan, started(screen, UserIndexActivity.class).getIntExtra("p0", 0));
    }
}
