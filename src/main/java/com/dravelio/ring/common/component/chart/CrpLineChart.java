package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * LineChart of a workout's samples, sample i at x = i: one line against the left axis (heart rate,
 * with a fill below it and a dashed average line), or two lines, the first against the left axis
 * and the second against the right one (step frequency and stride). The axes start at 0 unless a
 * minimum is set.
 */
public class CrpLineChart extends LineChart {
    private int labelCount;

    public CrpLineChart(Context context) {
        super(context);
    }

    public CrpLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrpLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A plain chart without touch, legend or description, and with labelCount evenly spaced
     * labels and grid lines on each y axis set up afterwards; 0 gives none. Both y axes stay off
     * until initAxisLeft or initAxisRight.
     */
    public void initChart(int labelCount) {
        this.labelCount = labelCount;
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);
        setTouchEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        setDrawGridBackground(false);
        setNoDataText("");
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);
    }

    public void initAxisLeft() {
        initYAxis(getAxisLeft());
    }

    public void initAxisRight() {
        initYAxis(getAxisRight());
    }

    private void initYAxis(YAxis axis) {
        axis.setEnabled(true);
        axis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axis.setDrawAxisLine(false);
        axis.setAxisMinimum(0f);
        axis.setDrawGridLines(labelCount > 0);
        axis.setDrawLabels(labelCount > 0);
        if (labelCount > 0) {
            axis.setLabelCount(labelCount, true);
        }
    }

    /**
     * The x axis at the bottom, without labels or grid lines: the screens show the start and end
     * times under the chart.
     */
    public void initXAxis() {
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
    }

    public void setMaxValue(float maxValue) {
        getAxisLeft().setAxisMaximum(maxValue);
    }

    /**
     * A dashed line across the chart at the average, replacing any earlier one; none without an
     * average.
     */
    public void addAverageLine(int color, Integer average) {
        YAxis axis = getAxisLeft();
        axis.removeAllLimitLines();
        if (average == null) {
            return;
        }
        float dash = Utils.convertDpToPixel(4f);
        LimitLine line = new LimitLine(average);
        line.setLineColor(color);
        line.setLineWidth(1f);
        line.enableDashedLine(dash, dash, 0f);
        axis.addLimitLine(line);
    }

    /**
     * One line against the left axis; fill, when not null, is drawn below it.
     */
    public void setLineData(List<Float> values, Drawable fill, int color, float lineWidth) {
        LineDataSet set = createDataSet(values, color, lineWidth, YAxis.AxisDependency.LEFT);
        set.setDrawFilled(fill != null);
        set.setFillDrawable(fill);
        LineData data = new LineData();
        data.addDataSet(set);
        setData(data);
        invalidate();
    }

    public void setDoubleLineData(List<Float> leftValues, List<Float> rightValues, int leftColor,
                                  int rightColor, float lineWidth) {
        LineData data = new LineData();
        data.addDataSet(createDataSet(leftValues, leftColor, lineWidth, YAxis.AxisDependency.LEFT));
        data.addDataSet(createDataSet(rightValues, rightColor, lineWidth, YAxis.AxisDependency.RIGHT));
        setData(data);
        invalidate();
    }

    private LineDataSet createDataSet(List<Float> values, int color, float lineWidth,
                                      YAxis.AxisDependency dependency) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            Float value = values.get(i);
            entries.add(new Entry(i, value == null ? Float.NaN : value));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setAxisDependency(dependency);
        set.setColor(color);
        set.setLineWidth(lineWidth);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        return set;
    }
}
