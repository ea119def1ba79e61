/*
 * Sets up two lists on a RecordListView: a wrapping row of category tags with single-choice
 * selection, and a vertical list of topics. Tags are first filled from the shared
 * /video/home/category preference, then requested from the server through CategoryCacheCallback.
 * Tapping a topic passes its name with selectedCategory and selectedStatus to showSelection.
 * onDestroy clears any files still queued in the upload client.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.R;

import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.utils.SharedUtils;

import app.home.model.CategoryTag;
import app.home.model.TopicInfo;
import app.net.HttpClient;

public class VideoTagPresenter extends BasePresenter<RecordListView> {
    public RecyclerView tagRecyclerView, videoTypeRecyclerView;
    public TagAdapter tagAdapter;
    public VideoTypeAdapter typeAdapter;
    /**
     * selectedTagPosition is -1 when no tag is selected; it holds an adapter position, not a tag
     * id.
     */
    public int selectedTagPosition = -1, selectedStatus;
    public String selectedCategory;
    public VODUploadClient uploadClient;

    public void loadTagsFromCache() {
        // Reads the key without a category suffix, unlike the per-category keys HomeVideoPresenter
        // uses.
        String str = SharedUtils.getString("/video/home/category", "");
        if (!TextUtils.isEmpty(str) && str.length() > 0) {
            List<CategoryTag> tags = JSON.parseArray(str, CategoryTag.class);
            if (tags != null) tagAdapter.setDatas(tags);
        }
    }

    @Override
    public void onDestroy() {
        // Queued upload files are cleared before the base teardown, only when a client exists and
        // has files.
        if (uploadClient != null && uploadClient.listFiles().size() > 0)
            uploadClient.clearFiles();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        tagRecyclerView = mView.getHeaderRecyclerView();
        videoTypeRecyclerView = mView.getRecyclerView();

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecyclerView.setLayoutManager(flexboxLayoutManager);
        tagAdapter = new TagAdapter(mContext);
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CategoryTag item = (CategoryTag) tagAdapter.getItem(position);
                // Tapping the selected tag deselects it; tapping another selects it and clears the
                // previous one. Example: with tag 2 selected, tapping 4 turns 2 off and 4 on;
                // tapping 4 again turns it off and resets to -1.
                if (selectedTagPosition == position) {
                    item.isSelected = !item.isSelected;
                    selectedTagPosition = -1;
                } else {
                    item.isSelected = true;
                    if (selectedTagPosition >= 0) {
                        CategoryTag preItem = (CategoryTag) tagAdapter.getItem(selectedTagPosition);
                        preItem.isSelected = false;
                    }
                    selectedTagPosition = position;
                }
                // Full redraw, since up to two rows change.
                tagAdapter.notifyDataSetChanged();
            }
        });

        typeAdapter = new VideoTypeAdapter(mContext);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TopicInfo topicInfo = (TopicInfo) typeAdapter.getItem(position);
                // The topic name gets a trailing space; selectedCategory and selectedStatus are
                // passed as they stand, and this class never assigns them.
                mView.showSelection(topicInfo.name + " ", selectedCategory, selectedStatus);
            }
        });
        videoTypeRecyclerView.setAdapter(typeAdapter);
        videoTypeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        //加载数据
        loadTagsFromCache();
        // Cached tags show at once; the server list then arrives through CategoryCacheCallback
        // holding this presenter.
        HttpClient.getCategoryList("", new CategoryCacheCallback(this));
    }

    public class TagAdapter extends BaseRecyclerAdapter {

        public TagAdapter(Context context) {
            super(context, R.layout.app_item_vtag);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object model) {
            CategoryTag tag = (CategoryTag) model;
            TextView txt = (TextView) holder.getView(R.id.vtag_name);
            txt.setText(tag.name);
            // Selected tags get white text on the selected background, others black on the normal
            // one, so each redraw reflects isSelected.
            if (tag.isSelected) {
                txt.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.white));
                txt.setBackgroundResource(R.drawable.app_vtag_selected);
            } else {
                txt.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorBlack));
                txt.setBackgroundResource(R.drawable.app_vtag_normal);
            }
        }
    }

    public class VideoTypeAdapter extends BaseRecyclerAdapter {

        public VideoTypeAdapter(Context context) {
            super(context, R.layout.app_item_topic);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object model) {
            TopicInfo topicInfo = (TopicInfo) model;
            // The corner label shows only when is_recommend equals 1.
            holder.setVisibility(R.id.corner_txt, topicInfo.is_recommend == 1);
            holder.setText(R.id.topic_count, topicInfo.getVideoNumString());
            // android_title is parsed as HTML, using the flags overload with 0 from Android N on
            // and the one-argument call before it.
            Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(topicInfo.android_title, 0) : Html.fromHtml(topicInfo.android_title);
            ((TextView) holder.getView(R.id.topic_name)).setText(spanned);
        }
    }
}
