/*
 * Binds a vertical list of named groups, where each row shows the group's name and a nested
 * horizontal list of course summaries rendered by OnlineClassAdapter. Each bind gives the row's
 * inner list a fresh OnlineClassAdapter fed with the group's items. A tap on a course opens
 * OnlineDialog for that course id, using the Activity passed to the constructor. Course cards show
 * the duration with a time unit, the title, and a cover image loaded through Glide.
 */
package com.dravelio.ring.health.meditation.ui.online;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.dialog.OnlineDialog;
import com.dravelio.ring.health.meditation.domain.online.MeditationCourseSummary;
import com.dravelio.ring.health.meditation.utils.MeditationImageUtils;
import com.dravelio.ring.health.meditation.widget.RoundedImageView;

import common.model.NamedItems;

/**
 * 冥想瑜伽主页列表
 */
public class MeditationAdapter extends BaseQuickAdapter<NamedItems, BaseViewHolder> {

    Activity activity;
    /**
     * Overwritten on every bind, so it refers only to the nested list of the row bound last.
     */
    RecyclerView recyclerView;

    public MeditationAdapter(Activity activity) {
        super(R.layout.meditation_adapter);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, NamedItems item) {

        helper.setText(R.id.tv_title, item.getName());
        recyclerView = helper.getView(R.id.rcv_meditation);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        // A new inner adapter per bind means a recycled row drops its previous course list instead
        // of reusing it.
        BaseQuickAdapter quickAdapter = new OnlineClassAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setNewData(item.getItems());
        quickAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCourseClicked(adapter, view, position);
        });
    }

    private void onCourseClicked(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the inner adapter's data, which holds the row's course summaries
        // set in convert.
        MeditationCourseSummary courseSummary = (MeditationCourseSummary) adapter.getData().get(position);
        OnlineDialog.show(activity, courseSummary.getId());
    }

    /**
     * 课程横向列表
     */
    public static class OnlineClassAdapter extends BaseQuickAdapter<MeditationCourseSummary, BaseViewHolder> {

        public OnlineClassAdapter() {
            super(R.layout.item_meditation_online_class);
        }

        @Override
        protected void convert(BaseViewHolder helper, MeditationCourseSummary item) {

            TextView textView = helper.getView(R.id.tv_duration);
            textView.setText(item.getDuration() + " " + textView.getResources().getString(R.string.gps_training_goal_setting_time_unit));
            helper.setText(R.id.tv_title, item.getTitle());
            // Index 0 selects the thumbnail image; when no CDN base URL is configured, getCoverUrl
            // returns an empty string.
            RoundedImageView imageView = helper.getView(R.id.iv_cover);
            ((RequestBuilder) Glide.with(getContext())
                    .load(MeditationImageUtils.getCoverUrl(item.getId(), 0))
                    .placeholder(R.drawable.shape_net_img_placeholder))
                    .into(imageView);
        }
    }
}
