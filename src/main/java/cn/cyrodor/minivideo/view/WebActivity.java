/*
 * Shows web content from a launch or saved argument. A string starting with http, https or ftp is
 * loaded as a URL, and any other non-null string is rendered as HTML markup. Page scripts reach
 * the app through JsBridge, registered as the android object, to read login details, close the
 * page and open share dialogs. When a page calls isShare, the share data is kept in fields. If the
 * page asks for it, an RxBus isShare event brings the call onto the main thread, where rxShareIcon
 * adds a share button to the title bar once.
 */
package cn.cyrodor.minivideo.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.net.HttpClient;
import app.ui.callback.WebTitleChromeClient;
import app.ui.callback.WebErrorClient;
import app.main.video.helper.WebDownloadListener;

import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * @describe 显示在线文本
 */
public class WebActivity extends BaseTitleBarActivity {

    /**
     * Read from keys p0 to p3 in initView and written back under the same keys in
     * onSaveInstanceState.
     */
    public String title;
    public String url;
    public String cookie;
    public int type;
    /**
     * Looked up in initView, then destroyed and set to null in onDestroy.
     */
    public WebView webView;
    /**
     * Stays null until the first isShare event adds the icon, and being non-null afterwards marks
     * it as added.
     */
    public ImageView shareIcon;

    /**
     * The share fields are filled by JsBridge.isShare and read when the share icon is clicked, so
     * each click uses the latest values.
     */
    public String shareTitle; //分享标题
    public int shareType;//分享类型
    public String shareUrl;//分享地址
    public String shareContent;//分享内容
    public String shareImage;//分享图片
    public String shareDesc;//分享描述

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return org.lorsanex.footstone.R.layout.activity_web;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Saved state takes precedence over intent extras. The string reads have no default, so an
        // absent key gives null.
        Bundle args = savedInstanceState;
        if (args == null) {
            if (getIntent().getExtras() == null) {
                args = new Bundle();
            } else {
                args = getIntent().getExtras();
            }
        }
        title = args.getString("p0");
        url = args.getString("p1");
        cookie = args.getString("p2");
        type = args.getInt("p3", 0);
        // A null or empty title leaves the title bar text unchanged.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        Logger.e(new StringBuilder("webUrl：").append(url).toString());
        // Only whether a cookie is present shows in the log, and its value is masked.
        Logger.e("cookie：" + (TextUtils.isEmpty(cookie) ? "" : "******"));

