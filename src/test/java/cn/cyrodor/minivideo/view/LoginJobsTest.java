/*
 * Drives LoginActivity and RegisterActivity through Robolectric: it types into their fields,
 * clicks their controls and waits on their error maps, toasts and finishing state, then checks
 * what the session left in SharedUtils and DbManager. TestBackend is started before each test and
 * stopped after it. assertSessionSaved is the shared check run once a login screen has finished.
 * Server.lastSmsCode supplies the SMS code a screen asked for, so a code login or registration
 * must tap the code button and wait before it fills the code field.
 */
package cn.cyrodor.minivideo.view;

import static cn.cyrodor.minivideo.view.TestBackend.click;
import static cn.cyrodor.minivideo.view.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.home.model.CompanyCertification;
import app.home.model.UserInfo;
import backend.Server;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.wxapi.WXEntryActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Phone and third-party login and registering, through the login and register screens, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Every login path must pass this check: the login flag set, both tokens non-empty, an expiry
     * in epoch milliseconds still ahead of now, and a UserInfo row in DbManager found under the
     * stored UserOpenId.
     */
    static void assertSessionSaved() {
        assertTrue(SharedUtils.getBoolean("UserIsLogin", false));
        assertFalse(SharedUtils.getString("UserAccessToken", "").isEmpty());
        assertFalse(SharedUtils.getString("UserRefreshToken", "").isEmpty());
        assertTrue(SharedUtils.getLong("UserTokenExpiresTime", 0) > System.currentTimeMillis());
        UserInfo user = DbManager.getInstance().queryById(SharedUtils.getString("UserOpenId"), UserInfo.class);
        assertNotNull(user);
    }

    /**
     * The qualifiers give 360 by 640 dp at xxhdpi, three pixels per dp. That makes 360 * 3 = 1080
     * by 640 * 3 = 1920 px, the window the visibility check below is measured against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void phoneLoginChecksTheFieldsAndSavesTheSession() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.clickSleepTime = 0;
        // on a 1080x1920 phone, in password mode (after a switch to the code way and back), the
        // confirm button, 注册 and the switch to the code way lie wholly within the window
        click(screen.findViewById(R.id.rl_verification_code_login));
        click(screen.findViewById(R.id.rl_password_login));
        TestBackend.assertWhollyShown(screen.btnCommon, screen.findViewById(R.id.tv_register), screen.findViewById(R.id.rl_verification_code_login));
        // Validation messages sit in errorMessages under integer keys that the asserts read
        // directly: 1 empty number, 2 malformed number, 4 unregistered number, 6 bad password. Key
        // 3 is waited out before key 4 or the password is checked.
        assertEquals("请输入您的手机号码", screen.errorMessages.get(1));
        screen.etUsername.setText("1380000");
        assertEquals("请填写正确的手机号码", screen.errorMessages.get(2));
        screen.etUsername.setText("13911110000");
        waitFor(() -> !screen.errorMessages.containsKey(3));
        assertEquals("该手机号还未注册,请先注册", screen.errorMessages.get(4));

        // 13800000000 clears the lookup without a key 4 message, so it is used as the registered
        // account. 654321 fits the password rule, yet the server answers with the wrong-password
        // toast and UserIsLogin stays false.
        screen.etUsername.setText("13800000000");
        waitFor(() -> !screen.errorMessages.containsKey(3));
        screen.etPassword.setText("12345");
        assertEquals("登录密码为6-16位的数字和字母组合", screen.errorMessages.get(6));
        screen.etPassword.setText("654321");
        assertTrue(screen.errorMessages.isEmpty());
        click(screen.btnCommon);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedUtils.getBoolean("UserIsLogin", false));

        // the SMS code way, with the code the server sent
        click(screen.findViewById(R.id.rl_verification_code_login));
        assertFalse(screen.isPasswordMode);
        screen.etUsername.setText("13800000000");
        waitFor(() -> !screen.errorMessages.containsKey(3));
        // The code field can only be filled after this tap and the wait on Server.lastSmsCode,
        // because before that the server holds no code for the number.
        click(screen.tvVerificationCode);
        waitFor(() -> Server.lastSmsCode("13800000000") != null);
        screen.etVerificationCode.setText(Server.lastSmsCode("13800000000"));
        click(screen.btnCommon);
        waitFor(screen::isFinishing);
        assertSessionSaved();
        // A code login is expected to store login way 5, the account number and a verified-mobile
        // flag.
        assertEquals(5, SharedUtils.getInt("UserLoginWay", 0));
        assertEquals("13800000000", SharedUtils.getString("UserAccount"));
        assertTrue(SharedUtils.getBoolean("UserMobileVerify", false));
    }

    @Test
    public void thirdPartyLoginsSaveTheSessionAndAskForAMobile() {
        // Each third-party login gets a fresh LoginActivity. The finished QQ and Weibo screens are
        // taken through pause, stop and destroy before the next screen is built.
        ActivityController<LoginActivity> qqController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity qq = qqController.get();
        click(qq.findViewById(R.id.iv_qq));
        waitFor(qq::isFinishing);
        qqController.pause().stop().destroy();
        assertSessionSaved();
        assertEquals(2, SharedUtils.getInt("UserLoginWay", 0));
        // After the QQ login, the next activity the finished screen started must be
        // BindMobileActivity.
        Intent next = shadowOf(qq).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());

        // The flag is cleared between logins so that assertSessionSaved can only pass if the next
        // login sets it again. The expected way codes are 2 for QQ, 4 for Weibo and 3 for WeChat.
        SharedUtils.put("UserIsLogin", false);
        ActivityController<LoginActivity> weiboController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity weibo = weiboController.get();
        click(weibo.findViewById(R.id.iv_weibo));
        waitFor(weibo::isFinishing);
        weiboController.pause().stop().destroy();
        assertSessionSaved();
        assertEquals(4, SharedUtils.getInt("UserLoginWay", 0));

        // WeChat answers through WXEntryActivity, which hands the code on over RxBus
        SharedUtils.put("UserIsLogin", false);
        LoginActivity wechat = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(wechat.findViewById(R.id.iv_weixin));
        // In the WeChat SDK an errCode of 0 marks a successful answer, and the code field carries
        // the value passed on to the login screen.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = 0;
        answer.code = "wechat-code";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        waitFor(wechat::isFinishing);
        assertSessionSaved();
        assertEquals(3, SharedUtils.getInt("UserLoginWay", 0));
    }

    @Test
    public void registeringAnEnterpriseLogsItIn() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.clickSleepTime = 0;
        screen.etUsername.setText("13800000000");
        // RegisterActivity keeps its own keys in errorHints: 4 already registered, 9 bad password,
        // 11 missing enterprise name. As on the login screen, key 3 is waited out before the later
        // keys are read.
        waitFor(() -> !screen.errorHints.containsKey(3));
        assertEquals("该手机号已注册,请直接登录", screen.errorHints.get(4));
        // Switching to enterprise registration adds the enterprise name check, so key 11 appears
        // while that field is still empty.
        click(screen.findViewById(R.id.rl_register_enterprise));
        assertEquals("请输入企业名称", screen.errorHints.get(11));
        waitFor(() -> !screen.errorHints.containsKey(3));

        screen.etUsername.setText("13955556666");
        waitFor(() -> !screen.errorHints.containsKey(3));
        assertFalse(screen.errorHints.containsKey(4));
        // An all-digit password of eight characters is refused here, while abc12345, which mixes
        // letters and digits, is accepted.
        screen.etPassword.setText("12345678");
        assertEquals("登录密码为6-16位的数字和字母组合", screen.errorHints.get(9));
        screen.etPassword.setText("abc12345");
        click(screen.tvVerificationCode);
        waitFor(() -> Server.lastSmsCode("13955556666") != null);
        screen.etVerificationCode.setText(Server.lastSmsCode("13955556666"));
        screen.etEnterpriseName.setText("杭州小视频科技有限公司");
        screen.etEnterpriseCode.setText("91330100MA2XXXXX0Y");
        // Every field now holds a valid value, including the SMS code, so no hint is left before
        // the confirm click.
        assertTrue(screen.errorHints.isEmpty());
        click(screen.btnCommon);
        waitFor(screen::isFinishing);

        assertSessionSaved();
        // The certification is read back from JSON cached under its request path. A fresh password
        // login with the new number and password then shows the account also exists on the server
        // side.
        CompanyCertification cert = JSON.parseObject(SharedUtils.getString("/user/certification/certificationinfo"), CompanyCertification.class);
        assertEquals("杭州小视频科技有限公司", cert.company);
        SharedUtils.put("UserIsLogin", false);
        TestBackend.login("/user/sso/login", "mobile", "13955556666", "password", "abc12345");
        assertTrue(SharedUtils.getBoolean("UserIsLogin", false));
    }
}
