/*
 * Binds each CoachActionBean to an item_coach_action row showing its title and a cover image.
 */
package com.dravelio.ring.health.classes.coach.adapter;

import android.widget.ImageView;

import app.util.StatusBarUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;

import app.utils.ImageLoader;

public class CoachActionAdapter extends BaseQuickAdapter<CoachActionBean, BaseViewHolder> {

    public CoachActionAdapter() {
        super(R.layout.item_coach_action);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachActionBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The cover is requested at a fixed 120 by 75dp, with the network placeholder drawable
        // passed to the loader.
        ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_cover), item.getCoverUrl(), R.drawable.shape_net_img_placeholder, StatusBarUtils.dp(120.0F), StatusBarUtils.dp(75.0F));
    }
}
