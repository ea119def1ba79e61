/*
 * Provides a sized DialogFragment base anchored at the bottom, with the same MVP wiring as the
 * bottom-sheet base. That covers a presenter created by reflection from the subclass's type
 * argument, a lazy presenter start once per view lifetime, ButterKnife binding, page analytics and
 * navigation with positional extras. onCreateView places the window at the bottom centre and lets
 * configWindow adjust it before the layout is inflated, while setDialogSize and isFullWidth set
 * its size. show adds the fragment with a commit that tolerates state loss. createArgs builds
 * argument bundles using the same p0, p1, ... keys that putArgsToIntent uses for intents.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

import org.lorsanex.footstone.AppComponent;
import org.lorsanex.footstone.image.R;
import org.lorsanex.footstone.mvp.IFragment;
import org.lorsanex.footstone.mvp.IPresenter;
import org.lorsanex.footstone.mvp.IView;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.ToastUtils;

public abstract class BaseSizedDialog<T extends IPresenter> extends androidx.fragment.app.DialogFragment implements IFragment, IView, View.OnClickListener {

    /**
     * Stays null when the reflective creation in onCreate fails; the methods here check for that
     * before use.
     */
    public T presenter;
    public Activity activity;

    public long lastClickTime;
    public boolean clickEnabled = true;
    public long clickInterval = 500;

    public Unbinder unbinder;
    public boolean viewCreated;
    public boolean dataLoaded;
    /**
     * Set through setOnItemListener; this class only stores it.
     */
    public BottomDialogItemListener itemListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // normal style with the dialog fragment theme
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme);

        activity = getActivity();

        // instantiate the presenter from the generic type argument
        T presenter = null;
        try {
            // Needs a concrete type argument on the direct superclass, e.g. extends
            // BaseSizedDialog<FooPresenter>, and an accessible no-argument constructor. Otherwise
            // the exception is swallowed and presenter stays null.
            Class<T> cls = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = cls.newInstance();
        } catch (Exception e) {
            //no op
        }
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window setup is
        // skipped in that case.
        if(dialog!=null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.DialogAnimation);
            // The hook runs after the default gravity and animation are set, so its changes take
            // precedence over them.
            configWindow(window);
        }
        View view = initRootView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(getLayoutId(savedInstanceState), container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Empty by default; subclasses override it to adjust the window before the content view is
     * inflated.
     */
    public void configWindow(Window window) {
    }

    /**
     * Returning true makes onResume set the window to full width and wrap-content height.
     */
    public boolean isFullWidth() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        viewCreated = true;

        // Lazy start: the presenter is initialised only once the view exists and the fragment is
        // visible. dataLoaded blocks repeats until onDestroyView resets it.
        if (getUserVisibleHint() && !dataLoaded && viewCreated) {
            dataLoaded = true;
            //do lazy load
            initPresenter();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Covers the case where visibility arrives after the view was created.
            if (!dataLoaded && viewCreated) {
                dataLoaded = true;
                //do lazy load
                initPresenter();
            }
        }
    }

    @Override
    public Context getContext() {
        try {
            return super.getContext();
        } catch (Exception e){
            return getActivity();
        }
    }

    @Override
    public androidx.fragment.app.FragmentManager getMyFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public boolean useRxBus() {
        return false;
    }

    @Override
    public void initPresenter() {
        if (this.presenter != null) {
            this.presenter.initPresenter(this);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void showMessage(@NonNull String hint) {
        ToastUtils.show(getContext(), hint);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void advance(Intent intent) {
        startActivity(intent);
        if(activity != null && !activity.isFinishing()){
            activity.overridePendingTransition(R.anim.view_in_from_right, R.anim.view_out_to_left);
        }
    }

    @Override
    public void advanceForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        if(activity != null && !activity.isFinishing()){
            activity.overridePendingTransition(R.anim.view_in_from_right, R.anim.view_out_to_left);
        }
    }

    @Override
    public void exit() {
        exit(true);
    }

    @Override
    public void exit(boolean anim) {
        // The anim flag is not used; dismissAllowingStateLoss avoids throwing when the state has
        // already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void advance(Class<?> cls, Object... args) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        putArgsToIntent(intent, args);
        advance(intent);
    }

    @Override
    public void advanceForResult(Class<?> cls, int requestCode, Object... args) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        putArgsToIntent(intent, args);
        advanceForResult(intent, requestCode);
    }

    @Override
    public void advance(String className, Object... args) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), className);
        putArgsToIntent(intent, args);
        advance(intent);
    }

    @Override
    public void advanceForResult(String className, int requestCode, Object... args) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), className);
        putArgsToIntent(intent, args);
        advanceForResult(intent, requestCode);
    }

    /**
     * Extras are keyed p0, p1, ... by position, matching createArgs; each argument must be
     * Serializable or the cast throws ClassCastException.
     */
    public Intent putArgsToIntent(Intent intent, Object... args) {
        if (intent != null && args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                intent.putExtra("p" + i, (Serializable) args[i]);
            }
        }
        return intent;
    }

    /**
     * Each dimension reads 0 as WRAP_CONTENT, 1 as MATCH_PARENT and anything else as a fraction of
     * the screen size. For example, width 0.8 on a 1080 px wide screen gives (int)(0.8 * 1080) =
     * 864 px. It needs a dialog, so call it only once getDialog is non-null.
     */
    public void setDialogSize(float width, float height) {
        Dialog dialog = getDialog();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        if (width == 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // The float product is truncated toward zero, so 0.5 of 1081 px gives 540.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * width);
        }
        if (height == 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (height == 1) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * height);
        }
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onPause() {
        // Ends the analytics page before the superclass pause, mirroring onResume, which starts it
        // after the superclass resume.
        MobclickAgent.onPageEnd(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        // Applied on every resume, so a full-width setting overrides any earlier setDialogSize
        // width and height.
        if (isFullWidth()) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets a recreated view start the presenter again.
        dataLoaded = false;
        viewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(activity == null){
            activity = getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and activity references are released so they do not outlive the fragment.
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.presenter = null;
        if(activity != null){
            activity = null;
        }
    }

    // 显示对话框
    public void show(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        // commitAllowingStateLoss lets the dialog be shown even after the host has saved its
        // state, at the cost of the add being lost if that state is restored.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void showDialog(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    public void setOnItemListener(BottomDialogItemListener liestener) {
        this.itemListener = liestener;
    }

    public interface BottomDialogItemListener {

    }

    /**
     * Packs arguments into a Bundle under p0, p1, ..., e.g. createArgs(3, "a") stores p0 = 3 and
     * p1 = "a". An argument that is not Serializable throws ClassCastException, and null or empty
     * input gives an empty Bundle.
     */
    public static Bundle createArgs(Object... args) {
        Bundle bundle = new Bundle();
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                bundle.putSerializable("p" + i, (Serializable) args[i]);
            }
        }
        return bundle;
    }
}
