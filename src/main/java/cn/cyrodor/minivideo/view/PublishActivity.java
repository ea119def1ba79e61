/*
 * Drives a screen for posting a video. It reads a source tag, source type and optional preset
 * topic from saved state or intent extras, and keeps a counter under a 50-character input. It lets
 * the user insert '#' markers and swap a typed #fragment for a suggestion from the presenter.
 * Sending needs non-empty trimmed text and at least one selected category from the presenter's tag
 * adapter; it then hands ids, names, text, topics and the checkbox flag to a PublishTask run by an
 * HTTP request. initPresenter reads presetTopicJson, so it relies on initView having filled it
 * first.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.model.CategoryTag;
import app.home.model.TopicInfo;
import app.net.HttpClient;
import app.video.ui.PublishTask;
import app.video.ui.RecordListView;
import app.video.ui.VideoTagPresenter;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.widget.RichEditText;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.utils.ToastUtils;

public class PublishActivity extends BaseTitleBarActivity<VideoTagPresenter> implements RecordListView {

    @BindView(R.id.tv_publish_send)
    public TextView tvPublishSend;
    @BindView(R.id.et_input)
    public RichEditText etInput;
    @BindView(R.id.tv_input_num)
    public TextView tvInputNum;
    @BindView(R.id.rv_publish_type)
    public RecyclerView rvPublishType;
    @BindView(R.id.cb_publish)
    public CheckBox cbPublish;
    @BindView(R.id.rv_topic_cpc)
    public RecyclerView rvTopicCpc;

    /**
     * Character cap, set to 50 in initView and shared by the input's LengthFilter and the counter
     * text.
     */
    public int maxInputLength;

    /**
     * Read from key "p0"; its presence also decides whether saved state or intent extras are used.
     */
    public String sourceTag;
    /**
     * Read from key "p1", defaulting to 0.
     */
    public int sourceType;
    /**
     * JSON of a TopicInfo read from key "p2", defaulting to empty, which skips prefilling.
     */
    public String presetTopicJson;

    @Override
    public RecyclerView getRecyclerView() {
        return rvTopicCpc;
    }

    @Override
    public RecyclerView getHeaderRecyclerView() {
        return rvPublishType;
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) mPresenter.initPresenter(this);
        if (!TextUtils.isEmpty(presetTopicJson)) {
            TopicInfo topicInfo = JSON.parseObject(presetTopicJson, TopicInfo.class);
            if (topicInfo != null && !TextUtils.isEmpty(topicInfo.name)) {
                // For a topic named "cat" this writes "#cat " (5 chars) and puts the cursor at 3 +
                // 2 = 5, just after the space.
                etInput.setText("#" + topicInfo.name + " ");
                etInput.setFocusPosition(topicInfo.name.length() + 2);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A saved bundle without "p0" counts as absent, so the launching intent's extras supply
        // the values. With no extras, an empty Bundle yields a null tag, type 0 and an empty topic
        // string.
        if (savedInstanceState == null || !savedInstanceState.containsKey("p0")) {
            savedInstanceState = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        sourceTag = savedInstanceState.getString("p0");
        sourceType = savedInstanceState.getInt("p1", 0);
        presetTopicJson = savedInstanceState.getString("p2", "");

        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("发布");
        loadingView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF5F5F9));
        maxInputLength = 50;
        tvInputNum.setText("0/" + maxInputLength);
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter trims, so leading and trailing spaces don't show here, yet they
                // still count toward the 50-character filter.
                tvInputNum.setText(s.toString().trim().length() + "/" + maxInputLength);
            }
        });

        etInput.setOnTopicCPCListener(new RichEditText.TopicCPCListener() {
            @Override
            public void onTopicCPCClick(int position, String topic) {
                // The #topic being typed: where it starts and its text, which a picked suggestion
                // replaces (showSelection).
                mPresenter.selectedCategory = topic;
                mPresenter.selectedStatus = position;
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_publish;
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void onPause() {
        // Keeps the screen on only while the screen is in the foreground; onResume sets the flag
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick({R.id.tv_topic, R.id.tv_publish_send})
    public void onViewClicked(View view) {
        if (!isCanClick(view)) return;
        int currentPosition;
        String input;
        StringBuffer inputBuffer;
        switch (view.getId()) {
            case R.id.tv_publish_send:
                String text = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(mContext, "请输入你想说的话");
                    break;
                }
                List<TopicInfo> topicList = etInput.getTopicList();
                // No topics gives an empty string rather than "[]".
                String topicJson = topicList != null && topicList.size() > 0 ? JSON.toJSONString(topicList) : "";
                Logger.e("topicJson：" + topicJson);
                StringBuilder typeIds = new StringBuilder();
                ArrayList<String> typeNames = new ArrayList<>();
                // The adapter's data is cast unchecked to a CategoryTag list.
                for (CategoryTag tag : (List<CategoryTag>) mPresenter.tagAdapter.getDatas()) {
                    if (tag.isSelected) {
                        // Selected ids 3 and 7 build "3,7," here, which becomes "3,7" once the
                        // trailing comma is dropped.
                        typeIds.append(tag.id);
                        typeIds.append(",");
                        typeNames.add(tag.name);
                    }
                }
                // An empty builder means no category is selected, which blocks sending.
                if (typeIds.length() > 0) {
                    // drop the trailing comma
                    typeIds.delete(typeIds.length() - 1, typeIds.length());
                    PublishTask task = new PublishTask(mPresenter, typeIds, text, sourceType,
                            cbPublish.isChecked() ? 1 : 0, topicJson, sourceTag, typeNames);
                    // The endpoint is called with an empty parameter map; the PublishTask holds
                    // everything it needs to publish from the response.
                    HttpClient.request("/video/home/policy", new LinkedHashMap<String, Object>(), task);
                } else {
                    ToastUtils.show(mPresenter.mContext, "请选择视频分类");
                }
                break;
            case R.id.tv_topic:
                // Inserts '#' at the cursor. For "abcd" with the cursor at 2, the result is
                // "ab#cd" with the cursor at 3.
                currentPosition = etInput.getSelectionStart();
                input = etInput.getText().toString();
                inputBuffer = new StringBuffer();
                // Empty input becomes just "#", and the cursor lands at min(0 + 1, 1) = 1.
                if (TextUtils.isEmpty(input)) {
                    inputBuffer.append("#");
                } else {
                    inputBuffer.append(input.substring(0, currentPosition));
                    inputBuffer.append("#");
                    if (currentPosition < input.length())
                        inputBuffer.append(input.substring(currentPosition));
                }
                etInput.setText(inputBuffer.toString());
                // The min keeps the cursor inside the text if the length filter cut the new text
                // short.
                etInput.setFocusPosition(Math.min(currentPosition + 1, etInput.getText().length()));
                break;
        }
    }

    @Override
    public void showSelection(String cpc, String tag, int position) {
        String input = etInput.getText().toString();
        StringBuffer inputBuffer = new StringBuffer();
        inputBuffer.append(input.substring(0, position));
        inputBuffer.append(cpc);
        inputBuffer.append(input.substring(position + tag.length()));
        etInput.setText(inputBuffer.toString());
        etInput.setFocusPosition(Math.min(position + cpc.length(), etInput.getText().length()));
    }

}
