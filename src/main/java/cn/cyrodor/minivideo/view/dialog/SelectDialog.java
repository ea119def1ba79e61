/*
 * Shows a list of strings in a RecyclerView and closes after a row is tapped, passing the row's
 * position to a SelectListener. A separate cancel text closes the dialog without reporting
 * anything. Rows come from the string-array resource itemsResId when it is non-zero, otherwise
 * from items. Both fields are read in initView, so they must be set before the view is created.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.BaseRecyclerDivider;
import org.lorsanex.footstone.adapter.SuperRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;

import app.ui.dialog.BaseSizedDialog;
import org.lorsanex.footstone.R;

public class SelectDialog extends BaseSizedDialog implements OnItemClickListener {

    @BindView(R.id.tv_cancel_dialog_select)
    public TextView tvCancelDialogSelect;
    @BindView(R.id.recycler_select)
    public RecyclerView mRecyclerView;
        /**
         * This may be null. In that case a tapped row still closes the dialog but nothing is
         * reported.
         */
        public SelectListener listener;
        /**
         * Replaced by the resource array in initView whenever itemsResId is non-zero.
         */
        public String[] items;
        /**
         * A value of 0 means no resource, and items is then used as it is.
         */
        public int itemsResId;

        /**
         * params go into the arguments Bundle through the base class's createArgs. initView takes
         * its rows from items and itemsResId, not from this Bundle.
         */
        public static SelectDialog newInstance(Object... params) {
            SelectDialog dialog = new SelectDialog();
            Bundle bundle = createArgs(params);
            dialog.setArguments(bundle);
            return dialog;
        }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments, with an empty Bundle used if both are
        // null.
        Bundle args = savedInstanceState;
        if (savedInstanceState == null) {
            args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
        }
        // A vertical LinearLayoutManager gives one row per string.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseRecyclerDivider divider = new BaseRecyclerDivider();
        // Divider thickness comes from the dp_1 dimension and its colour from line_color.
        divider.setDivider(getResources().getDimensionPixelOffset(org.lorsanex.footstone.R.dimen.dp_1));
        divider.setColor(ContextCompat.getColor(getContext(), com.luck.picture.lib.R.color.line_color));
        mRecyclerView.addItemDecoration(divider);
        // Example: with itemsResId set and items = {"A"}, the rows shown are the resource strings,
        // not "A".
        if (itemsResId != 0) {
            items = getResources().getStringArray(itemsResId);
        }
        // If items is null or empty, no adapter is set. The list stays blank and only the cancel
        // text can close the dialog.
        if (items != null && items.length > 0) {
            // Arrays.asList gives a fixed-size list backed by the items array.
            SuperRecyclerAdapter adapter = new ItemAdapter(getContext(), Arrays.asList(items));
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * This is an inner class, so each adapter keeps a reference to its SelectDialog.
     */
    public class ItemAdapter extends BaseRecyclerAdapter {

        public ItemAdapter(Context context, List<String> datas) {
            super(context, R.layout.item_dialog_select, datas);
        }

        @Override
        public void setItemData(ViewHolderHelper viewHolderHelper, int position, Object object) {
            // The cast works because every row comes from the String[] passed through
            // Arrays.asList.
            viewHolderHelper.setText(R.id.tv_item_dialog_select, (String) object);
        }
    }

    @OnClick({R.id.tv_cancel_dialog_select})
    @Override
    public void onClick(View view) {
        exit();
    }

    @Override
    public void onItemClick(View view, int i) {
        if (listener != null) {
            listener.onSelect(this, i);
        }
        exit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The width factor is applied again on every resume.
        setDialogSize(1f, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The name matches the list click interface, but this sets the SelectListener that receives
     * onSelect.
     */
    public void setOnItemClickListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_select;
    }

    public interface SelectListener {
        void onSelect(SelectDialog dialog, int position);
    }
}
