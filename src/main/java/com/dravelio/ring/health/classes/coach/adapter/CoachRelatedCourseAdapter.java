/*
 * Binds each RelatedCourseResp to an item_coach_related_course row with its name, total time
 * formatted as minutes and a square 148dp cover.
 */
package com.dravelio.ring.health.classes.coach.adapter;

import android.widget.ImageView;

import app.util.StatusBarUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.model.net.RelatedCourseResp;

import app.utils.ImageLoader;
import app.utils.TimeFormatter;

public class CoachRelatedCourseAdapter extends BaseQuickAdapter<RelatedCourseResp, BaseViewHolder> {

    public CoachRelatedCourseAdapter() {
        super(R.layout.item_coach_related_course);
    }

    @Override
    protected void convert(BaseViewHolder holder, RelatedCourseResp item) {
        holder.setText(R.id.tv_title, item.getName());
        // total_time goes through formatMinutes, the same formatter the completion screen uses for
        // course duration.
        holder.setText(R.id.tv_duration, TimeFormatter.formatMinutes(getContext(), item.getTotal_time()));
        ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_cover), item.getPicture(), R.drawable.shape_net_img_placeholder, StatusBarUtils.dp(148.0F), StatusBarUtils.dp(148.0F));
    }
}
