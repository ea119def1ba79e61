/*
 * Exercises UserIndexActivity, opened with a user id, against the test backend. It covers
 * following and unfollowing from another account, opening that user's videos, a follow kept while
 * signed out, the owner's own page, a blacklisted user's page, and a certified merchant's call and
 * address actions. One helper opens the screen and waits for the presenter's userInfo. Another
 * sends a request through HttpClient and waits for its success callback. Each test sets the server
 * state first and then opens the screen, and the account signed in at that moment decides which
 * form of the page is checked.
 */
package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.net.HttpClient;
import app.net.ResultCallback;
import app.video.ui.UserPagePresenter;
import backend.Server;
import cn.cyrodor.minivideo.view.UserIndexActivity;

import org.junit.Test;
import org.lorsanex.footstone.presenter.PermissionsPresenter;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The other user's page: profile, follow and unfollow, fans, the user's videos, a merchant's call and address. */
public class UserPageTest extends SocialTestBase {

    /** Opened as HttpClient.openUserPage opens it: the uid as p0. */
    static UserIndexActivity open(int uid) {
        UserIndexActivity screen = Robolectric.buildActivity(UserIndexActivity.class, new Intent().putExtra("p0", uid)).setup().get();
        // The presenter's userInfo is set once the profile request answers. Waiting for it here
        // lets each test assert on the page's views as soon as open returns.
        until(() -> screen.mPresenter.userInfo != null);
        return screen;
    }

    @Test
    public void userPageFollowsAndUnfollowsAndOpensTheVideos() {
        signIn("13900000001");
        int uid = seedVideo().uid;
        UserIndexActivity screen = open(uid);
        UserPagePresenter presenter = screen.mPresenter;
        // Waits until the presenter's video list holds the five items expected for the seeded
        // account.
        until(() -> presenter.commentAdapter.getDataCount() == 5);
        assertEquals("小视频官方", screen.tvUserName.getText().toString());
        assertEquals("个人信息", screen.titleView.getText().toString());
        assertEquals("TA的视频", screen.tvVideoTitle.getText().toString());
        assertEquals("+ 关注", screen.ivUserFollow.getText().toString());
        assertEquals("0", screen.tvUserFans.getText().toString());

        screen.ivUserFollow.performClick();
        // Following raises the shown fan count from 0 to 1, changes the button text and sets
        // is_follow to 1 in the presenter's copy.
        until(() -> "1".equals(screen.tvUserFans.getText().toString()));
        assertEquals("已关注", screen.ivUserFollow.getText().toString());
        assertEquals(1, presenter.userInfo.is_follow);
        // Pending work is run and the screen's last click time is cleared so the second tap is not
        // dropped as a double tap.
        idle();
        screen.oldClickTime = 0;
        screen.ivUserFollow.performClick();
        until(() -> "0".equals(screen.tvUserFans.getText().toString()));
        assertEquals("+ 关注", screen.ivUserFollow.getText().toString());

        // Row 1 opens VideoActivity with "user" as the source, the user's id, 1 in p3 and a title
        // built from the quoted nickname.
        row(screen.getRecyclerView(), 1).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.cyrodor.minivideo.view.VideoActivity", video.getComponent().getClassName());
        assertEquals("user", video.getStringExtra("p0"));
        assertEquals(uid, video.getIntExtra("p1", 0));
        assertEquals(1, video.getIntExtra("p3", -1));
        assertEquals("\"小视频官方\"的视频", video.getStringExtra("p4"));
    }

    @Test
    public void ownPageHasNoFollowAndABlockedUserShowsOnlyTheName() {
        int uid = seedVideo().uid;
        // signed out: the follow is kept for after the sign-in
        UserIndexActivity page = open(uid);
        // With no one signed in, the tap is stored under the follow path as "<uid>_1" instead of
        // being sent; for example, uid 5 gives "5_1".
        page.ivUserFollow.performClick();
        assertEquals(uid + "_1", SharedUtils.getString("/user/follow/do", ""));

        signIn("13800000000");
        // This number owns the seeded video, so the page is the user's own: the follow button is
        // gone and the own-videos title is shown.
        UserIndexActivity own = open(uid);
        assertEquals(View.GONE, own.ivUserFollow.getVisibility());
        assertEquals("我的视频", own.tvVideoTitle.getText().toString());

        signIn("13900000001");
        final boolean[] blocked = {false};
        // The blacklist add goes straight through HttpClient. The one-element array lets the
        // anonymous callback report back to the waiting test.
        HttpClient.updateBlacklist("add", uid, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                blocked[0] = true;
            }
        });
        until(() -> blocked[0]);
        // A blocked user's page keeps the name but hides the follow button, the data row and the
        // video section, and it loads no videos.
        UserIndexActivity black = open(uid);
        assertEquals("小视频官方", black.tvUserName.getText().toString());
        assertEquals(View.GONE, black.ivUserFollow.getVisibility());
        assertEquals(View.GONE, black.llUserData.getVisibility());
        assertEquals(View.GONE, black.llUserVideo.getVisibility());
        assertEquals(0, black.mPresenter.commentAdapter.getDataCount());
    }

    /**
     * Sends the pairs, given as alternating keys and values and turned into parameters by params,
     * to the path. Only onSuccess sets the flag, so an error answer never ends the wait by itself.
     */
    static void post(String path, Object... pairs) {
        final boolean[] done = {false};
        HttpClient.request(path, params(pairs), new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        });
        until(() -> done[0]);
    }

    @Test
    public void certifiedMerchantPageCallsAfterConfirmingAndCopiesTheAddress() {
        signIn("13900000002");
        // The merchant writes its own certification and phone while signed in. The server then
        // marks that certification reviewed with status 3, which this test expects the page to
        // show as certified.
        post("/user/certification/updatecertification", "company", "海边小馆", "license_number", "L-1",
                "company_intro", "海鲜小馆", "company_addr", "海滨路1号");
        post("/user/index/updateprofile", "mobile_no", "0571-1234567");
        // The merchant's id is read from the stored open id before the next sign-in replaces it.
        int merchant = Integer.parseInt(SharedUtils.getString("UserOpenId", "0"));
        Server.reviewCertification(merchant, 3);

        signIn("13900000001");
        UserIndexActivity screen = open(merchant);
        assertEquals("商家信息", screen.titleView.getText().toString());
        assertEquals(View.VISIBLE, screen.tvUserVip.getVisibility());
        assertEquals("海边小馆", screen.tvUserCompany.getText().toString());
        assertEquals("海鲜小馆", screen.tvUserCompanyIntro.getText().toString());
        assertEquals(View.VISIBLE, screen.tvUserPhone.getVisibility());

        // The phone tap asks for confirmation, and "Call" then requests CALL_PHONE. The grant is
        // fed back by hand with PermissionsPresenter's request code, after which a dial intent
        // with the profile's number is expected.
        screen.tvUserPhone.performClick();
        confirm(fm(screen), "Call");
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        screen.onRequestPermissionsResult(PermissionsPresenter.REQUEST_PERMISSIONS, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-1234567", dial.getDataString());

        // Pending work is run and oldClickTime is cleared again, so the address tap is not
        // swallowed by the guard left by the phone tap.
        idle();
        screen.oldClickTime = 0;
        // The address tap copies the text to the clipboard and shows a toast confirming the copy.
        screen.tvUserCompanyAddress.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("海滨路1号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("地址已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
