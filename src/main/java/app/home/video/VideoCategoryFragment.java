/*
 * Shows the feed of one category. The category comes from key "p0" (default "all"), and an
 * optional sub-category, when set, becomes the keyword of the CategoryPresenter and its
 * FeedAdapter. Both values are written to the saved state under "p0" and "p1" and read back from
 * it on restore. Follow events rewrite the follow flag inside matching user-card items of the
 * feed. Messages are shown only while the fragment is visible.
 */
package app.home.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.home.model.FeedItem;
import app.home.model.UserSummary;
import app.video.ui.CategoryPresenter;
import app.video.ui.FeedAdapter;
import app.video.ui.TopicView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.R;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;

/**
 * 视频频道类目Fragment
 */
public class VideoCategoryFragment extends NetworkListFragment<CategoryPresenter>
        implements TopicView{
    public String category;
    public String subCategory;

    /**
     * The varargs become the fragment's arguments; initView later reads the category from key "p0"
     * of those arguments.
     */
    public static VideoCategoryFragment newSearchInstance(Object... params) {
        VideoCategoryFragment fragment = new VideoCategoryFragment();
        fragment.setArguments(BaseLifecycleFragment.newArguments(params));
        return fragment;
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void initPresenter() {
        if (this.mPresenter != null) {
            ((CategoryPresenter) this.mPresenter).initPresenter(this);
            // A non-empty subCategory becomes the presenter's and the adapter's keyword. The
            // refresh runs only when feedAdapter exists.
            if (!TextUtils.isEmpty(this.subCategory)) {
                CategoryPresenter presenter = (CategoryPresenter) this.mPresenter;
                String keyword = presenter.keyword = this.subCategory;
                FeedAdapter adapter = presenter.feedAdapter;
                if (adapter != null) {
                    adapter.keyword = keyword;
                    presenter.onFinish();
                }
            }
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        if (savedInstanceState == null) {
            // On a fresh start only the category is read, falling back to "all" when "p0" is
            // absent; subCategory keeps its current value.
            category = getArguments().getString("p0", "all");
        } else {
            // On restore both values come from the saved bundle, under the same keys
            // onSaveInstanceState writes.
            category = savedInstanceState.getString("p0", "all");
            subCategory = savedInstanceState.getString("p1");
        }
        this.loadingLayout.setBackgroundColor(ContextCompat.getColor(this.mActivity, R.color.white));
        // Only the "video" category gets horizontal padding (15dp left, 8dp right); any other
        // category clears the padding.
        if (this.category.equals("video")) {
            this.loadingLayout.setPadding(getResources().getDimensionPixelSize(org.lorsanex.footstone.R.dimen.dp_15),
                    0, getResources().getDimensionPixelSize(org.lorsanex.footstone.R.dimen.dp_8), 0);
        } else {
            this.loadingLayout.setPadding(0, 0, 0, 0);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the keys that initView reads back on restore.
        outState.putString("p0", this.category);
        outState.putString("p1", this.subCategory);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isPageTrackEnabled() {
        return false;
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/user/follow/do")})
    public void rxFollowChange(String value) {
        // The payload has the form "userId_followId"; with fewer than two parts, params[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] params = value.split("_");
        int userId = Integer.valueOf(params[0]);
        int followId = Integer.valueOf(params[1]);
        // A tab not yet shown has no list to update (its presenter starts when it is shown).
        if (this.mPresenter != null && ((CategoryPresenter) this.mPresenter).feedAdapter != null) {
            CategoryPresenter presenter = ((CategoryPresenter) this.mPresenter);
            // Scans every item in the feed, so each matching user card is updated, not just the
            // first one.
            for (int i = 0; i < presenter.feedAdapter.getDataCount(); i += 1) {
                FeedItem model = (FeedItem) presenter.feedAdapter.getItem(i);
                // Item type 400 carries a UserSummary serialized as JSON in content. It is parsed,
                // updated and written back so the stored item reflects the new follow state.
                if (model.getItemType() == 400) {
                    UserSummary user = JSON.parseObject(model.content, UserSummary.class);
                    if (userId == user.uid) {
                        user.is_follow = followId;
                        model.content = JSON.toJSONString(user);
                        presenter.feedAdapter.notifyItemChanged(i, "update");
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages are dropped while the fragment is not visible, so a tab in the background shows
        // none.
        if (this.visible) super.showMessage(message);
    }

    @Override
    public String getTopicName() {
        // The topic name is the category string read in initView.
        return this.category;
    }
}
