/*
 * Single stress measurement with id, time, score and duration; the time must be non-null and is
 * copied in and out, so the stored date stays unchanged.
 */
package app.stress.data;

import java.util.Date;

public final class StressSample {
    private final long sampleId;
    private final Date time;
    private final int score;
    private final long duration;

    public StressSample(long sampleId, Date time, int score, long duration) {
        this.sampleId = sampleId;
        this.time = new Date(time.getTime());
        this.score = score;
        this.duration = duration;
    }

    public Date getTime() {
        return new Date(time.getTime());
    }

    public long getDuration() {
        return duration;
    }

    public int getScore() {
        return score;
    }
}
