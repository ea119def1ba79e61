package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.net.HttpClient;
import app.video.ui.WithdrawListPresenter;
import backend.Server;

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
}
