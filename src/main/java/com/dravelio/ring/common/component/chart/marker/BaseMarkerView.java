/*
 * MPAndroidChart marker that paints its own rounded background box and a small triangle under it,
 * then lets the library draw the inflated layout on top. getOffsetForDrawingAtPoint places the box
 * relative to the highlighted point: above it normally, below it near the top edge, and shifted
 * sideways near the chart's left or right edge. draw repeats the same edge tests to move the
 * arrow, and subclasses fill the layout's text in refreshContent.
 */
package com.dravelio.ring.common.component.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.util.StatusBarUtils;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.dravelio.dahalo.R;

@SuppressLint("ViewConstructor")
public class BaseMarkerView extends MarkerView {

    // 与文本框之间的间隙
    private final int markerOffset = StatusBarUtils.dpToPx(5.0F);
    /**
     * Default background; subclasses replace it through setBgColor before the marker is drawn.
     */
    private int bgColor = ContextCompat.getColor(getContext(), R.color.purple_200);

    public BaseMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    //根据三个点绘制箭头
    private void drawArrow(Canvas canvas, Point p0, Point p1, Point p2, Paint paint) {
        // A new Path per call; the three points become a closed triangle filled with the caller's
        // paint.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);//根据填充规则填充区域
        path.moveTo(p0.x, p0.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p0.x, p0.y);
        path.close();// 使这些点构成封闭的三边形
        canvas.drawPath(path, paint);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        View chartView = getChartView();
        // Uses the same edge-aware offset the library uses for the layout, so the painted box
        // lines up with the text drawn by super.draw.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        float offsetX = offset.x;
        float offsetY = offset.y;
        int h = getHeight();
        int w = getWidth();
        // With zero width there is nothing to frame, so both the box and the layout are skipped.
        if (w == 0) {
            return;
        }

        // The box is widened by markerOffset on each side to pad the text; its height matches the
        // view.
        float left = offsetX + posX - markerOffset;
        float top = offsetY + posY;
        float right = offsetX + posX + w + markerOffset;
        float bottom = top + h;
        RectF contentRect = new RectF(left, top, right, bottom);
        //画个矩形
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        // This radius is in pixels, not dp.
        float r = 10;  //设置圆角矩形圆角半径为10
        canvas.drawRoundRect(contentRect, r, r, paint);
        //画个三角形
        Point p0 = new Point();
        Point p1 = new Point();
        Point p2 = new Point();

        // The arrow is markerOffset tall and markerOffset wide, centred on arrowX along the box's
        // bottom edge.
        int arrowHeight = markerOffset;
        int arrowX = (int) ((left + right) / 2);   // x position of arrow apex
        // Each branch mirrors an offset case so the apex lands at posX: at the right edge the box
        // ends at the point, at the left edge it starts there, and otherwise the centre of a box
        // centred on the point is used.
        if (posX > chartView.getWidth() - w && posX > w) {
            arrowX = (int) (offsetX + posX + w);    // place at right side of chart
        } else if (posX < w >> 1) {
            arrowX = (int) (offsetX + posX);    // place at left side of chart
        }
        p0.set(arrowX - markerOffset / 2, (int) bottom);
        p1.set(markerOffset / 2 + arrowX, (int) bottom);
        p2.set(arrowX, (int) (bottom + arrowHeight));
        // 画三角形
        drawArrow(canvas, p0, p1, p2, paint);

        // Called last so the layout's text is drawn over the painted background.
        super.draw(canvas, posX, posY);
    }

    //让MarkView显示在折点之上，居中
    @Override
    public MPPointF getOffset() {
        // getOffsetForDrawingAtPoint starts from this value and then overwrites both coordinates.
        return new MPPointF(-(getWidth() >> 1), -getHeight());
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        View chartView = getChartView();
        float width = getWidth();
        float height = getHeight();
        // When the box plus gap would not fit above the point, it goes below it; for example, a
        // 40px-tall marker at posY 30 is drawn below.
        if (posY <= height + markerOffset) {
            offset.y = markerOffset;
        } else {
            offset.y = -(height) - markerOffset;
        }

        //靠右的时候Marker显示在左边
        if (posX > chartView.getWidth() - width && posX > width) {
            // Example: a 200px marker on a 1000px chart at posX 900 is drawn to the left of the
            // point.
            offset.x = -width;
        } else {
            offset.x = 0;
            //靠左的时候Marker显示在右边
            if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }
        return offset;
    }

    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }
}
