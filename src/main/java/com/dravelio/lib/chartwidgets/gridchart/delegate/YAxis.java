package com.dravelio.lib.chartwidgets.gridchart.delegate;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Style of a grid chart's horizontal lines and y labels: one paint for the lines, one for the
 * labels, the colours of the inner, top and bottom lines, and the sizes that the layout reads.
 */
public class YAxis {
    public enum Position {
        LEFT_OUTSIDE_CENTER_OF_LINE,
        RIGHT_OUTSIDE_CENTER_OF_LINE,
        LEFT_INSIDE_START_BOTTOM_OF_LINE,
        RIGHT_INSIDE_START_BOTTOM_OF_LINE
    }

    private final Context context;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gridLineColor = 0xFFE5E5E5;
    private int bottomLineColor = 0xFFE5E5E5;
    private int topLineColor = 0xFFE5E5E5;
    private float labelHeight;
    private float labelPadding;
    private float padding;

    public YAxis(Context context) {
        this.context = context;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        labelPaint.setColor(0xFF999999);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        labelHeight = labelPaint.getTextSize();
        labelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
    }

    /** The line paint. */
    public Paint getLinePaint() {
        return linePaint;
    }

    /** Colour of the inner lines. */
    public int getGridLineColor() {
        return gridLineColor;
    }

    /** The label paint. */
    public Paint getLabelPaint() {
        return labelPaint;
    }

    /** How many text sizes wide the labels are, for the room they need beside the grid. */
    public float getLabelRoomFactor() {
        return 2f;
    }

    /** Height of a label in pixels; 0 without labels. */
    public float getLabelHeight() {
        return labelHeight;
    }

    /** Space between a label and its line. */
    public float getLabelPadding() {
        return labelPadding;
    }

    /** Colour of the bottom line. */
    public int getBottomLineColor() {
        return bottomLineColor;
    }

    /** Colour of the top line. */
    public int getTopLineColor() {
        return topLineColor;
    }

    public Paint getGridLinePaint() {
        return linePaint;
    }

    public int getLabelColor() {
        return labelPaint.getColor();
    }

    public void setLabelColor(int color) {
        labelPaint.setColor(color);
    }

    public void setLabelHeight(int height) {
        labelHeight = height;
    }

    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    public void setLineColor(int color) {
        gridLineColor = color;
        bottomLineColor = color;
        topLineColor = color;
    }

    public void setLabelTextSize(float sizePx) {
        labelPaint.setTextSize(sizePx);
        labelHeight = sizePx;
    }

    /**
     * Kept for the callers that clear it; the grid's layout takes its side room from the x axis.
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setLabelPadding(float padding) {
        labelPadding = padding;
    }

    public void setAxisLineWidth(float width) {
        setLineWidth(width);
    }

    public void setGridLineWidth(float width) {
        setLineWidth(width);
    }

    public void setGridLineColorRes(int colorRes) {
        setLineColor(ContextCompat.getColor(context, colorRes));
    }

    public void setLabelColorRes(int colorRes) {
        setLabelColor(ContextCompat.getColor(context, colorRes));
    }
}
