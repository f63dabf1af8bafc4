/*
 * Mutable sample counter with an available value bounded by capacity and three flags that gate
 * counting: tick adds one only while the counter is not dirty, not idle and not closed. pause and
 * markDirty stop ticking, while reset and addTotal let it resume. tryClose stops ticking for good,
 * because nothing clears closed. snapshot copies the fields into an immutable CounterSnapshot for
 * readers.
 */
package app.measure.counter;

public final class SampleCounter {
    private int capacity;
    private int available;
    private int total;
    private boolean dirty;
    private boolean idle;
    private boolean closed;

    public SampleCounter(int capacity, int available, int total, boolean dirty, boolean idle, boolean closed) {
        this.capacity = Math.max(0, capacity);
        this.available = clampAvailable(available);
        this.total = Math.max(0, total);
        this.dirty = dirty;
        this.idle = idle;
        this.closed = closed;
    }

    /**
     * A capacity of 0 leaves available unbounded above; otherwise it is held in 0..capacity-1, so
     * capacity 10 turns 15 into 9 and -3 into 0.
     */
    private int clampAvailable(int available) {
        return capacity <= 0 ? Math.max(0, available) : Math.max(0, Math.min(capacity - 1, available));
    }

    /**
     * Returns true only on the first call; closing also marks the counter dirty and clears idle.
     */
    public boolean tryClose() {
        if (closed) {
            return false;
        }
        closed = true;
        dirty = true;
        idle = false;
        return true;
    }

    public void setCapacity(int capacity) {
        this.capacity = Math.max(0, capacity);
        // Re-clamps the current available value, so shrinking capacity from 10 to 4 cuts 9 down to
        // 3.
        available = clampAvailable(available);
    }

    public void pause() {
        if (!closed) {
            idle = true;
            dirty = true;
        }
    }

    public void addTotal(int tailSamples) {
        // Negative counts add nothing. The flags are cleared even after close, but closed still
        // blocks tick.
        total += Math.max(0, tailSamples);
        idle = false;
        dirty = false;
    }

    public void setAvailable(int value) {
        available = clampAvailable(value);
        idle = false;
    }

    public void tick() {
        if (dirty || idle || closed) {
            return;
        }
        total += 1;
    }

    public void markDirty() {
        if (!closed) {
            dirty = true;
        }
    }

    public void reset() {
        if (!closed) {
            dirty = false;
            idle = false;
        }
    }

    public CounterSnapshot snapshot() {
        return new CounterSnapshot(capacity, available, total, dirty, idle, closed);
    }

    public static final class CounterSnapshot {
        private final int capacity;
        private final int available;
        private final int total;
        private final boolean dirty;
        private final boolean idle;
        private final boolean closed;

        CounterSnapshot(int capacity, int available, int total, boolean dirty, boolean idle, boolean closed) {
            this.capacity = capacity;
            this.available = available;
            this.total = total;
            this.dirty = dirty;
            this.idle = idle;
            this.closed = closed;
        }

        public int getCapacity() {
            return capacity;
        }

        public int getAvailable() {
            return available;
        }

        public int getTotal() {
            return total;
        }
        
        public boolean isDirty() {
            return dirty;
        }
        
        public boolean isIdle() {
            return idle;
        }
    }
}
