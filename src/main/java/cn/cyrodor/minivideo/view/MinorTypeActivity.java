/*
 * List screen for one category. It gets a title and a category value from the saved state, or
 * otherwise from the intent extras. The presenter reads the category through getCategoryJson.
 * onSaveInstanceState writes both values back under the same "p0" and "p1" keys, so a recreated
 * screen shows the same list.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;

import app.video.ui.VideoCategoryPresenter;
import app.video.ui.CategoryView;

import org.lorsanex.footstone.R;

public class MinorTypeActivity extends BaseRecyclerActivity<VideoCategoryPresenter>
        implements CategoryView {

    public String categoryName;

    //region Init Method
    @Override
    public void initPresenter() {
        if (mPresenter != null)
            mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Saved state wins over the intent extras. An empty bundle is used when there are no
        // extras, so the lookups below return null instead of failing.
        Bundle data = savedInstanceState == null ?
                getIntent().getExtras() == null ?
                        new Bundle() : getIntent().getExtras() : savedInstanceState;

        // Adds 15dp of padding on the left, top and right of the loading view, and none at the
        // bottom.
        loadingLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                getResources().getDimensionPixelSize(R.dimen.dp_15),
                getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
        setTitleText(data.getString("p0"));
        categoryName = data.getString("p1");
    }
    //endregion

    //region Class Method
    @Override
    public String getCategoryJson() {
        return categoryName;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved title comes from the intent again rather than from the current title, so it
        // stays null if the intent had no "p0" extra.
        outState.putString("p0", getIntent().getStringExtra("p0"));
        outState.putString("p1", categoryName);
    }
    //endregion
}
