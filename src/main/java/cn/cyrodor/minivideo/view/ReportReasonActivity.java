/*
 * Report screen where the user picks a reason from a list and may add free text before submitting.
 * The report type arrives as the "p0" extra and is read back through getCurrentPage when
 * submitting. The presenter fills the recycler from getRecyclerView and calls setLoadingState to
 * enable or disable the text box and button. Publishing builds the reason string from the
 * presenter's selection and sends it with HttpClient.submitReport, whose result goes to a
 * ReportCallback on the same presenter.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.home.model.TextPayload;
import app.net.HttpClient;
import app.video.ui.FeedbackCausePresenter;
import app.video.ui.FeedbackView;
import app.video.ui.ReportCallback;
import cn.cyrodor.minivideo.R;

public class ReportReasonActivity extends BaseTitleBarActivity<FeedbackCausePresenter> implements FeedbackView {
    @BindView(R.id.common_recycler)
    public RecyclerView commonRecycler;
    /**
     * Report type from the "p0" extra, or 0 when it is absent.
     */
    public int reportType;
    @BindView(R.id.publish_btn)
    public TextView publishBtn;
    @BindView(R.id.report_reason_et)
    public EditText reportReasonEt;

    @Override
    public void initPresenter() {
        if (this.mPresenter != null) {
            ((FeedbackCausePresenter) this.mPresenter).initPresenter(this);
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_report_reason;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // Prefers the saved state, then the launch extras, and falls back to an empty bundle so
        // getInt below returns 0 instead of failing on null.
        if (bundle == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }
        this.reportType = bundle.getInt("p0");
        this.headerContainer.setVisibility(View.VISIBLE);
        this.titleView.setText("举报");
        this.publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackCausePresenter presenter = (FeedbackCausePresenter) ReportReasonActivity.this.mPresenter;
                // Trimmed, so blank input sends empty text. With four list entries, picking index
                // 1 sends that entry's cont joined to the text by a colon, while picking index 3
                // sends only the text.
                String reason = ReportReasonActivity.this.reportReasonEt.getText().toString().trim();
                // A selected reason other than the last list entry is sent as "reason:text"
                HttpClient.submitReport(presenter.selectedIndex < presenter.adapter.getDataCount() - 1
                                ? ((TextPayload) presenter.adapter.getItem(presenter.selectedIndex)).cont + ":" + reason
                                : reason,
                        1, presenter.mView.getCurrentPage(), new ReportCallback(presenter));
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.commonRecycler;
    }

    @Override
    public int getCurrentPage() {
        return this.reportType;
    }

    @Override
    public void setLoadingState(boolean load, boolean loadmore) {
        // With load true the box is enabled and focused, and any non-blank text makes the button
        // active whatever loadmore says: load true, loadmore false and text "spam" gives a
        // clickable button with the enabled background. With load false the box is disabled and
        // the button follows loadmore.
        if (load) {
            this.reportReasonEt.setEnabled(true);
            this.reportReasonEt.requestFocus();
            if (!TextUtils.isEmpty(this.reportReasonEt.getText().toString().trim())) {
                loadmore = true;
            }
        } else {
            this.reportReasonEt.setEnabled(false);
        }
        if (loadmore) {
            this.publishBtn.setClickable(loadmore);
            this.publishBtn.setBackgroundResource(R.drawable.shape_btn_enabled);
            return;
        }
        this.publishBtn.setClickable(loadmore);
        this.publishBtn.setBackgroundResource(R.drawable.shape_btn_disabled);
    }

    /**
     * Refresh and load-more do not apply here, so both calls are ignored.
     */
    @Override
    public void setRefreshEnabled(boolean load) {
    }

    @Override
    public void setLoadMoreEnabled(boolean loadmore) {
    }
}
