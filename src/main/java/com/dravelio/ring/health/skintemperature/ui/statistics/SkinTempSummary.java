/*
 * Immutable chart summary for a skin temperature period: the anchor date, one Reading per chart
 * point, average, low and high, min and max, an overall classification, extra readings and a
 * label. The constructor copies the lists into unmodifiable lists and copies Dates on the way in
 * and out. Because of this, neither the caller that built an instance nor a caller reading it can
 * change the stored data through those objects. Values not above zero count as missing: hasAverage
 * and Reading.isValid both test for a value greater than zero.
 */
package com.dravelio.ring.health.skintemperature.ui.statistics;

import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;

import java.util.ArrayList;
import java.util.Collections;

public final class SkinTempSummary {
    private final java.util.Date date;
    private final java.util.List<Reading> values;
    private final float highValue;
    private final float lowValue;
    private final float average;
    private final SkinTempClassification classification;
    private final float minValue;
    private final float maxValue;
    private final java.util.List readings;
    private final String label;

    public SkinTempSummary(java.util.Date date, java.util.List<Reading> values,
                           float average, float lowValue, float highValue,
                           SkinTempClassification classification, float minValue,
                           float maxValue, java.util.List readings,
                           String label) {
        this.date = new java.util.Date(date.getTime());
        // The copy is shallow, but Reading exposes no setters and hands out only Date copies.
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
        this.average = average;
        this.lowValue = lowValue;
        this.highValue = highValue;
        this.classification = classification;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
        this.label = label;
    }

    public boolean hasAverage() {
        // A zero or negative average counts as no average; for example, 0f gives false.
        return average > 0f;
    }

    public float getAverage() {
        return average;
    }

    public float getLowValue() {
        return lowValue;
    }

    public float getHighValue() {
        return highValue;
    }

    public java.util.List<Reading> getValues() {
        return values;
    }

    public SkinTempClassification getClassification() {
        return classification;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String getLabel() {
        return label;
    }

    public java.util.List getReadings() {
        return readings;
    }

    public static final class Reading {
        private final java.util.Date date;
        private final float value;
        private final float low;
        private final float high;

        public Reading(java.util.Date date, float value, float low, float high) {
            this.date = new java.util.Date(date.getTime());
            this.value = value;
            this.low = low;
            this.high = high;
        }

        public java.util.Date getDate() {
            return new java.util.Date(date.getTime());
        }

        public float getValue() {
            return value;
        }

        public float getLow() {
            return low;
        }

        public float getHigh() {
            return high;
        }

        public boolean isValid() {
            // All three numbers must be above zero. A point with value 36.2 but low 0 is invalid,
            // and SkinTempPeriodState will not select it.
            return value > 0f && low > 0f && high > 0f;
        }
    }
}
