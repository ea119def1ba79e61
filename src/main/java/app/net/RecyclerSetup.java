package app.net;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerDivider;

/**
 * Lays a list out as a vertical column with a dp_10 gap between its rows.
 */
public class RecyclerSetup {
    public void attach(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        BaseRecyclerDivider divider = new BaseRecyclerDivider();
        divider.setDivider((int) recyclerView.getResources().getDimension(R.dimen.dp_10));
        recyclerView.addItemDecoration(divider);
    }
}
