// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

/**
 * A bar: a single value, or a stack of values drawn one on another. Positive values stack
 * upwards from 0 and negative ones downwards, and the entry's y is the sum of the stack.
 */
public class BarEntry extends Entry {
    private float[] mYVals;
    private Range[] mRanges;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
        calcSumsAndRanges();
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }

    private void calcSumsAndRanges() {
        if (mYVals == null) {
            return;
        }
        mRanges = new Range[mYVals.length];
        float positive = 0f;
        float negative = 0f;
        for (int i = 0; i < mYVals.length; i++) {
            float value = mYVals[i];
            if (value < 0f) {
                mRanges[i] = new Range(negative, negative + value);
                negative += value;
            } else {
                mRanges[i] = new Range(positive, positive + value);
                positive += value;
            }
        }
        mPositiveSum = positive;
        // Kept as a magnitude.
        mNegativeSum = -negative;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public Range[] getRanges() {
        return mRanges;
    }

    public float getPositiveSum() {
        return isStacked() ? mPositiveSum : Math.max(getY(), 0f);
    }

    /**
     * The sum of the negative values as a positive number.
     */
    public float getNegativeSum() {
        return isStacked() ? mNegativeSum : Math.max(-getY(), 0f);
    }
}
