/*
 * Wraps a two-item adapter in HeaderFooterAdapter inside a laid-out RecyclerView. It checks item
 * counts, view types and row contents as headers and footers are added, swapped for a lone footer
 * tip and removed. It also attaches RecyclerItemSupport and checks that a row click reports the
 * list, the adapter position counting the header, and the row's root view.
 */
package com.velbevel.utils.widget.recycler;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevel.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RecyclerSupportTest {

    /**
     * Backs the inner adapter; its size is the item count without any header or footer.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
    private final HeaderFooterAdapter adapter = new HeaderFooterAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
        @Override public int getItemCount() { return items.size(); }
    });
    private RecyclerView list;

    /**
     * Idles so the list lays out, then returns the row's text, or the row's class name when it is
     * not a TextView, as with the inflated layouts.
     */
    private String rowText(int position) {
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row instanceof TextView ? ((TextView) row).getText().toString() : row.getClass().getSimpleName();
    }

    @Test
    public void headersAndFootersWrapTheItemsAndClicksReportTheRootView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<Object> clicks = new ArrayList<>();
        RecyclerItemSupport.addTo(list).setItemClickListener((rv, position, v) -> clicks.addAll(Arrays.asList(rv, position, v)));

        adapter.addHeaderView(R.layout.util_layout_classic_footer);
        adapter.addFooterView(R.layout.util_item_option_default);
        adapter.notifyDataSetChanged();
        // One header, two items and one footer make 4.
        assertEquals(4, adapter.getItemCount());
        assertEquals("LinearLayout", rowText(0));
        assertEquals("a", rowText(1));
        // A footer's view type is its layout id.
        assertEquals(R.layout.util_item_option_default, adapter.getItemViewType(3));

        adapter.tipByFooter(R.layout.util_layout_classic_footer);
        // tipByFooter shows only that footer and hides the items.
        assertEquals(1, adapter.getItemCount());
        assertEquals("LinearLayout", rowText(0));
        adapter.removeHeaderFooter();
        adapter.notifyDataSetChanged();
        // Removing the header and footer leaves the two items at positions 0 and 1.
        assertEquals(2, adapter.getItemCount());
        assertEquals("b", rowText(1));

        adapter.addHeaderView(R.layout.util_layout_classic_footer);
        adapter.notifyDataSetChanged();
        rowText(0);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        // With the header back, position 2 is item b; the listener receives the list, that
        // position and the clicked root view.
        assertEquals(Arrays.asList(list, 2, row), clicks);
    }
}
