/*
 * Base activity that reports page start, end, pause and resume to the analytics agent, using
 * getPageName as the page key. It also records pageStartTime and applies the click interval and
 * HTTP client settings on each start.
 */
package cn.cyrodor.minivideo.view;

import app.net.HttpClient;

import com.umeng.analytics.MobclickAgent;

import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.view.BaseActivity;

/**
 * 用户界面停留时间(直接记录)
 */
public abstract class BaseStatisticsActivity<T extends BasePresenter> extends BaseActivity<T> {
    /**
     * Defaults to the fully qualified class name; subclasses override it to report a different
     * page key.
     */
    public String getPageName() {
        return this.getClass().getName();
    }
    @Override
    public void onPause() {
        // Page end is reported before the pause call and before super.onPause, the reverse of the
        // order in onResume.
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
        super.onPause();
    }
    public long pageStartTime;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        pageStartTime = System.currentTimeMillis();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Both values are reapplied on every onStart, so changes made elsewhere do not persist
        // past the next start.
        clickSleepTime = 500L;
        pageStartTime = System.currentTimeMillis();
        HttpClient.configure(10, 100);
    }
}
