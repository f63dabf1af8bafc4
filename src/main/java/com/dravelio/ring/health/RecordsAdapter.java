/*
 * Base grouped list adapter for measurement records: every group has a header and no footer, and
 * each child row gets a background and divider by its place in the group.
 */
package com.dravelio.ring.health;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;

/**
 * The group and child layouts come from the resources below, and the per-child background is
 * chosen in onBindChildViewHolder.
 */
public abstract class RecordsAdapter extends GroupedRecyclerViewAdapter {

    public RecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_measure_date;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_measure_records;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return -1;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // This branch is checked first, so when getChildrenCount(groupPosition) is 1, child 0 takes
        // this background and never reaches the childPosition == 0 branch.
        if (getChildrenCount(groupPosition) - 1 == 0) {
            holder.setBackgroundRes(R.id.rl_records, R.drawable.selector_health_band_data_item_bg);
            holder.setVisible(R.id.view_line, false);
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.setBackgroundRes(R.id.rl_records, R.drawable.selector_health_band_data_bottom_item_bg);
            holder.setVisible(R.id.view_line, false);
        } else if (childPosition == 0) {
            holder.setBackgroundRes(R.id.rl_records, R.drawable.selector_health_band_data_top_item_bg);
            holder.setVisible(R.id.view_line, true);
        } else {
            holder.setBackgroundRes(R.id.rl_records, R.drawable.selector_pure_white_item_bg);
            holder.setVisible(R.id.view_line, true);
        }
    }
}
