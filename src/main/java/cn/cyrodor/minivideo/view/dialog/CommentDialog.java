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

/**
 * Comment list for one video. initView reads the video id, the comment count and whether
 * commenting is prohibited from "p0" to "p2" of the saved state or arguments.
 */
public class CommentDialog
    extends BaseMvpDialog<CommentPresenter> implements PostView {
    
    @BindView(2131296531) public ImageView ivBack;
    @BindView(2131297047) public TextView tvTitle;
    @BindView(2131296390) public RecyclerView commonRecycler;
    @BindView(2131296442) public TextView etContent;
    @BindView(2131297014) public TextView tvProhibitComment;
    
    public int videoId, commentCount;
    public boolean prohibited;
    
    
    public CommentDialog() {
        /* empty */
    }
    
    @Override
    public int getLayoutId(Bundle state) {
        return 2131492953;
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
        // Exactly one of the input field and the prohibit notice is visible.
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
    
    @OnClick({2131296531, 2131296442})
    @Override
    public void onClick(View v) {
    	// While clickEnabled is false, clicks are dropped before the interval check, so
    	// lastClickTime is not updated.
    	if (!clickEnabled) { return; }
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that follow the previous one too quickly
        if (currentTime - lastClickTime < clickInterval) { return; }
        lastClickTime = currentTime;
        switch (v.getId()) {
            case 2131296531:
                exit();
                break;
            case 2131296442:
                presenter.showInputDialog("comment", "video", videoId, -1);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void showError(String result) {
        etContent.setText(result);
    }

    @Override
    public void setLoading(boolean loading) {
        // Each true adds one to the count and each false removes one. The title is refreshed after
        // either.
        if (loading) {
            commentCount++;
        } else {
            commentCount--;
        }
        updateTitle();
    }
    
    public final void updateTitle() {
        // Counts below 1 reset to 0 and blank the title, so repeated decrements never show a
        // negative count. For example, a count of 3 shows "3条评论".
        if (commentCount < 1) {
            commentCount = 0;
            tvTitle.setText("");
        } else {
            tvTitle.setText(commentCount + "条评论");
        }
    }

    @Override
    public int getPageType() {
        // The video id serves as the page type.
        return videoId;
    }
}
