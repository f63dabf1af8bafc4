/*
 * Draws up to two series of values as line charts with a dot at each value, on top of
 * MPAndroidChart's LineChart, with the right axis showing a range the caller sets and a separate
 * X-axis label renderer. Callers pass series through setLineData and setSecondLineData, labels and
 * colours through setupChart, and the range through setYAxisRange. Each setter stores its state in
 * fields and calls rebuild or updateAxes. rebuild turns the arrays into data sets, with zero
 * values becoming gaps, and installs a fresh DottedLineRenderer that replaces the library's
 * drawing with its own lines, dots and value labels. When neither series is present, a transparent
 * placeholder keeps the axes drawn and onDraw writes a centred no-data message instead.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.List;

import app.chart.XAxisLabelRenderer;

import logging.AppLogger;

/**
 * Chart view whose drawing state (range, rounding flags, series arrays) lives in plain fields that
 * the inner renderer reads at draw time, so a new minValue or maxValue shows on the next draw
 * without building a new renderer.
 */
public class DottedLineChart extends LineChart {

    /**
     * Text that onDraw draws while noData is set; setNoDataTip replaces it. It is read from
     * resources in a field initializer, which runs after the LineChart constructor has returned
     * and before initChart.
     */
    private String noDataText = getContext().getResources().getString(R.string.page_no_data);

    /**
     * Renderer that skips the library's own data pass and draws everything in drawExtras. It maps
     * points to pixels by index and by the outer minValue and maxValue, not through the chart's
     * transformer. It keeps the two data sets it was built with, so rebuild has to create a new
     * instance whenever the series change.
     */
    private class DottedLineRenderer extends LineChartRenderer {
        private final Paint set1Paint;
        private final Paint set2Paint;
        private final Paint circleFillPaint;
        /**
         * Either set may be null; each drawing method checks for that, and the label code chooses
         * its layout from which of the two are present.
         */
        private final LineDataSet set1;
        private final LineDataSet set2;

        public DottedLineRenderer(LineChart chart,
                                  ChartAnimator animator,
                                  ViewPortHandler viewPortHandler,
                                  LineDataSet set1,
                                  LineDataSet set2) {
            super(chart, animator, viewPortHandler);
            this.set1 = set1;
            this.set2 = set2;

            // 初始化画笔
            this.set1Paint = set1 != null ? createTextPaint(set1.getColor(), 11) : null;
            this.set2Paint = set2 != null ? createTextPaint(set2.getColor(), 11) : null;

            // 初始化圆圈填充画笔
            this.circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.circleFillPaint.setStyle(Paint.Style.FILL);

            // 数值标签画笔
            this.labelPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.labelPaint1.setColor(set1 != null ? set1.getColor() : Color.WHITE);
            this.labelPaint1.setTextAlign(Paint.Align.CENTER);
            this.labelPaint1.setTextSize(Utils.convertDpToPixel(11f));

            this.labelPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.labelPaint2.setColor(set2 != null ? set2.getColor() : Color.WHITE);
            this.labelPaint2.setTextAlign(Paint.Align.CENTER);
            this.labelPaint2.setTextSize(Utils.convertDpToPixel(11f));
        }

        /**
         * Builds an anti-aliased, centred sans-serif paint sized in sp. Although it is set up for
         * text, the paints it returns go to drawLines, which switches them to stroke style and the
         * set's line width before drawing.
         */
        private Paint createTextPaint(int color, float sizeSp) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            p.setTextSize(spToPx(getContext(), sizeSp));
            p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            p.setFakeBoldText(false);
            p.setStyle(Paint.Style.FILL);
            p.setStrokeWidth(0f);
            p.setSubpixelText(true);
            p.setLinearText(true);
            p.setTextAlign(Paint.Align.CENTER);
            return p;
        }

        protected Paint labelPaint1;
        protected Paint labelPaint2;
        // 关键：重写 drawData，不调用父类绘制，防止出现默认标签
        @Override
        public void drawData(Canvas c) {
        }

