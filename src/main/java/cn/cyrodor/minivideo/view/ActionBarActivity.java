/*
 * Base activity that wraps every screen's content in a shared layout with an optional header, a
 * click-absorbing loading overlay and status/navigation bar setup. setContentView puts the
 * subclass view into the content container and the header from getHeaderLayoutId into the header
 * container. initView detects a software navigation bar, looks up the overlay views and styles the
 * system bars by API level. showProgress and hideProgress drive setLoadingVisible, which toggles
 * the overlay and starts or stops the animated GIF.
 */
package cn.cyrodor.minivideo.view;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.main.core.net.NavBarHelper;

import com.luck.picture.lib.R;

import com.bumptech.glide.Glide;

import java.lang.reflect.Method;

import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.utils.StatusBarUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 标题
 */
public abstract class ActionBarActivity<T extends BasePresenter> extends BaseStatisticsActivity<T>{
    /**
     * Returning 0 or less makes setContentView hide the header container; subclasses return a
     * layout id to get a header.
     */
    public int getHeaderLayoutId() {
        return 0;
    }

    public RelativeLayout loadingView;  //加载中遮罩
    public ImageView loadingImage;//加载动画

    public FrameLayout headerContainer;
    public FrameLayout contentContainer;


    public void setLoadingVisible(boolean isLoading) {
        if (loadingView != null) {
            // Hiding always applies GONE; showing skips the call when the overlay is already
            // visible.
            if (!isLoading || loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        }
        if (isLoading) {
            // The GIF load starts only on the hidden-to-visible change, so repeated showProgress
            // calls do not restart it.
            if (loadingImage.getVisibility() != View.VISIBLE) {
                loadingImage.setVisibility(View.VISIBLE);
                //显示加载中动画
                if (mActivity != null && !mActivity.isFinishing()) {
                    Integer loadingGif = R.drawable.loading_gif;
                    Glide.with(this).asGif().load(loadingGif).into(loadingImage);
                }
            }
        } else {
            if (loadingImage.getVisibility() != View.GONE) {
                loadingImage.setVisibility(View.GONE);
                //关闭加载中动画
                loadingImage.setImageResource(R.drawable.loading_gif);
            }
        }
    }

    @Override
    public void hideProgress() {
        setLoadingVisible(false);
    }

    @Override
    public boolean useLightMode() {
        // true from Lollipop on, so the first system-UI branch in initView runs only when a
        // subclass overrides this to return false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //检测是否有底部虚拟键
        Resources resources = getResources();
        //获取NavigationBar是否显示的Id
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigation = false;
        // getIdentifier returns 0 when the resource is missing, leaving hasNavigation false.
        if (id > 0) {
            hasNavigation = resources.getBoolean(id);
        }
        try {
            //通过反射读取系统属性判断虚拟键是否隐藏
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            String inp = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // The qemu.hw.mainkeys property overrides the resource: "1" means hardware keys (no
            // bar), "0" forces a bar; any other value or a reflection failure keeps the resource
            // result.
            if ("1".equals(inp)) {
                hasNavigation = false;
            } else if ("0".equals(inp)) {
                hasNavigation = true;
            }
        } catch (Exception ignored) {
        }

        if (hasNavigation) {
            /** 虚拟键的view,为了判断虚拟键的显示与影藏 **/
            View contentView = findViewById(android.R.id.content);
            new NavBarHelper(contentView);
        }
        this.loadingView = ((RelativeLayout)this.getView(R.id.loading));
        this.loadingImage = ((ImageView)this.getView(R.id.loading_image));
        // 主要用于屏蔽点击事件
        this.loadingView.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                //do nothing 屏蔽触摸
            }
        }));
        // Marshmallow and later get a transparent status bar; Lollipop to Lollipop MR1 get black
        // at alpha 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setColorByTransparent(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setColor(this, androidx.core.content.ContextCompat.getColor(mContext, R.color.black), 30);
        }

        // These flags lay content out behind the status and navigation bars; on M and later this
        // applies only when useLightMode is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !useLightMode()) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void setContentView(View view) {
        // The root is inflated without a parent, and its containers are read before
        // super.setContentView installs it.
        View root = this.getLayoutInflater().inflate(R.layout.activity_base, null);
        headerContainer = root.findViewById(R.id.header_container);
        contentContainer = root.findViewById(org.lorsanex.footstone.R.id.content);

        int headerLayoutId = getHeaderLayoutId();
        if (headerLayoutId > 0) {
            View header = this.getLayoutInflater().inflate(headerLayoutId, null);
            headerContainer.addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }
        // The subclass view fills the content container, below the header when one is present.
        contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(mContext, message);
    }

    @Override
    public void showProgress() {
        // Skips the overlay and GIF load once the activity is finishing.
        if (this.isFinishing()) return;
        this.setLoadingVisible(true);
    }
}
