/*
 * Connects PublishActivity's fields to views from the layout, casting each to its field type.
 * Clicks on the send and topic views go to onViewClicked through debouncing listeners. unbind
 * nulls the target first, so a second call throws.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.widget.RichEditText;

public class PublishActivity_ViewBinding implements Unbinder {
  public PublishActivity target;

  /**
   * Kept so unbind can detach the send listener.
   */
  public View publishSendView;

  /**
   * Kept so unbind can detach the topic listener; this view has no field on the activity.
   */
  public View topicView;

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the description string in
    // its message.
    view = Utils.findRequiredView(source, R.id.tv_publish_send, "field 'tvPublishSend' and method 'onViewClicked'");
    target.tvPublishSend = Utils.castView(view, R.id.tv_publish_send, "field 'tvPublishSend'", TextView.class);
    publishSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast fails at bind time if the layout's et_input is not a RichEditText.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", RichEditText.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    target.rvPublishType = Utils.findRequiredViewAsType(source, R.id.rv_publish_type, "field 'rvPublishType'", RecyclerView.class);
    target.cbPublish = Utils.findRequiredViewAsType(source, R.id.cb_publish, "field 'cbPublish'", CheckBox.class);
    target.rvTopicCpc = Utils.findRequiredViewAsType(source, R.id.rv_topic_cpc, "field 'rvTopicCpc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_topic, "method 'onViewClicked'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // Clearing target before the other fields makes any repeat call fail here instead of nulling
    // an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublishSend = null;
    target.etInput = null;
    target.tvInputNum = null;
    target.rvPublishType = null;
    target.cbPublish = null;
    target.rvTopicCpc = null;

    publishSendView.setOnClickListener(null);
    publishSendView = null;
    topicView.setOnClickListener(null);
    topicView = null;
  }
}
