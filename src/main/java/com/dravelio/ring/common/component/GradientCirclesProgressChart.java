/*
 * Draws up to three concentric progress rings as a custom View. Each ring is a full track arc in a
 * background color, with a progress arc on top whose sweep is a percentage of the configured sweep
 * angle. Every constructor reads sizes, angles, colors and initial progress from styled attributes
 * in initAttributes, before any drawing. After that, the setters update progress or colors and
 * invalidate so that onDraw repaints. All rings share one arcBounds rectangle and two Paint
 * objects, so each ring's draw method sets the bounds just before calling drawRing. Progress arcs
 * use either a three-stop sweep gradient or a single color once one has been set.
 */
package com.dravelio.ring.common.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.lib.chartwidgets.R$styleable;

/**
 * 三环进度图，进度以环形渐变或单色绘制
 */
public class GradientCirclesProgressChart extends View implements ValueAnimator.AnimatorUpdateListener {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF arcBounds;


    // 基础属性
    private float ringSpacing; // 环之间的间距
    /**
     * Angles follow Canvas.drawArc, where 0 points to 3 o'clock and values grow clockwise, so 270
     * starts the rings at 12 o'clock. These initial values also act as fallbacks when the
     * attributes are absent.
     */
    private int startAngle = 270;
    /**
     * Sweep of each ring's track; the progress arc covers progress percent of it, so 360 with
     * progress 50 draws a half circle.
     */
    private int sweepAngle = 360;


    // 第一个环的属性
    private float bar1Progress;
    private float bar1Width;
    /**
     * Track color of the first ring only; the second and third rings take their track colors from
     * bar2Color and bar3Color.
     */
    private int backgroundColor;

    // 第二个环的属性
    private float bar2Progress;
    private float bar2Width;
    private int bar2Color;

    // 第三个环的属性
    private float bar3Progress;
    private float bar3Width;
    private int bar3Color;

    // 渐变颜色属性
    private int gradientColorStart;
    private int gradientColorMid;
    private int gradientColorEnd;

    // 单色支持
    @Nullable
    private Integer singleColor = null; // 单色模式

    /**
     * 设置渐变颜色
     */
    public void setGradientColors(int startColor, int midColor, int endColor) {
        // These colors only show while singleColor is null, because drawRing checks the single
        // color first.
        this.gradientColorStart = startColor;
        this.gradientColorMid = midColor;
        this.gradientColorEnd = endColor;
        invalidate();
    }

    public GradientCirclesProgressChart(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GradientCirclesProgressChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GradientCirclesProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // Only forces a redraw; the animator's value is not read, so progress must be changed
        // separately, for example through the setters.
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Each draw method overwrites the shared arcBounds before drawing, so no ring relies on
        // bounds left behind by another.
        drawFirstBar(canvas);
        drawSecondBar(canvas);
        drawThirdBar(canvas);
    }


    /**
     * 设置第一个环的进度
     */
    public void setBar1Progress(float progress) {
        // Values outside 0 to 100 are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.bar1Progress = clampProgress(progress);
        invalidate();
    }

    /**
     * 设置第二个环的进度
     */
    public void setBar2Progress(float progress) {
        this.bar2Progress = clampProgress(progress);
        invalidate();
    }

    /**
     * 设置第三个环的进度
     */
    public void setBar3Progress(float progress) {
        this.bar3Progress = clampProgress(progress);
        invalidate();
    }

    /**
     * 设置单色（传入任意一个颜色值即可，如 Color.RED）
     */
    public void setSingleBarColor(int color) {
        // Once set, the progress arcs of all three rings use this color and the gradient colors
        // are ignored.
        this.singleColor = color;
        invalidate(); // 触发重绘
    }

    // ========== 私有方法 ==========

    private float clampProgress(float progress) {
        return Math.max(0, Math.min(progress, 100));
    }

    private void drawRing(Canvas canvas, int bgColor, float barWidth, float progress) {
        // The gradient is centered on the view's center while arcBounds is sized from the width
        // alone, so the two centers match only when the view is square.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // 1. 绘制背景环
        backgroundPaint.setColor(bgColor);
        backgroundPaint.setStrokeWidth(barWidth);
        // The track always spans the full sweepAngle whatever the progress.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, backgroundPaint);

        // 2. 绘制进度
        progressPaint.setStrokeWidth(barWidth);

        if (singleColor != null) {
            // 单色模式
            progressPaint.setShader(null);
            progressPaint.setColor(singleColor);
        } else {
            // 渐变模式
            SweepGradient gradient = new SweepGradient(
                    cx, cy,
                    new int[]{gradientColorStart, gradientColorMid, gradientColorEnd},
                    new float[]{0f, 0.5f, 1f}
            );
            // SweepGradient starts at 3 o'clock. Rotating its local matrix by startAngle around
            // the center moves the first color stop to the arc's start, so with 270 the start
            // color sits at 12 o'clock.
            Matrix matrix = new Matrix();
            matrix.preRotate(startAngle, cx, cy);
            gradient.setLocalMatrix(matrix);
            progressPaint.setShader(gradient);
        }

        // Sweep scales linearly: with sweepAngle 360 and progress 75 the arc spans 270 degrees.
        float currentSweep = sweepAngle * (progress / 100f);
        canvas.drawArc(arcBounds, startAngle, currentSweep, false, progressPaint);
    }

