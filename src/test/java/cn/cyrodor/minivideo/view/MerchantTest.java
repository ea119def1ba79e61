/*
 * Robolectric tests that drive the merchant screens against a test backend, which is started
 * before each test and stopped after it. Most checks follow one path: start an activity with
 * string or double extras, wait while the main looper runs until a view fills in, then compare its
 * text or its presenter's adapter with the seed numbers. Some screens read the shop id and the
 * loaded shop from the static AppHelper.shopId and AppHelper.currentShop rather than from extras,
 * so those tests set them first. signInNewUser stores a session in SharedUtils, pickPhoto and
 * pickType answer the picker screens, and centre fetches a shop directly.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import app.home.model.ShopApplication;
import app.home.model.ShopInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.video.ui.ShopCoinPresenter;
import app.video.ui.ShopCommissionPage;
import app.video.ui.ShopOrderPresenter;
import app.video.ui.WithdrawListPresenter;

import backend.Server;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import common.support.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.R;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The merchant screens against the replacement server; its seed shop 1 has settled commissions of
 * 3.50 and 1.20 (30 and 15 days old) and an unsettled 6.00 (2 days old).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    /**
     * Each test gets a running backend, and stopServer shuts it down after the test, so no test
     * leaves a server behind for the next.
     */
    @Before
    public void startServer() {
        TestBackend.start();
    }

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    /**
     * Polls at most 500 times, running the main looper and sleeping 10 ms each round, so it waits
     * roughly five seconds before it gives up; the failure message carries the latest toast, which
     * usually names the error the screen showed.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // This last idle runs any callback that was posted after the final poll, and the condition
        // is then checked once more for the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /**
     * Extras come as alternating key and value, and each value must be a String or a Double; for
     * example ("shopId", "1", "maxAmount", 4.7) gives a string shopId of "1" and a double
     * maxAmount of 4.7, which the withdrawal form reads with getDoubleExtra.
     */
    static <A extends Activity> A start(Class<A> type, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Double) intent.putExtra((String) extras[i], (double) (Double) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume, so its first requests have
        // already been sent when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap; ButterKnife takes the next tap only once the main looper has run. */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Idling here runs the work that the click posted, such as a request callback, a dialog or
        // a started activity, before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Withdrawals: history and balance; below 1000 the info dialog; an amount up to the balance is applied for and the balance falls. */
    @Test
    public void withdraw() throws Exception {
        ShopGetMonyActivity list = start(ShopGetMonyActivity.class, "shopId", "1");
        // The balance arrives asynchronously, so an empty text means the response has not been
        // handled yet.
        await(() -> list.tvGetTotal.getText().length() > 0);
        // 4.7 is the sum of the two settled commissions, 3.50 + 1.20; the unsettled 6.00 is not
        // counted.
        assertEquals("¥4.7", list.tvGetTotal.getText().toString());
        assertEquals("已提现：¥ 0 / 申请中：¥ 0", list.tvGetState.getText().toString());

        // With 4.7 far below the 1000 minimum, the tap shows the info dialog and starts no
        // activity.
        click(list, R.id.tv_request_withdraw);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The list refuses to open the form below 1000, so the form is started directly with the
        // balance as a double maxAmount.
        ShopCashAccountActicity form = start(ShopCashAccountActicity.class, "shopId", "1", "maxAmount", 4.7);
        assertEquals("4.7", form.etAccount.getText().toString());
        // 4.71 exceeds the maximum of 4.7 by 0.01 and must be refused.
        form.etAccount.setText("4.71");
        click(form, R.id.tv_get_mony);
        assertEquals("请填写正确金额", ShadowToast.getTextOfLatestToast());
        // a lone point and a zero are no amounts either
        for (String amount : new String[]{".", "0"}) {
            // The toast is cleared so that each assertion sees the toast of this round and not the
            // identical one left over from the round before.
            ShadowToast.reset();
            form.etAccount.setText(amount);
            click(form, R.id.tv_get_mony);
            assertEquals("请填写正确金额", ShadowToast.getTextOfLatestToast());
        }
        // 2 is within the 4.7 balance, so the application goes through to the server.
        form.etAccount.setText("2");
        click(form, R.id.tv_get_mony);
        await(() -> "提现成功。".equals(ShadowToast.getTextOfLatestToast()));

        ShopGetMonyActivity again = start(ShopGetMonyActivity.class, "shopId", "1");
        await(() -> again.tvGetTotal.getText().length() > 0);
        // 4.7 − 2 = 2.7 remains, and the 2 now shows as pending with two decimals, while nothing
        // is yet marked as withdrawn.
        assertEquals("¥2.7", again.tvGetTotal.getText().toString());
        assertEquals("已提现：¥ 0 / 申请中：¥ 2.00", again.tvGetState.getText().toString());
        // The history now holds the single withdrawal applied for above.
        assertEquals(1, ((WithdrawListPresenter) again.mPresenter).withdrawAdapter.getDataCount());
    }

    /** The withdrawal minimum: a balance of 1000 opens the form with it as the maximum and the shop id. */
    @Test
    public void withdrawalOpensFromABalanceOf1000() throws Exception {
        ShopGetMonyActivity list = start(ShopGetMonyActivity.class, "shopId", "1");
        await(() -> list.tvGetTotal.getText().length() > 0);
        ((WithdrawListPresenter) list.mPresenter).balance = 999.99;
        // At 999.99, just under the minimum, no activity is started.
        click(list, R.id.tv_request_withdraw);
        assertNull(shadowOf(list).getNextStartedActivity());
        ((WithdrawListPresenter) list.mPresenter).balance = 1000;
        // At exactly 1000 the form opens, so the minimum is inclusive.
        click(list, R.id.tv_request_withdraw);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopCashAccountActicity.class.getName(), started.getComponent().getClassName());
        // A delta of 0 demands the exact value.
        assertEquals(1000, started.getDoubleExtra("maxAmount", 0), 0);
        assertEquals("1", started.getStringExtra("shopId"));
    }

    /** Commission totals and list; the withdraw entry opens the withdrawal list of this shop. */
    @Test
    public void commissions() throws Exception {
        GoodShopActivity screen = start(GoodShopActivity.class, "shopId", "1");
        await(() -> screen.tvRemain.getText().length() > 0);
        // The totals are labelled as of today's date.
        assertEquals("截至 " + LocalDate.now(), screen.tvPercent.getText().toString());
        // 10.70 = 3.50 + 1.20 + 6.00, all three commissions; tvSend shows the 6.00 that is not yet
        // settled.
        assertEquals("¥10.70", screen.tvRemain.getText().toString());
        assertEquals("¥6.00", screen.tvSend.getText().toString());
        // One list row per seed commission.
        assertEquals(3, ((ShopCommissionPage) screen.mPresenter).commissionAdapter.getDataCount());
        click(screen, R.id.tv_getmoney);
        // The withdraw entry hands the same shop id on to the withdrawal list.
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("shopId"));
    }

    /** Orders and their date ranges: each filter shows the count and total of the seed orders (30, 15 and 2 days old) in its range. */
    @Test
    public void receipts() throws Exception {
        ShopShouKuanActivity screen = start(ShopShouKuanActivity.class, "shopId", "1");
        ShopOrderPresenter presenter = (ShopOrderPresenter) screen.mPresenter;
        await(() -> screen.tvOrderNum.getText().length() > 0);
        // The first load counts none of the seed orders and shows the total with two decimals.
        assertEquals("0 0.00", screen.tvOrderNum.getText() + " " + screen.tvOrderTotal.getText());
        LocalDate today = LocalDate.now();
        // Parallel arrays: seed order i is daysAgo[i] days old and has the fee fees[i].
        int[] daysAgo = {30, 15, 2};
        String[] fees = {"88.00", "36.50", "120.00"};
        // Yesterday, last week, this month, and a month chosen in the picker dialog.
        int[] filters = {R.id.fl_yestaday, R.id.fl_last_week, R.id.fl_month, R.id.tv_select_time};
        for (int filter : filters) {
            // Clearing the count lets the await below wait for this filter's answer instead of
            // passing at once on the previous one.
            screen.tvOrderNum.setText("");
            // The picker is set to the month of 30 days ago, so the oldest order is in range; the
            // fixed filters compare against today's month instead.
            LocalDate month = today.minusDays(30);
            if (filter == R.id.tv_select_time) {
                click(screen, filter);
                AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                // The dialog's view holds a year wheel followed by a month wheel.
                ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
                ((NumberPicker) wheels.getChildAt(0)).setValue(month.getYear());
                ((NumberPicker) wheels.getChildAt(1)).setValue(month.getMonthValue());
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // substring(0, 7) of an ISO date such as 2024-05-12 gives the 2024-05 shown on the
                // label.
                assertEquals(month.toString().substring(0, 7), screen.tvSelectTime.getText().toString());
            } else {
                click(screen, filter);
                month = today;
            }
            await(() -> screen.tvOrderNum.getText().length() > 0);
            int count = 0;
            BigDecimal total = BigDecimal.ZERO;
            // Recomputes the expected count and total: yesterday matches only orders exactly 1 day
            // old, so none, giving "0 0.00"; last week takes orders up to 6 days old, so only the
            // 2-day order, giving "1 120.00"; the month filters compare year and month with the
            // chosen month.
            for (int i = 0; i < daysAgo.length; i++) {
                LocalDate day = today.minusDays(daysAgo[i]);
                boolean in = filter == R.id.fl_yestaday ? daysAgo[i] == 1
                        : filter == R.id.fl_last_week ? daysAgo[i] <= 6
                        : day.getYear() == month.getYear() && day.getMonth() == month.getMonth();
                count += in ? 1 : 0;
                total = in ? total.add(new BigDecimal(fees[i])) : total;
            }
            // setScale(2) writes a zero total as 0.00, matching the screen.
            assertEquals(count + " " + total.setScale(2), screen.tvOrderNum.getText() + " " + screen.tvOrderTotal.getText());
            // The list must hold exactly the orders that were counted.
            assertEquals(count, presenter.orderAdapter.getDataCount());
        }
    }

    /** Coins received, coin balance and the records. */
    @Test
    public void coinsSent() throws Exception {
        ShopSongbiActicity screen = start(ShopSongbiActicity.class, "shopId", "1");
        await(() -> screen.tvRemain.getText().length() > 0);
        // Both show 10.70, the sum of the three seed commissions.
        assertEquals("10.70 10.70", screen.tvRemain.getText() + " " + screen.tvSend.getText());
        assertEquals(3, ((ShopCoinPresenter) screen.mPresenter).recordAdapter.getDataCount());
    }

    /** A new account signs in by SMS code, and its session is kept as the login screens keep it. */
    static String signInNewUser(String mobile) throws Exception {
        // A one-element array lets the anonymous callback hand the session back out to this
        // method.
        JSONObject[] session = new JSONObject[1];
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        HttpClient.request("/captcha/sms/send", params, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                // The code is read from the server only after the send succeeds, so the login
                // request is nested in the send callback and reuses the map, which now has mobile
                // and captcha.
                params.put("captcha", Server.lastSmsCode(mobile));
                HttpClient.request("/user/sso/smslogin", params, new ResultCallback<JSONObject>(null) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        session[0] = result;
                    }
                });
            }
        });
        await(() -> session[0] != null);
        // The login flag, the user id and the token are stored under the keys the app's login
        // screens use, so later requests run as this user.
        SharedUtils.put("UserIsLogin", true);
        SharedUtils.put("UserOpenId", session[0].getString("uid"));
        SharedUtils.put("UserAccessToken", session[0].getString("access_token"));
        return session[0].getString("uid");
    }

    /** Picks a photo through the image view's picker (the picker's answer stands in for the gallery). */
    static void pickPhoto(Activity screen, View view) throws Exception {
        // A real 400×300 PNG is written to the cache directory so that the screen's compression
        // and upload have an actual file to read.
        File photo = File.createTempFile("photo", ".png", screen.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(view);
        // This is the picker intent the tap started; answering it delivers the result to the
        // screen.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ArrayList<LocalMedia> chosen = new ArrayList<>(Collections.singletonList(new LocalMedia(photo.getPath())));
        // RESULT_OK with a one-item selection list under PictureConfig.EXTRA_RESULT_SELECTION, the
        // key the picker library's result uses.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
    }

    /** Picks 休闲娱乐 > 电影院 on the type picker that the view opens: the second tab, then its second type. */
    static void pickType(Activity screen, View view) throws Exception {
        click(view);
        Intent pickType = shadowOf(screen).getNextStartedActivity();
        GoodShopTypeActivity types = Robolectric.buildActivity(GoodShopTypeActivity.class, pickType).setup().get();
        // The three left-hand tabs load from the server, so the clicks wait for them.
        await(() -> types.leftAdapter.getDataCount() == 3);
        // A RecyclerView creates no child views until it is laid out, so without this layout
        // getChildAt(1) would return null.
        types.rlleft.layout(0, 0, 500, 2000);
        types.rlleft.getChildAt(1).findViewById(R.id.name).performClick();
        assertEquals("休闲娱乐", types.shopTypeData.getName());
        types.rlRight.layout(0, 0, 500, 2000);
        // Tapping a type ends the picker, and the test asserts that it is finishing.
        types.rlRight.getChildAt(1).findViewById(R.id.input_text).performClick();
        assertTrue(types.isFinishing());
        // The picker's result code and intent are passed back to the calling screen, as the system
        // would do on return.
        shadowOf(screen).receiveResult(pickType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** The shop as the merchant centre loads it (GoodShopFenyongCallback keeps it in AppHelper.currentShop). */
    static ShopInfo centre(String shopId) throws Exception {
        // A one-element array lets the callback hand out the loaded shop, which the await polls
        // for.
        ShopInfo[] shop = new ShopInfo[1];
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("shop_id", shopId);
        HttpClient.post("http://api.example/index/merchant/center", params, new ResultCallback<ShopInfo>(null) {
            @Override
            public void onSuccess(ShopInfo result) {
                shop[0] = result;
            }
        });
        await(() -> shop[0] != null);
        return shop[0];
    }

    /** Shop details: logo, name, type and phone saved. */
    @Test
    public void editShopInfo() throws Exception {
        signInNewUser("13900000002");
        // Grants storage permission to the application before the screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The detail screen is started without extras, so the shop id and the loaded shop go into
        // the AppHelper statics first.
        AppHelper.shopId = "1";
        AppHelper.currentShop = centre("1");
        GoodShopDetailActivity screen = start(GoodShopDetailActivity.class);
        // The name and type of seed shop 1 as the centre returned them.
        assertEquals("官方小店 餐饮美食>中餐", screen.tvShopName.getText() + " " + screen.tvType.getText());
        pickPhoto(screen, screen.imgLogo);
        // logoUrl is filled only once the picked photo has been uploaded.
        await(() -> !screen.logoUrl.isEmpty());
        pickType(screen, screen.tvType);
        assertEquals("休闲娱乐>电影院", screen.tvType.getText().toString());
        screen.tvShopName.setText("新小店");
        screen.tv_phone.setText("");
        // An empty phone number is refused with a toast, and the test then fills it in.
        click(screen, R.id.search_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        screen.tv_phone.setText("13700000000");
        click(screen, R.id.search_btn);
        // The screen closes once the save succeeds.
        await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        ShopInfo.ShopExtra saved = centre("1").getInfo();
        // Reloaded from the server: the new name, the picked type stored as cate_id 202, the new
        // phone and the uploaded logo.
        assertEquals("新小店 202 13700000000 " + screen.logoUrl,
                saved.getShop_name() + " " + saved.getCate_id() + " " + saved.getMobile() + " " + saved.getLogobaak());

        // saved again without picking the type, the shop keeps its type
        AppHelper.currentShop = centre("1");
        GoodShopDetailActivity again = start(GoodShopDetailActivity.class);
        click(again, R.id.search_btn);
        await(again::isFinishing);
        assertEquals("202", String.valueOf(centre("1").getInfo().getCate_id()));
    }

    /** The application's required fields: submitting names the first that is missing, in the code's order. */
    @Test
    public void applicationRefusesAMissingPhotoOrField() throws Exception {
        // Each step pairs a requirement with the toast that names it, in the order the form checks
        // them.
        UserGoodShopActivity form = start(UserGoodShopActivity.class);
        String[][] steps = {{"license", "请上传营业执照图片"}, {"bankcard_img", "请上传银行卡图片"}, {"legal_person_z", "请上传身份证正面照"},
                {"legal_person_f", "请上传身份证反面照"}, {"shop_name", "请填写商铺名称"}, {"cate_id", "请选择商铺类型"}, {"name", "请填写店经营者姓名"},
                {"mobile", "请填写手机号码"}, {"address", "请填写商家地址"}, {"contract_img", "请上传合同盖章页照片"}, {"casheir_img", "请上传商家前台照"},
                {"other_img", "请上传店内环境照"}};
        // Text views for steps 4 to 8 (shop_name, cate_id, name, mobile, address); cate_id has no
        // text field, so its null sends it to the reflection branch.
        TextView[] fields = {form.shopname, null, form.shopusername, form.telenumber, form.shopaddress};
        for (int i = 0; i < steps.length; i++) {
            // Each submit names the first requirement still missing.
            click(form.renzheng);
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
            // Fills the requirement just named so the next submit reaches the following one: typed
            // fields get text, and the others get a value set through reflection on the public
            // ShopApplication field.
            if (i >= 4 && i <= 8 && fields[i - 4] != null) fields[i - 4].setText("x");
            else ShopApplication.class.getField(steps[i][0]).set(form.merchant, "u");
        }
        // None of the refused submits started an activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Applying for a shop: eight photos picked, compressed and uploaded, a type picked, the fields filled; the pending page follows. */
    @Test
    public void applyForAShop() throws Exception {
        signInNewUser("13900000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserGoodShopActivity form = start(UserGoodShopActivity.class);
        // Eight image views, one for each photo the application needs.
        int[] views = {R.id.contracts_imagev, R.id.shopin_imagev, R.id.shopback_imagev, R.id.shopabove_imagev, R.id.shopyingye_imagev,
                R.id.idback_imagev, R.id.id_imagev, R.id.shopbank_imagev};
        for (int view : views) {
            pickPhoto(form, form.findViewById(view));
        }
        ShopApplication merchant = form.merchant;
        // Photos are uploaded asynchronously, so the test waits until each of the eight URLs is
        // set on the application.
        await(() -> !merchant.contract_img.isEmpty() && !merchant.other_img.isEmpty() && !merchant.environment_img.isEmpty()
                && !merchant.casheir_img.isEmpty() && !merchant.license.isEmpty() && !merchant.legal_person_f.isEmpty()
                && !merchant.legal_person_z.isEmpty() && !merchant.bankcard_img.isEmpty());

        pickType(form, form.shoptype);
        assertEquals("休闲娱乐>电影院", form.shoptype.getText().toString());

        form.shopname.setText("小店");
        form.shopusername.setText("王五");
        form.telenumber.setText("13900000000");
        form.shopaddress.setText("示例路 2 号");
        click(form.renzheng);
        // A successful submit closes the form and starts the pending page.
        await(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ProcessingActivity.class.getName(), next.getComponent().getClassName());

        // The pending page is built from the intent the form started, so it receives the same
        // extras.
        ProcessingActivity pending = Robolectric.buildActivity(ProcessingActivity.class, next).setup().get();
        // The service phone number loads asynchronously, so the test waits for it before checking.
        await(() -> pending.telenum.getText().length() > 0);
        // The name typed into the form appears in the confirmation.
        assertEquals("「小店」的入驻申请已提交", pending.first.getText().toString());
        assertEquals("客服电话：400-000-0000", pending.telenum.getText().toString());
    }

    /** The merchant centre shows the shop, its entries open the shop screens with the shop id, the plan opens the web page, a tap on the QR code saves it. */
    @Test
    public void merchantCentre() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The centre is started without extras and reads the shop id from this static.
        AppHelper.shopId = "1";
        GoodShopFenyongActivity centre = start(GoodShopFenyongActivity.class);
        await(() -> centre.shopName.getText().length() > 0);
        // The sent count, balance, name, id line and address of seed shop 1, joined with spaces
        // into one comparison.
        assertEquals("10个 ¥10.70 官方小店 商家ID：1 示例路 1 号", centre.tvSendNum.getText() + " " + centre.tvBalance.getText() + " "
                + centre.shopName.getText() + " " + centre.shopType.getText() + " " + centre.shopAddress.getText());
        // Loading the centre also stores the shop in AppHelper.currentShop, which the detail
        // screen reads.
        assertEquals("官方小店", AppHelper.currentShop.getShop_name());

        // Parallel arrays: entry i opens screens[i], and each must carry shop id 1.
        int[] entries = {R.id.filter_layout1, R.id.filter_layout2, R.id.filter_layout3, R.id.filter_layout4};
        Class<?>[] screens = {GoodShopDetailActivity.class, GoodShopActivity.class, ShopShouKuanActivity.class, ShopSongbiActicity.class};
        for (int i = 0; i < entries.length; i++) {
            click(centre, entries[i]);
            Intent started = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName() + " 1", started.getComponent().getClassName() + " " + started.getStringExtra("shopId"));
        }
        click(centre, R.id.instroction);
        Intent web = shadowOf(centre).getNextStartedActivity();
        // The plan page's title arrives as the serializable extra "p0".
        assertEquals(WebActivity.class.getName() + " 新店扶持计划", web.getComponent().getClassName() + " " + web.getSerializableExtra("p0"));

        // The tap saves the QR code image, and the test checks the toast that reports it.
        click(centre.imgCode);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
