/*
 * Shows a video's comment list in a dialog driven by a CommentPresenter. The title shows the
 * comment count, and an entry field opens comment input. The video id, starting count and a
 * prohibited flag come from saved state or arguments under keys p0 to p2; when prohibited, a
 * notice replaces the entry. The view callbacks below adjust the count and refresh the title.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.BaseMvpDialog;
import app.video.ui.CommentPresenter;
import app.video.ui.PostView;
import cn.cyrodor.minivideo.R;

public class CommentDialog
    extends BaseMvpDialog<CommentPresenter> implements PostView {
    
    @BindView(R.id.iv_back) public ImageView ivBack;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.common_recycler) public RecyclerView commonRecycler;
    @BindView(R.id.et_content) public TextView etContent;
    @BindView(R.id.tv_prohibit_comment) public TextView tvProhibitComment;
    
    /**
     * videoId is also returned as the page type. updateTitle keeps commentCount at zero or above.
     */
    public int videoId, commentCount;
    public boolean prohibited;
    
    
    public CommentDialog() {
        /* empty */
    }
    
    @Override
    public int getLayoutId(Bundle state) {
        return R.layout.dialog_comment;
    }
    
    @Override
    public void initPresenter() {
        presenter.initPresenter(this);
    }
    
    @Override
    public void initView(View view, Bundle state) {
        if (state == null) {
        	state = (getArguments() == null) ? new Bundle() : getArguments();
        }
        videoId = state.getInt("p0", 0);
        commentCount = state.getInt("p1", 0);
        
        prohibited = state.getBoolean("p2", false);
        if (prohibited) {
        	tvProhibitComment.setVisibility(View.VISIBLE);
        	etContent.setVisibility(View.GONE);
        } else {
        	etContent.setVisibility(View.VISIBLE);
        	tvProhibitComment.setVisibility(View.GONE);
        }
        
        updateTitle();
    }
    
    @Override public void setRefreshEnabled(boolean enabled) { /* empty */ }
    
    @Override public void setLoadMoreEnabled(boolean enabled) { /* empty */ }
    
    @Override
    public RecyclerView getRecyclerView() {
        return commonRecycler;
    }
    
    @OnClick({R.id.iv_back, R.id.et_content})
    @Override
    public void onClick(View v) {
    	// While clickEnabled is false, every tap is dropped before the interval check.
    	if (!clickEnabled) { return; }
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that follow the previous one too quickly
        if (currentTime - lastClickTime < clickInterval) { return; }
        // The time is recorded only for accepted clicks, so a burst of rejected taps does not
        // extend the wait.
        lastClickTime = currentTime;
        switch (v.getId()) {
            case R.id.iv_back:
                exit();
                break;
            case R.id.et_content:
                // Passes this dialog's video id so the presenter's input targets this video.
                presenter.showInputDialog("comment", "video", videoId, -1);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void showError(String result) {
        // The error is shown as the input entry's own text, not in a separate view.
        etContent.setText(result);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // Each true adds one to the count and each false takes one away, then the title is
            // redrawn.
            commentCount++;
        } else {
            commentCount--;
        }
        updateTitle();
    }
    
    public final void updateTitle() {
        // Counts below 1 are reset to 0 and show an empty title, so extra false calls never show a
        // negative number. For example, a count of 3 shows "3条评论".
        if (commentCount < 1) {
            commentCount = 0;
            tvTitle.setText("");
        } else {
            tvTitle.setText(commentCount + "条评论");
        }
    }

    @Override
    public int getPageType() {
        return videoId;
    }
}
