/*
 * Drives the profile, settings, notice, certification, about and cache screens end to end under
 * Robolectric. Each test logs in through TestBackend, operates real activities and dialogs by
 * clicks or by calling their callbacks directly, and then checks the result in up to three places:
 * the locally stored user or cached settings, the server's own answer fetched through HttpClient,
 * and a freshly built screen. The static helpers read the stored user from DbManager by the id
 * saved under "UserOpenId". They fetch the server's copy by polling waitFor until the asynchronous
 * callback fills a one-slot array. They also build a small PNG and a picker-result Intent for the
 * avatar and licence uploads. setUp starts the backend before every test and tearDown stops it
 * after.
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
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import app.home.model.CompanyCertification;
import app.home.model.District;
import app.home.model.PushSettings;
import app.home.model.UserInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.ui.callback.AuthenImageTarget;
import backend.Server;
import cn.cyrodor.minivideo.MyUpdateService;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;
import cn.cyrodor.minivideo.view.dialog.RenzhenDemotDialog;
import cn.cyrodor.minivideo.view.dialog.WheelViewDialog;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Profile, settings, notices, certification, about and cache, through their screens, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        // Started before each test, because every test here sends requests through HttpClient and
        // the backend must be up before any screen is built.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods whether the test passed or failed, so the backend is stopped
        // in both cases.
        TestBackend.stop();
    }

    static UserInfo storedUser() {
        // The tests poll this to see when a screen's save has reached the local database.
        return DbManager.getInstance().queryById(SharedUtils.getString("UserOpenId"), UserInfo.class);
    }

    /** The user as the server holds it now. */
    static UserInfo serverUser() {
        // A one-element array lets the anonymous callback hand its result out, since an inner
        // class may only capture effectively final locals.
        UserInfo[] user = {null};
        HttpClient.request("/user/index/userinfo", new LinkedHashMap<String, Object>(), new ResultCallback<UserInfo>(null) {
            @Override
            public void onSuccess(UserInfo result) {
                user[0] = result;
            }
        });
        // The request is asynchronous, so the method returns only after waitFor has seen the
        // callback fill the slot.
        waitFor(() -> user[0] != null);
        return user[0];
    }

    static District district(String id, String name, String parentId) {
        // The area picker links districts by parentId; top-level rows use "0", as in the rows
        // saved by the first test.
        District d = new District();
        d.id = id;
        d.name = name;
        d.parentId = parentId;
        return d;
    }

    static Intent picked(File picture) {
        // Shapes the result the picture picker would return: a list of one LocalMedia under
        // PictureConfig.EXTRA_RESULT_SELECTION, which the tests pass to onActivityResult.
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Arrays.asList(new LocalMedia(picture.getPath()))));
    }

    static File picture(Activity activity) throws Exception {
        // Writes a 300x200 PNG into the activity's cache directory; the cache test relies on this
        // file lying there, so that clearing the cache removes it.
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void profileAreaFromTheDistrictTableGenderAndAvatarAreSaved() throws Exception {
        // Logs in the seeded account, so both a stored user and a server user exist before the
        // screen reads them.
        TestBackend.loginSeed();
        // Saved before the screen is built so the area dialog can read them: two provinces with
        // parent "0", so the left wheel lists only 北京市 and 广东省, and 广东省 has two cities.
        DbManager.getInstance().save(Arrays.asList(district("110000", "北京市", "0"), district("110100", "北京市", "110000"),
                district("440000", "广东省", "0"), district("440100", "广州市", "440000"), district("440300", "深圳市", "440000")));
        UserDataActivity screen = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        // Set to 0 because this screen is clicked several times in quick succession below.
        screen.clickSleepTime = 0;

        click(screen.findViewById(R.id.rl_area));
        // The dialog is a fragment tagged "Area" that is added asynchronously, so the test waits
        // for the tag before reading it.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("Area") != null);
        WheelViewDialog dialog = (WheelViewDialog) screen.getSupportFragmentManager().findFragmentByTag("Area");
        assertEquals(Arrays.asList("北京市", "广东省"), dialog.mWheelLeft.items);
        // The listener is called directly after setSelectItem so that the center wheel is refilled
        // with the cities whose parent is 440000.
        dialog.mWheelLeft.setSelectItem(1);
        dialog.mWheelLeft.listener.onWheelViewSelect(1, "广东省");
        assertEquals(Arrays.asList("广州市", "深圳市"), dialog.mWheelCenter.items);
        dialog.mWheelCenter.setSelectItem(1);
        click(dialog.getView().findViewById(R.id.tv_dialog_confirm));
        // City index 1 is 深圳市, id 440300; the label joins the province and the city with a space.
        assertEquals("广东省 深圳市", screen.tvArea.getText().toString());
        // Polled locally first and then checked on the server, so both the database save and the
        // upload are covered.
        waitFor(() -> storedUser().live_area_id == 440300);
        assertEquals(440300, serverUser().live_area_id);

        View woman = screen.findViewById(R.id.rb_sex_wuman);
        woman.setPressed(true);
        click(woman);
        // Choosing the woman option stores gender 2.
        waitFor(() -> storedUser().gender == 2);
        assertEquals(2, serverUser().gender);

        // Captured before the upload so the wait below can detect the change to a new avatar path.
        String before = storedUser().avatar_s;
        // Feeds the PNG back as if the picker had returned it, with request code 10001.
        screen.onActivityResult(10001, Activity.RESULT_OK, picked(picture(screen)));
        waitFor(() -> !before.equals(storedUser().avatar_s));
        // Compares the display avatars, so the stored user must hold what the server now reports.
        assertEquals(serverUser().getShowAvatar(), storedUser().getShowAvatar());

        // reopened, the screen shows the saved area as "province city"
        UserDataActivity again = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        assertEquals("广东省 深圳市", again.tvArea.getText().toString());
    }

    /** The picker's date and constellation modes hand back what was picked and leave the area as it is. */
    @Test
    public void dateAndConstellationPicksLeaveTheAreaAlone() {
        TestBackend.loginSeed();
        UserDataActivity screen = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        // Remembered so the test can show that neither pick changed the user's area.
        int area = screen.userInfo.live_area_id;
        ArrayList<String> picked = new ArrayList<>();
        // Each row becomes the dialog's arguments; per the assertion below, the first yields the
        // date "1990 5 3" and the second the entry at index 1 of R.array.constellations.
        for (Object[] args : new Object[][]{{2, 1990, 5, 3}, {1, 2}}) {
            WheelViewDialog dialog = new WheelViewDialog();
            dialog.setArguments(app.ui.dialog.BaseSizedDialog.createArgs(args));
            // Replaces the dialog's listener so that each confirm adds the picked name to the
            // list.
            dialog.listener = (id, name) -> picked.add(name);
            dialog.showDialog(screen.getSupportFragmentManager(), "Picker");
            // The view exists only after the fragment transaction has run.
            waitFor(() -> dialog.getView() != null);
            click(dialog.getView().findViewById(R.id.tv_dialog_confirm));
        }
        assertEquals(Arrays.asList("1990 5 3", screen.getResources().getStringArray(R.array.constellations)[1]), picked);
        assertEquals(area, screen.userInfo.live_area_id);
    }

    @Test
    public void nicknameIsSavedAndAContactPhoneMustLookLikeOne() {
        TestBackend.loginSeed();
        String uid = SharedUtils.getString("UserOpenId");
        // p0 selects what the screen edits (1 here, 2 for the phone below), p1 carries the user id
        // and p2 the value shown in the field at start.
        Intent nickname = new Intent().putExtra("p0", 1).putExtra("p1", uid).putExtra("p2", "旧名字");
        UserNameActivity screen = Robolectric.buildActivity(UserNameActivity.class, nickname).setup().get();
        assertEquals("旧名字", screen.etName.getText().toString());
        screen.etName.setText("新名字");
        // The first child of the right title layout is the save control on this screen.
        click(screen.rightLayout.getChildAt(0));
        // Waits for the screen to close after saving before the stored and server names are
        // compared.
        waitFor(screen::isFinishing);
        assertEquals("新名字", storedUser().nickname);
        assertEquals("新名字", serverUser().nickname);

        Intent phone = new Intent().putExtra("p0", 2).putExtra("p1", uid).putExtra("p2", "");
        UserNameActivity phoneScreen = Robolectric.buildActivity(UserNameActivity.class, phone).setup().get();
        // Set to 0 because the save on this screen is clicked twice in quick succession.
        phoneScreen.clickSleepTime = 0;
        phoneScreen.etName.setText("call me");
        click(phoneScreen.rightLayout.getChildAt(0));
        // Letters are refused with a toast, and the screen stays open.
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        assertFalse(phoneScreen.isFinishing());
        // A landline with an area code and a hyphen is accepted, so the check is not limited to
        // mobile numbers.
        phoneScreen.etName.setText("0571-88886666");
        click(phoneScreen.rightLayout.getChildAt(0));
        waitFor(phoneScreen::isFinishing);
        assertEquals("0571-88886666", storedUser().mobile_no);
    }

    @Test
    public void signatureIsCutToFiftyCharactersAndFeedbackIsSent() {
        TestBackend.loginSeed();
        // The title in p0 selects the mode; the tests open this screen as 签名 for the signature and
        // as 意见反馈 for feedback, with p1 as the starting text.
        Intent sign = new Intent().putExtra("p0", "签名").putExtra("p1", "");
        UserEditActivity screen = Robolectric.buildActivity(UserEditActivity.class, sign).setup().get();
        // Sixty characters are typed into a field that keeps fifty, so the excess is cut off
        // rather than the whole input being refused.
        char[] text = new char[60];
        Arrays.fill(text, '好');
        screen.etInput.setText(new String(text));
        assertEquals(50, screen.etInput.length());
        // The counter reads as used/limit.
        assertEquals("50/50", screen.tvInputNum.getText().toString());
        click(screen.rightLayout.getChildAt(0));
        waitFor(screen::isFinishing);
        // Both sides must hold exactly the first 50 characters of what was typed.
        assertEquals(new String(text, 0, 50), storedUser().brief_intro);
        assertEquals(new String(text, 0, 50), serverUser().brief_intro);

        Intent feedback = new Intent().putExtra("p0", "意见反馈");
        UserEditActivity feedbackScreen = Robolectric.buildActivity(UserEditActivity.class, feedback).setup().get();
        feedbackScreen.clickSleepTime = 0;
        // Sending with an empty field is refused with a toast.
        click(feedbackScreen.rightLayout.getChildAt(0));
        assertEquals("请输入反馈内容后再提交", ShadowToast.getTextOfLatestToast());
        // Four hundred characters against a 300-character limit, so the feedback limit differs
        // from the signature's 50.
        char[] longText = new char[400];
        Arrays.fill(longText, 'a');
        feedbackScreen.etInput.setText(new String(longText));
        assertEquals(300, feedbackScreen.etInput.length());
        click(feedbackScreen.rightLayout.getChildAt(0));
        waitFor(feedbackScreen::isFinishing);
        // The success toast is the only visible result of feedback; no user field is checked.
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
    }

    static PushSettings cachedSettings() {
        // The screens cache the settings under their request path; with nothing cached, "{}"
        // parses to an object whose fields keep their default values.
        return JSON.parseObject(SharedUtils.getString("/user/index/usersetting", "{}"), PushSettings.class);
    }

    static PushSettings serverSettings() {
        // Fetched as raw JSON and parsed the same way as the cached copy, so the two can be
        // compared field by field.
        String[] json = {null};
        HttpClient.request("/user/index/usersetting", new LinkedHashMap<String, Object>(), new ResultCallback<String>(null) {
            @Override
            public void onSuccess(String result) {
                json[0] = result;
            }
        });
        waitFor(() -> json[0] != null);
        return JSON.parseObject(json[0], PushSettings.class);
    }

    @Test
    public void settingAndNoticeTogglesRoundTripThroughTheServer() throws Exception {
        TestBackend.loginSeed();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The auto-play toggle turns on once the server's settings arrive; the cache is then
        // checked to hold them.
        waitFor(() -> settings.tbAutoPlay.isChecked());
        waitFor(() -> cachedSettings().auto_play == 1 && cachedSettings().receive_push == 1);
        // setting the toggles from the server's answer sends those values back once; let them land
        Thread.sleep(1500);
        // waitFor(() -> true) is called only for the queued work it runs, since its condition
        // holds at once.
        waitFor(() -> true);
        // Each click flips one toggle; the cache changes first, and the server's answer is checked
        // after.
        click(settings.tbAutoPlay);
        waitFor(() -> cachedSettings().auto_play == 0);
        assertEquals(0, serverSettings().auto_play);
        click(settings.tbBanComment);
        waitFor(() -> cachedSettings().is_uncomment == 1);
        assertEquals(1, serverSettings().is_uncomment);
        // receive_push still reads 1 after two other toggles were sent.
        assertEquals(1, serverSettings().receive_push);

        UserSettingActivity reopened = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // New instances show the values from the last save, not the defaults.
        assertFalse(reopened.tbAutoPlay.isChecked());
        assertTrue(reopened.tbBanComment.isChecked());
        assertTrue(reopened.tbMessagePush.isChecked());

        UserNoticeActivity notice = Robolectric.buildActivity(UserNoticeActivity.class).setup().get();
        assertTrue(notice.tbFansAdd.isChecked());
        // The same pause as above, this time for the notice screen's own echo of the values it
        // received.
        Thread.sleep(1500);
        waitFor(() -> true);
        click(notice.tbFansAdd);
        waitFor(() -> cachedSettings().new_fans == 0);
        assertEquals(0, serverSettings().new_fans);
        // comment stays 1, because only new_fans was switched.
        assertEquals(1, cachedSettings().comment);
        UserNoticeActivity noticeAgain = Robolectric.buildActivity(UserNoticeActivity.class).setup().get();
        assertFalse(noticeAgain.tbFansAdd.isChecked());
        assertTrue(noticeAgain.tbComment.isChecked());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void certificationFormIsCheckedThenSubmittedAndWaitsForReview() throws Exception {
        // Logs in through a third-party login route as a user named 公司, whose certification starts
        // as 未认证.
        TestBackend.login("/user/qq/login", "openid", "qq-company", "nickname", "公司");
        UserAuthenActivity status = Robolectric.buildActivity(UserAuthenActivity.class).setup().get();
        // The status screen caches the certification info under its request path; once that is
        // there, the state label has been set.
        waitFor(() -> SharedUtils.getString("/user/certification/certificationinfo", "").length() > 0);
        assertEquals("未认证", status.ivAuthenState.getText().toString());
        click(status.findViewById(R.id.ll_authen_explain));
        // Robolectric records started activities without launching them, so the form is built by
        // hand from the captured intent.
        Intent form = shadowOf(status).getNextStartedActivity();
        UserRenzhenActivity screen = Robolectric.buildActivity(UserRenzhenActivity.class, form).setup().get();
        screen.clickSleepTime = 0;
        assertEquals(View.VISIBLE, screen.etContactTelephone.getVisibility());
        // on a 1080x1920 phone, 获取验证码 and the submit bar lie wholly within the window
        TestBackend.assertWhollyShown(screen.tvVerificationCodeSend, screen.tvRenzhen);

        click(screen.tvRenzhen);
        // The checks run in order and stop at the first failure, so each step fixes one field and
        // the next toast names the next one: company name, licence code, licence picture, phone,
        // code.
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        screen.etEnterpriseName.setText("杭州小视频科技有限公司");
        // Eight digits are refused; the 18-character code below is accepted.
        screen.etBusinessLicenseCode.setText("12345678");
        click(screen.tvRenzhen);
        assertEquals("请填写正确的营业执照代码", ShadowToast.getTextOfLatestToast());
        screen.etBusinessLicenseCode.setText("91330100MA2XXXXX0Y");
        click(screen.tvRenzhen);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        screen.onActivityResult(10001, Activity.RESULT_OK, picked(picture(screen)));
        // The upload has finished once the form's certInfo holds a non-empty license_logo.
        waitFor(() -> screen.certInfo.license_logo != null && !screen.certInfo.license_logo.isEmpty());
        // Seven digits fail the mobile number check.
        screen.etContactTelephone.setText("1380000");
        click(screen.tvRenzhen);
        assertEquals("请填写正确有效的手机号", ShadowToast.getTextOfLatestToast());
        screen.etContactTelephone.setText("13933334444");
        // After a valid number is typed, waits until tvVerificationCode becomes clickable, and
        // only then clicks the send control.
        waitFor(() -> screen.tvVerificationCode.isClickable());
        click(screen.tvVerificationCodeSend);
        // The server keeps the code it sent for each number, and the test reads it back from there
        // instead of receiving a message.
        waitFor(() -> Server.lastSmsCode("13933334444") != null);
        // A two-digit code is refused.
        screen.etVerificationCode.setText("12");
        click(screen.tvRenzhen);
        assertEquals("请填写正确有效的验证码", ShadowToast.getTextOfLatestToast());
        screen.etVerificationCode.setText(Server.lastSmsCode("13933334444"));
        click(screen.tvRenzhen);
        waitFor(screen::isFinishing);

        // The status screen built earlier is still alive; it moves to state 1 once the submission
        // lands.
        waitFor(() -> status.authenState == 1);
        assertEquals("审核中", status.ivAuthenState.getText().toString());
        // The cached certification info now holds the submitted company and contact phone.
        CompanyCertification cert = JSON.parseObject(SharedUtils.getString("/user/certification/certificationinfo"), CompanyCertification.class);
        assertEquals("杭州小视频科技有限公司", cert.company);
        assertEquals("13933334444", cert.contact_phone);
    }

    /** Licence gate 4: an expired certification shows "已过期" and counts as none: the row reopens the form, the profile hides the company. */
    @Test
    public void expiredCertificationIsShownAndTreatedAsUncertified() {
        TestBackend.login("/user/qq/login", "openid", "qq-expired", "nickname", "公司");
        // Sends the certification directly through HttpClient, with only the company and licence
        // number, to create a record without going through the form.
        LinkedHashMap<String, Object> form = new LinkedHashMap<>();
        form.put("company", "杭州小视频科技有限公司");
        form.put("license_number", "91330100MA2XXXXX0Y");
        String[] sent = {null};
        HttpClient.request("/user/certification/updatecertification", form, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                // String.valueOf turns even a null result into a non-null string, so the wait
                // below ends on any success.
                sent[0] = String.valueOf(result);
            }
        });
        waitFor(() -> sent[0] != null);
        // Sets this user's review state on the server to 4, which the status screen shows as 已过期.
        Server.reviewCertification(Integer.parseInt(SharedUtils.getString("UserOpenId")), 4);
        UserAuthenActivity status = Robolectric.buildActivity(UserAuthenActivity.class).setup().get();
        waitFor(() -> status.authenState == 4);
        assertEquals("已过期", status.ivAuthenState.getText().toString());
        click(status.findViewById(R.id.ll_authen_explain));
        // In state 4 the row opens the form again.
        assertEquals(UserRenzhenActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        // The profile hides the company row, as it does for an uncertified user.
        assertEquals(View.GONE, profile.rlCompany.getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOpensUpdatePrivacyAndRating() {
        // Marks a newer version as available, so the about screen shows it with the upgrade hint.
        SharedUtils.put("isHaveVersion", true);
        SharedUtils.put("versionName", "2.0.0");
        UserAboutActivity screen = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        // The current version line is built from the installed version name and version code.
        assertEquals("当前版本 " + ApkUtils.getVersionName() + "（" + ApkUtils.getVersionCode() + "）", screen.tvVersion.getText().toString());
        assertEquals("2.0.0(点击升级)", screen.tvVersionUpdate.getText().toString());

        click(screen.findViewById(R.id.ll_about_update));
        // With a newer version known, the update row starts MyUpdateService instead of an
        // activity.
        assertEquals(MyUpdateService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        click(screen.findViewById(R.id.ll_about_privacy));
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("小视频隐私权政策", privacy.getStringExtra("p0"));
        click(screen.findViewById(R.id.ll_about_rate));
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), rate.getDataString());
    }

    @Test
    public void cacheIsClearedOnConfirmAndAnApprovedCertificationShowsItsDetails() throws Exception {
        TestBackend.login("/user/qq/login", "openid", "qq-company", "nickname", "公司");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // Writes a file into the cache directory so the size shown is not 0B.
        File cached = picture(settings);
        // The size is recomputed because the file was added after the screen was built.
        settings.refreshCacheSize();
        assertFalse("0B".equals(settings.tvClearCache.getText().toString()));
        click(settings.findViewById(R.id.view_user_cache));
        // The confirm dialog is tagged "cache", and its right button confirms.
        click(((AlertDialog) settings.getSupportFragmentManager().findFragmentByTag("cache")).btnRight);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        // Clearing deletes this file from the cache directory, and the label drops back to 0B.
        assertFalse(cached.exists());
        assertEquals("0B", settings.tvClearCache.getText().toString());

        // the form's "营业执照例子" shows the sample licence until it is confirmed
        UserRenzhenActivity form = Robolectric.buildActivity(UserRenzhenActivity.class).setup().get();
        click(form.findViewById(R.id.tv_business_license));
        RenzhenDemotDialog sample = (RenzhenDemotDialog) form.getSupportFragmentManager().findFragmentByTag("dialog");
        click(sample.getView().findViewById(R.id.but_confirm));
        // Either condition shows the dialog is dismissed, depending on whether the removal
        // transaction has already run.
        assertTrue(sample.isRemoving() || !sample.isAdded());

        boolean[] sent = {false};
        LinkedHashMap<String, Object> cert = new LinkedHashMap<>();
        cert.put("company", "杭州小视频科技有限公司");
        cert.put("license_number", "91330100MA2XXXXX0Y");
        HttpClient.request("/user/certification/updatecertification", cert, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                sent[0] = true;
            }
        });
        waitFor(() -> sent[0]);
        // Review state 3 is shown as 已完成, and the row then opens the details screen instead of the
        // form.
        Server.reviewCertification(Integer.parseInt(SharedUtils.getString("UserOpenId")), 3);
        UserAuthenActivity status = Robolectric.buildActivity(UserAuthenActivity.class).setup().get();
        waitFor(() -> status.authenState == 3);
        assertEquals("已完成", status.ivAuthenState.getText().toString());
        click(status.findViewById(R.id.ll_authen_explain));
        // The details screen is built by hand from the intent the status screen started.
        UserAuthenDetailsActivity details = Robolectric.buildActivity(UserAuthenDetailsActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        assertEquals("杭州小视频科技有限公司", details.tvAuthenCompanyName.getText().toString());
        assertEquals("91330100MA2XXXXX0Y", details.tvAuthenCompanyNumber.getText().toString());
        assertFalse(details.isFinishing());
        // the licence picture, once loaded, takes the full width and leaves both texts in view
        new AuthenImageTarget(details).onResourceReady(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), null);
        // Lets the layout caused by the new picture run before the positions are checked.
        TestBackend.settle();
        TestBackend.assertWhollyShown(details.tvAuthenCompanyName, details.tvAuthenCompanyNumber);
    }
}
