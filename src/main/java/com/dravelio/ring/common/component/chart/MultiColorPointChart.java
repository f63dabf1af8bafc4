/*
 * Draws a chart grid with x-axis labels and, when y labels are set, one guide row per label
 * stacked above a bottom margin; it keeps the chart's layout state in its own fields. onMeasure
 * sets viewWidth and viewHeight, either a fixed 327x186 dp or sizes taken from the parent, and
 * onDraw lays everything out from those fields, so a measure pass must come before drawing. Data
 * comes in through setters that copy the caller's lists into the view's own lists. Touch events
 * reach handleTouch only after setNeedSlideTouchEvent(true), and they then go to the slide hooks.
 */
package com.dravelio.ring.common.component.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.util.DensityUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiColorPointChart extends View {


    /**
     * The update listener only posts a redraw, so any animation run through this animator just
     * repaints the view on each frame.
     */
    private ChartAnimator animator;

    private int chartMode;

    private boolean alwaysHighLight = false;

    /**
     * viewWidth and viewHeight are written by onMeasure and then read by onDraw; contentWidth is
     * refreshed from getWidth() on every draw.
     */
    private int contentWidth;
    private int viewWidth;
    private int viewHeight;
    /**
     * Both offsets are reset to 0 on each measure pass; onDraw adds them to the chart's left edge
     * and bottom edge.
     */
    float offsetX;
    float offsetY;

    private int touchDownX;
    /**
     * Filled only by setChartSleepBeans. Its size splits the plotted width into one xStep per
     * bean.
     */
    private final List sleepBeans = new ArrayList<>();

    private final List xLabels = new ArrayList<>();

    private List yLabels;
    private final Paint textPaint = new Paint();
    private final Paint axisLinePaint = new Paint();
    private final Paint dashPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private boolean drawDashLine = true;

    // Y Axis (left)
    private boolean drawYLabels = true;
    /**
     * Set to 39 dp in pixels when y labels are drawn, or 0 when they are not; onDraw reserves the
     * same 39 dp on the left.
     */
    private int yLabelsWidth;
    /**
     * Pixels kept clear above the top guide row; this is subtracted from chartBottom before the
     * rows are spaced.
     */
    private final int yAxisGap = 10;

    // X Axis
    private int xLabelCount;
    /**
     * Field initializers run after the View constructor has stored the context, so getContext() is
     * already usable here.
     */
    private final float minPointGap = DensityUtils.dpToPx(getContext(), 2f);

    // Touch Event
    private boolean slideEnabled = false;
    /**
     * Only the two-argument constructor sets these. With the one-argument constructor both stay 0,
     * so any move whose projected right edge is above 0 is ignored.
     */
    private int screenWidth;
    private int handleMargin;

    public MultiColorPointChart(Context context) {
        super(context);
        initPaints();
    }

    public MultiColorPointChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        handleMargin = (int) context.getResources().getDimension(R.dimen.handle_view_margin);
    }

    /**
     * Draws a horizontal dashed line (4 px on, 4 px off) at height y. It replaces dashPaint's path
     * effect on every call.
     */
    private void drawDashLine(Canvas canvas, float xStart, float xEnd, float y) {
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Path dotPath = new Path();
        dotPath.moveTo(xStart, y);
        dotPath.lineTo(xEnd, y);
        canvas.drawPath(dotPath, dashPaint);
    }

    private void drawSleepBeans(Canvas canvas, List sleepBeans, int viewHeight, float xAxisOffset,
                                float xStep) {
        // chartMode stays 0, so this branch is never taken; beans have no drawable type.
        if (chartMode != 0 && sleepBeans.size() > 0) {
            Objects.requireNonNull(sleepBeans.get(0));
            throw null;
        }
    }

    /**
     * Recomputed at the start of every draw, so toggling drawYLabels takes effect on the next
     * frame.
     */
    private void getContentRange() {
        yLabelsWidth = drawYLabels ? DensityUtils.dpToPx(getContext(), 39f) : 0;
        contentWidth = getWidth();
    }

    /**
     * Uses getAction() without masking, so only the plain single-pointer action codes match a
     * case; all other codes fall to default.
     */
    private void handleTouch(MotionEvent event) {

        int actionMask = event.getAction();
        final int x = (int) event.getX();
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                onTouchDown();
                // Stops the parent, for example a scroll container, from taking over the gesture
                // once a touch starts on the chart.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Projects the same drag distance once more past the finger. For example, with
                // touchDownX=100 and x=150, right is 200; the move is dropped when it would pass
                // the screen edge plus handleMargin.
                int right = x - touchDownX + x;
                if (x < -handleMargin || screenWidth + handleMargin < right) {
                    return;
                }
                onSlideMove(x);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                onTouchRelease();
                break;
            default:
                break;
        }
    }

    /**
     * Called from both constructors before any drawing; the text and axis paints share one
     * resource color, while the dash paint uses a lighter one.
     */
    private void initPaints() {
        fillPaint.setAntiAlias(true);
        Resources resources = getResources();
        textPaint.setColor(resources.getColor(R.color.assist_assist_3_d0));
        // 10 sp is converted to pixels, so the label text follows the user's font scale.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(size);
        textPaint.setAntiAlias(true);
        axisLinePaint.setColor(resources.getColor(R.color.assist_assist_3_d0));
        axisLinePaint.setAntiAlias(true);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStrokeWidth(4f);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4f);
        dashPaint.setColor(resources.getColor(R.color.assist_assist_4_ee));
        yLabels = new ArrayList();
        animator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
    }

    private void onSlideMove(int x) {

    }

    private void onTouchDown() {

    }

    private void onTouchRelease() {

    }

    public int getXLabelCount() {
        return xLabelCount;
    }

    /**
     * Order of drawing: x labels along the bottom, then the guide rows with their y labels, then
     * the bean layer on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getContentRange();

        // With no x labels the method returns early and draws nothing at all, not even the grid.
        if (xLabels.size() < 1) {
            return;
        }

        // The bottom 23 dp is kept free for the x-label row.
        int chartBottom = (int) (offsetY + viewHeight - DensityUtils.dpToPx(getContext(), 23f));
        float chartLeft = offsetX;

        final float xAxisLeft = drawYLabels ? DensityUtils.dpToPx(getContext(), 39f) : 0;
        final int SIZE = yLabels.size();
        // The text baseline sits one text height above the view bottom, so the x labels fit inside
        // the reserved strip.
        final float xAxisLableY = viewHeight - textPaint.getTextSize();

        // This replaces any count set through setXLabelCount or setChartSleepBeans: n labels
        // always give n-1 intervals.
        xLabelCount = xLabels.size() - 1;

        // draw x axis labels
        float xStep = 0;
        if (xLabelCount > 0) {
            // A float division, so an empty bean list gives an infinite step instead of throwing.
            xStep = (viewWidth - xAxisLeft) / sleepBeans.size();
            // Example: viewWidth=700, xAxisLeft=100 and four labels give xLabelCount=3 and
            // gap=200. A 40-px label at i=1 is centred in its slot at x=200+80=280.
            float gap = (viewWidth - xAxisLeft) / xLabelCount;
            for (int i = 0; i < xLabels.size(); i++) {
                float labelWidth = textPaint.measureText((String) xLabels.get(i));
                // The last label is right-aligned to viewWidth so it does not spill past the edge.
                if (i == xLabels.size() - 1) {
                    canvas.drawText((String) xLabels.get(i), viewWidth - labelWidth, xAxisLableY,
                            textPaint);
                } else {
                    canvas.drawText((String) xLabels.get(i), gap * i + (gap - labelWidth) * 0.5f,
                            xAxisLableY, textPaint);
                }
            }
        }

        // draw y axis labels
        int gap = (chartBottom - yAxisGap) / (SIZE - 1);
        // Rows are spaced (chartBottom - yAxisGap) / (SIZE - 1) pixels apart, counting up from
        // chartBottom. This integer division needs either zero y labels or at least two.
        for (int i = 0; i < SIZE; i++) {
            // In dashed mode every row gets a dashed line. Otherwise only row 0, the baseline, is
            // drawn as a solid line with axisLinePaint.
            if (drawDashLine) {
                drawDashLine(canvas, chartLeft + xAxisLeft, chartLeft + viewWidth,
                        chartBottom - gap * i);
            } else {
                if (i == 0) {
                    // onlyDrawTheZeroLayer
                    canvas.drawLine(chartLeft + xAxisLeft, chartBottom, chartLeft + viewWidth,
                            chartBottom, axisLinePaint);
                }
            }
            // Y labels are drawn only when chartMode is nonzero. They are shifted down by half the
            // text size so they sit roughly centred on their row.
            if (drawYLabels && chartMode != 0) {
                canvas.drawText((String) yLabels.get(i), offsetX + DensityUtils.dpToPx(
                                getContext(), 6f),
                        chartBottom - gap * i + textPaint.getTextSize() / 2f, textPaint);
            }
        }

        // draw SleepBean
        drawSleepBeans(canvas, sleepBeans, chartBottom, xAxisLeft, xStep);
    }

    /**
     * The parent's measure spec sizes are used directly for any dimension that is not
     * wrap_content; wrap_content keeps the fixed dp size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        int parentH = MeasureSpec.getSize(heightMeasureSpec);

        viewWidth = DensityUtils.dpToPx(getContext(), 327f);
        viewHeight = DensityUtils.dpToPx(getContext(), 186f);

        offsetX = 0;
        offsetY = 0;

        // wrap_content 会返回固定尺寸
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // With both dimensions at wrap_content, the view is the fixed 327x186 dp regardless of
            // the parent's size.
            setMeasuredDimension(viewWidth, viewHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Only the width wraps, so the fixed width is kept and the parent's height is taken.
            viewHeight = parentH;
            setMeasuredDimension(viewWidth, viewHeight);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewWidth = parentW;
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            viewWidth = parentW;
            viewHeight = parentH;
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    /**
     * While sliding is enabled, every event is consumed here and never reaches the default View
     * handling, including click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            handleTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setAlwaysHighLight(boolean highLight) {
        alwaysHighLight = highLight;
    }

    /**
     * The caller's list is copied, so later changes to it do not affect the chart. A null argument
     * throws from addAll.
     */
    public void setChartSleepBeans(List<Object> sleepBeans) {
        this.sleepBeans.clear();
        this.sleepBeans.addAll(sleepBeans);
        int sleepBeansSize = this.sleepBeans.size();
        // More than 28 beans gives 5 labels, otherwise 7; the next onDraw replaces this with
        // xLabels.size()-1.
        if (sleepBeansSize > 28) {
            xLabelCount = 5;
        } else {
            xLabelCount = 7;
        }
        postInvalidate();
    }

    /**
     * @param drawDashLine draw Y-axis dash line if true
     */
    public void setDrawDashLine(boolean drawDashLine) {
        this.drawDashLine = drawDashLine;
    }

    public void setDrawYLabels(boolean drawLabels) {
        drawYLabels = drawLabels;
    }

    /**
     * Must be set before a gesture starts. onTouchEvent checks it on every event, so turning it
     * off mid-gesture stops the remaining events from reaching handleTouch.
     */
    public void setNeedSlideTouchEvent(boolean canDrag) {
        slideEnabled = canDrag;
    }

    public void setOnHandleDrawChangeListener(OnHandleDrawChangeListener onHandleDrawChangeListener) {
    }

    public void setXAxisLineColor(int color) {
        axisLinePaint.setColor(color);
    }

    /**
     * Requests a redraw, but onDraw recomputes the count from the x-label list before using it.
     */
    public void setXLabelCount(int xLabelCount) {
        this.xLabelCount = xLabelCount;
        invalidate();
    }

    /**
     * Copies the labels but does not request a redraw; they appear on the next invalidation.
     */
    public void setXLabelList(List<String> xLabels) {
        this.xLabels.clear();
        this.xLabels.addAll(xLabels);
    }

    public interface OnHandleDrawChangeListener {
    }
}
