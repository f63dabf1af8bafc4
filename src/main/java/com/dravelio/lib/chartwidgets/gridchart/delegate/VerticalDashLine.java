/*
 * Draws one dashed vertical line down the horizontal centre of the view, from top to bottom, in
 * grey with a 2 px stroke until setLineColorRes changes the colour and asks for a redraw.
 */
package com.dravelio.lib.chartwidgets.gridchart.delegate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A dashed vertical line through the middle of the view: the cursor of a bar chart.
 */
public class VerticalDashLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public VerticalDashLine(Context context) {
        this(context, null);
    }

    public VerticalDashLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2f);
        // The dash pattern is 6 px drawn and 6 px gap, at phase 0, so the first dash starts at the
        // top.
        paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
    }

    public void setLineColorRes(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, so a resized view still gets a
        // centred full-height line; in a 40 px wide view it lies at x = 20.
        float x = getWidth() / 2f;
        path.reset();
        path.moveTo(x, 0);
        path.lineTo(x, getHeight());
        canvas.drawPath(path, paint);
    }
}
