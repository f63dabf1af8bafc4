/*
 * Names the selected day and the span, week or month, for which SleepPeriodRequester loads day
 * summaries.
 */
package com.dravelio.ring.health.sleep.domain.period;

import androidx.annotation.NonNull;

import java.util.Date;

public final class SleepPeriodRequest {
    private final long selectedDateMillis;
    @NonNull
    private final SleepPeriod period;

    public SleepPeriodRequest(@NonNull Date selectedDate, @NonNull SleepPeriod period) {
        // Keeps milliseconds rather than the Date, and getSelectedDate builds a new Date, so
        // callers cannot change the request.
        this.selectedDateMillis = selectedDate.getTime();
        this.period = period;
    }

    @NonNull
    public SleepPeriod getPeriod() {
        return period;
    }

    @NonNull
    public Date getSelectedDate() {
        return new Date(selectedDateMillis);
    }
}
