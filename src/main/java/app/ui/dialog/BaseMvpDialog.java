/*
 * Provides a bottom-sheet dialog base that wires an MVP presenter into the fragment lifecycle.
 * onCreate builds the presenter by reflection from the subclass's type argument, and onCreateView
 * inflates and binds the layout. onViewCreated or setUserVisibleHint then starts the presenter
 * once per view lifetime, when the view exists and is visible. onStart sizes the sheet to three
 * quarters of the display height, while onDestroyView and onDestroy undo the binding, the flags
 * and the presenter. The navigation methods build intents with positional extras and apply a slide
 * transition to the host activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

import org.lorsanex.footstone.AppComponent;
import org.lorsanex.footstone.image.R;
import org.lorsanex.footstone.mvp.IFragment;
import org.lorsanex.footstone.mvp.IPresenter;
import org.lorsanex.footstone.mvp.IView;
import org.lorsanex.footstone.utils.ToastUtils;

public abstract class BaseMvpDialog<T extends IPresenter> extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements IFragment, IView, View.OnClickListener {

    /**
     * Created in onCreate; it stays null if reflection fails, and every presenter call in this
     * class checks for that.
     */
    public T presenter;
    public Activity activity;

    public long lastClickTime;
    public boolean clickEnabled = true;
    public long clickInterval = 500;
    public BottomSheetBehavior<View> bottomSheetBehavior;

    public Unbinder unbinder;
    /**
     * viewCreated and dataLoaded together gate the lazy presenter start; both are reset in
     * onDestroyView.
     */
    public boolean viewCreated;
    public boolean dataLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // normal style with the dialog fragment theme
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme);

        activity = getActivity();

        // instantiate the presenter from the generic type argument
        T presenter = null;
        try {
            // This works only when the direct superclass is parameterized with a concrete class,
            // e.g. class FooDialog extends BaseMvpDialog<FooPresenter>. A raw or still-generic
            // subclass fails one of the casts, and the catch then leaves presenter null.
            // newInstance also needs an accessible no-argument constructor.
            Class<T> cls = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = cls.newInstance();
        } catch (Exception e) {
            //no op
        }
        this.presenter = presenter;
    }

    // creates the bottom sheet dialog with the fragment theme
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a BottomSheetDialog rather than the default dialog, so the sheet behaviour looked
        // up in onStart exists.
        Dialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext(), getTheme());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes();
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses may supply a ready view through initRootView; otherwise the layout id from
        // getLayoutId is inflated without attaching it to the container.
        View view = initRootView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(getLayoutId(savedInstanceState), container, false);
        }
        // The binding is released in onDestroyView, so bound views must not be used after that.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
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

        // Starts the presenter now if the fragment is already visible; otherwise
        // setUserVisibleHint does it later. dataLoaded stops a second path from running it twice
        // for the same view.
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
            // Falls back to the host activity if the superclass lookup throws.
            return super.getContext();
        } catch (Exception e){
            return getActivity();
        }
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
        // The slide transition is applied only while the host activity is present and not
        // finishing.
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
        // The anim flag is not used; dismissAllowingStateLoss lets the dismissal happen even after
        // the state has been saved.
        dismissAllowingStateLoss();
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
     * Each argument becomes an extra keyed by its position, e.g. args (5, "x") give p0 = 5 and p1
     * = "x". Every argument must be Serializable or the cast throws ClassCastException. A null
     * intent or no args returns the intent unchanged.
     */
    public Intent putArgsToIntent(Intent intent, Object... args) {
        if (intent != null && args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                intent.putExtra("p" + i, (Serializable) args[i]);
            }
        }
        return intent;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        // Page analytics use the concrete class name, so each subclass is reported as its own
        // page.
        MobclickAgent.onPageEnd(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view run the lazy presenter start again.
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
        Dialog dialog = getDialog();
        if (dialog != null) {
            View sheetView = dialog.findViewById(org.lorsanex.footstone.R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = sheetView.getLayoutParams();
            // The sheet height is 75 percent of the display height at full width, e.g. a 1920 px
            // display gives (int)(0.75 * 1920) = 1440 px.
            layoutParams.height = (int) (0.75f * getActivity().getWindowManager().getDefaultDisplay().getHeight());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            sheetView.setLayoutParams(layoutParams);
        }

        View view = getView();
        // Posted so it runs after the view is attached; only then is its parent the bottom sheet
        // inside a CoordinatorLayout whose params carry the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                bottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                // The peek height equals the sheet height, so the sheet opens showing its whole 75
                // percent.
                bottomSheetBehavior.setPeekHeight((int) (0.75f * getActivity().getWindowManager().getDefaultDisplay().getHeight()));
                // A transparent parent lets only the sheet's own background show.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is destroyed and dropped, and the activity reference is cleared, so
            // neither outlives the fragment.
            presenter.onDestroy();
        }
        this.presenter = null;
        if(activity != null){
            activity = null;
        }
    }

    public void setOnItemListener(BaseDialogItemListener liestener) {
    }

    @Override
    public androidx.fragment.app.FragmentManager getMyFragmentManager(){
        return getChildFragmentManager();
    }

    public interface BaseDialogItemListener {

    }
}