        // 绘制折线 - 不填充
        private void drawLines(Canvas canvas, LineDataSet dataSet, Paint paint) {
            if (dataSet == null) return;

            // Style and width are applied on every call because the paints come from
            // createTextPaint in fill style with zero stroke width.
            paint.setStrokeWidth(dataSet.getLineWidth());
            paint.setStyle(Paint.Style.STROKE);
            int n = dataSet.getEntryCount();

            // Draws a segment only between neighbours that both hold a value, so a NaN entry (a
            // zero in the input) removes the segments on both sides. For values 3, 0, 5 no segment
            // is drawn, while 3, 4, 0 draws only the segment from index 0 to 1.
            for (int i = 0; i < n - 1; i++) {
                Entry e1 = dataSet.getEntryForIndex(i);
                Entry e2 = dataSet.getEntryForIndex(i + 1);

                if (!Float.isNaN(e1.getY()) && !Float.isNaN(e2.getY())) {
                    float x1 = xToPixel(e1.getX());
                    float y1 = yToPixel(e1.getY());
                    float x2 = xToPixel(e2.getX());
                    float y2 = yToPixel(e2.getY());

                    canvas.drawLine(x1, y1, x2, y2, paint);
                }
            }
        }

        // 绘制圆点 - 包括外圈和内圈
        private void drawCircles(Canvas canvas, LineDataSet dataSet) {
            if (dataSet == null) return;

            int n = dataSet.getEntryCount();

            for (int i = 0; i < n; i++) {
                Entry e = dataSet.getEntryForIndex(i);

                // Each non-NaN entry gets a filled dot of the set's circle radius in its line
                // colour, then a second disc of the hole radius in the hole colour at the same
                // centre. NaN entries, which come from zero input values, get no dot.
                if (e != null && !Float.isNaN(e.getY())) {
                    float x = xToPixel(e.getX());
                    float y = yToPixel(e.getY());

                    // 绘制外圈圆
                    Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    circlePaint.setStyle(Paint.Style.FILL);
                    circlePaint.setColor(dataSet.getColor());
                    float outerRadius = dataSet.getCircleRadius();
                    canvas.drawCircle(x, y, outerRadius, circlePaint);

                    // 绘制内圈圆
                    Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    holePaint.setStyle(Paint.Style.FILL);
                    holePaint.setColor(dataSet.getCircleHoleColor());
                    float innerRadius = dataSet.getCircleHoleRadius();
                    canvas.drawCircle(x, y, innerRadius, holePaint);
                }
            }
        }

