/*
 * Lays out one month as a RecyclerView grid: blank cells before day 1, one cell per day, then
 * blank cells to fill the last week. The mode field picks one view type for every cell. Mode 2
 * draws a three-ring progress view, mode 20 draws a blood-pressure range bar, and other modes draw
 * a plain or heart-rate day cell. Each day's values come from dayDataMap by day of month, styling
 * is handed to the HistoryCalendarAdapter, and taps reach the DaySelectListener unless the day
 * lies after today in the current month. Because getItemViewType reads mode, setMode has to come
 * before the grid is laid out or be followed by a refresh.
 */
package com.dravelio.ring.health.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sampling.SampleData;
import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryDataMonthAdapter extends RecyclerView.Adapter<HistoryDataMonthAdapter.ItemViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Any date inside the displayed month; every month test and every day's date is derived from
     * it.
     */
    private Date date;
    /**
     * Keys are Integer day numbers, because getDayData boxes the int. Values are lists whose
     * elements are unboxed as Float. A missing day means no data.
     */
    private final Map dayDataMap;
    private final HistoryCalendarAdapter calendarAdapter;
    //无数据区域，起始位置和结束位置
    private final int leadingBlankCount;//开始位置
    private final int trailingBlankCount;//结束位置
    /**
     * Selects the heart-rate layout for view type 1 and enables the heart-rate-only modes in the
     * cell reset and in the Sunday highlight.
     */
    private final boolean isHeartRate;
    private int mode;//2说明进度的每日统计
    private DaySelectListener daySelectListener;

    public HistoryDataMonthAdapter(Context context, HistoryCalendarAdapter calendarAdapter, Date date, Map dayDataMap, boolean isHeartRate) {
        this.context = context;
        this.calendarAdapter = calendarAdapter;
        this.inflater = LayoutInflater.from(context);
        this.date = date;
        this.dayDataMap = dayDataMap;
        // Blank cells before day 1. If DateUtils reports 4 as the first day's weekday index,
        // three blanks come first.
        leadingBlankCount = DateUtils.getFirstDayOfWeekInMonth(date) - 1;
        // Blank cells after the last day. If DateUtils numbers weekdays 1 to 7 and a 31-day month
        // starts on index 4, day 31 lands on index 6 and one trailing blank follows, giving 3 + 31
        // + 1 = 35 cells, five full weeks.
        trailingBlankCount = 7 - DateUtils.getLastDayOfWeekInMonth(date);
        this.isHeartRate = isHeartRate;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mentView;
        if (viewType == 0) {
            mentView = inflater.inflate(R.layout.item_activity_day_record, parent, false);
        } else if (viewType == 2) {
            mentView = inflater.inflate(R.layout.item_blood_pressure_history_day, parent, false);
        } else {
            int layoutId = isHeartRate
                    ? R.layout.item_heart_rate_history_day
                    : R.layout.item_history_data_month;
            mentView = inflater.inflate(layoutId, parent, false);
        }
        return new ItemViewHolder(mentView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            ConcentricCircleProgressView goalProgressView = holder.itemView.findViewById(R.id.goal_progress_view);
            TextView tvDayNumber = holder.itemView.findViewById(R.id.tv_day_number);
            holder.itemView.setOnClickListener(null);
            tvDayNumber.setBackgroundResource(0);
            goalProgressView.setAlpha(1f);

            // Only positions in this range are days. With 3 leading blanks and 31 days, positions
            // 3 to 33 map to days 1 to 31.
            if (position >= leadingBlankCount && position <= getItemCount() - trailingBlankCount - 1) {
                holder.itemView.setVisibility(View.VISIBLE);
                int dayIndex = position - leadingBlankCount;
                int day = dayIndex + 1;
                tvDayNumber.setText(String.valueOf(day));

                List dayData = getDayData(day);
                bindProgressRing(goalProgressView, dayData);
                tvDayNumber.setTextColor(ContextCompat.getColor(context, R.color.activity_day_text_primary));

                // Days after today in the current month are dimmed and get no click listener.
                if (isFutureDay(date, day)) {
                    goalProgressView.setAlpha(0.32f);
                } else {
                    if (isToday(date, day)) {
                        // Marks the day equal to the calendar adapter's date, which need not be
                        // the clock's today.
                        calendarAdapter.selectDate(tvDayNumber);
                    }
                    holder.itemView.setOnClickListener(view -> onDayClick(day,tvDayNumber, view));
                }
            } else {
                // INVISIBLE rather than GONE keeps the blank cell's slot, so the weekday columns
                // stay aligned.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // View types 1 and 2 share this path, so both layouts must contain tv_day and layout_day.
        TextView tvDay = holder.itemView.findViewById(R.id.tv_day);
        LinearLayout layoutDay = holder.itemView.findViewById(R.id.layout_day);
        // A recycled blank cell had these set to GONE, so they must be shown again before a day is
        // bound.
        tvDay.setVisibility(View.VISIBLE);
        layoutDay.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        // Mode 20 only clears colours. The listed modes also reapply fixed cell sizes. Other modes
        // keep the layout's own sizes and only clear colours.
        if (mode == 20) {
            resetCellStyle(layoutDay, tvDay);
        } else if (mode == 19
                || (isHeartRate && mode == 7)
                || (isHeartRate && mode == 4)
                || (isHeartRate && mode == 8)
                || (isHeartRate && mode == 9)
                || (isHeartRate && mode == 3)) {
            resetDayCellStyle(holder.itemView, layoutDay, tvDay);
            if (mode == 3) {
                // Only mode 3 switches the day number to a medium typeface on top of the
                // fixed-size reset.
                tvDay.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        } else {
            resetCellStyle(layoutDay, tvDay);
        }
        if (position >= leadingBlankCount && position <= getItemCount() - trailingBlankCount - 1) {
            int dayIndex = position - leadingBlankCount;
            int day = dayIndex + 1;
            tvDay.setText(String.valueOf(day));
            List dayData = getDayData(day);
            // The range bar is bound only in mode 20, the one mode that uses the blood-pressure
            // layout.
            if (mode == 20) {
                bindBloodPressureRange(holder.itemView, dayData);
            }

            if (isFutureDay(date, day)) {
                tvDay.setTextColor(ContextCompat.getColor(context, R.color.assist_assist_3_d0));
            } else {
                Date curDate = getDateForDay(day);
                boolean dateSelected = isToday(date, day);
                // In heart-rate mode 3, each past or current Sunday that is not the selected day
                // gets the selected-cell look. Such a Sunday skips the data styling even when it
                // has data.
                boolean weekHighlighted = isHighlightMode() && DateUtils.isSunday(curDate) && !dateSelected;
                if (dayData != null && !weekHighlighted) {
                    calendarAdapter.styleCell(layoutDay, tvDay, curDate);
                }
                if (weekHighlighted) {
                    calendarAdapter.styleSelectedCell(layoutDay, tvDay);
                }
                if (dateSelected) {
                    // Runs after the data and Sunday styling and receives whether the day has
                    // data, so the selected look is applied last.
                    calendarAdapter.selectCell(layoutDay, tvDay, dayData != null, curDate);
                }
                // The listener captures dayData from this bind, and hasData is reported as dayData
                // != null.
                holder.itemView.setOnClickListener(view -> onDayClickWithLayout(day,layoutDay, tvDay, dayData, view));
            }
        } else {
            // Blank cells hide their contents with GONE while the item itself stays in the grid.
            tvDay.setVisibility(View.GONE);
            layoutDay.setVisibility(View.GONE);
        }
    }

    private boolean isHighlightMode() {
        return isHeartRate && (mode == 3);
    }

    /**
     * Clears backgrounds and restores the primary text colour without touching any sizes.
     */
    private void resetCellStyle(LinearLayout layoutDay, TextView tvDay) {
        layoutDay.setBackgroundResource(0);
        tvDay.setBackgroundResource(0);
        tvDay.setTextColor(ContextCompat.getColor(context, R.color.text_primary_1b));
    }

    /**
     * Builds one entry per ring, indices 0 to 2, each with its own colour. With dayData [0.5, 1.2,
     * null] the rings get 50, 100 and 0. A missing day gives three zeros.
     */
    private void bindProgressRing(ConcentricCircleProgressView goalProgressView, List dayData) {
        List<SampleData> progressList = new ArrayList<>(3);
        progressList.add(createProgressEntry(getNormalizedValue(dayData, 0), 0, R.color.activity_metrics_steps_selected));
        progressList.add(createProgressEntry(getNormalizedValue(dayData, 1), 1, R.color.activity_metrics_calories_selected));
        progressList.add(createProgressEntry(getNormalizedValue(dayData, 2), 2, R.color.activity_metrics_time_selected));
        goalProgressView.setProgressList(progressList, false, false);
    }

    /**
     * Maps the two values, clamped to 0–200, onto a 32 dp track. At density 2 the track is 64 px,
     * and values 80 and 120 give round(25.6) = 26 and round(38.4) = 38. The bar is then 12 px wide
     * and starts 26 px in. Reversed values are swapped by min and max, and equal values leave the
     * bar hidden.
     */
    private void bindBloodPressureRange(View itemView, List dayData) {
        View rangeValueView = itemView.findViewById(R.id.blood_pressure_range_value);
        // Hidden first, so a recycled cell or a day without two values shows no stale bar.
        rangeValueView.setVisibility(View.GONE);
        if (dayData == null || dayData.size() < 2 || dayData.get(0) == null || dayData.get(1) == null) {
            return;
        }
        float minPressure = clampValue((float) dayData.get(0));
        float maxPressure = clampValue((float) dayData.get(1));
        float minValue = Math.min(minPressure, maxPressure);
        float maxValue = Math.max(minPressure, maxPressure);
        float containerWidth = dpToPx(32);
        int leftMargin = Math.round(containerWidth * minValue / 200f);
        int rightMargin = Math.round(containerWidth * maxValue / 200f);
        int frameWidth = Math.max(0, rightMargin - leftMargin);
        if (frameWidth == 0) {
            return;
        }
        // The casts require the range view's parent to be a FrameLayout.
        ViewGroup.LayoutParams layoutParams = rangeValueView.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).width = frameWidth;
        ((FrameLayout.LayoutParams) layoutParams).leftMargin = leftMargin;
        rangeValueView.setLayoutParams(layoutParams);
        rangeValueView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps values on the 0–200 scale that bindBloodPressureRange divides by.
     */
    private float clampValue(float value) {
        return Math.max(0f, Math.min(200f, value));
    }

    /**
     * Treats each value as a fraction: 0.75 becomes 75 and anything above 1 is capped at 100.
     * Negative, missing or null entries give 0.
     */
    private float getNormalizedValue(List dayData, int index) {
        if (dayData == null || index >= dayData.size() || dayData.get(index) == null) {
            return 0f;
        }
        return Math.max(0f, Math.min(100f, (float) dayData.get(index) * 100f));
    }

    /**
     * The colour resource id goes through setSampleCount and the ring index through the second
     * constructor argument. Each entry is created inactive.
     */
    private SampleData createProgressEntry(float value, int resetInt, int colorResId) {
        SampleData progressData = new SampleData(value, resetInt);
        progressData.setSampleCount(colorResId);
        progressData.setActive(false);
        return progressData;
    }

    /**
     * Forces a 44 dp row, a 40 dp square day box and a 14 sp text view that fills it with no
     * margins, overwriting sizes left by other modes. The text view's params must be
     * MarginLayoutParams for the cast to hold.
     */
    private void resetDayCellStyle(View itemView, LinearLayout layoutDay, TextView tvDay) {
        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        itemParams.height = dpToPx(44);
        itemView.setLayoutParams(itemParams);

        ViewGroup.LayoutParams layoutParams = layoutDay.getLayoutParams();
        layoutParams.width = dpToPx(40);
        layoutParams.height = dpToPx(40);
        layoutDay.setLayoutParams(layoutParams);
        layoutDay.setBackgroundResource(0);

        ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) tvDay.getLayoutParams();
        textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        textParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        textParams.setMargins(0, 0, 0, 0);
        tvDay.setLayoutParams(textParams);
        tvDay.setTextSize(14f);
        tvDay.setBackgroundResource(0);
        tvDay.setTextColor(ContextCompat.getColor(context, R.color.text_primary_1b));
    }

    /**
     * Rounds to whole pixels; at density 2.75, 40 dp becomes 110 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns null when no map was given or the day has no entry; callers treat null as no data.
     */
    private List getDayData(int day) {
        if (dayDataMap == null) {
            return null;
        } else {
            return (List) dayDataMap.get(day);
        }
    }

    private Date getDateForDay(int day) {
        return DateUtils.getDateOfDay(date, day);
    }

    private void onDayClickWithLayout(int day, LinearLayout layoutDay, TextView textView, List dayData, View view) {
        notifySelectDay(day, layoutDay, textView, dayData != null);
    }

    /**
     * Repeats the future-day check at tap time, so in the current month a day after today is
     * rejected. The "selected" argument is passed on as hasData.
     */
    private void notifySelectDay(int day, LinearLayout layoutDay, TextView textView, boolean selected) {
        if (daySelectListener != null) {
            if (DateUtils.getMonthStartTime(date) == DateUtils.getMonthStartTime(new Date())) {
                int curDay = DateUtils.getDayOfMonth(new Date());
                if (curDay < day) {
                    return;
                }
            }
            Date dayDate = getDateForDay(day);
            daySelectListener.onDaySelect(layoutDay, textView, dayDate, selected);
        }
    }

    private void onDayClick(int day, TextView textView, View view) {
        notifySelectDayWithoutLayout(day, textView);
    }

    /**
     * Same guard as notifySelectDay, but it passes a null container and always reports hasData as
     * true.
     */
    private void notifySelectDayWithoutLayout(int day, TextView textView) {
        if (daySelectListener != null) {
            if (DateUtils.getMonthStartTime(date) == DateUtils.getMonthStartTime(new Date())) {
                int curDay = DateUtils.getDayOfMonth(new Date());
                if (curDay < day) {
                    return;
                }
            }
            Date dayDate = getDateForDay(day);
            daySelectListener.onDaySelect(null,textView, dayDate, true);
        }
    }

    /**
     * A day counts as future only when targetDate's month is the clock's current month and the day
     * is after today. Days in any other month return false.
     */
    private boolean isFutureDay(Date targetDate, int day) {
        Date today = new Date();
        return DateUtils.getMonthStartTime(targetDate) == DateUtils.getMonthStartTime(today)
                && DateUtils.getDayOfMonth(today) < day;
    }


    /**
     * Compares against the calendar adapter's date, not the clock, and the local variable shadows
     * the field. If that date is 14 March and the shown month is March, only day 14 matches.
     */
    private boolean isToday(Date targetDate, int day) {
        Date date = calendarAdapter.getDate();
        return DateUtils.getMonthStartTime(targetDate) == DateUtils.getMonthStartTime(date)
                && DateUtils.getDayOfMonth(date) == day;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Every position, blank or not, gets the same type: mode 2 gives 0, mode 20 gives 2 and any
     * other mode gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (getMode() == 2) {
            return 0;
        } else if (getMode() == 20) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        //每月数据
        int monthCount = DateUtils.getDaysInMonth(date);
        return monthCount + leadingBlankCount + trailingBlankCount;
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnSelectDayStepListener(DaySelectListener daySelectListener) {
        this.daySelectListener = daySelectListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * v is the day container, which is null for taps on mode-2 ring cells.
     */
    public interface DaySelectListener {
        void onDaySelect(View v,TextView textView, Date date, boolean hasData);
    }
}
