/*
 * Binds the search screen's views from a root view into SearchActivity's fields and routes four
 * clickable views to its single onViewClicked handler. The constructor does every lookup in order
 * and stops at the first view that is missing or has the wrong type. The four click views are also
 * kept in this object's own fields so that unbind can detach their listeners. unbind clears the
 * activity's fields and those listeners, and works once per binding.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.R;

import org.lorsanex.footstone.widget.DrawableEditText;
import org.lorsanex.footstone.widget.SuperTabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value marks the bindings as
   * released, so a second unbind throws.
   */
  public SearchActivity target;

  /**
   * Holds the view with id search_back, which has no field in the activity and is kept only so
   * unbind can remove its listener.
   */
  public View searchActionView;

  public View searchHistoryView;

  public View searchRecordView;

  public View searchButtonView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in the message, when the id is
    // absent or the view has another type; fields assigned on earlier lines stay set when a later
    // lookup fails.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", DrawableEditText.class);
    target.llSearchRecommend = Utils.findRequiredViewAsType(source, R.id.ll_search_recommend, "field 'llSearchRecommend'", LinearLayout.class);
    // One lookup serves both the field and the listener, and the description names both so a
    // failure message shows what each one needed.
    view = Utils.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory' and method 'onViewClicked'");
    target.tvSearchHistory = Utils.castView(view, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    searchHistoryView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives while one is still
    // being dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method, so the clicked view passed here is the only
        // thing SearchActivity has to tell them apart.
        target.onViewClicked(v);
      }
    });
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_record, "field 'tvSearchRecord' and method 'onViewClicked'");
    target.tvSearchRecord = Utils.castView(view, R.id.tv_search_record, "field 'tvSearchRecord'", TextView.class);
    searchRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only so that a missing view still fails the binding
    Utils.findRequiredViewAsType(source, R.id.tv_search_hot, "field 'tvSearchHot'", TextView.class);
    target.rvSearchHot = Utils.findRequiredViewAsType(source, R.id.rv_search_hot, "field 'rvSearchHot'", RecyclerView.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", LinearLayout.class);
    target.searchChannel = Utils.findRequiredViewAsType(source, R.id.search_channel, "field 'searchChannel'", SuperTabLayout.class);
    target.searchViewpager = Utils.findRequiredViewAsType(source, R.id.search_viewpager, "field 'searchViewpager'", ViewPager.class);
    target.commonRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.common_recycler_layout, "field 'commonRecyclerLayout'", RelativeLayout.class);
    target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
    target.commonNodataContent = Utils.findRequiredViewAsType(source, R.id.common_nodata_content, "field 'commonNodataContent'", TextView.class);
    target.commonNodataIcon = Utils.findRequiredViewAsType(source, R.id.common_nodata_icon, "field 'commonNodataIcon'", ImageView.class);
    target.commonNodataSubtitle = Utils.findRequiredViewAsType(source, R.id.common_nodata_subtitle, "field 'commonNodataSubtitle'", TextView.class);
    target.commonNodataButton = Utils.findRequiredViewAsType(source, R.id.common_nodata_button, "field 'commonNodataButton'", TextView.class);
    target.commonNodata = Utils.findRequiredViewAsType(source, R.id.common_nodata, "field 'commonNodata'", RelativeLayout.class);
    target.commonTop = Utils.findRequiredViewAsType(source, R.id.common_top, "field 'commonTop'", TextView.class);
    // search_back and search_button bind no activity field; they are looked up only to attach the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'onViewClicked'");
    searchActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onViewClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field cleanup leaves the binding marked as released even
    // if a later step fails.
    this.target = null;

    target.searchEdit = null;
    target.llSearchRecommend = null;
    target.tvSearchHistory = null;
    target.rvSearchHistory = null;
    target.tvSearchRecord = null;
    target.rvSearchHot = null;
    target.searchResult = null;
    target.searchChannel = null;
    target.searchViewpager = null;
    target.commonRecyclerLayout = null;
    target.commonRecycler = null;
    target.commonNodataContent = null;
    target.commonNodataIcon = null;
    target.commonNodataSubtitle = null;
    target.commonNodataButton = null;
    target.commonNodata = null;
    target.commonTop = null;

    // Removing the listeners stops these views from calling back into the activity after unbind;
    // the view references are then dropped.
    searchHistoryView.setOnClickListener(null);
    searchHistoryView = null;
    searchRecordView.setOnClickListener(null);
    searchRecordView = null;
    searchActionView.setOnClickListener(null);
    searchActionView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
