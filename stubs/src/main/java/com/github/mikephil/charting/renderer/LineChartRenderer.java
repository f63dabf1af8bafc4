// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws line data sets: straight segments between neighbouring points (a NaN value leaves a gap),
 * the fill below them, circles on the points, value labels and a cross at a highlighted point.
 */
public class LineChartRenderer extends DataRenderer {
    protected final LineChart mChart;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    private int visibleCount(LineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            int count = visibleCount(set);
            // Only a fill drawable is drawn here. The library falls back to the set's fill colour
            // and alpha when no drawable is set.
            if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
                drawFilled(c, set, trans, count);
            }
            // Segments here are always straight and cover every animated entry. The library also
            // draws stepped and cubic modes and limits the work to the visible x range.
            for (int i = 0; i + 1 < count; i++) {
                Entry a = set.getEntryForIndex(i);
                Entry b = set.getEntryForIndex(i + 1);
                if (Float.isNaN(a.getY()) || Float.isNaN(b.getY())) {
                    continue;
                }
                c.drawLine(trans.xValueToPixel(a.getX()), trans.yValueToPixel(a.getY() * mAnimator.getPhaseY()),
                        trans.xValueToPixel(b.getX()), trans.yValueToPixel(b.getY() * mAnimator.getPhaseY()),
                        mRenderPaint);
            }
        }
    }

    /**
     * Draws the fill drawable over the content, clipped to the area between the line and the
     * bottom of the content; NaN values are left out of the outline.
     */
    private void drawFilled(Canvas c, LineDataSet set, Transformer trans, int count) {
        Path path = new Path();
        // The fill reaches the bottom of the content, where the library fills to the line that the
        // set's fill formatter gives.
        float bottom = mViewPortHandler.contentBottom();
        float firstX = Float.NaN;
        float lastX = Float.NaN;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getY())) {
                continue;
            }
            float x = trans.xValueToPixel(e.getX());
            float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
            if (Float.isNaN(firstX)) {
                firstX = x;
                path.moveTo(x, bottom);
            }
            path.lineTo(x, y);
            lastX = x;
        }
        if (Float.isNaN(firstX)) {
            return;
        }
        path.lineTo(lastX, bottom);
        path.close();
        int save = c.save();
        c.clipPath(path);
        Drawable drawable = set.getFillDrawable();
        drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                (int) mViewPortHandler.contentRight(), (int) bottom);
        drawable.draw(c);
        c.restoreToCount(save);
    }

    /**
     * The circles, drawn over the lines.
     */
    @Override
    public void drawExtras(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawCirclesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) {
                    continue;
                }
                float x = trans.xValueToPixel(e.getX());
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                // Every circle takes one colour here, where the library cycles through the set's
                // circle colours by index.
                mCirclePaint.setColor(set.getCircleColor());
                c.drawCircle(x, y, set.getCircleRadius(), mCirclePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mCirclePaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(x, y, set.getCircleHoleRadius(), mCirclePaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            // Labels rise by the radius plus 4dp, where the library lifts them by 1.75 radii and
            // halves that when circles are off.
            float lift = set.getCircleRadius() + Utils.convertDpToPixel(4f);
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) {
                    continue;
                }
                c.drawText(set.getValueFormatter().getPointLabel(e), trans.xValueToPixel(e.getX()),
                        trans.yValueToPixel(e.getY() * mAnimator.getPhaseY()) - lift, mValuePaint);
            }
        }
    }

    /**
     * A vertical and a horizontal line through the highlighted point.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight high : indices) {
            LineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set) || Float.isNaN(e.getY())) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float x = trans.xValueToPixel(e.getX());
            float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
            high.setDraw(x, y);
            mHighlightPaint.setColor(set.getHighLightColor());
            // Both lines use a fixed 0.5dp width, where the library reads the set's highlight line
            // width, dash effect and whether each line is enabled.
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }
}
