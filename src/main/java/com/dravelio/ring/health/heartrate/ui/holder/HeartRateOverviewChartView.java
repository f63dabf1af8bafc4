/*
 * Draws one day of heart-rate samples in a custom view: onDraw paints the grid, then the series,
 * then the time labels below it. The setters store a sanitized value and call invalidate, so the
 * next draw uses the new data. A sample's list position is its time slot, so x comes from its
 * index and the interval through HeartRateChartUtils. The y position scales the value between zero
 * and the maximum heart rate. When no sample is drawable, a centered placeholder text replaces the
 * line.
 */
package com.dravelio.ring.health.heartrate.ui.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 心率总览图。
 * 使用固定的 00:00–24:00 时间轴把按 sampleInterval 采样的数据绘制成折线，相邻有效点间隔超过 60 分钟时断开。
 */
public final class HeartRateOverviewChartView extends View {

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reused across draws and segments, and it is reset before each new segment.
     */
    private final Path linePath = new Path();

    /**
     * This is never null, so drawSeries can iterate without checks.
     */
    private List<ColorsLineShaderEntry> entries = Collections.emptyList();
    private int sampleIntervalMinutes = 30;
    /**
     * This is the top of the y scale, and larger values are clamped to the chart's top edge.
     */
    private float maxHeartRate = 150f;

    public HeartRateOverviewChartView(Context context) {
        super(context);
        initPaints();
    }

