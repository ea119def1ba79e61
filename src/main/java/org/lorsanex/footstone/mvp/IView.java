package org.lorsanex.footstone.mvp;

import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Contract a presenter uses to drive its screen: progress, messages, navigation and exit.
 */
public interface IView {
    void showProgress();
    void hideProgress();

    void showMessage(String info);

    public void exit();

    void exit(boolean force);

    /**
     * Context
     *
     * @return
     */
    Context getContext();

    /**
     * 获取activity
     *
     * @return
     */
    Activity getActivity();

    /**
     * 获取FragmentManager
     *
     * @return
     */
    FragmentManager getMyFragmentManager();

    /**
     * 带参数跳转页面
     *
     * @param clazz
     * @param params
     */
    void advance(Class<?> clazz, Object... params);

    /**
     * 带参数跳转页面
     *
     * @param clazz
     * @param params
     */
    void advance(String clazz, Object... params);

    /**
     * Starts the given intent as it is, with no extra parameters added.
     */
    void advance(Intent intent);

    /**
     * 带参数跳转页面，返回数据
     *
     * @param clazz
     * @param routeHashCode
     * @param values
     */
    void advanceForResult(Class<?> clazz, int routeHashCode, Object... values);

    /**
     * 带参数跳转页面，返回数据
     *
     * @param clazz
     * @param routeHashCode
     * @param values
     */
    void advanceForResult(String clazz, int routeHashCode, Object... values);

    void advanceForResult(Intent intent, int routeHashCode);
}
