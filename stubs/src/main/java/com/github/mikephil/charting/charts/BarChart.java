// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * A chart of bars; its x axis leaves half a bar of room at each end.
 */
public class BarChart extends Chart<BarData> implements BarDataProvider {
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected float xRangeMin() {
        return mData.getXMin() - mData.getBarWidth() / 2f;
    }

    @Override
    protected float xRangeMax() {
        return mData.getXMax() + mData.getBarWidth() / 2f;
    }

    /**
     * The segment whose range holds the value, else the closest one.
     */
    @Override
    protected int stackIndexAt(Entry e, float yValue) {
        if (!(e instanceof BarEntry) || !((BarEntry) e).isStacked()) {
            return -1;
        }
        Range[] ranges = ((BarEntry) e).getRanges();
        int closest = 0;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].contains(yValue)) {
                return i;
            }
            float distance = Math.min(Math.abs(ranges[i].from - yValue), Math.abs(ranges[i].to - yValue));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = i;
            }
        }
        return closest;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /**
     * A highlight of a stacked bar covers only the touched segment.
     */
    @Override
    public boolean isHighlightFullBarEnabled() {
        return false;
    }
}
