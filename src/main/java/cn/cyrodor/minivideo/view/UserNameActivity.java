/*
 * Edits one profile field, the nickname when type is 1 and the contact phone otherwise, and sets
 * the hint, filter and help text for that field. Save checks the trimmed input and sends it
 * through HttpClient.updateUserInfo with a field-specific callback. onSaveInstanceState writes
 * back the same three keys that initView reads, so the mode survives recreation.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.HttpClient;
import app.ui.callback.UserMobileCallback;
import app.ui.callback.UserNickNameCallback;

import butterknife.BindView;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.utils.ToastUtils;
import org.lorsanex.footstone.widget.DrawableEditText;

/**
 *
 * 功能描述：
 * 个人中心-修改昵称/联系电话
 *
 * 使用该Activity需传入3个参数：
 * 1.类型 1 昵称, 2 联系电话
 * 2.用户id
 * 3.编辑框初始文字
 */
public class UserNameActivity extends BaseTitleBarActivity {

    /**
     * Applied as a LengthFilter, so the field refuses typing beyond 16 characters rather than
     * rejecting the text on save.
     */
    public static final int MAX_NICKNAME = 16;
    /**
     * Used with String.matches, so the whole trimmed input must be 7 to 20 digits or hyphens.
     * 0571-88888888 (13 characters) passes, while numbers with + or spaces and an empty field
     * fail.
     */
    public static final String PHONE_REGEX = "[0-9-]{7,20}";

    @BindView(R.id.et_name)
    public DrawableEditText etName;
    @BindView(R.id.tv_regex)
    public TextView tvRegex;

    /**
     * Any value other than 1 is treated as the phone mode.
     */
    public int type = 1;

    /**
     * The id of the local user row that the callbacks update.
     */
    public String userId;

    public String initialText;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_name;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Saved state wins over intent extras; both use "p0" (type), "p1" (user id) and "p2"
        // (initial text).
        Bundle bundle = savedInstanceState == null ?
                (getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras()) :
                savedInstanceState;
        // Missing keys default to nickname mode and empty strings, so a bare intent opens an empty
        // nickname editor.
        type = bundle.getInt("p0", 1);
        userId = bundle.getString("p1", "");
        initialText = bundle.getString("p2", "");

        if (type == 1) {
            setTitleText("修改昵称");
            etName.setHint("请输入昵称");
            etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NICKNAME)});
            tvRegex.setText("昵称最多" + MAX_NICKNAME + "个字");
        } else {
            setTitleText("联系电话");
            etName.setHint("请输入联系电话");
            etName.setInputType(InputType.TYPE_CLASS_PHONE);
            tvRegex.setText("手机号码或座机号码，如 0571-88888888");
        }
        if (!TextUtils.isEmpty(initialText)) {
            etName.setText(initialText);
            // Puts the cursor after the preset text.
            etName.setSelection(etName.length());
        }
        addRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCanClick(v)) {
                    return;
                }
                submit();
            }
        });
    }

    /**
     * The trimmed text is sent; the callbacks save it to the local row and close the page.
     */
    public void submit() {
        String inputStr = etName.getText().toString().trim();
        if (type == 1) {
            // Only emptiness is checked here; the length is already bounded by the input filter.
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtils.show(mActivity, "请输入昵称");
                return;
            }
            // The parallel arrays pair each field name with its value, one entry each here.
            HttpClient.updateUserInfo(new String[]{"nickname"}, new Object[]{inputStr}, new UserNickNameCallback(this));
        } else {
            if (!inputStr.matches(PHONE_REGEX)) {
                ToastUtils.show(mActivity, "请输入正确的联系电话");
                return;
            }
            HttpClient.updateUserInfo(new String[]{"mobile_no"}, new Object[]{inputStr}, new UserMobileCallback(this));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", type);
        outState.putString("p1", userId);
        outState.putString("p2", initialText);
        super.onSaveInstanceState(outState);
    }
}
