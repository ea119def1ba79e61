/*
 * Provides one text-editing screen in three modes, picked by the title under key "p0": feedback,
 * signature and company intro, with the starting text under "p1". initView sets the hint,
 * character cap and right-hand action for the mode, adds a live counter, and prefills the editor
 * in signature and company mode. Feedback goes to submitReport and closes the screen on success,
 * while the other two modes call submitField, which updates brief_intro or company_intro through
 * UserEditCallback. On save the title and starting text are written back under the same keys, so a
 * recreated screen keeps its mode.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.net.ResultCallback;
import app.net.HttpClient;
import app.ui.callback.UserEditCallback;

import butterknife.BindView;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.utils.ToastUtils;
import org.lorsanex.footstone.widget.DrawableEditText;

/**
 *
 * 功能描述：
 * 个人中心-意见反馈/个性签名/企业介绍
 *
 * 使用该Activity需传入2个参数：
 * 1.title 用于区分是意见反馈、个性签名还是企业介绍
 * 2.编辑框初始文字
 */
public class UserEditActivity extends BaseTitleBarActivity {

    @BindView(R.id.et_input)
    public DrawableEditText etInput;
    @BindView(R.id.tv_input_num)
    public TextView tvInputNum;

    /**
     * Used only to prefill the editor in the signature and company modes; feedback always starts
     * empty.
     */
    public String initialText;

    /**
     * Cap for both the input filter and the counter; it stays 0 when the title matches no case,
     * and the LengthFilter then rejects all typing.
     */
    public int maxLength;

    /**
     * Fallback when no title is supplied, which selects feedback mode.
     */
    public String title = "意见反馈";

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Saved state wins over intent extras, and an empty Bundle stands in when neither exists,
        // so the getString defaults below apply.
        Bundle thisBundle = savedInstanceState == null ?
                (getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras()) :
                savedInstanceState;
        title = thisBundle.getString("p0", title);
        initialText = thisBundle.getString("p1", "");

        setTitleText(title);
        etInput.setText("");

        // Matching is on the exact title text, so an unknown title sets no hint, no action and no
        // prefill.
        switch (title) {
            case "意见反馈":
                etInput.setHint("你提出的，我们都认真倾听~~~");
                maxLength = 300;
                addRightTextColored(R.string.submit, R.color.colorBlack,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isCanClick(v)) {
                                    return;
                                }
                                // Input is trimmed, so whitespace-only feedback counts as empty
                                // and is not sent.
                                String inputStr = etInput.getText().toString().trim();
                                if (TextUtils.isEmpty(inputStr)) {
                                    ToastUtils.show(mActivity, "请输入反馈内容后再提交");
                                    return;
                                }
                                HttpClient.submitReport(inputStr, 0, 0,
                                        new ResultCallback<Object>(null) {
                                    @Override
                                    public void onRequestStart() {
                                        showProgress();
                                    }

                                    @Override
                                    public void onSuccess(Object callback) {
                                        ToastUtils.show(mActivity, "发送成功！");
                                        // A successful submit closes the screen straight away.
                                        exit();
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        super.onError(msg);
                                        hideProgress();
                                        ToastUtils.show(mActivity, msg);
                                    }
                                });
                            }
                        });
                break;
            case "签名":
                etInput.setHint("填写个性签名更容易获取别人的关注哦");
                maxLength = 50;

                if (!TextUtils.isEmpty(initialText)) {
                    etInput.setText(initialText);
                    // Moves the cursor to the end of the prefilled text.
                    etInput.setSelection(etInput.length());
                }

                addRightText(R.string.save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isCanClick(v)) {
                            return;
                        }
                        submitField(1);
                    }
                });
                break;
            case "企业介绍":
                etInput.setHint("填写企业介绍更容易获取别人的关注哦");
                maxLength = 300;

                if (!TextUtils.isEmpty(initialText)) {
                    etInput.setText(initialText);
                    etInput.setSelection(etInput.length());
                }

                addRightText(R.string.save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isCanClick(v)) {
                            return;
                        }
                        submitField(2);
                    }
                });
                break;
        }

        tvInputNum.setText("0/" + maxLength);
        // The LengthFilter caps the raw text at maxLength characters, 50 for signatures, which
        // also cuts pasted text.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed length, so "  hi " shows 2/50 in signature mode even though
                // the filter counts all 5 characters.
                tvInputNum.setText(editable.toString().trim().length() + "/" + maxLength);
            }
        });
    }

    // type 为 1 时提交个性签名，否则提交企业介绍
    public void submitField(int type) {
        // The trimmed text is what gets sent; empty input shows a toast and sends nothing.
        String inputStr = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            ToastUtils.show(mActivity, "请输入内容后再提交");
            return;
        }
        // The same type value is handed to UserEditCallback along with this screen.
        UserEditCallback callback = new UserEditCallback(this, type);
        if (type == 1) {
            HttpClient.updateUserInfo(new String[]{"brief_intro"}, new Object[]{inputStr}, callback);
        } else {
            HttpClient.updateUserInfo(new String[]{"company_intro"}, new Object[]{inputStr}, callback);
        }
    }


    /**
     * Stores title and initialText under the keys initView reads, before super saves the rest, so
     * recreation restores the same mode and starting text; text typed since then is not stored
     * here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("p0", title);
        outState.putString("p1", initialText);
        super.onSaveInstanceState(outState);
    }
}
