/*
 * Immutable pair of a time value and a sample-counter snapshot, both set once in the constructor
 * and exposed read-only.
 */
package breathing;

import app.measure.counter.SampleCounter;

public final class StateTimestamp
{
    private final long timestamp;
    private final SampleCounter.CounterSnapshot state;

    public StateTimestamp(long timestamp, SampleCounter.CounterSnapshot state) {
        this.timestamp = timestamp;
        this.state = state;
    }

    public SampleCounter.CounterSnapshot getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
