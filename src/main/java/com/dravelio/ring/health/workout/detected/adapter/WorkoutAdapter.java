/*
 * Binds one selectable workout type per row. The name and icon come from resource ids on the item,
 * and a check mark shows whether the item is selected.
 */
package com.dravelio.ring.health.workout.detected.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

import com.dravelio.ring.health.workout.store.WorkoutDataStore;

public class WorkoutAdapter extends BaseQuickAdapter<WorkoutDataStore.WorkoutItem, BaseViewHolder> {
    public WorkoutAdapter() {
        super(R.layout.item_workout_detected);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkoutDataStore.WorkoutItem item) {
        helper.setText(R.id.tv_workout_name,item.getNameRes());
        helper.setImageResource(R.id.iv_workout,item.getIconRes());
        // Both branches set visibility because a recycled row keeps the state of the item it
        // showed before.
        if (item.isSelected()){
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }

}
