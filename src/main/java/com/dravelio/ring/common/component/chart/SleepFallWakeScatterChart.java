/*
 * Plots fall-asleep and wake times as dots, one column per day, on a vertical time axis that runs
 * from 20:00 at the top to 12:00 the next day at the bottom. Dashed grid lines have time labels
 * right of the plot, and optional dashed marker lines show the two reference times. setData copies
 * the lists and chooses sparse x-labelling; onDraw recomputes the plot bounds into fields on every
 * pass, and the draw helpers read those fields, so they are valid only when called from onDraw
 * after that step.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.util.DensityUtils;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SleepFallWakeScatterChart extends View {

    /**
     * Labels for the five grid rows, top to bottom. Rows are spaced by index, and minuteToY puts
     * extended minutes 1200, 1440, 1680, 1920 and 2160 on those same rows.
     */
    private static final int[] tickMinutes = {
            20 * 60, 0, 4 * 60, 8 * 60, 12 * 60
    };
    /**
     * 0.48 and 0.88 opacity as 0-255 alpha: 122 for dot fills and 224 for marker lines.
     */
    private static final int fillAlpha = Math.round(255 * 0.48f);
    private static final int lineAlpha = Math.round(255 * 0.88f);

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fallAsleepLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wakeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint fallAsleepDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wakeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint leftLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Hold Integer minutes of the day. Integer.MIN_VALUE marks a day with no reading, and that
     * day's dot is skipped.
     */
    private final List fallAsleepPoints = new ArrayList<>();
    private final List wakePoints = new ArrayList<>();
    private final List xLabels = new ArrayList<>();

    /**
     * Integer.MIN_VALUE means no marker line is drawn.
     */
    private int fallAsleepMarker = Integer.MIN_VALUE;
    private int wakeMarker = Integer.MIN_VALUE;

    /**
     * Set when there are more than seven x labels; drawXLabels then thins the labels.
     */
    private boolean sparseXLabels;

    /**
     * Written at the start of each onDraw and read by the draw helpers.
     */
    private float chartLeft;
    private float chartRight;
    private float chartTop;
    private float chartBottom;

    private float dotRadius;

    public SleepFallWakeScatterChart(Context context) {
        super(context);
        initPaints();
    }

    public SleepFallWakeScatterChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SleepFallWakeScatterChart(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Null lists are treated as empty. Items are copied, so the caller may reuse its lists
     * afterwards.
     */
    public void setData(
            List fallAsleepMinutes,
            List awakeMinutes,
            List xLabels,
            int fallAsleepMarker,
            int wakeMarker
    ) {
        fallAsleepPoints.clear();
        wakePoints.clear();
        this.xLabels.clear();

        if (fallAsleepMinutes != null) {
            fallAsleepPoints.addAll(fallAsleepMinutes);
        }
        if (awakeMinutes != null) {
            wakePoints.addAll(awakeMinutes);
        }
        if (xLabels != null) {
            this.xLabels.addAll(xLabels);
        }

        this.fallAsleepMarker = fallAsleepMarker;
        this.wakeMarker = wakeMarker;
        sparseXLabels = this.xLabels.size() > 7;
        invalidate();
    }

    /**
     * Layout reserves 40 dp on the right for the time labels and 20 dp at the bottom for the x
     * labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float leftLabelWidth = DensityUtils.dpToPx(getContext(), 40f);
        final float xLabelHeight = DensityUtils.dpToPx(getContext(), 20f);

        chartLeft = DensityUtils.dpToPx(getContext(), 4f);
        chartRight = getWidth() - leftLabelWidth;
        chartTop = DensityUtils.dpToPx(getContext(), 8f);
        chartBottom = getHeight() - xLabelHeight;

        // The view is too small for a plot area, so nothing is drawn.
        if (chartRight <= chartLeft || chartBottom <= chartTop) {
            return;
        }

        drawGrid(canvas);
        drawMarkers(canvas);
        drawPoints(canvas, fallAsleepPoints, fallAsleepDotPaint);
        drawPoints(canvas, wakePoints, wakeDotPaint);
        drawXLabels(canvas);
    }

    private void initPaints() {
        float lineWidth = DensityUtils.dpToPx(getContext(), 1f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setColor(ContextCompat.getColor(
                getContext(),
                R.color.health_day_chart_grid_line
        ));
        // Grid dashes are 8 px on and 8 px off, in raw pixels unlike the dp stroke width; the
        // marker lines use 10 on and 8 off.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{8f, 8f}, 0f));

        int fallAsleepColor = ContextCompat.getColor(getContext(), R.color.sleep_fall_asleep_dot);
        int wakeColor = ContextCompat.getColor(getContext(), R.color.function_sleep_awake);

        fallAsleepLinePaint.setStyle(Paint.Style.STROKE);
        fallAsleepLinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.5f));
        fallAsleepLinePaint.setColor(ColorUtils.setAlphaComponent(fallAsleepColor, lineAlpha));
        fallAsleepLinePaint.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0f));
        wakeLinePaint.setStyle(Paint.Style.STROKE);
        wakeLinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.5f));
        wakeLinePaint.setColor(ColorUtils.setAlphaComponent(wakeColor, lineAlpha));
        wakeLinePaint.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0f));

        fallAsleepDotPaint.setStyle(Paint.Style.FILL);
        fallAsleepDotPaint.setColor(ColorUtils.setAlphaComponent(fallAsleepColor, fillAlpha));
        wakeDotPaint.setStyle(Paint.Style.FILL);
        wakeDotPaint.setColor(ColorUtils.setAlphaComponent(wakeColor, fillAlpha));

        leftLabelPaint.setTextSize(DensityUtils.dpToPx(getContext(), 10f));
        leftLabelPaint.setColor(ContextCompat.getColor(
                getContext(),
                R.color.assist_assist_2_a9
        ));
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);

        centerLabelPaint.setTextSize(DensityUtils.dpToPx(getContext(), 10f));
        centerLabelPaint.setColor(ContextCompat.getColor(
                getContext(),
                R.color.assist_assist_2_a9
        ));
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);

        dotRadius = DensityUtils.dpToPx(getContext(), 4f);
    }

    /**
     * Lines run from chartLeft to chartRight. Each label sits 6 dp right of the plot and 3 dp
     * below its line so the text lines up roughly with it.
     */
    private void drawGrid(Canvas canvas) {
        int lastIndex = tickMinutes.length - 1;
        for (int i = 0; i <= lastIndex; i++) {
            float ratio = (float) i / (float) lastIndex;
            float y = chartTop + (chartBottom - chartTop) * ratio;
            canvas.drawLine(chartLeft, y, chartRight, y, gridPaint);
            canvas.drawText(
                    formatMinutes(tickMinutes[i]),
                    chartRight + DensityUtils.dpToPx(getContext(), 6f),
                    y + DensityUtils.dpToPx(getContext(), 3f),
                    leftLabelPaint
            );
        }
    }

    /**
     * Markers pass through the same normalisation as the dots, so a marker and a dot at the same
     * minute of the day share a height.
     */
    private void drawMarkers(Canvas canvas) {
        if (fallAsleepMarker != Integer.MIN_VALUE) {
            float y = minuteToY(normalizeMinute(fallAsleepMarker));
            canvas.drawLine(chartLeft, y, chartRight, y, fallAsleepLinePaint);
        }
        if (wakeMarker != Integer.MIN_VALUE) {
            float y = minuteToY(normalizeMinute(wakeMarker));
            canvas.drawLine(chartLeft, y, chartRight, y, wakeLinePaint);
        }
    }

    /**
     * Each item goes in the centre of its column. The column count is the larger of the point and
     * label counts, so dots and labels share columns whenever the labels outnumber or equal the
     * points.
     */
    private void drawPoints(Canvas canvas, List points, Paint paint) {
        int count = Math.max(points.size(), xLabels.size());
        if (count <= 0) {
            return;
        }

        float xStep = (chartRight - chartLeft) / (float) count;
        for (int i = 0; i < points.size(); i++) {
            // Unboxing means a null element throws; use Integer.MIN_VALUE for a missing day.
            int minute = (Integer) points.get(i);
            if (minute == Integer.MIN_VALUE) {
                continue;
            }
            // Example: a 600-px plot with 7 columns gives xStep≈85.7, so day 0 is centred at
            // chartLeft+42.9.
            float x = chartLeft + xStep * (i + 0.5f);
            float y = minuteToY(normalizeMinute(minute));
            // Times that fall outside the 20:00 to 12:00 window land off the plot and are left out
            // instead of being clamped to an edge.
            if (y < chartTop || y > chartBottom) {
                continue;
            }
            canvas.drawCircle(x, y, dotRadius, paint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        int count = xLabels.size();
        if (count <= 0) {
            return;
        }
        // Text baselines sit 4 dp above the view bottom, inside the 20 dp strip that onDraw
        // reserves.
        float xStep = (chartRight - chartLeft) / (float) count;
        float textY = getHeight() - DensityUtils.dpToPx(getContext(), 4f);
        for (int i = 0; i < count; i++) {
            String label = (String) xLabels.get(i);
            // In sparse mode, only labels that parse as day numbers and pass
            // MultiColorBarChart.shouldShowLabel are drawn. Skipped labels keep their slots.
            if (sparseXLabels && !shouldShowLabel(label, count)) {
                continue;
            }
            canvas.drawText(label, chartLeft + xStep * (i + 0.5f), textY, centerLabelPaint);
        }
    }

    /**
     * 16 hours (960 minutes) fill the plot height starting at 1200. Example: 1440 gives ratio
     * 0.25, a quarter of the way down.
     */
    private float minuteToY(int minute) {
        float ratio = (float) (minute - 20 * 60) / Math.max(1, 16 * 60);
        return chartTop + (chartBottom - chartTop) * ratio;
    }

    /**
     * The mapping to extended minutes is defined in MinuteOfDayUtils; minuteToY expects its
     * output.
     */
    private int normalizeMinute(int minuteOfDay) {
        return MinuteOfDayUtils.toExtendedMinute(minuteOfDay);
    }

    /**
     * Wraps the value to a 24-hour clock; for example, 1500 becomes "01:00". Locale.US keeps the
     * digits ASCII.
     */
    private static String formatMinutes(int minutes) {
        int hour = ((minutes / 60) % 24 + 24) % 24;
        int minute = ((minutes % 60) + 60) % 60;
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * Null or non-numeric labels return false, so in sparse mode they are hidden.
     */
    private static boolean shouldShowLabel(String label, int count) {
        if (label == null) {
            return false;
        }
        int day;
        try {
            day = Integer.parseInt(label.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return MultiColorBarChart.shouldShowLabel(day, count);
    }
}