    private void drawFirstBar(Canvas canvas) {
        // 第一个环的边界
        int diameter = getWidth();
        // Bounds are inset by half the stroke because the stroke is centered on the arc path; with
        // width 300 and stroke 12 they run from 6 to 294. Width is used for both axes.
        arcBounds.set(bar1Width / 2, bar1Width / 2, diameter - bar1Width / 2, diameter - bar1Width / 2);
        drawRing(canvas, backgroundColor, bar1Width, bar1Progress);
    }

    private void drawSecondBar(Canvas canvas) {
        // Stroke widths default to -1 in initAttributes, so a ring with no configured width is not
        // drawn.
        if (bar2Width <= 0) return; // 不显示则跳过

        int diameter = getWidth();
        float offset = bar1Width + ringSpacing; // 第二个环与第一个环的间隔
        // Sits inside the first ring's stroke plus one gap, then inset by half its own stroke;
        // bar1Width 12, gap 5 and bar2Width 10 give a left edge of 22.
        arcBounds.set(
                offset + bar2Width / 2,
                offset + bar2Width / 2,
                diameter - offset - bar2Width / 2,
                diameter - offset - bar2Width / 2
        );
        drawRing(canvas, bar2Color, bar2Width, bar2Progress);
    }

    private void drawThirdBar(Canvas canvas) {
        if (bar3Width <= 0) return; // 不显示则跳过

        int diameter = getWidth();
        float offset = bar1Width + ringSpacing + bar2Width + ringSpacing; // 第三个环的间隔
        // Offset stacks the first two strokes and two gaps; with 12, 10 and gap 5 it is 32, before
        // half of the third stroke is added.
        arcBounds.set(
                offset + bar3Width / 2,
                offset + bar3Width / 2,
                diameter - offset - bar3Width / 2,
                diameter - offset - bar3Width / 2
        );
        drawRing(canvas, bar3Color, bar3Width, bar3Progress);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        arcBounds = new RectF();

        // With attrs null, every read below returns its default value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.CirclesProgressChart);

        // 基础属性
        ringSpacing = typedArray.getDimension(R$styleable.CirclesProgressChart_barGap, 5);
        startAngle = typedArray.getInt(R$styleable.CirclesProgressChart_barStartAngle, startAngle);
        // This attribute is stored as the sweep length measured from startAngle, not as an
        // absolute end angle.
        sweepAngle = typedArray.getInt(R$styleable.CirclesProgressChart_barEndAngle, sweepAngle);

        // 第一个环属性
        bar1Width = typedArray.getDimension(R$styleable.CirclesProgressChart_bar1StrokeWidth, 12);
        // Progress read here is stored as given, and only the setters clamp it. The 12 and 5
        // dimension defaults are raw pixels, because getDimension returns its fallback unchanged.
        bar1Progress = typedArray.getFloat(R$styleable.CirclesProgressChart_bar1Progress, 75);
        backgroundColor = typedArray.getColor(R$styleable.CirclesProgressChart_bar1BgColor, Color.LTGRAY);

        // 第二个环属性
        bar2Width = typedArray.getDimension(R$styleable.CirclesProgressChart_bar2StrokeWidth, -1);
        bar2Progress = typedArray.getFloat(R$styleable.CirclesProgressChart_bar2Progress, -1);
        // The inner rings' "BgColor" attributes become their track colors; their progress arcs
        // share the gradient or single color.
        bar2Color = typedArray.getColor(R$styleable.CirclesProgressChart_bar2BgColor, Color.LTGRAY);

        // 第三个环属性
        bar3Width = typedArray.getDimension(R$styleable.CirclesProgressChart_bar3StrokeWidth, -1);
        bar3Progress = typedArray.getFloat(R$styleable.CirclesProgressChart_bar3Progress, -1);
        bar3Color = typedArray.getColor(R$styleable.CirclesProgressChart_bar3BgColor, Color.LTGRAY);

        // 渐变颜色属性
        gradientColorStart = typedArray.getColor(R$styleable.CirclesProgressChart_bar1ColorStart, Color.parseColor("#FF5722"));
        gradientColorMid = typedArray.getColor(R$styleable.CirclesProgressChart_bar1ColorMiddle, Color.parseColor("#FFC107"));
        gradientColorEnd = typedArray.getColor(R$styleable.CirclesProgressChart_bar1ColorEnd, Color.parseColor("#4CAF50"));


        // Recycled only after the last read, since a recycled TypedArray must not be read again.
        typedArray.recycle();

        // 初始化画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc end by half the stroke width beyond its angle.
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }
}
