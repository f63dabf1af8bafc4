/*
 * Extends an MPAndroidChart BarChart with a setup-then-fill flow: setup or resetForCount applies a
 * fixed base style and x-axis, optional calls restyle the axes and add a goal line, and setBarData
 * builds or refreshes a single bar data set, stacked when several value lists are passed.
 * barCount, set by setup, makes both setXAxis and setBarData fix the x range so bars sit centred
 * in equal slots. applyCustomStyle sets customRender, which changes the renderer setBarData picks
 * and whether onDraw redraws the x-axis line, so it must come before setBarData. In slide mode
 * touches go to HandleDragListener instead of the chart.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.List;

import app.chart.RoundedBarChartRenderer;

public class CrpBarChart extends BarChart {
    private HandleDragListener dragListener;

    /**
     * X of the last ACTION_DOWN; it is not updated on move, so drag checks measure from the press
     * point.
     */
    private int lastTouchX;
    /**
     * Display width in pixels, the right-hand limit for drags together with handleMargin.
     */
    private int screenWidth;
    private int handleMargin;
    /**
     * Copied to the data set only inside setBarData, so it must be set before that call to take
     * effect.
     */
    private int highLightAlpha = 255;
    private boolean needSlideTouchEvent = false;
    private boolean customRender = false;
    /**
     * 0 means no fixed x range; setup always stores at least 1.
     */
    private int barCount = 0;

    public CrpBarChart(Context context) {
        this(context, null);
    }

    public CrpBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrpBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        handleMargin = (int) context.getResources().getDimension(R.dimen.handle_view_margin);
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Turns the value lists into entries and either updates the chart's first data set in place or
     * creates a new one. The first list sets the bar count; with several lists each bar is stacked
     * from the same index of every list, so each list must be at least as long as the first.
     * drawBarLabel is read only when a new data set is created.
     */
    public final void setBarData(boolean newRenderer, boolean drawBarLabel, int[] barColors, int highLightColor, float barWidth,
                                 List<Float>... entryDataList) {
        // Missing or empty input leaves the current data and renderer untouched.
        if (entryDataList == null || entryDataList.length == 0 || entryDataList[0] == null) {
            return;
        }
        // With customRender the renderer also gets 2 dp converted to pixels and true, so
        // applyCustomStyle must be called first for that variant.
        if (newRenderer) {
            // 使用自定义的圆角Renderer
            mRenderer = customRender
                    ? new RoundedBarChartRenderer(this, mAnimator, mViewPortHandler, Utils.convertDpToPixel(2), true)
                    : new RoundedBarChartRenderer(this, mAnimator, mViewPortHandler);
        }
        ArrayList<BarEntry> barEntries = toBarEntries(entryDataList);
        // 初始化数据集
        if (getData() != null && getData().getDataSetCount() > 0) {
            BarDataSet barDataSet = (BarDataSet) getData().getDataSetByIndex(0);
            barDataSet.setColors(barColors);
            barDataSet.setHighLightColor(highLightColor);
            barDataSet.setHighLightAlpha(getHighLightAlpha());
            barDataSet.setValues(barEntries);
            getData().setBarWidth(barWidth);
            getData().notifyDataChanged();
            this.notifyDataSetChanged();
        } else {
            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            barDataSet.setDrawIcons(false);
            barDataSet.setColors(barColors);
            barDataSet.setHighLightColor(highLightColor);
            barDataSet.setHighLightAlpha(getHighLightAlpha());
            barDataSet.setDrawValues(drawBarLabel);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData barData = new BarData(dataSets);
            barData.setDrawValues(false);
            barData.setBarWidth(barWidth);

            this.setData(barData);
        }
        updateXAxisRange();
        invalidate();
    }

    /**
     * Centres bars at x 0..barCount-1 in one-unit slots: for barCount 7 the axis runs from -0.5 to
     * 6.5, half a slot beyond the first and last bar. Does nothing while barCount is 0.
     */
    private void updateXAxisRange() {
        if (barCount <= 0) {
            return;
        }
        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(barCount - 0.5f);
    }

    private ArrayList<BarEntry> toBarEntries(List<Float>[] entryDataList) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < entryDataList[0].size(); i++) {
            BarEntry barEntry;
            if (entryDataList.length <= 1) {
                barEntry = new BarEntry(i, entryDataList[0].get(i));
            } else {
                // StackBarChart
                float[] vals = new float[entryDataList.length];
                for (int j = 0; j < vals.length; j++) {
                    // Value j of bar i comes from list j, so list order sets the order of the
                    // stack segments.
                    vals[j] = entryDataList[j].get(i);
                }
                barEntry = new BarEntry(i, vals);
            }
            barEntries.add(barEntry);
        }
        return barEntries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without the custom style the x-axis line is drawn again after super.onDraw has painted
        // the bars, so it stays visible over them.
        if (!customRender) {
            mXAxisRenderer.renderAxisLine(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In slide mode every event is consumed and passed to the drag listener, so the chart's
        // own touch handling, such as highlighting, does not run.
        if (needSlideTouchEvent) {
            int x;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = (int) event.getX();
                    if (dragListener != null) {
                        dragListener.onStarted();
                    }
                    // Stops parent views from intercepting the rest of the gesture once the press
                    // starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = (int) event.getX();
                    // Projects the finger forward by its movement since the press: down at 100 and
                    // now at 150 gives 200. The drag is reported only while x is at most
                    // handleMargin left of the view and this projection is at most handleMargin
                    // past screenWidth.
                    int offScreen = x - lastTouchX + x;
                    if (x >= -handleMargin && screenWidth + handleMargin >= offScreen) {
                        if (dragListener != null) {
                            dragListener.onDragChange(x);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (dragListener != null) {
                        dragListener.onCompleted();
                    }
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void animateBars() {
        // Grows the bars up from the baseline over 500 ms.
        animateY(500);
    }

    public void setOnHandleDrawChangeListener(HandleDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Sets both y axes so the bars scale the same whichever axis is enabled.
     */
    public void setMaxValue(float maxValue) {
        this.getAxisLeft().setAxisMaximum(maxValue);
        this.getAxisRight().setAxisMaximum(maxValue);
    }

    public void setMinValue(float minValue) {
        this.getAxisLeft().setAxisMinimum(minValue);
        this.getAxisRight().setAxisMinimum(minValue);
    }

    /**
     * Re-enables touch, which applyBaseStyle turns off, so the marker can appear on selection;
     * call it after setup.
     */
    public void setMarkerView(MarkerView markerView) {
        this.setTouchEnabled(true);
        markerView.setChartView(this);
        this.setMarker(markerView);
    }

    /**
     * Hides both y axes but keeps their minimum at 0 so bars rise from the baseline.
     */
    private void setupYAxes() {
        YAxis leftAxis = this.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = this.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
    }

    public void setXAxisLineWidth(float width) {
        XAxis xAxis = this.getXAxis();
        xAxis.setAxisLineWidth(width);
    }

    public void setXAxisLineWidth(int width) {
        XAxis xAxis = this.getXAxis();
        xAxis.setAxisLineWidth(width);
    }

    public void setXAxisLineColor(@ColorRes int color) {
        XAxis xAxis = this.getXAxis();
        xAxis.setAxisLineColor(ContextCompat.getColor(this.getContext(), color));
    }

    public void setXAxisTextColor(@ColorRes int color) {
        XAxis xAxis = this.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(this.getContext(), color));
    }

    /**
     * A null formatter hides the labels; passing a formatter later does not turn them back on.
     */
    public void setXAxisValueFormatter(ValueFormatter valueFormatter) {
        XAxis xAxis = this.getXAxis();
        if (valueFormatter == null) {
            xAxis.setDrawLabels(false);
        } else {
            xAxis.setValueFormatter(valueFormatter);
        }
    }

    /**
     * Entry point for a chart of sliceNum bars; values below 1 become 1, so setup(0) gives one
     * slot from -0.5 to 0.5. Base style, x-axis and hidden y axes are applied in that order.
     */
    public void setup(int sliceNum) {
        int safeCount = Math.max(1, sliceNum);
        barCount = safeCount;
        this.applyBaseStyle();
        this.setXAxis(barCount);
        this.setupYAxes();
    }

    private void applyBaseStyle() {
        this.setDrawBarShadow(false);
        this.setDrawValueAboveBar(false);
        this.getDescription().setEnabled(false);
        this.setPinchZoom(false);
        this.setScaleEnabled(false);
        this.setDrawGridBackground(false);
        // Touch is off by default; setMarkerView turns it back on.
        this.setTouchEnabled(false);
        this.getLegend().setEnabled(false);
        this.setNoDataText("");
        this.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.assist_assist_1_22));
    }

    /**
     * One label per slot with granularity 1, so labels fall on whole bar indices; the x range is
     * fixed only when barCount is positive.
     */
    private void setXAxis(int dataSize) {
        XAxis xAxis = this.getXAxis();
        int count = Math.max(1, dataSize);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(count);
        xAxis.setGranularity(1);
        if (barCount > 0) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(barCount - 0.5f);
        }
    }

    /**
     * Pins the highlight to one bar: it highlights sliceNumber now and restores it whenever
     * another bar is selected or the selection is cleared. The equality check keeps the listener
     * from re-highlighting when the pinned bar itself is reported.
     */
    public void bindHighlightListener(int sliceNumber) {
        this.setHighLightValue(sliceNumber);
        this.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                float x = h.getX();
                if (x != sliceNumber) {
                    setHighLightValue(sliceNumber);
                }
            }

            @Override
            public void onNothingSelected() {
                setHighLightValue(sliceNumber);
            }
        });
    }

    public void setHighLightValue(int sliceNumber) {
        // Highlights the bar at x = sliceNumber in the first data set.
        highlightValue(sliceNumber, 0);
    }

    public void setHighLightAlpha(int alpha) {
        this.highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setNeedSlideTouchEvent(boolean needSlide) {
        this.needSlideTouchEvent = needSlide;
    }

    /**
     * Replaces any existing right-axis limit lines with one dashed goal line at goalValue; zero or
     * a negative value leaves no line. The colour is the selected-steps colour at alpha round(255
     * × 0.3) = 77, drawn with 4 dp dashes and 4 dp gaps.
     */
    public void setPeriodGoalLine(float goalValue) {
        YAxis rightAxis = getAxisRight();
        rightAxis.removeAllLimitLines();
        if (goalValue <= 0) {
            invalidate();
            return;
        }

        int highlightColor = ContextCompat.getColor(getContext(), R.color.activity_metrics_steps_selected);
        int red = Color.red(highlightColor);
        int green = Color.green(highlightColor);
        int blue = Color.blue(highlightColor);
        int alpha = Math.round(255 * 0.3f);
        int goalLineColor = Color.argb(alpha, red, green, blue);

        float dashed = Utils.convertDpToPixel(4f);
        LimitLine goalLine = new LimitLine(goalValue);
        goalLine.setLineColor(goalLineColor);
        goalLine.setLineWidth(2f);
        goalLine.enableDashedLine(dashed, dashed, 0f);
        rightAxis.addLimitLine(goalLine);
        invalidate();
    }

    /**
     * Switches to the custom look: right-axis labels and dashed grid, x-axis line and labels, left
     * axis hidden. Setting customRender here means it must run before setBarData for the other
     * renderer variant to be chosen.
     */
    public void applyCustomStyle() {
        customRender = true;

        int textColor = ContextCompat.getColor(getContext(), R.color.text_secondary);
        int gridColor = ContextCompat.getColor(getContext(), R.color.activity_day_chart_grid);
        float gridWidthPx = Utils.convertDpToPixel(2f);

        // Offsets are left, top, right, bottom: no left margin since the left axis is hidden, 28
        // dp on the right for the right-axis labels and 20 dp below for the x labels.
        setViewPortOffsets(0f, Utils.convertDpToPixel(8f), Utils.convertDpToPixel(28f), Utils.convertDpToPixel(20f));

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(0.8f);
        xAxis.setAxisLineColor(gridColor);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(textColor);
        xAxis.setYOffset(8f);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setEnabled(false);

        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setAxisMinimum(0f);
        // The forced count gives exactly four evenly spaced labels from 0 up to the axis maximum.
        rightAxis.setLabelCount(4, true);
        rightAxis.setTextSize(10f);
        rightAxis.setTextColor(textColor);
        rightAxis.setXOffset(8f);
        rightAxis.setGridLineWidth(0.8f);
        rightAxis.setGridColor(gridColor);
        rightAxis.setGridDashedLine(new DashPathEffect(new float[]{gridWidthPx, gridWidthPx}, 0f));
        // Goal lines from setPeriodGoalLine are painted under the bars.
        rightAxis.setDrawLimitLinesBehindData(true);

    }

    public void hideXLabels() {
        XAxis xAxis = getXAxis();
        xAxis.setDrawLabels(false);
    }

    /**
     * Re-applies the base style with barCount cleared, so neither setXAxis nor later setBarData
     * calls set x bounds; bounds set earlier stay as they were.
     */
    public void resetForCount(int slices) {
        barCount = 0;
        applyBaseStyle();
        setXAxis(slices);
    }

    /**
     * Shows left-axis labels only, with exactly five evenly spaced values and no axis or grid
     * lines.
     */
    public void styleLeftAxis() {
        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setEnabled(true);
    }

    public void styleRightAxis() {
        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(true);
        rightAxis.setLabelCount(5, true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setEnabled(true);
    }

    /**
     * Callbacks from slide mode: onStarted on press, onDragChange with the finger x in view pixels
     * while it is inside the allowed range, onCompleted on release or cancel.
     */
    public interface HandleDragListener {
        void onStarted();

        void onDragChange(int x);

        void onCompleted();
    }
}
