/*
 * Collects a withdrawal amount for a shop and submits it. initView takes shopId and maxAmount from
 * the saved state or the launching intent, prefills the amount with maxAmount, and shows the
 * current shop's bank-card image and phone when AppHelper holds them. onSaveInstanceState writes
 * the same two keys that initView reads, so the values survive recreation. getMony, bound to
 * tv_get_mony, checks the typed amount against the range above zero up to maxAmount before it
 * posts shop_id and amount with a ShopCashCallback.
 */
package cn.cyrodor.minivideo.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.callback.ShopCashCallback;
import app.home.model.ShopInfo;
import app.net.HttpClient;
import app.net.KeyboardAdjuster;

import common.support.AppHelper;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.utils.ScreenUtils;
import cn.cyrodor.minivideo.R;

public class ShopCashAccountActicity extends ActionBarActivity {
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.img_bank)
    public ImageView ImgBank;
    @BindView(R.id.tv_most_amount)
    public TextView tvMostAmount;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    public String shopId;
    public double maxAmount;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A non-null saved state is used as is; otherwise the intent extras, or an empty bundle so
        // the defaults "0" and 0 apply. With maxAmount 0 every amount fails the check in getMony.
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }
        shopId = bundle.getString("shopId", "0");
        maxAmount = bundle.getDouble("maxAmount", 0);
        new KeyboardAdjuster(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // Both null checks are needed before reading the shop info; without a current shop the
        // image and phone keep their layout content.
        if (AppHelper.currentShop != null && AppHelper.currentShop.getInfo() != null) {
            ShopInfo.ShopExtra shopExtra = AppHelper.currentShop.getInfo();
            AppHelper.loadImage(this, shopExtra.getBankcard_img(), ImgBank, R.mipmap.ic_launcher);
            tvPhone.setText("联系电话：" + shopExtra.getMobile());
        }

        // Concatenating a double yields its Java text form, so a maxAmount of 1500 shows as
        // "1500.0", and the %s in the next line prints it the same way.
        etAccount.setText(maxAmount + "");
        tvMostAmount.setText(Html.fromHtml(String.format("本次最多可提现<font color='#FA625E'> ￥%s</font>", maxAmount)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shopId", shopId);
        outState.putDouble("maxAmount", maxAmount);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shop_cash_account;
    }

    @OnClick(R.id.tv_get_mony)
    public void getMony(View v) {
        // The typed string is posted unchanged; the parsed double serves only the range check.
        String amountStr = etAccount.getText().toString();
        double amount;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            amount = Double.NaN;
        }
        // The negated check also rejects NaN. Values above zero up to and including maxAmount pass.
        if (TextUtils.isEmpty(amountStr) || !(amount > 0 && amount <= maxAmount)) {
            showMessage("请填写正确金额");
            return;
        }
        ShopCashCallback callback = new ShopCashCallback(this);
        // LinkedHashMap keeps insertion order, so shop_id comes before amount in the request
        // parameters.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("shop_id", shopId);
        params.put("amount", amountStr);
        HttpClient.post("https://api.shop.example/index/merchant/add_account", params, callback);
    }
}
