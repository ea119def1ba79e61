/*
 * Base fragment that logs every lifecycle callback and reports page start and end to Umeng's
 * MobclickAgent. Between initView and onDestroy it is registered on RxBus whenever useRxBus()
 * returns true. It merges two visibility signals into onViewStateChange: the inherited
 * isViewPrepared flag, set by onResume and cleared by onPause, and the pager's user-visible hint.
 * Neither signal fires the callback until the inherited hasFetchData flag is set. Subclasses react
 * to being shown or hidden by overriding onViewStateChange, and can turn off page timing through
 * isPageTrackEnabled.
 */
package app.home.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import common.util.text.builder.MessageFormatter;

import java.io.Serializable;

import app.net.HttpClient;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.view.BaseFragment;

public abstract class BaseLifecycleFragment<T extends BasePresenter> extends BaseFragment<T> {

    /**
     * Last state passed to onViewStateChange; it stays false until the first report arrives.
     */
    public boolean visible;

    /**
     * 将参数依次序列化存入Bundle
     */
    public static Bundle newArguments(Object... p) {
        Bundle args = new Bundle();
        // A null or empty argument array yields an empty Bundle.
        if (p != null && p.length > 0) {
            for (int i = 0; i < p.length; i++) {
                // Each value is cast to Serializable, so a non-Serializable argument throws
                // ClassCastException. The key is built by MessageFormatter from "p" and the index,
                // so readers must build the same key for the same position.
                args.putSerializable(MessageFormatter.format("p", i), (Serializable) p[i]);
            }
        }
        return args;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (useRxBus()) {
            // Registration here pairs with the unregister in onDestroy, so RxBus events reach the
            // fragment only after its view has been initialised.
            RxBus.get().register(BaseLifecycleFragment.this);
        }

        System.currentTimeMillis();
        // This is a static call, so every subclass's initView applies the same client settings
        // again.
        HttpClient.configure(10, 100);
        clickSleepTime = 500L;//设置点击间隔(毫秒)
    }

    /**
     * 监听Fragment可见状态,选中或隐藏时都会回调
     *
     * @param visibleState true可见,false不可见
     */
    public void onViewStateChange(boolean visibleState) {
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onViewStateChange：" + visibleState);
        // The field is updated on every report, whether or not page tracking is enabled.
        visible = visibleState;
        if (isPageTrackEnabled() && visibleState) {
            System.currentTimeMillis();
        }
    }

    /**
     * 是否自动统计页面在线时长
     */
    public boolean isPageTrackEnabled() {
        // The same method guards both onPageStart in onResume and onPageEnd in onPause, so a
        // constant return keeps those calls paired.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onDestroy");
        // useRxBus() must return the same value here as in initView, so that unregister matches
        // the earlier register.
        if (useRxBus()) {
            RxBus.get().unregister(BaseLifecycleFragment.this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onPause");
        // The flag is cleared first so that a setUserVisibleHint arriving while paused no longer
        // triggers onViewStateChange.
        isViewPrepared = false;
        // Only the page currently selected in the pager reports being hidden. For example, a
        // loaded tab that is showing gets false here and true again on resume.
        if (hasFetchData && getUserVisibleHint()) {
            onViewStateChange(false);
        }
        if (isPageTrackEnabled()) {//统计页面在线时长
            MobclickAgent.onPageEnd(getClass().getName());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onResume");
        // Setting the flag after super.onResume lets later hint changes pass the check in
        // setUserVisibleHint.
        isViewPrepared = true;
        if (hasFetchData && getUserVisibleHint()) {
            onViewStateChange(true);
        }
        if (isPageTrackEnabled()) {//统计页面在线时长
            MobclickAgent.onPageStart(getClass().getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback onViewCreated");
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        Logger.e(getClass().getName() + " LorsanexLifecycleCallback setUserVisibleHint：" + visible);
        // Hint changes before the first resume, or while paused, are dropped here. onResume
        // catches up by reading getUserVisibleHint itself.
        if (hasFetchData && isViewPrepared) {
            onViewStateChange(visible);
        }
    }
}
