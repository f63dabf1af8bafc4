/*
 * Holds a whole-number HRV value with its time and the ReadingSource it came from. The time may be
 * null and is copied on input and output, so the stored Date cannot be changed from outside.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.hrv.domain.HrvData;

import java.util.Date;

public final class DailyReading {
    private final int value;
    private final Date time;
    private final HrvData.ReadingSource source;

    public DailyReading(int value, @Nullable Date time, HrvData.ReadingSource source) {
        this.value = value;
        this.time = time == null ? null : new Date(time.getTime());
        this.source = source;
    }

    public int getValue() {
        return value;
    }

    @Nullable
    public Date getTime() {
        return time == null ? null : new Date(time.getTime());
    }
}
