// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * A vertical axis on the left or the right of the content. Without a set minimum or maximum it
 * leaves spaceBottom and spaceTop percent of the data range free below and above the data.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawZeroLine = false;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    @Override
    protected float spaceBelow(float range) {
        return range / 100f * mSpacePercentBottom;
    }

    @Override
    protected float spaceAbove(float range) {
        return range / 100f * mSpacePercentTop;
    }

    /**
     * Whether the labels need room outside the content.
     */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /**
     * The width that the widest label takes, with the x offset on both sides.
     */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(mTextSize);
        float widest = 0f;
        for (int i = 0; i < mEntryCount; i++) {
            widest = Math.max(widest, Utils.calcTextWidth(paint, getFormattedLabel(i)));
        }
        return widest + mXOffset * 2f;
    }
}
