/*
 * Callback interface receiving the clicked item view and its position.
 */
package org.lorsanex.footstone.adapter.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
