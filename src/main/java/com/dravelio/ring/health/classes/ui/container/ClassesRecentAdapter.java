/*
 * Binds reading records into the horizontal recent-classes row. A record whose isEmpty() is true
 * becomes a local class card: the white-noise thumbnail is picked by getEnd(), the title by
 * getStart(), and the minutes text comes from getSampleCount(). Any other record becomes an online
 * course card with a title, a start time and a cover image loaded by Glide.
 */
package com.dravelio.ring.health.classes.ui.container;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.model.MeditationLocalModel;
import com.dravelio.ring.health.meditation.utils.MeditationImageUtils;

import app.model2.ReadingRecord;

public final class ClassesRecentAdapter extends BaseQuickAdapter<ReadingRecord, BaseViewHolder> {
    public ClassesRecentAdapter() {
        super(R.layout.meditation_recently);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingRecord item) {
        if (item.isEmpty()) {
            helper.setVisible(R.id.cv_white_background, true);
            helper.setGone(R.id.cv_online_course, true);
            helper.setBackgroundResource(
                    R.id.cv_white_background,
                    MeditationLocalModel.getWhiteNoiseById(item.getEnd()).getThumbResId()
            );
            helper.setText(
                    R.id.tv_title,
                    item.getStart() == 1
                            ? R.string.meditation_local_class_fallingasleep_title
                            : R.string.meditation_local_class_stressed_title
            );
            helper.setText(
                    R.id.tv_introduce,
                    getContext().getString(
                            R.string.meditation_reduce_feelings_of_anxiety,
                            String.valueOf(item.getSampleCount())
                    ) + getContext().getString(R.string.sleep_min)
            );
            return;
        }
        // Both branches set the visibility of both cards, because recycled holders may still show
        // the other layout.
        helper.setGone(R.id.cv_white_background, true);
        helper.setVisible(R.id.cv_online_course, true);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_introduce, item.getStartTime());
        // When getEnd() is 1, the image URL is read from getEndTime(); otherwise a cover URL is
        // built from getStart().
        String imageUrl = item.getEnd() == 1
                ? item.getEndTime()
                : MeditationImageUtils.getCoverUrl(item.getStart(), 0);
        ((RequestBuilder) Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.shape_net_img_placeholder))
                .into((ImageView) helper.getView(R.id.iv_imgs));
    }
}
