/*
 * Binds one activity day per row: the day-of-month number, the week-day name, a text color that
 * marks the checked day and the days after it, and a three-ring progress view for step, calorie
 * and duration completion. Rings for future days are faded.
 */
package com.dravelio.ring.health.activity.ui.statistics;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

import app.sampling.SampleData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ActivityDayRecordsAdapter extends BaseQuickAdapter<ActivityRecordsInfo, BaseViewHolder> {

    /**
     * Ordered Sunday first, so Calendar.DAY_OF_WEEK minus one serves as the index.
     */
    private static final int[] WEEK_DAY_NAMES = new int[]{
            R.string.unit_week_full_1,
            R.string.unit_week_full_2,
            R.string.unit_week_full_3,
            R.string.unit_week_full_4,
            R.string.unit_week_full_5,
            R.string.unit_week_full_6,
            R.string.unit_week_full_7
    };

    public ActivityDayRecordsAdapter() {
        super(R.layout.item_activity_day_record);
    }

    private SampleData createProgressItem(float value, int type, int colorRes) {
        SampleData sampleData = new SampleData(
                Math.max(0f, Math.min(100f, value)),
                type
        );
        sampleData.setSampleCount(colorRes);
        sampleData.setActive(false);
        return sampleData;
    }

    private List buildProgressItems(ActivityRecordsInfo item) {
        // Ring order follows types 0, 1 and 2: steps, calories, duration.
        List items = new ArrayList(3);
        items.add(createProgressItem(
                item.getStepCompletionPercent(),
                0,
                R.color.activity_metrics_steps_selected
        ));
        items.add(createProgressItem(
                item.getCaloriesCompletionPercent(),
                1,
                R.color.activity_metrics_calories_selected
        ));
        items.add(createProgressItem(
                item.getDurationCompletionPercent(),
                2,
                R.color.activity_metrics_time_selected
        ));
        return items;
    }

    private boolean isFutureDate(Date date) {
        if (date == null) {
            return false;
        }

        // Midnight of the current day in the default time zone; any later instant counts as
        // future.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return date.after(today.getTime());
    }

    /**
     * The checked day gets the selected color, any day later than some checked day gets the
     * secondary color, and the rest get the primary color. Each bind scans all the data, so the
     * cost grows with the list's length.
     */
    private int dayTextColor(ActivityRecordsInfo item) {
        if (item.isChecked()) {
            return R.color.activity_metrics_icon_selected;
        }
        Date itemDate = item.getDate();
        if (itemDate == null) {
            return R.color.text_secondary;
        }
        for (ActivityRecordsInfo candidate : getData()) {
            Date candidateDate = candidate.getDate();
            if (candidate.isChecked()
                    && candidateDate != null
                    && itemDate.after(candidateDate)) {
                return R.color.text_secondary;
            }
        }
        return R.color.activity_day_text_primary;
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityRecordsInfo item) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so the row shows today's number and
        // week day.
        if (item.getDate() != null) {
            calendar.setTime(item.getDate());
        }

        holder.setText(R.id.tv_day_number, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        String weekName = getContext().getString(
                WEEK_DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        );
        Locale locale = getContext().getResources().getConfiguration().getLocales().get(0);
        // Week-day names are upper-cased only when the language of the first configured locale is
        // English.
        holder.setText(R.id.tv_day_of_week, "en".equals(locale.getLanguage())
                ? weekName.toUpperCase(locale)
                : weekName);
        ((TextView) holder.getView(R.id.tv_day_number)).setTextColor(
                ContextCompat.getColor(getContext(), dayTextColor(item))
        );

        ConcentricCircleProgressView progressView =
                holder.getView(R.id.goal_progress_view);
        progressView.setProgressList(buildProgressItems(item), false, false);
        // Faded to 32% opacity for future dates; rows with a null date stay fully opaque.
        progressView.setAlpha(isFutureDate(item.getDate()) ? 0.32f : 1f);
    }

}