    public HeartRateOverviewChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HeartRateOverviewChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setEntries(@Nullable List<ColorsLineShaderEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            this.entries = Collections.emptyList();
        } else {
            // The caller's list is copied, so later changes to it do not alter what is drawn until
            // setEntries is called again.
            this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
        }
        invalidate();
    }

    public void clearEntries() {
        setEntries(null);
    }

    public void setMaxHeartRate(float maxHeartRate) {
        // Zero or negative values fall back to 150 so the value range stays positive.
        this.maxHeartRate = maxHeartRate > 0f ? maxHeartRate : 150f;
        invalidate();
    }

    public void setSampleIntervalMinutes(int sampleIntervalMinutes) {
        this.sampleIntervalMinutes = sampleIntervalMinutes > 0 ? sampleIntervalMinutes : 30;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The plot is at most 52dp tall and leaves at least 16dp below for the labels. On a view
        // shorter than 16dp this becomes non-positive and nothing is drawn.
        float chartHeight = Math.min(toPx(52f), getHeight() - toPx(16f));
        if (chartHeight <= 0f || getWidth() <= 0) {
            return;
        }

        drawGrid(canvas, chartHeight);
        drawSeries(canvas, chartHeight);
        drawTimeLabels(canvas);
    }

    private void drawGrid(Canvas canvas, float chartHeight) {
        // The width is reduced by one dp so the right-hand grid line stays inside the view.
        float chartWidth = getWidth() - toPx(1f);
        canvas.drawLine(0f, 0f, 0f, chartHeight, gridPaint);
        canvas.drawLine(chartWidth / 2f, 0f, chartWidth / 2f, chartHeight, gridPaint);
        canvas.drawLine(chartWidth, 0f, chartWidth, chartHeight, gridPaint);
        canvas.drawLine(0f, chartHeight, chartWidth, chartHeight, gridPaint);
    }

    private void drawTimeLabels(Canvas canvas) {
        float chartWidth = getWidth() - toPx(1f);
        // All three labels share a baseline 2dp above the bottom, inside the 16dp strip that
        // onDraw leaves free.
        float baselineY = getHeight() - toPx(2f);

        // Alignment changes per label so 00:00 starts at the left edge, 12:00 is centered on the
        // middle line and 24:00 ends at the right edge.
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("00:00", 0f, baselineY, labelPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("12:00", chartWidth / 2f, baselineY, labelPaint);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("24:00", chartWidth, baselineY, labelPaint);
    }

    private void drawSeries(Canvas canvas, float chartHeight) {
        linePath.reset();
        if (!HeartRateChartUtils.hasValidEntry(entries)) {
            float chartWidth = Math.max(0f, getWidth() - toPx(1f));
            // The hint is cut with an ellipsis to the chart width minus 8dp, leaving about 4dp on
            // each side of the centered text.
            CharSequence text = TextUtils.ellipsize(
                    getContext().getString(R.string.page_no_data),
                    hintPaint,
                    Math.max(0f, chartWidth - toPx(8f)),
                    TextUtils.TruncateAt.END
            );
            Paint.FontMetrics metrics = hintPaint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centers the text vertically on
            // the plot's middle.
            float textBaseline = chartHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text.toString(), chartWidth / 2f, textBaseline, hintPaint);
            return;
        }

        int count = entries.size();
        float chartWidth = Math.max(0f, getWidth() - toPx(1f));
        float minValue = 0f;
        float maxValue = maxHeartRate;
        // The range is at least 1, so the ratio below never divides by a tiny or zero range.
        float valueRange = Math.max(1f, maxValue - minValue);

        float lastX = 0f;
        float lastY = 0f;
        int lastIndex = -1;
        boolean hasSegment = false;
        int segmentCount = 0;

        // Invalid entries are skipped but still take their time slot, because x is computed from i
        // and not from a count of drawn points.
        for (int i = 0; i < count; i++) {
            ColorsLineShaderEntry entry = entries.get(i);
            float value = HeartRateChartUtils.entryValue(entry);
            if (!HeartRateChartUtils.isValidValue(value)) {
                continue;
            }

            float x = HeartRateChartUtils.xPosition(i, chartWidth, sampleIntervalMinutes);
            // With a maximum of 150, a value of 75 gives a ratio of 0.5 and lands at half the
            // height. A value of 180 is clamped to 150 and drawn at y = 0.
            float clampedValue = Math.max(minValue, Math.min(value, maxValue));
            float ratio = (clampedValue - minValue) / valueRange;
            float y = Math.max(0f, Math.min(chartHeight, chartHeight - ratio * chartHeight));

            // A new segment starts on the first valid point or after a gap of over an hour, and
            // the previous segment is flushed first.
            if (!hasSegment || !HeartRateChartUtils.isContinuous(lastIndex, i, sampleIntervalMinutes)) {
                // Here lastX and lastY still hold the previous point, which is the lone dot drawn
                // when that segment had one sample.
                drawSegment(canvas, hasSegment, segmentCount, lastX, lastY);
                linePath.reset();
                linePath.moveTo(x, y);
                hasSegment = true;
                segmentCount = 1;
            } else {
                linePath.lineTo(x, y);
                segmentCount++;
            }

            // Only drawn points update lastIndex, so a gap is measured between valid samples
            // across any skipped entries.
            lastIndex = i;
            lastX = x;
            lastY = y;
        }

        // The loop flushes a segment only when the next one begins, so the final segment is drawn
        // here.
        drawSegment(canvas, hasSegment, segmentCount, lastX, lastY);
    }

    private void drawSegment(Canvas canvas, boolean hasSegment, int segmentCount, float lastX, float lastY) {
        if (!hasSegment) {
            return;
        }
        // A one-sample segment has no length to stroke, so it is drawn as a dot of the line's
        // stroke width.
        if (segmentCount == 1) {
            canvas.drawPoint(lastX, lastY, linePaint);
        } else {
            canvas.drawPath(linePath, linePaint);
        }
    }

    private void initPaints() {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(toPx(1f));
        // An alpha of 10 out of 255 gives a very faint black grid.
        gridPaint.setColor(Color.argb(10, 0, 0, 0));

        int lineColor = ContextCompat.getColor(getContext(), R.color.assist_assist_8);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(toPx(1.6f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(lineColor);

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        // Text sizes use scaledDensity, so labels follow the user's font-size setting.
        labelPaint.setTextSize(toSp(10f));
        labelPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        hintPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        hintPaint.setTextSize(toSp(12f));
        hintPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        // Center alignment matches drawSeries, which draws the hint at half the chart width.
        hintPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float toPx(float dp) {
        // Converts dp to pixels by multiplying by display density, so 52dp at density 3 becomes
        // 156px.
        return getResources().getDisplayMetrics().density * dp;
    }

    private float toSp(float sp) {
        return getResources().getDisplayMetrics().scaledDensity * sp;
    }
}
