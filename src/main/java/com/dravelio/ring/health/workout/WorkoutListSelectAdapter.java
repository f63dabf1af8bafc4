/*
 * Binds each TrainingItem to a row, showing its name and passing getIndex() to setImageResource,
 * so getIndex() is treated as a drawable resource id.
 */
package com.dravelio.ring.health.workout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

import workout.TrainingItem;

public class WorkoutListSelectAdapter  extends BaseQuickAdapter<TrainingItem, BaseViewHolder> {

    public WorkoutListSelectAdapter() {
        super(R.layout.item_workout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TrainingItem item) {
        helper.setText(R.id.tv_workout_name, item.getName());
        helper.setImageResource(R.id.iv_workout,item.getIndex());
    }
}
