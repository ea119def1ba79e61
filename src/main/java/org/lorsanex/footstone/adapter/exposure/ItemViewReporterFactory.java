/*
 * Builds an exposure reporter for a RecyclerView, accepting any LinearLayoutManager, including
 * subclasses such as GridLayoutManager, and throwing IllegalArgumentException for any other layout
 * manager.
 */
package org.lorsanex.footstone.adapter.exposure;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.lorsanex.footstone.adapter.exposure.model.ItemViewReporterApi;

public class ItemViewReporterFactory {

  public static ItemViewReporterApi getItemReporter(RecyclerView view) {
    if (view.getLayoutManager() instanceof LinearLayoutManager) {
      return new ItemViewReporter(view);
    } else {
      throw new IllegalArgumentException("LayoutManager must be LinearLayoutManager");
    }
  }

}
