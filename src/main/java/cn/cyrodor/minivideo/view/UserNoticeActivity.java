/*
 * Lets the user switch four push-notification settings on and off; each is an int 1 or 0 in a
 * PushSettings object cached as JSON in shared preferences. loadSettings reads the cache into
 * setting and the toggles. A toggle change sends the one changed key and value to the server. On
 * success the value is written into setting and back to the cache; on failure the toggle is
 * restored from setting without firing the listener. An RxBus event tagged with the cache key
 * reloads everything from the cache.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;

import app.home.model.PushSettings;
import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.R;

import com.alibaba.fastjson.JSON;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

public class UserNoticeActivity extends BaseTitleBarActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tb_comment) public ToggleButton tbComment;
    @BindView(R.id.tb_comment_reply) public ToggleButton tbCommentReply;
    @BindView(R.id.tb_fans_add) public ToggleButton tbFansAdd;
    @BindView(R.id.tb_friend_dynamic) public ToggleButton tbFriendDynamic;

    /**
     * In-memory copy of the cached settings and the fallback for reverting a toggle when a request
     * fails, so it holds the last value the server accepted.
     */
    public PushSettings setting;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_notice;
    }

    @Override
    public void initPresenter() {
        loadSettings();
    }

    /**
     * An empty cache yields a new PushSettings with default field values. A toggle is checked only
     * when its field is exactly 1, so any other number shows as off.
     */
    public final void loadSettings() {
        String localString = SharedUtils.getString("/user/index/usersetting", "");
        if (!TextUtils.isEmpty(localString)) {
            setting = JSON.parseObject(localString, PushSettings.class);
        } else {
            setting = new PushSettings();
        }

        tbComment.setChecked(setting.comment == 1);
        tbCommentReply.setChecked(setting.comment_reply == 1);
        tbFansAdd.setChecked(setting.new_fans == 1);
        tbFriendDynamic.setChecked(setting.friends_news == 1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }

        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("通知管理");

        // From here on, any setChecked call on these toggles also runs onCheckedChanged and sends
        // a request.
        tbComment.setOnCheckedChangeListener(this);
        tbCommentReply.setOnCheckedChangeListener(this);
        tbFansAdd.setOnCheckedChangeListener(this);
        tbFriendDynamic.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // key is reassigned in the switch, so it is not effectively final and the anonymous
        // callback cannot capture it; it is passed to the callback's constructor and read back as
        // tag instead. isChecked is never reassigned, so it is captured directly.
        String key = null;

        switch (buttonView.getId()) {
            case R.id.tb_comment: key = "comment"; break;
            case R.id.tb_comment_reply: key = "comment_reply"; break;
            case R.id.tb_fans_add: key = "new_fans"; break;
            case R.id.tb_friend_dynamic: key = "friends_news"; break;
        }

        // Each toggle change sends one request carrying a single key and 1 or 0; for example,
        // turning the comment toggle on sends comment with 1.
        HttpClient.updateUserSetting(new String[] {key}, new Integer[] {isChecked ? 1 : 0}, new ResultCallback<String>(key) {

            @Override
            public void onSuccess(String result) {
                String key = tag.toString();
                switch (key) {
                    case "comment":
                        // Stores the value that was sent: loadSettings also sends the cached
                        // values when it sets the toggles, so flipping the flag would invert it.
                        setting.comment = isChecked ? 1 : 0;
                        break;
                    case "comment_reply":
                        setting.comment_reply = isChecked ? 1 : 0;
                        break;
                    case "new_fans":
                        setting.new_fans = isChecked ? 1 : 0;
                        break;
                    case "friends_news":
                        setting.friends_news = isChecked ? 1 : 0;
                        break;
                }

                // The whole object is written back to the cache, so the next loadSettings sees the
                // accepted value.
                SharedUtils.put("/user/index/usersetting", JSON.toJSONString(setting));
            }

            @Override
            public void onError(String errmsg) {
                super.onError(errmsg);
                ToastUtils.show(mContext, errmsg);

                // Puts the toggle back to the last accepted value in setting; setting itself is
                // left unchanged because the change never took effect.
                String key = tag.toString();
                switch (key) {
                    case "comment":
                        setCheckedSilently(tbComment, setting.comment == 1 ? true : false);
                        break;
                    case "comment_reply":
                        setCheckedSilently(tbCommentReply, setting.comment_reply == 1 ? true : false);
                        break;
                    case "new_fans":
                        setCheckedSilently(tbFansAdd, setting.new_fans == 1 ? true : false);
                        break;
                    case "friends_news":
                        setCheckedSilently(tbFriendDynamic, setting.friends_news == 1 ? true : false);
                        break;
                }
            }

        });
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Subscribe(tags = @Tag("/user/index/usersetting"), thread = ThreadMode.MAIN_THREAD)
    public void rxUserSettingChange(String key) {
        loadSettings();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Detaching the listener first stops the change from running onCheckedChanged, which would
     * otherwise send the reverted value as a new request. The listener is restored afterwards so
     * later taps are handled.
     */
    private void setCheckedSilently(ToggleButton button, boolean checked) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(this);
    }

}
