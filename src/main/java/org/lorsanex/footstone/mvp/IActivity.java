package org.lorsanex.footstone.mvp;

import android.os.Bundle;

import org.lorsanex.footstone.AppComponent;

/**
 * <pre>
 *     desc   :定义Activity及其生命周期
 * </pre>
 */
public interface IActivity {
    /**
     * 布局layout
     *
     * @return
     */
    int getLayoutId(Bundle savedInstanceState);

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    void initView(Bundle savedInstanceState);

    /**
     * 初始化presenter
     */
    void initPresenter();

    /**
     * 退出Activity
     */
    void exit();

    /**
     * 是否使用事件总线RxBus
     */
    boolean useRxBus();

    /**
     * 是否使用 Fragment
     *
     * @return
     */
    boolean useFragment();

    /**
     * 是否使用窗口背景
     *
     * @return
     */
    boolean useWindowBackground();

    /**
     * 是否使用滑动关闭
     *
     * @return
     */
    boolean useSwipeFinish();

    /**
     * 是否使用沉浸模式
     *
     * @return
     */
    boolean hasHideUIMenu();

    /**
     * 是否使用浅色状态栏
     *
     * @return
     */
    boolean useLightMode();
    /**
     * 配置依赖注入
     *
     * @param appComponent
     */
    void setupActivityComponent(AppComponent appComponent);
}
