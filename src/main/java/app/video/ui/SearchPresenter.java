/*
 * Drives the search screen: a flex-wrapped list of saved keywords, a hot-rank list, a suggestion
 * list and result tabs for video, user and topic searches. onStart wires the view's widgets to
 * adapters and builds one fragment per tab title, then calls onFinish, which reloads the saved
 * keywords and requests the search home data through a VideoInfoCallback. showSuggestions fills
 * the suggestion list and sets noResult, which onItemClicked later reads to decide how a tap
 * updates the tabs. A hot-rank tap stores the whole current rank list in the database before
 * opening VideoActivity at the tapped position.
 */
package app.video.ui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.home.model.ShareContent;
import app.home.model.VideoInfo;
import app.home.video.VideoCategoryFragment;
import app.net.HttpClient;

import cn.cyrodor.minivideo.view.VideoActivity;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.widget.SuperTabLayout;

public class SearchPresenter extends BaseListPresenter<SearchScreenView> {

    public ViewPager viewPager;
    public SuperTabLayout tabLayout;
    public List<String> tabTitles;
    public RecyclerView hotRankRecycler;
    public RecyclerView keywordRecycler;
    public HotRankAdapter hotRankAdapter;
    /**
     * noResult is true while the suggestion list holds only the synthetic search-for-keyword row;
     * onItemClicked branches on it.
     */
    public boolean noResult, historyLoaded;
    public SearchPagerAdapter pagerAdapter;
    /**
     * Full saved keyword list; when it has more than five entries the keyword adapter shows only
     * the first five.
     */
    public List<String> historyKeywords;
    public SearchSuggestionAdapter suggestAdapter;
    public SearchHistoryAdapter keywordAdapter;
    /**
     * One fragment per tab title, in the same order as tabTitles; indexes past 2 hold null.
     */
    public List<VideoCategoryFragment> tabFragments;

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view's sub list shows the hot ranking and its main list shows the keyword history.
        hotRankRecycler = mView.getSubListView();
        keywordRecycler = mView.getListView();
        tabLayout = mView.getTabLayout();
        viewPager = mView.getViewPager();
        // 搜索关键字
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        // Flexbox constants: direction 0 is row and justify 0 is flex-start, so keyword chips flow
        // in rows from the leading edge.
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        keywordRecycler.setLayoutManager(layoutManager);
        keywordAdapter = new SearchHistoryAdapter(mContext);
        keywordRecycler.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a saved keyword sends it to updateTab as the new search term with false,
                // the same flag a real suggestion tap uses.
                mView.updateTab((String) keywordAdapter.getItem(position), false);
            }
        });
        // 热排列表
        hotRankRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        hotRankAdapter = new HotRankAdapter(mContext);
        hotRankRecycler.setAdapter(hotRankAdapter);
        hotRankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 删除上一次的记录
                DbManager.getInstance().delete(VideoInfo.class);
                // 保存这一页的数据
                List<VideoInfo> infos = hotRankAdapter.getDatas();
                // Each VideoInfo's sort is set to its list index before saving, so the stored
                // order matches the on-screen ranking; e.g. the third row is stored with sort 2.
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).sort = i;
                }
                DbManager.getInstance().save(infos);
                // The tapped index goes out with the source tag "hot" and matches the sort value
                // stored for that row above.
                mView.advance(VideoActivity.class
                        , "hot", 0, 1, position);
            }
        });
        // 搜索 suggestion
        suggestAdapter = new SearchSuggestionAdapter(mContext);
        // onItemClicked looks up taps in suggestAdapter, which is the adapter bound here.
        bindAdapter(suggestAdapter, true);
        // 初始化TabLayout
        String keyword = mView.getPageTitle();
        tabTitles = Arrays.asList(mActivity.getResources().getStringArray(R.array.search_item));
        tabFragments = new ArrayList<>();
        // The tab index picks the search type: 0 video, 1 user, 2 topic; any further title gets a
        // null fragment that is still added, keeping indexes aligned with tabTitles.
        for (int i = 0; i < tabTitles.size(); i++) {
            VideoCategoryFragment fragment = null;
            switch (i) {
                case 0:
                    fragment = VideoCategoryFragment.newSearchInstance("video", keyword);
                    break;
                case 1:
                    fragment = VideoCategoryFragment.newSearchInstance("user", keyword);
                    break;
                case 2:
                    fragment = VideoCategoryFragment.newSearchInstance("topic", keyword);
                    break;
                default:
                    break;
            }
            tabFragments.add(fragment);
        }
        pagerAdapter = new SearchPagerAdapter(mView.getMyFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the tab count, every tab page stays attached once created, so
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setupWithViewPager(viewPager);
        // onFinish runs last because it fills keywordAdapter, which is created above.
        onFinish();
    }

    @Override
    public void onFinish() {
        // 历史关键字
        String json = SharedUtils.getString("/search/search/home", "");
        if (!TextUtils.isEmpty(json)) {
            historyKeywords = JSON.parseArray(json, String.class);
        }
        if (null == historyKeywords) {
            historyKeywords = new ArrayList<>();
        }
        historyLoaded = false;
        // 首次只取5条
        if (historyKeywords.size() > 5) {
            List<String> keywords = historyKeywords.subList(0, 5);
            keywordAdapter.setDatas(keywords);
        } else {
            mView.setRefreshing((historyKeywords.size() > 0), false);
            keywordAdapter.setDatas(historyKeywords);
        }
        // 请求搜索首页数据
        VideoInfoCallback callback = new VideoInfoCallback(this);
        // The home request is sent on every onFinish call, with an empty parameter map.
        HttpClient.request("/search/search/home", new LinkedHashMap<String, Object>(), callback);
    }

    public void showSuggestions(List<ShareContent> list, String keyword) {
        // A null or empty result becomes a single row whose title is the typed keyword and whose
        // display text wraps it, e.g. keyword cat shows 搜索 “cat”.
        if (null != list && list.size() > 0) {
            noResult = false;
        } else {
            noResult = true;
            list = new ArrayList<>();
            ShareContent content = new ShareContent();
            content.title = keyword;
            content.android_title = "搜索 “" + keyword + "”";
            list.add(content);
        }
        suggestAdapter.setDatas(list);
    }

    @Override
    public void onItemClicked(int position) {
        if (noResult) {
            // For the synthetic row, updateTab gets null with true instead of the row's title.
            mView.updateTab(null, true);
        } else {
            ShareContent content = (ShareContent) suggestAdapter.getItem(position);
            // User suggestions switch to tab 1 and every other type to tab 0, without a page
            // animation, before the term is applied.
            if (content.item_type.equals("user")) {
                viewPager.setCurrentItem(1, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
            mView.updateTab(content.title, false);
        }
    }

    /**
     * Binds each history entry, a plain String, to the keyword text of the search_key layout.
     */
    public class SearchHistoryAdapter extends BaseRecyclerAdapter {

        public SearchHistoryAdapter(Context context) {
            super(context, R.layout.search_key);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object item) {
            helper.setText(R.id.keyword, (String)item);
        }
    }

    public class HotRankAdapter extends BaseRecyclerAdapter {

        public HotRankAdapter(Context context) {
            super(context, R.layout.rank_item);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object item) {
            VideoInfo info = (VideoInfo)item;
            TextView order = (TextView)helper.getView(R.id.order);
            // The first three ranks use special backgrounds: rank one shows no number, ranks two
            // and three show 2 and 3 in white, and later rows show position plus one in light
            // gray, e.g. position 9 shows 10.
            switch (position) {
                case 0:
                    order.setText("");
                    order.setBackgroundResource(R.drawable.video_tag_3);
                    break;
                case 1:
                    order.setText("2");
                    order.setBackgroundResource(R.drawable.video_tag_2);
                    order.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorWhite));
                    break;
                case 2:
                    order.setText("3");
                    order.setBackgroundResource(R.drawable.video_tag_1);
                    order.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorWhite));
                    break;
                default:
                    order.setText(String.valueOf(position + 1));
                    order.setBackgroundResource(R.drawable.video_tag_0);
                    order.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorLightGray));
                    break;
            }
            helper.setText(R.id.hot_title, info.hot_title);
        }
    }

    public class SearchSuggestionAdapter extends BaseRecyclerAdapter {

        public SearchSuggestionAdapter(Context context) {
            super(context, R.layout.search_item);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object item) {
            ShareContent content = (ShareContent)item;
            Spanned span;
            // android_title is parsed as HTML, so markup in it is rendered; API 24 and later use
            // the flags overload, older versions the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                span = Html.fromHtml(content.android_title, Html.FROM_HTML_MODE_LEGACY);
            } else {
                span = Html.fromHtml(content.android_title);
            }
            TextView label = (TextView)helper.getView(R.id.hot_title);
            label.setText(span);
        }
    }

    /**
     * Serves the prebuilt tab fragments and titles, held by reference, so both lists must stay the
     * same length and order.
     */
    public class SearchPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public List<String> titles;
        public List<VideoCategoryFragment> fragments;

        public SearchPagerAdapter(androidx.fragment.app.FragmentManager fm, List<VideoCategoryFragment> fragments
            , List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null titles list yields empty tab labels.
            return (null == titles) ? "" : titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on each
            // notifyDataSetChanged, so pages are recreated from getItem.
            return POSITION_NONE;
        }
    }
}
