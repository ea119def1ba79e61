/*
 * Callback for a long click on a child view, returning a boolean.
 */
package org.lorsanex.footstone.adapter.listener;

import android.view.View;

public interface OnItemChildLongClickListener {

    boolean onItemChildLongClick(View view, int position);
}
