/*
 * Binds each detected-profile row. The title always comes from a string resource, and the info
 * text depends on the item's type: Workout items hold a resource id, and every other type is
 * printed as text.
 */
package com.dravelio.ring.health.workout.detected.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.workout.detected.DetectedProfileBean;

public class DetectedProfileAdapter  extends BaseQuickAdapter<DetectedProfileBean, BaseViewHolder> {
    public DetectedProfileAdapter() {
        super(R.layout.item_profile_workout_detected);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetectedProfileBean item) {
        Log.d("TAG", "DetectedProfileAdapter: "+item);
        helper.setText(R.id.tv_profile_title,item.getTitleRes());
        // Workout items must store an Integer string resource id as their value, or the cast below
        // throws ClassCastException. Only these rows get the rounded bottom background.
        if (item.getInfoType()== DetectedProfileBean.InfoType.Workout){
            Log.d("TAG", "convert: "+item.getValue());

            helper.setBackgroundResource(R.id.rl_item_workout_detected_select, R.drawable.shape_left_right_bottom_radius18);
            helper.setText(R.id.tv_profile_info,getContext().getResources().getString((Integer) item.getValue()));
        }else {

            // Non-workout values are shown through toString, so a null value would throw here.
            helper.setText(R.id.tv_profile_info,item.getValue().toString());
        }
    }
}
