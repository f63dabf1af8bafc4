/*
 * Sets up a GapSleepLineChart once in the constructor, then feeds it segmented data through
 * showData for a general metric, showBoData for blood oxygen and showTempData for temperature.
 * Each entry point flattens the segment values, works out a Y range and labels, sets gap colours
 * and segments, then draws max, min and average markers through applyMetricOverlay. The line
 * colour resource and the last Y range are fields shared by these methods.
 */
package com.dravelio.ring.health.sleep;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.dravelio.dahalo.R;
import com.dravelio.lib.chartwidgets.gridchart.SimpleLineChart;
import com.dravelio.lib.chartwidgets.gridchart.delegate.XAxis;
import com.dravelio.lib.chartwidgets.gridchart.delegate.YAxis;
import com.dravelio.ring.common.component.chart.GapSleepLineChart;

import pair.ListedPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChartDelegate {
    private final GapSleepLineChart lineChart;
    /**
     * Colour resource of the line. applyLineAppearance and applyMetricOverlay both read it, so it
     * must be set before initLineChart runs.
     */
    private int lineColorRes;
    public static final float LINE_WIDTH = 3f;
    /**
     * Opacity applied to the line colour: Math.round(255 * 0.32) gives 82 out of 255.
     */
    private static final float LINE_ALPHA = 0.32f;
    public static final int Y_AXIS_LABEL_COUNT = 3;
    public static final int X_AXIS_LABEL_COUNT = 6;
    public static final float X_AXIS_GRID_LINE_WIDTH = 0.8f;
    public static final float Y_AXIS_GRID_LINE_WIDTH = 1f;
    /**
     * The last Y range, written by updateYAxis, showBoData or showTempData. The defaults are what
     * calcYAxisRange gives for values between 50 and 150.
     */
    private float axisMin = 50f;
    private float axisMax = 150f;

    public LineChartDelegate(GapSleepLineChart lineChart, @ColorRes int lineColorRes, int circleColorRes, int safeAreaColor) {
        this.lineChart = lineChart;
        this.lineColorRes = lineColorRes;

        // The order matters: lineColorRes is assigned first because initLineChart applies the line
        // appearance from it. initXAxis and initYAxis then repeat some zero-width settings and set
        // the axis colours.
        initLineChart();
        initXAxis();
        initYAxis();
    }

    private void initLineChart() {
        lineChart.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        lineChart.setEnableShowNoDataView(false);
        lineChart.setXAxisLineTxtInterval(0);
        lineChart.setYAxisLineTxtInterval(0);
        applyLineAppearance();
        lineChart.setShowShader(false);
        lineChart.setGapDashLineColorRes(R.color.function_heart_assist_10_1);
        lineChart.setGapLabelTxtColorRes(R.color.transparent);

        // 线的样式设置
        lineChart.setBezier(SimpleLineChart.BezierType.CUBIC, 10);
        lineChart.setPointStartPosition(GapSleepLineChart.PointStartPosition.START_OF_GRID);
        lineChart.setXLabelPosition(XAxis.Position.BOTTOM_INSIDE);
        lineChart.setYLabelPosition(YAxis.Position.RIGHT_INSIDE_START_BOTTOM_OF_LINE);
        lineChart.getXAxis().setAxisLineWidth(0f);
        lineChart.getYAxis().setAxisLineWidth(0f);
        lineChart.setXAxisLineCount(X_AXIS_LABEL_COUNT);
        lineChart.getYAxis().setGridLineWidth(0f);
        lineChart.getXAxis().setGridLineWidth(0f);

        // Converts 4dp to pixels with rounding: at density 2.75, 4 * 2.75 + 0.5 = 11.5, which
        // truncates to 11.
        int paddingR = (int) (4f * lineChart.getResources().getDisplayMetrics().density + 0.5f);
        lineChart.setPadding(paddingR, 0, paddingR, 0);
        lineChart.setClickable(false);
        lineChart.setFocusable(false);
    }


    private void initXAxis() {
        lineChart.setXAxisLineCount(X_AXIS_LABEL_COUNT);
        lineChart.getXAxis().setGridLineColorRes(R.color.transparent);
        lineChart.getXAxis().setLabelColorRes(R.color.transparent);
        lineChart.getXAxis().setGridLineWidth(0f);
        lineChart.getXAxis().setAxisLineWidth(0f);
    }

    private void initYAxis() {
        lineChart.setYAxisLineCount(Y_AXIS_LABEL_COUNT);
        lineChart.getYAxis().setGridLineWidth(0f);
        lineChart.getYAxis().setAxisLineWidth(0f);
        lineChart.getYAxis().setGridLineColorRes(R.color.transparent);
        // Y grid lines and labels get a transparent colour. The show methods below change only the
        // label text and range, not this colour.
        lineChart.getYAxis().setLabelColorRes(R.color.transparent);
    }

    /**
     * 切换线颜色
     */
    public void setLineColor(@ColorRes int colorRes) {
        lineColorRes = colorRes;
        applyLineAppearance();
    }

    private void applyLineAppearance() {
        int colorWithAlpha = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(lineChart.getContext(), lineColorRes),
                Math.round(255f * LINE_ALPHA)
        );
        lineChart.setLineColorInt(colorWithAlpha);
        lineChart.setLineStrokeWidth(LINE_WIDTH);
    }

    /**
     * 根据数据动态更新 Y 轴标签
     */
    private void updateYAxis(List<ListedPair> gapList) {
        // With no values, the chart keeps its previous range and labels.
        List<Float> valueList = getValueListByGapList(gapList);
        if (valueList.isEmpty()) {
            return;
        }

        float[] range = calcYAxisRange(valueList);
        axisMin = range[0];
        axisMax = range[1];

        lineChart.setMaxValue(axisMax);
        lineChart.setMinValue(axisMin);

        List<String> labels = buildYAxisLabels(axisMin, axisMax, Y_AXIS_LABEL_COUNT);
        lineChart.setYAxisLineCount(labels.size());
        lineChart.setYAxisLabel(labels);
    }

    /**
     * 根据数据范围计算合理的 Y 轴上下限
     */
    private float[] calcYAxisRange(List<Float> values) {
        float dataMin = Collections.min(values);
        float dataMax = Collections.max(values);
        // Rounds outward to multiples of 50 and clamps the lower bound at 0. For values 62 to 118,
        // floor(1.24) * 50 = 50 and ceil(2.36) * 50 = 150.
        float step = 50f;
        float min = Math.max(0f, (float) Math.floor(dataMin / step) * step);
        float max = (float) Math.ceil(dataMax / step) * step;
        // If every value sits on one multiple, such as all values being 100, the range would be
        // 100 to 100. It is widened to 100 to 150.
        if (max == min) max += step;
        return new float[]{min, max};
    }

    /**
     * 生成 Y 轴标签列表
     */
    private List<String> buildYAxisLabels(float min, float max, int lineCount) {
        List<String> labels = new ArrayList<>();
        // Labels run top to bottom and are truncated to int. With min 50, max 150 and three lines,
        // the interval is 50 and the labels are 150, 100, 50. Every caller passes
        // Y_AXIS_LABEL_COUNT.
        int intervalCount = lineCount - 1;
        float interval = (max - min) / intervalCount;
        for (int i = intervalCount; i >= 0; i--) {
            labels.add(String.valueOf((int) (min + interval * i)));
        }
        return labels;
    }

    public void showData(List<ListedPair> gapList) {
        // Null or empty input only clears the extremum markers; segments and axis stay as they
        // were.
        if (gapList == null || gapList.size() <= 0) {
            lineChart.clearExtremums();
            return;
        }
        updateYAxis(gapList);
        lineChart.setGapRectColorRes(R.color.function_sleep_assist_9_gap);
        lineChart.setSegments(gapList);
        applyMetricOverlay(gapList);
    }

    public boolean showBoData(List<ListedPair> gapList) {
        // Null entries and values of 0 or below are dropped first, so they neither draw nor pull
        // down the minimum.
        List<ListedPair> validGapList = copyValidBloodOxygenData(gapList);
        List<Float> valueList = getValueListByGapList(validGapList);
        if (valueList.isEmpty()) {
            lineChart.setSegments(Collections.emptyList());
            lineChart.clearExtremums();
            return false;
        }

        axisMax = 100f;
        float dataMin = Collections.min(valueList);
        // The chart minimum is the data minimum truncated to a multiple of 10, but the labels
        // start at the exact minimum. With dataMin 93.5, the chart min is 90 and the labels are
        // 100, 96, 93.
        float minValue = (int) (dataMin / 10) * 10;
        axisMin = dataMin;

        lineChart.setMaxValue(axisMax);
        lineChart.setMinValue(minValue);
        lineChart.setYAxisLabel(buildYAxisLabels(dataMin, axisMax, Y_AXIS_LABEL_COUNT));
        lineChart.setGapRectColorRes(R.color.function_bo_assist_2);
        lineChart.setGapDashLineColorRes(R.color.function_bo_assist_3);
        lineChart.setSegments(validGapList);
        applyMetricOverlay(validGapList);
        return true;
    }

    public boolean showTempData(List<ListedPair> gapList, boolean isF) {
        List<Float> valueList = getValueListByGapList(gapList);
        if (valueList.isEmpty()) {
            lineChart.setSegments(Collections.emptyList());
            lineChart.clearExtremums();
            return false;
        }
        float dataMin = Collections.min(valueList);
        float dataMax = Collections.max(valueList);
        // SleepTempAxisRange.calc returns the lower and upper bounds as elements 0 and 1; isF is
        // passed through to it.
        float[] range = SleepTempAxisRange.calc(dataMin, dataMax, isF);
        axisMin = range[0];
        axisMax = range[1];

        lineChart.setMaxValue(axisMax);
        lineChart.setMinValue(axisMin);
        lineChart.setYAxisLabel(buildYAxisLabels(axisMin, axisMax, Y_AXIS_LABEL_COUNT));
        lineChart.setGapRectColorRes(R.color.function_sleep_assist_9_gap);
        lineChart.setGapDashLineColorRes(R.color.function_heart_assist_10_1);
        // Unlike showBoData, values are not filtered here, so zeros stay in the line and the
        // markers.
        lineChart.setSegments(gapList);
        applyMetricOverlay(gapList);
        return true;
    }

    private void applyMetricOverlay(List<ListedPair> gapList) {
        List<Float> valueList = getValueListByGapList(gapList);
        if (valueList.isEmpty()) {
            lineChart.clearExtremums();
            return;
        }

        // Example: values 60, 70 and 80 give max 80, min 60 and average 70.
        float max = Collections.max(valueList);
        float min = Collections.min(valueList);
        float sum = 0f;
        for (float value : valueList) {
            sum += value;
        }
        float average = sum / valueList.size();
        // The markers reuse the line colour, except that the heart line colour or an unset 0 maps
        // to R.color.function_hr.
        int metricColor = lineColorRes == R.color.function_heart_assist_8_line || lineColorRes == 0
                ? R.color.function_hr
                : lineColorRes;
        lineChart.setExtremums(max, min, average, metricColor);
    }

    private List<Float> getValueListByGapList(List<ListedPair> gapList) {
        List<Float> list = new ArrayList<>();
        // Flattens every segment's items into one list in order. The unchecked addAll assumes the
        // items are Floats.
        for (ListedPair item : gapList) {
            //noinspection unchecked
            list.addAll(item.getItems());
        }
        return list;
    }

    /**
     * Builds new pairs instead of changing the input. It skips null pairs and null item lists,
     * keeps only non-null values above 0, and drops pairs left empty. For example, items 0, 95,
     * null, 97 become 95, 97 with the same first and second.
     */
    static List<ListedPair> copyValidBloodOxygenData(List<ListedPair> gapList) {
        List<ListedPair> validGapList = new ArrayList<>();
        if (gapList == null) {
            return validGapList;
        }

        for (ListedPair item : gapList) {
            if (item == null || item.getItems() == null) {
                continue;
            }

            List<Float> validValues = new ArrayList<>();
            //noinspection unchecked
            for (Float value : (List<Float>) item.getItems()) {
                if (value != null && value > 0) {
                    validValues.add(value);
                }
            }
            if (!validValues.isEmpty()) {
                validGapList.add(new ListedPair(validValues, item.getFirst(), item.getSecond()));
            }
        }
        return validGapList;
    }

}