        webView = (WebView) findViewById(org.lorsanex.footstone.R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true); // 保存表单数据
        webSettings.setAllowFileAccess(true); // 启用或禁止WebView访问文件数据
        webSettings.setAllowContentAccess(true); // 允许访问ContentProvider
        webSettings.setAllowFileAccessFromFileURLs(false); // 禁止文件URL中的js访问其他文件
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 禁止文件URL中的js跨源访问
        webSettings.setBlockNetworkImage(false); // 不阻止加载网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop on. Compatibility mode lets secure
            // pages load some insecure resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Chrome, page and download callbacks go to helper classes that each receive this
        // activity.
        webView.setWebChromeClient(new WebTitleChromeClient(this));
        webView.setWebViewClient(new WebErrorClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        // Page scripts call JsBridge methods through the global object named android.
        webView.addJavascriptInterface(new JsBridge(), "android");
        // A string starting with https: is loaded directly. Markup such as a paragraph tag goes to
        // the else branch. The ftp test has no colon, so any string beginning with those three
        // letters counts as a link.
        if (url != null && (url.startsWith("http:")
                || url.startsWith("https:")
                || url.startsWith("ftp"))) {
            String content = url;
            webView.loadUrl(content);
        } else {
            // 非链接时按HTML内容加载
            String content = url;
            if (content != null) {
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                // The markup is rendered as UTF-8 with a fixed base URL, so relative references in
                // it resolve against that base.
                webView.loadDataWithBaseURL("http://www.videohome.example", content, "text/html", "UTF-8", null);
            } else {
                ToastUtils.show(mActivity, "未获取到内容，请稍后重试");
            }
            // The progress indicator is hidden at once on this branch, including when there is no
            // content.
            hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed before destroy, and the field is nulled before the base class
        // runs its own teardown.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("p0", title);
        outState.putString("p1", url);
        outState.putString("p2", cookie);
        outState.putInt("p3", type);
        super.onSaveInstanceState(outState);
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, not the main thread.
     * That is why isShare hands UI work to RxBus instead of touching views itself.
     */
    public class JsBridge {

        @JavascriptInterface
        public boolean isLogin() { //是否登录
            // Login values come from shared preference keys and default to false or empty when
            // unset.
            return SharedUtils.getBoolean("UserIsLogin", false);
        }

        @JavascriptInterface
        public String getUserId() { //获取用户ID
            return SharedUtils.getString("UserOpenId", "");
        }

        @JavascriptInterface
        public boolean isBindMobile() { //是否绑定手机
            return SharedUtils.getBoolean("UserMobileVerify", false);
        }

        @JavascriptInterface
        public void onBack() { //返回
            exit();
        }

        @JavascriptInterface
        public void openLogin() { //打开登录
            // Closes the page only when the user is not logged in. A logged-in user stays on the
            // page.
            if (!HttpClient.isLogin()) {
                exit();
            }
        }

        @JavascriptInterface
        public void getLocalJmup(int id, String address) {
            Logger.e("JsInteration#getLocalJmup：" + id + " data:" + address);
        }

        @JavascriptInterface
        public void share(int platformType, String title, String summary, String imgUrl, String targetUrl) { //直接分享
            // The default tag and the 0 are fixed. The page supplies the platform, text, image and
            // target link, and the listener ignores the result.
            ShareDialog dialog = ShareDialog.newInstance("default", platformType, 0, title, summary, imgUrl, targetUrl);
            dialog.setOnSharedListener(new ShareDialog.OnShareListener() {
                @Override
                public void onShared(int ID, int flag, String title, String msg) {

                }
            });
            dialog.showDialog(getMyFragmentManager(), "Shared");
        }

        // shareTitle：分享标题；type：分享类型；shareUrl：分享地址；shareContent：分享内容；shareImage：分享图片；shareDesc：分享描述
        @JavascriptInterface
        public void isShare(boolean istatus, String shareTitle, int type, String shareUrl, String shareContent, String shareImage, String shareDesc) {
            // An empty title is replaced with default, so the share dialog always has one.
            if (!TextUtils.isEmpty(shareTitle)) {
                WebActivity.this.shareTitle = shareTitle;
            } else {
                WebActivity.this.shareTitle = "default";
            }
            WebActivity.this.shareType = type;
            WebActivity.this.shareUrl = shareUrl;
            WebActivity.this.shareContent = shareContent;
            WebActivity.this.shareImage = shareImage;
            WebActivity.this.shareDesc = shareDesc;
            // With istatus false the data is stored but no event is posted. An icon added earlier
            // still shares the new values on its next click.
            if (istatus) {
                RxBus.get().post("isShare", "");
            }
        }
    }

    @Subscribe(tags = {@Tag("isShare")}, thread = ThreadMode.MAIN_THREAD)
    public void rxShareIcon(String message) {
        // The null check adds the icon once, however many isShare events arrive.
        if (shareIcon == null) {
            View.OnClickListener shareClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are read at click time, so a later isShare call changes what the next
                    // click shares. shareContent fills the summary slot.
                    ShareDialog dialog = ShareDialog.newInstance("default", shareType, 0, shareTitle, shareContent, shareImage, shareUrl);
                    dialog.setOnSharedListener(new ShareDialog.OnShareListener() {
                        @Override
                        public void onShared(int ID, int flag, String title, String msg) {

                        }
                    });
                    dialog.showDialog(getMyFragmentManager(), "Shared");
                }
            };
            ImageView shareIcon = new ImageView(this);
            shareIcon.setScaleType(ImageView.ScaleType.CENTER);
            shareIcon.setImageResource(org.lorsanex.footstone.R.drawable.ic_share);
            shareIcon.setOnClickListener(shareClick);
            // The icon is 48dp wide and fills the height of rightLayout, which is made visible
            // before the icon is added.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)
                    getResources().getDimension(R.dimen.dp_48), ViewGroup.LayoutParams.MATCH_PARENT);
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.addView(shareIcon, layoutParams);
            // Assigning the field last is what makes later events skip creating another icon.
            this.shareIcon = shareIcon;
        }
    }
}
