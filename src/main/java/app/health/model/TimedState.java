/*
 * Immutable record of a timed run: a start date, an optional end date, a count, a running flag and
 * an error. Both dates are copied on the way in and out, and each with method returns a new
 * instance.
 */
package app.health.model;

import androidx.annotation.Nullable;

import java.util.Date;

public final class TimedState {
    @Nullable
    private final Throwable error;
    private final int count;
    @Nullable
    private final Date endDate;
    private final Date startDate;
    private final boolean running;

    private TimedState(Date startDate, int count, @Nullable Date endDate, boolean running,
                       @Nullable Throwable error) {
        // The start date must not be null, since it is copied unconditionally; create and
        // withStartDate both pass it straight through here.
        this.startDate = new Date(startDate.getTime());
        this.count = count;
        this.endDate = endDate == null ? null : new Date(endDate.getTime());
        this.running = running;
        this.error = error;
    }

    public static TimedState create(Date date) {
        return new TimedState(date, 0, null, false, null);
    }

    public TimedState withEndDate(Date endDate) {
        // Setting an end date stops the run and clears any error, keeping the count.
        return new TimedState(startDate, count, endDate, false, null);
    }

    public TimedState withStartDate(Date startDate) {
        return new TimedState(startDate, count, endDate, running, error);
    }

    public TimedState withCount(int count) {
        return new TimedState(startDate, count, endDate, running, error);
    }

    public TimedState markRunning() {
        // Going running clears a previous error; withError in turn stops the run.
        return new TimedState(startDate, count, endDate, true, null);
    }

    public TimedState withError(@Nullable Throwable error) {
        return new TimedState(startDate, count, endDate, false, error);
    }

    public int getCount() {
        return count;
    }

    public boolean isRunning() {
        return running;
    }

    @Nullable
    public Date getEndDate() {
        return endDate == null ? null : new Date(endDate.getTime());
    }

    public Date getStartDate() {
        return new Date(startDate.getTime());
    }
}
