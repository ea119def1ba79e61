/*
 * Callback for a long click on an item view, returning a boolean.
 */
package org.lorsanex.footstone.adapter.listener;

import android.view.View;

public interface OnItemLongClickListener {

    boolean onItemLongClick(View view, int position);
}
