/*
 * Renders each WorkoutTarget as a goal chip, picking the number text by goal type and styling the
 * chip by whether the goal is enabled.
 */
package com.dravelio.ring.health.workout;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util.DecimalUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;

import workout.WorkoutTarget;

public class WorkoutGoalSettingAdapter extends BaseQuickAdapter<WorkoutTarget, BaseViewHolder> {

    public WorkoutGoalSettingAdapter() {
        super(R.layout.item_workout_goal_setting);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkoutTarget item) {
        // PACE targets show their label alone and DISTANCE targets show the label plus
        // description. Every other type shows getDistance() formatted with the pattern "0" plus
        // description, so it appears as a whole number.
        if (item.getGoalType() == CRPGoalsType.PACE){
            helper.setText(R.id.tv_goals_num, item.getLabel());
        }else if (item.getGoalType() == CRPGoalsType.DISTANCE) {
            helper.setText(R.id.tv_goals_num, item.getLabel()+" "+item.getDescription());
        }else{
            helper.setText(R.id.tv_goals_num, DecimalUtils.formatWithPattern(item.getDistance(),"0")+" "+item.getDescription());
        }
        helper.setText(R.id.tv_goals_description, item.getName());
        // The description view is removed from layout when the name is null; an empty, non-null
        // name still leaves it shown.
        helper.setGone(R.id.tv_goals_description, item.getName() == null);
        LinearLayout ll_goals = helper.getView(R.id.layout_workout_goal);
        if (item.isGoalEnabled()) {
            // For an enabled goal, a goal value of 2 selects the general selected background and
            // any other value selects the GPS selected background. Both enabled and disabled
            // branches set the text colours and background so a recycled row never keeps the
            // previous item's look.
            if (item.getGoalValue() == 2) {
                ll_goals.setBackgroundResource(R.drawable.shape_general_workout_goals_item_selected);
            } else {
                ll_goals.setBackgroundResource(R.drawable.shape_gps_workout_goals_item_selected);
            }
            helper.setTextColorRes(R.id.tv_goals_num, R.color.assist_assist_5_ff);
            helper.setTextColorRes(R.id.tv_goals_description, R.color.assist_assist_5_ff);
        } else {
            helper.setTextColorRes(R.id.tv_goals_num, R.color.assist_assist_1_22);
            helper.setTextColorRes(R.id.tv_goals_description, R.color.assist_assist_2_a9);
            ll_goals.setBackgroundResource(R.drawable.shape_workout_goals_item_unselected);
        }

    }

}
