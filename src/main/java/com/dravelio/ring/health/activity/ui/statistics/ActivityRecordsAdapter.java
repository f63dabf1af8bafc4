/*
 * Binds each day record to a list row. The weekday label comes from a fixed resource table indexed
 * by the record's day of week. The checked flag drives both the label's enabled state and its
 * highlight background. Three concentric rings show the step, calorie and duration completion
 * percentages.
 */
package com.dravelio.ring.health.activity.ui.statistics;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

import app.health.timing.ConcentricProgressHelper;

public class ActivityRecordsAdapter extends BaseQuickAdapter<ActivityRecordsInfo, BaseViewHolder> {

    public ActivityRecordsAdapter() {
        super(R.layout.item_activity_records);
    }

    /**
     * Index 0 holds unit_week_abbr_2 and index 6 holds unit_week_abbr_1. So a dayOfWeek of 1 shows
     * abbr_2 and a dayOfWeek of 7 shows abbr_1.
     */
    int[] dayLabelResIds = new int[]{
            R.string.unit_week_abbr_2,
            R.string.unit_week_abbr_3,
            R.string.unit_week_abbr_4,
            R.string.unit_week_abbr_5,
            R.string.unit_week_abbr_6,
            R.string.unit_week_abbr_7,
            R.string.unit_week_abbr_1,
    };

    /**
     * The argument must be 1 to 7. A value of 0 or 8 throws ArrayIndexOutOfBoundsException.
     */
    private int getDayLabelResId(int dayOfWeek) {
        return dayLabelResIds[dayOfWeek - 1];
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityRecordsInfo item) {
        TextView tvDay = holder.getView(R.id.tv_day);
        tvDay.setText(getDayLabelResId(item.getDayOfWeek()));
        tvDay.setEnabled(item.isChecked());
        ConcentricCircleProgressView progressView = holder.getView(R.id.goal_progress_view);
        ConcentricProgressHelper.setProgress(progressView, item.getStepCompletionPercent(), item.getCaloriesCompletionPercent(), item.getDurationCompletionPercent(), false);

        // 设置背景色
        if (item.isChecked()) {
            tvDay.setBackgroundResource(R.drawable.shape_activity_records_choose_bg);
        } else {
            // Rows are recycled, so an unchecked row must clear the background explicitly, or it
            // keeps the highlight from an earlier checked item.
            tvDay.setBackground(null);
        }
    }
}
