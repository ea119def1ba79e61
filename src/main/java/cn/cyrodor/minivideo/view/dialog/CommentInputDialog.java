/*
 * Shows a comment input that restores its target item and draft from arguments, focuses the field
 * and opens the soft keyboard after the first layout pass, and enables the send icon only while
 * the field has text. Send posts the trimmed text to the comment endpoint and leaves the dialog
 * open. Closing the keyboard, or tapping the surrounding layout, hands the current text (null when
 * empty) and the stored position to ContentChangeListener, hides the keyboard and dismisses. The
 * listener is read at that moment, so it must be set before the keyboard can close.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.HttpClient;
import org.lorsanex.footstone.utils.SoftKeyboardStateHelper;
import app.ui.dialog.BaseSizedDialog;
import app.ui.dialog.CommentSubmitCallback;

import cn.cyrodor.minivideo.R;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.utils.SoftKeyboardUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 描述：评论输入框
 */
public class CommentInputDialog extends BaseSizedDialog {

    @BindView(R.id.iv_comment_send)
    public ImageView ivCommentSend;
    @BindView(R.id.et_content)
    public EditText   etContent;
    @BindView(R.id.ll_comment_input)
    public RelativeLayout llCommentInput;

    public ContentChangeListener contentChangeListener;

    /**
     * itemId, itemType and actionType are sent unchanged as item_id, item_type and action_type
     * when posting; position is only echoed back to the listener.
     */
    public int    itemId;
    public String itemType;
    public String actionType;
    public int    position;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.dialog_comment_input;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * SOFT_INPUT_STATE_VISIBLE asks for the soft keyboard to be shown when this window gets focus.
     */
    @Override
    public void configWindow(Window window) {
        window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 设置发送按钮是否不可用
     */
    public void setSendDisabled(boolean disabled) {
        // Clickability and icon change together, so while the disabled icon is shown, taps on it
        // do not reach onClick.
        ivCommentSend.setClickable(!disabled);
        ivCommentSend.setImageResource(disabled ?
                R.drawable.icon_comment_send_disabled : R.drawable.icon_comment_send_enabled);
    }

    @Override
    public void initView(View view, final Bundle savedInstanceState) {
        Bundle args = null;
        // Saved state is used only when it holds "p0"; otherwise the fragment arguments, or an
        // empty bundle when there are none, supply the defaults "comment", "video", 0, 0 and an
        // empty draft.
        if (savedInstanceState == null || !savedInstanceState.containsKey("p0")) {
            args = getArguments() == null ? new Bundle() : getArguments();
        } else {
            args = savedInstanceState;
        }
        actionType = args.getString("p0", "comment");
        itemType = args.getString("p1", "video");
        itemId = args.getInt("p2", 0);
        position = args.getInt("p3", 0);
        final String content = args.getString("p4", "");
        etContent.setText(content);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        etContent.requestFocusFromTouch();
        // Keyboard open and close are detected on this dialog window's decor view, so the listener
        // reacts to this dialog's layout and not the activity's.
        SoftKeyboardStateHelper keyboardListener = new SoftKeyboardStateHelper(getDialog().getWindow()
                .getDecorView(), false);
        SoftKeyboardStateHelper.SoftKeyboardStateListener onKeyboardListener = new SoftKeyboardStateHelper
                .SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardSize) {
                // Focus is requested again each time the keyboard opens so typed keys go to the
                // field.
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                etContent.requestFocusFromTouch();
            }

            @Override
            public void onSoftKeyboardClosed(int keyboardSize) {
                // 键盘收起时回传当前输入内容并关闭输入框
                if (contentChangeListener != null) {
                    // Empty text is reported as null rather than "", and completed is false
                    // because nothing was submitted.
                    String input = etContent.getText().toString();
                    if (TextUtils.isEmpty(input) || input.length() == 0) {
                        input = null;
                    }
                    String finalInput = input;
                    contentChangeListener.onContentChanged(finalInput, false, position);
                }
                // The keyboard is hidden before the dialog is dismissed so it does not stay up over the screen
                // underneath.
                SoftKeyboardUtils.stopSoftKeybord(etContent);
                // dismissAllowingStateLoss lets the dialog close even if the host's state has
                // already been saved, for example when the keyboard closes while the app goes to
                // the background.
                dismissAllowingStateLoss();
            }
        };
        keyboardListener.listeners.add(onKeyboardListener);
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses the untrimmed text, so "  " enables the icon; the send handler
                // then trims it to empty and shows the prompt toast instead.
                if (editable != null) {
                    String input = editable.toString();
                    if (!TextUtils.isEmpty(input) && input.length() > 0) {
                        setSendDisabled(false);
                    } else {
                        setSendDisabled(true);
                    }
                }
            }
        };
        etContent.addTextChangedListener(textWatcher);
        // setText(content) ran before the watcher was added. The initial state is therefore set
        // here from the prefilled draft.
        setSendDisabled(TextUtils.isEmpty(content));
        etContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself before opening the keyboard, so this runs on
                        // the first layout only and later passes, such as the keyboard resizing
                        // the window, do not reopen it.
                        etContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        SoftKeyboardUtils.openSoftKeybord(etContent);
                    }
                });
    }

    @OnClick({R.id.iv_comment_send, R.id.et_content, R.id.ll_comment_input})
    @Override
    public void onClick(View view) {
        // 点击间隔限制，防止重复点击
        boolean canClick;
        // clickEnabled, lastClickTime and clickInterval are inherited. A tap is accepted only if
        // at least clickInterval ms have passed since the last accepted one; with 500 ms, taps at
        // 1000 and 1300 accept only the first. Only accepted taps update lastClickTime.
        if (clickEnabled) {
            view.getId();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime >= clickInterval) {
                lastClickTime = currentTimeMillis;
                canClick = true;
            } else {
                canClick = false;
            }
        } else {
            canClick = false;
        }
        if (!canClick) {
            return;
        }
        switch (view.getId()) {
            // Taps on the text field do nothing here, but they still pass the time check and reset
            // lastClickTime.
            case R.id.et_content:
                break;
            // A tap on the surrounding layout takes the same path as the keyboard closing: report
            // the draft, hide the keyboard, dismiss.
            case R.id.ll_comment_input:
                if (contentChangeListener != null) {
                    String input = etContent.getText().toString();
                    if (TextUtils.isEmpty(input) || input.length() == 0) {
                        input = null;
                    }
                    contentChangeListener.onContentChanged(input, false, position);
                }
                SoftKeyboardUtils.stopSoftKeybord(etContent);
                dismissAllowingStateLoss();
                break;
            case R.id.iv_comment_send:
                // Only the trimmed text is sent. CommentSubmitCallback receives this dialog and
                // the content, so any handling after the response is left to it.
                String input = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(input) && input.trim().length() != 0) {
                    final String content = input;
                    String actionType = this.actionType;
                    String itemType = this.itemType;
                    int itemId = this.itemId;
                    CommentSubmitCallback callback = new CommentSubmitCallback(this, content);
                    // LinkedHashMap keeps the parameters in insertion order: action_type,
                    // item_type, item_id, content.
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("action_type", actionType);
                    params.put("item_type", itemType);
                    params.put("item_id", itemId);
                    params.put("content", content);
                    HttpClient.post("/comment/comment/add", params, callback);
                } else {
                    ToastUtils.show(getContext(), "请输入评论内容");
                }
                break;
        }
    }

    /**
     * Every call made in this class passes completed as false and position as read from argument
     * "p3"; content is null when the field is empty.
     */
    public interface ContentChangeListener {

        void onContentChanged(String content, boolean completed, int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog size is applied again on every resume, after the window exists.
        setDialogSize(1, 1);
    }

    public void setOnContentChangeListener(ContentChangeListener listener) {
        contentChangeListener = listener;
    }
}
