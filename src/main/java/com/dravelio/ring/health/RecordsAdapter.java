package com.dravelio.ring.health;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;

/**
 * The group and child layouts come from the resources below, and the per-child background is
 * chosen in y.
 */
public abstract class RecordsAdapter extends GroupedRecyclerViewAdapter {

    public RecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public int n(int viewType) {
        return R.layout.item_measure_date;
    }

    @Override
    public int e(int viewType) {
        return R.layout.item_measure_records;
    }

    @Override
    public int j(int viewType) {
        return -1;
    }

    @Override
    public boolean s(int groupPosition) {
        return false;
    }

    @Override
    public boolean t(int groupPosition) {
        return true;
    }

    @Override
    public void y(BaseViewHolder holder, int groupPosition, int childPosition) {
        // This branch is checked first, so when h(groupPosition) is 1, child 0 takes this
        // background and never reaches the childPosition == 0 branch.
        if (h(groupPosition) - 1 == 0) {
            holder.b(R.id.rl_records, R.drawable.selector_health_band_data_item_bg);
            holder.h(R.id.view_line, false);
        } else if (childPosition == h(groupPosition) - 1) {
            holder.b(R.id.rl_records, R.drawable.selector_health_band_data_bottom_item_bg);
            holder.h(R.id.view_line, false);
        } else if (childPosition == 0) {
            holder.b(R.id.rl_records, R.drawable.selector_health_band_data_top_item_bg);
            holder.h(R.id.view_line, true);
        } else {
            holder.b(R.id.rl_records, R.drawable.selector_pure_white_item_bg);
            holder.h(R.id.view_line, true);
        }
    }
}
