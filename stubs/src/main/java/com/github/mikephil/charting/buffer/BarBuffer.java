// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The rectangles of one bar data set, four floats each (left, top, right, bottom), in values until
 * a transformer turns them into pixels. A stacked entry gives one rectangle per value. The x
 * phase limits how many entries are fed and the y phase scales the heights.
 */
public class BarBuffer {
    public final float[] buffer;
    private int index;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float barWidth = 1f;
    private boolean inverted;
    private final boolean containsStacks;
    protected int mDataSetIndex;
    protected final int mDataSetCount;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
        this.containsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * The number of floats that the last feed wrote.
     */
    public int size() {
        return index;
    }

    public void feed(IBarDataSet data) {
        index = 0;
        float count = data.getEntryCount() * phaseX;
        float half = barWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float[] vals = e.getYVals();
            if (!containsStacks || vals == null) {
                addBar(x - half, e.getY(), x + half, 0f);
                continue;
            }
            float positive = 0f;
            float negative = 0f;
            for (float value : vals) {
                if (value >= 0f) {
                    addBar(x - half, positive + value, x + half, positive);
                    positive += value;
                } else {
                    addBar(x - half, negative, x + half, negative + value);
                    negative += value;
                }
            }
        }
    }

    /**
     * y1 and y2 are the two ends of the bar; the higher one becomes the top (the bottom when
     * inverted).
     */
    private void addBar(float left, float y1, float right, float y2) {
        if (index + 4 > buffer.length) {
            return;
        }
        float top = Math.max(y1, y2) * phaseY;
        float bottom = Math.min(y1, y2) * phaseY;
        buffer[index++] = left;
        buffer[index++] = inverted ? bottom : top;
        buffer[index++] = right;
        buffer[index++] = inverted ? top : bottom;
    }
}
