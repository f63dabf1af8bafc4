/*
 * Draws a line chart of HRV chart points with a dashed reference line and a large label for
 * currentValue, plus a date label under each point, and lets a tap select the nearest point.
 * onDraw derives padding from density and compact mode, gets the y range from AxisRangeCalculator
 * (which also receives currentValue), and maps every value into the plot box using the same
 * formula. Null or non-positive values are gaps: the line breaks there and no dot is drawn.
 * onTouchEvent repeats onDraw's left and right padding so that tap positions map to the same x
 * positions as the drawn points.
 */
package com.dravelio.ring.health.hrv.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.hrv2.AxisRangeCalculator;
import app.hrv2.ChartPoint;

public final class HrvAverageTrendView extends View {
    /**
     * Strokes the trend line and the outline of every data dot.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills each dot before its outline is drawn, so the trend line does not show through the dot.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String unitLabel;
    private final AxisRangeCalculator rangeCalculator = new AxisRangeCalculator();

    private List<ChartPoint> points = Collections.emptyList();
    /**
     * -1 means nothing is selected; a selected index gets a larger dot and the primary label
     * colour.
     */
    private int selectedIndex = -1;
    /**
     * Values <= 0 hide both the dashed reference line and the value label.
     */
    private float currentValue;
    private boolean dayOfMonthLabels;
    private boolean weekCompact;

    public HrvAverageTrendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;

