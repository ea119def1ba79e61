/*
 * Search screen that switches between three panes: a recommendation pane with history and hot
 * lists, an as-you-type list, and tabbed results. Typing non-blank text while clickEnable is true
 * sends a request to "/search/search/cpc". Confirming a search with the keyboard or the search
 * button calls updateTab, which shows the results pane, updates the saved history and pushes the
 * keyword into every tab fragment's presenter. updateTab clears clickEnable so its own setText
 * sends nothing, and the RxBus event it posts on the same tag sets the flag back. Emptying the box
 * returns to the recommendation pane, and back clears the box before leaving.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.HttpClient;
import app.video.ui.CategoryPresenter;
import app.video.ui.FeedAdapter;
import app.video.ui.SearchScreenView;
import app.video.ui.SearchPresenter;
import app.video.ui.VideoListCallback;
import app.home.video.VideoCategoryFragment;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.adapter.SuperRecyclerAdapter;
import org.lorsanex.footstone.mvp.IPresenter;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.SoftKeyboardUtils;
import org.lorsanex.footstone.utils.ToastUtils;
import org.lorsanex.footstone.widget.DrawableEditText;
import org.lorsanex.footstone.widget.SuperTabLayout;

public class SearchActivity extends ActionBarActivity<SearchPresenter> implements SearchScreenView {
    @BindView(R.id.common_nodata)
    public RelativeLayout commonNodata;
    @BindView(R.id.common_nodata_button)
    public TextView commonNodataButton;
    @BindView(R.id.common_nodata_content)
    public TextView commonNodataContent;
    @BindView(R.id.common_nodata_icon)
    public ImageView commonNodataIcon;
    @BindView(R.id.common_nodata_subtitle)
    public TextView commonNodataSubtitle;
    @BindView(R.id.common_recycler)
    public RecyclerView commonRecycler;
    @BindView(R.id.common_recycler_layout)
    public RelativeLayout commonRecyclerLayout;
    @BindView(R.id.common_top)
    public TextView commonTop;
    /**
     * Preset term from the "p0" extra; cleared once an as-you-type request or a search runs, so
     * the search button reuses it only before the user has searched.
     */
    public String keyword;
    @BindView(R.id.ll_search_recommend)
    public LinearLayout llSearchRecommend;
    @BindView(R.id.rv_search_history)
    public RecyclerView rvSearchHistory;
    @BindView(R.id.rv_search_hot)
    public RecyclerView rvSearchHot;
    @BindView(R.id.search_channel)
    public SuperTabLayout searchChannel;
    @BindView(R.id.search_edit)
    public DrawableEditText searchEdit;
    @BindView(R.id.search_result)
    public LinearLayout searchResult;
    @BindView(R.id.search_viewpager)
    public ViewPager searchViewpager;
    @BindView(R.id.tv_search_history)
    public TextView tvSearchHistory;
    @BindView(R.id.tv_search_record)
    public TextView tvSearchRecord;
    /**
     * Gate for as-you-type requests: false from a confirmed search until the RxBus event or an
     * emptied box sets it back.
     */
    public boolean clickEnable = true;

    @Override
    public void initPresenter() {
        if (this.mPresenter != null) {
            ((SearchPresenter) this.mPresenter).initPresenter(this);
            this.searchEdit.setHint(this.keyword);
        }
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // Saved state first, then launch extras, then an empty bundle, so keyword defaults to an
        // empty string.
        if (bundle == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }
        this.keyword = bundle.getString("p0", "");
        if (this.commonNodataButton != null) {
            // Retry for the empty-data pane: offline it only shows a toast, online it calls the
            // presenter's onFinish.
            this.commonNodataButton.setOnClickListener(v -> {
                if (!NetUtils.isConnected()) {
                    ToastUtils.show(this.mActivity, "请先连接网络~");
                } else if (this.mPresenter != null) {
                    ((SearchPresenter) this.mPresenter).onFinish();
                }
            });
        }
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied box, for example from clearOrExit, brings back the recommendation
                // pane and reopens the gate.
                if (s == null || s.length() == 0) {
                    SearchActivity.this.llSearchRecommend.setVisibility(View.VISIBLE);
                    SearchActivity.this.commonRecyclerLayout.setVisibility(View.GONE);
                    SearchActivity.this.searchResult.setVisibility(View.GONE);
                    SearchActivity.this.clickEnable = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString();
                // Whitespace-only text, or any text set while the gate is closed, sends nothing;
                // otherwise the as-you-type list is shown and a VideoListCallback receives the
                // reply for this word.
                if (!word.trim().equals("") && word.length() != 0 && SearchActivity.this.clickEnable) {
                    SearchActivity.this.llSearchRecommend.setVisibility(View.GONE);
                    SearchActivity.this.commonRecyclerLayout.setVisibility(View.VISIBLE);
                    SearchActivity.this.searchResult.setVisibility(View.GONE);
                    SearchActivity.this.keyword = "";
                    SearchPresenter presenter = (SearchPresenter) SearchActivity.this.mPresenter;
                    VideoListCallback recommendCallback = new VideoListCallback(presenter, word);
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("keyword", word);
                    params.put("item_type", "");
                    HttpClient.request("/search/search/cpc", params, recommendCallback);
                }
            }
        });
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. The untrimmed box text is passed, and
                // returning false leaves the default handling of the action in place.
                if (actionId == 3) {
                    SearchActivity.this.updateTab(SearchActivity.this.searchEdit.getText().toString(), false);
                    return false;
                }
                return false;
            }
        });
        this.commonRecyclerLayout.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
        this.commonRecyclerLayout.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing(boolean history, boolean record) {
        // history controls the label that clears history; record controls the label that expands
        // the full history list.
        this.tvSearchHistory.setVisibility(history ? View.VISIBLE : View.GONE);
        this.tvSearchRecord.setVisibility(record ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.commonRecycler;
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        this.commonTop.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    /**
     * Receives every post on the "/search/search/cpc" tag, including those from updateTab, and
     * reopens the gate; MAIN_THREAD mode keeps the field write on the UI thread.
     */
    @Subscribe(tags = @Tag("/search/search/cpc"), thread = ThreadMode.MAIN_THREAD)
    public void changeClickState(String message) {
        this.clickEnable = true;
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_search;
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        clearOrExit();
    }

    @OnClick({R.id.search_back, R.id.search_button, R.id.tv_search_history, R.id.tv_search_record})
    public void onViewClicked(View view) {
        if (isCanClick(view)) {
            switch (view.getId()) {
                case R.id.search_back:
                    clearOrExit();
                    return;
                case com.aliyun.player.R.id.search_button:
                    // A preset keyword is copied into the box first. This fires the text watcher,
                    // which may send an as-you-type request before updateTab hides that pane;
                    // updateTab then reads the box.
                    if (!TextUtils.isEmpty(this.keyword)) {
                        this.searchEdit.setText(this.keyword);
                    }
                    updateTab(null, true);
                    return;
                case R.id.tv_search_history:
                    if (this.mPresenter != null) {
                        SearchPresenter presenter = (SearchPresenter) this.mPresenter;
                        // Clears the in-memory list, overwrites the stored JSON with an empty
                        // string and hides both labels.
                        presenter.historyKeywords.clear();
                        SharedUtils.put("/search/search/home", "");
                        presenter.keywordAdapter.setDatas(new ArrayList<>());
                        setRefreshing(false, false);
                        return;
                    }
                    return;
                case R.id.tv_search_record:
                    if (this.mPresenter != null) {
                        SearchPresenter presenter = (SearchPresenter) this.mPresenter;
                        // Shows the whole history instead of its first five entries; with
                        // historyLoaded set, later searches keep showing the full list.
                        presenter.historyLoaded = true;
                        presenter.keywordAdapter.setDatas(presenter.historyKeywords);
                        setRefreshing(true, false);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public ViewPager getViewPager() {
        return this.searchViewpager;
    }

    @Override
    public SuperTabLayout getTabLayout() {
        return this.searchChannel;
    }

    @Override
    public RecyclerView getListView() {
        return this.rvSearchHistory;
    }

    @Override
    public RecyclerView getSubListView() {
        return this.rvSearchHot;
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // Shows the empty-data pane. The offline variant adds a subtitle and a retry button, and
        // the online variant hides the subtitle while keeping its space and removes the button.
        this.commonNodata.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            if (!NetUtils.isConnected()) {
                this.commonNodataIcon.setImageResource(R.drawable.icon_nodata_network);
                this.commonNodataContent.setText("网络连接错误");
                this.commonNodataSubtitle.setVisibility(View.VISIBLE);
                this.commonNodataSubtitle.setText("请检查网络连接后重试~");
                this.commonNodataButton.setVisibility(View.VISIBLE);
                return;
            }
            this.commonNodataIcon.setImageResource(R.drawable.icon_nodata_empty);
            this.commonNodataContent.setText("空空如也哦~");
            this.commonNodataSubtitle.setVisibility(View.INVISIBLE);
            this.commonNodataButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTab(String keyword, boolean byInput) {
        // With byInput, the argument is ignored and the trimmed box text is used; a keyboard
        // search passes untrimmed text, so surrounding spaces stay in that keyword.
        if (byInput) {
            keyword = this.searchEdit.getText().toString().trim();
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(this.mContext, "请输入搜索内容");
            return;
        }
        // Gate closed before setText so the watcher does not send a request for the text just put
        // back into the box.
        this.clickEnable = false;
        this.keyword = "";
        this.searchEdit.setText(keyword);
        SoftKeyboardUtils.stopSoftKeybord(this.searchEdit);
        this.llSearchRecommend.setVisibility(View.GONE);
        this.commonRecyclerLayout.setVisibility(View.GONE);
        this.searchResult.setVisibility(View.VISIBLE);
        SearchPresenter presenter = (SearchPresenter) this.mPresenter;
        // Move the keyword to the front of the history, keeping at most 10 entries
        int index = -1;
        // There is no break, so the last match wins. With [a, b, c] and keyword b, the list
        // becomes [b, a, c]; inserting an eleventh entry drops the oldest, now at index 10.
        for (int pos = 0; pos < presenter.historyKeywords.size(); pos++) {
            if (presenter.historyKeywords.get(pos).equals(keyword)) {
                index = pos;
            }
        }
        if (index >= 0) {
            presenter.historyKeywords.remove(index);
        }
        presenter.historyKeywords.add(0, keyword);
        if (presenter.historyKeywords.size() > 10) {
            presenter.historyKeywords.remove(10);
        }
        // Saved as a JSON array under the same key that the clear-history action empties.
        SharedUtils.put("/search/search/home", JSON.toJSONString(presenter.historyKeywords));
        if (presenter.historyLoaded) {
            presenter.keywordAdapter.setDatas(presenter.historyKeywords);
        } else {
            // While only the short list is shown, the clear label appears with any history and the
            // expand label only beyond five entries: with seven entries the first five are listed
            // and both labels show.
            presenter.mView.setRefreshing(presenter.historyKeywords.size() > 0, presenter.historyKeywords.size() > 5);
            SuperRecyclerAdapter adapter = presenter.keywordAdapter;
            List<String> history = presenter.historyKeywords;
            adapter.setDatas(history.subList(0, history.size() <= 5 ? presenter.historyKeywords.size() : 5));
        }
        for (VideoCategoryFragment fragment : presenter.tabFragments) {
            // Posted once per fragment, before the skip check, so the gate reopens even when every
            // fragment is skipped; with no fragments nothing is posted and the gate stays closed
            // until the box is emptied.
            RxBus.get().post("/search/search/cpc", "");
            // A fragment already showing this keyword is not reloaded; subCategory is updated even
            // when the fragment has no presenter yet.
            if (!TextUtils.isEmpty(fragment.subCategory) && keyword.equals(fragment.subCategory)) {
                continue;
            }
            fragment.subCategory = keyword;
            IPresenter fragmentPresenter = fragment.mPresenter;
            if (fragmentPresenter != null) {
                CategoryPresenter categoryPresenter = (CategoryPresenter) fragmentPresenter;
                categoryPresenter.keyword = keyword;
                FeedAdapter feedAdapter = categoryPresenter.feedAdapter;
                // The keyword goes into both the presenter and its feed adapter, and onFinish is
                // called only when the adapter exists.
                if (feedAdapter != null) {
                    feedAdapter.keyword = keyword;
                    categoryPresenter.onFinish();
                }
            }
        }
    }

    /**
     * Whitespace-only text counts as content, so the first back press clears the box and the
     * watcher restores the recommendation pane; only a press with an empty box leaves the screen.
     */
    public void clearOrExit() {
        if (!TextUtils.isEmpty(this.searchEdit.getText().toString())) {
            this.searchEdit.setText("");
        } else {
            exit();
        }
    }
}
