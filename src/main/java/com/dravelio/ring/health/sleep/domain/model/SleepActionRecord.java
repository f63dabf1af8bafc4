/*
 * Holds an immutable pair of a timestamp in milliseconds and an optional action string, both set
 * once by the constructor and afterwards only read.
 */
package com.dravelio.ring.health.sleep.domain.model;

import androidx.annotation.Nullable;

public final class SleepActionRecord {

    private final long dateMillis;
    @Nullable
    private final String actionStr;

    public SleepActionRecord(long dateMillis, @Nullable String actionStr) {
        this.dateMillis = dateMillis;
        this.actionStr = actionStr;
    }

    @Nullable
    public String getActionStr() {
        return actionStr;
    }

    public long getDateMillis() {
        return dateMillis;
    }
}
