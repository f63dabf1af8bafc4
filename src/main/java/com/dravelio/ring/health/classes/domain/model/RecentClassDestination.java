/*
 * Plain holder that pairs a destination type for a recent class with a reading record and a record
 * summary. All three are set once in the constructor and only read back.
 */
package com.dravelio.ring.health.classes.domain.model;

import app.model2.ReadingRecord;
import app.model2.RecordSummary;

public final class RecentClassDestination {

    public enum Type {
        LOCAL_MEDITATION,
        ONLINE_MEDITATION,
        FITNESS
    }

    private final Type type;
    private final ReadingRecord target;
    private final RecordSummary session;

    /**
     * No argument is checked, so any of them may be null.
     */
    public RecentClassDestination(Type type, ReadingRecord target, RecordSummary session) {
        this.type = type;
        this.target = target;
        this.session = session;
    }

    public Type getType() {
        return type;
    }

    public ReadingRecord getTarget() {
        return target;
    }

    public RecordSummary getSession() {
        return session;
    }
}
