/*
 * Per-activity lifecycle handler. The activity it wraps must also implement IActivity. In onCreate
 * it inflates the layout, applies light status bar mode and injects the AppComponent, in that
 * order. onResume reapplies immersive flags, onDestroy drops both references, and the other
 * callbacks only log.
 */
package org.lorsanex.footstone.mvp.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.mvp.ActivityDelegate;
import org.lorsanex.footstone.mvp.IActivity;
import org.lorsanex.footstone.mvp.IApp;
import org.lorsanex.footstone.utils.StatusBarUtils;

public class ActivityDelegateImpl implements ActivityDelegate {
    /**
     * Used by CREATOR; reads the activity and then the view, in the same order as the fields.
     */
    public ActivityDelegateImpl(Parcel in) {
        activity = in.readParcelable(Activity.class.getClassLoader());
        activityView = in.readParcelable(IActivity.class.getClassLoader());
    }

    public Activity activity;
    public IActivity activityView;

    public ActivityDelegateImpl(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // IActivity.
        this.activityView = (IActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(this + " onCreate");
        // Any exception from layout lookup or inflation is printed and rethrown, so onCreate
        // stops before status bar and component setup.
        try {
            int layoutResID = activityView.getLayoutId(savedInstanceState);
            if (layoutResID != 0) {
                //如果getLayoutId返回0,框架则不会调用setContentView(),当然如果您需要自己调用setContentView()就不用返回0
                View view = activity.getLayoutInflater().inflate(layoutResID, null);
                if (view != null)
                    activity.setContentView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception in a RuntimeException ends onCreate here, so status bar and
            // component setup are skipped.
            throw new RuntimeException(e);
        }

        // When useLightMode is false, the status bar is left untouched.
        if (activityView.useLightMode())
            StatusBarUtils.setStatusBarMode(activity, true);

        // Requires the Application to implement IApp. This runs last, after any content view has
        // been set.
        activityView.setupActivityComponent(((IApp) activity.getApplication()).getAppComponent());
    }

    @Override
    public void onDestroy() {
        Logger.i(this + " onDestroy");

        // Once these are cleared, a later onResume would throw NullPointerException.
        this.activityView = null;
        this.activity = null;
    }

    @Override
    public void onPause() {
        Logger.i(this + " onPause");
    }

    @Override
    public void onResume() {
        Logger.i(this + "onResume");
        // Checked on every resume. It hides the navigation and status bars with sticky immersive
        // behaviour, and when false no flags are changed.
        if (this.activityView.hasHideUIMenu()) {//请求隐藏
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Logger.i(this + " onSaveInstanceState");
    }

    @Override
    public void onStart() {
        Logger.i(this + " onStart");
    }

    @Override
    public void onStop() {
        Logger.i(this + " onStop");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Parcelable.Creator<ActivityDelegateImpl> CREATOR = new Parcelable.Creator<ActivityDelegateImpl>() {
        @Override
        public ActivityDelegateImpl createFromParcel(Parcel in) {
            return new ActivityDelegateImpl(in);
        }

        @Override
        public ActivityDelegateImpl[] newArray(int size) {
            return new ActivityDelegateImpl[size];
        }
    };
}
