/*
 * Single no-argument callback; the implementer gets no view or position.
 */
package org.lorsanex.footstone.adapter.listener;

public interface OnLoadMoreListener {

    void onLoadMoreClick();

}
