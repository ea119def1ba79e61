/*
 * Receives exposed items as a list of integers and a list of views.
 */
package org.lorsanex.footstone.adapter.exposure.model;

import android.view.View;

import java.util.List;

public interface OnExposeCallback {

  void onExpose(List<Integer> ints, List<View> views);

}
