/*
 * Callback interface receiving the clicked child view and its item position.
 */
package org.lorsanex.footstone.adapter.listener;

import android.view.View;

public interface OnItemChildClickListener {

    void onItemChildClick(View view, int position);
}
