package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis with two rows of labels under fixed, evenly spaced slots: slot i of n sits at
 * i / (n - 1) of the content width, so 7 slots over 600 px are 100 px apart. The first row holds
 * xLabels and the row below it yLabels. Either array may be null or shorter than the other.
 */
public class XAxisLabelRenderer extends XAxisRenderer {
    private final String[] xLabels;
    private final String[] yLabels;

    public XAxisLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, LineChart chart,
                              String[] xLabels, String[] yLabels) {
        super(viewPortHandler, xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT));
        this.xLabels = xLabels;
        this.yLabels = yLabels;
    }

    /**
     * The x of slot index among count slots.
     */
    float slotX(int index, int count) {
        float left = mViewPortHandler.contentLeft();
        if (count <= 1) {
            return left;
        }
        return left + index * (mViewPortHandler.contentRight() - left) / (count - 1);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float firstRow = mViewPortHandler.contentBottom() + mXAxis.getYOffset() - fm.ascent;
        float secondRow = firstRow + fm.descent - fm.ascent;
        drawRow(c, xLabels, firstRow);
        drawRow(c, yLabels, secondRow);
    }

    private void drawRow(Canvas c, String[] labels, float baseline) {
        if (labels == null) {
            return;
        }
        int count = Math.max(xLabels == null ? 0 : xLabels.length,
                yLabels == null ? 0 : yLabels.length);
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                c.drawText(labels[i], slotX(i, count), baseline, mAxisLabelPaint);
            }
        }
    }
}
