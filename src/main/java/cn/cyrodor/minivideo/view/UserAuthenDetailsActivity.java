/*
 * Company certification detail screen that fills its name, license-number and license-image views
 * from certification JSON cached in shared preferences. It reads the cache under the same path
 * string that UserAuthenActivity requests and parses it with fastjson into CompanyCertification.
 * The license image is loaded with Glide into an AuthenImageTarget built on this activity. Without
 * cached data the screen closes itself, and it saves no state of its own.
 */
package cn.cyrodor.minivideo.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.callback.AuthenImageTarget;
import app.home.model.CompanyCertification;
import app.video.ui.StartupPresenter;
import app.video.ui.StartupView;

import cn.cyrodor.minivideo.R;

import com.alibaba.fastjson.JSON;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.lorsanex.footstone.utils.SharedUtils;

public class UserAuthenDetailsActivity extends BaseTitleBarActivity<StartupPresenter> implements StartupView {
    @BindView(R.id.ll_authen_company)
    public LinearLayout llAuthenCompany;
    @BindView(R.id.tv_authen_company_name)
    public TextView tvAuthenCompanyName;
    @BindView(R.id.tv_authen_company_number)
    public TextView tvAuthenCompanyNumber;
    @BindView(R.id.iv_authen_company_license)
    public ImageView ivAuthenCompanyLicense;

    public CompanyCertification companyInfo;

    @Override
    public void initPresenter() {
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            if(getIntent().getExtras() == null) savedInstanceState = new Bundle(); else savedInstanceState = getIntent().getExtras();
        }
        divider.setVisibility(View.VISIBLE);
        titleView.setText("企业认证");

        // 进入界面后开始读取缓存数据判断认证状态
        String certjson = SharedUtils.getString("/user/certification/certificationinfo", "");
        // An empty or missing cache entry goes straight to exit(), and so does JSON that parses to
        // null, such as the text "null".
        if (!TextUtils.isEmpty(certjson)) {
            companyInfo = JSON.parseObject(certjson, CompanyCertification.class);
            if(companyInfo != null){
                tvAuthenCompanyName.setText(companyInfo.company);
                tvAuthenCompanyNumber.setText(companyInfo.license_number);
                // 显示营业执照照片
                RequestOptions options = new RequestOptions();
                // The license image skips Glide's memory cache but is kept in the disk cache, so
                // each visit loads it from disk or network instead of reusing an in-memory bitmap.
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);
                // The same default image is shown while loading, on error, and when license_logo
                // is null; the loaded result is center-cropped.
                options.placeholder(R.drawable.image_default).error(R.drawable.image_default).fallback(R.drawable.image_default).centerCrop();
                // asBitmap makes the target receive a decoded Bitmap rather than a Drawable.
                RequestBuilder<Bitmap> btn = Glide.with(mActivity).asBitmap();
                btn.load(companyInfo.license_logo);
                btn.apply(options);
                btn.into(new AuthenImageTarget(this));
            } else {
                exit();
            }
        } else {
            exit();
        }
    }

    @Override
    @OnClick({R.id.iv_authen_company_license})
    public void onClick(View v) {
        // Taps rejected by isCanClick return early; an accepted tap on the license image matches
        // its case, which contains only a break.
        if (!isCanClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_authen_company_license:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_authen_details;
    }
}
