/*
 * Abstract chart view that sizes itself and derives a plotting rectangle (gridRect) from the label
 * positions, axis paddings and text sizes. It then draws vertical grid lines, x labels, horizontal
 * grid lines and y labels into that rectangle. Configuration setters store state and call
 * requestLayout, so onMeasure runs measureChartSize and then computeGridRect, which reads the
 * viewWidth and viewHeight just stored. onDraw does nothing until gridRect exists, then reuses the
 * shared linePath and the paints owned by xAxis and yAxis. Subclasses supply getChildChart, may
 * record cursor rectangles through addCursorRect, and can react to empty data through
 * onDataChanged.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.util.DensityUtils;

import chart.BarCursorOverlay;
import chart.EmptyStateView;

import com.dravelio.dahalo.R;
import com.dravelio.lib.chartwidgets.EmptyChecks;
import com.dravelio.lib.chartwidgets.gridchart.delegate.XAxis;
import com.dravelio.lib.chartwidgets.gridchart.delegate.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridChart extends View {
    /**
     * Both counts include the two border lines, so the default of 2 means no inner grid lines on
     * either axis.
     */
    protected int xAxisLineCount = 2;
    protected int yAxisLineCount = 2;
    private int viewWidth;
    private int viewHeight;
    /**
     * Null until the first onMeasure; onDraw and the grid size getters check for that before using
     * it.
     */
    public RectF gridRect;
    /**
     * Raw lists: x entries are cast to String when drawn, while y entries are turned into text
     * with String.valueOf.
     */
    private List xLabels;
    private List yLabels;
    protected List cursorRects;
    private boolean xAxisEnabled = true;
    /**
     * Gap between the grid bottom and the x labels, converted from dp to px by
     * getXAxisLineTxtGapPx whenever it is read.
     */
    public int xAxisLabelGapDp = 15;
    /**
     * Unlike the x gap, this value is added to pixel coordinates as is, with no dp conversion.
     */
    public int yAxisLabelGapDp = 15;
    private boolean enableNoDataView = true;
    private BarCursorOverlay cursorView;
    private EmptyStateView cursorListener;
    /**
     * -1 marks that no layout or string resource has been chosen.
     */
    private int noDataViewLayoutRes = -1;
    private int noDataStringRes = -1;
    private boolean drawDashLine = true;
    /**
     * XAxis label draw position
     */
    private XAxis.Position xLabelPosition = XAxis.Position.BOTTOM_OUTSIDE_CENTER_OF_GRID;
    /**
     * YAxis label draw position
     */
    private YAxis.Position yLabelPosition = YAxis.Position.RIGHT_OUTSIDE_CENTER_OF_LINE;
    /**
     * xAxis controller
     */
    private XAxis xAxis;
    /**
     * YAxis controller
     */
    private YAxis yAxis;
    /**
     * drawing paths
     */
    private Path linePath;
    /**
     * Negative means not set, so getBottomInsetPx falls back to its own default.
     */
    private int chartBottomInsetPx = -1;

    /**
     * Gives the distance from gridRect.bottom down to the bottom of the x label text.
     * drawXAxisLabels puts the baseline at the gap plus half the font height, and the descent
     * reaches below that. Example: a 30 px gap, ascent -20 and descent 5 give 30 + 12.5 + 5 = 47.5
     * px.
     */
    private float getXAxisLabelOffset() {
        Paint.FontMetrics fontMetrics = xAxis.getLabelPaint().getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        return getXAxisLineTxtGapPx() + fontHeight / 2
                + fontMetrics.descent;
    }

    private void drawDashedLine(Canvas canvas, float startX, float endX, float y, Paint dashedLinePaint) {
        // This sets a 4 px on, 4 px off dash on the paint that is passed in, for this line only.
        PathEffect previousEffect = dashedLinePaint.getPathEffect();
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Path dashedLinePath = new Path();
        dashedLinePath.moveTo(startX, y);
        dashedLinePath.lineTo(endX, y);
        canvas.drawPath(dashedLinePath, dashedLinePaint);
        // Restoring the saved effect keeps the shared axis paint solid for any path drawn with it
        // after this call.
        dashedLinePaint.setPathEffect(previousEffect);
    }

    private void drawXAxisLabels(@NonNull Canvas canvas) {
        // Nothing is drawn for null or empty labels, which also keeps labelCount away from zero in
        // the cell width division below.
        if (xLabels == null || xLabels.size() == 0) {
            return;
        }
        Paint.FontMetrics fontMetrics = xAxis.getLabelPaint().getFontMetrics();
        float dHeight = fontMetrics.descent - fontMetrics.ascent;
        // The baseline sits one gap plus half the font height below the grid bottom;
        // computeGridRect reserves matching room through getXAxisLabelOffset.
        float y = gridRect.bottom + getXAxisLineTxtGapPx() + dHeight / 2;
        int labelCount = xLabels.size();
        float cellWidth;
        // Line-anchored positions put labels on points spanning both grid edges, giving labelCount
        // - 1 intervals; other positions split the grid into labelCount cells. Example: a 300 px
        // width and 4 labels give 100 (labels at 0, 100, 200, 300) versus 75 (cells centred at
        // 37.5, 112.5, ...).
        if (xLabelPosition == XAxis.Position.BOTTOM_OUTSIDE_CENTER_OF_LINE ||
                xLabelPosition == XAxis.Position.BOTTOM_OUTSIDE_END_OF_LINE) {
            cellWidth = getGridWidth() / (labelCount - 1);
        } else {
            cellWidth = getGridWidth() / labelCount;
        }
        for (int i = 0; i < labelCount; i++) {
            String text = (String) xLabels.get(i);
            float textWidth = xAxis.getLabelPaint().measureText(String.valueOf(text));
            float x;
            // Starts each label just after its cell's left edge, offset by the axis padding, using
            // the labelCount-cell width from above.
            if (xLabelPosition == XAxis.Position.BOTTOM_INSIDE_END_OF_LINE) {
                x = gridRect.left + i * cellWidth + xAxis.getPadding();
            } else if (xLabelPosition == XAxis.Position.BOTTOM_OUTSIDE_END_OF_LINE) {
                x = gridRect.left + i * cellWidth + xAxis.getPadding();
                // Clamps x into the range 0 to viewWidth - textWidth, so labels near either view
                // edge stay fully inside the view.
                if (x > viewWidth - textWidth) {
                    x = viewWidth - textWidth;
                }
                if (x < 0) {
                    x = 0;
                }
            } else if (xLabelPosition == XAxis.Position.BOTTOM_OUTSIDE_CENTER_OF_LINE) {
                // Centres the label text on its line position.
                x = i * cellWidth + gridRect.left - textWidth / 2;
            } else {
                // Default case: centres the text within its own cell.
                x = gridRect.left + i * cellWidth + (cellWidth - textWidth) / 2;
            }
            xAxis.getLabelPaint().setColor(xAxis.getLabelColor());
            canvas.drawText(String.valueOf(text), x, y, xAxis.getLabelPaint());
        }
    }

    private void drawXAxisGridLines(@NonNull Canvas canvas) {
        // A non-positive count draws nothing at all. A count of 1 makes the unit width infinite,
        // but the inner loop then runs zero times and only the borders are drawn.
        if (xAxisLineCount <= 0) {
            return;
        }
        float xUnitWidth = getGridWidth() / (xAxisLineCount - 1);

        xAxis.getLinePaint().clearShadowLayer();
        // Inner lines are dashed according to the drawXAxisDashLine attribute held in
        // xAxisEnabled; the borders are switched back to solid below.
        xAxis.setDashed(xAxisEnabled);
        // draw inner vertical lines
        xAxis.getLinePaint().setColor(getXAxis().getGridLineColor());
        // Skips indices 0 and xAxisLineCount - 1, which are the borders drawn afterwards. Example:
        // 5 lines on a 400 px grid give a unit of 100 and inner lines at left + 100, 200 and 300.
        for (int i = 1; i <= xAxisLineCount - 2; i++) {
            linePath.reset();
            linePath.moveTo(gridRect.left + i * xUnitWidth, gridRect.top);
            linePath.lineTo(gridRect.left + i * xUnitWidth, gridRect.bottom);
            linePath.close();
            canvas.drawPath(linePath, xAxis.getLinePaint());
        }
        // draw borderlines
        xAxis.setDashed(false);
        xAxis.getLinePaint().setColor(getXAxis().getBorderLineColor());
        // Both borders go into one path as two moveTo segments and are drawn in a single call.
        linePath.reset();
        linePath.moveTo(gridRect.left, gridRect.top);
        linePath.lineTo(gridRect.left, gridRect.bottom);
        linePath.moveTo(gridRect.right, gridRect.top);
        linePath.lineTo(gridRect.right, gridRect.bottom);
        linePath.close();
        canvas.drawPath(linePath, xAxis.getLinePaint());
    }

    /**
     * Draw y-axis scale value
     *
     * @param canvas
     */
    private void drawYAxisLabels(@NonNull Canvas canvas) {
        // Returns on null or empty labels before stepHeight divides by labelCount - 1.
        if (yLabels == null || yLabels.size() == 0) {
            return;
        }
        // Raw text size, not font metrics, is used to roughly centre the first baseline on the top
        // grid line.
        float fontSizePx = yAxis.getLabelPaint().getTextSize();
        // calculate offset when it first draw text
        float y;
        float x;
        // LEFT_OUTSIDE right-aligns the text so it ends one gap left of the grid. RIGHT_INSIDE
        // right-aligns it inside the right edge and moves the first label below the top line.
        // Otherwise the text starts one gap right of the grid, keeping the paint's current
        // alignment.
        if (yLabelPosition == YAxis.Position.LEFT_OUTSIDE_CENTER_OF_LINE) {
            yAxis.getLabelPaint().setTextAlign(Paint.Align.RIGHT);
            x = gridRect.left - yAxisLabelGapDp;
            y = gridRect.top + fontSizePx / 2 - yAxis.getLabelPadding();
        } else if (yLabelPosition == YAxis.Position.RIGHT_INSIDE_START_BOTTOM_OF_LINE){
            yAxis.getLabelPaint().setTextAlign(Paint.Align.RIGHT);
            x = gridRect.right - yAxisLabelGapDp + yAxis.getLabelPadding();
            y = gridRect.top + yAxis.getLabelHeight() / 2 + yAxis.getLabelPadding() + yAxisLabelGapDp;
        } else {
            x = gridRect.right + yAxisLabelGapDp;
            y = gridRect.top + fontSizePx / 2 - yAxis.getLabelPadding();
        }
        int labelCount = yLabels.size();
        // Labels run from index 0 at the top line to the last one at the bottom line. Example: a
        // 200 px height and 5 labels give steps of 50 px.
        float stepHeight = getGridHeight() / (labelCount - 1);
        for (int i = 0; i < labelCount; i++) {
            String scaleValue = String.valueOf(yLabels.get(i));
            canvas.drawText(scaleValue, x, y + i * stepHeight, yAxis.getLabelPaint());
        }
    }

    /**
     * draw horizontal grid lines
     *
     * @param canvas
     */
    private void drawYAxisGridLines(@NonNull Canvas canvas) {
        // Non-positive counts skip horizontal lines entirely.
        if (yAxisLineCount <= 0) {
            return;
        }
        yAxis.getLinePaint().setColor(getYAxis().getGridLineColor());
        // draw horizontal lines
        float yUnitHeight = getGridHeight() / (yAxisLineCount - 1);
        // The loop includes both index 0 and yAxisLineCount - 1, so the top and bottom edges are
        // drawn here too. Example: 3 lines on a 200 px grid sit at top, top + 100 and top + 200.
        for (int i = 0; i <= yAxisLineCount - 1; i++) {
            if (drawDashLine) {
                drawDashedLine(canvas, gridRect.left, gridRect.right, gridRect.top + i * yUnitHeight, yAxis.getLinePaint());
            } else {
                linePath.reset();
                linePath.moveTo(gridRect.left, gridRect.top + i * yUnitHeight);
                linePath.lineTo(gridRect.right, gridRect.top + i * yUnitHeight);
                linePath.close();
                canvas.drawPath(linePath, yAxis.getLinePaint());
            }
        }
        // draw borderlines
        if (!drawDashLine) {
            yAxis.getLinePaint().setColor(getYAxis().getTopLineColor());
            linePath.reset();
            linePath.moveTo(gridRect.left, gridRect.top);
            linePath.lineTo(gridRect.right, gridRect.top);
            linePath.close();
            canvas.drawPath(linePath, yAxis.getLinePaint());

            drawDashedLine(canvas, gridRect.left, gridRect.right, gridRect.top, yAxis.getLinePaint());

            // Reset before building the bottom edge so the top edge path is not drawn again in the
            // bottom colour.
            linePath.reset();

            yAxis.getLinePaint().setColor(getYAxis().getBottomLineColor());
            linePath.moveTo(gridRect.left, gridRect.bottom);
            linePath.lineTo(gridRect.right, gridRect.bottom);
            linePath.close();
            canvas.drawPath(linePath, yAxis.getLinePaint());

            drawDashedLine(canvas, gridRect.left, gridRect.right, gridRect.bottom, yAxis.getLinePaint());
        }
    }

    private float getXAxisLineTxtGapPx() {
        // Converted on every call, so a value changed by setXAxisLineTxtInterval is picked up at
        // the next measure or draw.
        return DensityUtils.dp2px(getContext(), xAxisLabelGapDp);
    }

    /** 底部为外侧 X 轴标尺时，是否需要给图表留出标签区域。 */
    private boolean shouldReserveXAxisSpace() {
        // Space is reserved only when xAxis.getLabelHeight() is non-zero, labels exist, and the x labels sit
        // outside the bottom. Otherwise the bottom edge falls back to the text-size rules below.
        return xAxis.getLabelHeight() != 0 && xLabels != null && !xLabels.isEmpty() && isXLabelOutsideBottom();
    }

    /**
     * Each subclass must implement this; the result may be null.
     */
    @Nullable
    protected abstract View getChildChart();

    // -------------- init ---------------

    public BaseGridChart(@NonNull Context context) {
        super(context);
        // Without an AttributeSet, the axes keep the defaults set by XAxis and YAxis.
        initAxes();
    }

    public BaseGridChart(@NonNull Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initAxes must run first, because applyAttributes writes into xAxis and yAxis.
        initAxes();
        applyAttributes(context, attrs);
    }

    public BaseGridChart(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAxes();
        applyAttributes(context, attrs);
    }

    /**
     * Read XML attributes
     *
     * @param context
     * @param attrs
     */
    private void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The TypedArray is recycled right after reading, before any value is applied to the axes.
        TypedArray a = context.obtainStyledAttributes(attrs, com.dravelio.lib.chartwidgets.R$styleable.BaseGridChart);
        // A value of -1 marks text color, text size and line width as not set, so the axis keeps
        // its own value.
        boolean xaxisEnabled = a.getBoolean(com.dravelio.lib.chartwidgets.R$styleable.BaseGridChart_drawXAxisDashLine, true);
        // lineColor falls back to a resource colour, so it is normally applied. Because -1 is also
        // opaque white as a colour int, a white colour attribute is treated the same as not set.
        int lineColor = a.getColor(com.dravelio.lib.chartwidgets.R$styleable.BaseGridChart_lineColor,
                getResources().getColor(R.color.line_color_default));
        int textColor = a.getColor(com.dravelio.lib.chartwidgets.R$styleable.BaseGridChart_labelTxtColor, -1);
        float textSize = a.getDimension(com.dravelio.lib.chartwidgets.R$styleable.BaseGridChart_lineStrokeWidth, -1);
        float lineWidth = a.getDimension(com.dravelio.lib.chartwidgets.R$styleable.BaseGridChart_labelTxtSize, -1);
        a.recycle();

        // Stored for drawXAxisGridLines, which passes it to xAxis.setDashed for the inner vertical
        // lines.
        xAxisEnabled = xaxisEnabled;

        if (lineColor != -1) {
            xAxis.setLineColor(lineColor);
            yAxis.setLineColor(lineColor);
        }
        if (textColor != -1) {
            xAxis.setLabelColor(textColor);
            yAxis.setLabelColor(textColor);
        }
        if (lineWidth != -1) {
            xAxis.setLineWidth(lineWidth);
            yAxis.setLineWidth(lineWidth);
        }
        if (textSize != -1) {
            xAxis.setLabelTextSize(textSize);
            yAxis.setLabelTextSize(textSize);
        }
    }

    private void computeGridRect() {
        // A fresh rectangle is built on each pass; any bound not set below, such as top for the
        // inside y positions, stays 0.
        gridRect = new RectF();
        // Room for label text, scaled from each paint's text size by that axis's room factor.
        float xTextHeightPx = xAxis.getLabelPaint().getTextSize() * xAxis.getLabelRoomFactor();
        float yTextHeightPx = yAxis.getLabelPaint().getTextSize() * yAxis.getLabelRoomFactor();
        float yLineTxtGapPx = yAxisLabelGapDp;

        // Horizontal bounds depend on where the y labels sit. Inside positions leave only the axis
        // padding, LEFT_OUTSIDE reserves label room and gap on the left, and the default case
        // reserves them on the right. Example for the default: viewWidth 600, padding 10,
        // yTextHeightPx 48 and gap 15 give right = 600 - 48 - 15 - 10 = 527.
        switch (yLabelPosition) {
            case LEFT_INSIDE_START_BOTTOM_OF_LINE:
            case RIGHT_INSIDE_START_BOTTOM_OF_LINE:
                gridRect.left = xAxis.getPadding();
                gridRect.right = viewWidth - xAxis.getPadding();
                break;
            case LEFT_OUTSIDE_CENTER_OF_LINE:
                // Top moves down half a text size so the first y label, centred on the top line,
                // is not clipped.
                gridRect.top = yAxis.getLabelPaint().getTextSize() / 2;
                // When xAxis.getLabelHeight() is 0, the y label gap is dropped from the width calculation.
                if (xAxis.getLabelHeight() == 0) {
                    yLineTxtGapPx = 0;
                }
                gridRect.left = xAxis.getPadding() + yTextHeightPx + yLineTxtGapPx;
                gridRect.right = viewWidth - xAxis.getPadding() - xTextHeightPx;
                break;
            default:
                gridRect.top = yAxis.getLabelPaint().getTextSize() / 2;
                gridRect.left = xAxis.getPadding() + xTextHeightPx / 2;
                if (xAxis.getLabelHeight() == 0) {
                    yLineTxtGapPx = 0;
                }
                gridRect.right = viewWidth - yTextHeightPx - yLineTxtGapPx - xAxis.getPadding();
        }

        // yLineTxtGapPx carries over from the switch above, so a zero x label height also removes
        // the gap from the bottom bound here.
        switch (xLabelPosition) {
            case BOTTOM_INSIDE:
            case BOTTOM_INSIDE_END_OF_LINE:
                // Inside x labels need no room below the grid, only the y label padding.
                gridRect.bottom = viewHeight - yAxis.getLabelPadding();
                break;
            default:
                if (shouldReserveXAxisSpace()) {
                    // 底部为外侧标尺时，在图表底部保留一段独立间距。
                    gridRect.bottom = viewHeight - getBottomInsetPx() - getXAxisLabelOffset();
                } else {
                    if (yAxis.getLabelHeight() == 0) {
                        gridRect.bottom = viewHeight - xAxis.getLabelPaint().getTextSize();
                    } else {
                        gridRect.bottom = viewHeight - xAxis.getLabelPaint().getTextSize() - yLineTxtGapPx;
                    }
                }
        }
    }

    private void initAxes() {
        linePath = new Path();
        xAxis = new XAxis(getContext());
        yAxis = new YAxis(getContext());
    }

    private void measureChartSize(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are read; the spec mode is not checked, so AT_MOST and EXACTLY are
        // handled alike for dimensions that are not WRAP_CONTENT.
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // These defaults of 327 x 186 dp are kept for any dimension declared WRAP_CONTENT. Any
        // other dimension takes its spec size.
        viewWidth = DensityUtils.dp2px(getContext(), 327);
        viewHeight = DensityUtils.dp2px(getContext(), 186);
        // viewWidth and viewHeight are kept equal to the measured size, because computeGridRect
        // and the x label clamp read them. Example: at density 3, a fully wrapped chart measures
        // 981 x 558 px.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT &&
                getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = specHeight;
            setMeasuredDimension(viewWidth, specHeight);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewWidth = specWidth;
            setMeasuredDimension(specWidth, viewHeight);
        } else {
            viewWidth = specWidth;
            viewHeight = specHeight;
            setMeasuredDimension(specWidth, specHeight);
        }
    }

    // -------------- getter setter ---------------

    private boolean isXLabelOutsideBottom() {
        // True for the three outside-bottom positions; the inside positions give false.
        return xLabelPosition == XAxis.Position.BOTTOM_OUTSIDE_CENTER_OF_LINE
                || xLabelPosition == XAxis.Position.BOTTOM_OUTSIDE_END_OF_LINE
                || xLabelPosition == XAxis.Position.BOTTOM_OUTSIDE_CENTER_OF_GRID;
    }

    /**
     * Requests a layout so onMeasure recomputes gridRect for the new settings.
     */
    private void refreshLayout() {
        requestLayout();
    }

    private int getBottomInsetPx() {
        // An explicit inset of 0 or more wins. Otherwise the inset is 16 dp when x labels sit
        // outside the bottom, else 0. Setting a negative inset restores this default.
        return chartBottomInsetPx >= 0 ? chartBottomInsetPx : (isXLabelOutsideBottom() ?
                DensityUtils.dp2px(getContext(), 16) : 0);
    }

    protected void addCursorRect(RectF rect) {
        // Rectangles are collected only after setCursorView has created the list. onDraw clears it
        // at the start of each pass, so subclasses add them while drawing.
        if (cursorRects != null) {
            cursorRects.add(rect);
        }
    }

    public float getGridHeight() {
        // Returns 0 before the first measure instead of reading a null gridRect.
        return gridRect == null ? 0 : (gridRect.bottom - gridRect.top);
    }

    public RectF getGridRectF() {
        // Returns the live rectangle, which computeGridRect replaces on every measure pass.
        return gridRect;
    }

    public float getGridWidth() {
        return gridRect == null ? 0 : (gridRect.right - gridRect.left);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    protected void dismissCursor() {
        // Does nothing while cursorListener is null.
        if (cursorListener != null) {
            cursorListener.hide();
        }
    }

    protected boolean updateCursorData(List data) {
        // Null or empty data calls onDataChanged and returns true; non-empty data hides the cursor
        // and returns false.
        if (EmptyChecks.isNullOrEmptyList(data)) {
            onDataChanged();
            return true;
        }
        dismissCursor();
        return false;
    }

    /**
     * Empty hook for subclasses, called by updateCursorData when the data list is null or empty.
     */
    protected void onDataChanged() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until onMeasure has built gridRect.
        if (gridRect == null) {
            return;
        }
        super.onDraw(canvas);
        // reset
        linePath.reset();
        // Cleared before drawing so the list holds only rectangles added during this pass.
        if (cursorRects != null) {
            cursorRects.clear();
        }
        // Horizontal lines and labels are drawn after the vertical ones, so they paint over them
        // where they cross.
        drawXAxisGridLines(canvas);
        drawXAxisLabels(canvas);
        drawYAxisGridLines(canvas);
        drawYAxisLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a measured size first, and measureChartSize then replaces it. computeGridRect
        // reads the size just stored, so this order is required.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChartSize(widthMeasureSpec, heightMeasureSpec);
        computeGridRect();
    }

    /**
     * Set bottom space of the chart.
     *
     * @param bottomSpaceDp space value in dp
     */
    public void setChartBottomInsetDp(float bottomSpaceDp) {
        // Converts once to px and stores the result through the px setter.
        setChartBottomInsetPx(DensityUtils.dp2px(getContext(), bottomSpaceDp));
    }

    /**
     * Set bottom space of the chart.
     *
     * @param bottomInsetPx space value in px
     */
    public void setChartBottomInsetPx(int bottomInsetPx) {
        // Negative values restore the default inset chosen by getBottomInsetPx.
        chartBottomInsetPx = bottomInsetPx;
        refreshLayout();
    }

    /**
     * Set cursor view
     *
     * @param cursorView
     */
    public void setCursorView(BarCursorOverlay cursorView) {
        this.cursorView = cursorView;
        // Each call replaces cursorRects with a new empty list, dropping any rectangles recorded
        // before.
        cursorRects = new ArrayList<>();
    }

    public void setDrawDashLine(boolean drawDashLine) {
        // Does not request layout or a redraw; the change takes effect at the next onDraw.
        this.drawDashLine = drawDashLine;
    }

    /**
     * control no-data-view show or hide
     *
     * @param enableNoDataView
     */
    public void setEnableShowNoDataView(boolean enableNoDataView) {
        // Only stored; no layout or redraw is requested.
        this.enableNoDataView = enableNoDataView;
    }

    /**
     * set no data tip word
     *
     * @param noDataStringId : the string id defined in ".../res/values/string.xml"
     */
    public void setNoDataStringId(@StringRes int noDataStringId) {
        this.noDataStringRes = noDataStringId;
    }

    /**
     * set no data view layout
     *
     * @param layoutId
     */
    public void setNoDataView(@LayoutRes int layoutId) {
        this.noDataViewLayoutRes = layoutId;
    }

    /**
     * set x-axis word
     *
     * @param labels
     */
    public void setXAxisLabel(List<String> labels) {
        // The list is stored by reference, not copied, so later changes to it show up at the next
        // draw.
        this.xLabels = labels;
        // Null labels also pass 0 to xAxis.setLabelHeight(). An empty list does not.
        if (labels == null) {
            xAxis.setLabelHeight(0);
        }
        refreshLayout();
    }

    /**
     * set x-axis line count
     *
     * @param lineCount
     */
    public void setXAxisLineCount(int lineCount) {
        // Counts of 0 or less make drawXAxisGridLines draw nothing, borders included.
        this.xAxisLineCount = lineCount;
        refreshLayout();
    }

    /**
     * set x-axis word interval size
     *
     * @param space DP size
     */
    public void setXAxisLineTxtInterval(int space) {
        // The value is in dp; getXAxisLineTxtGapPx converts it each time it is read.
        this.xAxisLabelGapDp = space;
        refreshLayout();
    }

    /**
     * set x-axis word draw position
     *
     * @param position defined in XAxis.Position
     */
    public void setXLabelPosition(XAxis.Position position) {
        // The position affects both the gridRect bounds and label placement, hence the relayout.
        this.xLabelPosition = position;
        refreshLayout();
    }

    /**
     * set y-axis word
     *
     * @param labels
     */
    public void setYAxisLabel(List<String> labels) {
        this.yLabels = labels;
        // Null labels also pass 0 to yAxis.setLabelHeight(). An empty list does not.
        if (labels == null) {
            // Like the x setter, an empty list leaves the label height unchanged.
            yAxis.setLabelHeight(0);
        }
        refreshLayout();
    }

    /**
     * set y-axis line count
     *
     * @param yAxisLineCount
     */
    public void setYAxisLineCount(int yAxisLineCount) {
        // Counts of 0 or less make drawYAxisGridLines skip all horizontal lines.
        this.yAxisLineCount = yAxisLineCount;
        refreshLayout();
    }

    /**
     * set y-axis word and line interval size
     *
     * @param space DP size
     */
    public void setYAxisLineTxtInterval(int space) {
        // Unlike the x interval, this value is used in pixel arithmetic without a dp conversion.
        this.yAxisLabelGapDp = space;
        refreshLayout();
    }

    /**
     * set y-axis word draw position
     *
     * @param position defined in YAxis.Position
     */
    public void setYLabelPosition(YAxis.Position position) {
        // Changes the left and right gridRect bounds, so a new measure pass is requested.
        this.yLabelPosition = position;
        refreshLayout();
    }
}
