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
    public void a(boolean dashed) {
        linePaint.setPathEffect(dashed ? new DashPathEffect(new float[]{4, 4}, 0) : null);
    }

    /** The line paint. */
    public Paint b() {
        return linePaint;
    }

    /** Colour of the inner lines. */
    public int c() {
        return gridLineColor;
    }

    /** The label paint. */
    public Paint d() {
        return labelPaint;
    }

    /** Colour of the labels. */
    public int e() {
        return labelColor;
    }

    /** How many text sizes of room the labels need beside the grid. */
    public float f() {
        return 1f;
    }

    /** Height of the label row in pixels; 0 without labels. */
    public int g() {
        return labelHeight;
    }

    /** Space between the grid's sides and the view, and between a line and its label. */
    public float h() {
        return padding;
    }

    /** Colour of the two border lines. */
    public int i() {
        return borderLineColor;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void m(int color) {
        labelColor = color;
        labelPaint.setColor(color);
    }

    public void p(int height) {
        labelHeight = height;
    }

    public void q(float width) {
        linePaint.setStrokeWidth(width);
    }

    public void r(int color) {
        gridLineColor = color;
        borderLineColor = color;
    }

    public void t(float sizePx) {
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
        q(width);
    }

    public void setGridLineWidth(float width) {
        q(width);
    }

    public void setGridLineColorRes(int colorRes) {
        r(ContextCompat.getColor(context, colorRes));
    }

    public void setLabelColorRes(int colorRes) {
        m(ContextCompat.getColor(context, colorRes));
    }
}
