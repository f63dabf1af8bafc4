/*
 * Draws a week summary: a large daily average with its unit and label at the start side, and seven
 * rounded bars with day-of-month labels in the remaining width. setData fills exactly seven slots
 * from the records, computes the average and the highlighted bar, then calls invalidate. onDraw
 * then lays out the two regions and mirrors them for right-to-left layouts. The paints and the bar
 * rectangle are reused on every draw instead of being allocated.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.activity.ui.statistics.ActivityRecordsInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityAchievementChartView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    /**
     * Both lists always hold seven entries, because setData refills all seven. This keeps
     * values.get(i) and dateLabels.get(i) in onDraw in range.
     */
    private final List<Float> values = new ArrayList<>(Collections.nCopies(7, 0f));
    private final List<String> dateLabels = new ArrayList<>(Collections.nCopies(7, ""));

    private float dailyAverage;
    private int highlightIndex = 6;
    private int barColor = Color.BLACK;
    private String unit = "";

    public ActivityAchievementChartView(Context context) {
        this(context, null);
    }

    public ActivityAchievementChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityAchievementChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text sizes use sp, so they follow the user's font scale setting.
        valuePaint.setTextSize(spToPx(24f));
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextSize(spToPx(12f));
        labelPaint.setColor(Color.rgb(0x83, 0x80, 0x8B));
        dayLabelPaint.setTextSize(spToPx(10f));
        dayLabelPaint.setColor(Color.rgb(0x83, 0x80, 0x8B));
        dayLabelPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(dpToPx(1.4f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setData(
            List<ActivityRecordsInfo> records,
            int weekWorkoutCount,
            int achievementMetric,
            int accentColor,
            String unit
    ) {
        values.clear();
        dateLabels.clear();
        float total = 0f;
        boolean hasAchievementData = false;
        // A null list counts as empty, and only the first seven records are used. Any missing slot
        // gets the value 0 and a blank label.
        int actualSize = records == null ? 0 : Math.min(7, records.size());
        for (int i = 0; i < 7; i++) {
            ActivityRecordsInfo item = i < actualSize ? records.get(i) : null;
            float value = getMetricValue(item, achievementMetric);
            values.add(value);
            total += value;
            hasAchievementData |= value > 0f;
            dateLabels.add(formatDayOfMonth(item == null ? null : item.getDate()));
        }
        // The average always divides by seven, including empty days. For example, 7000 steps on
        // three days gives 21000 / 7 = 3000.
        dailyAverage = total / 7f;
        hasData = hasAchievementData;
        // Values 0 to 6 pick that bar. Anything else, such as -1 or 7, highlights the last bar.
        highlightIndex = weekWorkoutCount >= 0 && weekWorkoutCount < 7 ? weekWorkoutCount : 6;
        barColor = accentColor;
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /**
     * When false, onDraw shows "--" instead of the average and draws the top line faint gray.
     */
    private boolean hasData;

    private String formatDayOfMonth(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the default locale's integer format, so the day digits follow the locale.
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(calendar.get(Calendar.DAY_OF_MONTH));
    }

    // Metric 1 is calories, 2 is duration, anything else is steps.
    private float getMetricValue(ActivityRecordsInfo item, int achievementMetric) {
        if (item == null) {
            return 0f;
        }
        if (achievementMetric == 1) {
            // Negative inputs are clamped to zero, so the bars and the total never go below zero.
            return Math.max(0f, item.getCalories());
        }
        if (achievementMetric == 2) {
            return Math.max(0, item.getDuration());
        }
        return Math.max(0, item.getSteps());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float baseline = dpToPx(70f);
        float barWidth = dpToPx(12f);
        String formattedAverage = hasData ? formatValue(dailyAverage) : "--";
        String label = getResources().getString(R.string.activity_day_achievement_daily_average);
        float valueUnitWidth = valuePaint.measureText(formattedAverage) + dpToPx(4f) + labelPaint.measureText(unit);
        float labelWidth = labelPaint.measureText(label);
        // The summary column is at least 125dp wide, or the wider of the value-plus-unit and the
        // label plus 12dp.
        float summaryWidth = Math.max(dpToPx(125f), Math.max(valueUnitWidth, labelWidth) + dpToPx(12f));
        float chartStartInset = dpToPx(4f);
        float chartEndInset = dpToPx(4f);
        float chartContentWidth = barWidth * 7f;
        float chartGap = dpToPx(8f);
        float availableChartWidth = Math.max(0f, width - (chartGap + chartContentWidth));
        // The summary column is capped so the seven 12dp bars and the 8dp gap still fit. For
        // example, with a 300dp width the cap is 300 - 92 = 208, so a 125dp summary leaves a 175dp
        // bar region.
        float chartWidth = Math.min(summaryWidth, availableChartWidth);
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        float selectedLeft = isRtl ? 0f : chartWidth;
        float selectedRight = isRtl ? width - chartWidth : width;
        float selectedWidth = Math.max(0f, selectedRight - selectedLeft);
        float chartInnerWidth = Math.max(0f, selectedWidth - chartGap - chartContentWidth);
        // The 8dp subtracted here equals the two 4dp insets. With a 175dp region: 175 - 8 - 84 =
        // 83, so gap is about 13.83dp, and the last bar ends at 4 + 84 + 83 = 171, leaving a 4dp
        // end inset.
        float gap = chartInnerWidth / 6f;

        // Starting at 1 prevents division by zero, and bar heights scale to the largest value of
        // the week.
        float maxValue = 1f;
        for (Float value : values) {
            if (value != null) {
                maxValue = Math.max(maxValue, value);
            }
        }

        linePaint.setColor(hasData ? barColor : Color.argb(10, 0, 0, 0));
        float metricLineY = dpToPx(39.09f);
        canvas.drawLine(0f, metricLineY, width, metricLineY, linePaint);

        valuePaint.setColor(Color.rgb(0x1B, 0x1A, 0x1E));
        // toBaseline turns a desired text top into a baseline by subtracting the negative ascent.
        float metricBaseline = toBaseline(dpToPx(7.09f), valuePaint);
        float valueWidth = valuePaint.measureText(formattedAverage);
        valuePaint.setTextAlign(isRtl ? Paint.Align.RIGHT : Paint.Align.LEFT);
        labelPaint.setTextAlign(isRtl ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float startX = isRtl ? width : 0f;
        canvas.drawText(formattedAverage, startX, metricBaseline, valuePaint);
        // The 4dp offset matches the 4dp counted in valueUnitWidth.
        float unitX = isRtl ? width - valueWidth - dpToPx(4f) : valueWidth + dpToPx(4f);
        canvas.drawText(unit, unitX, metricBaseline, labelPaint);

        float averageBaseline = toBaseline(dpToPx(47.09f), labelPaint);
        canvas.drawText(label, startX, averageBaseline, labelPaint);

        for (int i = 0; i < 7; i++) {
            float value = values.get(i) == null ? 0f : values.get(i);
            // In right-to-left layouts, bar 0 sits at the right end and later bars move leftward.
            float left = isRtl
                    ? selectedRight - chartEndInset - barWidth - i * (barWidth + gap)
                    : selectedLeft + chartStartInset + i * (barWidth + gap);
            // Zero days draw a 5dp stub. Other bars scale to 70dp with a 5dp minimum: with a max
            // of 10000, a value of 2000 gives 14dp.
            float barHeight = value <= 0f
                    ? dpToPx(5f)
                    : Math.max(dpToPx(5f), value / maxValue * dpToPx(70f));
            // Non-highlighted bars use 12% alpha, which is round(0.12 * 255) = 31. Zero bars stay
            // faint gray even when highlighted.
            barPaint.setColor(value <= 0f ? Color.argb(10, 0, 0, 0) : withAlpha(barColor, i == highlightIndex ? 1f : 0.12f));
            barRect.set(left, baseline - barHeight, left + barWidth, baseline);
            canvas.drawRoundRect(barRect, dpToPx(2f), dpToPx(2f), barPaint);
            // Labels are centered under each bar, with their top 4dp below the 70dp bar baseline.
            canvas.drawText(dateLabels.get(i), left + barWidth / 2f, toBaseline(dpToPx(74f), dayLabelPaint), dayLabelPaint);
        }

        linePaint.setColor(Color.argb(31, 0, 0, 0));
        // The axis spans only the bar region, not the summary column.
        canvas.drawLine(selectedLeft, baseline, selectedRight, baseline, linePaint);
    }

    private String formatValue(float value) {
        // The value is rounded half up to a whole number before formatting, so 2999.5 shows as
        // 3000.
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(Math.round(value));
    }

    private float toBaseline(float top, Paint paint) {
        return top - paint.getFontMetrics().ascent;
    }

    private int withAlpha(int color, float alpha) {
        // The accent color's own alpha is replaced entirely, not multiplied.
        return Color.argb(Math.round(alpha * 255f), Color.red(color), Color.green(color), Color.blue(color));
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
