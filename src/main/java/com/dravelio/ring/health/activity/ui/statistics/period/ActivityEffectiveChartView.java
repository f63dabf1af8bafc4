/*
 * Custom bar chart that draws seven daily step bars for one week, from Sunday through Saturday.
 * setWeekData adds two step lists together per day, computes the week's dates and invalidates the
 * view. onDraw then draws the y-axis grid, the bars and the weekday and date labels. drawBars and
 * drawXLabels compute the same bar spacing, so the labels line up under the bars. The constructor
 * calls setWeekData with empty lists, so values and dates always hold seven entries before the
 * first draw.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.CrpBarChart;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityEffectiveChartView extends CrpBarChart {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path barPath = new Path();
    private final RectF barRect = new RectF();

    /**
     * Always seven entries after setWeekData. onDraw reads indices 0 to 6 without checking.
     */
    private final List<Float> values = new ArrayList<>(7);
    private final List<Date> dates = new ArrayList<>(7);
    /**
     * Weekday labels in array order, matched one by one to the dates that start on Sunday.
     */
    private final int[] weekDayResIds = {
            R.string.unit_week_full_1,
            R.string.unit_week_full_2,
            R.string.unit_week_full_3,
            R.string.unit_week_full_4,
            R.string.unit_week_full_5,
            R.string.unit_week_full_6,
            R.string.unit_week_full_7
    };

    private final NumberFormat numberFormat =
            NumberFormat.getIntegerInstance(Locale.getDefault());

    private int primaryTextColor;
    private int secondaryTextColor;
    private int stepsColor;

    public ActivityEffectiveChartView(Context context) {
        this(context, null);
    }

    public ActivityEffectiveChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityEffectiveChartView(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        // Fills seven zero values and the current week's dates; without this the draw loops would
        // index empty lists.
        setWeekData(null, Collections.emptyList(), Collections.emptyList());
    }

    public void setWeekData(
            @Nullable Date weekDate,
            List<Float> detailStepsList,
            List<Float> mainStepsList) {
        values.clear();
        for (int i = 0; i < 7; i++) {
            // Each day is the detail value plus the main value. Missing, null or negative entries
            // count as 0, so short or null lists are accepted.
            values.add(valueAt(detailStepsList, i) + valueAt(mainStepsList, i));
        }
        // A null week date falls back to the current week.
        populateWeekDates(weekDate == null ? new Date() : weekDate);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0f || height <= 0f) {
            return;
        }

        float leftPadding = dpToPx(22f);
        float topPadding = dpToPx(6f);
        float bottomLabelHeight = dpToPx(26f);
        float bottomPadding = dpToPx(4f);
        float plotLeft = leftPadding;
        float plotRight = width;
        float plotTop = topPadding;
        // Clamped so that a very short view never puts the plot bottom above its top.
        float plotBottom = Math.max(plotTop, height - bottomLabelHeight - bottomPadding);
        float plotWidth = Math.max(0f, plotRight - plotLeft);
        float plotHeight = Math.max(0f, plotBottom - plotTop);
        float axisMax = computeAxisMax();

        drawYAxis(canvas, plotLeft, plotRight, plotTop, plotBottom, axisMax);
        drawBars(canvas, plotLeft, plotWidth, plotTop, plotBottom, plotHeight, axisMax);
        drawXLabels(canvas, plotLeft, plotWidth, plotBottom);
    }

    private void initPaints() {
        primaryTextColor = ContextCompat.getColor(getContext(), R.color.activity_day_text_primary);
        secondaryTextColor = ContextCompat.getColor(getContext(), R.color.text_secondary);
        stepsColor = ContextCompat.getColor(
                getContext(),
                R.color.activity_metrics_steps_selected);

        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.activity_day_chart_grid));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dpToPx(0.8f));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(2f), dpToPx(2f)}, 0f));

        baselinePaint.setColor(ContextCompat.getColor(getContext(), R.color.activity_day_chart_grid));
        baselinePaint.setStyle(Paint.Style.STROKE);
        baselinePaint.setStrokeWidth(dpToPx(0.8f));

        Typeface medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        valuePaint.setTypeface(medium);
        valuePaint.setTextSize(spToPx(10f));
        valuePaint.setColor(secondaryTextColor);

        datePaint.setTypeface(medium);
        datePaint.setTextSize(spToPx(10f));
        datePaint.setTextAlign(Paint.Align.CENTER);
    }

    private void populateWeekDates(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves back to that week's Sunday. Calendar.SUNDAY is 1, so a Wednesday (4) moves by -3.
        calendar.add(
                Calendar.DAY_OF_MONTH,
                Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));

        dates.clear();
        for (int i = 0; i < 7; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Values up to 60 give a fixed axis of 60. Larger ones round up to a multiple of 20, so 73
     * gives ceil(3.65) × 20 = 80.
     */
    private float computeAxisMax() {
        float maxValue = 0f;
        for (int i = 0; i < 7; i++) {
            maxValue = Math.max(maxValue, values.get(i));
        }

        if (maxValue <= 60f) {
            return 60f;
        }
        return (float) (Math.ceil(maxValue / 20f) * 20d);
    }

    private void drawYAxis(
            Canvas canvas,
            float left,
            float right,
            float top,
            float bottom,
            float axisMax) {
        Paint.FontMetrics metrics;
        float baseline;

        valuePaint.setTextAlign(Paint.Align.RIGHT);
        metrics = valuePaint.getFontMetrics();
        // This offset centres each label vertically on its grid line.
        baseline = -(metrics.ascent + metrics.descent) / 2f;

        // Four lines at ratios 0, 1/3, 2/3 and 1 from the top. An axisMax of 60 gives labels 60,
        // 40, 20 and 0, right-aligned 4dp left of the plot. The bottom line is drawn solid, the
        // others dashed.
        for (int i = 0; i < 4; i++) {
            float ratio = i / 3f;
            float y = top + (bottom - top) * ratio;
            int value = Math.round(axisMax * (1f - ratio));
            canvas.drawText(numberFormat.format(value), left - dpToPx(4f), y + baseline, valuePaint);
            canvas.drawLine(left, y, right, y, i == 3 ? baselinePaint : gridPaint);
        }
    }

    private void drawBars(
            Canvas canvas,
            float plotLeft,
            float plotWidth,
            float plotTop,
            float plotBottom,
            float plotHeight,
            float axisMax) {
        // A bar is at most 24dp wide, or 75% of one seventh of the plot. The step spreads the
        // remaining width over six gaps, so the first bar touches plotLeft and the last touches
        // the right edge. A 300px plot with 24px bars gives a step of 276 / 6 = 46.
        float barWidth = Math.min(dpToPx(24f), plotWidth / 7f * 0.75f);
        float firstCenter = plotLeft + barWidth / 2f;
        float step = (plotWidth - barWidth) / 6f;

        for (int i = 0; i < 7; i++) {
            float value = values.get(i);
            float centerX = firstCenter + i * step;
            // Capped at 1 so a value above the axis cannot draw past the top. Zero values draw no
            // bar at all.
            float ratio = Math.min(1f, value / axisMax);
            float barTop = plotBottom - plotHeight * ratio;
            if (value > 0f) {
                drawRoundedBar(canvas, centerX, barWidth, barTop, plotBottom, stepsColor);
            }
        }
    }

    private void drawRoundedBar(
            Canvas canvas,
            float centerX,
            float barWidth,
            float top,
            float bottom,
            int color) {
        barRect.set(centerX - barWidth / 2f, top, centerX + barWidth / 2f, bottom);
        float radius = dpToPx(2f);
        // The radii go in pairs for the top-left, top-right, bottom-right and bottom-left corners,
        // so only the top is rounded.
        float[] radii = new float[]{
                radius,
                radius,
                radius,
                radius,
                0f,
                0f,
                0f,
                0f
        };
        barPath.reset();
        barPath.addRoundRect(barRect, radii, Path.Direction.CW);
        barPaint.setColor(color);
        canvas.drawPath(barPath, barPaint);
    }

    private void drawXLabels(
            Canvas canvas,
            float plotLeft,
            float plotWidth,
            float plotBottom) {
        // Same geometry as drawBars; both must change together or the labels drift off their bars.
        float barWidth = Math.min(dpToPx(24f), plotWidth / 7f * 0.75f);
        float firstCenter = plotLeft + barWidth / 2f;
        float step = (plotWidth - barWidth) / 6f;
        Locale locale = Locale.getDefault();
        // A locale-specific month-and-day pattern for the date line.
        String dateFormat = DateFormat.getBestDateTimePattern(locale, "Md");
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, locale);

        for (int i = 0; i < 7; i++) {
            float centerX = firstCenter + i * step;
            String weekDay = getContext().getString(weekDayResIds[i]);
            datePaint.setColor(primaryTextColor);
            // The weekday sits 12dp below the plot and the date 26dp below, inside the bottom
            // label band reserved in onDraw.
            canvas.drawText(weekDay, centerX, plotBottom + dpToPx(12f), datePaint);

            String date = dateFormatter.format(dates.get(i));
            datePaint.setColor(secondaryTextColor);
            canvas.drawText(date, centerX, plotBottom + dpToPx(26f), datePaint);
        }
    }

    private float valueAt(List<Float> values, int index) {
        if (values == null || index >= values.size() || values.get(index) == null) {
            return 0f;
        }
        return Math.max(0f, values.get(index));
    }

    private float dpToPx(float dp) {
        // Scales by screen density, so 24dp is 48px at density 2.0.
        return dp * getResources().getDisplayMetrics().density;
    }

    private float spToPx(float sp) {
        // scaledDensity also includes the user's font scale, so text sizes follow the font
        // settings.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

}
