package com.dravelio.ring.common.component.chart;

import java.util.List;
import java.util.Locale;

/**
 * A day of heart-rate samples, one every sampleIntervalMinutes from midnight; 0 marks a slot
 * without a measurement.
 */
public class HeartRateChartData {
    private final List<Float> values;
    private final int sampleIntervalMinutes;

    public HeartRateChartData(List<Float> values, int sampleIntervalMinutes) {
        this.values = values;
        this.sampleIntervalMinutes = sampleIntervalMinutes;
    }

    public List<Float> getValues() {
        return values;
    }

    public int getSampleIntervalMinutes() {
        return sampleIntervalMinutes;
    }

    /**
     * The latest slot with a measurement, or -1 when there is none.
     */
    public int getCurrentIndex() {
        for (int i = values.size() - 1; i >= 0; i--) {
            Float value = values.get(i);
            if (value != null && value > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The heart rate shown when the chart opens: the latest measurement, or 0 when there is none.
     */
    public int getSelectedIndex() {
        int index = getCurrentIndex();
        return index < 0 ? 0 : Math.round(values.get(index));
    }

    /**
     * The time of day of a slot: with 5-minute samples, slot 30 is "02:30".
     */
    public String getTimeLabel(int index) {
        int minutes = index * sampleIntervalMinutes;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
    }
}
