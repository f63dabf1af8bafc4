package com.dravelio.ring.common.component.chart;

import java.util.Date;
import java.util.List;

/**
 * Daily values up to and including date, the last one being date's. A null, zero or negative
 * value, or one of 1500 or more, is a day without data.
 */
public class BaselineChartData {
    private final List<Integer> values;
    private final Date date;

    public BaselineChartData(List<Integer> values, Date date) {
        this.values = values;
        this.date = date;
    }

    public List<Integer> getValues() {
        return values;
    }

    public Date getDate() {
        return date;
    }

    private static boolean isValid(Integer value) {
        return value != null && value > 0 && value < 1500;
    }

    public boolean hasData() {
        for (Integer value : values) {
            if (isValid(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value of date itself, or null when that day has none.
     */
    public Integer getCurrentValue() {
        if (values.isEmpty()) {
            return null;
        }
        Integer last = values.get(values.size() - 1);
        return isValid(last) ? last : null;
    }

    /**
     * The rounded mean of the days with data, or 0 without any.
     */
    public int getAverage() {
        int sum = 0;
        int count = 0;
        for (Integer value : values) {
            if (isValid(value)) {
                sum += value;
                count++;
            }
        }
        return count == 0 ? 0 : Math.round((float) sum / count);
    }
}