        // 绘制数值标签
        private void drawValueLabels(Canvas canvas) {
            // 如果没有数据，直接返回
            if (set1 == null && set2 == null) return;

            float margin = dpToPx(15);
            // maxEntries is the length of the longer set, so each index gets labels for whichever
            // series reach that far.
            int maxEntries = 0;
            if (set1 != null) maxEntries = Math.max(maxEntries, set1.getEntryCount());
            if (set2 != null) maxEntries = Math.max(maxEntries, set2.getEntryCount());

            for (int i = 0; i < maxEntries; i++) {
                Entry e1 = null, e2 = null;
                if (set1 != null && i < set1.getEntryCount()) e1 = set1.getEntryForIndex(i);
                if (set2 != null && i < set2.getEntryCount()) e2 = set2.getEntryForIndex(i);

                // Labels are placed by the index i rather than by the entry's x. The two agree
                // because rebuild creates entry i with x equal to i.
                float x = xToPixel(i);
                // y1 and y2 stay NaN for a missing entry or a gap, and a NaN position suppresses
                // that series' label below.
                float y1 = Float.NaN;
                float y2 = Float.NaN;
                if (e1 != null && !Float.isNaN(e1.getY())) y1 = yToPixel(e1.getY());
                if (e2 != null && !Float.isNaN(e2.getY())) y2 = yToPixel(e2.getY());

                // With only series 1 present, its label goes above the dot unless computeLabelY
                // finds no room there.
                if (set1 != null && set2 == null) {
                    if (!Float.isNaN(y1)) {
                        String value1 = formatValue(e1.getY(), data1HourUnit);
                        float textY = computeLabelY(y1, labelPaint1, getCircleRadiusOrDefault(set1), true);
                        canvas.drawText(value1, x, textY, labelPaint1);
                    }
                } else if (set1 == null && set2 != null) {
                    // With only series 2 present, its label is drawn in labelPaint2's colour,
                    // above the dot when there is room.
                    if (!Float.isNaN(y2)) {
                        String value2 = formatValue(e2.getY(), data2HourUnit);
                        float textY = computeLabelY(y2, labelPaint1, getCircleRadiusOrDefault(set1), true);
                        canvas.drawText(value2, x, textY, labelPaint2);
                    }
                } else {
                    // 两者都存在，采用简易防重叠：值大则文本在上，否则在下
                    if (!Float.isNaN(y1) && !Float.isNaN(y2)) {
                        // The higher value gets the above-first placement and the lower one the
                        // below-first placement, which pushes the two labels at one index apart.
                        // Values 8 and 5 put the 8 above its dot and the 5 below its own; on a
                        // tie, series 1 goes above.
                        if (e1.getY() >= e2.getY()) {
                            // value1 在上，value2 在下
                            String value1 = formatValue(e1.getY(), data1HourUnit);
                            canvas.drawText(value1, x,
                                    computeLabelY(y1, labelPaint1, set1.getCircleRadius(), true), labelPaint1);
                            String value2 = formatValue(e2.getY(), data2HourUnit);
                            canvas.drawText(value2, x,
                                    computeLabelY(y2, labelPaint1, set1.getCircleRadius(), false), labelPaint2);
                        } else {
                            // value2 在上，value1 在下
                            String value1 = formatValue(e1.getY(), data1HourUnit);
                            canvas.drawText(value1, x,
                                    computeLabelY(y1, labelPaint1, set1.getCircleRadius(), false), labelPaint1);
                            String value2 = formatValue(e2.getY(), data2HourUnit);
                            canvas.drawText(value2, x,
                                    computeLabelY(y2, labelPaint1, set1.getCircleRadius(), true), labelPaint2);
                        }
                    } else {
                        // 一者或两者缺失，分别绘制
                        if (!Float.isNaN(y1)) {
                            String value1 = formatValue(e1.getY(), data1HourUnit);
                            canvas.drawText(value1, x,
                                    computeLabelY(y1, labelPaint1, set1.getCircleRadius(), true), labelPaint1);
                        }
                        if (!Float.isNaN(y2)) {
                            String value2 = formatValue(e2.getY(), data2HourUnit);
                            canvas.drawText(value2, x,
                                    computeLabelY(y2, labelPaint1, set1.getCircleRadius(), true), labelPaint2);
                        }
                    }
                }
            }
        }

        /**
         * Returns an empty string for NaN. With isRound it rounds half up to a whole number, so
         * 7.5 gives "8"; otherwise it keeps one decimal, so 7.46 gives "7.5", using the default
         * locale's decimal separator.
         */
        private String formatValue(float value, boolean isRound) {
            if (Float.isNaN(value)) {
                return "";
            }
            if (isRound) {
                return String.valueOf(Math.round(value));
            }
            return String.format("%.1f", value);
        }

        // 固定 X 轴间距绘制时的坐标转换方法，index 直接按照索引计算位置
        private float xToPixel(float xIndex) {
            // Spreads indices evenly across the content area. With seven entries and content from
            // 40 to 640 px, index 3 maps to 40 + 3/6 × 600 = 340. The count is taken from the
            // longer set, and one or zero entries put every point at the left edge.
            float left = mViewPortHandler.contentLeft();
            float right = mViewPortHandler.contentRight();

            int set1Count = set1 != null ? set1.getEntryCount() : 0;
            int set2Count = set2 != null ? set2.getEntryCount() : 0;
            float maxCount = Math.max(set1Count, set2Count);

            if (maxCount <= 1) return left;
            return left + (xIndex / (maxCount - 1)) * (right - left);
        }

