/*
 * Draws a static ruler-style backdrop: rows of tick marks along the top and bottom edges, an
 * optional dashed horizontal line through the middle, and a vertical cursor with a filled dot at
 * each end. The cursor's horizontal position is a 0..1 fraction of the width. The constructors run
 * initAttributes once, which fixes sizes, colours and all five Paint objects, and onDraw only
 * reads them. setBaselineXRatio is the only runtime setter; it moves the cursor and redraws.
 */
package com.dravelio.ring.health.record.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;

/**
 * 扫描线背景
 */
public class WaveDecorationView extends View {

    public WaveDecorationView(Context context) {
        this(context, null);
    }

    // 竖线光标，两端带圆点
    private float baselineXRatio = 0.5f;
    private float cursorRadius;
    private float cursorWidth;
    private int cursorColor;

    // Ruler ticks
    private float tickSpacing;
    private float minorTickLength;
    private float majorTickLength;
    private float minorTickWidth;
    private float majorTickWidth;
    /**
     * Every N-th tick, counting from the tick at x = 0, is drawn long and thick; values below 1
     * are raised to 1 after attributes are read, so the modulo in onDraw never divides by zero.
     */
    private int majorTickInterval = 4;
    private int tickColor;

    // Baseline (optional)
    private boolean showBaseline = true;
    private int baselineColor;

    private final Paint cursorDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveDecorationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveDecorationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Defaults are given in dp and converted to pixels with the screen density; e.g. at
        // density 2 the cursor radius is 10px and the tick spacing 24px.
        float density = getResources().getDisplayMetrics().density;

        // 默认值
        cursorRadius = 5f * density;
        tickSpacing = 12f * density;
        minorTickLength = 3f * density;
        majorTickLength = 6f * density;
        minorTickWidth = 1f * density;
        majorTickWidth = 1.5f * density;
        cursorWidth = 2f * density;
        cursorColor = resolveColor(context, R.color.main_main, 0xFF1BE175);
        tickColor = 0xFFCED7D2;
        baselineColor = 0xFFCED7D2;

        if (attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs, com.dravelio.ring.R.styleable.WaveDecorationView);
            try {
                // Attributes are read by styleable index, each falling back to the density default
                // above; the three stroke widths have no attribute here and keep their defaults.
                baselineXRatio = a.getFloat(0, 0.5f);

                cursorRadius =
                        a.getDimension(3, cursorRadius);

                tickSpacing = a.getDimension(9, tickSpacing);
                minorTickLength = a.getDimension(8, minorTickLength);
                majorTickLength = a.getDimension(5, majorTickLength);
                majorTickInterval = a.getInt(4, majorTickInterval);
                cursorColor = a.getColor(2, cursorColor);
                tickColor = a.getColor(7, tickColor);
                baselineColor = a.getColor(1, baselineColor);
                showBaseline = a.getBoolean(6, true);
            } finally {
                a.recycle();
            }
        }
        if (majorTickInterval < 1) majorTickInterval = 1;

        if (baselineXRatio < 0f) baselineXRatio = 0f;

        if (baselineXRatio > 1f) baselineXRatio = 1f;

        cursorDotPaint.setStyle(Paint.Style.FILL);
        cursorDotPaint.setColor(cursorColor);

        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeWidth(minorTickWidth);
        minorTickPaint.setColor(tickColor);

        majorTickPaint.setStyle(Paint.Style.STROKE);
        majorTickPaint.setStrokeWidth(majorTickWidth);
        majorTickPaint.setColor(tickColor);

        baselinePaint.setStyle(Paint.Style.STROKE);
        // The baseline reuses the minor tick stroke width and is dashed with equal 4dp on and off
        // segments.
        baselinePaint.setStrokeWidth(minorTickWidth);
        baselinePaint.setColor(baselineColor);
        baselinePaint.setPathEffect(new DashPathEffect(new float[]{4f * density, 4f * density}, 0f));

        cursorLinePaint.setStyle(Paint.Style.STROKE);
        cursorLinePaint.setStrokeWidth(cursorWidth);
        cursorLinePaint.setColor(cursorColor);
        // The cursor line ends at the dot centres, so its round caps sit under the dots drawn
        // after it.
        cursorLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        if (w <= 0 || h <= 0) return;

        // 顶部和底部避开圆帽
        final float top = cursorRadius * 2f;
        final float bottom = h - cursorRadius * 2f;

        // Draw ruler ticks: top ticks (grow downward) and bottom ticks (grow upward)
        if (tickSpacing > 0f) {
            int i = 0;
            // x steps from 0 while x <= w, so a tick lands on the right edge only when the width
            // is a multiple of the spacing; with spacing 24px and interval 4, the ticks at x = 0,
            // 96 and 192 are major. A zero or negative spacing skips the loop, because x would
            // never advance.
            for (float x = 0f; x <= w; x += tickSpacing, i++) {
                boolean major = (i % majorTickInterval) == 0;
                Paint p = major ? majorTickPaint : minorTickPaint;
                float len = major ? majorTickLength : minorTickLength;

                // Top ruler: draw from top going down
                canvas.drawLine(x, top, x, top + len, p);
                // Bottom ruler: draw from bottom going up
                canvas.drawLine(x, bottom - len, x, bottom, p);
            }
        }

        // Optional center baseline
        if (showBaseline) {
            // The baseline sits at the exact vertical centre, independent of the tick insets.
            final float midY = h * 0.5f;
            Path base = new Path();
            base.moveTo(0f, midY);
            base.lineTo(w, midY);
            canvas.drawPath(base, baselinePaint);
        }

        // 光标位置
        float lineX = w * baselineXRatio;

        // Vertical cursor line from top cap center to bottom cap center
        canvas.drawLine(lineX, cursorRadius, lineX, h - cursorRadius, cursorLinePaint);

        // 画圆点
        canvas.drawCircle(lineX, cursorRadius, cursorRadius, cursorDotPaint);
        canvas.drawCircle(lineX, h - cursorRadius, cursorRadius, cursorDotPaint);
    }

    public void setBaselineXRatio(float ratio) {
        if (ratio < 0f) ratio = 0f;
        if (ratio > 1f) ratio = 1f;
        // Changes smaller than 0.0001 are ignored, so repeated calls with the same clamped value
        // do not trigger a redraw.
        if (Math.abs(ratio - baselineXRatio) < 0.0001f) return;
        baselineXRatio = ratio;
        invalidate();
    }

    /**
     * Returns the resource colour under the context's theme, or the fallback if the lookup throws,
     * e.g. when the resource cannot be found.
     */
    private static int resolveColor(Context context, int colorResId, int fallbackColor) {
        try {
            return context.getResources().getColor(colorResId, context.getTheme());
        } catch (Exception ignore) {
            return fallbackColor;
        }
    }
}
