/*
 * Connects the report screen's recycler, text box and publish button to the activity's fields by
 * id, failing if any is missing or of the wrong class; unbind nulls those fields and throws on a
 * second call, since it empties target first.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

public class ReportReasonActivity_ViewBinding implements Unbinder {
    public ReportReasonActivity target;

    public ReportReasonActivity_ViewBinding(ReportReasonActivity target, View source) {
        this.target = target;
        target.commonRecycler = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
        target.reportReasonEt = (EditText) Utils.findRequiredViewAsType(source, R.id.report_reason_et, "field 'reportReasonEt'", EditText.class);
        target.publishBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportReasonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind hits the null check above.
        this.target = null;
        target.commonRecycler = null;
        target.reportReasonEt = null;
        target.publishBtn = null;
    }
}
