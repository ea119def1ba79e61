package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import app.video.ui.ShopCoinPresenter;
import app.video.ui.ShopCommissionPage;
import app.video.ui.ShopOrderPresenter;

import app.net.HttpClient;
import app.video.ui.WithdrawListPresenter;
import backend.Server;

import org.lorsanex.footstone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The merchant screens against the replacement server; its seed shop 1 has settled commissions of
 * 3.50 and 1.20 (30 and 15 days old) and an unsettled 6.00 (2 days old).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    private Server server;

    @Before
    public void startServer() {
        server = Server.start(0);
        System.setProperty("server.base", "http://127.0.0.1:" + server.port());
        HttpClient.setup(10, 100);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.base");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    static <A extends Activity> A start(Class<A> type, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Double) intent.putExtra((String) extras[i], (double) (Double) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap; ButterKnife takes the next tap only once the main looper has run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** F6: history and balance; below 1000 the info dialog; an amount up to the balance is applied for and the balance falls. */
    @Test
    public void withdraw() throws Exception {
        ShopGetMonyActivity list = start(ShopGetMonyActivity.class, "shopId", "1");
        await(() -> list.tvGetTotal.getText().length() > 0);
        assertEquals("¥4.7", list.tvGetTotal.getText().toString());
        assertEquals("已提现：¥ 0 / 申请中：¥ 0", list.tvGetState.getText().toString());

        click(list, 2131297025);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(list).getNextStartedActivity());

        ShopCashAccountActicity form = start(ShopCashAccountActicity.class, "shopId", "1", "maxAmount", 4.7);
        assertEquals("4.7", form.etAccount.getText().toString());
        form.etAccount.setText("4.71");
        click(form, 2131296965);
        assertEquals("请填写正确金额", ShadowToast.getTextOfLatestToast());
        form.etAccount.setText("2");
        click(form, 2131296965);
        await(() -> "提现成功。".equals(ShadowToast.getTextOfLatestToast()));

        ShopGetMonyActivity again = start(ShopGetMonyActivity.class, "shopId", "1");
        await(() -> again.tvGetTotal.getText().length() > 0);
        assertEquals("¥2.7", again.tvGetTotal.getText().toString());
        assertEquals("已提现：¥ 0 / 申请中：¥ 2.00", again.tvGetState.getText().toString());
        assertEquals(1, ((WithdrawListPresenter) again.mPresenter).adapter5.getDataCount());
    }

    /** The withdrawal minimum: a balance of 1000 opens the form with it as the maximum and the shop id. */
    @Test
    public void withdrawalOpensFromABalanceOf1000() throws Exception {
        ShopGetMonyActivity list = start(ShopGetMonyActivity.class, "shopId", "1");
        await(() -> list.tvGetTotal.getText().length() > 0);
        ((WithdrawListPresenter) list.mPresenter).balance = 999.99;
        click(list, 2131297025);
        assertNull(shadowOf(list).getNextStartedActivity());
        ((WithdrawListPresenter) list.mPresenter).balance = 1000;
        click(list, 2131297025);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopCashAccountActicity.class.getName(), started.getComponent().getClassName());
        assertEquals(1000, started.getDoubleExtra("maxAmount", 0), 0);
        assertEquals("1", started.getStringExtra("shopId"));
    }

    /** F5: commission totals and list; the withdraw entry opens the withdrawal list of this shop. */
    @Test
    public void commissions() throws Exception {
        GoodShopActivity screen = start(GoodShopActivity.class, "shopId", "1");
        await(() -> screen.tvRemain.getText().length() > 0);
        assertEquals("截至 " + LocalDate.now(), screen.tvPercent.getText().toString());
        assertEquals("¥10.70", screen.tvRemain.getText().toString());
        assertEquals("¥6.00", screen.tvSend.getText().toString());
        assertEquals(3, ((ShopCommissionPage) screen.mPresenter).adapter3.getDataCount());
        click(screen, R.id.tv_getmoney);
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("shopId"));
    }

    /** F7 and its date ranges: each filter shows the count and total of the seed orders (30, 15 and 2 days old) in its range. */
    @Test
    public void receipts() throws Exception {
        ShopShouKuanActivity screen = start(ShopShouKuanActivity.class, "shopId", "1");
        ShopOrderPresenter presenter = (ShopOrderPresenter) screen.mPresenter;
        await(() -> screen.tvOrderNum.getText().length() > 0);
        assertEquals("0 0.00", screen.tvOrderNum.getText() + " " + screen.tvOrderTotal.getText());
        LocalDate today = LocalDate.now();
        int[] daysAgo = {30, 15, 2};
        String[] fees = {"88.00", "36.50", "120.00"};
        int[] filters = {R.id.fl_yestaday, R.id.fl_last_week, R.id.fl_month, R.id.tv_select_time};
        for (int filter : filters) {
            screen.tvOrderNum.setText("");
            LocalDate month = today.minusDays(30);
            if (filter == R.id.tv_select_time) {
                click(screen, filter);
                AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
                ((NumberPicker) wheels.getChildAt(0)).setValue(month.getYear());
                ((NumberPicker) wheels.getChildAt(1)).setValue(month.getMonthValue());
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(month.toString().substring(0, 7), screen.tvSelectTime.getText().toString());
            } else {
                click(screen, filter);
                month = today;
            }
            await(() -> screen.tvOrderNum.getText().length() > 0);
            int count = 0;
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < daysAgo.length; i++) {
                LocalDate day = today.minusDays(daysAgo[i]);
                boolean in = filter == R.id.fl_yestaday ? daysAgo[i] == 1
                        : filter == R.id.fl_last_week ? daysAgo[i] <= 6
                        : day.getYear() == month.getYear() && day.getMonth() == month.getMonth();
                count += in ? 1 : 0;
                total = in ? total.add(new BigDecimal(fees[i])) : total;
            }
            assertEquals(count + " " + total.setScale(2), screen.tvOrderNum.getText() + " " + screen.tvOrderTotal.getText());
            assertEquals(count, presenter.orderAdapter.getDataCount());
        }
    }

    /** F8: coins received, coin balance and the records. */
    @Test
    public void coinsSent() throws Exception {
        ShopSongbiActicity screen = start(ShopSongbiActicity.class, "shopId", "1");
        await(() -> screen.tvRemain.getText().length() > 0);
        assertEquals("10.70 10.70", screen.tvRemain.getText() + " " + screen.tvSend.getText());
        assertEquals(3, ((ShopCoinPresenter) screen.mPresenter).recordAdapter.getDataCount());
    }
}
