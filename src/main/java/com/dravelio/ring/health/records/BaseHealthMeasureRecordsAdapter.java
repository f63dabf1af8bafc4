/*
 * Turns a list of groups of type G into a grouped RecyclerView: each group becomes a date header
 * followed by its child rows, with no footers. Subclasses decide how a group maps to its header
 * text and child list, and how a child row is bound. The base keeps the group list in a
 * RecordItems snapshot and refreshes the whole list whenever it is replaced or cleared.
 */
package com.dravelio.ring.health.records;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;

import java.util.Collections;
import java.util.List;

public abstract class BaseHealthMeasureRecordsAdapter<G, T> extends GroupedRecyclerViewAdapter {

    private final RecordItems records = new RecordItems();

    protected BaseHealthMeasureRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getGroupCount() {
        return records.getCount();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // getGroupItems is called again here and on every child bind, so positions stay consistent
        // only if it returns the same list for a given group each time.
        List<T> items = getGroupItems((G) records.getItem(groupPosition));
        // A null child list counts as 0, matching the empty-list fallback in onBindChildViewHolder.
        return items == null ? 0 : items.size();
    }

    @Override
    public final boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public final boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public final int getFooterLayout(int viewType) {
        // hasFooter returns false for every group, so -1 only satisfies the abstract method.
        return -1;
    }

    @Override
    public final int getHeaderLayout(int viewType) {
        return R.layout.item_health_measure_date;
    }

    @Override
    public final int getChildLayout(int viewType) {
        return getItemLayoutId();
    }

    @Override
    public final void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        // Groups are stored untyped in RecordItems and cast back to G here; a list of the wrong
        // type fails only when the subclass uses the group.
        holder.setText(R.id.tv_measure_date, formatHeader((G) records.getItem(groupPosition)));
    }

    @Override
    public final void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public final void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        List<T> groupItems = getGroupItems((G) records.getItem(groupPosition));
        // Uses the same null-as-empty rule as getChildrenCount; childPosition must be within that
        // count, otherwise get throws.
        if (groupItems == null) {
            groupItems = Collections.emptyList();
        }
        bindItem(holder, groupItems.get(childPosition));
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter until
     * setItems is called again; null shows no groups.
     */
    public final void setItems(List<G> items) {
        records.setItems(items);
        notifyDataChanged();
    }

    public final void clear() {
        records.clear();
        notifyDataChanged();
    }

    /**
     * Subclasses may override this to use a different child row layout; headers always use the
     * date item layout.
     */
    protected int getItemLayoutId() {
        return R.layout.item_health_measure_record;
    }

    protected abstract CharSequence formatHeader(G group);

    protected abstract List<T> getGroupItems(G group);

    protected abstract void bindItem(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, T item);
}
