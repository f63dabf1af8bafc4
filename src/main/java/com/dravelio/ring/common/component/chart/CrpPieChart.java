package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Ring chart of ratios: one slice per value, in its colour, clockwise from the top, each slice's
 * angle its share of the total. The hole in the middle takes holeRadius percent of the radius and
 * is filled with the hole colour. Without values, or with a total of 0, only the no-data text is
 * drawn.
 */
public class CrpPieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] values = new int[0];
    private int[] colors = new int[0];
    private float holeRadiusPercent = 50f;
    private String noDataText = "";

    public CrpPieChart(Context context) {
        this(context, null);
    }

    public CrpPieChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.STROKE);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                getResources().getDisplayMetrics()));
    }

    /**
     * values[i] is drawn in colors[i]; both arrays must be at least as long as values.
     */
    public void setRatioData(int[] values, int[] colors) {
        this.values = values.clone();
        this.colors = colors.clone();
        invalidate();
    }

    public void clear() {
        values = new int[0];
        colors = new int[0];
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
        invalidate();
    }

    /**
     * This chart has no touch rotation, so turning it off leaves nothing to change.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * The angle of each slice in degrees: value / total * 360, 0 for negative values. All 0
     * without a positive total.
     */
    static float[] sliceAngles(int[] values) {
        long total = 0;
        for (int value : values) {
            total += Math.max(0, value);
        }
        float[] angles = new float[values.length];
        if (total <= 0) {
            return angles;
        }
        for (int i = 0; i < values.length; i++) {
            angles[i] = Math.max(0, values[i]) * 360f / total;
        }
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] angles = sliceAngles(values);
        float sum = 0f;
        for (float angle : angles) {
            sum += angle;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (sum <= 0f) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, cx, cy, textPaint);
            }
            return;
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float holeRadius = radius * holeRadiusPercent / 100f;
        // Each slice is an arc stroked across the ring, so the hole stays clear.
        float ringRadius = (radius + holeRadius) / 2f;
        slicePaint.setStrokeWidth(radius - holeRadius);
        oval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        float start = -90f;
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] <= 0f) {
                continue;
            }
            slicePaint.setColor(colors[i]);
            canvas.drawArc(oval, start, angles[i], false, slicePaint);
            start += angles[i];
        }
        if (holeRadius > 0f && Color.alpha(holePaint.getColor()) > 0) {
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
    }
}
