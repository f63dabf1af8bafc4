/*
 * Grid chart that draws one thin bar per integer value, spreading the values evenly across the
 * grid from left to right. Each nonzero value gets a height and colour from three bands, and all
 * bars share the grid's bottom edge: values 1 to 10 rise a third of the grid, 11 to 30 two thirds,
 * and any other value, negatives included, the full height. The base grid is set up with four Y
 * lines and zero padding when constructed, and bars are drawn over it after the base onDraw.
 */
package com.dravelio.lib.chartwidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.ring.common.component.chart.BaseGridChart;

import java.util.ArrayList;
import java.util.List;

public class HairLineBarChart extends BaseGridChart {

    private Paint paint;
    private List<Integer> barValues;

    public HairLineBarChart(Context context) {
        super(context);
        initPaint();
    }

    public HairLineBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        barValues = new ArrayList<>();
        paint = new Paint();
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        super.setYAxisLineCount(4);
        super.getYAxis().setPadding(0F);
        super.setXAxisLineTxtInterval(0);
        super.getXAxis().setPadding(0F);
        super.getYAxis().setLabelPadding(0F);
    }

    /**
     * One bar slot per value, left to right; a new list redraws the chart.
     */
    public void setBarValues(List<Integer> barValues) {
        // The list is stored as given, so later changes to it show on the next draw; null is
        // allowed and draws no bars.
        this.barValues = barValues;
        invalidate();
    }

    private void drawBars(Canvas canvas) {
        if (barValues == null || barValues.size() == 0)
            return;
        // Each bar is 1.2 dp wide and sits at the left edge of its slot, leaving the rest of the
        // slot empty.
        float gap = 1.2F;
        float barWidth = app.util.DensityUtils.dpToPx(getContext(), gap);
        // Insetting every side by the X axis line width keeps the bars off the grid's border
        // lines.
        float xOffset = super.getXAxis().getLineWidth();
        float left = super.getGridRectF().left + xOffset;
        float top = super.getGridRectF().top + xOffset;
        float right = super.getGridRectF().right - xOffset;
        float bottom = super.getGridRectF().bottom - xOffset;
        // For an inset grid 300 px wide and 100 values, each slot is 3 px, so bar i starts at left
        // + 3i.
        float disX = (right - left) / barValues.size();
        float startH;
        RectF rectF = new RectF();
        rectF.bottom = bottom;
        for (int i = 0; i < barValues.size(); i++) {
            int value = barValues.get(i);
            // Zero values leave their slot empty.
            if (value == 0)
                continue;
            rectF.left = left + i * disX;
            rectF.right = rectF.left + barWidth;
            // higher values start nearer the top of the grid
            float bottomDiv3 = 1 / 3f;
            if (value > 0 && value <= 10) {
                paint.setColor(ContextCompat.getColor(getContext(), R$color.hair_line_bar_assist_1));
                startH = bottomDiv3 * 2;
            } else if (value > 10 && value <= 30) {
                paint.setColor(ContextCompat.getColor(getContext(), R$color.hair_line_bar_assist_2));
                startH = bottomDiv3;
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R$color.hair_line_bar_assist_3));
                startH = bottomDiv3 * 0;
            }
            // With top 0 and bottom 90, a value of 5 gives top 60 (a 30 px bar), 20 gives 30, and
            // 50 gives 0.
            rectF.top = top + (bottom - top) * startH;
            canvas.drawRect(rectF, paint);
        }
    }

    @Override
    protected View getChildChart() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (EmptyChecks.isNullOrEmptyList(barValues))
            return;
        drawBars(canvas);
    }
}
