package com.dravelio.ring.health.records;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;

import java.util.Collections;
import java.util.List;

/**
 * Grouped adapter over a RecordItems snapshot; subclasses map each group to a header text and a
 * child list. Groups are stored untyped and cast to G, so setItems must receive the subclass's
 * group type.
 */
public abstract class BaseHealthMeasureRecordsAdapter<G, T> extends GroupedRecyclerViewAdapter {

    private final RecordItems records = new RecordItems();

    protected BaseHealthMeasureRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public final int l() {
        return records.getCount();
    }

    @Override
    public final int h(int groupPosition) {
        List<T> items = getGroupItems((G) records.getItem(groupPosition));
        // A null child list counts as 0, matching the empty-list fallback in y().
        return items == null ? 0 : items.size();
    }

    @Override
    public final boolean s(int groupPosition) {
        return false;
    }

    @Override
    public final boolean t(int groupPosition) {
        return true;
    }

    @Override
    public final int j(int groupPosition) {
        return -1;
    }

    @Override
    public final int n(int viewType) {
        return R.layout.item_health_measure_date;
    }

    @Override
    public final int e(int viewType) {
        return getItemLayoutId();
    }

    @Override
    public final void A(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        holder.e(R.id.tv_measure_date, formatHeader((G) records.getItem(groupPosition)));
    }

    @Override
    public final void z(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public final void y(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        List<T> groupItems = getGroupItems((G) records.getItem(groupPosition));
        if (groupItems == null) {
            groupItems = Collections.emptyList();
        }
        bindItem(holder, groupItems.get(childPosition));
    }

    /**
     * The list is copied, so changes made to the caller's list after this call are not seen. Null
     * shows as no groups.
     */
    public final void setItems(List<G> items) {
        records.setItems(items);
        x();
    }

    public final void clear() {
        records.clear();
        x();
    }

    /**
     * Override to use a different child row layout; headers always use item_health_measure_date.
     */
    protected int getItemLayoutId() {
        return R.layout.item_health_measure_record;
    }

    protected abstract CharSequence formatHeader(G group);

    protected abstract List<T> getGroupItems(G group);

    protected abstract void bindItem(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, T item);
}
