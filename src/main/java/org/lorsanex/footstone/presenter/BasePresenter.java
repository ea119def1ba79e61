/*
 * Base MVP presenter that binds to a view, caches its context and activity, and turns async start,
 * error and finish callbacks into progress and toast feedback. initPresenter must run first;
 * onDestroy clears all three references, after which the null checks make the async callbacks and
 * showMessage do nothing.
 */
package org.lorsanex.footstone.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import org.lorsanex.footstone.mvp.IPresenter;
import org.lorsanex.footstone.mvp.IView;
import org.lorsanex.footstone.utils.ToastUtils;

public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    public V mView;
    public Context mContext;
    public Activity mActivity;

    @Override
    public void initPresenter(V view) {
        this.mView = view;
        this.mContext = mView.getContext();
        this.mActivity = mView.getActivity();
        // Called only after view, context and activity are set, so subclasses can use them there.
        onStart();
    }

    @Override
    public void onStartAsync() {
        if (mView != null)
            mView.showProgress();
    }

    @Override
    public void onErrorAsync(String error) {
        if (mView != null) {
            mView.hideProgress();
            // A null or empty error just hides progress and shows no toast.
            if (!TextUtils.isEmpty(error))
                ToastUtils.show(mContext, error);
        }
    }

    @Override
    public void onFinishAsync() {
        if (mView != null)
            mView.hideProgress();
    }

    @Override
    public void onDestroy() {
        mView = null;
        mActivity = null;
        mContext = null;
    }

    public void showMessage(String msg) {
        if (mView != null)
            mView.showMessage(msg);
    }

    public void showMessage(int string) {
        // Resolves the string resource through the cached context.
        if (mContext != null)
            showMessage(mContext.getString(string));
    }

    public void setVisibility(int visibility, View... views) {
        // Entries are not null-checked; a null view throws.
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public <T> boolean isNotNull(List<T> tList) {
        // Null and empty lists both give false.
        return tList != null && tList.size() > 0;
    }

    public boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
