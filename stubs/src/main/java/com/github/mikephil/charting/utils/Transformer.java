// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Maps chart values to pixels and back. The x range [xMin, xMin + deltaX] spans the content rect
 * from left to right, and the y range [yMin, yMin + deltaY] spans it from bottom to top.
 */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float deltaX = 1f;
    private float yMin;
    private float deltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * An empty range (delta 0) is widened to 1 so that mapping never divides by zero.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        this.deltaX = deltaX == 0f || Float.isNaN(deltaX) ? 1f : deltaX;
        this.yMin = yChartMin;
        this.deltaY = deltaY == 0f || Float.isNaN(deltaY) ? 1f : deltaY;
    }

    public float xValueToPixel(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / deltaX * mViewPortHandler.contentWidth();
    }

    public float yValueToPixel(float y) {
        return mViewPortHandler.contentBottom() - (y - yMin) / deltaY * mViewPortHandler.contentHeight();
    }

    /**
     * Converts x/y pairs in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xValueToPixel(pts[i]);
            pts[i + 1] = yValueToPixel(pts[i + 1]);
        }
    }

    public void rectValueToPixel(RectF r) {
        r.left = xValueToPixel(r.left);
        r.right = xValueToPixel(r.right);
        r.top = yValueToPixel(r.top);
        r.bottom = yValueToPixel(r.bottom);
    }

    public MPPointF getPixelForValues(float x, float y) {
        return new MPPointF(xValueToPixel(x), yValueToPixel(y));
    }

    public MPPointF getValuesByTouchPoint(float x, float y) {
        float width = mViewPortHandler.contentWidth();
        float height = mViewPortHandler.contentHeight();
        float valueX = width == 0f ? xMin : xMin + (x - mViewPortHandler.contentLeft()) / width * deltaX;
        float valueY = height == 0f ? yMin : yMin + (mViewPortHandler.contentBottom() - y) / height * deltaY;
        return new MPPointF(valueX, valueY);
    }
}