        linePaint.setColor(ContextCompat.getColor(context, R.color.function_hr));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * d);

        dashedPaint.setColor(ContextCompat.getColor(context, R.color.function_hrv_10));
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(1f * d);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{4f * d, 3f * d}, 0f));

        labelPaint.setColor(ContextCompat.getColor(context, R.color.text_secondary_83));
        labelPaint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        selectedLabelPaint.set(labelPaint);
        selectedLabelPaint.setColor(ContextCompat.getColor(context, R.color.text_primary_1b));

        axisPaint.setColor(ContextCompat.getColor(context, R.color.assist_assist_4_ee));
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1f * d);

        valuePaint.setColor(ContextCompat.getColor(context, R.color.text_primary));
        valuePaint.setTextSize(16f * getResources().getDisplayMetrics().scaledDensity);
        valuePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        unitPaint.setColor(ContextCompat.getColor(context, R.color.text_secondary_83));
        unitPaint.setTextSize(9f * getResources().getDisplayMetrics().scaledDensity);

        unitLabel = getResources().getString(R.string.unit_hrv);

        fillPaint.setColor(ContextCompat.getColor(context, R.color.surface_secondary));
        fillPaint.setStyle(Paint.Style.FILL);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void drawCurrentValue(Canvas canvas, float pl, float pt, float pb, float min, float range, float d) {
        // Without a positive value nothing is drawn.
        if (currentValue <= 0f) return;

        float cur = currentValue;
        float y = pb - (cur - min) / range * (pb - pt);
        // Lifted 4dp above the mapped position, then clamped so the baseline sits at least one
        // text size below the top padding. Example: pt = 30px and textSize = 48px give a minimum
        // baseline of 78px.
        y = Math.max(pt + valuePaint.getTextSize(), y - 4f * d);
        String valStr = String.valueOf(Math.round(currentValue));
        canvas.drawText(valStr, pl, y, valuePaint);

        float valWidth = valuePaint.measureText(valStr);
        canvas.drawText(unitLabel, pl + valWidth + 3f * d, y, unitPaint);
    }

    private float[] computeRange() {
        // currentValue is passed in as well, so the computed range can cover the reference line as
        // well as the points.
        AxisRangeCalculator.AxisRange range = rangeCalculator.computeAxisRange(points, currentValue);
        return new float[]{range.getMin(), range.getMax()};
    }

    private float xForIndex(int idx, float pl, float pr) {
        // A single point sits at the left edge, which also avoids dividing by zero.
        if (points.size() <= 1) return pl;
        // Example: 7 points, pl = 24 and pr = 1044 give a step of 170, so index 3 lands at 534.
        return pl + (pr - pl) * idx / (float) (points.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) return;

        float d = getResources().getDisplayMetrics().density;
        // The right padding is narrower in compact mode; onTouchEvent must use the same values.
        float pl = 8f * d, pr = weekCompact ? getWidth() - 8f * d : getWidth() - 12f * d;
        // The bottom padding leaves room for the date labels, whose baseline is drawn at height
        // minus 4dp.
        float pt = weekCompact ? 3f * d : 10f * d, pb = getHeight() - (weekCompact ? 18f * d : 22f * d);

        float[] yr = computeRange();
        float min = yr[0], range = yr[1] - yr[0];

        // x-axis
        canvas.drawLine(pl, pb, pr, pb, axisPaint);
        // right border
        canvas.drawLine(pr, pt, pr, pb, axisPaint);

        // dashed reference line at the current value
        if (currentValue > 0f) {
            float avgY = pb - (currentValue - min) / range * (pb - pt);
            canvas.drawLine(pl, avgY, pr, avgY, dashedPaint);
        }

        // trend line, broken at missing values
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < points.size(); i++) {
            ChartPoint p = points.get(i);
            // A null value becomes 0 and is treated as a gap.
            float v = p.getValue() != null ? p.getValue() : 0f;
            if (v <= 0f) {
                // Resetting the flag makes the next valid point open a new subpath with moveTo
                // instead of joining across the gap.
                started = false;
                continue;
            }
            float x = xForIndex(i, pl, pr);
            float y = pb - (v - min) / range * (pb - pt);
            if (!started) {
                path.moveTo(x, y);
                started = true;
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);

        // data dots and date labels
        for (int i = 0; i < points.size(); i++) {
            float x = xForIndex(i, pl, pr);
            Float pv = points.get(i).getValue();
            if (pv != null && pv > 0f) {
                float y = pb - (pv - min) / range * (pb - pt);
                // The selected point is drawn with a larger radius.
                float r = i == selectedIndex ? 3.5f * d : 2.5f * d;
                canvas.drawCircle(x, y, r, fillPaint);
                canvas.drawCircle(x, y, r, linePaint);
            }

            // Compact or day-of-month mode prints only the day, such as "14"; otherwise month and
            // day, such as "3/14".
            SimpleDateFormat fmt = new SimpleDateFormat(weekCompact || dayOfMonthLabels ? "d" : "M/d", Locale.getDefault());
            String label = fmt.format(points.get(i).getDate());
            boolean isSelected = i == selectedIndex;
            // Every index gets a label, including gaps without a dot.
            canvas.drawText(label, x, getHeight() - 4 * d, isSelected ? selectedLabelPaint : labelPaint);
        }

        // current value with unit
        drawCurrentValue(canvas, pl, pt, pb, min, range, d);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift selects a point. The method returns true for every event, because a
        // view that rejects ACTION_DOWN receives no ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && !points.isEmpty()) {
            float d = getResources().getDisplayMetrics().density;
            float pl = 8 * d, pr = weekCompact ? getWidth() - 8 * d : getWidth() - 12 * d;
            // With one point the step is 1, so nearest is clamped to index 0.
            float step = points.size() <= 1 ? 1f : (pr - pl) / (points.size() - 1);
            // Example: pl = 24, step = 170 and a tap at x = 300 give 276 / 170 = 1.62, which
            // rounds to 2.
            int nearest = Math.round((event.getX() - pl) / step);
            nearest = Math.max(0, Math.min(points.size() - 1, nearest));
            // Points whose value is null cannot be selected, and the previous selection is kept.
            if (points.get(nearest).getValue() != null) {
                selectedIndex = nearest;
                invalidate();
            }
            // Reports the tap as a click so that click listeners and accessibility services see
            // it.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public interface OnPointSelectedListener {
    }

    public void setOnPointSelectedListener(OnPointSelectedListener listener) {
    }

    /**
     * Both setters redraw at once because they change label format and, for compact mode, the
     * padding.
     */
    public void setDayOfMonthLabels(boolean dayOfMonthLabels) {
        this.dayOfMonthLabels = dayOfMonthLabels;
        invalidate();
    }

    public void setWeekCompactMode(boolean weekCompact) {
        this.weekCompact = weekCompact;
        invalidate();
    }
}
