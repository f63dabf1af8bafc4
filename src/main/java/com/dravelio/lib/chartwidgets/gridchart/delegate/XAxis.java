package com.dravelio.lib.chartwidgets.gridchart.delegate;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Style of a grid chart's vertical lines and x labels: one paint for the lines (inner lines and
 * the two borders), one for the labels, their colours, and the sizes that the grid's layout reads.
 */
public class XAxis {
    public enum Position {
        BOTTOM_OUTSIDE_CENTER_OF_GRID,
        BOTTOM_OUTSIDE_CENTER_OF_LINE,
        BOTTOM_OUTSIDE_END_OF_LINE,
        BOTTOM_INSIDE,
        BOTTOM_INSIDE_END_OF_LINE
    }

    private final Context context;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gridLineColor = 0xFFE5E5E5;
    private int borderLineColor = 0xFFE5E5E5;
    private int labelColor = 0xFF999999;
    private int labelHeight;
    private float padding;

    public XAxis(Context context) {
        this.context = context;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        labelHeight = (int) labelPaint.getTextSize();
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Dashes the lines drawn next (4 px on, 4 px off), or makes them solid.
     */
    public void setDashed(boolean dashed) {
        linePaint.setPathEffect(dashed ? new DashPathEffect(new float[]{4, 4}, 0) : null);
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

    /** Colour of the labels. */
    public int getLabelColor() {
        return labelColor;
    }

    /** How many text sizes of room the labels need beside the grid. */
    public float getLabelRoomFactor() {
        return 1f;
    }

    /** Height of the label row in pixels; 0 without labels. */
    public int getLabelHeight() {
        return labelHeight;
    }

    /** Space between the grid's sides and the view, and between a line and its label. */
    public float getPadding() {
        return padding;
    }

    /** Colour of the two border lines. */
    public int getBorderLineColor() {
        return borderLineColor;
    }

    public void setLabelColor(int color) {
        labelColor = color;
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
        borderLineColor = color;
    }

    public void setLabelTextSize(float sizePx) {
        labelPaint.setTextSize(sizePx);
        labelHeight = (int) sizePx;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public float getLineWidth() {
        return linePaint.getStrokeWidth();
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
