/*
 * Shows the "创业培训" training list under a header padded for the status bar, with an invisible back
 * button and a search button. List behaviour is left to a TrainFragment presenter that receives
 * this view in initPresenter. The "/search/search/cpc" event stores a JSON array of suggestions. A
 * search click parses that array and opens SearchActivity with a random entry's title, or with no
 * keyword when the array is missing or empty.
 */
package app.home.video;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.model.ShareContent;
import app.video.ui.TrainFragment;
import app.video.ui.TrainView;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.SearchActivity;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Random;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.ScreenUtils;

/**
 * 首页 创业培训 Fragment
 */
public class TrainingFragment extends PullToRefreshListFragment<TrainFragment>
        implements TrainView{
    public ImageView backButton;
    public TextView titleView;
    public ImageView searchButton;
    /**
     * Suggestion JSON from the bus. It stays "" until an event arrives and is parsed on each
     * search click.
     */
    public String searchKeyword = "";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.home_train_video;
    }

    @Override
    public void initPresenter() {
        if (this.mPresenter != null) {
            ((TrainFragment) this.mPresenter).initPresenter(this);
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        LinearLayout topContainer = (LinearLayout) getView(R.id.layout_train_top);
        this.backButton = (ImageView) getView(R.id.ic_back);
        this.searchButton = (ImageView) getView(R.id.actionbar_search);
        this.titleView = (TextView) getView(R.id.actionbar_title);
        // From Lollipop on, the header is pushed below the status bar by its height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) topContainer
                .setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        this.backButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        titleView.setText("创业培训");
        // INVISIBLE keeps the back button's space in the header while hiding it.
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (!this.isCanClick(view)) return;
        switch (view.getId()) {
            case R.id.actionbar_search:
                // Random.nextInt requires a positive bound, so without suggested keywords the
                // search screen opens with none. The chosen title is passed to SearchActivity.
                List<ShareContent> albums = JSON.parseArray(this.searchKeyword,
                        ShareContent.class);
                if (albums == null || albums.isEmpty()) {
                    this.advance(SearchActivity.class);
                    break;
                }
                int count = albums.size();
                Random random = new Random();
                // For example, with 4 suggestions nextInt(4) returns 0 to 3, and that entry's
                // title is the keyword.
                int index = random.nextInt(count);
                String keySearch = albums.get(index).title;
                this.advance(SearchActivity.class, keySearch);
                break;
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/search/search/cpc")})
    public void rxSearchCPCChange(String value) {
        // Null or empty payloads leave the previous suggestion list in place.
        if (value != null && !TextUtils.isEmpty(value)) {
            this.searchKeyword = value;
        }
    }
}
