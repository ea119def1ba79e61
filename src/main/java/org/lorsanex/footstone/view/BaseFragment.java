/*
 * Base fragment that finds its presenter through reflection, builds its view and starts the
 * presenter lazily, once per view, when the view is ready and the fragment is visible. Navigation
 * calls build Intents with numbered Serializable extras and play a slide animation on the host
 * Activity. Messages, progress and exit are forwarded to the host Activity, which must implement
 * IView. A click throttle that subclasses can call rejects clicks arriving within clickSleepTime
 * of the last accepted one. onDestroyView resets the lazy-load flags, and onDestroy releases the
 * presenter and host references.
 */
package org.lorsanex.footstone.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.lorsanex.footstone.AppComponent;
import org.lorsanex.footstone.R;
import org.lorsanex.footstone.mvp.IFragment;
import org.lorsanex.footstone.mvp.IPresenter;
import org.lorsanex.footstone.mvp.IView;

/**
 * des: 基类 Fragment
 */
public abstract class BaseFragment<T extends IPresenter> extends Fragment implements View.OnClickListener, IFragment, IView {

    //防止两次点击
    public boolean isOnClick = true;
    // 上次点击时间
    public long oldClickTime = 0;
    //需要过滤的id
    public List<Integer> noLinitClicks;
    //睡眠时间
    public long clickSleepTime = 300;

    /**
     * 当懒加载模式下我们的数据加载是一次性的,而非懒加载的情况下可能会被调用多次不加判断的presenter就会导致多次请求
     */
    public boolean isViewPrepared; //界面初始化状态,视图是否加载完毕
    /**
     * Together with isViewPrepared, this gates initPresenter so it runs at most once per created
     * view. Both flags are cleared in onDestroyView.
     */
    public boolean hasFetchData;   //是否加载过数据
    public View rootView;
    public T mPresenter;
    public Activity mActivity;
    public IView iView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast throws ClassCastException if the host Activity does not implement IView. exit,
        // showMessage and the progress methods all delegate through this reference.
        iView = (IView) getActivity();
        // Reads the first type argument of this class's direct superclass. For example, "class A
        // extends BaseFragment<P>" yields a new P. A null result simply makes initPresenter do
        // nothing.
        mPresenter = getT(this, 0);
    }

    @Override
    public boolean useRxBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses may build the view themselves. Returning null falls back to inflating
        // getLayoutId without attaching it to the container.
        View view = initRootView(inflater, container, savedInstanceState);
        if (view == null) {
            int mLayoutId = getLayoutId(savedInstanceState);
            return inflater.inflate(mLayoutId, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initView(view, savedInstanceState);
        isViewPrepared = true;
        // Whichever of onViewCreated and setUserVisibleHint(true) comes last triggers loading. For
        // example, if the hint arrives before the view exists, isViewPrepared is still false
        // there, so loading happens here instead.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            initPresenter();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the view is not prepared yet, nothing happens here, and onViewCreated performs the
        // load later.
        if (isVisibleToUser && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            initPresenter();
        }
    }

    @Override
    public View initRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * create an instance of the i-th generic type argument of o's superclass, or null on failure
     */
    @SuppressWarnings("all")
    public <T> T getT(Object o, int i) {
        try {
            // Any failure returns null. This includes a superclass that is not parameterized
            // (ClassCastException), an index past the arguments, a type argument that is not a
            // plain Class, or a class that cannot be instantiated.
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    /**
     * get view
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // rootView is only set in onViewCreated. Calling this earlier throws NullPointerException.
        V v = (V) rootView.findViewById(viewId);
        return v;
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

    @Override
    public void advance(Intent intent) {
        startActivity(intent);
        // The pending transition is set right after starting, so it applies to the Activity just
        // launched.
        playTransitionAnimation();
    }

    @Override
    public void advanceForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        playTransitionAnimation();
    }

    /**
     * @param target the Activity target
     * @param args   the args
     */
    @Override
    public void advance(Class<?> target, Object... args) {
        advance(buildIntent(target, args));
    }

    @Override
    public void advance(String target, Object... args) {
        advance(buildIntent(target, args));
    }

    @Override
    public void advanceForResult(Class<?> target, int requestCode, Object... args) {
        advanceForResult(buildIntent(target, args), requestCode);
    }

    /**
     * @param target the Activity Name
     * @param args   the args
     */
    @Override
    public void advanceForResult(String target, int requestCode, Object... args) {
        advanceForResult(buildIntent(target, args), requestCode);
    }

    @Override
    public void exit() {
        iView.exit();
    }


    @Override
    public void exit(boolean result) {
        iView.exit(result);
    }

    @Override
    public void showMessage(String message) {
        iView.showMessage(message);
    }

    @Override
    public void showProgress() {
        iView.showProgress();
    }

    @Override
    public void hideProgress() {
        iView.hideProgress();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent component) {

    }

    @Override
    public FragmentManager getMyFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * create a new {@link Intent} with Activity target
     */
    private Intent buildIntent(Class<?> target, Object... args) {
        Intent intent = new Intent();
        // mActivity is cleared in onDestroy, so navigating after that point fails.
        intent.setClass(mActivity, target);
        return addExtras(intent, args);
    }

    /**
     * create a new {@link Intent} with Activity target(classname)
     */
    private Intent buildIntent(String target, Object... args) {
        Intent intent = new Intent();
        intent.setClassName(mActivity, target);
        return addExtras(intent, args);
    }

    private Intent addExtras(Intent intent, Object... args) {
        if (null != intent && null != args && args.length > 0) {
            // Extras are keyed by position. For example, advance(X.class, "a", 5) puts p0="a" and
            // p1=5. An argument that is not Serializable throws ClassCastException.
            for (int i = 0; i < args.length; i++)
                intent.putExtra("p" + i, (Serializable) args[i]);
        }
        return intent;
    }

    private void playTransitionAnimation() {
        mActivity.overridePendingTransition(R.anim.view_in_from_right, R.anim.view_out_to_left);
    }


    /**
     * 判断当前点击是否可点 当前点击时间减去上次点击时间，结果不小于 clickSleepTime 可点 否则不可点
     */
    public boolean isCanClick(View v) {
        //是否可以点击
        if (isOnClick) {
            int id = v.getId();
            // Ids in this list are always allowed and do not update oldClickTime, so they never
            // block the next throttled click.
            if (noLinitClicks != null && noLinitClicks.size() > 0) {
                for (Integer noLinitClick : noLinitClicks) {
                    if (id == noLinitClick) {
                        return true;
                    }
                }
            }
            long newClickTime = System.currentTimeMillis();
            // With the default of 300 ms, an accepted click at 1000 followed by one at 1200 gives
            // 200 < 300, so the second is rejected. oldClickTime stays at 1000, so the next click
            // is allowed from 1300 onward.
            if ((newClickTime - oldClickTime) < clickSleepTime) {
                return false;
            } else {
                oldClickTime = newClickTime;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // These refresh the host references in case onCreate ran without an attached Activity.
        if (mActivity == null)
            mActivity = getActivity();
        if (iView == null)
            iView = (IView) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to tear down before the reference is dropped, so it can still
        // reach this view while cleaning up.
        if (mPresenter != null) mPresenter.onDestroy();
        this.mPresenter = null;
        this.iView = null;
        this.mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flags lets a recreated view, for example one coming back from the back
        // stack, run initPresenter again.
        hasFetchData = false;
        isViewPrepared = false;
    }

}
