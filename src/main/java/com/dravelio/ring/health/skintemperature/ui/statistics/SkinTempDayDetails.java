/*
 * Immutable snapshot of one day's skin temperature chart data: per-point values, classifications
 * and dates, plus average, min, max and spread, an overall classification, a start date, readings
 * and a label. The constructor copies every list into an unmodifiable list and copies each Date.
 * The date getters return fresh Date copies, so callers cannot change the stored values through
 * the arguments they passed or the objects they get back. Sample is a separate value holder for a
 * timestamped value, with its own Date copies.
 */
package com.dravelio.ring.health.skintemperature.ui.statistics;

import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SkinTempDayDetails {
    private final List values;
    private final List<SkinTempClassification> classifications;
    private final List<Date> dates;
    private final SkinTempClassification classification;
    private final float average;
    private final float minValue;
    private final float maxValue;
    private final Date startDate;
    private final String label;
    private final List readings;
    private final float spread;

    public SkinTempDayDetails(List values,
                              List<SkinTempClassification> classifications,
                              List<Date> dates,
                              List readings,
                              float average,
                              Date startDate,
                              float minValue,
                              float maxValue,
                              float spread,
                              SkinTempClassification classification,
                              String label) {
        // The copy is shallow: the list is frozen, but its elements are shared with the caller. A
        // null list throws NullPointerException here.
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
        this.classifications = Collections.unmodifiableList(new ArrayList<>(classifications));
        List<Date> copiedDates = new ArrayList<>();
        // Copying the list alone would still let the caller shift the stored dates, since Date is
        // mutable. A null element throws here.
        for (Date date : dates) {
            copiedDates.add(new Date(date.getTime()));
        }
        this.dates = Collections.unmodifiableList(copiedDates);
        this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
        this.classification = classification;
        this.average = average;
        // startDate is the only Date that may be null; it stays null instead of failing.
        this.startDate = startDate == null ? null : new Date(startDate.getTime());
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.spread = spread;
        this.label = label;
    }

    public List<Float> getValues() {
        return values;
    }

    public float getAverage() {
        return average;
    }

    /**
     * Relies on the list's own bounds check, so an index outside the classifications list throws
     * IndexOutOfBoundsException.
     */
    public SkinTempClassification classificationAt(int index) {
        return classifications.get(index);
    }

    public Date dateAt(int index) {
        // Returns a copy so that a caller cannot change the stored Date.
        return new Date(dates.get(index).getTime());
    }

    public SkinTempClassification getClassification() {
        return classification;
    }

    public Date getStartDate() {
        return startDate == null ? null : new Date(startDate.getTime());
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

    public List getReadings() {
        return readings;
    }

    public static final class Sample {
        private final long timestamp;
        private final float value;
        private final java.util.Date date;

        public Sample(long timestamp, float value, java.util.Date date) {
            this.timestamp = timestamp;
            this.value = value;
            // The date must be non-null; it is copied both on the way in and on the way out.
            this.date = new java.util.Date(date.getTime());
        }

        public java.util.Date getDate() {
            return new java.util.Date(date.getTime());
        }

        public float getValue() {
            return value;
        }
    }
}
