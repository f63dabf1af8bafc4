/*
 * Immutable state of a skin temperature request for one unit. forUnit creates the empty starting
 * state. Each with or mark method returns a new object with the same unit, so callers replace
 * their reference on every transition.
 */
package skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

public final class SkinTempResult {
    private final SkinTempReading reading;
    private final SkinTempUnit unit;
    private final boolean done;
    private final Throwable error;

    private SkinTempResult(SkinTempReading reading, SkinTempUnit unit, boolean done,
                           Throwable error) {
        this.reading = reading;
        this.unit = unit;
        this.done = done;
        this.error = error;
    }

    public static SkinTempResult forUnit(SkinTempUnit unit) {
        return new SkinTempResult(null, unit, false, null);
    }

    public SkinTempReading getReading() {
        return reading;
    }

    public SkinTempUnit getUnit() {
        return unit;
    }

    public boolean isDone() {
        return done;
    }

    public SkinTempResult withReading(SkinTempReading nextReading) {
        // A new reading clears any earlier error and resets the done flag.
        return new SkinTempResult(nextReading, unit, false, null);
    }

    public SkinTempResult markDone() {
        // Completion drops the reading and any error, so a done result never has a reading.
        return new SkinTempResult(null, unit, true, null);
    }

    public SkinTempResult withError(Throwable nextError) {
        // An error result carries no reading and is not done.
        return new SkinTempResult(null, unit, false, nextError);
    }
}
