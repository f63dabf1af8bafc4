// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a y axis: labels beside the content at their values (outside or inside it), the axis line
 * along its side, horizontal grid lines, the zero line and limit lines.
 */
public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;
    private final Paint mZeroLinePaint = new Paint();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mYAxis = yAxis;
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected AxisBase axis() {
        return mYAxis;
    }

    private boolean onLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        setupLabelPaint();
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        // Outside labels are aligned towards the content, inside ones away from the edge.
        if (onLeft() == outside) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            x = (onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            x = (onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) + mYAxis.getXOffset();
        }
        // Centres the text on the value.
        float shift = Utils.calcTextHeight(mAxisLabelPaint) / 2f - mAxisLabelPaint.getFontMetrics().descent;
        // Every entry is labelled here, including the top one, which the library leaves out when
        // the axis turns off its top label entry. The library also offsets labels by a fraction of
        // a capital letter's height.
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = mTrans.yValueToPixel(mYAxis.mEntries[i]);
            c.drawText(mYAxis.getFormattedLabel(i), x, y + shift + mYAxis.getYOffset(), mAxisLabelPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            setupGridPaint();
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                float y = mTrans.yValueToPixel(mYAxis.mEntries[i]);
                drawLine(c, mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            // The zero line takes the grid colour and width here, where the library uses the
            // axis's own zero line colour and width.
            mZeroLinePaint.setColor(mYAxis.getGridColor());
            mZeroLinePaint.setStrokeWidth(mYAxis.getGridLineWidth());
            float y = mTrans.yValueToPixel(0f);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mZeroLinePaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {
        for (LimitLine line : mYAxis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            setupLimitLinePaint(line);
            float y = mTrans.yValueToPixel(line.getLimit());
            // Only the line is drawn here; the library also draws the limit line's label.
            drawLine(c, mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLimitLinePaint);
        }
    }
}