        private float yToPixel(float yValue) {
            // Maps a value linearly, with minValue at the content bottom and maxValue at the top.
            // With range 0 to 12 and content from 10 to 250 px, 6 maps to 250 − 0.5 × 240 = 130.
            // Values outside the range land outside the content area, and equal bounds make the
            // divisor zero.
            float top = mViewPortHandler.contentTop();
            float bottom = mViewPortHandler.contentBottom();
            return bottom - ((yValue - minValue) / (maxValue - minValue)) * (bottom - top);
        }

        // 覆盖drawExtras方法，绘制纯折线图
        @Override
        public void drawExtras(Canvas canvas) {
            // 裁剪到整个视图范围
            RectF contentRect = new RectF(
                    0,
                    0,
                    DottedLineChart.this.getWidth(),
                    DottedLineChart.this.getHeight()
            );

            // 保存画布状态并应用裁剪
            int restoreCount = canvas.save();
            // The clip is the whole view rather than the content rectangle, so dots and labels
            // near the content edges can still spill into the offset margins.
            canvas.clipRect(contentRect);

            // 绘制第一组数据
            if (set1 != null) {
                // Series 1 is drawn first, so series 2 is painted over it where they cross. Labels
                // come last so they sit above both series.
                drawLines(canvas, set1, set1Paint);
                drawCircles(canvas, set1);
            }

            // 绘制第二组数据
            if (set2 != null) {
                drawLines(canvas, set2, set2Paint != null ? set2Paint : set1Paint);
                drawCircles(canvas, set2);
            }

            // 绘制数值标签
            drawValueLabels(canvas);

            // 恢复画布状态
            canvas.restoreToCount(restoreCount);
        }

    }

    private int color1 = Color.RED;
    private int color2 = Color.BLUE;

    private float minValue = 0;
    private float maxValue = 12;
    private boolean showHourUnit = false; // 是否显示单位 h

    private boolean data1HourUnit = false;
    private boolean data2HourUnit = false;

    private float[] data1;
    private float[] data2;

    private String[] xLabels;
    private String[] yLabels;

    private boolean noData = false; // 是否无数据

    private Paint textPaint; // 用于绘制无数据提示文本

    public DottedLineChart(Context context) {
        super(context);
        initChart();
    }

    public DottedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public DottedLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart();
    }

    /**
     * Sets the fixed look once: no description, legend or touch, X labels at the bottom, the left
     * axis hidden and values read from the right axis. The range, offsets and label formatter are
     * applied later by updateAxes.
     */
    private void initChart() {
        // 基本样式
        getDescription().setEnabled(false);
        setTouchEnabled(false);
        getLegend().setEnabled(false);

        // 调整VIEW边距
        setExtraBottomOffset(dpToPx(10));

        // 无数据画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFCCCCCC);
        textPaint.setTextSize(spToPx(getContext(), 14));
        textPaint.setTextAlign(Paint.Align.CENTER);

        XAxis xAxis=getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(10f);
        xAxis.setXOffset(10f);
        xAxis.setGranularity(1f);
        // Forces seven evenly placed labels, matching the seven-value minimum enforced by setLineData
        // and setSecondLineData.
        xAxis.setLabelCount(7, true);

        // 左轴隐藏
        getAxisLeft().setEnabled(false);

        // 右轴显示 Y
        YAxis rightAxis = getAxisRight();
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setXOffset(10f);
        rightAxis.setDrawAxisLine(false);
    }

    /**
     * Converts with the view's display metrics. spToPx is static and takes the context explicitly,
     * and the inner renderer calls it with getContext().
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    private void updateAxes() {
        // Applies minValue and maxValue to the right axis with five evenly spaced labels and no
        // extra space at either end, so the axis ends match the limits that yToPixel maps to. It
        // then fixes the view-port offsets, resets zoom and asks the chart to recalculate and
        // redraw.
        YAxis right = getAxisRight();

        // 右轴启用
        right.setEnabled(true);

        // 右轴 - 白色文字
        right.setDrawAxisLine(false);
        right.setTextColor(Color.WHITE);
        right.setAxisMinimum(minValue);
        right.setAxisMaximum(maxValue);
        right.setLabelCount(5, true);
        right.setGranularityEnabled(true);
        right.setGranularity(1f);
        right.setSpaceTop(0f);
        right.setSpaceBottom(0f);
        // With autoscaling off, the fixed minimum and maximum stay in place when the data changes.
        setAutoScaleMinMaxEnabled(false);

        // Y轴标签格式化
        right.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Labels outside the range are blanked and those inside are rounded, so 7.6 shows
                // as "8h" with showHourUnit on and as "8" otherwise.
                if (value < minValue || value > maxValue) {
                    return "";
                }
                if (showHourUnit) {
                    return Math.round(value) + "h";
                } else {
                    return String.valueOf(Math.round(value));
                }
            }
        });

        // 设置视口偏移，为标签留出足够的空间
        float leftOffset = dpToPx(20);
        float topOffset = dpToPx(10);
        float rightOffset = dpToPx(40); // 增加右侧空间，防止YLabel被剪裁
        float bottomOffset = dpToPx(30); // 增加底部空间，防止XLabel被剪裁
        setViewPortOffsets(leftOffset, topOffset, rightOffset, bottomOffset);

        // 也为X轴标签留出更多空间
        getXAxis().setYOffset(5f);
        setExtraBottomOffset(dpToPx(20)); // 增加底部偏移量

        // Zoom is reset to 1:1 and the matrix is refreshed because the renderer's pixel mapping
        // assumes the full, unzoomed content rectangle.
        getViewPortHandler().setZoom(1f, 1f);
        getViewPortHandler().refresh(getViewPortHandler().getMatrixTouch(), this, true);

        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Stores the labels and colours, then rebuilds so the colours reach new data sets and the
     * labels reach a new XAxisLabelRenderer. Call it again after changing any of them.
     */
    public void setupChart(String[] xLabels, String[] yLabels,int color1,int color2) {
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.color1 = color1;
        this.color2 = color2;
        rebuild();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw runs the library's full draw pass, including the renderer's drawExtras,
        // before the no-data text is added on top.
        super.onDraw(canvas);
        // No data 才画占位文本，否则由 Renderer.drawExtras 画
        if (!noData) {
            return;
        }

        // 在图表中央绘制无数据提示文本
        float x = (getViewPortHandler().contentLeft() + getViewPortHandler().contentRight()) / 2f;
        float y = (getViewPortHandler().contentTop() + getViewPortHandler().contentBottom()) / 2f;

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Moves the baseline so that the text's ascent-to-descent box is centred on y. With ascent
        // −30 and descent 8, the height is 38 and the baseline sits 19 − 8 = 11 px below the
        // centre.
        float textOffset = textHeight / 2 - fm.descent;

        canvas.drawText(noDataText, x, y + textOffset, textPaint);
    }

    /**
     * Changes the range and the hour suffix, then reapplies the axes. No rebuild is needed because
     * the renderer reads minValue and maxValue at draw time.
     */
    public void setYAxisRange(float min, float max, boolean isHourUnit) {
        this.minValue = min;
        this.maxValue = max;
        this.showHourUnit = isHourUnit;
        updateAxes();
    }

    /**
     * Rebuilds all chart data from the stored arrays and installs matching renderers. Every data
     * and setup setter calls it, and it can run before any data is set, in which case it takes the
     * no-data branch.
     */
    public void rebuild() {
        boolean hasData1 = (data1 != null && data1.length > 0);
        boolean hasData2 = (data2 != null && data2.length > 0);
        // setLineData and setSecondLineData store null for arrays shorter than 7, so in practice noData means
        // neither series was accepted.
        this.noData = !(hasData1 || hasData2);

        LineData lineData = new LineData();

        // The placeholder length follows the X labels and defaults to seven entries.
        int xLen = xLabels != null ? xLabels.length : 7;

        // A transparent, zero-valued placeholder keeps the axes and X labels laid out. The stock
        // LineChartRenderer replaces any DottedLineRenderer so that no earlier dots or labels
        // remain, and onDraw then adds the message. updateAxes is not called in this branch, so
        // the range is set on the axis directly.
        if (noData) {
            // Returns to automatic offsets after an earlier data rebuild fixed them in updateAxes.
            resetViewPortOffsets();

            // 确保Y轴标签显示正确
            getAxisRight().setAxisMinimum(minValue);
            getAxisRight().setAxisMaximum(maxValue);
            getAxisRight().setLabelCount(5, true);

            List<Entry> list = new ArrayList<>();
            for (int i = 0; i < xLen; i++)
                list.add(new Entry(i, 0f));
            LineDataSet dataSet = new LineDataSet(list, "");
            dataSet.setColor(Color.TRANSPARENT);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setDrawFilled(false);
            lineData.addDataSet(dataSet);
            setData(lineData);
            getXAxis().setDrawLabels(true);

            setXAxisRenderer(new XAxisLabelRenderer(
                    getViewPortHandler(),
                    getXAxis(),
                    this,
                    xLabels,
                    yLabels));      // 通用 X 轴渲染器

            setRenderer(new LineChartRenderer(this, getAnimator(), getViewPortHandler()));

            invalidate();
            return;
        }

        LineDataSet set1 = null, set2 = null;

        if (data1 != null) {
            List<Entry> list1 = new ArrayList<>();
            // For input 0, 4.5, 6 there is no dot or label at index 0 and no segment from index 0
            // to 1, while 4.5 and 6 are joined.
            for (int i = 0; i < data1.length; i++) {
                float value = data1[i];
                // 将0值转换为NaN，这样图表就不会在0处绘制实际的点
                float y = (value == 0) ? Float.NaN : value;
                list1.add(new Entry(i, y));
            }
            // Entry x values equal the array index, which the renderer's index-based label
            // positions rely on.
            set1 = createDataSet(list1, color1);
            lineData.addDataSet(set1);
        }
        if (data2 != null) {
            List<Entry> list2 = new ArrayList<>();
            for (int i = 0; i < data2.length; i++) {
                float value = data2[i];
                // 将0值转换为NaN，这样图表就不会在0处绘制实际的点
                float y = (value == 0) ? Float.NaN : value;
                list2.add(new Entry(i, y));
            }
            set2 = createDataSet(list2, color2);
            lineData.addDataSet(set2);
        }

        setData(lineData);

        // X轴和Y轴
        setXAxisRenderer(new XAxisLabelRenderer(
                getViewPortHandler(),
                getXAxis(),
                this,
                xLabels,
                yLabels));

        // 自定义折线点和标签
        setRenderer(new DottedLineRenderer(this, getAnimator(), getViewPortHandler(), set1, set2));

        // A new renderer is built on every rebuild because it captures set1 and set2. updateAxes
        // then fixes the range and offsets, and the next notifyDataSetChanged recomputes with the
        // final data.
        updateAxes();

        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Sets the line width, a circle radius of 6 and a hole radius of 4, which DottedLineRenderer
     * reads when it draws its own dots.
     */
    private LineDataSet createDataSet(List<Entry> entries, int color) {
        LineDataSet set = new LineDataSet(entries, "");

        // 基本样式设置
        set.setColor(color);
        set.setLineWidth(2f);
        set.setCircleRadius(6f);
        set.setCircleHoleRadius(4f);
        set.setCircleColor(color);
        set.setDrawFilled(false);
        // The circle and value flags affect only the library's own renderer; DottedLineRenderer
        // draws dots and labels regardless of them.
        set.setDrawCircles(false);
        set.setDrawCircleHole(false); // 禁用默认的圆洞绘制，我们自己绘制
        set.setDrawValues(false); // 禁用默认的值显示，使用自定义显示
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.transparent));

        return set;
    }

    // 数据集为空时使用默认半径 3dp
    private float getCircleRadiusOrDefault(LineDataSet dataSet) {
        if (dataSet != null) {
            return dataSet.getCircleRadius();
        }
        return dpToPx(3f);
    }

    /**
     * 计算标签绘制的 Y(基线) 坐标，带自适应翻转和边界约束
     *
     * @param anchorY         数值对应的像素 Y
     * @param paint           文本画笔
     * @param circleRadiusPx  圆半径像素（用于外扩间距）
     * @param preferTopFirst  是否优先上方尝试（超出边界则翻转）
     * @return 调整后的基线 Y
     */
    private float computeLabelY(float anchorY, Paint paint, float circleRadiusPx, boolean preferTopFirst) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float gap = dpToPx(4f);

        // With radius 6, gap 4, ascent −11 and descent 3 (1 px per dp), a point at y 100 gives an
        // upper baseline of 90, with text reaching up to 79, and a lower baseline of 124. The text
        // height is added for the lower baseline so the whole text clears the dot.
        float yTop = anchorY - circleRadiusPx - gap;
        float yBottom = circleRadiusPx + anchorY + textHeight + gap;

        float minY = getViewPortHandler().contentTop() + dpToPx(2f);
        float maxY = getViewPortHandler().contentBottom() - dpToPx(2f);

        // Placement above is out when the text's top edge passes the content top plus a 2dp
        // margin; placement below checks only the baseline. With contentTop 10, minY is 12, so a
        // point at 15 gives an upper baseline of 5 and a text top of −6, and a top-first label
        // flips below.
        boolean topOut = (yTop + fm.ascent < minY);
        boolean bottomOut = (yBottom > maxY);

        // 翻转优先策略
        if (preferTopFirst) {
            if (!topOut) return yTop;
            if (!bottomOut) return yBottom;
        } else {
            if (!bottomOut) return yBottom;
            if (!topOut) return yTop;
        }

        // 回退：取安全范围内的居中
        return Math.min(maxY, Math.max(minY, anchorY));
    }

    /**
     * Only changes the text, which appears on the next draw while noData is true.
     */
    public void setNoDataTip(String tip) {
        this.noDataText = tip;
    }

    /**
     * Takes a colour resource id, resolves it against the view's context and applies it to both
     * the X-axis line and its label text.
     */
    public void setXAxisLineColor(@ColorRes int color) {
        getXAxis().setAxisLineColor(ContextCompat.getColor(getContext(), color));
        getXAxis().setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Accepts series 1 only if it has at least seven values. Shorter or null input clears the
     * series and its rounding flag, logs an error and rebuilds, which switches to the no-data
     * state when series 2 is absent too. The array is kept by reference, so later changes to it
     * show on the next rebuild. isRound selects whole-number value labels for this series.
     */
    public void setLineData(float[] data1, boolean isRound) {
        if (data1 == null || data1.length < 7) {
            AppLogger.e("DottedLineChart updateData1: data1 length < 7");
            this.data1 = null;
            this.data1HourUnit = false;
            this.rebuild();
            return;
        }
        this.data1 = data1;
        this.data1HourUnit = isRound;
        rebuild();
    }

    /**
     * Same rules as setLineData, applied to series 2.
     */
    public void setSecondLineData(float[] data2, boolean isRound) {
        // A rejection clears only series 2, so series 1 keeps drawing if it is present.
        if (data2 == null || data2.length < 7) {
            AppLogger.e("DottedLineChart updateData1: data2 length < 7");
            this.data2 = null;
            this.data2HourUnit = false;
            this.rebuild();
            return;
        }
        this.data2 = data2;
        this.data2HourUnit = isRound;
        rebuild();
    }
}
