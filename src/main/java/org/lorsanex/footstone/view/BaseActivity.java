package org.lorsanex.footstone.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.lorsanex.footstone.AppComponent;
import org.lorsanex.footstone.R;
import org.lorsanex.footstone.mvp.IActivity;
import org.lorsanex.footstone.mvp.IPresenter;
import org.lorsanex.footstone.mvp.IView;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * des: 基类 Activity
 * While super.onCreate runs, the application's activity callbacks set the content view from
 * getLayoutId (ActivityDelegateImpl, through setContentView), bind ButterKnife and register the
 * activity on RxBus when useRxBus is true. Then the presenter named by the generic argument is
 * created, initView runs, and initPresenter binds the presenter to this view.
 */
public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity implements IActivity, IView, View.OnClickListener {

    //防止两次点击
    public boolean isOnClick = true;
    // 上次点击时间
    public long oldClickTime = 0;
    //需要过滤的id
    public List<Integer> noLinitClicks;
    //睡眠时间
    public long clickSleepTime = 300;

    public T mPresenter;
    public Context mContext;
    public Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
        mPresenter = getT(this, 0);
        initView(savedInstanceState);
        initPresenter();
    }

    /**
     * create an instance of the i-th generic type argument of o's superclass, or null on failure
     */
    @SuppressWarnings("all")
    public <T> T getT(Object o, int i) {
        // As in BaseFragment: the concrete class must declare the presenter type on its direct
        // superclass, and that type needs an accessible no-arg constructor.
        try {
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initPresenter() {
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public boolean useRxBus() {
        return false;
    }

    @Override
    public boolean useFragment() {
        return false;
    }

    @Override
    public boolean useWindowBackground() {
        return false;
    }

    @Override
    public boolean useSwipeFinish() {
        return false;
    }

    @Override
    public boolean hasHideUIMenu() {
        return false;
    }

    @Override
    public boolean useLightMode() {
        return false;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    /**
     * get view
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) findViewById(viewId);
    }

    /**
     * 设置事件
     */
    public void setOnClick(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 判断当前点击是否可点 当前点击时间减去上次点击时间，结果不小于 clickSleepTime 可点 否则不可点
     */
    public boolean isCanClick(View v) {
        if (isOnClick) {
            int id = v.getId();
            if (noLinitClicks != null) {
                for (Integer noLinitClick : noLinitClicks) {
                    if (id == noLinitClick) {
                        return true;
                    }
                }
            }
            long newClickTime = System.currentTimeMillis();
            if ((newClickTime - oldClickTime) < clickSleepTime) {
                return false;
            }
            oldClickTime = newClickTime;
            return true;
        }
        return false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(mContext, message);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void exit(boolean force) {
        finish();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public FragmentManager getMyFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void advance(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.view_in_from_right, R.anim.view_out_to_left);
    }

    @Override
    public void advanceForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.view_in_from_right, R.anim.view_out_to_left);
    }

    @Override
    public void advance(Class<?> target, Object... args) {
        advance(addExtras(new Intent(this, target), args));
    }

    @Override
    public void advance(String target, Object... args) {
        advance(addExtras(new Intent().setClassName(this, target), args));
    }

    @Override
    public void advanceForResult(Class<?> target, int requestCode, Object... args) {
        advanceForResult(addExtras(new Intent(this, target), args), requestCode);
    }

    @Override
    public void advanceForResult(String target, int requestCode, Object... args) {
        advanceForResult(addExtras(new Intent().setClassName(this, target), args), requestCode);
    }

    private Intent addExtras(Intent intent, Object... args) {
        if (args != null) {
            // Extras are keyed "p0", "p1", … by argument position, as BaseFragment does; every
            // argument must be Serializable or null.
            for (int i = 0; i < args.length; i++)
                intent.putExtra("p" + i, (Serializable) args[i]);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        this.mPresenter = null;
        this.mActivity = null;
        this.mContext = null;
    }
}
