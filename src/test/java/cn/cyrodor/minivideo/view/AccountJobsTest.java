/*
 * Runs four account flows through their screens, with TestBackend started before each test and
 * stopped after it. The flows are a password reset with an SMS code, binding a mobile to an
 * account that has none, logout with the server ending the session, and the messages for WeChat
 * pay results. The tests type into the screens' fields and read their hint maps, which are keyed
 * by integers and hold the current validation messages. waitFor polls until the asynchronous
 * checks and requests have settled. SMS codes are read back from Server.lastSmsCode and typed in.
 */
package cn.cyrodor.minivideo.view;

import static cn.cyrodor.minivideo.view.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.home.model.UserInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import backend.Server;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password reset, binding a mobile, logout and the WeChat pay result, through their screens, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // A zero clickSleepTime lets the test's clicks through the screen's click throttle.
        screen.clickSleepTime = 0;
        // an unknown number may not reset a password
        screen.etUsername.setText("13911112222");
        // Typing a number starts a server check. Once key 3 has left the hints, key 4 holds the
        // not-registered message and the code button is not clickable.
        waitFor(() -> !screen.hints.containsKey(3));
        assertEquals("该手机号还未注册,请先注册", screen.hints.get(4));
        assertFalse(screen.tvVerificationCode.isClickable());

        screen.etUsername.setText("13800000000");
        waitFor(() -> !screen.hints.containsKey(3));
        assertTrue(screen.tvVerificationCode.isClickable());
        screen.tvVerificationCode.performClick();
        // The code request is asynchronous, and lastSmsCode stays null until the server has issued
        // a code for that number.
        waitFor(() -> Server.lastSmsCode("13800000000") != null);
        screen.etVerificationCode.setText(Server.lastSmsCode("13800000000"));
        screen.etPassword.setText("abc12345");
        // A confirmation that differs puts the mismatch message under key 11. Matching it removes
        // every hint.
        screen.etPasswordConfirm.setText("abc1234");
        assertEquals("两次输入登录密码不一致", screen.hints.get(11));
        screen.etPasswordConfirm.setText("abc12345");
        assertTrue(screen.hints.isEmpty());
        screen.btnConfirm.performClick();
        // A successful reset finishes the screen and shows the success toast.
        waitFor(screen::isFinishing);
        assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());

        // After the reset the old password no longer logs in, and the seeded login fails as well.
        // Only the new password sets UserIsLogin.
        TestBackend.login("/user/sso/login", "mobile", "13800000000", "password", "123456");
        assertFalse(SharedUtils.getBoolean("UserIsLogin", false));
        TestBackend.loginSeed();
        assertFalse(SharedUtils.getBoolean("UserIsLogin", false));
        TestBackend.login("/user/sso/login", "mobile", "13800000000", "password", "abc12345");
        assertTrue(SharedUtils.getBoolean("UserIsLogin", false));
    }

    @Test
    public void unboundAccountBindsAFreeNumberAndTheSuccessScreenShowsIt() {
        // A login through the /user/qq/login path gives an account whose mobile is not verified,
        // so UserMobileVerify reads false.
        TestBackend.login("/user/qq/login", "openid", "qq-open-id", "nickname", "qq user");
        assertFalse(SharedUtils.getBoolean("UserMobileVerify", true));
        BindMobileActivity screen = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        screen.clickSleepTime = 0;
        screen.etUsername.setText("13800000000");
        waitFor(() -> !screen.hintMessages.containsKey(3));
        // A number already bound to another account is refused, with the message under key 4.
        assertEquals("该手机号已绑定", screen.hintMessages.get(4));

        screen.etUsername.setText("13922223333");
        waitFor(() -> !screen.hintMessages.containsKey(3));
        screen.tvVerificationCode.performClick();
        waitFor(() -> Server.lastSmsCode("13922223333") != null);
        screen.etVerificationCode.setText(Server.lastSmsCode("13922223333"));
        assertTrue(screen.hintMessages.isEmpty());
        screen.btnCommon.performClick();
        waitFor(screen::isFinishing);

        // The binding is checked in three places: the mobile in the local UserInfo row, its
        // mobile_verify flag, and the stored UserMobileVerify flag.
        UserInfo user = DbManager.getInstance().queryById(SharedUtils.getString("UserOpenId"), UserInfo.class);
        assertEquals("13922223333", user.mobile);
        assertEquals(1, user.mobile_verify);
        assertTrue(SharedUtils.getBoolean("UserMobileVerify", false));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindMobileSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen is built from the intent that was actually started, so it shows the
        // number passed to it.
        BindMobileSuccessActivity success = Robolectric.buildActivity(BindMobileSuccessActivity.class, next).setup().get();
        assertEquals("13922223333", success.tvMobile.getText().toString());
        // "确定" ends the flow: no bind screen again
        success.clickSleepTime = 0;
        // Earlier started activities are cleared, so the null check below means the complete
        // button itself started nothing.
        shadowOf(success).clearNextStartedActivities();
        success.findViewById(R.id.btnComplete).performClick();
        assertTrue(success.isFinishing());
        assertNull(shadowOf(success).getNextStartedActivity());
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheStoredTokens() {
        TestBackend.loginSeed();
        // The token is kept so it can be put back after logout to see whether the server still
        // accepts it.
        String token = SharedUtils.getString("UserAccessToken");
        assertFalse(token.isEmpty());
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        screen.clickSleepTime = 0;
        screen.btnLogout.performClick();
        // The logout button shows a confirmation dialog tagged "logout", and its right button
        // carries out the logout.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("logout") != null);
        cn.cyrodor.minivideo.view.dialog.AlertDialog confirm = (cn.cyrodor.minivideo.view.dialog.AlertDialog)
                screen.getSupportFragmentManager().findFragmentByTag("logout");
        assertNotNull(confirm);
        confirm.btnRight.performClick();
        waitFor(screen::isFinishing);

        assertFalse(SharedUtils.getBoolean("UserIsLogin", true));
        assertEquals("", SharedUtils.getString("UserAccessToken"));
        assertEquals("", SharedUtils.getString("UserRefreshToken"));
        assertEquals("", SharedUtils.getString("UserOpenId"));
        // the server ended the session: the old token no longer opens the user's data
        SharedUtils.put("UserAccessToken", token);
        String[] answer = {null};
        // answer stays null until one of the two callbacks runs, so the wait ends on either
        // outcome.
        HttpClient.request("/user/index/userinfo", new LinkedHashMap<String, Object>(), new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                answer[0] = "served";
            }

            @Override
            public void onError(String message) {
                answer[0] = "refused";
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("refused", answer[0]);
    }

    @Test
    public void wechatPayResultShowsItsMessage() {
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        // The error codes -2 and 0 are handed straight to onResp, which shows a different toast
        // for each.
        cancelled.errCode = -2;
        screen.onResp(cancelled);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        PayResp paid = new PayResp();
        paid.errCode = 0;
        screen.onResp(paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
