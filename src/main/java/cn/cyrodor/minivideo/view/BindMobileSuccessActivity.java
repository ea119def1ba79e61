/*
 * Confirmation page showing the bound phone number, which is passed in under the key "p0". The
 * number comes from the saved state or the intent extras and is written back in
 * onSaveInstanceState, so it survives recreation. The complete button closes the page.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.video.ui.PlaceholderPresenter;
import app.video.ui.SearchResultView;

import org.lorsanex.footstone.R;

public class BindMobileSuccessActivity extends BaseTitleBarActivity<PlaceholderPresenter>
        implements SearchResultView {

    @BindView(R.id.tvMobile)
    public TextView tvMobile;

    public String mobile;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_bind_mobile_success;
    }

    /**
     * 初始化视图组件和数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only a null saved state falls back to the intent extras; a non-null saved state is used
        // even if it has no "p0".
        if (savedInstanceState == null){
            savedInstanceState = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        mobile = savedInstanceState.getString("p0");

        headerContainer.setVisibility(View.VISIBLE);
        // Sets the title directly, not through setTitleText, after showing the header itself.
        titleView.setText("手机号绑定");
        tvMobile.setText(mobile);
    }

    @Override
    @OnClick({R.id.btnComplete})
    public void onClick(View view) {
        if (!isCanClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnComplete:
                exit();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that initView reads, so a recreated activity takes the
        // saved-state branch and still finds the number.
        outState.putString("p0", mobile);
        super.onSaveInstanceState(outState);
    }
}
