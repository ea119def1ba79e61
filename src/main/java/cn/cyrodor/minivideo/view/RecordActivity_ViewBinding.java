/*
 * Finds the view with id record_view in the given root and assigns it to
 * RecordActivity.videoRecordView; unbind clears that field and may be called only once.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrodor.library.record.AliyunSVideoRecordView;
import cn.cyrodor.minivideo.R;

public class RecordActivity_ViewBinding implements Unbinder {
  public RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.videoRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'videoRecordView'", AliyunSVideoRecordView.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoRecordView = null;
  }
}
