/*
 * Stress value with its time and the ReadingSource that produced it; the time is copied on
 * construction and on each read, so the stored date can't be changed from outside.
 */
package app.stress.data;

import com.dravelio.ring.health.stress.domain.StressData;

import java.util.Date;

public final class StressReading {
    private final int value;
    private final Date time;
    private final StressData.ReadingSource source;

    public StressReading(int value, Date time, StressData.ReadingSource source) {
        this.value = value;
        this.time = new Date(time.getTime());
        this.source = source;
    }

    public Date getTime() {
        return new Date(time.getTime());
    }

    public int getValue() {
        return value;
    }
}
