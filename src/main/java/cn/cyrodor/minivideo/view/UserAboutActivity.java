/*
 * About screen that shows the installed version, shows whether an update is cached as available,
 * and offers three tappable rows. The matching view binding wires those rows to onClick. The
 * update row starts MyUpdateService, the rate row opens the store listing, and the privacy row
 * opens a web page.
 */
package cn.cyrodor.minivideo.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrodor.minivideo.MyUpdateService;
import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.SharedUtils;

public class UserAboutActivity extends BaseTitleBarActivity {
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_version_update)
    public TextView tvVersionUpdate;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        divider.setVisibility(View.VISIBLE);
        titleView.setText("关于我们");

        // For version name 1.2.0 and code 120 the label reads "当前版本 1.2.0（120）", with full-width
        // parentheses around the code.
        tvVersion.setText(new StringBuilder().append("当前版本 ").append(ApkUtils.getVersionName()).append("（").append(ApkUtils.getVersionCode()).append("）").toString());

        // The update flag and the version name come from shared preferences; with the flag unset,
        // the row shows the up-to-date text in gray instead of a tappable theme-colored prompt.
        if(SharedUtils.getBoolean("isHaveVersion", false)) {
            String vName = SharedUtils.getString("versionName");
            tvVersionUpdate.setText(vName+"(点击升级)");
            tvVersionUpdate.setTextColor(ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorTheme));

        } else {
            tvVersionUpdate.setText(R.string.version_latest);
            tvVersionUpdate.setTextColor(ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorLightGray));
        }
    }

    @Override
    @OnClick({R.id.ll_about_update, R.id.ll_about_rate, R.id.ll_about_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about_update:
                try {
                    Intent updateIntent = new Intent(mContext, MyUpdateService.class);
                    // From Android O on, the service is started as a foreground service; older
                    // releases use startService. Any exception is only printed, so a failed start
                    // leaves the screen unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mActivity.startForegroundService(updateIntent);
                    else mActivity.startService(updateIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_about_rate:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no installed app handles the market: URI, startActivity throws and the
                    // catch opens the store page in WebActivity instead.
                    startActivity(intent);
                } catch (Exception e) {
                    advance(WebActivity.class, "评分", "http://sj.qq.com/myapp/detail.htm?apkName=cn.cyrodor.minivideo");
                }
                break;
            case R.id.ll_about_privacy:
                // The privacy URL carries the current version name as its version query parameter.
                advance(WebActivity.class, "小视频隐私权政策", new StringBuilder().append("https://api.video.example/privacy?version=").append(ApkUtils.getVersionName()).toString());
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_about;
    }
}
