/*
 * Abstract activity base that wires up a shared title bar for its subclasses. initView looks up
 * the header views by id and sets the inherited headerContainer. If neither the back view nor the
 * right view is found, it shows a toast and exits; otherwise each view that exists closes the page
 * on click. Subclasses must call super.initView before using titleView, rightLayout or
 * headerContainer, because these are null until then. setTitle, setTitleText and addRightText*
 * then make the header visible and fill it.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 共有标题栏 Activity
 */
public abstract class BaseTitleBarActivity<T extends BasePresenter>
        extends ActionBarActivity<T> {

    public ImageView backButton;
    public TextView titleView, rightButton;
    public LinearLayout rightLayout;
    public View divider;

    /**
     * Shortcut for addRightTextColored that uses the theme color resource.
     */
    public TextView addRightText(int resStringId, View.OnClickListener listener){
        return addRightTextColored(resStringId, R.color.colorTheme, listener);
    }

    /**
     * Makes the header visible before setting the text, so a title set here always shows even if
     * the layout starts the header hidden.
     */
    public void setTitleText(String title) {
        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        headerContainer = getView(R.id.toolbar);
        backButton = getView(R.id.iv_toolbar_back);
        // Looked up but not used further in this method.
        ImageView iv_transparent_status = getView(R.id.iv_transparent_status);
        titleView = getView(R.id.tv_toolbar_title);
        rightLayout = getView(R.id.ll_right_layout);
        divider = getView(R.id.devider);
        rightButton = getView(R.id.tv_toolbar_right);

        // The page is treated as broken only when both lookups fail; one missing button is
        // tolerated and simply gets no listener.
        if (backButton == null && rightButton == null){
            ToastUtils.show(mContext, "页面初始化错误,请重启程序");
            exit();
        }else {
            if (backButton != null)
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
            // The right text view also calls exit(), the same as the back button.
            if (rightButton != null)
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through setTitleText, so the header is also made
        // visible.
        setTitleText(getResources().getString(titleId));
    }

    @Override
    public void setTitleColor(int color) {
        // Takes a resolved color value, unlike addRightTextColored, which takes a color resource
        // id.
        titleView.setTextColor(color);
    }

    /**
     * Builds one styled, clickable text item and appends it to rightLayout. colorId is a color
     * resource id that ContextCompat resolves. Each call adds another view, so calling twice with
     * the same string shows it twice. It returns the new view so callers can change or hide it
     * later.
     */
    public TextView addRightTextColored(int resStringId, int colorId, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setTextAppearance(mContext, R.style.ToolBarStyle);
        int padding = (int) getResources().getDimension(R.dimen.dp_6);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextColor(ContextCompat.getColor(mContext, colorId));
        textView.setText(resStringId);
        textView.setOnClickListener(listener);

        // Width wraps the text and height fills the bar, so together with CENTER_VERTICAL the
        // label sits vertically centered in the toolbar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.addView(textView, params);

        return textView;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.layout_title_bar;
    }
}
