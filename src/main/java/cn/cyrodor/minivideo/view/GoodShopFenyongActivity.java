/*
 * Shows the merchant center for the shop in AppHelper.shopId. It fetches the center from the
 * merchant center endpoint on every onResume and passes the reply to GoodShopFenyongCallback. The
 * onClick switch holds several actions. It can open the shop detail, shop, collection or coin
 * screen with the id as an extra, or open a web page about the new-shop support plan. It can also
 * save the bitmap shown in imgCode as a JPEG in external storage.
 */
package cn.cyrodor.minivideo.view;

import common.support.AppHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.KeyboardAdjuster;
import app.net.HttpClient;
import app.ui.callback.GoodShopFenyongCallback;

import org.lorsanex.footstone.R;

import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 类描述 ：商家分佣金
 */
public class GoodShopFenyongActivity extends ActionBarActivity {
    @BindView(R.id.tvSendNum)
    public TextView tvSendNum;
    @BindView(R.id.tvBalance)
    public TextView tvBalance;
    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.imgShopHead)
    public ImageView imgShopHead;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopType)
    public TextView shopType;
    @BindView(R.id.shopAddress)
    public TextView shopAddress;
    @BindView(R.id.ll_Code)
    public LinearLayout llCode;
    @BindView(R.id.imgCode)
    public ImageView imgCode;
    public String shopId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_good_detail_fenyong;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = null;
        if (savedInstanceState == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }

        // shopId is taken from AppHelper.shopId, not from the intent extras, and is sent with every center
        // request.
        shopId = AppHelper.shopId;

        new KeyboardAdjuster(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the content layout gets a top padding equal to the status bar
            // height.
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    @Override
    public void onResume() {
        // Fetching here instead of in initView refreshes the data each time the screen comes back
        // to the front, such as after editing in GoodShopDetailActivity.
        super.onResume();
        GoodShopFenyongCallback callback = new GoodShopFenyongCallback(this);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("shop_id", shopId);
        HttpClient.post("http://api.example/index/merchant/center", params, callback);
    }

    @OnClick({R.id.ll_shut, R.id.ll_Songbi, R.id.ll_icon, R.id.ll_shou_kuan, R.id.imgCode, R.id.img_find})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_layout1: {
                // Each screen opened here gets shopId under the "shopId" extra.
                // GoodShopDetailActivity reads its id from AppHelper.shopId instead.
                Intent intent = new Intent(this, GoodShopDetailActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            }
            case R.id.filter_layout2: {
                Intent intent = new Intent(this, GoodShopActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            }
            case R.id.filter_layout3: {
                Intent intent = new Intent(this, ShopShouKuanActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            }
            case R.id.filter_layout4: {
                Intent intent = new Intent(this, ShopSongbiActicity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            }
            case R.id.instroction:{
                advance(WebActivity.class, "新店扶持计划", "https://m.example/zt/shopactivity/index.html");
                break;
            }
            case R.id.img_code: {
                // Nothing happens when AppHelper.currentShop is null.
                if(AppHelper.currentShop == null){
                    return;
                }
                // If write permission is missing, both storage permissions are requested with code
                // 1 and this call returns without saving; a later tap does the save.
                String[] PERMISSION = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.app.ActivityCompat.requestPermissions(this, PERMISSION, 1);
                    return;
                }
                // The drawable is cast to BitmapDrawable, so imgCode must hold a bitmap drawable
                // at this point.
                Bitmap bmp = ((BitmapDrawable) imgCode.getDrawable()).getBitmap();
                try {
                    // The name is the current time in milliseconds, so each save gets a new file
                    // in the external storage root.
                    String path = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fos = new FileOutputStream(path);
                    // The inner finally closes the stream even if compress or flush throws; the
                    // outer catch turns any failure, including opening the file, into the failure
                    // toast.
                    try {
                        // Quality 100 is the highest JPEG setting.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    ToastUtils.show(mContext, "保存成功");
                    //更新相册
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(mContext, "保存失败");
                }

                break;
            }
        }
    }

}
