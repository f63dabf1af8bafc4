/*
 * Custom view that draws one day's trend line over a fixed 00:00–24:00 horizontal axis, with a
 * baseline and three time labels in a 20dp strip at the bottom. Every setter stores its input and
 * invalidates, so onDraw repaints baseline, line, then labels. In the default mode values are
 * spread evenly across the width; in segmented-day mode each index is a sampling slot of the day,
 * gaps over an hour split the line, and lone points become dots.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 今日趋势图：固定全天 X 轴，支持离散趋势和按日出生成的分段趋势。
public final class TodayTrendChartView extends View {

    /**
     * Divided by the sample interval to get the number of slots across the width in segmented
     * mode.
     */
    private static final int DAY_MINUTES = 1_440;
    /**
     * With 30-minute sampling, one missing slot still joins its neighbours; two missing slots
     * split the line.
     */
    private static final int MAX_POINT_GAP_MINUTES = 60;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every draw and reset before each line or segment, so no earlier geometry leaks
     * into the next one.
     */
    private final Path trendPath = new Path();

    /**
     * Never null; holds an unmodifiable copy, so later edits to the caller's list do not reach the
     * drawing.
     */
    private List<Float> values = Collections.emptyList();
    /**
     * Values are clamped into this range and mapped linearly from plot bottom to top;
     * setValueRange keeps maxValue above minValue, so the scaling never divides by zero.
     */
    private float minValue = 0f;
    private float maxValue = 100f;
    private boolean segmentedDayMode = false;
    private int segmentedSampleIntervalMinutes = 30;

    public TodayTrendChartView(Context context) {
        super(context);
        initPaints();
    }

    public TodayTrendChartView(Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TodayTrendChartView(Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setValues(@Nullable List<Float> values) {
        // Null and empty both become the shared empty list, which drawTrendLine treats as nothing
        // to draw.
        if (values == null || values.isEmpty()) {
            this.values = Collections.emptyList();
        } else {
            this.values = Collections.unmodifiableList(new ArrayList<>(values));
        }
        invalidate();
    }

    public void clearValues() {
        setValues(null);
    }

    public void setSegmentedDayModeEnabled(boolean enabled) {
        segmentedDayMode = enabled;
        invalidate();
    }

    public void setSegmentedDaySampleIntervalMinutes(int intervalMinutes) {
        // Zero or negative falls back to 30, which also keeps the divisions in drawSegmentedTrend
        // away from zero.
        segmentedSampleIntervalMinutes = intervalMinutes > 0 ? intervalMinutes : 30;
        invalidate();
    }

    public void setLineColorResource(@ColorRes int colorRes) {
        linePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setValueRange(float minValue, float maxValue) {
        // NaN, infinities and empty or inverted ranges are ignored: the previous range stays and
        // no redraw happens.
        if (!Float.isFinite(minValue)
                || !Float.isFinite(maxValue)
                || maxValue <= minValue) {
            return;
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is painted over the baseline, and the labels go below the plot afterwards.
        drawBaseline(canvas);
        drawTrendLine(canvas);
        drawTimeLabels(canvas);
    }

    private void initPaints() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.text_primary_1b));

        baselinePaint.setStyle(Paint.Style.STROKE);
        baselinePaint.setStrokeWidth(dpToPx(1f));
        baselinePaint.setColor(ContextCompat.getColor(
                getContext(), R.color.today_trend_chart_baseline));

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ContextCompat.getColor(
                getContext(), R.color.text_secondary_83));
        labelPaint.setTextSize(spToPx(10f));
        labelPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    private void drawBaseline(Canvas canvas) {
        float y = getPlotBottom();
        canvas.drawLine(0f, y, getWidth(), y, baselinePaint);
    }

    private void drawTimeLabels(Canvas canvas) {
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float topInset = dpToPx(8f);
        float bottomInset = dpToPx(1f);
        float labelTop = getPlotBottom() + topInset;
        // Labels start 8dp under the plot and get at most 12dp, less if the view ends sooner; with
        // no room left nothing is drawn.
        float labelHeight = Math.min(dpToPx(12f), getHeight() - labelTop);
        if (labelHeight <= 0f) {
            return;
        }

        // Ascent is negative, so this puts the midpoint between ascent and descent at the centre
        // of the label box.
        float baseline = labelTop
                + (labelHeight - metrics.descent - metrics.ascent) / 2f;
        // Then clamps the baseline so descenders stay at least 1dp inside the view.
        baseline = Math.min(baseline, getHeight() - metrics.descent - bottomInset);

        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("00:00", 0f, baseline, labelPaint);

        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("12:00", getWidth() / 2f, baseline, labelPaint);

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("24:00", getWidth(), baseline, labelPaint);
    }

    private void drawTrendLine(Canvas canvas) {
        trendPath.reset();
        if (values.isEmpty()) {
            return;
        }

        // Insetting by half the stroke width keeps the round-capped line from being clipped at the
        // edges.
        float topPadding = linePaint.getStrokeWidth() / 2f;
        float bottomPadding = linePaint.getStrokeWidth() / 2f;
        float leftPadding = linePaint.getStrokeWidth() / 2f;
        float rightPadding = linePaint.getStrokeWidth() / 2f;
        float top = topPadding;
        float bottom = getPlotBottom() - bottomPadding;
        float left = leftPadding;
        float right = getWidth() - rightPadding;
        // Before layout, width and height are 0 and no plot area exists.
        if (right <= left || bottom <= top) {
            return;
        }

        float chartWidth = right - left;
        float chartHeight = bottom - top;

        // Segmented mode can draw a single value as a dot, so it branches before the two-value
        // check.
        if (segmentedDayMode) {
            drawSegmentedTrend(
                    canvas, left, chartWidth, top, bottom, chartHeight);
            return;
        }

        // x divides by size - 1, so even spacing needs at least two slots.
        if (values.size() < 2) {
            return;
        }

        int validCount = 0;
        for (int index = 0; index < values.size(); index++) {
            Float value = values.get(index);
            // Null, NaN, infinite, zero and negative values are skipped without breaking the path,
            // so their valid neighbours are joined directly.
            if (!isValidValue(value)) {
                continue;
            }

            // Example: 5 values on a 400px-wide plot put index 2 at left + 200.
            float x = left + chartWidth * index / (values.size() - 1f);
            // With range 0..100, a value of 150 is clamped to the top and 25 sits a quarter of the
            // way up.
            float normalized = (Math.max(minValue, Math.min(value, maxValue)) - minValue)
                    / (maxValue - minValue);
            float y = bottom - normalized * chartHeight;

            if (validCount == 0) {
                trendPath.moveTo(x, y);
            } else {
                trendPath.lineTo(x, y);
            }
            validCount++;
        }

        // A single valid point only produced a moveTo, so nothing is drawn in this mode.
        if (validCount > 1) {
            canvas.drawPath(trendPath, linePaint);
        }
    }

    private void drawSegmentedTrend(Canvas canvas,
                                    float left,
                                    float chartWidth,
                                    float top,
                                    float bottom,
                                    float chartHeight) {
        // At least 1, so an interval above 1440 cannot divide by zero; 30-minute sampling gives 48
        // slots, which puts index 24 at mid-width (12:00).
        int sampleCount = Math.max(
                1, DAY_MINUTES / segmentedSampleIntervalMinutes);
        int lastValidIndex = -1;
        boolean hasPath = false;
        int segmentPointCount = 0;
        float lastX = 0f;
        float lastY = 0f;

        for (int index = 0; index < values.size(); index++) {
            Float value = values.get(index);
            if (!isValidValue(value)) {
                continue;
            }

            float x = left + chartWidth * index / sampleCount;
            float normalized = (Math.max(minValue, Math.min(value, maxValue)) - minValue)
                    / (maxValue - minValue);
            float y = bottom - normalized * chartHeight;

            // A point joins only the previous valid sample, and only within MAX_POINT_GAP_MINUTES:
            // at 30-minute slots, indexes 4 and 6 join, while 4 and 7 (90 minutes) start a new
            // segment.
            boolean continuous = hasPath
                    && lastValidIndex >= 0
                    && (index - lastValidIndex) * segmentedSampleIntervalMinutes
                    <= MAX_POINT_GAP_MINUTES;
            if (continuous) {
                trendPath.lineTo(x, y);
                segmentPointCount++;
            } else {
                // Draws the finished segment before the path is reset; on the first valid sample
                // hasPath is false and nothing is drawn.
                drawSegmentEnd(canvas, hasPath, segmentPointCount, lastX, lastY);
                trendPath.reset();
                trendPath.moveTo(x, y);
                hasPath = true;
                segmentPointCount = 1;
            }

            lastValidIndex = index;
            lastX = x;
            lastY = y;
        }

        // The loop only draws a segment when a gap ends it, so the last segment is drawn here.
        drawSegmentEnd(canvas, hasPath, segmentPointCount, lastX, lastY);
    }

    private void drawSegmentEnd(Canvas canvas,
                                boolean hasPath,
                                int pointCount,
                                float x,
                                float y) {
        if (!hasPath) {
            return;
        }
        // A lone point has no length to stroke, so it is drawn as a dot; the round cap makes it a
        // circle as wide as the stroke.
        if (pointCount == 1) {
            canvas.drawPoint(x, y, linePaint);
        } else {
            canvas.drawPath(trendPath, linePaint);
        }
    }

    private boolean isValidValue(Float value) {
        return value != null && Float.isFinite(value) && value > 0f;
    }

    private float getPlotBottom() {
        // Reserves 20dp for the labels, clamped to 0 on very short views.
        float bottom = getHeight() - dpToPx(20f);
        return Math.max(0f, bottom);
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float spToPx(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }
}
