/*
 * Exercises BaseRecyclerAdapter through a small subclass bound to the platform's two-line list
 * item. The RecyclerView is laid out by hand at 320 by 3000 so the rows are attached and readable.
 * One test checks that the header, items and footer appear in order and that click listeners
 * report adapter positions. The other checks that load-more fires once per full page and stops
 * after a short page. The shared events list records each callback in call order.
 */
package org.lorsanex.footstone.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test runs on a fresh instance, so each test has its own event list.
     */
    private final List<String> events = new ArrayList<>();

    public static class NamesAdapter extends BaseRecyclerAdapter<String> {
        public NamesAdapter(Context context, String... names) {
            // The names are copied into a mutable list, so appending pages later does not hit the
            // fixed-size list from Arrays.asList.
            super(context, android.R.layout.simple_list_item_2, new ArrayList<>(Arrays.asList(names)));
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, String name) {
            helper.setText(android.R.id.text1, name);
            // Registers text2 as a child view that reports through the item-child listener.
            helper.setItemChildClickListener(android.R.id.text2);
        }
    }

    private RecyclerView show(NamesAdapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // The height of 3000 is tall enough to bind every row here, including the loading row, in
        // one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
    }

    private TextView label(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header, footer and loading rows are plain TextViews; item rows are read through
            // their text1.
            rows.add(String.valueOf(row instanceof TextView ? ((TextView) row).getText() : ((TextView) row.findViewById(android.R.id.text1)).getText()));
        }
        return rows;
    }

    @Test
    public void showsHeaderItemsAndFooterInOrderAndReportsClickedPositions() {
        NamesAdapter adapter = new NamesAdapter(context, "a", "b", "c");
        adapter.setHeaderView(label("header"));
        adapter.setFooterView(label("footer"));
        adapter.setOnItemClickListener((view, position) -> events.add("item " + position));
        adapter.setOnItemChildClickListener((view, position) -> events.add("child " + position));
        RecyclerView list = show(adapter);

        assertEquals(Arrays.asList("header", "a", "b", "c", "footer"), rows(list));
        // The header is child 0, so child 2 is item b and reports position 2; the text2 of child
        // 3, item c, reports 3.
        list.getChildAt(2).performClick();
        list.getChildAt(3).findViewById(android.R.id.text2).performClick();
        // Positions count the header row, as BaseListPresenter expects.
        assertEquals(Arrays.asList("item 2", "child 3"), events);
        assertEquals("b", adapter.getItem(2 - adapter.getHeaderViewsCount()));
    }

    @Test
    public void loadMoreFiresOncePerPageAndStopsAfterAShortPage() {
        NamesAdapter adapter = new NamesAdapter(context, "a", "b", "c");
        adapter.setLoadingView(label("loading"));
        // With a page size of 3, the initial three items make a full page, so the loading row is
        // shown after them.
        adapter.setPageSize(3);
        adapter.setLoadMoreEnable(true);
        adapter.setOnLoadMoreListener(() -> events.add("load"));
        RecyclerView list = show(adapter);
        assertEquals(Arrays.asList("a", "b", "c", "loading"), rows(list));

        // After another change and layout pass, the listener has fired exactly once for the first
        // page.
        adapter.notifyDataSetChanged();
        layout(list);
        assertEquals(1, events.size());

        // Appending a full page of three brings the loading row back and fires a second load.
        adapter.notifyDataChangedAfterLoadMore(Arrays.asList("d", "e", "f"));
        layout(list);
        assertEquals(2, events.size());

        // A page of one is shorter than the page size, so loading stops: the loading row is gone
        // and no third load fires.
        adapter.notifyDataChangedAfterLoadMore(Arrays.asList("g"));
        layout(list);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f", "g"), rows(list));
        assertEquals(2, events.size());
    }
}
