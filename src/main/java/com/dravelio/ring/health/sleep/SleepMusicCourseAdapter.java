/*
 * Binds each meditation course summary to an item_meditation_online_class row, showing its
 * duration with a time unit and its title. The cover is loaded by Glide from the URL that
 * MeditationImageUtils.getCoverUrl builds from the course id, with a placeholder while it loads.
 * Row taps are forwarded to the listener set through setOnCourseClickListener.
 */
package com.dravelio.ring.health.sleep;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.domain.online.MeditationCourseSummary;
import com.dravelio.ring.health.meditation.utils.MeditationImageUtils;
import com.dravelio.ring.health.meditation.widget.RoundedImageView;

public class SleepMusicCourseAdapter extends BaseQuickAdapter<MeditationCourseSummary, BaseViewHolder> {

    public interface OnCourseClickListener {
        void onCourseClick(@NonNull MeditationCourseSummary course);
    }

    @Nullable
    private OnCourseClickListener courseClickListener;

    public SleepMusicCourseAdapter() {
        super(R.layout.item_meditation_online_class);
    }

    public void setOnCourseClickListener(@Nullable OnCourseClickListener listener) {
        this.courseClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MeditationCourseSummary item) {
        TextView durationTv = helper.getView(R.id.tv_duration);
        // A duration of 10, for example, shows as 10, a space, then the unit string.
        String durationText = item.getDuration() + " "
                + durationTv.getResources().getString(R.string.gps_training_goal_setting_time_unit);
        durationTv.setText(durationText);
        helper.setText(R.id.tv_title, item.getTitle());

        RoundedImageView imageView = helper.getView(R.id.iv_cover);
        Glide.with(getContext())
                .load(MeditationImageUtils.getCoverUrl(item.getId(), 0))
                .placeholder(R.drawable.shape_net_img_placeholder)
                .into(imageView);

        helper.itemView.setOnClickListener(view -> {
            // The field is read at tap time, so a listener set or cleared after binding still
            // applies. With none set, taps are ignored.
            OnCourseClickListener listener = courseClickListener;
            if (listener != null) {
                listener.onCourseClick(item);
            }
        });
    }
}
