/*
 * Contract for tracking which list items have been exposed, with timing controls, a callback,
 * collected data held in a SparseIntArray, and an explicit release.
 */
package org.lorsanex.footstone.adapter.exposure.model;

import android.util.SparseIntArray;

public interface ItemViewReporterApi {

  /**
   * 恢复简化的数据和是否曝光
   *
   */
  void reset();

  void onResume();

  /**
   * @param milliSeconds milliSeconds时间内无滑动操作下才进行曝光检测
   */
  void setResumeInterval(long milliSeconds);

  /**
   * @param milliSeconds milliSeconds时间内，有无Touch事件，都进行曝光检测
   */
  void setTouchInterval(long milliSeconds);

  void setOnExposeCallback(OnExposeCallback callback);

  SparseIntArray getData();

  boolean isReleased();

  void release();

}
