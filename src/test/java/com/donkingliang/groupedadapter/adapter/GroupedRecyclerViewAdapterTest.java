/*
 * Drives a grouped adapter, with three fixed groups, through every flat position under Robolectric
 * and records which header, child or footer bind each position reaches. The item count, the bind
 * order, the view types and the group lookup are checked against that one layout, including an
 * empty group and a position past the end.
 */
package com.donkingliang.groupedadapter.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The records screens rest on mapping flat list positions to group headers, children and footers. */
@RunWith(RobolectricTestRunner.class)
public class GroupedRecyclerViewAdapterTest {

    /** Groups of 2, 0 and 3 children; every group has a header, only group 1 a footer. */
    private static class Recording extends GroupedRecyclerViewAdapter {
        /**
         * Child counts per group; group 1 has none, so its header is followed directly by its
         * footer.
         */
        final int[] children = {2, 0, 3};
        /**
         * Each bind appends a tag (H for a header, F for a footer, C with group and child index)
         * so the order of binds can be read back.
         */
        final List<String> bound = new ArrayList<>();

        Recording(Context context) {
            super(context);
        }

        @Override public int getGroupCount() { return children.length; }
        @Override public int getChildrenCount(int g) { return children[g]; }
        @Override public boolean hasHeader(int g) { return true; }
        @Override public boolean hasFooter(int g) { return g == 1; }
        @Override public int getHeaderLayout(int viewType) { return 0; }
        @Override public int getFooterLayout(int viewType) { return 0; }
        @Override public int getChildLayout(int viewType) { return 0; }
        @Override public void onBindHeaderViewHolder(BaseViewHolder holder, int g) { bound.add("H" + g); }
        @Override public void onBindFooterViewHolder(BaseViewHolder holder, int g) { bound.add("F" + g); }
        @Override public void onBindChildViewHolder(BaseViewHolder holder, int g, int c) { bound.add("C" + g + "." + c); }
    }

    @Test
    public void flatPositionsMapToHeadersChildrenAndFooters() {
        Context context = RuntimeEnvironment.getApplication();
        Recording adapter = new Recording(context);
        BaseViewHolder holder = new BaseViewHolder(new View(context));

        // Nine items: three headers, 2 + 0 + 3 children and one footer.
        assertEquals(9, adapter.getItemCount());
        for (int position = 0; position < adapter.getItemCount(); position++) {
            adapter.onBindViewHolder(holder, position);
        }
        assertEquals(List.of("H0", "C0.0", "C0.1", "H1", "F1", "H2", "C2.0", "C2.1", "C2.2"), adapter.bound);
        // Position 4 comes right after H1 at position 3 in the empty group 1, so it is that
        // group's footer; position 5 starts group 2 with its header.
        assertEquals(GroupedRecyclerViewAdapter.TYPE_FOOTER, adapter.getItemViewType(4));
        assertEquals(GroupedRecyclerViewAdapter.TYPE_HEADER, adapter.getItemViewType(5));
        assertEquals(2, adapter.getGroupPositionForPosition(8));
        // Position 9 is one past the last item, so no group owns it and -1 comes back.
        assertEquals(-1, adapter.getGroupPositionForPosition(9));
    }
}
