/*
 * Shows a list of feedback causes fetched from the server and lets the user mark one of them. On
 * start it binds the adapter and then sends the cause request. The adapter draws row 0 as a grey
 * header with no checkbox and every later row as a selectable line. A click on a later row stores
 * that row as the selection, redraws the list so the checkbox icons move, and sets the view's
 * loading state with both flags true.
 */
package app.video.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.lorsanex.footstone.R;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.utils.ScreenUtils;

import app.home.model.TextPayload;
import app.net.HttpClient;

public class FeedbackCausePresenter extends BaseListPresenter<FeedbackView> {
    public FeedbackCauseAdapter feedbackCauseAdapter;
    /**
     * -1 means no cause is chosen yet; the value is compared with layoutPosition when rows are
     * drawn, so -1 leaves every checkbox unchecked.
     */
    public int selectedIndex = -1;

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public void onItemClicked(int viewType) {
        // Row 0 is the header, so a click on it changes neither the selection nor the view state.
        if(viewType != 0){
            selectedIndex = viewType;
            // A full redraw is needed because both the previously checked row and the newly
            // checked row must change their icons.
            feedbackCauseAdapter.notifyDataSetChanged();
            mView.setLoadingState(true, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        feedbackCauseAdapter = new FeedbackCauseAdapter(mContext);
        bindAdapter(feedbackCauseAdapter, true);
        ReasonLoadSubscriber callback = new ReasonLoadSubscriber(this);
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The cause list is requested with an empty parameter map, after the adapter is already
        // bound.
        HttpClient.request("/user/feedback/cause", paramMap, callback);
    }

    public class FeedbackCauseAdapter extends BaseRecyclerAdapter {
        public FeedbackCauseAdapter(Context context) {
            super(context, R.layout.item_feedback_cause);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both bind overloads switch off recycling, so the holders of bound rows are not
            // reused for other positions.
            super.onBindViewHolder((SuperRecyclerHolder)holder, position);
            ((SuperRecyclerHolder)holder).setIsRecyclable(false);
        }

        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.setIsRecyclable(false);
        }

        @Override
        public void setItemData(ViewHolderHelper viewHolder, int layoutPosition, Object item) {
            TextPayload payload = (TextPayload)item;
            ImageView icon = viewHolder.getView(R.id.checkbox);
            TextView title = viewHolder.getView(R.id.title);
            // Position 0 gets grey sp_14 text and a hidden checkbox, while positions 1 and up get
            // black sp_15 text and a visible checkbox.
            if (layoutPosition == 0) {
                title.setTextColor(androidx.core.content.ContextCompat.getColor(mContext,R.color.colorLightGray));
                title.setTextSize(ScreenUtils.px2sp(this.mContext.getResources().getDimension(R.dimen.sp_14)));
                icon.setVisibility(View.GONE);
            } else {
                title.setTextColor(androidx.core.content.ContextCompat.getColor(mContext,R.color.colorBlack));
                title.setTextSize(ScreenUtils.px2sp(this.mContext.getResources().getDimension(R.dimen.sp_15)));
                icon.setVisibility(View.VISIBLE);
                // With selectedIndex 2, only row 2 shows the checked drawable; every other row
                // shows the normal one.
                icon.setImageResource(FeedbackCausePresenter.this.selectedIndex == layoutPosition ?
                        R.drawable.check_box_checked : R.drawable.check_box_normal);
            }
            title.setText(payload.cont);
        }
    }
}
