/*
 * Draws up to three concentric stroked rings. Each ring is a background track with a progress arc
 * over it, sized from the view's width. onDraw calls drawBar1, drawBar2 and drawBar3 from the
 * outside in; each sets the shared arcBounds for its ring, then calls drawTrack and
 * drawProgressArc, which reuse two shared Paints and set color and width on every call. Sizes,
 * colors, the gap and the angles come from XML attributes, and a stroke width of -1 makes the
 * second or third ring skip drawing. animateProgress runs each ring's progress up from zero
 * through its setter, redrawing on every frame.
 */
package com.dravelio.lib.chartwidgets.progresschart;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dravelio.lib.chartwidgets.R$styleable;

/**
 * 环形进度条的控件
 */

public class CirclesProgressChart extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * This constructor reads no attributes.
     */
    public CirclesProgressChart(Context context) {
        // Without attributes the stroke widths stay 0 rather than -1, so drawBar2 and drawBar3 do
        // not skip their rings.
        super(context);
        arcBounds = new RectF();
        initPaints();
    }

    /**
     * Setters clamp progress to 0..maxProgress, and drawProgressArc divides by it, so a progress
     * of 100 sweeps the full endAngle.
     */
    private final float maxProgress = 100.0f;
    /**
     * bar1 -> outer bar2 -> middle bar3 -> inner
     */
    private float bar1StrokeWidth, bar2StrokeWidth, bar3StrokeWidth;
    private float bar1Progress, bar2Progress, bar3Progress;
    private int bar1BgColor, bar1ProgressColor;
    private int bar2BgColor, bar2ProgressColor;
    private int bar3BgColor, bar3ProgressColor;
    private float barGap;
    /**
     * Angles are Canvas degrees, clockwise from the positive x axis, so 270 starts at twelve
     * o'clock. endAngle is passed as the sweep length, not as an end position, so 360 draws a full
     * circle.
     */
    private int startAngle = 270;
    private int endAngle = 360;
    /**
     * Every draw call reuses this object, and each drawBarN overwrites it just before drawing, so
     * it must be set before drawTrack and drawProgressArc run.
     */
    private RectF arcBounds;
    private Paint bgPaint;
    private Paint progressPaint;

    public CirclesProgressChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        arcBounds = new RectF();
        initPaints();
    }

    public CirclesProgressChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        arcBounds = new RectF();
        initPaints();
    }

    /**
     * Pins progress into 0..100: -5 becomes 0 and 140 becomes 100. NaN fails both comparisons and
     * comes back unchanged.
     */
    private float clampProgress(float value) {
        if (value < 0.0f) {
            value = 0.0f;
        }
        if (value > maxProgress) {
            value = maxProgress;
        }
        return value;
    }

    private void drawBar1(Canvas canvas) {
        // Both axes use the width, so each ring's bounds are a square of side getWidth(). The
        // stroke is centered on the bounds, so half its width is inset to keep it inside the view.
        float parentWidth = getWidth();
        arcBounds.left = bar1StrokeWidth / 2f;
        arcBounds.top = bar1StrokeWidth / 2f;
        arcBounds.right = parentWidth - (bar1StrokeWidth / 2f);
        arcBounds.bottom = parentWidth - (bar1StrokeWidth / 2f);

        drawTrack(canvas, bar1BgColor, bar1StrokeWidth);
        drawProgressArc(canvas, bar1Progress, bar1ProgressColor, bar1StrokeWidth);
    }

    private void drawBar2(Canvas canvas) {
        if (bar2StrokeWidth == -1) {
            return;
        }

        float parentWidth = getWidth();
        // The middle ring sits inside the outer stroke plus the gap. With width 300, bar1 20, gap
        // 5 and bar2 10, left is 5 + 25 = 30 and right is 300 - 5 - 25 = 270.
        float inset = bar1StrokeWidth + barGap;
        arcBounds.left = (bar2StrokeWidth / 2f) + inset;
        arcBounds.top = (bar2StrokeWidth / 2f) + inset;
        arcBounds.right = parentWidth - (bar2StrokeWidth / 2f) - inset;
        arcBounds.bottom = parentWidth - (bar2StrokeWidth / 2f) - inset;

        drawTrack(canvas, bar2BgColor, bar2StrokeWidth);
        drawProgressArc(canvas, bar2Progress, bar2ProgressColor, bar2StrokeWidth);
    }

    private void drawBar3(Canvas canvas) {
        if (bar3StrokeWidth == -1) {
            return;
        }

        float parentWidth = getWidth();
        // The inner ring clears both outer strokes and two gaps; with bar1 20, bar2 10 and gap 5
        // the inset is 40.
        float inset = bar1StrokeWidth + barGap + bar2StrokeWidth + barGap;
        arcBounds.left = (bar3StrokeWidth / 2f) + inset;
        arcBounds.top = (bar3StrokeWidth / 2f) + inset;
        arcBounds.right = parentWidth - (bar3StrokeWidth / 2f) - inset;
        arcBounds.bottom = parentWidth - (bar3StrokeWidth / 2f) - inset;

        drawTrack(canvas, bar3BgColor, bar3StrokeWidth);
        drawProgressArc(canvas, bar3Progress, bar3ProgressColor, bar3StrokeWidth);
    }

    private void drawTrack(Canvas canvas, int color, float strokeWidth) {
        bgPaint.setColor(color);
        bgPaint.setStrokeWidth(strokeWidth);
        // useCenter is false, so this gives an open stroked arc rather than a pie wedge.
        canvas.drawArc(arcBounds, startAngle, endAngle, false, bgPaint);
    }

    private void drawProgressArc(Canvas canvas, float progress, int color, float strokeWidth) {
        progressPaint.setColor(color);
        progressPaint.setStrokeWidth(strokeWidth);
        // The sweep scales linearly with progress: 25 of 100 with endAngle 360 gives a 90 degree
        // arc from startAngle.
        float ratio = progress / maxProgress;
        float sweepAngle = endAngle * ratio;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R$styleable.CirclesProgressChart);
        barGap = attributes.getDimension(R$styleable.CirclesProgressChart_barGap, 5f);
        // Field initializers have run by now, so a missing angle attribute falls back to 270 or
        // 360.
        startAngle = attributes.getInt(R$styleable.CirclesProgressChart_barStartAngle, startAngle);
        endAngle = attributes.getInt(R$styleable.CirclesProgressChart_barEndAngle, endAngle);
        // A stroke width of -1 marks the ring as absent for drawBar2 and drawBar3.
        bar1StrokeWidth = attributes.getDimension(R$styleable.CirclesProgressChart_bar1StrokeWidth, -1f);
        bar1Progress = attributes.getFloat(R$styleable.CirclesProgressChart_bar1Progress, -1f);
        bar1BgColor = attributes.getColor(R$styleable.CirclesProgressChart_bar1BgColor, Color.GREEN);
        bar1ProgressColor = attributes.getColor(R$styleable.CirclesProgressChart_bar1ProgressColor, Color.RED);
        bar2StrokeWidth = attributes.getDimension(R$styleable.CirclesProgressChart_bar2StrokeWidth, -1f);
        bar2Progress = attributes.getFloat(R$styleable.CirclesProgressChart_bar2Progress, -1f);
        bar2BgColor = attributes.getColor(R$styleable.CirclesProgressChart_bar2BgColor, Color.GREEN);
        bar2ProgressColor = attributes.getColor(R$styleable.CirclesProgressChart_bar2ProgressColor, Color.RED);
        bar3StrokeWidth = attributes.getDimension(R$styleable.CirclesProgressChart_bar3StrokeWidth, -1f);
        bar3Progress = attributes.getFloat(R$styleable.CirclesProgressChart_bar3Progress, -1f);
        bar3BgColor = attributes.getColor(R$styleable.CirclesProgressChart_bar3BgColor, Color.GREEN);
        bar3ProgressColor = attributes.getColor(R$styleable.CirclesProgressChart_bar3ProgressColor, Color.RED);
        // Recycling returns the TypedArray for reuse, so no attribute may be read after this call.
        attributes.recycle();
    }

    /**
     * Both paints draw outlines with round caps; setIsCornerStroke can switch them to butt caps.
     */
    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getBar1BgColor() {
        return bar1BgColor;
    }

    public int getBar1ProgressColor() {
        return bar1ProgressColor;
    }

    public int getBar2BgColor() {
        return bar2BgColor;
    }

    public int getBar2ProgressColor() {
        return bar2ProgressColor;
    }

    public int getBar3BgColor() {
        return bar3BgColor;
    }

    public int getBar3ProgressColor() {
        return bar3ProgressColor;
    }

    public void animateProgress(long duration) {
        // ObjectAnimator sets the value through the public setter named by the property string,
        // setBar1Progress, so renaming that setter breaks the animation. Each run starts at 0 and
        // ends at the progress held when this method is called.
        ObjectAnimator animBar1 = ObjectAnimator.ofFloat(this, "bar1Progress", 0, bar1Progress);
        animBar1.setDuration(duration);
        // The view listens to every frame so that it can invalidate and let onDraw read the new
        // value.
        animBar1.addUpdateListener(this);
        animBar1.start();

        ObjectAnimator animBar2 = ObjectAnimator.ofFloat(this, "bar2Progress", 0, bar2Progress);
        animBar2.setDuration(duration);
        animBar2.addUpdateListener(this);
        animBar2.start();

        ObjectAnimator animBar3 = ObjectAnimator.ofFloat(this, "bar3Progress", 0, bar3Progress);
        animBar3.setDuration(duration);
        animBar3.addUpdateListener(this);
        animBar3.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each of the three animators calls this, and the redraw makes onDraw read the progress
        // the animator has just set.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rings are drawn from the outside in, and each call resets the shared bounds and
        // paints before drawing.
        drawBar1(canvas);
        drawBar2(canvas);
        drawBar3(canvas);
    }

    public void setBar1BgColor(int bgColor) {
        this.bar1BgColor = bgColor;
    }

    /**
     * This setter only clamps and stores the value; it requests no redraw, so callers outside
     * animateProgress must invalidate to show the change.
     */
    public void setBar1Progress(float progress) {
        bar1Progress = clampProgress(progress);
    }

    public void setBar1ProgressColor(int progressColor) {
        this.bar1ProgressColor = progressColor;
    }

    public void setBar2BgColor(int bgColor) {
        this.bar2BgColor = bgColor;
    }

    public void setBar2Progress(float progress) {
        bar2Progress = clampProgress(progress);
    }

    public void setBar2ProgressColor(int progressColor) {
        this.bar2ProgressColor = progressColor;
    }

    public void setBar3BgColor(int bgColor) {
        this.bar3BgColor = bgColor;
    }

    public void setBar3Progress(float progress) {
        bar3Progress = clampProgress(progress);
    }

    public void setBar3ProgressColor(int progressColor) {
        this.bar3ProgressColor = progressColor;
    }

    /**
     * Both the track and the progress arc use this value as their sweep length, and it is not
     * limited to any range.
     */
    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    /**
     * Unlike the other setters, this one schedules its own redraw, and postInvalidate may be
     * called from off the UI thread.
     */
    public void setIsCornerStroke(boolean isCornerStroke) {
        if (isCornerStroke) {
            bgPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            bgPaint.setStrokeCap(Paint.Cap.BUTT);
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
        }
        postInvalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }
}
