/*
 * Contract a fragment must implement for FragmentDelegateImpl, which casts the fragment to it and
 * passes the application's AppComponent to setupFragmentComponent when the view is created. The
 * other methods cover the layout, the root view, view setup, the presenter, the event bus choice
 * and incoming data.
 */
package org.lorsanex.footstone.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lorsanex.footstone.AppComponent;

public interface IFragment {
    /**
     * 布局layout
     *
     * @return
     */
    int getLayoutId(Bundle savedInstanceState);
    /**
     * 配置依赖注入
     *
     * @param appComponent
     */
    void setupFragmentComponent(AppComponent appComponent);

    View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据
     * @param rootView
     * @param savedInstanceState
     */
    void initView(View rootView, Bundle savedInstanceState);


    /**
     * 初始化presenter
     */
    void initPresenter();

    /**
     * 是否使用事件总线
     */
    boolean useRxBus();
    /**
     * 初始化数据
     *
     * @param data
     */
    void setData(Object data);
}
