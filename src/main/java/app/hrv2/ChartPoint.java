/*
 * One chart point: a date copied on the way in and out so callers cannot change it, and a value
 * that may be null, which AxisRangeCalculator skips.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import java.util.Date;

public final class ChartPoint {
    private final Date date;
    private final Float value;

    public ChartPoint(Date date, @Nullable Float value) {
        this.date = new Date(date.getTime());
        this.value = value;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    @Nullable
    public Float getValue() {
        return value;
    }
}
