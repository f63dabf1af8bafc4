/*
 * Immutable single skin-temperature measurement: a sequence number, a timestamp, a value and a
 * variance. The timestamp is copied on the way in and on the way out, so holders cannot alter it.
 * The resolver passes the variance on as a reading's delta.
 */
package app.skintemp;

import java.util.Date;

public final class SkinTempMeasurement {
    private final long seq;
    private final Date measuredAt;
    private final float value;
    private final float variance;

    public SkinTempMeasurement(long seq, Date measuredAt, float value, float variance) {
        this.seq = seq;
        this.measuredAt = new Date(measuredAt.getTime());
        this.value = value;
        this.variance = variance;
    }

    public Date getMeasuredAt() {
        return new Date(measuredAt.getTime());
    }

    public long getSeq() {
        return seq;
    }

    public float getValue() {
        return value;
    }

    public float getVariance() {
        return variance;
    }
}
