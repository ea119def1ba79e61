/*
 * Shows the "newest" channel list under a header titled "频道", with a hidden back icon, a search
 * button and a category strip handed to a HomeVideoFragment presenter. initPresenter sets
 * presenterReady, which gates the category-change event. That event stores the category ID, which
 * getTabIndex returns, and once the presenter is ready selects the matching entry in the
 * presenter's category adapter. Retry calls the presenter's onFinish only when connected, and
 * onDestroy tears down the presenter before the base class.
 */
package app.home.video;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.home.model.CategoryTag;
import app.home.model.ShareContent;
import app.video.ui.HomeVideoFragment;
import app.video.ui.CategoryListView;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.SearchActivity;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Random;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 首页 最新推荐 Fragment
 *
 */

public class NewestVideoFragment extends PullToRefreshListFragment<HomeVideoFragment>
        implements CategoryListView{
    public ImageView backIcon;
    public TextView titleView;
    public ImageView searchButton;
    /**
     * The category strip that getCategoryStrip returns to the presenter.
     */
    public RecyclerView categoryStrip;
    /**
     * The category ID from the last "/video/home/category" event, reported as the tab index. It is
     * 0 until an event arrives.
     */
    public int currentCategoryId = 0;
    public String searchKeyword = "";
    /**
     * Set only when initPresenter finds a non-null presenter. Before that, category events just
     * record currentCategoryId.
     */
    public boolean presenterReady;

    @Override
    public String getListType() {
        return "newest";
    }

    @Override
    public void retryLoad() {
        // Offline shows a toast; online, with a presenter, reloads through onFinish.
        if (!NetUtils.isConnected()) {
            ToastUtils.show(this.mActivity, "请先连接网络~");
        } else if (mPresenter != null) {
            ((HomeVideoFragment) mPresenter).onFinish();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.home_newest_video;
    }

    @Override
    public RecyclerView getCategoryStrip() {
        return this.categoryStrip;
    }

    @Override
    public void initPresenter() {
        if (this.mPresenter != null) {
            this.presenterReady = true;
            ((HomeVideoFragment) this.mPresenter).initPresenter(this);
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        LinearLayout topContainer = (LinearLayout) getView(R.id.layout_newest_top);
        this.backIcon = (ImageView) getView(R.id.ic_back);
        this.searchButton = (ImageView) getView(R.id.actionbar_search);
        this.titleView = (TextView) getView(R.id.actionbar_title);
        this.categoryStrip = (RecyclerView) getView(R.id.rv_category);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) topContainer
                .setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        // Runs after super.initView and replaces its empty-layout color, list background and
        // loading-layout padding (15dp left, 8dp right).
        this.emptyLayout.setBackgroundColor(ContextCompat.getColor(this.mActivity, R.color.background));
        this.refreshView.setBackgroundColor(ContextCompat.getColor(this.mActivity, com.luck.picture.lib.R.color.white));
        this.loadingLayout.setPadding(getResources().getDimensionPixelSize(org.lorsanex.footstone.R.dimen.dp_15), 0,
                getResources().getDimensionPixelSize(org.lorsanex.footstone.R.dimen.dp_8), 0);
        this.backIcon.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        titleView.setText("频道");
        // INVISIBLE keeps the back icon's space in the header while hiding it.
        backIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getTabIndex() {
        return currentCategoryId;
    }

    @Override
    public void onClick(View v) {
        if (!this.isCanClick(v)) return;
        switch (v.getId()) {
            case R.id.actionbar_search:
                // Random.nextInt requires a positive bound, so without suggested keywords the
                // search screen opens with none.
                List<ShareContent> albums = JSON.parseArray(this.searchKeyword,
                        ShareContent.class);
                if (albums == null || albums.isEmpty()) {
                    this.advance(SearchActivity.class);
                    break;
                }
                int count = albums.size();
                Random random = new Random();
                // With n suggestions the index falls in [0, n), and that entry's title becomes the
                // search keyword.
                int index = random.nextInt(count);
                String keySearch = albums.get(index).title;
                this.advance(SearchActivity.class, keySearch);
                break;
        }
    }

    public void onDestroy() {
        // Presenter teardown runs before super.onDestroy.
        if (this.mPresenter != null) {
            ((HomeVideoFragment) this.mPresenter).onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {
            @Tag(value = "/video/home/seccategory")})
    public void rxChangeMinorType(String minorTypes) {
        // The payload is the secondary category as a decimal string; anything else throws
        // NumberFormatException.
        int type = Integer.valueOf(minorTypes);
        if (this.mPresenter != null) {
            ((HomeVideoFragment) this.mPresenter).setSecCategory(type);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/video/home/category")})
    public void rxChangeToNew(String id) {
        int categoryID = Integer.valueOf(id);
        this.currentCategoryId = categoryID;
        if (this.presenterReady) {
            HomeVideoFragment presenter = ((HomeVideoFragment) this.mPresenter);
            if (presenter != null) {
                int select = -1;
                // A linear search for the adapter position whose CategoryTag id matches. For
                // example, IDs [3, 7, 9] and payload "7" give select 1; no match leaves -1, and
                // nothing is selected.
                for (int i = 0; i < presenter.categoryAdapter.getDataCount(); i += 1) {
                    CategoryTag category = (CategoryTag) presenter.categoryAdapter.getItem(i);
                    if (category.id == categoryID) {
                        select = i;
                        break;
                    }
                }

                if (select >= 0) {
                    presenter.selectCategory(select, categoryID);
                }

            }
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/search/search/cpc")})
    public void rxSearchCPCChange(String value) {
        if (value != null && !TextUtils.isEmpty(value)) {
            this.searchKeyword = value;
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/user/thumb/do")})
    public void rxThumbChange(String value) {
        // Same "videoId_thumbId" format as the other thumb handlers; a payload without an
        // underscore throws at params[1].
        String[] params = value.split("_");
        int videoId = Integer.valueOf(params[0]);
        int thumbId = Integer.valueOf(params[1]);
    }
}
